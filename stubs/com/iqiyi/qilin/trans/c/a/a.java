package com.iqiyi.qilin.trans.c.a;

/**
 * Stand-in for the analytics SDK's cloud-config request: the app key to ask the config for.
 */
public class a {
    public final String appKey;

    public a(String appKey) {
        this.appKey = appKey;
    }
}

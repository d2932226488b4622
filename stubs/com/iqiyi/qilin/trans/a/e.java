package com.iqiyi.qilin.trans.a;

/**
 * Stand-in for the analytics SDK's settings: e() is the app key the SDK was set up with, which
 * cloud-config answers must name.
 */
public class e {
    private static volatile String appKey = "";

    /**
     * Sets the app key, as the SDK's set-up does.
     */
    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String e() {
        return appKey;
    }
}

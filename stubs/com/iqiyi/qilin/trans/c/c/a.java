package com.iqiyi.qilin.trans.c.c;

/**
 * Stand-in for the analytics SDK's log-upload listener: a(response, success) is called when an
 * upload ends.
 */
public interface a {
    void a(String response, boolean success);
}

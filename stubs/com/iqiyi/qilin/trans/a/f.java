package com.iqiyi.qilin.trans.a;

/**
 * Stand-in for the analytics SDK's text helper: o tells whether a string is non-empty.
 */
public class f {
    public static boolean o(String text) {
        return text != null && text.length() > 0;
    }
}

package com.iqiyi.qilin.trans.g;

/**
 * Stand-in for the analytics SDK's device-id holder: T keeps the advertising id, f(true) marks it
 * fetched.
 */
public class c {
    private static volatile String aaid;
    private static volatile boolean fetched;

    public static void T(String id) {
        aaid = id;
    }

    public static void f(boolean done) {
        fetched = done;
    }

    public static String getAaid() {
        return aaid;
    }

    public static boolean isFetched() {
        return fetched;
    }
}

package com.iqiyi.qilin.trans.a;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's logger: c logs information, e logs errors, both under the
 * tag "trans".
 */
public class b {
    public static final String TAG = "trans";

    public static void c(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}

package com.iqiyi.qilin.trans.g;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the analytics SDK's advertising-id reader: a(context) reads the device's
 * advertising id from the secure setting "advertising_id" and throws when there is none.
 */
public class a {
    public static String a(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        if (id == null || id.length() == 0) {
            throw new IllegalStateException("no advertising id on this device");
        }
        return id;
    }
}

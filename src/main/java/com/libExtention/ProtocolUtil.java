/*
 * Remembers in shared preferences whether the user agreed, so the dialog keeps appearing until
 * they do. showProtocol stores the caller's callback, then either opens ProtocolDialogActivity or,
 * when agreement is already stored, answers onUserAgree at once. userAgree and userDecline write
 * the answer back.
 */
package com.libExtention;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Keeps the user's answer to the agreement dialog across starts, and the caller's callback.
 */
public class ProtocolUtil {
    public interface ProtocolCallback {
        void onUserAgree();

        void onUserDecline();
    }

    private static final String PREFS_NAME = "protocol";
    private static final String KEY_AGREED = "agreed";
    private static ProtocolUtil instance;
    private final Context context;
    public ProtocolCallback callback;

    private ProtocolUtil(Context context) {
        // Keeps the application context, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used, and later contexts are ignored.
     */
    public static ProtocolUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ProtocolUtil(context);
        }
        return instance;
    }

    /**
     * Keeps callback and opens the agreement dialog; if the user already agreed, the callback
     * hears onUserAgree at once.
     */
    public void showProtocol(Activity activity, ProtocolCallback callback) {
        // Each call replaces the callback before anything else, so only the latest caller is
        // answered.
        this.callback = callback;
        // An absent key reads as false, so a first start always opens the dialog.
        if (!prefs().getBoolean(KEY_AGREED, false)) {
            activity.startActivity(new Intent(activity, ProtocolDialogActivity.class));
        } else if (callback != null) {
            callback.onUserAgree();
        }
    }

    public void userAgree() {
        // Only stores the answer and calls no callback; apply writes in the background.
        prefs().edit().putBoolean(KEY_AGREED, true).apply();
    }

    public void userDecline() {
        // Storing false makes the dialog open again on the next showProtocol.
        prefs().edit().putBoolean(KEY_AGREED, false).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

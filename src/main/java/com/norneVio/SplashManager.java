/*
 * Keeps the host's main activity class and starts it from the splash. The host calls
 * setMainActivity, and the splash later calls onEnterMainActivity.
 */
package com.norneVio;

import android.app.Activity;
import android.content.Intent;

/**
 * Leads from the splash into the host app, whose main activity the host names here.
 */
public class SplashManager {
    private static SplashManager mInstance;
    private Class<? extends Activity> mMainActivity;

    public static SplashManager getInstance() {
        if (mInstance == null)
            mInstance = new SplashManager();
        return mInstance;
    }

    public void setMainActivity(Class<? extends Activity> mainActivity) {
        mMainActivity = mainActivity;
    }

    /**
     * Starts the host's main activity; the splash finishes itself after this.
     */
    public void onEnterMainActivity(Activity activity) {
        // setMainActivity must have been called before this.
        activity.startActivity(new Intent(activity, mMainActivity));
    }
}

/*
 * The shared link between host and library: the host sets the static mActivity, and the helpers
 * use it. Orientation is read from that activity's current configuration. Meta-data is looked up
 * in the host's manifest through its package manager on every call.
 */
package com.libVigame;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The host's side of the library: the host sets mActivity to its current activity.
 */
public class VigameLoader {
    public static Activity mActivity = null;

    public static boolean isScreenPortrait() {
        // Anything but landscape, including an undefined orientation, counts as portrait.
        return mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The host app's company index, meta-data "company_index" of its manifest; null when absent.
     */
    public static String getCompanyIndex() {
        Object value = getMetaData("company_index");
        // Any value is turned into text, so an integer entry 3 gives "3".
        return value == null ? null : String.valueOf(value);
    }

    public static Object getMetaData(String name) {
        try {
            // Asks the package manager anew on every call, with nothing cached.
            ApplicationInfo info = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The bundle is null when the manifest has no meta-data at all.
            return metaData == null ? null : metaData.get(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

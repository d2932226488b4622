/*
 * Answers questions about the host app using the activity in VigameLoader.mActivity, which must be
 * set before any call. Ids come from manifest meta-data and device ids from the telephony service.
 * Each id method gives "" for an absent or unreadable value, so it never returns null.
 */
package com.google.extra.platform;

import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;

import com.libVigame.VigameLoader;

/**
 * What the host app tells about itself: label and package from its PackageManager entry, the
 * ids from its manifest meta-data, the device ids where the app may read them.
 */
public class Utils {
    public static String getAppName() {
        ApplicationInfo info = VigameLoader.mActivity.getApplicationInfo();
        return VigameLoader.mActivity.getPackageManager().getApplicationLabel(info).toString();
    }

    public static String get_package_name() {
        return VigameLoader.mActivity.getPackageName();
    }

    public static String get_appid() {
        return metaData("appid");
    }

    public static String get_prjid() {
        return metaData("prjid");
    }

    public static String get_lsn() {
        return metaData("lsn");
    }

    public static String get_mmid() {
        return metaData("mmid");
    }

    /**
     * Without the phone-state permission the platform throws SecurityException, which becomes ""
     * here.
     */
    @SuppressWarnings("MissingPermission")
    public static String get_imei() {
        try {
            String imei = telephony().getDeviceId();
            // A null id from the platform also becomes "".
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String get_imsi() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) VigameLoader.mActivity.getSystemService(android.content.Context.TELEPHONY_SERVICE);
    }

    /**
     * A missing meta-data bundle and a missing name both give "". Any value goes through
     * String.valueOf, so an integer entry such as 1001 comes back as "1001".
     */
    private static String metaData(String name) {
        Object value = VigameLoader.getMetaData(name);
        return value == null ? "" : String.valueOf(value);
    }
}

package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GDT ad SDK's native ad loader: a plain ad service that answers, on the main
 * thread, from the ads (or the error) the host gave it for an app id and position id, and with
 * onNoAD when it has none.
 */
public class NativeAD {
    private static final Map<String, List<NativeADDataRef>> ADS = new HashMap<>();
    private static final Map<String, AdError> ERRORS = new HashMap<>();
    private final String key;
    private final NativeAdListener listener;

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> adList);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ref);

        void onADError(NativeADDataRef ref, AdError error);
    }

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.key = appId + "/" + posId;
        this.listener = listener;
    }

    /**
     * The host's side: the ads served for this app id and position id.
     */
    public static void putAds(String appId, String posId, List<NativeADDataRef> ads) {
        ADS.put(appId + "/" + posId, ads);
    }

    /**
     * The host's side: loads for this app id and position id fail with onADError.
     */
    public static void putError(String appId, String posId, AdError error) {
        ERRORS.put(appId + "/" + posId, error);
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeADDataRef> ads = ADS.get(key);
                if (ERRORS.containsKey(key)) {
                    listener.onADError(null, ERRORS.get(key));
                } else if (ads == null || ads.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no ad for " + key));
                } else {
                    listener.onADLoaded(new ArrayList<>(ads.subList(0, Math.min(count, ads.size()))));
                }
            }
        });
    }
}

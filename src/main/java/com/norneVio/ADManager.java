/*
 * Routes an ad's status changes and statistics reports to the listener registered for it. The host
 * calls setListener with a param. After that, ADParam.setStatus calls onStatusChanged, ad code
 * calls onADTJ, and both look the listener up by the param's id. A listener stays in the map until
 * it is replaced; none is ever removed.
 */
package com.norneVio;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes what happens to each ad request on to whoever asked for it. Listeners are kept by the
 * ADParam's id, so a copy of the param reaches the same listener.
 */
public class ADManager {
    private static final String TAG = "ADManager";
    private static ADManager mInstance;
    /**
     * Keyed by ADParam id; events for an id with no listener are ignored.
     */
    private final Map<Integer, ADListener> mListeners = new HashMap<>();

    public interface ADListener {
        /**
         * The param's status changed; see ADParam.getStatus().
         */
        void onStatusChanged(ADParam param);

        /**
         * An ad statistics report for the param: the step and its result (1 success, 0 failure).
         */
        void onADTJ(ADParam param, int step, int result);
    }

    public static ADManager getInstance() {
        // Made lazily on first use.
        if (mInstance == null)
            mInstance = new ADManager();
        return mInstance;
    }

    /**
     * Sets who hears about param and any copy of it.
     */
    public void setListener(ADParam param, ADListener listener) {
        // A second call for the same id replaces the earlier listener.
        mListeners.put(param.getId(), listener);
    }

    /**
     * Package-private, and reached from ADParam.setStatus after each status change.
     */
    void onStatusChanged(ADParam param) {
        ADListener listener = mListeners.get(param.getId());
        if (listener != null) {
            listener.onStatusChanged(param);
        }
    }

    /**
     * The ad statistics report. The overlay may report without a param; that is only logged.
     */
    public void onADTJ(ADParam param, int step, int result) {
        // Logged whether or not anyone is listening.
        Log.i(TAG, "onADTJ step=" + step + ",result=" + result);
        ADListener listener = param == null ? null : mListeners.get(param.getId());
        if (listener != null) {
            listener.onADTJ(param, step, result);
        }
    }
}

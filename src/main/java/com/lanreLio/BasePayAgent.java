/*
 * Base for payment agents: each subclass names its type, attribute and fee file, and carries out
 * init and pay. initFeeInfo remembers the activity and reads the fee points from the assets. A
 * subclass calls onInitFinish to mark itself ready and onPayFinish to report each result.
 * onPayFinish shows the result's reason as a toast on the UI thread, then passes the params to the
 * listener given to setPayResultListener.
 */
package com.lanreLio;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;

import unnamed.FeeInfo;
import unnamed.PayParams;
import unnamed.ShowToastTask;

/**
 * The base of every payment agent: fee points, init state and the hand-back of a finished payment.
 */
public abstract class BasePayAgent {

    /**
     * The caller's side: gets the params of each finished payment.
     */
    public interface PayResultListener {
        void onPayFinish(PayParams params);
    }

    public Activity mActivity = null;
    protected FeeInfo mFeeInfo = null;
    /**
     * Only onInitFinish sets this to true, and nothing sets it back.
     */
    private boolean mInited = false;
    private PayResultListener mPayResultListener = null;

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract boolean init(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);

    public abstract String getFeeInfoFileName();

    public void setPayResultListener(PayResultListener listener) {
        mPayResultListener = listener;
    }

    public boolean isInited() {
        return mInited;
    }

    protected void onInitFinish() {
        mInited = true;
    }

    /**
     * Loads the fee file from the host's assets; false when it is missing or unreadable.
     */
    protected boolean initFeeInfo(Activity activity) {
        // Kept so that onPayFinish has an activity for its toast.
        mActivity = activity;
        // The subclass names the fee file, and the stream is closed whatever FeeInfo.parse does.
        try (InputStream in = activity.getAssets().open(getFeeInfoFileName())) {
            mFeeInfo = FeeInfo.parse(in);
            return true;
        } catch (Exception e) {
            Log.w("BasePayAgent", "no fee file " + getFeeInfoFileName(), e);
            return false;
        }
    }

    protected void onPayFinish(PayParams payParams) {
        // 告诉玩家支付结果
        if (mActivity != null && payParams.getReason() != null && payParams.getReason().length() > 0) {
            // Posting to the UI thread lets a result reported from a worker thread still show a
            // toast. No toast appears when the reason is null or empty, or when no activity is
            // known.
            mActivity.runOnUiThread(new ShowToastTask(this, payParams.getReason()));
        }
        // Without a listener the result is only shown, not passed on.
        if (mPayResultListener != null) {
            mPayResultListener.onPayFinish(payParams);
        }
    }
}

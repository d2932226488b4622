/*
 * Counts down once start is called, showing the seconds left in the splash_skip text each second.
 * start resets the count, tells the listener and runs the first tick at once. Each tick shows the
 * count, lowers it by one and posts itself again a second later. The tick that finds 0 tells the
 * listener the time is up.
 */
package com.norneVio.GDTnativeAD;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qq.e.R;

/**
 * Splash countdown and skip button: shows the seconds left beside a skip word and tells its
 * listener when it starts and when the time is up. It stops when it leaves the window.
 */
public class GDTCountDownView extends TextView {
    /**
     * With 5, the text shows 5, 4, 3, 2, 1, and onFinishCount comes about 5 s after start.
     */
    private static final int SECONDS = 5;
    private int mSecondsLeft;
    private CountDownTimerListener mListener;

    public interface CountDownTimerListener {
        void onStartCount();

        void onFinishCount();
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Counts 5 down to 1 are shown. The sixth tick, finding 0 left, ends the count and
            // posts nothing more.
            if (mSecondsLeft > 0) {
                setText(getContext().getString(R.string.splash_skip, mSecondsLeft));
                mSecondsLeft--;
                // Posted on this view's own queue, so removeCallbacks here can cancel it.
                postDelayed(this, 1000);
            } else if (mListener != null) {
                mListener.onFinishCount();
            }
        }
    };

    public GDTCountDownView(Context context) {
        super(context);
    }

    public GDTCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        mListener = listener;
    }

    /**
     * Starts the countdown, or starts it over if it is running.
     */
    public void start() {
        // Clears any pending tick first, so a restart never runs two chains at once.
        removeCallbacks(mTick);
        mSecondsLeft = SECONDS;
        if (mListener != null) {
            mListener.onStartCount();
        }
        // Run directly, so the first number appears without waiting a second.
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Once detached, the view stops posting and never calls onFinishCount.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}

/*
 * Fetches one picture per call on a new thread of its own, and reports back on the main thread.
 * The worker opens the URL with 10 s connect and read timeouts and decodes the stream into a
 * Bitmap. A handler bound to the main looper then calls onLoaded with it, or onFail when nothing
 * was decoded.
 */
package com.norneVio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture on a background thread and answers on the UI thread.
 */
public class NormalLoadPictrue {
    private static final String TAG = "NormalLoadPictrue";

    public interface PicLoadListener {
        void onLoaded(Bitmap bmp);

        void onFail();
    }

    public void getPicture(final String url, final PicLoadListener listener) {
        // Bound to the main looper rather than the caller's, so the listener runs on the UI thread
        // even when getPicture is called from a worker.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    // Data that is not an image decodes to null and also ends in onFail.
                    bmp = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "Picture " + url + " not loaded: " + e);
                }
                // A final copy, because the posted Runnable can only use final locals.
                final Bitmap result = bmp;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once the worker reaches this point, exactly one of onLoaded or onFail
                        // runs.
                        if (result != null) {
                            listener.onLoaded(result);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }
}

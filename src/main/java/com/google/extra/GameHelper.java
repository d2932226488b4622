/*
 * Keeps one shared helper that shows a web page in a closable dialog on the host's current
 * activity. The first getInstance call makes the instance, and every later call returns that same
 * instance.
 */
package com.google.extra;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.libVigame.VigameLoader;
import com.qq.e.R;

public class GameHelper {
    private static GameHelper instance;

    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    /**
     * Shows a dialog over VigameLoader.mActivity with title and a WebView loading url; its button
     * closes it. extra is not used.
     */
    public void openDialogWebView(String url, String title, String extra) {
        // The host must set VigameLoader.mActivity before this runs, because both the WebView and
        // the dialog are built on it.
        Activity activity = VigameLoader.mActivity;
        WebView webView = new WebView(activity);
        // Pages the document links to stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(webView)
                .setNegativeButton(R.string.protocol_close, null)
                .show();
    }
}

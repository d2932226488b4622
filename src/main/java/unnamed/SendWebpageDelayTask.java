/*
 * First half of a web-page share: holds the URL, title, description, scene and thumbnail, sleeps
 * 100 ms, then posts SendWebpageRunnable to the activity's UI thread to do the send.
 */
package unnamed;

import android.graphics.Bitmap;

class SendWebpageDelayTask implements Runnable {
    final WeChatManager manager;
    final WeChatManager.ShareListener callback;
    final String url;
    final String title;
    final String description;
    final int scene;
    final Bitmap thumbnail;
    SendWebpageDelayTask(WeChatManager manager, WeChatManager.ShareListener callback, String url, String title, String description, int scene, Bitmap thumbnail){
        this.manager = manager;
        this.callback = callback;
        this.url = url;
        this.title = title;
        this.description = description;
        this.scene = scene;
        this.thumbnail = thumbnail;
    }
    @Override
    public void run() {
        try {
            // If this sleep is interrupted, the share never happens and the listener is never
            // called.
            Thread.sleep(100);
            manager.activity.runOnUiThread(new SendWebpageRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

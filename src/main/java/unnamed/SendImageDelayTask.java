/*
 * First step of an image share: captures its arguments, waits 100 ms in whatever thread runs it,
 * then hands itself to SendImageRunnable on the activity's UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

class SendImageDelayTask implements Runnable {
    final WeChatManager manager;
    final WeChatManager.ShareListener callback;
    final Bitmap image;
    final String title;
    final String description;
    final int scene;
    SendImageDelayTask(WeChatManager manager, WeChatManager.ShareListener callback, Bitmap image, String title, String description, int scene){
        this.manager = manager;
        this.callback = callback;
        this.image = image;
        this.title = title;
        this.description = description;
        this.scene = scene;
    }
    @Override
    public void run() {
        try {
            // If the sleep is interrupted, nothing is sent and the share listener is never called.
            Thread.sleep(100);
            manager.activity.runOnUiThread(new SendImageRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

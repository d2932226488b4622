/*
 * Collects everything for a mini-program share: fallback web page, program user name and page
 * path, title, description, target scene and thumbnail.
 */
package unnamed;

import android.graphics.Bitmap;

class SendMiniProgramDelayTask implements Runnable{
    final WeChatManager manager;
    final WeChatManager.ShareListener callback;
    final String webpageUrl;
    final String userName;
    final String path;
    final String title;
    final String description;
    final int scene;
    final Bitmap thumbnail;
    SendMiniProgramDelayTask(WeChatManager manager, WeChatManager.ShareListener callback, String webpageUrl, String userName, String path, String title, String description, int scene, Bitmap thumbnail){
        this.manager = manager;
        this.callback = callback;
        this.webpageUrl = webpageUrl;
        this.userName = userName;
        this.path = path;
        this.title = title;
        this.description = description;
        this.scene = scene;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        try {
            // After a fixed 100 ms pause, the send is posted to the activity's UI thread. An
            // interrupt during the sleep cancels the share silently, with no listener call.
            Thread.sleep(100);
            manager.activity.runOnUiThread(new SendMiniProgramRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

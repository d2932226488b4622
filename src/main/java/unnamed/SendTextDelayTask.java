/*
 * Delays a text share by 100 ms, then runs SendTextRunnable on the activity's UI thread; an
 * interruption drops the share without notifying the listener.
 */
package unnamed;

class SendTextDelayTask implements Runnable{
    final WeChatManager manager;
    final WeChatManager.ShareListener callback;
    final String primaryText;
    /**
     * Becomes the message text when primaryText is empty, and is always passed as the title.
     */
    final String fallbackText;
    final int scene;

    SendTextDelayTask(WeChatManager manager, WeChatManager.ShareListener callback, String primaryText, String fallbackText, int scene){
        this.manager = manager;
        this.callback = callback;
        this.primaryText = primaryText;
        this.fallbackText = fallbackText;
        this.scene = scene;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            manager.activity.runOnUiThread(new SendTextRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

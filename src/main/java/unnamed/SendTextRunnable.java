/*
 * Sends a text share on the UI thread after making the task's callback the manager's
 * shareListener.
 */
package unnamed;

import com.tencent.mm.opensdk.modelmsg.WXTextObject;

class SendTextRunnable implements Runnable{
    final SendTextDelayTask task;
    SendTextRunnable(SendTextDelayTask task){
        this.task = task;
    }
    @Override
    public void run() {
        task.manager.shareListener = task.callback;
        // primaryText must be non-null. An empty one selects fallbackText; for example, primary ""
        // with fallback "Hi" sends "Hi".
        String text = task.primaryText.length() > 0 ? task.primaryText : task.fallbackText;
        WXTextObject textObject = new WXTextObject(text);
        task.manager.sendMessage(task.fallbackText, task.primaryText, task.scene, null, textObject);
    }
}

/*
 * On the UI thread, installs the task's listener as the manager's shareListener, then sends a
 * web-page object for the URL with the task's title, description, scene and thumbnail.
 */
package unnamed;

import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

class SendWebpageRunnable implements Runnable{
    final SendWebpageDelayTask task;
    SendWebpageRunnable(SendWebpageDelayTask task){
        this.task = task;
    }
    @Override
    public void run() {
        task.manager.shareListener = task.callback;
        WXWebpageObject webpageObject = new WXWebpageObject(task.url);
        task.manager.sendMessage(task.title, task.description, task.scene, task.thumbnail, webpageObject);
    }
}

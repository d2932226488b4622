/*
 * Performs the image share on the UI thread. It installs the task's listener as the manager's
 * shareListener, replacing any earlier one, then sends the bitmap as both the thumbnail and the
 * image object.
 */
package unnamed;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;

class SendImageRunnable implements Runnable{
    final SendImageDelayTask task;
    SendImageRunnable(SendImageDelayTask task){
        this.task = task;
    }
    @Override
    public void run() {
        task.manager.shareListener = task.callback;
        WXImageObject imgObj = new WXImageObject(task.image);
        task.manager.sendMessage(task.title, task.description, task.scene, task.image, imgObj);
    }
}

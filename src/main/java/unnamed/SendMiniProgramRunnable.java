/*
 * Builds and sends the mini-program message on the UI thread. It first swaps in the task's share
 * listener, so that listener replaces any left from an earlier share.
 */
package unnamed;

import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

class SendMiniProgramRunnable implements Runnable{
    final SendMiniProgramDelayTask task;
    SendMiniProgramRunnable(SendMiniProgramDelayTask task){
        this.task = task;
    }
    @Override
    public void run() {
        task.manager.shareListener = task.callback;
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = task.webpageUrl;//兼容低版本的网页链接
        // The release type is fixed; the task has no field for choosing the test or preview build.
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = task.userName;     // 小程序原始id
        miniProgramObject.path = task.path;            //小程序页面路径
        task.manager.sendMessage(task.title, task.description, task.scene, task.thumbnail, miniProgramObject);
    }
}

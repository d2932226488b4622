/*
 * Applies a fetched config string to the manager's activity; WxAppConfigFetcher posts it so that
 * applyWxAppConfig runs on the UI thread.
 */
package unnamed;

class ShowConfigRunnable implements Runnable{
    final WxAppConfigFetcher task;
    final String config;
    ShowConfigRunnable(WxAppConfigFetcher task, String config){
        this.task = task;
        this.config = config;
    }
    @Override
    public void run() {
        task.manager.applyWxAppConfig(task.manager.activity, config);
    }
}

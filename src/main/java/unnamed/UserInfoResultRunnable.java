/*
 * Delivers a fetched UserInfo to the originating task's listener. It is posted with runOnUiThread,
 * so the listener runs on the UI thread.
 */
package unnamed;

class UserInfoResultRunnable implements Runnable{
    final UserInfoFetchTask task;
    final UserInfo result;
    UserInfoResultRunnable(UserInfoFetchTask task, UserInfo result){
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        this.task.callback.onResult(this.result);
    }
}

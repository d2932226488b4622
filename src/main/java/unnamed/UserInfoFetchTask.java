/*
 * Fetches the signed-in user's profile with the manager's current access token and openid, parses
 * it, and returns the result to the listener on the UI thread.
 */
package unnamed;

import android.util.Log;

import com.libVigame.base.HttpUtil;

class UserInfoFetchTask implements Runnable{
    final WeChatManager manager;
    final WeChatManager.UserInfoListener callback;
    UserInfoFetchTask(WeChatManager manager, WeChatManager.UserInfoListener callback){
        this.manager = manager;
        this.callback = callback;
    }
    @Override
    public void run() {
        String format = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";
        // manager.authResponse must already be set, since both query values come from its
        // access-token result.
        String url = String.format(format, manager.authResponse.getWeChatLoginAccessTokenResult().accessToken, manager.authResponse.getWeChatLoginAccessTokenResult().openid);
        // log the template only, so the access token stays out of the log
        Log.d("WeChatApi", "userinfoUrl = " + format);
        String resultString = HttpUtil.get(url);
        UserInfo userInfo = new UserInfo();
        // Only a successful parse replaces manager.userInfo and attaches the token; on failure the
        // previous profile stays.
        if (userInfo.parse(resultString)) {
            manager.userInfo = userInfo;
            manager.userInfo.setToken(manager.authResponse.getWeChatLoginAccessTokenResult().accessToken);
        }
        // The listener is called either way, so on failure it receives a UserInfo whose retCode
        // was never set here.
        manager.activity.runOnUiThread(new UserInfoResultRunnable(this, userInfo));
    }
}

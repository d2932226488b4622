/*
 * Chains a login into a profile fetch. After auth, any non-zero retCode counts as success and
 * calls updateUserInfo2 with the same listener. A null response or retCode 0 instead delivers a
 * UserInfo with retCode 0 and a failure reason.
 */
package unnamed;

class UserInfoAuthCallback implements WeChatManager.AuthListener{
    final WeChatManager manager;
    final WeChatManager.UserInfoListener callback;
    UserInfoAuthCallback(WeChatManager manager, WeChatManager.UserInfoListener callback){
        this.manager = manager;
        this.callback = callback;
    }
    @Override
    public void onResult(AuthResponse authResponse) {
        if (authResponse != null && authResponse.getRetCode() != 0) {
            manager.updateUserInfo2(callback);
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.setRetCode(0);
            userInfo.setReason("更新用户信息错误，登录失败");
            callback.onResult(userInfo);
        }
    }
}

/*
 * Hands each UserInfo from WeChatManager's user-info listener to a ResultCallback unchanged; the
 * agent field is kept but not read in this class.
 */
package unnamed;

import com.libSocial.WeChat.WeChatSocialAgent;

public class UserInfoCallbackAdapter implements WeChatManager.UserInfoListener{
    final WeChatSocialAgent agent;
    final ResultCallback callback;

    public UserInfoCallbackAdapter(WeChatSocialAgent agent, ResultCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void onResult(UserInfo userInfo) {
        callback.onResult(userInfo);
    }
}

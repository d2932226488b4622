/*
 * Forwards each AuthResponse from WeChatManager's auth listener to a ResultCallback without
 * changing it; the agent field is stored but never read in this class.
 */
package unnamed;

import com.libSocial.WeChat.WeChatSocialAgent;

public class AuthCallbackAdapter implements WeChatManager.AuthListener{
    final WeChatSocialAgent agent;
    final ResultCallback callback;

    public AuthCallbackAdapter(WeChatSocialAgent agent, ResultCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void onResult(AuthResponse response) {
        callback.onResult(response);
    }
}

/*
 * Relays each ShareResult from WeChatManager's share listener to a ResultCallback without changing
 * it; the agent reference is stored but not used here.
 */
package unnamed;

import com.libSocial.WeChat.WeChatSocialAgent;

public class ShareCallbackAdapter implements WeChatManager.ShareListener{
    final WeChatSocialAgent agent;
    final ResultCallback callback;

    public ShareCallbackAdapter(WeChatSocialAgent agent, ResultCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void onResult(ShareResult shareResult) {
        callback.onResult(shareResult);
    }
}

/*
 * Runs a deferred action once WeChatManager reports init success; on failure the runnable is
 * dropped and never run. The agent is held but unused here.
 */
package unnamed;

import com.libSocial.WeChat.WeChatSocialAgent;

public class InitRunnableListener implements WeChatManager.InitListener{
    final WeChatSocialAgent agent;
    final Runnable runnable;

    public InitRunnableListener(WeChatSocialAgent agent, Runnable runnable) {
        this.agent = agent;
        this.runnable = runnable;
    }

    @Override
    public void onInitFinish(boolean isSucc) {
        if (isSucc){
            runnable.run();
        }
    }
}

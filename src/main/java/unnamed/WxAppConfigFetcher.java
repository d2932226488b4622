/*
 * Runs on its own thread: Base64-encodes the app id query and fetches a config for it over HTTP. A
 * non-empty reply is logged, stored through saveWxAppConfig unless skipSave is true, and applied
 * on the UI thread through ShowConfigRunnable.
 */
package unnamed;

import android.util.Log;

import com.google.dmservice.Base64;
import com.libVigame.base.HttpUtil;

class WxAppConfigFetcher extends Thread{
    final WeChatManager manager;
    final String appIdQuery;
    final boolean skipSave;
    WxAppConfigFetcher(WeChatManager manager, String appIdQuery, boolean skipSave){
        this.manager = manager;
        this.appIdQuery = appIdQuery;
        this.skipSave = skipSave;
    }
    @Override
    public void run() {
        String encoded = Base64.encode(appIdQuery.getBytes());
        String url = "https://cfg.example/getWxApp/v1?value=" + encoded;
        String answer = HttpUtil.get(url);
        // A null or empty reply ends the thread with nothing saved or applied.
        if (answer != null && answer.length() != 0) {
            Log.d("WeChatApi", url);
            Log.d("WeChatApi", answer);
            if (!skipSave) {
                WeChatManager.saveWxAppConfig(manager, answer);
            }
            manager.activity.runOnUiThread(new ShowConfigRunnable(this, answer));
        }
    }
}

/*
 * Routes WeChat intents that reach the host activity into a new WeChatEventHandler. onCreate must
 * run first, since it builds the IWXAPI that onNewIntent reuses, and it reads
 * WeChatManager.APP_ID, so that config must already be applied.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Used by the host's wxapi entry activity: hands WeChat's answers (login, sharing) to WeChatEventHandler.
 */
public class WeChatHelper {
    private IWXAPI api;

    public void onCreate(Context p_Context) {
        this.api = WXAPIFactory.createWXAPI(p_Context, WeChatManager.APP_ID);
        // The Context must be an Activity, or this cast throws.
        this.api.handleIntent(((Activity) p_Context).getIntent(), new WeChatEventHandler());
    }

    public void onNewIntent(Intent p_Intent) {
        this.api.handleIntent(p_Intent, new WeChatEventHandler());
    }
}

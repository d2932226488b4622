/*
 * Handles the intents of the activity that receives WeChat pay replies. By default it passes them
 * to the SDK with a WxPayEventHandler, which reports to WeChatPayManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayActivityHandler {
    private IWXAPI api;
    /**
     * When set, this static callback takes over both onCreate and onNewIntent; pay() clears it so
     * that a pay reply takes the default path.
     */
    public static PayActivityCallback mWeChatPayActivityHandlerCallback =  null;
    public void onCreate(Context p_Context){
        if (mWeChatPayActivityHandlerCallback == null){
            // The context must be an Activity, because its launching intent is read through a
            // cast.
            this.api = WXAPIFactory.createWXAPI(p_Context, WeChatManager.APP_ID);
            this.api.handleIntent(((Activity) p_Context).getIntent(), new WxPayEventHandler());
        }else{
            mWeChatPayActivityHandlerCallback.onCreate(p_Context);
        }
    }

    public void onNewIntent(Intent p_Intent) {
        if (mWeChatPayActivityHandlerCallback == null){
            // Uses the api created by an earlier onCreate that took this same path.
            this.api.handleIntent(p_Intent,new WxPayEventHandler());
        }else {
            mWeChatPayActivityHandlerCallback.onNewIntent(p_Intent);
        }
    }
    public interface PayActivityCallback
    {
        public void onCreate(Context p_Context);
        public void onNewIntent(Intent p_Intent);
    }
}

/*
 * Routes replies from the WeChat SDK to the WeChatManager singleton by command type: auth replies
 * go to onResp_SendAuth and message-send replies to onResp_SendMessage. Other types, pay included,
 * are ignored here, and incoming requests are not handled.
 */
package unnamed;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WeChatEventHandler implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                WeChatManager.getInstance().onResp_SendAuth(baseResp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                WeChatManager.getInstance().onResp_SendMessage(baseResp);
                break;
            default:
                break;
        }
    }
}

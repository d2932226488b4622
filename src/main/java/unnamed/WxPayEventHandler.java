/*
 * Passes only pay replies from the WeChat SDK to WeChatPayManager.onResp_Pay; all other reply
 * types and all requests are ignored. WeChatPayActivityHandler uses it by default.
 */
package unnamed;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WxPayEventHandler implements IWXAPIEventHandler{
    @Override
    public void onReq(BaseReq baseReq) {
    }
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            WeChatPayManager.getInstance().onResp_Pay(baseResp);
        }
    }
}

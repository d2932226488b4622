/*
 * Drives an app payment through WeChat. pay() checks readiness, records the order and starts
 * PrepayTask, which posts a signed unified-order XML from a background thread. On a SUCCESS
 * return_code it builds and signs a PayReq and sends it through WeChatManager's API. The final
 * outcome arrives later as onResp_Pay, which fills the same payResult and calls the stored
 * payCallback. payResult, payCallback and outTradeNo serve one payment at a time, so a second
 * pay() call replaces the first's state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.google.extra.platform.Utils;
import com.libVigame.base.HttpUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayManager {
    static private final String TAG = "WeChatApi";
    /**
     * Lazily created singleton; getInstance is how the pay event handler reaches it.
     */
    protected static WeChatPayManager instance = null;
    protected Activity activity = null;
    /**
     * Set only by InitCallbackAdapter after a successful init with pay support; pay() refuses to
     * proceed until then.
     */
    protected boolean initialized = false;
    /**
     * Null until the first payment passes its checks; onResp_Pay ignores replies while it is null.
     */
    protected PayResult payResult = null;
    protected PayResultCallback payCallback = null;

    private String outTradeNo = "";

    static public WeChatPayManager getInstance(){
        if (instance == null){
            instance = new WeChatPayManager();
        }
        return instance;
    }

    /**
     * Stores the activity first, so the prepay dialog has it. If the class named ek cannot be
     * loaded, init returns quietly: WeChatManager is never initialized and the callback never
     * fires, so pay() keeps failing with the not-initialized reason.
     */
    public void init(Activity activity, InitCallback callback){
        this.activity = activity;
        try{
            Class.forName("ek");
        }catch (ClassNotFoundException ex){
            return;
        }
        WeChatManager.getInstance().init(activity, new InitCallbackAdapter(this, callback));
    }


    /**
     * Validates readiness, then either reports a rejection at once or starts the prepay request
     * for this order.
     */
    @SuppressLint("NewApi")
    public void pay(int price, String desc, String userdata, String outTradeNo, PayResultCallback callback){
        // Clears any custom activity callback so that the pay reply is handled by
        // WxPayEventHandler.
        WeChatPayActivityHandler.mWeChatPayActivityHandlerCallback = null;
        boolean canPay = true;
        // Rejection result with retCode 0. It is returned only when a check fails and is separate
        // from payResult.
        PayResult tmpResult = new PayResult();
        tmpResult.setRetCode(0);
        this.outTradeNo = outTradeNo;
        // Checks run in a fixed order and the first failure sets the reason: not initialized, pay
        // unsupported, app not installed, app API too old.
        if (!initialized){
            canPay = false;
            tmpResult.setReason("微信支付失败，尚未初始化完成，请稍后再试！");
        }else if (!WeChatManager.getInstance().isSupportPay()){
            canPay = false;
            tmpResult.setReason("微信支付暂不可用，请尝试其它支付方式！");
        }else if (!WeChatManager.getInstance().isWXAppInstalled()){
            canPay = false;
            tmpResult.setReason("微信尚未安装，无法支付！");
        }else if (!WeChatManager.getInstance().isWXAppSupportAPI()){
            canPay = false;
            tmpResult.setReason("微信版本过低，无法支付，请升级微信版本！");
        }

        // On rejection, the callback, if given, receives the result synchronously, and no shared
        // state changes except outTradeNo.
        if (!canPay){
            if (callback != null){
                callback.onResult(tmpResult);
            }
            return;
        }

        this.payCallback = callback;
        this.payResult = new PayResult();
        this.payResult.setPrice(price);
        this.payResult.setDesc(desc);
        this.payResult.setUserdata(userdata);
        // Every payment creates a new cached thread pool to run the task; onPostExecute still runs
        // on the main thread, as AsyncTask defines.
        new PrepayTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * The nonce reuses the trade-number format, a 21-character digit string.
     */
    private String createNonceStr() {
        return createTradeNo();
    }

    /**
     * Unix time in whole seconds, used as the PayReq timestamp.
     */
    private long currentTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Concatenates a 14-digit local date-time, the last three digits of the current millisecond
     * count, and four digits from a random number. For example, a time ending in 123 ms with a
     * random int of -5 gives the stamp, then "123", then "4294", because -5 masks to 4294967291.
     */
    private String createTradeNo() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        final long timestamp = System.currentTimeMillis();
        final String timestampString = String.valueOf(timestamp);
        String result = "";
        result += dateFormat.format(new Date(timestamp));
        result += timestampString.substring(timestampString.length() - 3, timestampString.length());
        final Random random = new Random();
        long randomInt = random.nextInt();
        // The mask turns a negative int into its unsigned value, so the formatted number never has
        // a minus sign.
        randomInt = 0x00ffffffffL & randomInt;
        // %04d always yields at least four digits, so substring(0, 4) cannot fail; a random value
        // of 7 becomes "0007".
        result += String.format("%04d", randomInt).substring(0, 4);
        return result;
    }

    /**
     * Packs the project id, the caller's userdata and the app id into the JSON string sent as
     * attach. A JSON error is only logged, leaving the object partly filled.
     */
    private String buildAttach(String userdata) {
        final String prjId = Utils.get_prjid();
        final String appName = Utils.get_appid();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prjid", prjId);
            jsonObject.put("userdata", userdata);
            jsonObject.put("wbappid", appName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Joins entries as key=value& in the map's iteration order, appends key= and the API key,
     * digests the bytes and upper-cases the result. Callers pass LinkedHashMaps filled in
     * alphabetical key order, so reordering the puts changes the signature.
     */
    private String signParams(Map<String, String> params) {
        final StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            stringBuilder.append(key).append('=').append(value).append('&');
        }
        final String targetString = stringBuilder.append("key=").append(WeChatManager.API_KEY).toString();
        final String resultString = HashUtil.getMessageDigest(targetString.getBytes()).toUpperCase();
        Log.d(TAG, resultString);
        return resultString;
    }

    /**
     * Builds the string exactly as signParams does but returns the digest without upper-casing;
     * this one signs the client PayReq.
     */
    private String signPayParams(Map<String, String> params) {
        final StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            stringBuilder.append(key).append('=').append(value).append('&');
        }
        final String targetString = stringBuilder.append("key=").append(WeChatManager.API_KEY).toString();
        final String resultString = HashUtil.getMessageDigest(targetString.getBytes());
        Log.d(TAG, resultString);
        return resultString;
    }

    /**
     * Puts the unified-order fields in alphabetical order, signs them, and adds sign last so it is
     * not part of its own input, then renders the map as XML. Any exception is logged and yields
     * null.
     */
    private String buildUnifiedOrderXml() {
        try {
            final Map<String, String> xmlMap = new LinkedHashMap<String, String>();
            xmlMap.put("appid", WeChatManager.APP_ID);
            xmlMap.put("attach", buildAttach(payResult.getUserdata()));
            // String concatenation turns desc and price into text; a null desc would become
            // "null".
            xmlMap.put("body", "" + payResult.getDesc());
            xmlMap.put("mch_id", WeChatManager.MCH_ID);
            xmlMap.put("nonce_str", createNonceStr());
            xmlMap.put("notify_url", WeChatManager.NOTIFYURL);
            xmlMap.put("out_trade_no", outTradeNo);
            xmlMap.put("spbill_create_ip", "127.0.0.1");
            xmlMap.put("total_fee", "" + payResult.getPrice());
            xmlMap.put("trade_type", "APP");
            final String sign = signParams(xmlMap);// 生成签名
            xmlMap.put("sign", sign);// 将生成的签名添加到xml中
            final String xml = XmlUtil.toXml(xmlMap);
            // Encodes with the platform default charset and decodes as ISO8859-1, so each byte
            // becomes one char of the returned string.
            return new String(xml.getBytes(), "ISO8859-1");
        } catch (Exception e) {
            Log.d(TAG, "genProductArgs fail, ex = " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads prepay_id from the order reply and fills a PayReq with a fresh nonce and a seconds
     * timestamp. It records the prepay id in payResult, signs the six client fields in
     * alphabetical order, and hands the request to the WeChat API. This nonce is newly made, not
     * the one sent with the order.
     */
    private void sendPayRequest(String xml) {
        final Map<String, String> resultMap = XmlUtil.decodeXml(xml);
        // 发送预支付请求
        final PayReq req = new PayReq();
        req.appId = WeChatManager.APP_ID;// APP_ID
        req.partnerId = WeChatManager.MCH_ID;// 商户号
        req.prepayId = resultMap.get("prepay_id");// 预支付订单
        req.packageValue = "prepay_id=" + resultMap.get("prepay_id");// 扩展字段
        req.nonceStr = createNonceStr();// 随机字符串
        req.timeStamp = String.valueOf(currentTimestamp());// 时间戳
        payResult.setPrepayId(req.prepayId);
        final Map<String, String> signParams = new LinkedHashMap<String, String>();
        signParams.put("appid", req.appId);
        signParams.put("noncestr", req.nonceStr);
        signParams.put("package", req.packageValue);
        signParams.put("partnerid", req.partnerId);
        signParams.put("prepayid", req.prepayId);
        signParams.put("timestamp", req.timeStamp);
        req.sign = signPayParams(signParams);// 签名
        Log.d(TAG, signParams.toString());
        WeChatManager.getInstance().getIWXAPI().sendReq(req);
    }

    /**
     * Shows a progress dialog, posts the order XML in the background, then on the main thread
     * dismisses the dialog and either sends the PayReq or reports failure.
     */
    class PrepayTask extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(activity, "提示", "正在获取预支付订单...");
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
            String entity = buildUnifiedOrderXml();
            Log.d(TAG, entity);
            String result = HttpUtil.post(url, entity);
            Log.d(TAG, result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            handleResponse(result);
        }
        /**
         * Only return_code is checked. A SUCCESS reply goes on to sendPayRequest; anything else
         * reports retCode 0 through payCallback.
         */
        protected void handleResponse(String result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            final Map<String, String> resultMap = XmlUtil.decodeXml(result);
            final String returnCode = resultMap.get("return_code");
            if ("SUCCESS".equalsIgnoreCase(returnCode)) {
                sendPayRequest(result);
            } else {
                payResult.setRetCode(0);
                payResult.setReason("支付失败，获取订单信息失败，请稍后再试");
                payCallback.onResult(payResult);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }


    /**
     * Maps the SDK error code: OK gives retCode 1, a common error 0, and a user cancel 2. Other
     * codes leave retCode and reason unchanged, yet the callback is still called.
     */
    public void onResp_Pay(BaseResp resp){

        // Skips replies that arrive before any payment has passed its checks.
        if(payResult == null){
            return;
        }

        if (resp.errCode == BaseResp.ErrCode.ERR_OK){
            payResult.setRetCode(1);
            payResult.setReason("微信支付成功");
        }else if (resp.errCode == BaseResp.ErrCode.ERR_COMM){
            payResult.setRetCode(0);
            payResult.setReason("微信支付失败");
        }else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
            payResult.setRetCode(2);
            payResult.setReason("微信支付取消");
        }
        payCallback.onResult(payResult);
    }

    public interface InitCallback{
        public void onInitFinish();
    }
    public interface PayResultCallback{
        public void onResult(PayResult payResult);
    }
}

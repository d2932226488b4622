/*
 * Runs one Alipay payment off the main thread. onPreExecute shows a progress dialog in the user's
 * language. doInBackground builds a query string from device and order data, fetches a signed
 * order string from a signing server and hands it to the Alipay SDK. onPostExecute dismisses the
 * dialog and reports the outcome through AliPayCallback. All order fields are fixed in the
 * constructor, so each instance describes exactly one order.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.dmservice.Base64;
import com.google.extra.platform.Utils;
import com.libVigame.base.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

class AliPayTask extends AsyncTask<Void, Void, Map<String, String>> {

    final AliPayModuleApp app ;
    final Activity activity;
    final AliPayCallback aliPayCallback;
    final String userdata;

    final int payId;
    final int payPrice;
    final String productName;
    final String productDesc;

    /**
     * Assigned in onPreExecute and dismissed in onPostExecute; the null check there covers the
     * case where it was never shown.
     */
    ProgressDialog dialog = null;
    AliPayTask(AliPayModuleApp app,Activity activity, AliPayCallback aliPayCallback, String userdata,  int payId, int payPrice, String productName, String productDesc) {
        this.app = app;
        this.activity = activity;
        this.aliPayCallback = aliPayCallback;
        this.userdata = userdata;
        this.payId = payId;
        this.payPrice = payPrice;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only the language code is compared, so every Chinese locale, such as zh-CN or zh-TW,
        // gets the Chinese text.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh"))
            dialog = ProgressDialog.show(activity, "提示", "正在支付...");
        else
            dialog = ProgressDialog.show(activity, "Tips", "Waiting for Pay...");
    }

    @Override
    protected void onPostExecute(Map<String, String> stringStringMap) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // A null map means doInBackground stopped early, either because encoding failed or because
        // the signing server returned nothing.
        if (stringStringMap == null) {
            aliPayCallback.onPayFail("支付失败，获取支付信息错误，请稍后再试！");
            return;
        }

        String resultStatus = null;
        // Only resultStatus decides the outcome; result and memo are read but not passed on.
        for (String key : stringStringMap.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = stringStringMap.get(key);
            } else if (TextUtils.equals(key, "result")) {
                String result = stringStringMap.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                String memo = stringStringMap.get(key);
            }
        }
        // Any status other than "9000", including a missing one, is reported as a failure, so
        // onPayCancel is never called from this task.
        if ("9000".equals(resultStatus)) {
            aliPayCallback.onPaySuccess("支付成功");
        } else {
            aliPayCallback.onPayFail("支付失败");
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        // Pairs are joined as key=value separated by &, and the whole string is then sent as the
        // single value parameter.
        String value = "package=" + Utils.get_package_name();
        value += "&appid=" + Utils.get_appid();
        value += "&pid=" + Utils.get_prjid();
        value += "&lsn=" + Utils.get_lsn();
        value += "&imei=" + Utils.get_imei();
        value += "&imsi=" + Utils.get_imsi();
        value += "&chlid=" + Utils.get_mmid();
        value += "&userdata=" + userdata;

        value += "&payType=ali";
        value += "&payGoodsId=" + payId;
        value += "&payPrice=" + payPrice;
        value += "&paySubject=" + productName;
        value += "&payBody=" + productDesc;

        // getBytes uses the platform default charset. Base64 output can contain + and /, which is
        // why the result is URL-encoded next.
        value = Base64.encode(value.getBytes());
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        String url = "https://cfg.paysign.example/alisign/v3";
        url += "?value=" + value;
        // This is a blocking GET on the worker thread; a null or empty reply ends the task with
        // null.
        String result = HttpUtil.get(url);
        if (result == null || result.length() == 0) {
            return null;
        }
        PayTask alipay = new PayTask(activity);
        // payV2 blocks until the Alipay flow returns; false tells the SDK not to show its own
        // loading indicator.
        Map<String, String> resultMap = alipay.payV2(result, false);
        Log.i("AliPayApp", resultMap.toString());

        return resultMap;

    }
}

/*
 * Alipay implementation of BasePayAgent. init loads the fee table from feedata_ali.xml and
 * initializes AliPayLoader. pay looks up the fee item for the requested id and price, stores the
 * pay code and description on PayParams, and forwards the order to AliPayLoader. Every path
 * through pay ends with exactly one onPayFinish call, which carries a result code in PayParams.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.lanreLio.PayAgents.AliPay.AliPayCallback;
import com.lanreLio.PayAgents.AliPay.AliPayLoader;

import unnamed.FeeInfo;
import unnamed.PayParams;

public class AliPayAgent extends BasePayAgent {

    private static final String TAG = "AliPayAgent";
    public static final int PAYTYPE = 10;
    public static final int PAYATTR = 2;
    public static final String PAYFILE = "feedata_ali.xml";

    @Override
    public int getPayType() {
        return PAYTYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }

    @Override
    public boolean init(Activity activity) {
        if (isInited()) {
            return true;
        }

        // Both steps must succeed before onInitFinish is called; if either fails, init returns
        // false without calling it.
        if (initFeeInfo(activity) && AliPayLoader.init(activity)) { // 这里做为支付初始化结束的标志
            onInitFinish();
            return true;
        }
        return false;
    }

    @Override
    public void pay(Activity activity, final PayParams payParams) {
        // An uninitialized agent starts initialization but still fails this request with -2, so
        // the caller must pay again afterwards.
        if (!isInited()) {
            init(activity);
            payParams.setPayResult(-2); // 回调 初始化未完成，先初始化计费点信息
            onPayFinish(payParams);
            return;
        }
        int payId = payParams.getPayId();
        int payPrice = payParams.getPayPrice();
        // The lookup uses id and price together; a null item ends the request with -3 without
        // contacting Alipay.
        FeeInfo.FeeItem fi = mFeeInfo.getFeeItem(payId, payPrice);
        if (fi != null) {
            String strPayCode = fi.getCode();
            String strPayDesc = Utils.getAppName() + "-" + fi.getDesc();
            payParams.setPayCode(strPayCode);
            payParams.setPayDesc(strPayDesc); // 计费点文字
            // The same app-name-prefixed description is passed as both the product name and the
            // product body.
            AliPayLoader.pay(activity, payId, payPrice, strPayDesc, strPayDesc, payParams.getTradeId(), new AliPayCallback() {
                @Override
                public void onPaySuccess(final String noticeUrl) {
                    payParams.setReason(noticeUrl);
                    payParams.setPayResult(0);
                    onPayFinish(payParams);
                }

                @Override
                public void onPayFail(String reason) {
                    payParams.setReason(reason);
                    payParams.setPayResult(1);
                    onPayFinish(payParams);
                }

                @Override
                public void onPayCancel(String reason) {
                    payParams.setReason(reason);
                    payParams.setPayResult(2);
                    onPayFinish(payParams);
                }
            });

        } else {
            payParams.setPayResult(-3); // 回调 没有需要计费点信息
            onPayFinish(payParams);
            return;
        }
    }

    @Override
    public String getFeeInfoFileName() {
        return PAYFILE;
    }
}

/*
 * WeChat Pay implementation of BasePayAgent. init loads the fee table from feedata_wx.xml and
 * starts WeChatPayManager, whose asynchronous callback reports that initialization is finished.
 * pay resolves a description for the order, delegates it to WeChatPayManager and translates the
 * manager's result code into PayParams.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.lanreLio.BasePayAgent;

import unnamed.FeeInfo;
import unnamed.PayParams;
import unnamed.PayResult;
import unnamed.WeChatPayManager;

public class WeChatAgent extends BasePayAgent {
    public static final int PAYTYPE = 11;
    public static final int PAYATTR = 2;
    public static final String PAYFILE = "feedata_wx.xml";
    /**
     * Set by init whether or not the fee table loaded, and read only by init; pay checks the
     * inherited isInited() instead.
     */
    boolean isInited = false;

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
        if (isInited) {
            return true;
        }

        if (initFeeInfo(activity)) {
            // onInitFinish is deferred to the manager's callback, so init can return true before
            // initialization has actually finished.
            WeChatPayManager.getInstance().init(activity, new WeChatPayManager.InitCallback() {
                @Override
                public void onInitFinish() {
                    WeChatAgent.this.onInitFinish();
                }
            });
        }
        isInited = true;
        return true;
    }

    @Override
    public void pay(Activity activity, final PayParams payParams) {
        // Unlike the Alipay agent, no init is attempted here; the request simply ends with -2.
        if (!isInited()) {
            payParams.setPayResult(-2); // 回调 初始化未完成
            onPayFinish(payParams);
            return;
        }
        int payId = payParams.getPayId();
        int payPrice = payParams.getPayPrice();
        String payDesc = payParams.getPayDesc();
        String userdata = payParams.getUserdata();
        // A description supplied by the caller wins, and the fee table is consulted only when that
        // description is null or empty.
        if (payDesc == null || payDesc.length() <= 0) {
            FeeInfo.FeeItem fi = mFeeInfo.getFeeItem(payId, payPrice);
            if (fi != null) {
                payDesc = fi.getDesc();
                payParams.setPayDesc(payDesc);
            }
        }
        // If it is still empty, neither the caller nor the fee table supplied one, so the order is
        // rejected with -3 before WeChat is contacted.
        if (payDesc == null || payDesc.length() <= 0) {
            payParams.setPayResult(-3); // 回调 没有需要计费点信息
            onPayFinish(payParams);
            return;
        }
        WeChatPayManager.getInstance().pay(payPrice, payDesc, userdata, payParams.getTradeId(), new WeChatPayManager.PayResultCallback() {
            @Override
            public void onResult(PayResult payResult) {
                payParams.setReason(payResult.getReason());
                payParams.setReasonCode(payResult.getReasonCode());
                int code = payResult.getRetCode();
                // Manager codes are remapped: 1 becomes 0 (success), 0 becomes 1 (failure), and 2
                // stays 2 (cancel). Any other code leaves the previous pay result in place and
                // still calls onPayFinish.
                if (code == 1) {
                    payParams.setPayResult(0);
                } else if (code == 0) {
                    payParams.setPayResult(1);
                } else if (code == 2) {
                    payParams.setPayResult(2);
                }
                onPayFinish(payParams);
            }
        });
    }

    @Override
    public String getFeeInfoFileName() {
        return PAYFILE;
    }
}

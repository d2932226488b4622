/*
 * The ways one Alipay payment can end: success with a notice URL, or failure or cancel with a
 * reason.
 */
package com.lanreLio.PayAgents.AliPay;

public interface AliPayCallback {
    void onPaySuccess(String noticeUrl);

    void onPayFail(String reason);

    void onPayCancel(String reason);
}

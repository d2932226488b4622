package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's com.alipay.sdk.app.PayTask (the Alipay SDK is not served). It checks the
 * signed order string as the Alipay app would and answers unpaid (6001) for a well-formed order:
 * this machine has no Alipay app to pay with. Only a test's own call to answerPaidOnce() makes the
 * next well-formed order answer paid (9000).
 */
public class PayTask {
    private static boolean paidOnce = false;

    public PayTask(Activity activity) {
    }

    public static synchronized void answerPaidOnce() {
        paidOnce = true;
    }

    private static synchronized boolean takePaid() {
        boolean paid = paidOnce;
        paidOnce = false;
        return paid;
    }

    /**
     * The real payV2 hands orderInfo to the Alipay app or its web page and waits for the user;
     * this stub ignores isShowPayLoading and the Activity, shows nothing and returns at once with
     * a result decided from the parsed order and answerPaidOnce.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> order = new HashMap<>();
        JSONObject biz = null;
        try {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    throw new IllegalArgumentException("bad pair: " + pair);
                }
                order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            biz = new JSONObject(order.get("biz_content"));
        } catch (Exception e) {
            biz = null;
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("result", "");
        if (biz == null || !"alipay.trade.app.pay".equals(order.get("method")) || isEmpty(order.get("app_id"))
                || isEmpty(order.get("sign")) || biz.optString("out_trade_no").isEmpty() || biz.optString("total_amount").isEmpty()) {
            answer.put("resultStatus", "4000");
            answer.put("memo", "invalid order info");
        } else if (takePaid()) {
            try {
                JSONObject response = new JSONObject();
                response.put("code", "10000");
                response.put("msg", "Success");
                response.put("app_id", order.get("app_id"));
                response.put("out_trade_no", biz.optString("out_trade_no"));
                response.put("total_amount", biz.optString("total_amount"));
                answer.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            answer.put("resultStatus", "9000");
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "6001");
            answer.put("memo", "unpaid: order " + biz.optString("out_trade_no") + " was not paid");
        }
        return answer;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

/*
 * Static entry point to Alipay: init makes the shared module once, and pay hands that module, with
 * the payment's details, to a new AliPayTask.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;

public class AliPayLoader {
    static AliPayModuleApp app = null;

    public static boolean init(Activity activity) {
        // Repeated inits keep the first module, and init always reports true.
        if (app == null) {
            app = new AliPayModuleApp();
        }
        return true;
    }

    public static void pay(Activity activity, int payId, int payPrice, String productName, String productDesc, String userdata, AliPayCallback aliPayCallback) {
        // init must have run first, or the task gets a null module.
        new AliPayTask(app, activity, aliPayCallback, userdata, payId, payPrice, productName, productDesc).execute();
    }
}

package com.iqiyi.qilin.trans.c;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the analytics SDK's cloud-config url builder (class a of package
 * com.iqiyi.qilin.trans.c): a(context, request) asks for the request's app key and the app's
 * package; "" when there is no request.
 */
public class a_2 {
    public static String a(Context context, com.iqiyi.qilin.trans.c.a.a request) {
        if (request == null) {
            return "";
        }
        return "https://cfg.example/cloudconf?app_key=" + Uri.encode(request.appKey)
                + "&package=" + Uri.encode(context.getPackageName());
    }
}

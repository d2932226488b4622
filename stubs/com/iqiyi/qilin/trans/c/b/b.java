package com.iqiyi.qilin.trans.c.b;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's cloud-config reader: h(answer, appKey) returns the config the
 * answer carries, and throws when the server reports an error or the config is for another app key.
 */
public class b {
    public static String h(String answer, String appKey) throws JSONException {
        JSONObject json = new JSONObject(answer);
        if (json.optInt("code", -1) != 0) {
            throw new IllegalStateException("cloud conf error: " + json.optString("msg"));
        }
        JSONObject conf = json.getJSONObject("data");
        if (!conf.optString("app_key").equals(appKey)) {
            throw new IllegalStateException("cloud conf is for another app key");
        }
        return conf.toString();
    }
}

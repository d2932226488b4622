/*
 * Holds the parsed result of exchanging a WeChat login code for tokens, and copies it into a
 * string map for the host. parse first resets the result to failure, then fills the fields from
 * the JSON answer, and marks success only at the end. getHashMap can then be called to read every
 * field under a LoginAccessTokenResult_ key.
 */
package com.libSocial.WeChat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import unnamed.BaseResult;

/**
 * The answer of the login code exchange (sns/oauth2/access_token).
 */
public class WeChatLoginAccessTokenResult extends BaseResult {
    /**
     * Empty or zero until parse succeeds, though a failed parse may already have set some of these
     * fields.
     */
    public String accessToken = "";
    public int expiresIn = 0;
    public String refreshToken = "";
    public String openid = "";
    public String scope = "";
    public String unionid = "";

    @Override
    public void getHashMap(HashMap<String, String> hashMap) {
        // Every value goes in as text: for example, retCode 1 and expiresIn 7200 become "1" and
        // "7200".
        hashMap.put("LoginAccessTokenResult_retCode", String.valueOf(getRetCode()));
        hashMap.put("LoginAccessTokenResult_reason", getReason());
        hashMap.put("LoginAccessTokenResult_access_token", accessToken);
        hashMap.put("LoginAccessTokenResult_expires_in", String.valueOf(expiresIn));
        hashMap.put("LoginAccessTokenResult_refresh_token", refreshToken);
        hashMap.put("LoginAccessTokenResult_openid", openid);
        hashMap.put("LoginAccessTokenResult_scope", scope);
        hashMap.put("LoginAccessTokenResult_unionid", unionid);
    }

    /**
     * Takes the server's answer; false (with the server's reason) when it holds no token.
     */
    public boolean parse(String jsonString) {
        // The failure state is set first, so every early return leaves retCode 0 with the failure
        // reason ("failed to get access_token").
        setRetCode(0);
        setReason("获取access_token失败");
        if (jsonString == null || jsonString.length() == 0) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A server error arrives without access_token. Its errmsg, or "" when absent, is added
            // to the reason.
            if (!jsonObject.has("access_token")) {
                setReason("获取access_token失败: " + jsonObject.optString("errmsg"));
                return false;
            }
            accessToken = jsonObject.getString("access_token");
            // optInt and optString give 0 and "" for absent keys, so only access_token and openid
            // are required.
            expiresIn = jsonObject.optInt("expires_in");
            refreshToken = jsonObject.optString("refresh_token");
            // Without openid this throws. accessToken is already set by then, but retCode stays 0
            // and false is returned.
            openid = jsonObject.getString("openid");
            scope = jsonObject.optString("scope");
            unionid = jsonObject.optString("unionid");
            setRetCode(1);
            setReason("获取access_token成功");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}

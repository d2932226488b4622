/*
 * Parses a user-profile JSON reply into fields, then flattens them, along with a separately set
 * access token, into a string map for callers.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends UserInfoBase {
    private String openid;
    private String nickname;
    private String province;
    private String city;
    private String country;
    private String headimgUrl;
    private String unionId;
    private String accessToken;
    private int sex;
    public void setToken(String token)
    {
        accessToken = token;
    }
    /**
     * Base fields go in first, then these. Fields that were never parsed are put as null values,
     * and sex is written as its decimal string, "0" if it was never set.
     */
    public void getHashMap(HashMap<String, String> hashMap)
    {
        super.getHashMap(hashMap);
        hashMap.put("openid", openid);
        hashMap.put("nickname", nickname);
        hashMap.put("province", province);
        hashMap.put("city", city);
        hashMap.put("country", country);
        hashMap.put("headimgUrl", headimgUrl);
        hashMap.put("unionid", unionId);
        hashMap.put("sex", String.valueOf(sex));
        hashMap.put("accesstoken", accessToken);
    }
    /**
     * Returns true only for non-empty JSON that contains openid and every required key. Null or
     * empty input returns false and changes nothing.
     */
    public boolean parse(String jsonString){
        boolean succ = false;
        if (jsonString != null && jsonString.length() > 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
                // openid is the success marker: without it, no field is assigned and the method
                // returns false.
                if (jsonObject.has("openid")){
                    this.openid = jsonObject.getString("openid");
                    // getString and getInt throw when a key is missing, so the catch makes the
                    // method return false. Fields assigned before the missing key keep their new
                    // values. Only unionid is optional: optString gives an empty string when it is
                    // absent.
                    this.nickname = jsonObject.getString("nickname");
                    this.sex = jsonObject.getInt("sex");
                    this.city = jsonObject.getString("city");
                    this.province = jsonObject.getString("province");
                    this.country = jsonObject.getString("country");
                    this.headimgUrl = jsonObject.getString("headimgurl");
                    this.unionId = jsonObject.optString("unionid");
                    // retCode 1 marks a successful parse.
                    this.setRetCode(1);
                    this.setReason("获取用户信息成功");
                    succ = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return succ;
    }
}

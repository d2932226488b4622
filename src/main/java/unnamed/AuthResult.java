/*
 * Holds the code, state, url, lang and country from a login auth reply; each starts as an empty
 * string, so none is null unless assigned.
 */
package unnamed;

import java.util.HashMap;

public class AuthResult extends BaseResult {
    public String code = "";
    public String state = "";
    public String url = "";
    public String lang = "";
    public String country = "";

    /**
     * Every key carries the LoginAuthResult_ prefix, and retCode is stored as its decimal string.
     */
    @Override
    public void getHashMap(HashMap<String, String> hashMap)
    {
        hashMap.put("LoginAuthResult_retCode", String.valueOf(getRetCode()));
        hashMap.put("LoginAuthResult_reason", getReason());
        hashMap.put("LoginAuthResult_code", code);
        hashMap.put("LoginAuthResult_state", state);
        hashMap.put("LoginAuthResult_url", url);
        hashMap.put("LoginAuthResult_lang", lang);
        hashMap.put("LoginAuthResult_country", country);
    }
}

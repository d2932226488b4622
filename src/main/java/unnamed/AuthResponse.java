/*
 * Bundles a login auth result and an access-token result on top of BaseResponse's own fields, and
 * flattens all three into one string map.
 */
package unnamed;

import com.libSocial.WeChat.WeChatLoginAccessTokenResult;

import java.util.HashMap;

public class AuthResponse extends BaseResponse {
    private AuthResult loginAuthResult = new AuthResult();
    private WeChatLoginAccessTokenResult accessTokenResult = new WeChatLoginAccessTokenResult();


    public AuthResult getWeChatLoginAuthResult()
    {
        return loginAuthResult;
    }

    public WeChatLoginAccessTokenResult getWeChatLoginAccessTokenResult()
    {
        return accessTokenResult;
    }
    /**
     * Fills the caller's map in place: auth keys first, then token keys, then base keys. A later
     * put overwrites an earlier one with the same key.
     */
    public void getHashMap(HashMap<String, String> hashMap)
    {
        loginAuthResult.getHashMap(hashMap);
        accessTokenResult.getHashMap(hashMap);
        super.getHashMap(hashMap);
    }
}

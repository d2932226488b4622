package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for WeChat's /sns/userinfo: the profile of the user an access token issued by
 * WxAccessTokenHandler belongs to, or an error for any other token or openid.
 */
public class WxUserInfoHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String openid = query.getOrDefault("openid", "");
        if (!openid.equals(WxAccessTokenHandler.TOKENS.get(query.getOrDefault("access_token", "")))) {
            StandInServer.reply(exchange, "{\"errcode\":40001,\"errmsg\":\"invalid credential, access_token is invalid\"}");
            return;
        }
        StandInServer.reply(exchange, "{\"openid\":\"" + openid + "\",\"nickname\":\"Player " + openid.substring(1, 7)
                + "\",\"sex\":1,\"province\":\"Guangdong\",\"city\":\"Shenzhen\",\"country\":\"CN\",\"headimgurl\":\"https://cfg.example/head/"
                + openid + ".png\",\"privilege\":[],\"unionid\":\"u" + openid.substring(1) + "\"}");
    }
}

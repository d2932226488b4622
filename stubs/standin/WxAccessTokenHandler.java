package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for WeChat's /sns/oauth2/access_token: for the appid and secret of a known app (see
 * wxapps.properties) it turns a login code, once, into an access token for the code's user.
 */
public class WxAccessTokenHandler implements HttpHandler {
    /** Issued tokens and the openid each belongs to; WxUserInfoHandler reads them. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Set<String> USED_CODES = ConcurrentHashMap.newKeySet();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String appid = query.getOrDefault("appid", "");
        String code = query.getOrDefault("code", "");
        if (!knownApp(appid, query.get("secret"))) {
            StandInServer.reply(exchange, "{\"errcode\":40125,\"errmsg\":\"invalid appsecret\"}");
            return;
        }
        if (code.isEmpty() || !USED_CODES.add(appid + ":" + code)) {
            StandInServer.reply(exchange, "{\"errcode\":40163,\"errmsg\":\"code been used or invalid\"}");
            return;
        }
        // the code stands for one user of this app
        String openid = "o" + UUID.nameUUIDFromBytes((appid + ":" + code).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, openid);
        StandInServer.reply(exchange, "{\"access_token\":\"" + token + "\",\"expires_in\":7200,\"refresh_token\":\"r" + token
                + "\",\"openid\":\"" + openid + "\",\"scope\":\"snsapi_userinfo\",\"unionid\":\"u" + openid.substring(1) + "\"}");
    }

    private static boolean knownApp(String appid, String secret) throws IOException {
        Properties apps = WxAppConfigHandler.apps();
        for (String name : apps.stringPropertyNames()) {
            if (name.endsWith(".appid") && apps.getProperty(name).equals(appid)) {
                String game = name.substring(0, name.length() - ".appid".length());
                return apps.getProperty(game + ".secret", "").equals(secret);
            }
        }
        return false;
    }
}

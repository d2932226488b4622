package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

/**
 * Stand-in for the config server's /getWxApp/v1: value is the Base64 of the game's appid; the answer
 * is the WeChat app config kept for it in wxapps.properties, or an error when there is none.
 */
public class WxAppConfigHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // the client sends the Base64 unescaped, so a '+' arrives as a space
        String value = StandInServer.query(exchange).getOrDefault("value", "").replace(' ', '+');
        String game = new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
        Properties apps = apps();
        if (apps.getProperty(game + ".appid") == null) {
            StandInServer.reply(exchange, "{\"code\":1,\"msg\":\"no WeChat app for " + game + "\"}");
            return;
        }
        StringBuilder answer = new StringBuilder("{\"code\":0");
        for (String field : new String[] {"appid", "secret", "mchid", "apikey", "notifyurl"}) {
            answer.append(",\"").append(field).append("\":\"").append(apps.getProperty(game + "." + field, "")).append('"');
        }
        StandInServer.reply(exchange, answer.append('}').toString());
    }

    static Properties apps() throws IOException {
        Properties apps = new Properties();
        try (InputStream in = WxAppConfigHandler.class.getResourceAsStream("wxapps.properties")) {
            apps.load(in);
        }
        return apps;
    }
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the analytics cloud-config server (GET /cloudconf?app_key=..&package=..): answers
 * {"code":0,"data":{...}} with the config of that app (its key, its package and the device model
 * named by the User-Agent header), or {"code":1,"msg":...} when a field is missing.
 */
public class CloudConfHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        JSONObject answer = new JSONObject();
        try {
            String missing = null;
            for (String field : new String[] {"app_key", "package"}) {
                String value = query.get(field);
                if (missing == null && (value == null || value.isEmpty())) {
                    missing = field;
                }
            }
            if (missing != null) {
                answer.put("code", 1).put("msg", "missing " + missing);
            } else {
                JSONObject conf = new JSONObject();
                conf.put("app_key", query.get("app_key"));
                conf.put("package", query.get("package"));
                conf.put("model", exchange.getRequestHeaders().getFirst("User-Agent"));
                answer.put("code", 0).put("data", conf);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        StandInServer.reply(exchange, answer.toString());
    }
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay order-signing server, GET /alisign/v3?value=...: decodes the Base64
 * request AliPayTask builds (package=...&appid=...&payGoodsId=...) and answers an Alipay app-pay
 * order string made from its fields, signed with a digest; an empty answer when a field is missing.
 */
public class AliSignHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        try {
            String value = new String(Base64.getDecoder().decode(StandInServer.query(exchange).get("value")), StandardCharsets.UTF_8);
            for (String pair : value.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            for (String name : new String[]{"package", "appid", "payType", "payGoodsId", "payPrice", "paySubject"}) {
                if (fields.getOrDefault(name, "").isEmpty()) {
                    throw new IllegalArgumentException("missing " + name);
                }
            }
            int price = Integer.parseInt(fields.get("payPrice"));
            String userdata = fields.getOrDefault("userdata", "");
            JSONObject biz = new JSONObject();
            biz.put("out_trade_no", userdata.isEmpty() ? fields.get("payGoodsId") + "-" + System.currentTimeMillis() : userdata);
            biz.put("total_amount", String.format("%d.%02d", price / 100, price % 100));
            biz.put("subject", fields.get("paySubject"));
            biz.put("body", fields.getOrDefault("payBody", ""));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            String order = "app_id=" + fields.get("appid")
                    + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0"
                    + "&timestamp=" + URLEncoder.encode(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), "UTF-8");
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(order.getBytes(StandardCharsets.UTF_8));
            StandInServer.reply(exchange, order + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(digest), "UTF-8"));
        } catch (Exception e) {
            StandInServer.reply(exchange, "");
        }
    }
}

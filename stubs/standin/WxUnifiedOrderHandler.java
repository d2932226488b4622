package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for WeChat Pay's /pay/unifiedorder: checks the order's sign (MD5 of the sorted non-empty
 * fields and the merchant's API key from wxapps.properties) and answers SUCCESS with a prepay_id,
 * or FAIL.
 */
public class WxUnifiedOrderHandler implements HttpHandler {
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StandInServer.body(exchange);
        Map<String, String> fields = new TreeMap<>();
        Matcher matcher = FIELD.matcher(body);
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2));
        }
        String sign = fields.remove("sign");
        String key = WxAppConfigHandler.apps().getProperty("mch." + fields.get("mch_id"));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!field.getValue().isEmpty()) {
                signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
        }
        signed.append("key=").append(key);
        if (key == null || !md5(signed.toString()).equals(sign)) {
            StandInServer.reply(exchange, "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[签名错误]]></return_msg></xml>");
            return;
        }
        String prepayId = "wx" + UUID.nameUUIDFromBytes(body.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        StandInServer.reply(exchange, "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg>"
                + "<appid><![CDATA[" + fields.get("appid") + "]]></appid><mch_id><![CDATA[" + fields.get("mch_id") + "]]></mch_id>"
                + "<result_code><![CDATA[SUCCESS]]></result_code><trade_type><![CDATA[APP]]></trade_type>"
                + "<prepay_id><![CDATA[" + prepayId + "]]></prepay_id></xml>");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

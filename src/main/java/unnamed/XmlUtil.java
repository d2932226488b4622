/*
 * Converts between a flat string map and the single-level XML of the WeChat Pay API. toXml writes
 * each entry as one element inside <xml>, in the map's iteration order, and decodeXml reads every
 * element other than the root back into a map.
 */
package unnamed;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The flat XML of the WeChat Pay API: one element per field inside <xml>.
 */
public class XmlUtil {
    public static String toXml(Map<String, String> params) {
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values go in exactly as given, e.g. {a=1} gives <xml><a>1</a></xml>.
            xml.append('<').append(entry.getKey()).append('>');
            xml.append(entry.getValue());
            xml.append("</").append(entry.getKey()).append('>');
        }
        return xml.append("</xml>").toString();
    }

    /**
     * The fields of the answer; empty when there is none or it is not XML.
     */
    public static Map<String, String> decodeXml(String content) {
        Map<String, String> fields = new HashMap<String, String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // nextText reads an element's text and moves to its end tag; if an element holds
                // child elements it throws, and the map keeps what was read before that. When a
                // name repeats, the later value wins.
                if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                    fields.put(parser.getName(), parser.nextText());
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.d("WeChatApi", "decodeXml fail, ex = " + e.getMessage());
        }
        return fields;
    }
}

/*
 * Reads fee points from an XML stream into a list and looks them up by id and price. parse walks
 * the pull parser's events, and every start tag named item, at any depth, becomes a FeeItem built
 * from its id, price, code and desc attributes, while all other tags are skipped. getFeeItem then
 * searches that list in file order.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The fee points of a fee file: <feedata><item id="1" price="600" code="..." desc="..."/>...</feedata>
 */
public class FeeInfo {

    public static class FeeItem {
        final int id;
        final int price;
        final String code;
        final String desc;

        FeeItem(int id, int price, String code, String desc) {
            this.id = id;
            this.price = price;
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final List<FeeItem> items = new ArrayList<>();

    public static FeeInfo parse(InputStream in) throws Exception {
        FeeInfo info = new FeeInfo();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                // A missing or non-numeric id or price makes parseInt throw, which ends the whole
                // parse with no result; a missing code or desc just stays null.
                info.items.add(new FeeItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                        Integer.parseInt(parser.getAttributeValue(null, "price")),
                        parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "desc")));
            }
        }
        return info;
    }

    /**
     * The item with that id and price, null when none.
     */
    public FeeItem getFeeItem(int payId, int payPrice) {
        // Both id and price must match, so id 2 with price 601 finds nothing even when id 2 is
        // listed at 600; with duplicates, the first item in file order wins.
        for (FeeItem item : items) {
            if (item.id == payId && item.price == payPrice) {
                return item;
            }
        }
        return null;
    }
}

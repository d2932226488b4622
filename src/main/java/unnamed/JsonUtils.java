/*
 * Compares JSON objects structurally, recursing through nested objects and arrays, and ignores key
 * order.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * True when both hold the same keys and values, in any key order, or both are null.
     */
    public static boolean isSame(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Equal key counts plus every key of a being in b with an equal value means b cannot hold
        // extra keys.
        if (a.length() != b.length()) {
            return false;
        }
        Iterator<String> keys = a.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!b.has(key) || !isSameValue(a.opt(key), b.opt(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Objects compare by keys and arrays element by element in order, so [1,2] differs from [2,1].
     */
    private static boolean isSameValue(Object a, Object b) {
        if (a instanceof JSONObject && b instanceof JSONObject) {
            return isSame((JSONObject) a, (JSONObject) b);
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!isSameValue(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        // Anything else uses Objects.equals, so differing boxed types, e.g. Integer 1 and Long 1,
        // count as different values.
        return Objects.equals(a, b);
    }
}

/*
 * Mutable header map preset with the device model as User-Agent and a form-urlencoded content
 * type.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {
    private Map<String, String> headers = new HashMap<>();

    public RequestHeaders() {
        this.headers.put("User-Agent", Build.MODEL);
        this.headers.put("content-type", "application/x-www-form-urlencoded");
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, so edits by a caller change this object's headers.
        return this.headers;
    }

    /**
     * Keys are case-sensitive; reusing a name replaces its earlier value.
     */
    public void putHeader(String name, String value) {
        this.headers.put(name, value);
    }
}

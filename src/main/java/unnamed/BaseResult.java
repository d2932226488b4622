/*
 * Holds a numeric result code, zero by default, and a reason string, empty by default, and can
 * copy both into a string map.
 */
package unnamed;

import java.util.HashMap;

/**
 * What every answer to the caller holds: a result code and the reason for it.
 */
public class BaseResult {
    private int retCode = 0;
    private String reason = "";

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Writes both fields into the given map under the keys retCode and reason, replacing any
     * values already there; the code is stored as its decimal text.
     */
    public void getHashMap(HashMap<String, String> hashMap) {
        hashMap.put("retCode", String.valueOf(retCode));
        hashMap.put("reason", reason);
    }
}

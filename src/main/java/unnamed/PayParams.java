/*
 * A mutable holder that travels through one payment. The caller sets payId, payPrice, tradeId and
 * userdata; the agent fills in payCode, payDesc, payResult and reason in the same object, and the
 * tests check those fields on the object they passed in. All string fields start empty, not null.
 */
package unnamed;

/**
 * One payment: what the caller asks for and, when it ends, how it went.
 */
public class PayParams {
    /**
     * Together with payPrice this is the key for the fee point lookup; both must match, so the
     * same id at another price is a different request.
     */
    private int payId = 0;
    private int payPrice = 0;
    private String payDesc = "";
    private String payCode = "";
    /**
     * Set by the caller per payment; the tests build it from id and price, e.g. T2-600.
     */
    private String tradeId = "";
    private String userdata = "";
    /**
     * Starts at -1 so an untouched object differs from any outcome; the tests expect 0 after a
     * paid payment, 1 for a failed one, -2 when the agent was not initialised and -3 when no fee
     * point matches.
     */
    private int payResult = -1;
    /**
     * Text shown with the outcome; the tests compare it with the toast shown to the player.
     */
    private String reason = "";
    private String reasonCode = "";

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }
}

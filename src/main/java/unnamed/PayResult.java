/*
 * Mutable record of one payment. Price, desc and userdata are filled when pay starts, prepayId
 * once the prepay order returns, and retCode and reason when the outcome is known. String fields
 * start empty rather than null, and price is sent unchanged as total_fee.
 */
package unnamed;

public class PayResult extends BaseResult {
    private String reasonCode = "";
    private int price = 0;
    private String desc = "";
    private String prepayId = "";
    private String userdata = "";

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String msg) {
        this.desc = msg;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }
}

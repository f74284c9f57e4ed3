/*
 * Holds the common remote-config fields that Gson fills from JSON: a status string, a clickable
 * flag, effective and expiry timestamps kept as text, and an integer result. Subclasses add their
 * own keys on top of these. isStatusOpen is the only logic, and it reads the status through its
 * getter.
 */
package pu.pdf.doc.share.config;

import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.widget.toggle.SerializableTag;

public abstract class BaseStatusConfig implements SerializableTag {
    private final String TURN_ON = "on";
    private final String TURN_OFF = "off";
    /**
     * Gson leaves field initializers in place when a key is missing from the JSON, so an absent
     * object starts with status "on" and onclickable "off".
     */
    @SerializedName("onclickable")
    private String onclickable = TURN_OFF;
    /**
     * Both timestamps are stored as text and never parsed or compared in this class.
     */
    @SerializedName("effectiveDate")
    private String effectiveDate = "1997-01-01 00:00";
    @SerializedName("expireTime")
    private String expireTime = "1997-01-01 00:00";
    @SerializedName("status")
    private String status = TURN_ON;
    @SerializedName("result")
    private int result = 0;

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getOnclickable() {
        return onclickable;
    }

    public int getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Case-sensitive match against "on": null gives false, and so do "ON" and "off".
     */
    public boolean isStatusOpen() {
        if (this.getStatus() == null) {
            return false;
        }
        if (this.getStatus().equals(TURN_ON)) {
            return true;
        }
        return false;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setOnclickable(String onclickable) {
        this.onclickable = onclickable;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

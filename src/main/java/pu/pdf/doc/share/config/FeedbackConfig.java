/*
 * Holds feedback prompt settings: an on/off switch that defaults to off, an open time kept as a
 * string of minutes, and a show-time count, each with a default until a setter replaces it.
 */
package pu.pdf.doc.share.config;

import app.pdf.doc.share.util.ValueParser;
import pu.pdf.doc.share.widget.toggle.SerializableTag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackConfig implements SerializableTag {

    @Expose
    @SerializedName("feedback_switch")
    private boolean fbSwitch = false;

    @Expose
    @SerializedName("fileopen_time")
    private String fbTime = "5";

    @Expose
    @SerializedName("feedback_showtime")
    private int fbShowTime = 6;

    public int getFbShowTime() {
        return fbShowTime;
    }

    public String getFbTime() {
        return fbTime;
    }

    // Open time in minutes, converted to milliseconds
    public long getOpenTime() {
        // With the default fbTime of "5", this gives 5 × 1000 × 60 = 300000 ms.
        return ValueParser.parseLong(getFbTime(), 5L) * 1000L * 60L;
    }

    public boolean isFbSwitch() {
        return fbSwitch;
    }

    public void setFbShowTime(final int showTime) {
        this.fbShowTime = showTime;
    }

    public void setFbSwitch(boolean flag) {
        fbSwitch = flag;
    }

    public void setFbTime(String time) {
        this.fbTime = time;
    }
}

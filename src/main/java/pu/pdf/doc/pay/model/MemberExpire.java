package pu.pdf.doc.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * A granted free trial: when it expires and whether it is a trial. Stored as JSON in CloudPrefs.
 */
public class MemberExpire {
    @SerializedName("expire_time")
    private Long expireTime;
    @SerializedName("free_trial_flag")
    private boolean freeTrialFlag;

    public Long getExpireTime() { return expireTime; }
    public boolean isFreeTrialFlag() { return freeTrialFlag; }

    public static class Response {
        private int code;
        private MemberExpire data;

        public int getCode() { return code; }
        public MemberExpire getData() { return data; }
    }
}

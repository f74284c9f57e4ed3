package pu.pdf.doc.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * Membership of a user as the permits api reports it: expiry and server time, in milliseconds.
 */
public class MemberStatus {
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("now_time")
    private long nowTime;

    public long getLongExpireTime() { return expireTime; }
    public long getLongNowTime() { return nowTime; }

    public static class Response {
        private int code;
        private MemberStatus data;

        public int getCode() { return code; }
        public MemberStatus getData() { return data; }
    }
}

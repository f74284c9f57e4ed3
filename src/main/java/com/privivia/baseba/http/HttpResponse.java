/*
 * Result of one HttpSession request: a status code, an optional message and the raw body bytes.
 * The code stays 0 until set, and HttpSession stores negative codes for local failures. Only
 * HttpSession and this package can set the fields.
 */
package com.privivia.baseba.http;

import com.privivia.baseba.util.AppLogger;

import java.io.UnsupportedEncodingException;

public class HttpResponse {
    private int code = 0;
    private String message;
    private byte[] data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only 200, 201 and 206 count, so a 204 or any redirect code is a failure.
     */
    public boolean isSuccess() {
        return (200 == code || 201 == code || 206 == code);
    }

    protected void setCode(int c) {
        this.code = c;
    }

    protected void setData(byte[] d) {
        this.data = d;
    }

    protected void setMessage(String m) {
        this.message = m;
    }

    /**
     * Decodes the body as UTF-8 and gives "" when there is no body.
     */
    @Override
    public String toString() {
        String result = "";
        if (null != data) {
            try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                AppLogger.exception(e);
            }
        }
        return result;
    }
}

package pu.pdf.doc.share.net.http.callback.impl;

import java.lang.reflect.Type;

import app.pdf.doc.share.util.JsonUtils;

/**
 * Turns the JSON body of an API response into the response model an ApiCallback expects.
 */
public class ApiListener {

    /**
     * Returns null for an empty body, so the callback reports a missing result; a String callback
     * gets the body as it came.
     */
    public <T> T parse(String body, Type type) {
        if (body == null || body.isEmpty()) {
            return null;
        }
        if (type == String.class) {
            return (T) body;
        }
        return JsonUtils.fromJson(body, type);
    }
}

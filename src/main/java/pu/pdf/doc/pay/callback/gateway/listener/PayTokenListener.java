/*
 * Receives a PayTm token request's outcome: parsed token, error code and message, or failed okhttp
 * Call with code.
 */
package pu.pdf.doc.pay.callback.gateway.listener;

import okhttp3.Call;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmTokenResponse;

/** Result of a PayTm token request. */
public interface PayTokenListener {
    void onTokenResponse(PayTmTokenResponse response);

    void onError(int code, String msg);

    void onRequestError(Call error, int code);
}

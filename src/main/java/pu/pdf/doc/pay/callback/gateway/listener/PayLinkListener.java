/*
 * Receives a PayTm link request's outcome: parsed answer, error code and message, or failed okhttp
 * Call with code.
 */
package pu.pdf.doc.pay.callback.gateway.listener;

import okhttp3.Call;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmLinkResponse;

/** Result of a PayTm link request. */
public interface PayLinkListener {
    void onLinkResponse(PayTmLinkResponse response);

    void onError(int code, String msg);

    void onRequestError(Call error, int code);
}

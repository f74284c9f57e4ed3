/*
 * Receives a PayTm order-create outcome: parsed order, error code and message, or failed okhttp
 * Call with code.
 */
package pu.pdf.doc.pay.callback.gateway.listener;

import okhttp3.Call;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmOrderResponse;

/** Result of a PayTm order-create request. */
public interface PayOrderListener {
    void onOrderResponse(PayTmOrderResponse response);

    void onError(int code, String msg);

    void onRequestError(Call error, int code);
}

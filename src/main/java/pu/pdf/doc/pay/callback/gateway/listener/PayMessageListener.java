package pu.pdf.doc.pay.callback.gateway.listener;

import okhttp3.Call;

/** Result of a PayTm payment request, which answers with plain text. */
public interface PayMessageListener {
    void onResult(String msg);

    void onError(int code, String msg);

    void onRequestError(Call error, int code);
}

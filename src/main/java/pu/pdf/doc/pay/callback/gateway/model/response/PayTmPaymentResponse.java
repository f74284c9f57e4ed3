package pu.pdf.doc.pay.callback.gateway.model.response;

/** Answer of the PayTm order query: code and message of the payment state. */
public class PayTmPaymentResponse {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}

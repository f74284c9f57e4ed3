/*
 * Sends PayTm gateway requests with PayTmApi and turns each outcome into a listener call. Each
 * method wraps its listener in an ApiCallback typed to the expected response. ApiCallback.onError
 * goes to onRequestError with its code, onFailure goes to onError with code -1 and the exception
 * message, and onResponse goes to the matching response method. Queries differ, because both kinds
 * of error go to onPriceError. Every listener call is guarded, so a null listener just discards
 * the outcome.
 */
package pu.pdf.doc.pay.c.k.service;

import okhttp3.Call;

import java.security.NoSuchAlgorithmException;

import pu.pdf.doc.pay.callback.gateway.api.PayTmApi;
import pu.pdf.doc.pay.callback.gateway.listener.PayLinkListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayMessageListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayOrderListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayPriceListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayTokenListener;
import pu.pdf.doc.pay.callback.gateway.model.OrderRequest;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmLinkResponse;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmOrderResponse;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmPaymentResponse;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmTokenResponse;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import app.pdf.doc.share.util.JsonUtils;

public class PayTmServiceImpl implements PayTmService {
    public PayTmServiceImpl(boolean debuggable) {}

    @Override
    public void createOrder(String url, OrderRequest wpsPayCreateOrderRequest, PayOrderListener wpspayResponseListener) {
        try {
            // The order request is serialized to JSON as the POST body. Every other method here
            // uses GET with no body.
            PayTmApi.post(url, JsonUtils.toJson(wpsPayCreateOrderRequest), new ApiCallback<PayTmOrderResponse>(new ApiListener()) {
                @Override
                public void onError(Call error, int code) {
                    if (null != wpspayResponseListener) {
                        wpspayResponseListener.onRequestError(error, code);
                    }
                }

                @Override
                public void onFailure(Call error, Exception e) {
                    if (null != wpspayResponseListener) {
                        // The code -1 separates transport failures from error results, which carry
                        // their own code. For example, a failed connection with exception message
                        // m reaches the listener as onError(-1, m), and PayTmTransaction logs that
                        // pair and forwards it unchanged.
                        wpspayResponseListener.onError(-1, e.getMessage());
                    }
                }

                @Override
                public void onResponse(PayTmOrderResponse payTmOrderResponse) {
                    if (null != wpspayResponseListener) {
                        wpspayResponseListener.onOrderResponse(payTmOrderResponse);
                    }
                }

            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryOrder(String url, PayPriceListener wpsPayPriceListener) {
        try {
            // The body is parsed as a PayTmPaymentResponse, and its code and message are also
            // passed separately to onPaymentResponse.
            PayTmApi.get(url, new ApiCallback<PayTmPaymentResponse>(new ApiListener()) {
                @Override
                public void onError(Call error, int code) {
                    if (null != wpsPayPriceListener) {
                        // Error results lose the Call and get a fixed message. The other methods
                        // pass the Call on to onRequestError instead.
                        wpsPayPriceListener.onPriceError(code, "price error");
                    }
                }

                @Override
                public void onFailure(Call error, Exception e) {
                    if (null != wpsPayPriceListener) {
                        wpsPayPriceListener.onPriceError(-1, e.getMessage());
                    }
                }

                @Override
                public void onResponse(PayTmPaymentResponse payTmPaymentResponse) {
                    if (null != wpsPayPriceListener) {
                        wpsPayPriceListener.onPaymentResponse(payTmPaymentResponse.getCode(), payTmPaymentResponse.getMessage(), payTmPaymentResponse);
                    }
                }

            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestToken(String url, PayTokenListener tokenListener) {
        try {
            // The body is parsed as a PayTmTokenResponse and handed to onTokenResponse without
            // checking any status field.
            PayTmApi.get(url, new ApiCallback<PayTmTokenResponse>(new ApiListener()) {
                @Override
                public void onError(Call error, int code) {
                    if (null != tokenListener) {
                        tokenListener.onRequestError(error, code);
                    }
                }

                @Override
                public void onFailure(Call error, Exception e) {
                    if (null != tokenListener) {
                        tokenListener.onError(-1, e.getMessage());
                    }
                }

                @Override
                public void onResponse(PayTmTokenResponse response) {
                    if (null != tokenListener) {
                        tokenListener.onTokenResponse(response);
                    }
                }

            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestLink(String url, PayLinkListener resultListener) {
        try {
            // The body is parsed as a PayTmLinkResponse and handed to onLinkResponse unchanged.
            PayTmApi.get(url, new ApiCallback<PayTmLinkResponse>(new ApiListener()) {
                @Override
                public void onError(Call error, int code) {
                    if (null != resultListener) {
                        resultListener.onRequestError(error, code);
                    }
                }

                @Override
                public void onFailure(Call error, Exception e) {
                    if (null != resultListener) {
                        resultListener.onError(-1, e.getMessage());
                    }
                }

                @Override
                public void onResponse(PayTmLinkResponse response) {
                    if (null != resultListener) {
                        resultListener.onLinkResponse(response);
                    }
                }

            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPayment(String url, PayMessageListener messageListener) {
        try {
            // The callback is typed as String, so the body reaches onResult as text without being
            // mapped to a model. PayTmTransaction then passes it to PayTmListener.onResult.
            PayTmApi.get(url, new ApiCallback<String>(new ApiListener()) {
                @Override
                public void onError(Call error, int code) {
                    if (null != messageListener) {
                        messageListener.onRequestError(error, code);
                    }
                }

                @Override
                public void onFailure(Call error, Exception e) {
                    if (null != messageListener) {
                        messageListener.onError(-1, e.getMessage());
                    }
                }

                @Override
                public void onResponse(String text) {
                    if (null != messageListener) {
                        messageListener.onResult(text);
                    }
                }

            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}

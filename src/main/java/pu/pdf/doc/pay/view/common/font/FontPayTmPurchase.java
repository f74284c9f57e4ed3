/*
 * Fetches the PayTm price of one sku through PayTmApi and passes the answer to a PriceListener
 * only when it carries an INR price. Empty answers, http errors and failures are dropped without a
 * word, so the listener may never be called.
 */
package pu.pdf.doc.pay.view.common.font;

import okhttp3.Call;
import pu.pdf.doc.pay.callback.gateway.api.PayTmApi;
import pu.pdf.doc.pay.callback.gateway.helper.PayTmUrlBuilder;
import pu.pdf.doc.pay.core.paytm.data.entity.PayTmPriceResponse;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;

/**
 * INR (PayTm) prices of font skus: the listener gets the price answer, only when one arrived with
 * an INR price in it.
 */
public class FontPayTmPurchase {

    public interface PriceListener {
        void onPrice(PayTmPriceResponse response);
    }

    public void fetchSkuDetail(String sku, final PriceListener listener) {
        try {
            // Any exception from building the url or issuing the request is caught below and only
            // printed.
            PayTmApi.get(PayTmUrlBuilder.buildPriceUrl(sku), new ApiCallback<PayTmPriceResponse>(new ApiListener()) {
                @Override
                public void onResponse(PayTmPriceResponse result) {
                    // The listener is checked last, so passing null is allowed; it just means
                    // nobody hears the price.
                    if (result != null && result.getPayTmSkuPriceResponse() != null
                            && result.getPayTmSkuPriceResponse().getINRPayTmSkuPrice() != null && listener != null) {
                        listener.onPrice(result);
                    }
                }

                @Override
                public void onError(Call call, int code) {
                }

                @Override
                public void onFailure(Call call, Exception e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Receives clicks from pay views; every handler except close also gets the OrderInfo for the item
 * shown.
 */
package pu.pdf.doc.pay.callback;

import android.view.View;

import pu.pdf.doc.pay.sku.OrderInfo;

public interface ViewClickListener {

    void onUnlockClick(View v, OrderInfo orderInfo);

    void onSubscribeClick(View v, OrderInfo orderInfo);

    void onBuyClick(View v, OrderInfo orderInfo);

    void onCloseClick(View view);
}

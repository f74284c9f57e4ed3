/*
 * Adds the pay and restore buttons to the view click events, each with its OrderInfo.
 */
package pu.pdf.doc.pay.callback;

import android.view.View;

import pu.pdf.doc.pay.sku.OrderInfo;

public interface ViewPayListener extends ViewClickListener{

    void onPayButtonClick(View v, OrderInfo orderInfo);

    void onRestoreButtonClick(View v, OrderInfo orderInfo);

}

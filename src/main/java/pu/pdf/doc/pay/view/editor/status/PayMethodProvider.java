/*
 * Builds the editor's payment method list, pairing each label from editor_pay_method_arrays with
 * an icon by position.
 */
package pu.pdf.doc.pay.view.editor.status;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.sku.PayIcon;

public class PayMethodProvider {

    /**
     * 支付方式：Paytm 和 Google Pay
     */

    public static List<PayIcon> getPayMethods(Context context) {

        List<PayIcon> data = new ArrayList<>();

        String[] texts = context.getResources().getStringArray(R.array.editor_pay_method_arrays);

        // Icons follow label order, Paytm first and Google Pay second; the array must hold at most
        // two labels or the lookup runs past iconId.
        int[] iconId = new int[] {R.drawable.paytm, R.drawable.google_pay};

        for (int i = 0; i < texts.length; i++) {
            PayIcon payIcon = new PayIcon();
            payIcon.setText(texts[i]);
            payIcon.setIcon(context.getDrawable(iconId[i]));
            data.add(payIcon);
        }
        return data;
    }

}

/*
 * Unlocks by opening the billing pay page from the given context.
 */
package pu.pdf.doc.viewer.annotation.unlock;

import android.content.Context;

import pu.pdf.doc.pay.utils.Billing;

public class BillingUnlockAction implements UnlockAction {
    @Override
    public void run(Context context) {
        Billing.instance.openPayPageFromContext(context);
    }
}

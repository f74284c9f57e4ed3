/*
 * Logs an analytics event when the user cancels the login reminder shown before a conversion; no
 * other action is taken.
 */
package pu.pdf.doc.document.convert2;

import android.content.DialogInterface;
import android.os.Bundle;

import pu.pdf.doc.share.analytics.Analytics;

class ReminderCancelListener implements android.content.DialogInterface.OnClickListener {

    final ReminderCallback callback;

    ReminderCancelListener(ReminderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The event name and the item and action values are the same as the login button's except
        // for the item, so both buttons can be compared by the referring source.
        Bundle bundle = new Bundle();
        bundle.putString("item", "reminder_cancel_btn");
        bundle.putString("action", "click");
        bundle.putString("refer", callback.owner.refer);
        Analytics.logEventWithParams("convert_ops", bundle);
    }
}

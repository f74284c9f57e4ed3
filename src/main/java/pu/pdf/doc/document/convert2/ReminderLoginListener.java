/*
 * Handles the login button of the conversion reminder by starting the login flow from the picker
 * activity and logging an analytics click event.
 */
package pu.pdf.doc.document.convert2;

import android.content.DialogInterface;
import android.os.Bundle;

import pu.pdf.doc.share.analytics.Analytics;
import app.pdf.doc.share.util.LoginNavigator;

class ReminderLoginListener implements android.content.DialogInterface.OnClickListener {
    final ReminderCallback callback;

    ReminderLoginListener(ReminderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Login is started before logging; the conversion is not resumed here, so the user has to
        // pick the method again after logging in.
        LoginNavigator.startLoginFromContext(callback.owner.activity);
        Bundle bundle = new Bundle();
        bundle.putString("item", "reminder_login_btn");
        bundle.putString("action", "click");
        bundle.putString("refer", callback.owner.refer);
        Analytics.logEventWithParams("convert_ops", bundle);
    }
}

/*
 * Passes Home presses to a single listener. onReceive ignores every broadcast except
 * ACTION_CLOSE_SYSTEM_DIALOGS, reads that broadcast's reason extra, and calls the listener only
 * when the reason is the home-key value. Each call to setOnHomeKeyListener replaces the earlier
 * listener.
 */
package pu.pdf.doc.share.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS; tells its listener when the system closed the
 * dialogs because the Home key was pressed.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    public interface OnHomeKeyListener {
        void onHomeKeyPressed();
    }

    private OnHomeKeyListener listener;

    public void setOnHomeKeyListener(OnHomeKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        // A broadcast without a reason extra gives null, which never equals the home-key value, so
        // it is dropped. A Home press that arrives while no listener is set is also lost.
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) && listener != null) {
            listener.onHomeKeyPressed();
        }
    }
}

/*
 * Registers a receiver that forwards each broadcast for a set of actions to a callback, and sends
 * broadcasts restricted to this app's package. A receiver returned by registerActions is later
 * passed to unregister with the same context.
 */
package app.pdf.doc.share.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

public class BroadcastUtils {
    public interface ReceiverCallback {
        void onReceived(Context context, Intent intent);
    }

    /**
     * Returns the receiver even when context is null, in which case nothing was registered.
     */
    public static BroadcastReceiver registerActions(Context context,
            String[] actions,
            ReceiverCallback callback) {
        CallbackReceiver receiver = new CallbackReceiver(callback);
        IntentFilter filter = new IntentFilter();

        for (String action : actions) {
            filter.addAction(action);
        }

        if (context != null) {
            // From API 33 the receiver is registered as not exported, so other apps cannot deliver
            // broadcasts to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        return receiver;
    }

    public static void sendAction(Context context, String action) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(action);
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendActionWithExtras(Context context, String action, Bundle bundle) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(action);
        // Copies the bundle's entries into the intent's extras.
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Holds its callback for its whole lifetime, and a null callback turns every broadcast into a
     * no-op.
     */
    private static class CallbackReceiver extends BroadcastReceiver {
        private ReceiverCallback callback;

        public CallbackReceiver(ReceiverCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (callback != null) {
                callback.onReceived(context, intent);
            }
        }
    }
}

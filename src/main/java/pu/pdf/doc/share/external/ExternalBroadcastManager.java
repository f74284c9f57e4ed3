/*
 * Receives system broadcasts and, when a media volume is unmounted, runs each registered Task2 in
 * the order it was added. The listener list is static, so every receiver instance notifies the
 * same listeners, and the list keeps its entries across broadcasts until removeListener is called.
 */
package pu.pdf.doc.share.external;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.share.external.callback.Task2;

import java.util.ArrayList;
import java.util.List;

public class ExternalBroadcastManager extends BroadcastReceiver {
    public static final String TAG = ExternalBroadcastManager.class.getSimpleName();

    private static List<Task2> listeners = new ArrayList<Task2>();

    /**
     * Duplicates are rejected by equals, so a listener added twice still runs only once per
     * unmount event.
     */
    public static boolean addListener(Task2 l) {
        if (listeners.contains(l)) {
            return false;
        }
        return listeners.add(l);
    }

    public static boolean removeListener(Task2 l) {
        return listeners.remove(l);
    }

    private void notifyListeners() {
        for (Task2 l : listeners) {
            l.run();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Logger2.log(TAG, "ExternalBroadcast:" + action);
        // The action is logged before the null check, so a null action still leaves a log line.
        // Any action other than ACTION_MEDIA_UNMOUNTED reaches the default branch and notifies no
        // one.
        if (action == null) {
            return;
        }

        switch (action) {
            case Intent.ACTION_MEDIA_UNMOUNTED:
                notifyListeners();
                break;
            default:
                break;
        }
    }

}

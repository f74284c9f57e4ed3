/*
 * Removes the picture at the broadcast's integer extra "index" from the shared PictureListManager;
 * a missing extra, read as -1, or an index outside the current list is ignored.
 */
package pu.pdf.doc.picture.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pu.pdf.doc.picture.config.PictureListManager;

public class PicDelBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int index = intent.getIntExtra("index", -1);
        PictureListManager manager = PictureListManager.getInstance();
        if (index < 0 || index >= manager.getPictures().size()) {
            return;
        }
        manager.removePictureAt(index);
    }
}

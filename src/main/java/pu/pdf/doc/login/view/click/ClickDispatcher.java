/*
 * Binds a fixed list position to a shared ClickCallback, so one callback can tell which item's
 * view was clicked.
 */
package pu.pdf.doc.login.view.click;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    final ClickCallback callback;
    final int position;

    public ClickDispatcher(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ClickCallback {
        void onItemClick(int position, View v);
    }
}

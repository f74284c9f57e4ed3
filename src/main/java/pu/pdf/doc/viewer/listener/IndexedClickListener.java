/*
 * Forwards each click to one shared callback along with a position fixed at construction, so a
 * single callback can tell many views apart.
 */
package pu.pdf.doc.viewer.listener;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    final ClickCallback listener;
    final int position;

    public IndexedClickListener(ClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onViewClick(position, view);
    }

    public interface ClickCallback {
        void onViewClick(int position, View view);
    }
}

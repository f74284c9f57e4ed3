/*
 * Passes View clicks on to a callback together with an index fixed at construction, so one
 * callback can serve many views and tell them apart.
 */
package pu.pdf.doc.converter.library.listener;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    final IndexClickCallback callback;
    final int index;

    public IndexClickListener(IndexClickCallback callback, int i) {
        this.callback = callback;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.callback.onItemClick(this.index, v);
    }

    public interface IndexClickCallback {
        void onItemClick(int i, View view);
    }
}

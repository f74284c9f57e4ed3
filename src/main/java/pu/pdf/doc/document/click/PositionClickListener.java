/*
 * Wraps a shared item-click handler as a plain view click listener, so each row can report its own
 * fixed position.
 */
package pu.pdf.doc.document.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final OnItemClickListener listener;
    final int position;

    public PositionClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position reported is the one captured when the listener was built.
        listener.onItemClick(position, v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}

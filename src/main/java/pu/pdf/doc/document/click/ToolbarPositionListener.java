/*
 * Adapts the toolbar's left-button click to a shared handler by storing a fixed position, so one
 * handler can tell several buttons apart.
 */
package pu.pdf.doc.document.click;

import android.view.View;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public final class ToolbarPositionListener implements KSToolbar.OnLeftButtonClickListener {
    final ToolbarActionListener listener;
    final int position;

    public ToolbarPositionListener(ToolbarActionListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The stored position goes out unchanged on every click.
        listener.onToolbarItemClick(position, v);
    }

    public interface ToolbarActionListener {
        void onToolbarItemClick(int position, View v);
    }
}

/*
 * Adapts the toolbar's right-button click to a shared handler by remembering a fixed position, so
 * one handler can serve several buttons.
 */
package pu.pdf.doc.document.click;

import android.view.View;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public final class MenuPositionListener implements KSToolbar.OnRightButtonOneClickListener {
    final MenuActionListener listener;
    final int position;

    public MenuPositionListener(MenuActionListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at construction, so every click reports that same value along with
        // the clicked view.
        listener.onMenuItemClick(position, v);
    }

    public interface MenuActionListener {
        void onMenuItemClick(int position, View v);
    }
}

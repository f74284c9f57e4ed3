/*
 * Turns a click on a view into a callback that also gets a list position fixed at construction, so
 * one listener is made for each bound position.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final ItemClickCallback callback;
    final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}

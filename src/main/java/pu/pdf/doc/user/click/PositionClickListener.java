/*
 * Turns a View click into a callback that also receives a fixed position, so one callback can
 * serve many views, each wrapped with its own index.
 */
package pu.pdf.doc.user.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final OnPositionClickCallback listener;
    final int position;

    public PositionClickListener(OnPositionClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onPositionClick(position, v);
    }

    public interface OnPositionClickCallback {
        void onPositionClick(int position, View view);
    }
}

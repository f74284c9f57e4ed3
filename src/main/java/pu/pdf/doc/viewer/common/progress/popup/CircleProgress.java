/*
 * Wraps an inflated circle-progress layout in a ContentWindow over the reader. It offers show and
 * hide calls that do nothing when the popup is already in that state, and satisfies ProgressHolder
 * by hiding on release and returning itself as content.
 */
package pu.pdf.doc.viewer.common.progress.popup;

import android.view.LayoutInflater;
import android.view.View;

import pu.pdf.doc.share.R;
import pu.pdf.doc.viewer.BasePDFReader;

public class CircleProgress implements ProgressHolder {
    private View contentView;
    private ContentWindow popup;

    public CircleProgress(BasePDFReader context) {
        // The layout is inflated with no parent because ContentWindow adds it to its own window.
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.circle_progress_layout, null);
        this.popup = new ContentWindow(context);
        popup.setContentView(contentView);
    }

    @Override
    public void release() {
        hide();
    }

    public void hide() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void showIfHidden() {
        if (!isShowing()) {
            popup.show();
        }
    }

    @Override
    public CircleProgress getContent() {
        return this;
    }
}

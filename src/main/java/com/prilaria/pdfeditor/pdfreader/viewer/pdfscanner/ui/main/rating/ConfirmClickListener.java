/*
 * A click listener that hands every click, with its view, to the RateGuideDialog's onConfirmClick.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final RateGuideDialog dialog;

    public ConfirmClickListener(RateGuideDialog rateGuideDialog) {
        this.dialog = rateGuideDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onConfirmClick(view);
    }
}

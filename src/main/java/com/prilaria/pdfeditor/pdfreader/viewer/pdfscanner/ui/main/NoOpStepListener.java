/*
 * A CommentActionListener that keeps a presenter reference but does nothing on close, rate or
 * suggestion clicks; showRateGuide passes it to the rate dialog.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating.CommentActionListener;

class NoOpStepListener implements CommentActionListener {
    final MainPresenter presenter;

    NoOpStepListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCloseClick() {}

    @Override
    public void onRateClick() {}

    @Override
    public void onSuggestionClick() {}
}

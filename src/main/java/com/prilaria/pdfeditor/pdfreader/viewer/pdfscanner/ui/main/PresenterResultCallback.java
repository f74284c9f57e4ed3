/*
 * Adapts MainPresenter to a two-argument Kotlin function: invoke casts both arguments to Boolean,
 * forwards them to onConfirmResult and returns null.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main;

import kotlin.jvm.functions.Function2;

public final class PresenterResultCallback implements Function2 {
    public final MainPresenter presenter;

    public PresenterResultCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object result, Object closeApp) {
        this.presenter.onConfirmResult((Boolean)result, (Boolean)closeApp);
        return null;
    }
}

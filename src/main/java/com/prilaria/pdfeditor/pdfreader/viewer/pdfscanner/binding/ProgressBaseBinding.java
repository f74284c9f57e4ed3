/*
 * Abstract binding holder that publishes the title, subtitle and percent text views and the
 * progress bar of a progress layout as final public fields, assigned once from the subclass
 * constructor.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView percentView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    /**
     * Parameters come in title, subtitle, percent, progress-bar order, which differs from the slot
     * numbers the subclass reads them from.
     */
    protected ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , android.widget.TextView percentView
        , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.percentView = percentView;
        this.progressBar = progressBar;
    }
}

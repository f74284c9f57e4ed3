/*
 * Holds four CheckLineImgView fields, stroke1 to stroke4, for a stroke-width picker. The protected
 * constructor stores them in the given order after ViewDataBinding setup, and StrokeWidthBinding
 * supplies them.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.check.CheckLineImgView;

public abstract class StrokeWidthBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CheckLineImgView stroke1;
    @NonNull
    public final CheckLineImgView stroke2;
    @NonNull
    public final CheckLineImgView stroke3;
    @NonNull
    public final CheckLineImgView stroke4;

    /**
     * All four parameters share one type, so argument order alone decides which field holds which
     * view.
     */
    protected StrokeWidthBaseBinding(Object bindingComponent, View root, int localFieldCount,
        CheckLineImgView stroke1, CheckLineImgView stroke2, CheckLineImgView stroke3, CheckLineImgView stroke4) {
        super(bindingComponent, root, localFieldCount);
        this.stroke1 = stroke1;
        this.stroke2 = stroke2;
        this.stroke3 = stroke3;
        this.stroke4 = stroke4;
    }
}

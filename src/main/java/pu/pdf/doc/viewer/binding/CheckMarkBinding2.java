/*
 * Abstract holder for a layout whose one referenced view is a CheckMarkView; it declares no
 * variable setters and leaves the local field count to the subclass.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;

public abstract class CheckMarkBinding2 extends ViewDataBinding {

    @NonNull
    public final CheckMarkView checkMark;

    protected CheckMarkBinding2(Object bindingComponent, View root, int localFieldCount
        , CheckMarkView checkMark
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkMark = checkMark;
    }

}

/*
 * Base binding for label management that keeps a container and a label name view, plus a
 * LabelManagementViewModel reference. Concrete subclasses supply that reference through
 * setLabelManager.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.label.labelManagement.LabelManagementViewModel;

public abstract class LabelManagementBinding extends ViewDataBinding {
    /**
     * Protected, so a subclass's setter and binding pass can read it directly.
     */
    protected LabelManagementViewModel mLabelManager;

    public final LinearLayout mContainer;

    public final TextView mLabelName;

    protected LabelManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LinearLayout Container, TextView LabelName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mContainer = Container;
        this.mLabelName = LabelName;
    }

    public abstract void setLabelManager(LabelManagementViewModel LabelManager);
}

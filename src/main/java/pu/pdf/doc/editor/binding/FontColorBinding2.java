/*
 * Concrete binding for a row of three colour swatches inside a LinearLayout root. The constructor
 * maps the inflated views into an array, hands the swatches to ColorPickerBinding and schedules
 * one rebind. The layout declares no variables and no observed fields, so a binding pass only
 * clears the dirty flag, and every variable id is refused.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.ui.widgets.view.CircleColorView;

public class FontColorBinding2 extends ColorPickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each swatch id gets its own array slot; slot 0 is left for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.font_color_black, 1);
        sViewsWithIds.put(R.id.font_color_red, 2);
        sViewsWithIds.put(R.id.font_color_blue, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FontColorBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FontColorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (black) becomes thirdColor, slot 3 (blue) becomes secondColor and slot 2 (red)
        // becomes firstColor; zero local fields means nothing is observed.
        super(bindingComponent, root, 0
            , (CircleColorView) bindings[1]
            , (CircleColorView) bindings[3]
            , (CircleColorView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push to the views, so a pass only marks the binding clean, and
            // hasPendingBindings stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

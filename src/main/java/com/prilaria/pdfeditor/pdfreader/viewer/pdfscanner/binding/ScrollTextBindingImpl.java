/*
 * Binds a scrolling text layout to a base class that takes six views, two of which are passed as
 * null. The ScrollView root sits in slot 0, the text view in slot 1 and a further text view in
 * slot 2, while the header, subtitle and title come from the id table. setVariable and
 * onFieldChange never set a dirty bit, so the bit that invalidateAll sets is what starts a pass.
 * Such a pass writes null text into the header and the body text view.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.common.stub.Placeholder;

public class ScrollTextBindingImpl extends ScrollContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 are found by id; slots 0 to 2 are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 3);
        sViewsWithIds.put(R.id.subtitleView, 4);
        sViewsWithIds.put(R.id.titleView, 5);
    }
    /**
     * The body text view in slot 1 is held here rather than in the base class, so the binding
     * writes to it through this field.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView textView;
    @NonNull
    private final android.widget.ScrollView scrollView2;

    private long mDirtyFlags = -1L;
    public ScrollTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScrollTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is slot 2 first, then two nulls, then header, subtitle and title from
        // slots 3 to 5; the base-class fields fed by the nulls hold no view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , null
            , null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.headerView.setTag(null);
        // The root and body text view are cast from slots 0 and 1 only after the base-class call,
        // which has already filled headerView.
        this.scrollView2 = (android.widget.ScrollView) bindings[0];
        this.scrollView2.setTag(null);
        this.textView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 falls inside mask 3, which executeBindings tests, so a full invalidation
            // clears both text views on the next pass when no placeholder is set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that the check below sees a single value of the placeholder.
        Placeholder model = this.mPlaceholder;
        if ((dirtyFlags & 3) != 0) {
            if (model != null) {
                // binding a non-null model is not supported
                throw null;
            }
            // Null text is written rather than anything taken from the placeholder, which leaves
            // the header and body empty after each pass that reaches here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerView, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}

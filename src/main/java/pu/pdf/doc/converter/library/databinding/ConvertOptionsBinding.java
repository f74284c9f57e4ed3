/*
 * Binds a five-view bottom item layout to a Convert2PicPreviewViewModel held in model and turns
 * taps into model calls. The constructor maps the views, builds three numbered IndexClickListener
 * objects and calls invalidateAll, whose binding pass attaches them. A tap comes back through
 * onItemClick, which calls navigatePrimary, navigateSecondary or navigateTertiary on whatever
 * model is set at that moment.
 */
package pu.pdf.doc.converter.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.converter.library.listener.IndexClickListener;
import pu.pdf.doc.converter.library.pdf2pic.viewmodel.Convert2PicPreviewViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class ConvertOptionsBinding extends ItemBottomBinding implements IndexClickListener.IndexClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The value -1 keeps hasPendingBindings true until the constructor's invalidateAll sets 2,
     * which is bit 0x2, a full rebind. Bit 0x1 marks a new model.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout firstLayout;
    @NonNull
    private final LinearLayout secondLayout;
    @Nullable
    private final View.OnClickListener onClickAction2;
    @Nullable
    private final View.OnClickListener onClickAction3;
    @Nullable
    private final View.OnClickListener onClickAction1;

    public ConvertOptionsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 and 1 are the two inner LinearLayouts, 2 is the title, 3 is the subtitle and 4
        // is the container handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ConvertOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Each mapped view's tag is cleared, and setRootTag then attaches this binding to the root
        // view.
        this.container.setTag(null);
        this.firstLayout = (LinearLayout) bindings[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (LinearLayout) bindings[1];
        this.secondLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickAction2 = new IndexClickListener(this, 2);
        this.onClickAction3 = new IndexClickListener(this, 3);
        this.onClickAction1 = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is ever registered and there is nothing to
        // react to.
        return false;
    }

    @Override
    public void setModel(@Nullable Convert2PicPreviewViewModel Model) {
        this.model = Model;
        synchronized (this) {
            // Only bit 0x1 is set, and executeBindings acts on bit 0x2 alone, so a new model
            // changes no view. The model is read by onItemClick on the next tap.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(pu.pdf.doc.converter.library.BindingIds.model);
        super.requestRebind();
    }

    /**
     * A null model makes the tap do nothing, and an index outside 1 to 3 matches no case.
     */
    @Override
    public final void onItemClick(int index, View view) {
        boolean modelJavaLangObjectNull = false;
        switch (index) {
            case 1: {
                Convert2PicPreviewViewModel modelPresenterClickEveryPageJavaLangObjectNull = model;
                modelJavaLangObjectNull = (modelPresenterClickEveryPageJavaLangObjectNull) != (null);
                if (modelJavaLangObjectNull) {
                    modelPresenterClickEveryPageJavaLangObjectNull.navigatePrimary();
                }
                break;
            }
            case 2: {
                Convert2PicPreviewViewModel modelPresenterClickEveryThreePageJavaLangObjectNull = model;
                modelJavaLangObjectNull = (modelPresenterClickEveryThreePageJavaLangObjectNull) != (null);
                if (modelJavaLangObjectNull) {
                    modelPresenterClickEveryThreePageJavaLangObjectNull.navigateSecondary();
                }
                break;
            }
            case 3: {
                Convert2PicPreviewViewModel modelPresenterClickSelfDefineJavaLangObjectNull = model;
                modelJavaLangObjectNull = (modelPresenterClickSelfDefineJavaLangObjectNull) != (null);
                if (modelJavaLangObjectNull) {
                    modelPresenterClickSelfDefineJavaLangObjectNull.navigateTertiary();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change made during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This runs only after invalidateAll: container taps go to index 3, title taps to index 1
        // and subtitle taps to index 2.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.container, onClickAction3);
            ViewAdapters.setOnSafeClickListener(this.titleText, onClickAction1);
            ViewAdapters.setOnSafeClickListener(this.subtitleText, onClickAction2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BindingIds.model is accepted, and it returns true. Other ids return false, and a
        // value of another type fails the cast.
        if (pu.pdf.doc.converter.library.BindingIds.model == variableId) {
            setModel((Convert2PicPreviewViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

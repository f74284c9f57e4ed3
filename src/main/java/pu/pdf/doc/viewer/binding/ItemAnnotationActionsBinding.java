/*
 * Binds a row of three TextView actions for one annotation. Clicking an action calls edit,
 * add-reply or delete on the current AnnotationViewHolder. Each view gets an IndexedClickListener
 * that carries an index, and all three report back to onViewClick, which switches on that index.
 * setInfo only stores the holder; the listeners are attached in executeBindings when the 0x2 flag
 * set by invalidateAll is present.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.annotation.popup.holder.AnnotationViewHolder;
import pu.pdf.doc.viewer.listener.IndexedClickListener;

public class ItemAnnotationActionsBinding extends AnnotationInfoBinding implements IndexedClickListener.ClickCallback {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x2 marks a full rebind and is set by invalidateAll; bit 0x1 marks a changed holder and
     * is set by setInfo. The field starts at -1, so every bit reads as dirty.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout root;
    // listeners
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;

    // ---- brain ------ start ------

    // runs when update view
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setInfo call that arrives
        // meanwhile sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // firstText gets index 3 (delete), secondText gets index 1 (edit) and thirdText gets
            // index 2 (add reply). A setInfo call on its own sets only 0x1 and does not attach
            // these again.
            ViewAdapters.setOnSafeClickListener(this.firstText, thirdClickListener);
            ViewAdapters.setOnSafeClickListener(this.secondText, firstClickListener);
            ViewAdapters.setOnSafeClickListener(this.thirdText, secondClickListener);
        }
    }

    // marks all bindings dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // true if pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // ---- brain ------ end ------

    // ---- callbacks ------ start ------

    // view click listener
    @Override
    public final void onViewClick(int index, @Nullable View view) {
        // The annotation field is read at click time, so a holder set later by setInfo is used
        // without attaching new listeners. A null holder makes the click do nothing, and indexes
        // other than 1 to 3 are ignored.
        switch (index) {
        case 1: {
            AnnotationViewHolder holder = annotation;
            if (holder != null) {
                holder.onEdit();
            }
            break;
        }
        case 2: {
            AnnotationViewHolder holder = annotation;
            if (holder != null) {
                holder.onAddReply();
            }
            break;
        }
        case 3: {
            AnnotationViewHolder holder = annotation;
            if (holder != null) {
                holder.onDelete();
            }
            break;
        }
        }
    }
    // ---- callbacks ------ end ------

    // ---- setters ------ start ------

    // set value
    @Override
    public void setInfo(@Nullable AnnotationViewHolder info) {
        // The field is written before the dirty bit and the notification, then a rebind is
        // requested. The notification uses BR.annotation, while setVariable matches BR.info.
        this.annotation = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.annotation);
        super.requestRebind();
    }
    // ---- setters ------ end ------

    // ---- constructor ------ start ------

    public ItemAnnotationActionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAnnotationActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three TextViews come from slots 3, 1 and 2 of the four-slot array, in that order,
        // and the root is in slot 0.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new IndexedClickListener(this, 1);
        secondClickListener = new IndexedClickListener(this, 2);
        thirdClickListener = new IndexedClickListener(this, 3);
        invalidateAll();
    }
    // ---- constructor ------ end ------

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true only for BR.info; any other variable ID is left unset and reported as
        // false.
        boolean variableSet = true;
        if (pu.pdf.doc.viewer.BR.info == variableId) {
            setInfo((AnnotationViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

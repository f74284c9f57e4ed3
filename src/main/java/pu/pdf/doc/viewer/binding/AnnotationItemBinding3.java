/*
 * Data binding for one annotation list item, wiring two click handlers from an
 * AnnotationViewHolder view model. The constructor maps the layout's views into an eight-slot
 * array and hands them to the parent binding. setViewModel sets dirty bit 0 and invalidateAll sets
 * bit 1; executeBindings takes and clears those bits under the lock, then attaches the listeners.
 * The left icon gets a shared IndexedClickListener that calls back into onViewClick to open the
 * text editor. The container gets a reused OnClickListenerImpl that opens the info dialog, or null
 * when no view model is set.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.popup.holder.AnnotationViewHolder;
import pu.pdf.doc.viewer.listener.IndexedClickListener;

public class AnnotationItemBinding3 extends AnnotationItemBinding2 implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 7 are found by view id; slots 0 and 1 hold the container and the left icon,
        // whose tags are cleared after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_page_index, 2);
        sViewsWithIds.put(R.id.tv_pdf_annotation_item_divide, 3);
        sViewsWithIds.put(R.id.iv_annotation_type, 4);
        sViewsWithIds.put(R.id.tv_annotation_type, 5);
        sViewsWithIds.put(R.id.tv_annotation_mark, 6);
        sViewsWithIds.put(R.id.tv_annotation_content, 7);
    }

    private AnnotationItemBinding3.OnClickListenerImpl mCallback;
    private final View.OnClickListener mClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 2.
     */
    private long mDirtyFlags = -1L;

    public AnnotationItemBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7 used by the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AnnotationItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor: slot 1 is the left icon, slot 0
        // the container, and slots 2 to 7 the id-mapped views.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[4],
                (LinearLayout) bindings[0], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[5],
                (TextView) bindings[2], (View) bindings[3]);
        this.ivIconLeft.setTag(null);
        this.llContainer.setTag(null);
        setRootTag(root);
        // The class is its own ClickCallback, so a click on the icon comes back through
        // onViewClick with id 1; onViewClick does not look at the id.
        this.mClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, dropping a pending bit 0; that is harmless because
            // both masks in executeBindings include bit 1.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AnnotationViewHolder viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // ORed in, so a pending full rebind is kept.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onViewClick(int id, View view) {
        // Read once into a local, so the null check and the call use the same reference.
        final AnnotationViewHolder viewModel = mViewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.showTextEditor(view);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared together, so a change that lands during binding sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AnnotationViewHolder viewModel = mViewModel;
        AnnotationItemBinding3.OnClickListenerImpl viewModelHandleClickAndroidViewViewOnClickListener = null;

        // bit 0: view model changed, bit 1: full rebind
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                // One listener is created lazily and then reused on every rebind; with a null view
                // model the local stays null and the container's listener is cleared.
                viewModelHandleClickAndroidViewViewOnClickListener = ((mCallback == null)) ? (mCallback = new AnnotationItemBinding3.OnClickListenerImpl()) : mCallback;
                viewModelHandleClickAndroidViewViewOnClickListener = viewModelHandleClickAndroidViewViewOnClickListener.setAnnotationItem(viewModel);
            }
        }
        if ((dirtyFlags & 2) != 0) {
            // Example: after only setViewModel the flags are 1, so just the container listener is
            // updated; after invalidateAll they are 2, and both listeners are set.
            ViewAdapters.setOnSafeClickListener(this.ivIconLeft, this.mClickListener);
        }
        if ((dirtyFlags & 3) != 0) {
            ViewAdapters.setOnSafeClickListener(this.llContainer, viewModelHandleClickAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private AnnotationViewHolder annotationItem;

        public OnClickListenerImpl setAnnotationItem(AnnotationViewHolder value) {
            this.annotationItem = value;
            // Returning null for a null item lets the caller clear the click listener instead of
            // attaching one with nothing to call.
            return ((value == null)) ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.annotationItem.showInfoDialog(v);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false so the caller knows it was not applied.
        if (pu.pdf.doc.viewer.BR.viewModel == variableId) {
            setViewModel((AnnotationViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

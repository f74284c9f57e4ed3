/*
 * Binds a font-loading overlay: a FrameLayout holding a TextView and a PDFLoadProgress whose
 * visibilities follow the FontViewModel's fontLoadFailed flag. The constructor maps the three
 * views, builds one click listener and schedules a full bind. executeBindings reads the view model
 * and registers its ObservableBoolean as local field 0, so later changes come back through
 * onFieldChange, then flips which of the two views shows. Clicking the text calls
 * refreshFontList(false) on the view model.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.font.FontViewModel;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.view.PDFLoadProgress;

public class PdfLoadingBinding extends EditorBaseBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, the three views are located only by their binding tags, in slots 0 to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final PDFLoadProgress mboundView2;
    // listeners
    private final View.OnClickListener mCallback1;

    public PdfLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PdfLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the fontLoadFailed observable, tracked as field 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (PDFLoadProgress) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; 0x1 is set when fontLoadFailed changes.
                mDirtyFlags = 0x4L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFontLoadFailed((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFontLoadFailed(ObservableBoolean ViewModelFontLoadFailed, int fieldId) {
        // Only a whole-object change (BR._all) marks the flag dirty, and that is how an
        // ObservableBoolean reports a new value; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives mid-pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelFontLoadFailedTextVisibility = 0;
        int viewModelFontLoadFailedProgressVisibility = 0;
        ObservableBoolean viewModelFontLoadFailed = null;
        FontViewModel viewModel = this.viewModel;

        // 0x7 covers 0x1 (a fontLoadFailed change), 0x2 and 0x4 (a full rebind).
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelFontLoadFailed = viewModel.fontLoadFailed;
            }
            // Re-registers field 0 against the current observable, or drops the old registration
            // when it is null, so the binding follows a swapped view model.
            updateRegistration(0, viewModelFontLoadFailed);

            boolean viewModelFontLoadFailedGet = false;
            // A missing view model or observable counts as not failed, so the progress view shows.
            if (viewModelFontLoadFailed != null) {
                viewModelFontLoadFailedGet = viewModelFontLoadFailed.get();
            }

            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFontLoadFailedGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // the retry text shows when loading failed, the progress otherwise
            viewModelFontLoadFailedTextVisibility = viewModelFontLoadFailedGet ? View.VISIBLE : View.GONE;
            viewModelFontLoadFailedProgressVisibility = viewModelFontLoadFailedGet ? View.GONE : View.VISIBLE;
        }
        // The listener is final, so it is attached only on a full rebind and never on a flag
        // change.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewAdapters.setOnSafeClickListener(this.mboundView1, mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both views are updated in the same pass, so one of them is VISIBLE and the other
            // GONE.
            this.mboundView1.setVisibility(viewModelFontLoadFailedTextVisibility);
            this.mboundView2.setVisibility(viewModelFontLoadFailedProgressVisibility);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        // localize variables for thread safety
        FontViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The view model is read at click time, so a click while it is null does nothing; position
        // is ignored because mCallback1 is the only listener.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.refreshFontList(false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted here, so setVariable always returns false.
        return false;
    }
}

/*
 * Binds a text-box editing layout whose only variable is a TextBoxViewModel. The constructor maps
 * the root and five views, clears the binding tags of the root, icon and title, and builds two
 * PositionClickListener instances with this binding as the callback. The first executeBindings
 * pass, triggered by invalidateAll, attaches them to the icon and the title. A click reaches
 * onItemClick with an id, and the view model is read at that moment, so setting or replacing the
 * model never requires the listeners to be reattached.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.binding.ViewAdapters;

public class TextBoxBinding extends ItemTextBinding implements com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these three views lack binding expressions. Indices 1 and 2 go to views found
        // through their binding tags, and index 0 is the root.
        sViewsWithIds.put(R.id.text_box_top_ll, 3);
        sViewsWithIds.put(R.id.text_box_title_tv, 4);
        sViewsWithIds.put(R.id.text_box_bottom_fl, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final ImageView mIconView;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mListenerApply;
    @NonNull
    private final android.view.View.OnClickListener mListenerClose;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public TextBoxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TextBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[5]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
                , (LinearLayout) bindings[3]
                );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mIconView = (ImageView) bindings[1];
        this.mIconView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mListenerApply = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 2);
        mListenerClose = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which is the bit executeBindings checks before attaching
                // listeners. Bit 0x1, set by setViewModel, is not checked there because clicks
                // read the view model directly.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable pu.pdf.doc.editor.textbox.TextBoxViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.textBoxViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a change made during
        // this pass marks a new batch instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Tapping the icon goes through listener id 1, so it calls goBack. Tapping the title
            // uses id 2 and calls applyEdit.
            ViewAdapters.setOnSafeClickListener(this.mIconView, mListenerClose);
            ViewAdapters.setOnSafeClickListener(this.titleText, mListenerApply);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int id, android.view.View callbackArg_0) {
        boolean viewModelNotNull = false;
        // With a null view model, either click does nothing instead of calling into the model.
        switch(id) {
            case 2: {
                // viewModel != null
                viewModelNotNull = viewModel != null;
                // viewModel.applyEdit()
                if (viewModelNotNull) {
                    viewModel.applyEdit();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelNotNull = viewModel != null;
                // viewModel.goBack()
                if (viewModelNotNull) {
                    viewModel.goBack();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other variable id, so the caller learns that the variable does not
        // belong to this layout.
        if (BR.textBoxViewModel == variableId) {
            setViewModel((pu.pdf.doc.editor.textbox.TextBoxViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

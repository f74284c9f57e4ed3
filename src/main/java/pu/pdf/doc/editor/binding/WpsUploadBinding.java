/*
 * Binds a document title bar inside a RelativeLayout root to a TitleBarViewModel. The constructor
 * maps fifteen view slots into the ToolbarBinding fields and builds six position-numbered click
 * listeners, and the first full bind attaches one to each icon. A click reaches onItemClick, which
 * switches on the position and calls the matching view-model action. The view model is read at
 * click time, so setViewModel needs no rebind of the listeners. Nothing here is observed, so
 * onFieldChange always reports no change.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.editor.shell.toolbar.titlebar.TitleBarViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.common.view.FlowScrollView;

public class WpsUploadBinding extends ToolbarBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 14 are found by id, slots 1 to 6 (the icons) only by their binding tags, and
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pdf_title_bar, 7);
        sViewsWithIds.put(R.id.pdf_title_content, 8);
        sViewsWithIds.put(R.id.ll_upload_wps_progress_text, 9);
        sViewsWithIds.put(R.id.tv_upload_wps_cloud_progress, 10);
        sViewsWithIds.put(R.id.tv_upload_wps_cancel, 11);
        sViewsWithIds.put(R.id.v_mask, 12);
        sViewsWithIds.put(R.id.bottom_item, 13);
        sViewsWithIds.put(R.id.ll_decrypt_tip, 14);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    public WpsUploadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root, six icons and eight ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private WpsUploadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields. Slot order differs from field order: icon slots 6, 1, 2, 5, 3, 4 become
        // firstIcon to sixthIcon; slot 7 is rightBar, 8 titleBar, 9 leftBar, 10 subtitleText, 11
        // titleText, 12 maskView, 13 scrollView and 14 bottomBar.
        super(bindingComponent, root, 0
            , (FlowScrollView) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (View) bindings[12]
            );
        // Only the root and the six tag-located icons have their tags cleared.
        this.firstIcon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.fifthIcon.setTag(null);
        this.fourthIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.sixthIcon.setTag(null);
        this.thirdIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new PositionClickListener(this, 6);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        // The listeners exist before this call, so the first bind can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; setViewModel sets 0x1.
                mDirtyFlags = 0x2L;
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
        // No observable is registered here, so nothing is ever reported as changed.
        return false;
    }

    @Override
    public void setViewModel(@Nullable TitleBarViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // executeBindings has no branch for 0x1; the listeners already read viewModel when
            // clicked, so a new view model takes effect at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock, so bits set during the pass
        // are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are final, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each icon's listener number picks a case in onItemClick: firstIcon 6 addBookmark,
            // secondIcon 1 handleBack, thirdIcon 2 onMoreClicked, fourthIcon 5 showOutline,
            // fifthIcon 3 showSearch, sixthIcon 4 showThumbnails.
            ViewAdapters.setOnSafeClickListener(this.firstIcon, mCallback6);
            ViewAdapters.setOnSafeClickListener(this.secondIcon, mCallback1);
            ViewAdapters.setOnSafeClickListener(this.thirdIcon, mCallback2);
            ViewAdapters.setOnSafeClickListener(this.fourthIcon, mCallback5);
            ViewAdapters.setOnSafeClickListener(this.fifthIcon, mCallback3);
            ViewAdapters.setOnSafeClickListener(this.sixthIcon, mCallback4);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The view model is read once into a local, so every case tests and calls the same
        // reference.
        TitleBarViewModel viewModel = this.viewModel;


        // A position outside 1 to 6 does nothing, and each case does nothing while viewModel is
        // null.
        switch(position) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.handleBack();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // This is the only action that is passed the clicked view.
                    viewModel.onMoreClicked(callbackArg_0);
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showSearch();
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showThumbnails();
                }
                break;
            }
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showOutline();
                }
                break;
            }
            case 6: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.addBookmark();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted, cast to TitleBarViewModel; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((TitleBarViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds the PDF page manager screen to a ThumbnailPreviewViewModel. Seven PositionClickListeners
 * route taps on the toolbar and footer views to view model actions through onItemClick. The view
 * model's confirmOnExit switches the screen between two modes, changing the subtitle text and
 * which frames are visible, and its paymentRequired ObservableBoolean shows or hides the menu
 * icon. Changes arrive as dirty bits from setViewModel, from the observed paymentRequired flag and
 * from invalidateAll; executeBindings takes and clears them under a lock and updates only the view
 * groups whose bits are set.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.binding.ViewAdapters;

public class PdfPageManagerBinding extends DocumentListBinding implements com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bits: 0x1 means paymentRequired changed, 0x2 means a view model was set, 0x4 means full
     * invalidation. The starting value -1 lasts only until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * An unnamed row from the layout, shown and hidden with confirmOnExit along with thirdFrame
     * and footerLayout.
     */
    private final LinearLayout mboundView7;
    /**
     * Each mClickCallbackN carries sourceId N; executeBindings decides which view each one is
     * attached to.
     */
    private final android.view.View.OnClickListener mClickCallback3;
    private final android.view.View.OnClickListener mClickCallback1;
    private final android.view.View.OnClickListener mClickCallback6;
    private final android.view.View.OnClickListener mClickCallback4;
    private final android.view.View.OnClickListener mClickCallback2;
    private final android.view.View.OnClickListener mClickCallback7;
    private final android.view.View.OnClickListener mClickCallback5;

    static {
        // Slots 12 to 19 are found by id (rl_title, tv_save, ll_bottom_tool, the create, rotate,
        // delete and extract icons, and recycler_content). Slots 0 to 11 come from tagged views,
        // twenty slots in all.
        sViewsWithIds.put(R.id.rl_title, 12);
        sViewsWithIds.put(R.id.tv_save, 13);
        sViewsWithIds.put(R.id.ll_bottom_tool, 14);
        sViewsWithIds.put(R.id.iv_create, 15);
        sViewsWithIds.put(R.id.iv_rotate, 16);
        sViewsWithIds.put(R.id.iv_delete, 17);
        sViewsWithIds.put(R.id.iv_extract, 18);
        sViewsWithIds.put(R.id.recycler_content, 19);
    }

    public PdfPageManagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private PdfPageManagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for paymentRequired.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[11]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[2]
        );
        // Each of the twelve tag-mapped views in slots 0 to 11 has its binding tag cleared once
        // mapped.
        this.firstFrame.setTag(null);
        this.secondFrame.setTag(null);
        this.thirdFrame.setTag(null);
        this.fourthFrame.setTag(null);
        this.fifthFrame.setTag(null);
        this.shareIcon.setTag(null);
        this.favoriteIcon.setTag(null);
        this.menuIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // The listeners are built with this binding as callback before invalidateAll, so the first
        // pass has them to install.
        mClickCallback3 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 3);
        mClickCallback1 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 1);
        mClickCallback6 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 6);
        mClickCallback4 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 4);
        mClickCallback2 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 2);
        mClickCallback7 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 7);
        mClickCallback5 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 5);
        // Schedules the first pass with 0x4, which installs the listeners and computes every view
        // from the view model that is still null.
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
            // 0x4 alone passes the 0x7, 0x6 and 0x4 tests in executeBindings, so every view group
            // is refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is paymentRequired as registered in executeBindings; any other id is
        // ignored.
        switch (localFieldId) {
            case 0:
                return onChangeObservableFlag(
                        (androidx.databinding.ObservableBoolean) object
                        , fieldId);
        }
        return false;
    }

    private boolean onChangeObservableFlag(
            androidx.databinding.ObservableBoolean observable, int fieldId) {
        // Only BR._all, reported when the flag's value is set, marks 0x1. Example: setting
        // paymentRequired to true gives flags 0x1, so the next pass skips the 0x6 work, leaves the
        // title and frames alone and shows menuIcon.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailPreviewViewModel viewModel) {
        // confirmOnExit is read only when this bit or 0x4 is set. A change to it therefore appears
        // only after setViewModel or invalidateAll is called again.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding under BR.viewModel, the id that setVariable accepts.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailPreviewViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Routing: 1 to onBackPressed (shareIcon), 2 to onColumnClick (favoriteIcon), 3 to
        // onCompleteClicked (footerLayout), 4 to addBlankPage (firstFrame), 5 to
        // rotateSelectedPages (fifthFrame), 6 to deleteSelectedPages (secondFrame), 7 to
        // extractPages (fourthFrame). The view model is read once; each case does nothing while it
        // is null, and an unknown id is ignored.
        switch (sourceId) {
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCompleteClicked();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackPressed();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.deleteSelectedPages();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.addBlankPage();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onColumnClick();
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.extractPages();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.rotateSelectedPages();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change during this pass sets new
        // bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailPreviewViewModel viewModel = this.viewModel;
        // viewModel.paymentRequired
        androidx.databinding.ObservableBoolean viewModelPaymentRequired = null;
        // viewModel.getConfirmOnExit()
        boolean viewModelGetConfirmOnExit = false;
        // viewModelPaymentRequired.get()
        boolean viewModelPaymentRequiredGet = false;
        // viewModel.paymentRequired != null ? viewModel.paymentRequired.get() : false
        boolean viewModelPaymentRequiredJavaLangObjectNullViewModelPaymentRequiredGetViewModelPaymentRequiredFalse = false;
        // viewModel.getConfirmOnExit() ? @string/pdf_page_manager : @string/pdf_title_bar_thumbnail
        java.lang.String viewModelGetConfirmOnExitViewModelGetStringViewModelGetConfirmOnExitAndroidStringPdfPageManagerViewModelGetStringViewModelGetConfirmOnExitElseAndroidStringPdfTitleBarThumbnail = null;
        // viewModel.getConfirmOnExit() ? View.GONE : View.VISIBLE
        int viewModelGetConfirmOnExitViewViewGoneViewViewVisible = 0;
        // viewModel.paymentRequired != null ? viewModel.paymentRequired.get() : false ? View.VISIBLE : View.GONE
        int viewModelPaymentRequiredJavaLangObjectNullViewModelPaymentRequiredGetViewModelPaymentRequiredFalseViewViewVisibleViewViewGone = 0;
        // viewModel.getConfirmOnExit() ? View.VISIBLE : View.GONE
        int viewModelGetConfirmOnExitViewViewVisibleViewViewGone = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                // A null view model leaves confirmOnExit false: thumbnail title and favorite icon
                // shown, thirdFrame, footer and the row hidden.
                if (viewModel != null) {
                    // read viewModel.getConfirmOnExit()
                    viewModelGetConfirmOnExit = viewModel.getConfirmOnExit();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelGetConfirmOnExit) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }


                // Example: confirmOnExit true makes thirdFrame, footerLayout and mboundView7
                // VISIBLE, makes favoriteIcon GONE and sets the subtitle to pdf_page_manager.
                // False reverses each of these and uses pdf_title_bar_thumbnail, loaded through
                // subtitleText's resources.
                viewModelGetConfirmOnExitViewViewVisibleViewViewGone = ((viewModelGetConfirmOnExit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewModelGetConfirmOnExitViewViewGoneViewViewVisible = ((viewModelGetConfirmOnExit) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.getConfirmOnExit() ? @string/pdf_page_manager : @string/pdf_title_bar_thumbnail
                viewModelGetConfirmOnExitViewModelGetStringViewModelGetConfirmOnExitAndroidStringPdfPageManagerViewModelGetStringViewModelGetConfirmOnExitElseAndroidStringPdfTitleBarThumbnail = ((viewModelGetConfirmOnExit) ? (subtitleText.getResources().getString(R.string.pdf_page_manager))
                        : (subtitleText.getResources().getString(R.string.pdf_title_bar_thumbnail)));
            }
            // paymentRequired is re-read for every cause, because a new view model brings a
            // different observable.
            if (viewModel != null) {
                // read viewModel.paymentRequired
                viewModelPaymentRequired = viewModel.paymentRequired;
            }
            // Moves the slot-0 listener to the current flag, or drops it when the view model or
            // its flag is null. Only the bound view model's flag can then trigger onFieldChange.
            updateRegistration(0, viewModelPaymentRequired);


            if (viewModelPaymentRequired != null) {
                // read viewModel.paymentRequired.get()
                viewModelPaymentRequiredGet = viewModelPaymentRequired.get();
            }
            // read viewModel.paymentRequired != null ? viewModel.paymentRequired.get() : false
            viewModelPaymentRequiredJavaLangObjectNullViewModelPaymentRequiredGetViewModelPaymentRequiredFalse = ((viewModelPaymentRequired != null) ? (viewModelPaymentRequiredGet) : (false));
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelPaymentRequiredJavaLangObjectNullViewModelPaymentRequiredGetViewModelPaymentRequiredFalse) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read viewModel.paymentRequired != null ? viewModel.paymentRequired.get() : false ? View.VISIBLE : View.GONE
            viewModelPaymentRequiredJavaLangObjectNullViewModelPaymentRequiredGetViewModelPaymentRequiredFalseViewViewVisibleViewViewGone = ((viewModelPaymentRequiredJavaLangObjectNullViewModelPaymentRequiredGetViewModelPaymentRequiredFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are installed only on full invalidation; thirdFrame and menuIcon get no
        // listener here.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.firstFrame, mClickCallback4);
            ViewAdapters.setOnSafeClickListener(this.secondFrame, mClickCallback6);
            ViewAdapters.setOnSafeClickListener(this.fourthFrame, mClickCallback7);
            ViewAdapters.setOnSafeClickListener(this.fifthFrame, mClickCallback5);
            ViewAdapters.setOnSafeClickListener(this.shareIcon, mClickCallback1);
            ViewAdapters.setOnSafeClickListener(this.favoriteIcon, mClickCallback2);
            ViewAdapters.setOnSafeClickListener(this.footerLayout, mClickCallback3);
        }
        // Runs for 0x2 or 0x4 only. A pass caused solely by paymentRequired (0x1) leaves these
        // views and the subtitle untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.thirdFrame.setVisibility(viewModelGetConfirmOnExitViewViewVisibleViewViewGone);
            this.favoriteIcon.setVisibility(viewModelGetConfirmOnExitViewViewGoneViewViewVisible);
            this.footerLayout.setVisibility(viewModelGetConfirmOnExitViewViewVisibleViewViewGone);
            this.mboundView7.setVisibility(viewModelGetConfirmOnExitViewViewVisibleViewViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelGetConfirmOnExitViewModelGetStringViewModelGetConfirmOnExitAndroidStringPdfPageManagerViewModelGetStringViewModelGetConfirmOnExitElseAndroidStringPdfTitleBarThumbnail);
        }
        // Runs for any bit. menuIcon is VISIBLE only when the view model and its paymentRequired
        // flag are non-null and the flag is true; otherwise it is GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.menuIcon.setVisibility(viewModelPaymentRequiredJavaLangObjectNullViewModelPaymentRequiredGetViewModelPaymentRequiredFalseViewViewVisibleViewViewGone);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; another id returns false, and a value of the wrong type
        // fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailPreviewViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

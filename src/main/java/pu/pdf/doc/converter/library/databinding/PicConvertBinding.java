/*
 * Binds the picture conversion preview screen to a Convert2PicPreviewViewModel held in presenter.
 * executeBindings reads six observables from the presenter: pageNumber, pageSelectable,
 * cardEnabled, loading, converted and title. It registers each one as a local field, so its
 * changes come back through onFieldChange, and writes them into a background, visibility, text and
 * enabled state. Each source owns one bit of dirtyFlags, and each block in executeBindings runs
 * only when its own bit, the presenter bit or the full-rebind bit is set. Taps on nine views go
 * through numbered IndexClickListener objects to onItemClick, which calls the presenter that is
 * current at the moment of the tap.
 */
package pu.pdf.doc.converter.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.listener.IndexClickListener;
import pu.pdf.doc.converter.library.pdf2pic.viewmodel.Convert2PicPreviewViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.recycler.KRecyclerView;
import pu.pdf.doc.share.ui.widgets.view.AutoAdjustTextView;

public class PicConvertBinding extends PicConvertBaseBinding implements IndexClickListener.IndexClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views are reached by resource id instead of a binding tag. Each id gets a fixed
        // slot in the bindings array, 12 to 19, after the tagged views in slots 0 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_title_bar, 12);
        sViewsWithIds.put(R.id.iv_more, 13);
        sViewsWithIds.put(R.id.ll_bottom_card, 14);
        sViewsWithIds.put(R.id.sw_qr_code, 15);
        sViewsWithIds.put(R.id.sw_card_word, 16);
        sViewsWithIds.put(R.id.ll_model, 17);
        sViewsWithIds.put(R.id.rv_model, 18);
        sViewsWithIds.put(R.id.preview_bottom_bar, 19);
    }

    /**
     * Bits 0x1 to 0x20 stand for pageNumber, pageSelectable, cardEnabled, loading, converted and
     * title. Bit 0x40 marks a new presenter and 0x80 marks invalidateAll. The value -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll sets 0x80.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout moreLayout;
    @NonNull
    private final FrameLayout overlayFrame;
    @NonNull
    private final RelativeLayout modelItemLayout;
    @NonNull
    private final RelativeLayout qrCodeLayout;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    @Nullable
    private final View.OnClickListener qrCodeClickListener;
    @Nullable
    private final View.OnClickListener moreClickListener;
    @Nullable
    private final View.OnClickListener backClickListener;
    @Nullable
    private final View.OnClickListener titleClickListener;
    @Nullable
    private final View.OnClickListener hintClickListener;
    @Nullable
    private final View.OnClickListener modelClickListener;
    @Nullable
    private final View.OnClickListener cardClickListener;
    @Nullable
    private final View.OnClickListener rootClickListener;

    public PicConvertBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots hold the twelve tagged views and the eight id-mapped ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private PicConvertBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching registration ids 0 to 5 in
        // executeBindings and the cases in onFieldChange. The casts fix which slot becomes which
        // base-class view; for example, slot 0 is rootLayout and slot 11 is titleText.
        super(bindingComponent, root, 6
                , (AutoAdjustTextView) bindings[11]
                , (ImageView) bindings[1]
                , (ImageView) bindings[13]
                , (AutoAdjustTextView) bindings[4]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[12]
                , (KRecyclerView) bindings[6]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[18]
                , (Switch) bindings[16]
                , (Switch) bindings[15]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (AutoAdjustTextView) bindings[3]
        );
        // Tags are cleared on views mapped from the tagged slots 0 to 11, and setRootTag then
        // attaches this binding to the root view.
        this.titleText.setTag(null);
        this.backIcon.setTag(null);
        this.qrCodeText.setTag(null);
        this.moreLayout = (LinearLayout) bindings[2];
        this.moreLayout.setTag(null);
        this.overlayFrame = (FrameLayout) bindings[5];
        this.overlayFrame.setTag(null);
        this.modelItemLayout = (RelativeLayout) bindings[7];
        this.modelItemLayout.setTag(null);
        this.qrCodeLayout = (RelativeLayout) bindings[8];
        this.qrCodeLayout.setTag(null);
        this.cardRecycler.setTag(null);
        this.rootLayout.setTag(null);
        this.confirmText.setTag(null);
        this.hintText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        this.cancelClickListener = new IndexClickListener(this, 8);
        this.qrCodeClickListener = new IndexClickListener(this, 6);
        this.moreClickListener = new IndexClickListener(this, 4);
        this.backClickListener = new IndexClickListener(this, 2);
        this.titleClickListener = new IndexClickListener(this, 9);
        this.hintClickListener = new IndexClickListener(this, 7);
        this.modelClickListener = new IndexClickListener(this, 5);
        this.cardClickListener = new IndexClickListener(this, 3);
        this.rootClickListener = new IndexClickListener(this, 1);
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
            // 128 is bit 0x80, which is part of every mask in executeBindings. The next pass
            // therefore rereads all six observables and also attaches the click listeners.
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, so 0 is pageNumber and 5 is title.
        // Each helper sets the matching dirty bit and returns true so that a rebind is requested;
        // an unknown id returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeModelIndex((ObservableInt) object, fieldId);
            }
            case 1: {
                return onChangeQrCodeChecked((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeCardWordChecked((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return onChangeMoreVisible((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onChangeTitleVisible((ObservableBoolean) object, fieldId);
            }
            case 5: {
                // The cast to ObservableField<String> is unchecked; in executeBindings, slot 5
                // only ever receives presenter.title.
                return onChangeTitle((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeModelIndex(ObservableInt PresenterModelIndex, int fieldId) {
        // Only a notification carrying BindingIds.all marks the bit. Any other fieldId returns
        // false and leaves the views as they are. The five helpers below follow the same pattern
        // with bits 0x2 to 0x20.
        if (fieldId == pu.pdf.doc.converter.library.BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeQrCodeChecked(ObservableBoolean PresenterQrCodeChecked, int fieldId) {
        if (fieldId == pu.pdf.doc.converter.library.BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardWordChecked(ObservableBoolean PresenterCardWordChecked, int fieldId) {
        if (fieldId == pu.pdf.doc.converter.library.BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMoreVisible(ObservableBoolean PresenterMoreVisible, int fieldId) {
        if (fieldId == pu.pdf.doc.converter.library.BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleVisible(ObservableBoolean PresenterTitleVisible, int fieldId) {
        if (fieldId == pu.pdf.doc.converter.library.BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> PresenterTitle, int fieldId) {
        if (fieldId == pu.pdf.doc.converter.library.BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable Convert2PicPreviewViewModel Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 0x40 is in every mask of executeBindings, so a new presenter rereads all six
            // observables. The click listeners are not reattached, because they read presenter at
            // tap time.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(pu.pdf.doc.converter.library.BindingIds.model);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        boolean presenterJavaLangObjectNull = false;
        // Each case reads presenter at tap time and does nothing when it is null, and an index
        // outside 1 to 9 matches no case. Indices 5, 6 and 7 all call onModelClicked, and 3 and 8
        // both call onCardClicked, so those views reach the presenter through the same method.
        switch (index) {
            case 1: {
                Convert2PicPreviewViewModel presenterClickRootLayoutJavaLangObjectNull = presenter;
                presenterJavaLangObjectNull = (presenterClickRootLayoutJavaLangObjectNull) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterClickRootLayoutJavaLangObjectNull.openPageSelection();
                }
                break;
            }
            case 2: {
                Convert2PicPreviewViewModel presenterClickBackJavaLangObjectNull = presenter;
                presenterJavaLangObjectNull = (presenterClickBackJavaLangObjectNull) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterClickBackJavaLangObjectNull.onBackPressed2();
                }
                break;
            }
            case 3: {
                Convert2PicPreviewViewModel presenterClickCardWordJavaLangObjectNull = presenter;
                presenterJavaLangObjectNull = (presenterClickCardWordJavaLangObjectNull) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterClickCardWordJavaLangObjectNull.onCardClicked();
                }
                break;
            }
            case 4: {
                Convert2PicPreviewViewModel presenterClickMoreJavaLangObjectNull = presenter;
                presenterJavaLangObjectNull = (presenterClickMoreJavaLangObjectNull) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterClickMoreJavaLangObjectNull.onExportClicked();
                }
                break;
            }
            case 5: {
                Convert2PicPreviewViewModel presenterClickModelJavaLangObjectNull = presenter;
                presenterJavaLangObjectNull = (presenterClickModelJavaLangObjectNull) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterClickModelJavaLangObjectNull.onModelClicked();
                }
                break;
            }
            case 6: {
                Convert2PicPreviewViewModel presenterClickQrCodeJavaLangObjectNull = presenter;
                presenterJavaLangObjectNull = (presenterClickQrCodeJavaLangObjectNull) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterClickQrCodeJavaLangObjectNull.onModelClicked();
                }
                break;
            }
            case 7: {
                Convert2PicPreviewViewModel presenterClickRemindJavaLangObjectNull = presenter;
                presenterJavaLangObjectNull = (presenterClickRemindJavaLangObjectNull) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterClickRemindJavaLangObjectNull.onModelClicked();
                }
                break;
            }
            case 8: {
                Convert2PicPreviewViewModel presenterClickCancelJavaLangObjectNull = presenter;
                presenterJavaLangObjectNull = (presenterClickCancelJavaLangObjectNull) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterClickCancelJavaLangObjectNull.onCardClicked();
                }
                break;
            }
            case 9: {
                Convert2PicPreviewViewModel presenterClickTitleJavaLangObjectNull = presenter;
                presenterJavaLangObjectNull = (presenterClickTitleJavaLangObjectNull) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterClickTitleJavaLangObjectNull.convert();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a snapshot of the flags and zeroing them under the lock means a change that
            // arrives during this pass sets new bits and is handled by a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Convert2PicPreviewViewModel presenter = this.presenter;
        int converterModelIndexGet0 = 0;
        int converterModelQrCodeChecked = 0;
        boolean converterIsQrCodeChecked = false;
        ObservableBoolean converterModelCardWordChecked = null;
        boolean converterIsCardWordChecked = false;
        String presenterTitleGet = null;
        ObservableInt presenterModelIndex = null;
        ObservableBoolean converterQrCodeChecked = null;
        ObservableField<String> presenterTitle = null;
        String descriptionTextAndroidStringPdf_2_convert_pic_produce_long_picDescriptionTextAndroidStringPdf_2_convert_pic_produce_page_pics = null;
        ObservableBoolean presenterIsConverted = null;
        ObservableBoolean presenterCardWordChecked = null;
        int converterQrCodeCheckedViewHintTextAndroidViewViewGONEHintTextAndroidViewViewVISIBLE = 0;
        boolean presenterIsConverting = false;
        boolean presenterIsCompressing = false;
        // Every mask includes 0x40 and 0x80, so a new presenter or invalidateAll rereads
        // everything; otherwise a block runs only for its own source bit. For example, if only
        // pageSelectable changed, dirtyFlags is 0x2. Then 0x2 & 0xc2 is nonzero, while 0x2 & 0xc1,
        // 0xc4, 0xc8, 0xd0 and 0xe0 are all zero, so only that block reads. The view updates below
        // use the same masks, so the default values of skipped locals never reach their views.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (presenter != null) {
                    // read presenter.modelIndex
                    presenterModelIndex = presenter.pageNumber;
                }
                // This registers pageNumber as local field 0 so its changes reach
                // onChangeModelIndex. With a null presenter the call gets null, which drops any
                // observable held in that slot before.
                updateRegistration(0, presenterModelIndex);

                if (presenterModelIndex != null) {
                    // read presenter.modelIndex.get()
                    converterModelIndexGet0 = presenterModelIndex.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (presenter != null) {
                    // read presenter.isLongPic
                    converterQrCodeChecked = presenter.pageSelectable;
                }
                updateRegistration(1, converterQrCodeChecked);

                if (converterQrCodeChecked != null) {
                    // read presenter.isLongPic.get()
                    converterIsQrCodeChecked = converterQrCodeChecked.get();
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (converterIsQrCodeChecked) {
                        dirtyFlags |= 0x800L | 0x2000L;
                    } else {
                        dirtyFlags |= 0x400L | 0x1000L;
                    }
                }

                // read pu.pdf.doc.converter.library.R.string.pdf_convert_pic_produce_long_pic : pu.pdf.doc.converter.library.R.string.pdf_convert_pic_produce_page_pics
                descriptionTextAndroidStringPdf_2_convert_pic_produce_long_picDescriptionTextAndroidStringPdf_2_convert_pic_produce_page_pics = (converterIsQrCodeChecked) ? (descriptionText.getResources().getString(R.string.pdf_convert_pic_produce_long_pic)) : (descriptionText.getResources().getString(R.string.pdf_convert_pic_produce_page_pics));
                // Together with the string chosen just above, a true pageSelectable gives
                // descriptionText the pdf_convert_pic_produce_long_pic string and makes hintText
                // visible. A false value, or a missing presenter or observable, gives
                // pdf_convert_pic_produce_page_pics and GONE.
                converterModelQrCodeChecked = (converterIsQrCodeChecked) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (presenter != null) {
                    // read presenter.isCardWord
                    converterModelCardWordChecked = presenter.cardEnabled;
                }
                updateRegistration(2, converterModelCardWordChecked);

                if (converterModelCardWordChecked != null) {
                    // read presenter.isCardWord.get()
                    converterIsCardWordChecked = converterModelCardWordChecked.get();
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (converterIsCardWordChecked) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // A true cardEnabled shows confirmText, and a false or missing value hides it with
                // GONE. confirmText.VISIBLE and confirmText.GONE are the static View constants
                // read through the instance.
                converterQrCodeCheckedViewHintTextAndroidViewViewGONEHintTextAndroidViewViewVISIBLE = (converterIsCardWordChecked) ? (confirmText.VISIBLE) : (confirmText.GONE);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (presenter != null) {
                    // read presenter.isConverting
                    presenterIsConverted = presenter.loading;
                }
                updateRegistration(3, presenterIsConverted);

                // A null presenter or loading observable leaves presenterIsConverting false.
                if (presenterIsConverted != null) {
                    // read presenter.isConverting.get()
                    presenterIsConverting = presenterIsConverted.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (presenter != null) {
                    // read presenter.isConverted
                    presenterCardWordChecked = presenter.converted;
                }
                // A null presenter or converted observable counts as not converted, so
                // presenterIsCompressing becomes true. That value then becomes the enabled state
                // for qrCodeText, moreLayout and hintText.
                updateRegistration(4, presenterCardWordChecked);

                // read !presenter.isConverted.get()
                presenterIsCompressing = !(presenterCardWordChecked != null ? presenterCardWordChecked.get() : false);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (presenter != null) {
                    // read presenter.title
                    presenterTitle = presenter.title;
                }
                // A missing title leaves presenterTitleGet null, and that null is what is then set
                // on titleText.
                updateRegistration(5, presenterTitle);

                if (presenterTitle != null) {
                    // read presenter.title.get()
                    presenterTitleGet = presenterTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // titleText receives the loading flag through ViewAdapters.setAlphaAndEnabled. This
            // runs for bit 0x8 and on presenter or full rebinds.
            ViewAdapters.setAlphaAndEnabled(this.titleText, presenterIsConverting);
        }
        // Listeners are attached only on a full rebind. Because onItemClick reads presenter when a
        // view is tapped, the listeners need no update when the presenter changes.
        if ((dirtyFlags & 0x80L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.titleText, this.titleClickListener);
            ViewAdapters.setOnSafeClickListener(this.backIcon, this.backClickListener);
            ViewAdapters.setOnSafeClickListener(this.qrCodeText, this.moreClickListener);
            ViewAdapters.setOnSafeClickListener(this.moreLayout, this.cardClickListener);
            ViewAdapters.setOnSafeClickListener(this.modelItemLayout, this.modelClickListener);
            ViewAdapters.setOnSafeClickListener(this.qrCodeLayout, this.qrCodeClickListener);
            ViewAdapters.setOnSafeClickListener(this.rootLayout, this.rootClickListener);
            ViewAdapters.setOnSafeClickListener(this.confirmText, this.cancelClickListener);
            ViewAdapters.setOnSafeClickListener(this.hintText, this.hintClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, presenterTitleGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            ViewAdapters.setAlphaAndEnabled(this.qrCodeText, presenterIsCompressing);
            ViewAdapters.setAlphaAndEnabled(this.moreLayout, presenterIsCompressing);
            ViewAdapters.setAlphaAndEnabled(this.hintText, presenterIsCompressing);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The pageNumber value is used as a color int. For example, the value 0, which is the
            // default when the presenter or observable is missing, makes convertColorToDrawable
            // return a fully transparent ColorDrawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.cardRecycler, androidx.databinding.adapters.Converters.convertColorToDrawable(converterModelIndexGet0));
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.confirmText.setVisibility(converterQrCodeCheckedViewHintTextAndroidViewViewGONEHintTextAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.hintText.setVisibility(converterModelQrCodeChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionTextAndroidStringPdf_2_convert_pic_produce_long_picDescriptionTextAndroidStringPdf_2_convert_pic_produce_page_pics);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The presenter variable is addressed by BindingIds.model, the same id that setPresenter
        // notifies. Other ids return false, and a value that is not a Convert2PicPreviewViewModel
        // fails the cast.
        if (pu.pdf.doc.converter.library.BindingIds.model == variableId) {
            setPresenter((Convert2PicPreviewViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

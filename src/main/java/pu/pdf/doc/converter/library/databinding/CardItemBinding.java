/*
 * Binds a card-style item layout to a Convert2PicPreviewViewModel. The presenter's pageTotal
 * observable gives the text color of the two text views, and its pageNumber observable gives the
 * card container's background color. Setting the presenter, invalidating, or a change in either
 * observable sets dirty bits and requests a rebind. executeBindings then re-reads and re-registers
 * only the observables whose masks match.
 */
package pu.pdf.doc.converter.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import pu.pdf.doc.converter.library.BindingIds;
import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.pdf2pic.viewmodel.Convert2PicPreviewViewModel;

/**
* 卡片样式item
*
*/
public class CardItemBinding extends PicItemBaseBinding {
	
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 3 of the mapped array hold the tagged views, and these ids fill slots 4 to 6,
     * which is why mapBindings is asked for seven slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_card_code, 4);
        sViewsWithIds.put(R.id.ll_card_word, 5);
        sViewsWithIds.put(R.id.iv_footer, 6);
    }
    // views
    private final LinearLayout rootLayout;
    private final RelativeLayout cardContainer;
    private final TextView codeText;
    private final TextView wordText;

    public CardItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two observables registered under ids 0 and 1; slots 4, 6
        // and 5 go to the base class as its two image views and its linear layout.
        super(bindingComponent, root, 2
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardContainer = (RelativeLayout) bindings[1];
        this.cardContainer.setTag(null);
        this.codeText = (TextView) bindings[2];
        this.codeText.setTag(null);
        this.wordText = (TextView) bindings[3];
        this.wordText.setTag(null);
        setRootTag(root);
        // The 0x8 bit set by invalidateAll falls under both masks in executeBindings, so the first
        // pass applies both the background and the text colors.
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTextColor((ObservableInt) object, fieldId);
            case 1 :
                return onChangeBackgroundState((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextColor(ObservableInt TextColor, int fieldId) {
        // Only a whole-object change id marks bit 0x1; any other property id returns false and
        // leaves the flags alone.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBackgroundState(ObservableInt BackgroundState, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable Convert2PicPreviewViewModel Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 0x4 lies in both masks, so a new presenter makes both observables be re-read and
            // re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.previewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step keeps any bits set during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundStateGetBackgroundState = 0;
        int pageTotalGetTextColor = 0;
        ObservableInt backgroundState = null;
        ObservableInt pageTotal = null;

        Convert2PicPreviewViewModel presenter = this.presenter;
        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is 0x1 (pageTotal changed), 0x4 (presenter set) and 0x8 (invalidated). A
            // pageTotal change alone gives 0x1, which passes here but fails the 0xe check, so only
            // the text colors are reapplied. Without a presenter the color stays 0.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read presenter.pageTotal
                    pageTotal = presenter != null ? presenter.pageTotal : null;
                    updateRegistration(0, pageTotal);


                    if (pageTotal != null) {
                        // read presenter.pageTotal.get()
                        pageTotalGetTextColor = pageTotal.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read presenter.pageNumber
                    backgroundState = presenter != null ? presenter.pageNumber : null;
                    updateRegistration(1, backgroundState);


                    if (backgroundState != null) {
                        // read presenter.pageNumber.get()
                        backgroundStateGetBackgroundState = backgroundState.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The pageNumber int is wrapped as a color drawable and set as the container
            // background.
            ViewBindingAdapter.setBackground(this.cardContainer, Converters.convertColorToDrawable(backgroundStateGetBackgroundState));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.codeText.setTextColor(pageTotalGetTextColor);
            this.wordText.setTextColor(pageTotalGetTextColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.previewModel == variableId) {
            // Any other id returns false; a value of the wrong type makes the cast throw.
            setPresenter((Convert2PicPreviewViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

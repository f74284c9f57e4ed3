/*
 * Binds the text style toolbar to a FontViewModel. Six taps become handler calls, three
 * ObservableBooleans and a colour LiveData drive the button states and the check-mark colour, and
 * hasPendingAttribute switches the bar between its tools and a panel title. Setting a handler, or
 * calling invalidateAll, schedules executeBindings. That pass re-reads the handler, re-registers
 * the four observables in local slots 0 to 3 and updates only the views whose dirty bits are set.
 * Observable changes arrive through onFieldChange, which maps each slot to one bit, so a single
 * value change re-runs only its own block.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.editor.font.FontViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;

public class TextStyleBinding extends StyleItemBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * The two id-only views, the divider and the font content frame, sit at slots 8 and 9 of the
     * ten-slot array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_divide_line, 8);
        sViewsWithIds.put(R.id.fl_font_content, 9);
    }

    private final LinearLayoutCompat rootLayout;

    private final View.OnClickListener onClickSixth;

    private final View.OnClickListener onClickFourth;

    private final View.OnClickListener onClickSecond;

    private final View.OnClickListener onClickFifth;

    private final View.OnClickListener onClickThird;

    private final View.OnClickListener onClickFirst;

    /**
     * Bit map: 0x1 canDecrease, 0x2 canIncrease, 0x4 downloadEnabled, 0x8 selectedColor, 0x10
     * handler, 0x20 full rebind. Starts with every bit set.
     */
    private long mDirtyFlags = -1L;

    public TextStyleBinding(DataBindingComponent bindingComponent, View view) {
        // Slots: 0 root, 1 imageSecond, 2 imageFifth, 3 imageFirst, 4 imageFourth, 5 imageThird, 6
        // checkMark, 7 title, 8 divider, 9 container.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, INCLUDES, sViewsWithIds));
    }

    /**
     * Slot 3, the selected colour. A change reported as BR._all sets 0x8 and returns true, which
     * makes ViewDataBinding request a rebind; any other field id returns false and marks nothing.
     */
    private boolean onChangeLiveValue(androidx.lifecycle.MutableLiveData<Integer> LiveValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, canIncrease; same rule as above, with bit 0x2.
     */
    private boolean onChangeSecondFlag(ObservableBoolean SecondFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, downloadEnabled; same rule, with bit 0x4.
     */
    private boolean onChangeThirdFlag(ObservableBoolean ThirdFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, canDecrease; same rule, with bit 0x1.
     */
    private boolean onChangeFirstFlag(ObservableBoolean FirstFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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
            // 32 is 0x20, and every block mask in executeBindings (0x30, 0x31, 0x32, 0x34, 0x38)
            // includes it. A full rebind therefore recomputes every value and reattaches the
            // listeners; for example, 0x20 & 0x34 = 0x20, which is non-zero.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration in executeBindings. The cast for each slot must match the
        // object registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSecondFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeThirdFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLiveValue((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setHandler(FontViewModel Handler) {
        this.mHandler = Handler;

        synchronized(this) {
            // Bit 0x10 recomputes every handler-derived value. The listeners stay attached because
            // they need only bit 0x20 and read mHandler at tap time.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Each position maps to a handler call through the view it is attached to: 1 imageSecond
        // calls onFontSelectionRequested, 2 imageFifth onDownloadConfirmed, 3 imageFirst
        // onDownloadDismissed, 4 imageFourth onIncreaseFontSize, 5 imageThird onDecreaseFontSize
        // and 6 checkMark onDownloadCancelClicked. Each is skipped when no handler is set.
        switch (position) {
            case 1: {
                FontViewModel Handler = mHandler;
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;

                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onFontSelectionRequested();

                }
                break;
            }
            case 2: {
                FontViewModel Handler = mHandler;
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;

                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onDownloadConfirmed();
                }
                break;
            }
            case 3: {
                FontViewModel Handler = mHandler;
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;

                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onDownloadDismissed();
                }
                break;
            }
            case 4: {
                FontViewModel Handler = mHandler;
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;

                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onIncreaseFontSize();
                }
                break;
            }
            case 5: {
                FontViewModel Handler = mHandler;
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;

                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onDecreaseFontSize();
                }
                break;
            }
            case 6: {
                FontViewModel Handler = mHandler;
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;

                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onDownloadCancelClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Take and clear the flags under the lock; a change that lands mid-pass sets its bit
            // again and causes another pass.
            mDirtyFlags = 0;
        }
        // Every local starts at false, 0 or null. With a null handler the four tools are shown,
        // the title is hidden and the arrow stays at 0. Both size buttons get false, and the check
        // mark is painted black.
        int IconViewVISIBLETitleTextVISIBLERotationAsOne = 0;
        int IconViewINVISIBLETitleTextINVISIBLERotationAsZero = 0;
        int IconViewVISIBLETitleTextVISIBLERotationAsOne_1 = 0;
        FontViewModel Handler = mHandler;
        LiveData HandlerLiveSelectedColor = null;
        Integer HandlerLiveSelectedColorGetValue = null;
        int colorColorBlacktran = 0;
        ObservableBoolean HandlerCanDecrease = null;
        boolean HandlerJavaLangObjectNullCanDecr = false;
        ObservableBoolean HandlerCanIncrease = null;
        boolean HandlerJavaLangObjectNullCanIncr = false;
        ObservableBoolean HandlerDownloadEnabled_1 = null;
        boolean HandlerJavaLangObjectNullDownl = false;
        boolean IconViewVISIBLEForTagLessThan_1 = false;
        boolean HandlerJavaLangObjectNullHasPen = false;
        boolean HandlerHasPendingAttributeHandle = false;
        int colorV = 0;

        if ((dirtyFlags & 0x3fL) != 0) {

                // Bits 0x10 or 0x20 mean the handler may differ, so hasPendingAttribute is read
                // again to pick the bar layout.
                if ((dirtyFlags & 0x30L) != 0) {

                        if (Handler != null) {
                            // read Handler.hasPendingAttribute()
                            HandlerHasPendingAttributeHandle = Handler.hasPendingAttribute();
                            // read Handler.hasPendingAttribute()
                            HandlerJavaLangObjectNullHasPen = Handler.hasPendingAttribute();
                        }
                    if((dirtyFlags & 0x30L) != 0) {
                        if(HandlerHasPendingAttributeHandle) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    if((dirtyFlags & 0x30L) != 0) {
                        if(HandlerJavaLangObjectNullHasPen) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                    // Trace: with hasPendingAttribute true, the four tools get GONE, the title
                    // gets VISIBLE and the arrow turns 90 degrees. With false they get VISIBLE,
                    // GONE and 0.
                    IconViewVISIBLETitleTextVISIBLERotationAsOne = ((HandlerHasPendingAttributeHandle) ? (View.VISIBLE) : (View.GONE));
                    IconViewINVISIBLETitleTextINVISIBLERotationAsZero = ((HandlerHasPendingAttributeHandle) ? (View.GONE) : (View.VISIBLE));
                    IconViewVISIBLETitleTextVISIBLERotationAsOne_1 = ((HandlerJavaLangObjectNullHasPen) ? (90) : (0));
                }

                if ((dirtyFlags & 0x31L) != 0) {

                        if (Handler != null) {
                            // read Handler.canDecrease
                            HandlerCanDecrease = Handler.canDecrease;
                        }
                        // Registering on every pass lets slot 0 follow whatever ObservableBoolean
                        // the current handler holds; passing null drops the earlier listener for
                        // that slot.
                        updateRegistration(0, HandlerCanDecrease);

                        if (HandlerCanDecrease != null) {
                            // read Handler.canDecrease.get()
                            HandlerJavaLangObjectNullCanDecr = HandlerCanDecrease.get();
                        }
                }

                if ((dirtyFlags & 0x32L) != 0) {

                        if (Handler != null) {
                            // read Handler.canIncrease
                            HandlerCanIncrease = Handler.canIncrease;
                        }
                        // Slot 1 is rebound the same way for canIncrease.
                        updateRegistration(1, HandlerCanIncrease);

                        if (HandlerCanIncrease != null) {
                            // read Handler.canIncrease.get()
                            HandlerJavaLangObjectNullCanIncr = HandlerCanIncrease.get();
                        }
                }

                if ((dirtyFlags & 0x34L) != 0) {

                        if (Handler != null) {
                            // read Handler.downloadEnabled
                            HandlerDownloadEnabled_1 = Handler.downloadEnabled;
                        }
                        // Slot 2 follows downloadEnabled.
                        updateRegistration(2, HandlerDownloadEnabled_1);

                        if (HandlerDownloadEnabled_1 != null) {
                            // read Handler.downloadEnabled.get()
                            HandlerJavaLangObjectNullDownl = HandlerDownloadEnabled_1.get();
                        }
                }

                if ((dirtyFlags & 0x38L) != 0) {

                        if (Handler != null) {
                            // read Handler.selectedColor
                            HandlerLiveSelectedColor = Handler.selectedColor;
                        }
                        // The LiveData variant of registration puts the colour in slot 3.
                        updateLiveDataRegistration(3, HandlerLiveSelectedColor);

                        if (HandlerLiveSelectedColor != null) {
                            // read Handler.selectedColor.getValue()
                            HandlerLiveSelectedColorGetValue = (Integer) HandlerLiveSelectedColor.getValue();
                        }

                    // safeUnbox turns a null value into 0, so an unset colour and a stored 0 reach
                    // the next step identically.
                    colorV = safeUnbox(HandlerLiveSelectedColorGetValue);

                    // no color selected yet falls back to black
                    IconViewVISIBLEForTagLessThan_1 = (colorV) == (0);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(IconViewVISIBLEForTagLessThan_1) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                    // 0 becomes 0xff000000, opaque black. Any other value, such as 0xffff0000,
                    // passes through unchanged.
                    colorColorBlacktran = ((IconViewVISIBLEForTagLessThan_1) ? (0xff000000) : (colorV));
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only on a full rebind; the listener objects are final, so a new handler
            // never requires replacing them.
            ViewAdapters.setOnSafeClickListener(this.checkMark, onClickSixth);
            ViewAdapters.setOnSafeClickListener(this.imageFirst, onClickThird);
            ViewAdapters.setOnSafeClickListener(this.imageSecond, onClickFirst);
            ViewAdapters.setOnSafeClickListener(this.imageThird, onClickFifth);
            ViewAdapters.setOnSafeClickListener(this.imageFourth, onClickFourth);
            ViewAdapters.setOnSafeClickListener(this.imageFifth, onClickSecond);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.checkMark.setVisibility(IconViewINVISIBLETitleTextINVISIBLERotationAsZero);
            this.imageFirst.setVisibility(IconViewINVISIBLETitleTextINVISIBLERotationAsZero);
            this.imageThird.setVisibility(IconViewINVISIBLETitleTextINVISIBLERotationAsZero);
            this.imageFourth.setVisibility(IconViewINVISIBLETitleTextINVISIBLERotationAsZero);
            this.titleText.setVisibility(IconViewVISIBLETitleTextVISIBLERotationAsOne);
            // View.setRotation exists only from API 11 on, so the rotation is skipped below that
            // level.
            if (getBuildSdkInt() >= 11) {
                this.imageSecond.setRotation((float) IconViewVISIBLETitleTextVISIBLERotationAsOne_1);
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.checkMark.setMainColor(colorColorBlacktran);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Both theme colours are resolved from resources on each pass and handed, with the
            // downloadEnabled value, to the adapter.
            ViewAdapters.applySelectedColor(this.imageFirst, HandlerJavaLangObjectNullDownl, getColorFromResource(this.imageFirst, R.color.public_theme_blue_select), getColorFromResource(this.imageFirst, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // imageFourth (increase) follows canIncrease, and imageThird (decrease) below follows
            // canDecrease.
            ViewAdapters.setAlphaAndEnabled(this.imageFourth, HandlerJavaLangObjectNullCanIncr);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ViewAdapters.setAlphaAndEnabled(this.imageThird, HandlerJavaLangObjectNullCanDecr);
        }
    }

    private TextStyleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 matches the four observable slots, 0 to 3, used in
        // executeBindings.
        super(bindingComponent, root, 4
            , (CheckMarkView) bindings[6]
            , (FrameLayout) bindings[9]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[7]
            , (View) bindings[8]
            );

        // These calls clear the tags used to locate each bound view. The divider and container
        // were found by id, and no tag is cleared for them.
        this.checkMark.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.imageFourth.setTag(null);
        this.imageFifth.setTag(null);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Each listener carries its position back to onItemClick; onClickSixth, for instance,
        // carries 6 and is attached to checkMark.
        onClickSixth = new PositionClickListener(this, 6);
        onClickFourth = new PositionClickListener(this, 4);
        onClickSecond = new PositionClickListener(this, 2);
        onClickFifth = new PositionClickListener(this, 5);
        onClickThird = new PositionClickListener(this, 3);
        onClickFirst = new PositionClickListener(this, 1);
        // Sets 0x20 so the first pass binds every view and attaches every listener.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only handler is accepted; any other id returns false.
        if (BR.handler == variableId) {
            setHandler((FontViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

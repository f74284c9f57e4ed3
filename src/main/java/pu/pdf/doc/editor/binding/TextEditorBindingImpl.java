/*
 * Concrete binding for the text formatting panel. It maps a 20-slot view array to fields and
 * routes twelve kinds of click to the FontMainFragment presenter. The constructor reads views from
 * the array built by ViewDataBinding.mapBindings, clears their tags and creates twelve
 * PositionClickListener objects. Each listener gets this object as callback and a number from 1 to
 * 12. The constructor ends with invalidateAll, so the next executeBindings attaches the listeners
 * through ViewAdapters.setOnSafeClickListener. onItemClick then receives a listener's number and
 * picks the presenter method. dirtyFlags is shared between setters and the bind pass and is only
 * touched while synchronized on this object.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.font.FontMainFragment;
import pu.pdf.doc.editor.font.FontViewModel;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;

/**
 * 文字编辑 的 配置面板
 */
public class TextEditorBindingImpl extends TextEditorBinding implements PositionClickListener.ItemClickCallback {

    /**
     * The layout has no included layouts, so null is passed to mapBindings for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps seven view ids to array slots 13 to 19, which the constructor then casts to its fields.
     * Slots 0 to 12 are filled by mapBindings without an entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_font_size, 13);
        sViewsWithIds.put(R.id.iv_text_bold, 14);
        sViewsWithIds.put(R.id.iv_text_italic, 15);
        sViewsWithIds.put(R.id.iv_text_underLine, 16);
        sViewsWithIds.put(R.id.iv_text_del_line, 17);
        sViewsWithIds.put(R.id.gl_font_color, 18);
        sViewsWithIds.put(R.id.gl_font_align, 19);
    }

    @NonNull
    private final ScrollView scrollRoot;

    /**
     * These check views, alignFrame2 and scrollRoot belong only to this class. They come from
     * slots 0 and 7 to 12, and every one except scrollRoot gets a click listener in
     * executeBindings.
     */
    @NonNull
    private final CheckMarkView boldCheck;

    @NonNull
    private final CheckMarkView italicCheck;

    @NonNull
    private final FrameLayout alignFrame2;

    @NonNull
    private final CheckMarkView underlineCheck;

    @NonNull
    private final CheckMarkView deleteLineCheck;

    @NonNull
    private final CheckMarkView colorCheck;

    /**
     * Each listener is built in the constructor with the number in its name. That number is what
     * onItemClick later receives as sourceId.
     */
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;

    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener6;

    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener8;

    private final View.OnClickListener clickListener9;
    private final View.OnClickListener clickListener10;
    private final View.OnClickListener clickListener11;
    private final View.OnClickListener clickListener12;


    /**
     * mapBindings walks the view tree under the given view into an array of 20 slots, using
     * sViewsWithIds for slots 13 to 19. The private constructor then takes its views from that
     * array.
     */
    public TextEditorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20,
                sIncludes, sViewsWithIds));
    }

    /**
     * Returns true while any dirty bit is set. The read is synchronized so it sees bits written by
     * setters that also lock this object.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces every pending bit with 0x4 alone, the bit executeBindings tests before attaching
     * listeners, then asks for a rebind. Any 0x1 bit left from setPresenter is dropped here.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, since 0 local fields are passed to the superclass. A
     * field change therefore never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores the presenter, sets dirty bit 0x1, notifies observers of BR.presenter and requests a
     * rebind. executeBindings does not test 0x1, so the listeners are not reattached. They read
     * fontPresenter when a click happens, so a new presenter takes effect on the next click.
     */
    @Override
    public void setPresenter(@Nullable FontMainFragment presenter) {
        this.fontPresenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Only stores the model. No dirty bit, notification or rebind follows, so no view changes
     * because of this call.
     */
    @Override
    public void setModel(@Nullable FontViewModel model) {
        this.fontModel = model;
    }

    /**
     * Dispatches a click by listener number: 1 onFontSizeClicked, 2 onFontNameClicked, 3
     * onTextBoldClicked, 4 onTextItalicClicked, 5 onTextUnderLineClicked, 6 onTextDelLineClicked,
     * 7 to 11 onColorSelected, 12 onFontColorClicked. Numbers outside 1 to 12 do nothing. With no
     * presenter set, the click is dropped.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        FontMainFragment presenter;
        switch(sourceId) {
            case 1: {
                // The field is read into a local once, so the null check and the call use the same
                // reference even if setPresenter runs in between.
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onFontSizeClicked(view);
                }
                break;
            }

            case 2: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onFontNameClicked(view);
                }
                break;
            }
            case 3: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onTextBoldClicked(view);
                }
                break;
            }
            case 4: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onTextItalicClicked(view);
                }
                break;
            }

            case 5: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onTextUnderLineClicked(view);
                }
                break;
            }
            case 6: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onTextDelLineClicked(view);
                }
                break;
            }

            case 7: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    // Numbers 7 to 11 all reach onColorSelected with the clicked view. The
                    // presenter can tell them apart only by that view, not by the number.
                    presenter.onColorSelected(view);
                }
                break;
            }
            case 8: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onColorSelected(view);
                }
                break;
            }

            case 9: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onColorSelected(view);
                }
                break;
            }
            case 10: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onColorSelected(view);
                }
                break;
            }

            case 11: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onColorSelected(view);
                }
                break;
            }
            case 12: {
                presenter = this.fontPresenter;
                boolean flag = presenter != null;
                if (flag) {
                    presenter.onFontColorClicked(view);
                }
                break;
            }
        }
    }


    /**
     * Bit set of pending work: 0x1 marks a presenter change and 0x4 a full rebind. The initial
     * value is -1 (all bits set), and the constructor's invalidateAll then narrows it to 0x4.
     */
    private long dirtyFlags = -1L;

    /**
     * Takes and clears the pending bits under the lock. A setter that runs during the bind then
     * marks fresh bits for the next pass instead of having them lost.
     */
    @Override
    protected void executeBindings() {
        long flags;
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only a full rebind (0x4) attaches the click listeners, and the constructor's
        // invalidateAll makes the first bind one. The view a listener goes to decides which
        // presenter method its click reaches. For example, sizeFrame gets listener 1 and so
        // reaches onFontSizeClicked, while colorCheck gets listener 9 and so reaches
        // onColorSelected.
        if ((flags & 0x4L) != 0L) {
            ViewAdapters.setOnSafeClickListener(this.sizeFrame, this.clickListener1);
            ViewAdapters.setOnSafeClickListener(this.colorFrame, this.clickListener3);
            ViewAdapters.setOnSafeClickListener(this.alignFrame, this.clickListener6);
            ViewAdapters.setOnSafeClickListener(this.lineFrame, this.clickListener4);
            ViewAdapters.setOnSafeClickListener(this.italicFrame, this.clickListener5);
            ViewAdapters.setOnSafeClickListener(this.boldCheck, this.clickListener10);
            ViewAdapters.setOnSafeClickListener(this.italicCheck, this.clickListener11);
            ViewAdapters.setOnSafeClickListener(this.alignFrame2, this.clickListener12);
            ViewAdapters.setOnSafeClickListener(this.underlineCheck, this.clickListener7);
            ViewAdapters.setOnSafeClickListener(this.deleteLineCheck, this.clickListener8);
            ViewAdapters.setOnSafeClickListener(this.colorCheck, this.clickListener9);
            ViewAdapters.setOnSafeClickListener(this.fontSizeText, this.clickListener2);
        }
    }

    /**
     * Casts each array slot to the type its field needs; a view of another type at that slot
     * throws ClassCastException here. The frames come from slots 1, 3, 6, 4 and 5, the grids from
     * 19 and 18, the icons from 14 to 17 and the two text views from 2 and 13.
     */
    private TextEditorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                  @NonNull Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[1], (FrameLayout) bindings[3], (FrameLayout) bindings[6],
                (FrameLayout) bindings[4], (FrameLayout) bindings[5],
                (GridLayout) bindings[19], (GridLayout) bindings[18],
                (ImageView) bindings[14], (ImageView) bindings[15],
                (ImageView) bindings[16], (ImageView) bindings[17],
                (TextView) bindings[2], (TextView) bindings[13]);

        // Each view taken from the array has its tag cleared, here and below.
        this.sizeFrame.setTag(null);
        this.colorFrame.setTag(null);
        this.alignFrame.setTag(null);
        this.lineFrame.setTag(null);
        this.italicFrame.setTag(null);
        // end of field initialize

        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);

        this.boldCheck = (CheckMarkView) bindings[10];
        this.boldCheck.setTag(null);

        this.italicCheck = (CheckMarkView) bindings[11];
        this.italicCheck.setTag(null);

        this.alignFrame2 = (FrameLayout) bindings[12];
        this.alignFrame2.setTag(null);

        this.underlineCheck = (CheckMarkView) bindings[7];
        this.underlineCheck.setTag(null);

        this.deleteLineCheck = (CheckMarkView) bindings[8];
        this.deleteLineCheck.setTag(null);

        this.colorCheck = (CheckMarkView) bindings[9];
        this.colorCheck.setTag(null);

        this.fontSizeText.setTag(null);

        // Tags the root view with this binding so the binding can be found again from its root.
        setRootTag(root);

        // The listeners must exist before invalidateAll, because the first executeBindings passes
        // these fields to the views. Their order among themselves does not matter.
        this.clickListener8 = new PositionClickListener(this, 8);
        this.clickListener6 = new PositionClickListener(this, 6);
        this.clickListener4 = new PositionClickListener(this, 4);
        this.clickListener12 = new PositionClickListener(this, 12);

        this.clickListener2 = new PositionClickListener(this, 2);
        this.clickListener10 = new PositionClickListener(this, 10);
        this.clickListener11 = new PositionClickListener(this, 11);
        this.clickListener7 = new PositionClickListener(this, 7);
        this.clickListener5 = new PositionClickListener(this, 5);
        this.clickListener3 = new PositionClickListener(this, 3);
        this.clickListener1 = new PositionClickListener(this, 1);
        this.clickListener9 = new PositionClickListener(this, 9);
        // Sets dirty bit 0x4 and requests a rebind, so the listeners are attached on the first
        // bind pass.
        invalidateAll();
    }

    /**
     * Only BR.presenter is accepted, and its value is cast to FontMainFragment. Another type
     * throws ClassCastException, while null is passed on. Any other id returns false to signal the
     * variable is not handled here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((FontMainFragment) variable);
        } else {
            return false;
        }
        return true;
    }
}

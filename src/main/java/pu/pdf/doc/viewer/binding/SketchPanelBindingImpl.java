/*
 * Binds an AnnotationViewModel presenter to an annotation-tool panel layout. It looks up the
 * layout's views once, watches eighteen observable fields on the presenter, and pushes their
 * values into view visibility, enabled state, selection colours and a stroke-width label. Changes
 * come in through onFieldChange or setPresenter, which only set bits in mDirtyFlags and request a
 * rebind. executeBindings later drains those bits, re-reads just the affected fields and updates
 * just the views tied to them. Clicks go the other way: ten IndexedClickListener instances,
 * attached on the first full pass, call back into onViewClick, which forwards each index to a
 * presenter method while mDirtyFlags, guarded by synchronizing on this, is the state shared
 * between threads.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.listener.IndexedClickListener;
import pdf.doc.viewer.shell.annotation.AnnotationViewModel;

/**
 * Dirty-flag layout: bits 0 to 17 (0x1 to 0x20000) each mark one presenter observable and match
 * local field ids 0 to 17 in onFieldChange. Bit 18 (0x40000) marks a new presenter and bit 19
 * (0x80000) marks a full invalidation. Every per-field mask in executeBindings is that field's own
 * bit plus 0xc0000; for example, layerVisible uses 0x400 | 0xc0000 = 0xc0400, so either shared bit
 * forces every field to be reloaded.
 */
public class SketchPanelBindingImpl extends AnnotationPanelBaseBinding  implements IndexedClickListener.ClickCallback {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings collects only this
     * layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views that have an id but no binding expression; each id is given a slot from 25 to 35,
     * after the tagged views in slots 0 to 24, so that all 36 land in one bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sketchpad, 25);
        sViewsWithIds.put(R.id.top_layout, 26);
        sViewsWithIds.put(R.id.top_bg, 27);
        sViewsWithIds.put(R.id.bottom_layout, 28);
        sViewsWithIds.put(R.id.slide_panel, 29);
        sViewsWithIds.put(R.id.slide_bg, 30);
        sViewsWithIds.put(R.id.recycle_panel, 31);
        sViewsWithIds.put(R.id.eraser_seek_layout, 32);
        sViewsWithIds.put(R.id.eraser_seek_bar, 33);
        sViewsWithIds.put(R.id.erase_layout, 34);
        sViewsWithIds.put(R.id.bottom_bg, 35);
    }

    /**
     * Starts with every bit set, but the constructor ends with invalidateAll, which overwrites it
     * with 0x80000 before any pass runs; read and written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Five icons kept in this class rather than passed to the base constructor; executeBindings
     * only toggles their visibility from the matching allowed flags and from hasContent.
     */
    private final androidx.appcompat.widget.AppCompatImageView inkAllowedIcon;
    private final androidx.appcompat.widget.AppCompatImageView highlightAllowedIcon;
    private final androidx.appcompat.widget.AppCompatImageView underlineAllowedIcon;
    private final android.widget.ImageView hasContentIcon;
    private final androidx.appcompat.widget.AppCompatImageView strikeAllowedIcon;

    /**
     * The numeric suffix is not the dispatch index: the constructor gives clickListener10 index 2,
     * clickListener2 index 8, and so on, and onViewClick switches on that index.
     */
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener3;
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener5;
    private final android.view.View.OnClickListener clickListener6;
    private final android.view.View.OnClickListener clickListener7;
    private final android.view.View.OnClickListener clickListener8;
    private final android.view.View.OnClickListener clickListener9;
    private final android.view.View.OnClickListener clickListener10;

    public SketchPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 36 is the size of the bindings array: slots 0 to 24 for tagged views plus slots 25
        // to 35 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, includes, sViewsWithIds));
    }
    private SketchPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 18 is how many observable slots this binding may register, matching the ids 0 to 17
        // used with updateRegistration and onFieldChange. The views that follow are cast from
        // fixed slots in the order the base constructor's parameters expect, so a change to the
        // layout's view indices must be mirrored here.
        super(bindingComponent, root, 18
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[34]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (pu.pdf.doc.viewer.annotation.SketchPadView) bindings[25]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            );
        // Clears the tags that mapBindings used to find each bound view, now that every view is
        // held in a field.
        this.imageBack.setTag(null);
        this.layoutLeft.setTag(null);
        this.imageLeft.setTag(null);
        this.layoutRight.setTag(null);
        this.imageRight.setTag(null);
        this.textValue.setTag(null);
        this.imageAction1.setTag(null);
        this.imageAction2.setTag(null);
        this.layoutAction.setTag(null);
        this.imageAction3.setTag(null);
        // These final fields can only be assigned after super returns, so they are read from the
        // same bindings array here, from slots 12, 15, 18, 2 and 21.
        this.inkAllowedIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[12];
        this.inkAllowedIcon.setTag(null);
        this.highlightAllowedIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[15];
        this.highlightAllowedIcon.setTag(null);
        this.underlineAllowedIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[18];
        this.underlineAllowedIcon.setTag(null);
        this.hasContentIcon = (android.widget.ImageView) bindings[2];
        this.hasContentIcon.setTag(null);
        this.strikeAllowedIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[21];
        this.strikeAllowedIcon.setTag(null);
        this.layoutList.setTag(null);
        this.imageList.setTag(null);
        this.imageCompat.setTag(null);
        this.layoutCompat.setTag(null);
        this.textTitle.setTag(null);
        this.layoutTitle.setTag(null);
        this.imageTitle.setTag(null);
        this.imageClose.setTag(null);
        this.layoutFooter.setTag(null);
        this.imageFooter.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        clickListener1 = new IndexedClickListener(this, 1);
        // Index to presenter action, as dispatched in onViewClick: 1 redo, 2 undo, 3 complete, 4
        // eraser, 5 note, 6 ink, 7 highlight, 8 underline, 9 strikethrough, 10 typewriter.
        // clickListener1 above carries index 1, and clickListener10 here carries index 2.
        clickListener10 = new IndexedClickListener(this, 2);
        clickListener2 = new IndexedClickListener(this, 8);
        clickListener3 = new IndexedClickListener(this, 7);
        clickListener4 = new IndexedClickListener(this, 6);
        clickListener5 = new IndexedClickListener(this, 10);
        clickListener6 = new IndexedClickListener(this, 5);
        clickListener7 = new IndexedClickListener(this, 4);
        clickListener8 = new IndexedClickListener(this, 3);
        clickListener9 = new IndexedClickListener(this, 9);
        // Called last so that every listener field is already assigned when the first pass
        // attaches them under bit 0x80000.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Assigns instead of OR-ing, so earlier pending bits are dropped. Nothing is lost, because
        // 0x80000 matches every per-field mask; for example, 0x80000 & 0xc2000 is non-zero, so
        // strikeSelected is still re-read.
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        // Only schedules executeBindings; the views are not updated before this call returns.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the presenter bit and the full-invalidation bit, not
            // only field bits.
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
                return onChangePresenterUnderlineAllowed((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePresenterEraserMenuSelected((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePresenterCommentSelected((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangePresenterStrokeWidth((ObservableInt) object, fieldId);
            case 4 :
                return onChangePresenterUnderlineSelected((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangePresenterHighlightSelected((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangePresenterTypewriterAllowed((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangePresenterSaveChanged((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangePresenterCommentAllowed((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangePresenterHighlightAllowed((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangePresenterLayerVisible((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangePresenterTypewriterSelected((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangePresenterStrikeAllowed((ObservableBoolean) object, fieldId);
            case 13 :
                return onChangePresenterStrikeSelected((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangePresenterInkAllowed((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangePresenterInkSelected((ObservableBoolean) object, fieldId);
            case 16 :
                return onChangePresenterHasContent((ObservableBoolean) object, fieldId);
            case 17 :
                return onChangePresenterCursorMoving((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers follows the same rule: only BR._all, the id ObservableBoolean and
     * ObservableInt notify with when their value is set, marks the field's bit and returns true.
     * Any other field id is ignored. This one sets bit 13 (0x2000) for strikeSelected.
     */
    private boolean onChangePresenterStrikeSelected(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterInkSelected(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400) drives the enabled and alpha state of imageBack.
     */
    private boolean onChangePresenterLayerVisible(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 holds presenter.cursorSelected; its bit 0x20000 drives whether textValue is enabled.
     */
    private boolean onChangePresenterCursorMoving(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds presenter.saveAllowed, whose bit 0x80 gates imageAction1.
     */
    private boolean onChangePresenterSaveChanged(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The only int field; bit 0x8 causes textTitle to be recomputed from the stroke width.
     */
    private boolean onChangePresenterStrokeWidth(ObservableInt ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterHighlightSelected(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterEraserMenuSelected(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds presenter.noteSelected; its bit 0x4 recolours imageList.
     */
    private boolean onChangePresenterCommentSelected(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 sits just below the cursor bit, which is why its masks read 0xd0000.
     */
    private boolean onChangePresenterHasContent(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterStrikeAllowed(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterInkAllowed(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterHighlightAllowed(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterCommentAllowed(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterTypewriterAllowed(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0, bit 0x1: the lowest bit, which controls underlineAllowedIcon visibility.
     */
    private boolean onChangePresenterUnderlineAllowed(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterTypewriterSelected(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterUnderlineSelected(ObservableBoolean ViewModelProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setPresenter(AnnotationViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        // Notifies observers of the binding itself that its presenter variable changed, separately
        // from the view rebind requested next.
        notifyPropertyChanged(BR.presenter);
        // Schedules the pass that applies bit 0x40000.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, then does all the work outside it; a change that
            // arrives mid-pass sets a fresh bit and causes another rebind, instead of being wiped
            // out by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that the whole pass uses one presenter even if setPresenter
        // runs during it.
        AnnotationViewModel presenter = this.presenter;
        // Defaults used when the presenter or an observable is null: false for flags, 0 for stroke
        // width, and, through the ternaries below, View.GONE for every visibility.
        int presenterUnderlineAllowedViewGone = 0;
        boolean presenterEraserMenuSelectedGet = false;
        boolean presenterCommentSelectedGet = false;
        String presenterStrokeWidthString = null;
        boolean presenterUnderlineSelectedGet = false;
        boolean presenterHighlightSelectedGet = false;
        int presenterTypewriterAllowedViewGone = 0;
        boolean presenterSaveChangedGet = false;
        int presenterCommentAllowedViewGone = 0;
        int presenterHighlightAllowedViewGone = 0;
        boolean presenterLayerVisibleGet = false;
        boolean presenterTypewriterSelectedGet = false;
        int presenterStrikeAllowedViewGone = 0;
        boolean presenterStrikeSelectedGet = false;
        int presenterInkAllowedViewGone = 0;
        boolean presenterInkSelectedGet = false;
        int presenterHasContentViewGone = 0;
        boolean presenterCursorMovingGet = false;

        // 0xfffff covers bits 0 to 19, so any field bit, the presenter bit or the
        // full-invalidation bit enters the read phase.
        if ((dirtyFlags & 0xfffffL) != 0) {


            // Runs for bit 0x1 or either shared bit. The same pattern repeats for each field
            // below, with only the field's own bit changing.
            if ((dirtyFlags & 0xc0001L) != 0) {
                ObservableBoolean presenterUnderlineAllowed = null;
                boolean presenterUnderlineAllowedGet = false;
                if (presenter != null) {
                    // read presenter.underlineAllowed
                    presenterUnderlineAllowed = presenter.underlineAllowed;
                }
                // Points slot 0 at the current observable, dropping the old one. A null presenter
                // leaves the slot watching nothing, so later changes to the old presenter's field
                // no longer reach this binding.
                updateRegistration(0, presenterUnderlineAllowed);

                if (presenterUnderlineAllowed != null) {
                    // read presenter.underlineAllowed.get()
                    presenterUnderlineAllowedGet = presenterUnderlineAllowed.get();
                }
                if((dirtyFlags & 0xc0001L) != 0) {
                    if(presenterUnderlineAllowedGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                // read presenter.underlineAllowed.get() ? View.VISIBLE : View.GONE
                presenterUnderlineAllowedViewGone = ((presenterUnderlineAllowedGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Eraser menu state feeds only the colour of imageAction2.
            if ((dirtyFlags & 0xc0002L) != 0) {
                ObservableBoolean presenterEraserMenuSelected = null;
                if (presenter != null) {
                    // read presenter.eraserMenuSelected
                    presenterEraserMenuSelected = presenter.eraserMenuSelected;
                }
                updateRegistration(1, presenterEraserMenuSelected);

                if (presenterEraserMenuSelected != null) {
                    // read presenter.eraserMenuSelected.get()
                    presenterEraserMenuSelectedGet = presenterEraserMenuSelected.get();
                }
            }
            // Slot 2 reads presenter.noteSelected even though the local and handler names use
            // "comment".
            if ((dirtyFlags & 0xc0004L) != 0) {
                ObservableBoolean presenterCommentSelected = null;
                if (presenter != null) {
                    // read presenter.noteSelected
                    presenterCommentSelected = presenter.noteSelected;
                }
                updateRegistration(2, presenterCommentSelected);

                if (presenterCommentSelected != null) {
                    // read presenter.noteSelected.get()
                    presenterCommentSelectedGet = presenterCommentSelected.get();
                }
            }
            // Stroke width is shown divided by 10 with int division, which truncates toward zero.
            // For example, 57 shows "5", 9 shows "0", -15 shows "-1", and a null presenter or
            // field shows "0".
            if ((dirtyFlags & 0xc0008L) != 0) {
                ObservableInt presenterStrokeWidth = null;
                int presenterStrokeWidthGet = 0;
                if (presenter != null) {
                    // read presenter.strokeWidth
                    presenterStrokeWidth = presenter.strokeWidth;
                }
                updateRegistration(3, presenterStrokeWidth);

                if (presenterStrokeWidth != null) {
                    // read presenter.strokeWidth.get()
                    presenterStrokeWidthGet = presenterStrokeWidth.get();
                }


                // read String.valueOf(presenter.strokeWidth.get() / 10)
                presenterStrokeWidthString = String.valueOf((presenterStrokeWidthGet) / 10);
            }
            if ((dirtyFlags & 0xc0010L) != 0) {
                ObservableBoolean presenterUnderlineSelected = null;
                if (presenter != null) {
                    // read presenter.underlineSelected
                    presenterUnderlineSelected = presenter.underlineSelected;
                }
                updateRegistration(4, presenterUnderlineSelected);

                if (presenterUnderlineSelected != null) {
                    // read presenter.underlineSelected.get()
                    presenterUnderlineSelectedGet = presenterUnderlineSelected.get();
                }
            }
            // Highlight selection drives setSelected on imageAction3 instead of a colour adapter.
            if ((dirtyFlags & 0xc0020L) != 0) {
                ObservableBoolean presenterHighlightSelected = null;
                if (presenter != null) {
                    // read presenter.highlightSelected
                    presenterHighlightSelected = presenter.highlightSelected;
                }
                updateRegistration(5, presenterHighlightSelected);

                if (presenterHighlightSelected != null) {
                    // read presenter.highlightSelected.get()
                    presenterHighlightSelectedGet = presenterHighlightSelected.get();
                }
            }
            if ((dirtyFlags & 0xc0040L) != 0) {
                ObservableBoolean presenterTypewriterAllowed = null;
                boolean presenterTypewriterAllowedGet = false;
                if (presenter != null) {
                    // read presenter.typewriterAllowed
                    presenterTypewriterAllowed = presenter.typewriterAllowed;
                }
                updateRegistration(6, presenterTypewriterAllowed);

                if (presenterTypewriterAllowed != null) {
                    // read presenter.typewriterAllowed.get()
                    presenterTypewriterAllowedGet = presenterTypewriterAllowed.get();
                }
                if((dirtyFlags & 0xc0040L) != 0) {
                    if(presenterTypewriterAllowedGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }


                // read presenter.typewriterAllowed.get() ? View.VISIBLE : View.GONE
                presenterTypewriterAllowedViewGone = ((presenterTypewriterAllowedGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 7 reads presenter.saveAllowed into locals named saveChanged.
            if ((dirtyFlags & 0xc0080L) != 0) {
                ObservableBoolean presenterSaveChanged = null;
                if (presenter != null) {
                    // read presenter.saveAllowed
                    presenterSaveChanged = presenter.saveAllowed;
                }
                updateRegistration(7, presenterSaveChanged);

                if (presenterSaveChanged != null) {
                    // read presenter.saveAllowed.get()
                    presenterSaveChangedGet = presenterSaveChanged.get();
                }
            }
            // Comment permission drives the visibility of imageCompat.
            if ((dirtyFlags & 0xc0100L) != 0) {
                ObservableBoolean presenterCommentAllowed = null;
                boolean presenterCommentAllowedGet = false;
                if (presenter != null) {
                    // read presenter.commentAllowed
                    presenterCommentAllowed = presenter.commentAllowed;
                }
                updateRegistration(8, presenterCommentAllowed);

                if (presenterCommentAllowed != null) {
                    // read presenter.commentAllowed.get()
                    presenterCommentAllowedGet = presenterCommentAllowed.get();
                }
                if((dirtyFlags & 0xc0100L) != 0) {
                    if(presenterCommentAllowedGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                // read presenter.commentAllowed.get() ? View.VISIBLE : View.GONE
                presenterCommentAllowedViewGone = ((presenterCommentAllowedGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc0200L) != 0) {
                ObservableBoolean presenterHighlightAllowed = null;
                boolean presenterHighlightAllowedGet = false;
                if (presenter != null) {
                    // read presenter.highlightAllowed
                    presenterHighlightAllowed = presenter.highlightAllowed;
                }
                updateRegistration(9, presenterHighlightAllowed);

                if (presenterHighlightAllowed != null) {
                    // read presenter.highlightAllowed.get()
                    presenterHighlightAllowedGet = presenterHighlightAllowed.get();
                }
                if((dirtyFlags & 0xc0200L) != 0) {
                    if(presenterHighlightAllowedGet) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                // read presenter.highlightAllowed.get() ? View.VISIBLE : View.GONE
                presenterHighlightAllowedViewGone = ((presenterHighlightAllowedGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Layer visibility is the only field that feeds imageBack.
            if ((dirtyFlags & 0xc0400L) != 0) {
                ObservableBoolean presenterLayerVisible = null;
                if (presenter != null) {
                    // read presenter.layerVisible
                    presenterLayerVisible = presenter.layerVisible;
                }
                updateRegistration(10, presenterLayerVisible);

                if (presenterLayerVisible != null) {
                    // read presenter.layerVisible.get()
                    presenterLayerVisibleGet = presenterLayerVisible.get();
                }
            }
            if ((dirtyFlags & 0xc0800L) != 0) {
                ObservableBoolean presenterTypewriterSelected = null;
                if (presenter != null) {
                    // read presenter.typewriterSelected
                    presenterTypewriterSelected = presenter.typewriterSelected;
                }
                updateRegistration(11, presenterTypewriterSelected);

                if (presenterTypewriterSelected != null) {
                    // read presenter.typewriterSelected.get()
                    presenterTypewriterSelectedGet = presenterTypewriterSelected.get();
                }
            }
            // Strike permission drives strikeAllowedIcon; strike selection, in the next block,
            // drives imageLeft's colour.
            if ((dirtyFlags & 0xc1000L) != 0) {
                ObservableBoolean presenterStrikeAllowed = null;
                boolean presenterStrikeAllowedGet = false;
                if (presenter != null) {
                    // read presenter.strikeAllowed
                    presenterStrikeAllowed = presenter.strikeAllowed;
                }
                updateRegistration(12, presenterStrikeAllowed);

                if (presenterStrikeAllowed != null) {
                    // read presenter.strikeAllowed.get()
                    presenterStrikeAllowedGet = presenterStrikeAllowed.get();
                }
                if((dirtyFlags & 0xc1000L) != 0) {
                    if(presenterStrikeAllowedGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read presenter.strikeAllowed.get() ? View.VISIBLE : View.GONE
                presenterStrikeAllowedViewGone = ((presenterStrikeAllowedGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc2000L) != 0) {
                ObservableBoolean presenterStrikeSelected = null;
                if (presenter != null) {
                    // read presenter.strikeSelected
                    presenterStrikeSelected = presenter.strikeSelected;
                }
                updateRegistration(13, presenterStrikeSelected);

                if (presenterStrikeSelected != null) {
                    // read presenter.strikeSelected.get()
                    presenterStrikeSelectedGet = presenterStrikeSelected.get();
                }
            }
            // Ink permission drives inkAllowedIcon; ink selection, in the next block, drives
            // imageRight's colour.
            if ((dirtyFlags & 0xc4000L) != 0) {
                ObservableBoolean presenterInkAllowed = null;
                boolean presenterInkAllowedGet = false;
                if (presenter != null) {
                    // read presenter.inkAllowed
                    presenterInkAllowed = presenter.inkAllowed;
                }
                updateRegistration(14, presenterInkAllowed);

                if (presenterInkAllowed != null) {
                    // read presenter.inkAllowed.get()
                    presenterInkAllowedGet = presenterInkAllowed.get();
                }
                if((dirtyFlags & 0xc4000L) != 0) {
                    if(presenterInkAllowedGet) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }


                // read presenter.inkAllowed.get() ? View.VISIBLE : View.GONE
                presenterInkAllowedViewGone = ((presenterInkAllowedGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc8000L) != 0) {
                ObservableBoolean presenterInkSelected = null;
                if (presenter != null) {
                    // read presenter.inkSelected
                    presenterInkSelected = presenter.inkSelected;
                }
                updateRegistration(15, presenterInkSelected);

                if (presenterInkSelected != null) {
                    // read presenter.inkSelected.get()
                    presenterInkSelectedGet = presenterInkSelected.get();
                }
            }
            // Mask 0xd0000 is the hasContent bit 0x10000 combined with 0xc0000.
            if ((dirtyFlags & 0xd0000L) != 0) {
                ObservableBoolean presenterHasContent = null;
                boolean presenterHasContentGet = false;
                if (presenter != null) {
                    // read presenter.hasContent
                    presenterHasContent = presenter.hasContent;
                }
                updateRegistration(16, presenterHasContent);

                if (presenterHasContent != null) {
                    // read presenter.hasContent.get()
                    presenterHasContentGet = presenterHasContent.get();
                }
                if((dirtyFlags & 0xd0000L) != 0) {
                    if(presenterHasContentGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                // read presenter.hasContent.get() ? View.VISIBLE : View.GONE
                presenterHasContentViewGone = ((presenterHasContentGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0xe0000 is the cursor bit 0x20000 combined with 0xc0000; slot 17 reads
            // presenter.cursorSelected.
            if ((dirtyFlags & 0xe0000L) != 0) {
                ObservableBoolean presenterCursorMoving = null;
                if (presenter != null) {
                    // read presenter.cursorSelected
                    presenterCursorMoving = presenter.cursorSelected;
                }
                updateRegistration(17, presenterCursorMoving);

                if (presenterCursorMoving != null) {
                    // read presenter.cursorSelected.get()
                    presenterCursorMovingGet = presenterCursorMoving.get();
                }
            }
        }
        // Write phase. Each block uses the same mask as the read that produced its value.
        // imageBack is dimmed and disabled while layerVisible is false.
        if ((dirtyFlags & 0xc0400L) != 0) {

            ViewAdapters.setAlphaAndEnabled(this.imageBack, presenterLayerVisibleGet);
        }
        // Only a full invalidation attaches the click listeners, so in practice this runs on the
        // first pass, triggered by the constructor. Wiring through the listener indices: imageBack
        // undo, layoutLeft strikethrough, layoutRight ink, textValue redo, imageAction1 complete,
        // imageAction2 eraser, layoutAction highlight, layoutList note, layoutTitle typewriter,
        // layoutFooter underline.
        if ((dirtyFlags & 0x80000L) != 0) {

            ViewAdapters.setOnSafeClickListener(this.imageBack, this.clickListener10);
            ViewAdapters.setOnSafeClickListener(this.layoutLeft, this.clickListener9);
            ViewAdapters.setOnSafeClickListener(this.layoutRight, this.clickListener4);
            ViewAdapters.setOnSafeClickListener(this.textValue, this.clickListener1);
            ViewAdapters.setOnSafeClickListener(this.imageAction1, this.clickListener8);
            ViewAdapters.setOnSafeClickListener(this.imageAction2, this.clickListener7);
            ViewAdapters.setOnSafeClickListener(this.layoutAction, this.clickListener3);
            ViewAdapters.setOnSafeClickListener(this.layoutList, this.clickListener6);
            ViewAdapters.setOnSafeClickListener(this.layoutTitle, this.clickListener5);
            ViewAdapters.setOnSafeClickListener(this.layoutFooter, this.clickListener2);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {

            // The adapter receives the selected flag together with both the accent and the light
            // grey colour. imageLeft follows strikeSelected, matching layoutLeft's strikethrough
            // click.
            ViewAdapters.applySelectedColor(this.imageLeft, presenterStrikeSelectedGet, ViewDataBinding.getColorFromResource(this.imageLeft, R.color.colorAccent), ViewDataBinding.getColorFromResource(this.imageLeft, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0xc8000L) != 0) {

            // imageRight follows inkSelected, matching layoutRight's ink click.
            ViewAdapters.applySelectedColor(this.imageRight, presenterInkSelectedGet, ViewDataBinding.getColorFromResource(this.imageRight, R.color.colorAccent), ViewDataBinding.getColorFromResource(this.imageRight, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0xe0000L) != 0) {

            // textValue, whose click triggers redo, is enabled only while cursorSelected is true,
            // and disabled when the presenter is null.
            this.textValue.setEnabled(presenterCursorMovingGet);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {

            // imageAction1, whose click completes, is dimmed and disabled unless saveAllowed is
            // true.
            ViewAdapters.setAlphaAndEnabled(this.imageAction1, presenterSaveChangedGet);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {

            // imageAction2 reflects eraserMenuSelected, matching its eraser click.
            ViewAdapters.applySelectedColor(this.imageAction2, presenterEraserMenuSelectedGet, ViewDataBinding.getColorFromResource(this.imageAction2, R.color.colorAccent), ViewDataBinding.getColorFromResource(this.imageAction2, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0xc0020L) != 0) {

            // imageAction3 uses the view's selected state rather than a colour, following
            // highlightSelected.
            this.imageAction3.setSelected(presenterHighlightSelectedGet);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {

            // Each allowed-flag icon is VISIBLE when its flag is true and GONE otherwise, so with
            // no presenter all of these icons are hidden.
            this.inkAllowedIcon.setVisibility(presenterInkAllowedViewGone);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {

            this.highlightAllowedIcon.setVisibility(presenterHighlightAllowedViewGone);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {

            this.underlineAllowedIcon.setVisibility(presenterUnderlineAllowedViewGone);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {

            // hasContentIcon is shown only while presenter.hasContent is true.
            this.hasContentIcon.setVisibility(presenterHasContentViewGone);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {

            this.strikeAllowedIcon.setVisibility(presenterStrikeAllowedViewGone);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {

            // imageList follows noteSelected, matching layoutList's note click.
            ViewAdapters.applySelectedColor(this.imageList, presenterCommentSelectedGet, ViewDataBinding.getColorFromResource(this.imageList, R.color.colorAccent), ViewDataBinding.getColorFromResource(this.imageList, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0xc0100L) != 0) {

            // imageCompat is hidden unless commentAllowed is true.
            this.imageCompat.setVisibility(presenterCommentAllowedViewGone);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {

            // Shows the stroke width divided by 10 that was computed in the read phase.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, presenterStrokeWidthString);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {

            // imageTitle follows typewriterSelected, matching layoutTitle's typewriter click.
            ViewAdapters.applySelectedColor(this.imageTitle, presenterTypewriterSelectedGet, ViewDataBinding.getColorFromResource(this.imageTitle, R.color.colorAccent), ViewDataBinding.getColorFromResource(this.imageTitle, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0xc0040L) != 0) {

            // imageClose shows or hides with typewriterAllowed rather than closing anything
            // itself.
            this.imageClose.setVisibility(presenterTypewriterAllowedViewGone);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {

            // imageFooter follows underlineSelected, matching layoutFooter's underline click.
            ViewAdapters.applySelectedColor(this.imageFooter, presenterUnderlineSelectedGet, ViewDataBinding.getColorFromResource(this.imageFooter, R.color.colorAccent), ViewDataBinding.getColorFromResource(this.imageFooter, R.color.public_theme_light_grey));
        }
    }
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        AnnotationViewModel presenter = this.presenter;



        // Indices 1 to 3 call argument-free presenter methods, and 4 to 10 also pass the clicked
        // view. An index outside 1 to 10 does nothing.
        switch(sourceId) {
            case 1: {
                // A click that arrives before a presenter is set, or after it is cleared, is
                // dropped silently.
                if (presenter != null) {
                    presenter.onRedoClick();
                }
                break;
            }
            case 2: {
                if (presenter != null) {
                    presenter.onUndoClick();
                }
                break;
            }
            case 3: {
                if (presenter != null) {
                    presenter.onCompleteClick();
                }
                break;
            }
            case 4: {
                if (presenter != null) {
                    // The clicked view is passed on as given, here imageAction2.
                    presenter.onEraserClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                if (presenter != null) {
                    presenter.onNoteClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                if (presenter != null) {
                    presenter.onInkClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                if (presenter != null) {
                    presenter.onHighlightClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                if (presenter != null) {
                    presenter.onUnderlineClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                if (presenter != null) {
                    presenter.onStrikethroughClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                if (presenter != null) {
                    presenter.onTypewriterClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (pu.pdf.doc.viewer.BR.presenter == variableId) {
            setPresenter((AnnotationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Binds the viewer toolbar to a SelectionToolViewModel for view state and a PictureEditListener
 * for actions. Three ObservableBoolean fields of the state drive the views: available makes
 * pageIndicator visible or gone, modeActive goes to undoButton and dirty goes to searchButton,
 * both through ViewAdapters.setAlphaAndEnabled. Four click listeners, attached on a full
 * invalidate, lead into onItemClick, which calls whichever handler is current at click time.
 * Changes set bits in mDirtyFlags, and executeBindings masks those bits so each view is touched
 * only when its own input changed.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.picture.PictureEditListener;
import pu.pdf.doc.editor.picture.SelectionToolViewModel;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.share.binding.ViewAdapters;

public class ViewerToolbarBindingImpl extends ViewerToolbarBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pdf_title_bar, 6);
        sViewsWithIds.put(R.id.top_layout, 7);
        sViewsWithIds.put(R.id.pdf_bottom_bar, 8);
    }

    @Nullable
    private final View.OnClickListener homeClickListener;
    @Nullable
    private final View.OnClickListener moreClickListener;
    @NonNull
    private final ImageView pageIndicator;
    @NonNull
    private final ImageView moreButton;
    @Nullable
    private final View.OnClickListener searchClickListener;
    @Nullable
    private final View.OnClickListener undoClickListener;
    /**
     * Pending-work bits: 1 = available fired, 2 = modeActive fired, 4 = dirty fired, 8 = viewState
     * replaced, 0x10 = actionHandler replaced, 0x20 = full invalidate. Each view update in
     * executeBindings tests its own observable bit together with 8 and 0x20. No update tests 0x10,
     * since clicks read actionHandler directly.
     */
    private long mDirtyFlags = -1L;

    public ViewerToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ViewerToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 5 hold the contentFrame root and the views with bindings (titleText,
        // pageIndicator, undoButton, searchButton, moreButton); slots 6 to 8 come from
        // sViewsWithIds. The 3 passed on is the number of observables registered, one for each
        // ObservableBoolean.
        super(bindingComponent, root, 3, (ImageView) bindings[3], (TextView) bindings[1], (ImageView) bindings[4], (FrameLayout) bindings[8], (LinearLayout) bindings[6], (FrameLayout) bindings[0], (LinearLayout) bindings[7]);
        this.undoButton.setTag(null);
        this.titleText.setTag(null);
        this.searchButton.setTag(null);
        // pageIndicator and moreButton are held only in this class, so they are not exposed as
        // public fields.
        this.pageIndicator = (ImageView) bindings[2];
        this.pageIndicator.setTag(null);
        this.moreButton = (ImageView) bindings[5];
        this.moreButton.setTag(null);
        this.contentFrame.setTag(null);
        setRootTag(root);
        // Each listener keeps the number that onItemClick later switches on.
        this.moreClickListener = new PositionClickListener(this, 4);
        this.undoClickListener = new PositionClickListener(this, 2);
        this.searchClickListener = new PositionClickListener(this, 3);
        this.homeClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, which lies inside all three state masks and the listener check, so the
            // next pass refreshes every view and attaches all the listeners.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The local field ids match the updateRegistration calls in executeBindings: 0 for
                // available, 1 for modeActive, 2 for dirty.
                return onIconVisibleChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onLeftVisibleChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onRightVisibleChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each of the three handlers sets only its own bit on a BR._all change, so a flip of one
     * boolean refreshes only the view that reads it.
     */
    private boolean onIconVisibleChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLeftVisibleChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onRightVisibleChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActionHandler(@Nullable PictureEditListener actionHandler) {
        this.actionHandler = actionHandler;
        synchronized (this) {
            // notifyPropertyChanged reports the change under BR.actionHandler. requestRebind still
            // schedules a pass, although no view reads this field.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.actionHandler);
        super.requestRebind();
    }

    @Override
    public void setViewState(@Nullable SelectionToolViewModel viewState) {
        this.viewState = viewState;
        synchronized (this) {
            // 0x8 is in every state mask, so a new viewState re-reads all three booleans and
            // re-registers them against the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, @Nullable View view) {
        // Routing by number: 1 (titleText) calls onCompleteEdit, 2 (undoButton) calls
        // onDoneClicked, 3 (searchButton) calls onResetClicked and 4 (moreButton) calls
        // onAddImage. With no actionHandler, or an unknown number, the click does nothing.
        switch (position) {
            case 1:
                // actionHandler != null
                boolean viewerToolbarBarHomeButtonActionHandlerJavaLangObjectNull = (actionHandler) != null;
                if (viewerToolbarBarHomeButtonActionHandlerJavaLangObjectNull) {
                    actionHandler.onCompleteEdit();
                }
                break;
            case 2:
                // actionHandler != null
                boolean viewerToolbarBarUndoButtonActionHandlerJavaLangObjectNull1 = (actionHandler) != null;
                if (viewerToolbarBarUndoButtonActionHandlerJavaLangObjectNull1) {
                    actionHandler.onDoneClicked();
                }
                break;
            case 3:
                // actionHandler != null
                boolean viewerToolbarBarSearchButtonActionHandlerJavaLangObjectNull = (actionHandler) != null;
                if (viewerToolbarBarSearchButtonActionHandlerJavaLangObjectNull) {
                    actionHandler.onResetClicked();
                }
                break;
            case 4:
                // actionHandler != null
                boolean viewerToolbarBarMoreButtonActionHandlerJavaLangObjectNull = (actionHandler) != null;
                if (viewerToolbarBarMoreButtonActionHandlerJavaLangObjectNull) {
                    actionHandler.onAddImage();
                }
                break;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so any bit set while this pass runs
            // survives for the next pass.
            mDirtyFlags = 0;
        }
        boolean viewStateAvailableBoolean0 = false;
        int viewStateAvailableVisibility = 0;
        boolean viewStateModeActiveBoolean0 = false;
        boolean viewStateDirtyBoolean0 = false;
        SelectionToolViewModel viewState = this.viewState;
        // 0x29 is 0x20 | 0x8 | 0x1: a full invalidate, a new viewState or a change to available.
        // Example: if viewState is null the observable is null, the boolean stays false and
        // pageIndicator becomes GONE. Registering null also drops the old model's observable.
        long dirtyFlags3 = dirtyFlags & 0x29L;
        if (dirtyFlags3 != 0) {
            // viewState == null ? null : viewState.available
            ObservableBoolean viewStateAvailable = (viewState) == null ? null : (viewState.available);
            this.updateRegistration(0, viewStateAvailable);
            if (viewStateAvailable != null) {
                viewStateAvailableBoolean0 = viewStateAvailable.get();
            }
            if (dirtyFlags3 != 0) {
                if (viewStateAvailableBoolean0) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // True maps to VISIBLE and false to GONE, so the indicator takes no layout space while
            // hidden.
            viewStateAvailableVisibility = viewStateAvailableBoolean0 ? View.VISIBLE : View.GONE;
        }
        // 0x2a covers a modeActive change (bit 2) together with the new-state and full-invalidate
        // bits. A null state leaves false for undoButton.
        long dirtyFlags4 = dirtyFlags & 0x2aL;
        if (dirtyFlags4 != 0) {
            // viewState == null ? null : viewState.modeActive
            ObservableBoolean viewStateModeActive = (viewState) == null ? null : (viewState.modeActive);
            this.updateRegistration(1, viewStateModeActive);
            if (viewStateModeActive != null) {
                viewStateModeActiveBoolean0 = viewStateModeActive.get();
            }
        }
        // 0x2c does the same for dirty (bit 4), which feeds searchButton.
        long dirtyFlags5 = dirtyFlags & 0x2cL;
        if (dirtyFlags5 != 0) {
            // viewState == null ? null : viewState.dirty
            ObservableBoolean viewStateDirty = (viewState) == null ? null : (viewState.dirty);
            this.updateRegistration(2, viewStateDirty);
            if (viewStateDirty != null) {
                viewStateDirtyBoolean0 = viewStateDirty.get();
            }
        }

        if ((dirtyFlags & 0x2aL) != 0) {
            // _setAlphaAndEnabled(undoButton, viewStateModeActiveBoolean0)
            ViewAdapters.setAlphaAndEnabled(this.undoButton, viewStateModeActiveBoolean0);
        }
        // The listeners never change and read actionHandler at click time, so a full invalidate is
        // the only case in which they are attached.
        if ((dirtyFlags & 0x20L) != 0) {
            // _setOnSafeClickListener(undoButton, undoClickListener)
            ViewAdapters.setOnSafeClickListener(this.undoButton, this.undoClickListener);
            // _setOnSafeClickListener(titleText, homeClickListener)
            ViewAdapters.setOnSafeClickListener(this.titleText, this.homeClickListener);
            // _setOnSafeClickListener(searchButton, searchClickListener)
            ViewAdapters.setOnSafeClickListener(this.searchButton, this.searchClickListener);
            // _setOnSafeClickListener(moreButton, moreClickListener)
            ViewAdapters.setOnSafeClickListener(this.moreButton, this.moreClickListener);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // _setAlphaAndEnabled(searchButton, viewStateDirtyBoolean0)
            ViewAdapters.setAlphaAndEnabled(this.searchButton, viewStateDirtyBoolean0);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.pageIndicator.setVisibility(viewStateAvailableVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the two known ids; a value of the wrong type for either one throws
        // ClassCastException.
        if (BR.actionHandler == variableId) {
            setActionHandler((PictureEditListener) variable);
        } else if (BR.viewState == variableId) {
            setViewState((SelectionToolViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

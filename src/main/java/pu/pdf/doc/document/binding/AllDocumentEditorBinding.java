/*
 * Binds a screen whose two rows each include four copies of one item layout, and turns taps on
 * those eight items into calls on a NewDocumentViewModel. Each item root gets a
 * PositionClickListener that carries a fixed position, and onItemClick maps that position to one
 * presenter method, reading the presenter only at tap time. A long of dirty bits, guarded by
 * synchronizing on this binding, records which included items changed, whether a presenter was set
 * and whether a full rebind is due; executeBindings takes a snapshot of it and clears it.
 * Listeners are attached only on the full-rebind pass that invalidateAll schedules, while the
 * child bindings are executed on every pass.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.click.PositionClickListener;
import pu.pdf.doc.document.tooldocument.new_document.NewDocumentViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class AllDocumentEditorBinding extends NewDocumentBinding implements PositionClickListener.OnItemClickListener {

    /**
     * There are fourteen view slots: mapBindings fills its array with views and included bindings
     * at these indices, and the constructor reads them back by the same numbers.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view in slot 2 includes four item layouts whose bindings land in slots 8 to 11, and
        // the view in slot 3 includes four more in slots 4 to 7.
        sIncludes.setIncludes(2, new String[]{"activity_editor_all_document_item_layout", "activity_editor_all_document_item_layout", "activity_editor_all_document_item_layout", "activity_editor_all_document_item_layout"}, new int[]{8, 9, 10, 11}, new int[]{R.layout.activity_editor_all_document_item_layout, R.layout.activity_editor_all_document_item_layout, R.layout.activity_editor_all_document_item_layout, R.layout.activity_editor_all_document_item_layout});
        sIncludes.setIncludes(3, new String[]{"activity_editor_all_document_item_layout", "activity_editor_all_document_item_layout", "activity_editor_all_document_item_layout", "activity_editor_all_document_item_layout"}, new int[]{4, 5, 6, 7}, new int[]{R.layout.activity_editor_all_document_item_layout, R.layout.activity_editor_all_document_item_layout, R.layout.activity_editor_all_document_item_layout, R.layout.activity_editor_all_document_item_layout});
        // The toolbar and the view with id other are found by id and placed in slots 12 and 13,
        // which the constructor casts to KSToolbar and AppCompatTextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.other, 13);
    }
    private final LinearLayoutCompat rootLayout;
    private final FrameLayout contentFrame;
    private final View.OnClickListener clickListenerSeven;
    private final View.OnClickListener clickListenerEight;
    private final View.OnClickListener clickListenerFive;
    private final View.OnClickListener clickListenerSix;
    private final View.OnClickListener clickListenerThree;
    private final View.OnClickListener clickListenerFour;
    private final View.OnClickListener clickListenerOne;
    private final View.OnClickListener clickListenerTwo;

    // bits 0x1..0x80: included items, 0x100: presenter, 0x200: full rebind
    private long mDirtyFlags = -1L;

    public AllDocumentEditorBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and returns the 14-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AllDocumentEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 8 as the local field count, matching the eight included item bindings whose
        // changes onFieldChange turns into bits 0x1 through 0x80. Slots 0 and 1 are not passed up;
        // they are kept here as rootLayout and contentFrame.
        super(bindingComponent, root, 8, (StarItemBinding) bindings[4], (StarItemBinding) bindings[11], (LinearLayoutCompat) bindings[2], (StarItemBinding) bindings[10], (StarItemBinding) bindings[8], (LinearLayoutCompat) bindings[3], (StarItemBinding) bindings[9], (AppCompatTextView) bindings[13], (StarItemBinding) bindings[5], (StarItemBinding) bindings[7], (StarItemBinding) bindings[6], (KSToolbar) bindings[12]);
        // Registers each included binding as contained in this one; these calls are interleaved
        // with clearing the tags of the row views that hold the items.
        setContainedBinding(itemOne);
        setContainedBinding(itemTwo);
        // Clears the view tag once the view has been mapped into this binding.
        layoutOne.setTag(null);
        setContainedBinding(itemThree);
        setContainedBinding(itemFour);
        layoutTwo.setTag(null);
        rootLayout = (LinearLayoutCompat) bindings[0];
        rootLayout.setTag(null);
        contentFrame = (FrameLayout) bindings[1];
        contentFrame.setTag(null);
        setContainedBinding(itemFive);
        setContainedBinding(itemSix);
        setContainedBinding(itemSeven);
        setContainedBinding(itemEight);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        clickListenerSeven = new PositionClickListener(this,7);
        clickListenerEight = new PositionClickListener(this,8);
        clickListenerFive = new PositionClickListener(this,5);
        clickListenerSix = new PositionClickListener(this,6);
        clickListenerThree = new PositionClickListener(this,3);
        clickListenerFour = new PositionClickListener(this,4);
        clickListenerOne = new PositionClickListener(this,1);
        clickListenerTwo = new PositionClickListener(this,2);
        // Replaces the initial -1 dirty value with the full-rebind bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    /**
     * Each onChangeItemFlagN handler records a change in its included item only when fieldId is
     * BindingIds.all: it sets bit N and returns true. Any other field id is reported as not
     * handled. The bit is set under the same lock that executeBindings uses to take its snapshot.
     */
    private boolean onChangeItemFlag16(StarItemBinding item, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemFlag8(StarItemBinding item, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemFlag4(StarItemBinding item, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemFlag2(StarItemBinding item, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemFlag128(StarItemBinding item, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemFlag1(StarItemBinding item, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemFlag64(StarItemBinding item, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemFlag32(StarItemBinding item, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding's own dirty bits are checked under the lock, and the included items are then
        // asked outside it. The first item that reports pending work makes the result true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemOne.hasPendingBindings()) {
            return true;
        }
        if (itemSix.hasPendingBindings()) {
            return true;
        }
        if (itemEight.hasPendingBindings()) {
            return true;
        }
        if (itemSeven.hasPendingBindings()) {
            return true;
        }
        if (itemFour.hasPendingBindings()) {
            return true;
        }
        if (itemFive.hasPendingBindings()) {
            return true;
        }
        if (itemThree.hasPendingBindings()) {
            return true;
        }
        if (itemTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any item bits set earlier are dropped. This loses
            // nothing, because executeBindings runs every child on every pass anyway.
            mDirtyFlags = 0x200L;
        }
        // Each included item is invalidated as well, so its own next pass rebinds everything,
        // before this binding requests its own rebind.
        itemOne.invalidateAll();
        itemSix.invalidateAll();
        itemEight.invalidateAll();
        itemSeven.invalidateAll();
        itemFour.invalidateAll();
        itemFive.invalidateAll();
        itemThree.invalidateAll();
        itemTwo.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id n maps to bit 1 << n; for example, id 4 goes to onChangeItemFlag16 and
        // sets 0x10. Ids outside 0 to 7 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemFlag1((StarItemBinding) object, fieldId);
            case 1 :
                return onChangeItemFlag2((StarItemBinding) object, fieldId);
            case 2 :
                return onChangeItemFlag4((StarItemBinding) object, fieldId);
            case 3 :
                return onChangeItemFlag8((StarItemBinding) object, fieldId);
            case 4 :
                return onChangeItemFlag16((StarItemBinding) object, fieldId);
            case 5 :
                return onChangeItemFlag32((StarItemBinding) object, fieldId);
            case 6 :
                return onChangeItemFlag64((StarItemBinding) object, fieldId);
            case 7 :
                return onChangeItemFlag128((StarItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setNewDocumentPresenter(NewDocumentViewModel newDocumentPresenter) {
        // The presenter is not applied to any view here. onItemClick reads it at click time, so a
        // new presenter takes effect on the next tap even though executeBindings never tests bit
        // 0x100.
        this.presenter = newDocumentPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingIds.newDocumentPresenter);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int viewPosition, View view) {
        // The position comes from the PositionClickListener that fired. Each case copies the
        // presenter into a local once and skips the call when it is null, so taps before
        // setNewDocumentPresenter do nothing. Positions outside 1 to 8 also do nothing.
        switch (viewPosition) {
            case 1: {
                NewDocumentViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onHomeAllDocumentsClick(view);
                }
                break;
            }
            case 2: {
                NewDocumentViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onRecentClick(view);
                }
                break;
            }
            case 3: {
                NewDocumentViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onStarredClick(view);
                }
                break;
            }
            case 4: {
                NewDocumentViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onConvertClick(view);
                }
                break;
            }
            case 5: {
                NewDocumentViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onGoogleDriveClick(view);
                }
                break;
            }
            case 6: {
                NewDocumentViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onOneDriveClick(view);
                }
                break;
            }
            case 7: {
                NewDocumentViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onDropboxClick(view);
                }
                break;
            }
            case 8: {
                NewDocumentViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onBoxClick(view);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a change that arrives while
            // binding runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind (bit 0x200); item bits or the presenter bit
        // alone leave them as they are.
        if ((dirtyFlags & 0x200L) != 0) {
            // Item fields and positions differ: itemOne gets position 1, itemTwo 8, itemThree 7,
            // itemFour 5, itemFive 6, itemSix 2, itemSeven 4 and itemEight 3. The position, not
            // the field name, chooses the presenter method, so itemTwo's tap calls onBoxClick.
            ViewAdapters.setOnSafeClickListener(itemOne.getRoot(), clickListenerOne);
            ViewAdapters.setOnSafeClickListener(itemTwo.getRoot(), clickListenerEight);
            ViewAdapters.setOnSafeClickListener(itemThree.getRoot(), clickListenerSeven);
            ViewAdapters.setOnSafeClickListener(itemFour.getRoot(), clickListenerFive);
            ViewAdapters.setOnSafeClickListener(itemFive.getRoot(), clickListenerSix);
            ViewAdapters.setOnSafeClickListener(itemSix.getRoot(), clickListenerTwo);
            ViewAdapters.setOnSafeClickListener(itemSeven.getRoot(), clickListenerFour);
            ViewAdapters.setOnSafeClickListener(itemEight.getRoot(), clickListenerThree);
        }
        // Children are executed on every pass, whatever bits were set, so each included item
        // applies its own pending changes.
        executeBindingsOn(itemOne);
        executeBindingsOn(itemSix);
        executeBindingsOn(itemEight);
        executeBindingsOn(itemSeven);
        executeBindingsOn(itemFour);
        executeBindingsOn(itemFive);
        executeBindingsOn(itemThree);
        executeBindingsOn(itemTwo);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the newDocumentPresenter id is accepted, and the cast throws ClassCastException if
        // a value of another type is passed. Any other id returns false, telling the caller this
        // binding does not use that variable.
        if (BindingIds.newDocumentPresenter == variableId) {
            setNewDocumentPresenter((NewDocumentViewModel) variable);
            return true;
        }
        return false;
    }
}

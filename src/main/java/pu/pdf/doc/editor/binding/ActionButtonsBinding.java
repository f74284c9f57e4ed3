/*
 * Binds a three-view sheet so that a tap on any of the three views calls jumpToFinalStep on the
 * current TextEditorGuideViewModel. The constructor maps the views, gives each one a
 * position-numbered click listener and calls invalidateAll. The next executeBindings then attaches
 * those listeners. A dirty-flag word, guarded by the binding's own lock, records what needs
 * rebinding. The sheet model is read only when a click arrives, so replacing it needs no rewiring.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.BR;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.editor.module.tool.guide.TextEditorGuideViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class ActionButtonsBinding extends PdfSheetBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener onClickFirst;

    private final View.OnClickListener onClickSecond;

    private final View.OnClickListener onClickThird;

    /**
     * Starts with every bit set. Bit 0x1 marks a new sheet model and bit 0x2 a full rebind, and
     * executeBindings acts only on 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActionButtonsBinding(DataBindingComponent bindingComponent, View view) {
        // The mapped array has three slots: 0 is the root RelativeLayout, and 1 and 2 are the top
        // and bottom views, as the private constructor reads them.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, INCLUDES, sViewsWithIds));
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero observable fields, so no field change can ever arrive
        // here.
        return false;
    }

    @Override
    public void setSheetModel(TextEditorGuideViewModel SheetModel) {
        this.mSheetModel = SheetModel;
        synchronized(this) {
            // Bit 0x1 requests a rebind but leaves the listeners alone, because onItemClick reads
            // mSheetModel fresh on every tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sheetModel);
        super.requestRebind();
    }
    @Override
    public final void onItemClick(int position, View view) {
        // Position 1 comes from the sheet layout, 2 from the top view and 3 from the bottom view,
        // and all three do the same thing. A null model makes the tap do nothing, and any other
        // position is ignored.
        switch (position) {
            case 1: {
                TextEditorGuideViewModel SheetModel = mSheetModel;
                // SheetModel != null
                boolean SheetModelJavaLangObjectNull = false;

                SheetModelJavaLangObjectNull = (SheetModel) != (null);
                if (SheetModelJavaLangObjectNull) {

                    SheetModel.jumpToFinalStep();
                }
                break;
            }
            case 2: {
                TextEditorGuideViewModel SheetModel = mSheetModel;
                // SheetModel != null
                boolean SheetModelJavaLangObjectNull = false;

                SheetModelJavaLangObjectNull = (SheetModel) != (null);
                if (SheetModelJavaLangObjectNull) {

                    SheetModel.jumpToFinalStep();
                }
                break;
            }
            case 3: {
                TextEditorGuideViewModel SheetModel = mSheetModel;
                // SheetModel != null
                boolean SheetModelJavaLangObjectNull = false;

                SheetModelJavaLangObjectNull = (SheetModel) != (null);
                if (SheetModelJavaLangObjectNull) {

                    SheetModel.jumpToFinalStep();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change made while this pass
            // runs sets its bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.sheetTop, onClickSecond);
            ViewAdapters.setOnSafeClickListener(this.sheetBottom, onClickThird);
            ViewAdapters.setOnSafeClickListener(this.sheetLayout, onClickFirst);
        }
    }

    private ActionButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        this.sheetTop.setTag(null);
        this.sheetBottom.setTag(null);
        this.sheetLayout.setTag(null);
        setRootTag(root);
        // listeners
        onClickFirst = new PositionClickListener(this, 1);
        onClickSecond = new PositionClickListener(this, 2);
        onClickThird = new PositionClickListener(this, 3);
        // Sets bit 0x2 so the first executeBindings attaches the three listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only sheetModel is accepted; any other id returns false.
        if (BR.sheetModel == variableId) {
            setSheetModel((TextEditorGuideViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

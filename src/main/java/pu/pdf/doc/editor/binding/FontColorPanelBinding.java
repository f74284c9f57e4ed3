/*
 * Wires a font colour panel to a FontNameFragment. The five CheckMarkView swatches and the font
 * label each get a PositionClickListener that carries its own id, and onItemClick turns that id
 * into a call on the fragment. Nothing is observed and no variable is accepted, so the dirty flags
 * only record the full invalidation requested by the constructor. The pass this triggers installs
 * the listeners, and every pass also drives the binding of the vsFontLoad stub once that stub has
 * been inflated.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;

public class FontColorPanelBinding extends FontColorBinding implements com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * gl_font_color and vs_font_load are found by id at slots 7 and 8. Slots 0 to 6 hold the root,
     * the label and the five swatches, nine slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * After construction, only invalidateAll sets a bit (0x4); the initial -1 is replaced before
     * the constructor returns.
     */
    private long mDirtyFlags = -1L;
    private final androidx.appcompat.widget.LinearLayoutCompat llRoot;
    private final CheckMarkView cmvFontColor1;
    private final CheckMarkView cmvFontColor2;
    private final CheckMarkView cmvFontColor3;
    private final CheckMarkView cmvFontColor4;
    private final CheckMarkView cmvFontColor5;
    /**
     * Callbacks are numbered by the sourceId they carry, not by swatch: swatches 1 to 5 use
     * callbacks 2 to 6, and the label uses callback 1.
     */
    private final View.OnClickListener mClickCallback5;
    private final View.OnClickListener mClickCallback6;
    private final View.OnClickListener mClickCallback3;
    private final View.OnClickListener mClickCallback4;
    private final View.OnClickListener mClickCallback1;
    private final View.OnClickListener mClickCallback2;

    static {
        sViewsWithIds.put(R.id.gl_font_color, 7);
        sViewsWithIds.put(R.id.vs_font_load, 8);
    }

    public FontColorPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FontColorPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered. Slot 8 holds a raw ViewStub,
        // which is wrapped in a ViewStubProxy.
        super(bindingComponent, root, 0
                , (androidx.gridlayout.widget.GridLayout) bindings[7]
                , (android.widget.TextView) bindings[1]
                , new ViewStubProxy((android.view.ViewStub) bindings[8])
        );
        this.cmvFontColor1 = (CheckMarkView) bindings[2];
        this.cmvFontColor1.setTag(null);
        this.cmvFontColor2 = (CheckMarkView) bindings[3];
        this.cmvFontColor2.setTag(null);
        this.cmvFontColor3 = (CheckMarkView) bindings[4];
        this.cmvFontColor3.setTag(null);
        this.cmvFontColor4 = (CheckMarkView) bindings[5];
        this.cmvFontColor4.setTag(null);
        this.cmvFontColor5 = (CheckMarkView) bindings[6];
        this.cmvFontColor5.setTag(null);
        this.llRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.llRoot.setTag(null);
        this.tvFontLabel.setTag(null);
        // Registers this binding as the stub proxy's container, so the binding created when the
        // stub inflates is tied to this one.
        this.vsFontLoad.setContainingBinding(this);
        setRootTag(root);
        // Each listener gets this binding as its callback and the id that onItemClick switches on.
        // The listeners are created once and reused.
        mClickCallback5 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 5);
        mClickCallback6 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 6);
        mClickCallback3 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 3);
        mClickCallback4 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 4);
        mClickCallback1 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 1);
        mClickCallback2 = new com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener(this, 2);
        // The listeners already exist at this point, so the 0x4 pass scheduled here has them to
        // install.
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change notification is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        pu.pdf.doc.editor.font.FontNameFragment viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // The fragment is read once into a local variable and each case checks it. A click before
        // a fragment is present, or one with an id outside 1 to 6, does nothing. Ids 2 to 6 all
        // call onColorClicked, and the tapped swatch view is the only thing that tells them apart;
        // id 1 calls onFontSizeClicked.
        switch (sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onColorClicked(callbackArg_0);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onColorClicked(callbackArg_0);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onColorClicked(callbackArg_0);
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onColorClicked(callbackArg_0);
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onColorClicked(callbackArg_0);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFontSizeClicked(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only on a full invalidation. After the constructor's pass they stay as
        // installed, and a later invalidateAll sets the same objects again.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.cmvFontColor1, mClickCallback2);
            ViewAdapters.setOnSafeClickListener(this.cmvFontColor2, mClickCallback3);
            ViewAdapters.setOnSafeClickListener(this.cmvFontColor3, mClickCallback4);
            ViewAdapters.setOnSafeClickListener(this.cmvFontColor4, mClickCallback5);
            ViewAdapters.setOnSafeClickListener(this.cmvFontColor5, mClickCallback6);
            ViewAdapters.setOnSafeClickListener(this.tvFontLabel, mClickCallback1);
        }
        // getBinding stays null until the stub inflates. After that, every pass here also drives
        // the child binding's update.
        if ((this.vsFontLoad).getBinding() != null) {
            executeBindingsOn((this.vsFontLoad).getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variable, so every id is rejected.
        return false;
    }
}

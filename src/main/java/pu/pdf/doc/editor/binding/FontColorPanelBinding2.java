/*
 * Binds a font colour panel in which six check-mark swatches each pass a tap, with the tapped
 * view, to the FontColorFragment held as style model. The grid, colour picker and alpha tile are
 * only handed to the base class. The constructor pulls ten views from the mapped array, gives each
 * swatch a position-numbered listener and calls invalidateAll, so the first executeBindings
 * attaches all six listeners. The font model is stored but drives nothing here. The style model is
 * read at click time, so changing it needs no rewiring.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.editor.font.FontColorFragment;
import pu.pdf.doc.editor.font.FontViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.colorpickerview.AlphaTileView;
import pu.pdf.doc.share.ui.widgets.colorpickerview.ColorPickerView;
import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;

public class FontColorPanelBinding2 extends ColorPickerBinding2 implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * These views carry an id but no binding expression, and are keyed to their slots in the
     * ten-slot array: grid 7, colour picker 8, alpha tile 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.gl_font_color, 7);
        sViewsWithIds.put(R.id.cp_color_pick, 8);
        sViewsWithIds.put(R.id.at_tile_view, 9);
    }

    /**
     * Slot 0, the layout root, whose tag is cleared in the constructor.
     */
    private final LinearLayoutCompat mRoot;

    private final CheckMarkView checkMarkFirst;

    private final CheckMarkView checkMarkSecond;

    private final CheckMarkView checkMarkThird;

    private final CheckMarkView checkMarkFourth;

    private final CheckMarkView checkMarkFifth;

    private final CheckMarkView checkMarkSixth;

    private final View.OnClickListener onClickSecond;

    private final View.OnClickListener onClickFirst;

    private final View.OnClickListener onClickFifth;

    private final View.OnClickListener onClickSixth;

    private final View.OnClickListener onClickThird;

    private final View.OnClickListener onClickFourth;

    /**
     * Starts with every bit set. Bit 0x2 marks a new style model and 0x4 a full rebind, and 0x4 is
     * the only bit executeBindings reads.
     */
    private long mDirtyFlags = -1L;

    public FontColorPanelBinding2(DataBindingComponent bindingComponent, View view) {
        // Ten slots: 0 is the root, 1 to 6 are the swatches in order, and 7 to 9 are the id-only
        // views listed above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, INCLUDES, sViewsWithIds));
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
            // Assigns 0x4 outright, which makes the next executeBindings attach all six swatch
            // listeners.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observable fields, so no field change can arrive.
        return false;
    }

    @Override
    public void setStyleModel(FontColorFragment StyleModel) {
        this.mStyleModel = StyleModel;
        synchronized(this) {
            // Bit 0x2 schedules a rebind, but no view reads the style model; onItemClick fetches
            // mStyleModel on each tap instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.styleModel);
        super.requestRebind();
    }

    @Override
    public void setFontModel(FontViewModel FontModel) {
        // Only stores the model: no dirty bit, no property notification and no rebind. setVariable
        // never routes here, so this runs only on a direct call.
        this.mFontModel = FontModel;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Positions 1 to 6 match swatches 1 to 6, and every one calls onColorClicked with the
        // tapped view, so the view passed in is what tells the swatches apart. A null style model
        // makes the tap do nothing, and other positions are ignored.
        switch (position) {
            case 1: {
                FontColorFragment StyleModel = mStyleModel;
                // StyleModel != null
                boolean StyleModelJavaLangObjectNull = false;

                StyleModelJavaLangObjectNull = (StyleModel) != (null);
                if (StyleModelJavaLangObjectNull) {
                    StyleModel.onColorClicked(view);
                }
                break;
            }
            case 2: {
                FontColorFragment StyleModel = mStyleModel;
                // StyleModel != null
                boolean StyleModelJavaLangObjectNull = false;

                StyleModelJavaLangObjectNull = (StyleModel) != (null);
                if (StyleModelJavaLangObjectNull) {
                    StyleModel.onColorClicked(view);
                }
                break;
            }
            case 3: {
                FontColorFragment StyleModel = mStyleModel;
                // StyleModel != null
                boolean StyleModelJavaLangObjectNull = false;

                StyleModelJavaLangObjectNull = (StyleModel) != (null);
                if (StyleModelJavaLangObjectNull) {
                    StyleModel.onColorClicked(view);
                }
                break;
            }
            case 4: {
                FontColorFragment StyleModel = mStyleModel;
                // StyleModel != null
                boolean StyleModelJavaLangObjectNull = false;

                StyleModelJavaLangObjectNull = (StyleModel) != (null);
                if (StyleModelJavaLangObjectNull) {
                    StyleModel.onColorClicked(view);
                }
                break;
            }
            case 5: {
                FontColorFragment StyleModel = mStyleModel;
                // StyleModel != null
                boolean StyleModelJavaLangObjectNull = false;

                StyleModelJavaLangObjectNull = (StyleModel) != (null);
                if (StyleModelJavaLangObjectNull) {
                    StyleModel.onColorClicked(view);
                }
                break;
            }
            case 6: {
                FontColorFragment StyleModel = mStyleModel;
                // StyleModel != null
                boolean StyleModelJavaLangObjectNull = false;

                StyleModelJavaLangObjectNull = (StyleModel) != (null);
                if (StyleModelJavaLangObjectNull) {
                    StyleModel.onColorClicked(view);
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
            // Read and clear under the lock, so a bit set during this pass triggers another one
            // instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.checkMarkFirst, onClickFirst);
            ViewAdapters.setOnSafeClickListener(this.checkMarkSecond, onClickSecond);
            ViewAdapters.setOnSafeClickListener(this.checkMarkThird, onClickThird);
            ViewAdapters.setOnSafeClickListener(this.checkMarkFourth, onClickFourth);
            ViewAdapters.setOnSafeClickListener(this.checkMarkFifth, onClickFifth);
            ViewAdapters.setOnSafeClickListener(this.checkMarkSixth, onClickSixth);
        }
    }

    private FontColorPanelBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the id-only views as alpha tile, colour picker, grid, which is
        // the reverse of their slot numbers 9, 8, 7.
        super(bindingComponent, root, 0
            , (AlphaTileView) bindings[9]
            , (ColorPickerView) bindings[8]
            , (GridLayout) bindings[7]
            );
        this.mRoot = (LinearLayoutCompat) bindings[0];
        // Each setTag(null) clears the tag the mapping step used to find that view.
        this.mRoot.setTag(null);
        this.checkMarkFirst = (CheckMarkView) bindings[1];
        this.checkMarkFirst.setTag(null);
        this.checkMarkSecond = (CheckMarkView) bindings[2];
        this.checkMarkSecond.setTag(null);
        this.checkMarkThird = (CheckMarkView) bindings[3];
        this.checkMarkThird.setTag(null);
        this.checkMarkFourth = (CheckMarkView) bindings[4];
        this.checkMarkFourth.setTag(null);
        this.checkMarkFifth = (CheckMarkView) bindings[5];
        this.checkMarkFifth.setTag(null);
        this.checkMarkSixth = (CheckMarkView) bindings[6];
        this.checkMarkSixth.setTag(null);
        setRootTag(root);
        // listeners
        onClickSecond = new PositionClickListener(this, 2);
        // Each position number matches its swatch field; for example, onClickFifth carries 5 and
        // is attached to checkMarkFifth.
        onClickFirst = new PositionClickListener(this, 1);
        onClickFifth = new PositionClickListener(this, 5);
        onClickSixth = new PositionClickListener(this, 6);
        onClickThird = new PositionClickListener(this, 3);
        onClickFourth = new PositionClickListener(this, 4);
        // Sets bit 0x4 so the first pass attaches the swatch listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only styleModel is accepted; any other id returns false.
        if (BR.styleModel == variableId) {
            setStyleModel((FontColorFragment) variable);
        } else {
            return false;
        }
        return true;
    }
}

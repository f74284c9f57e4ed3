/*
 * Abstract data-binding holder for a color picker layout. The constructor stores an alpha tile, a
 * picker and a grid view once. Subclasses supply the setters that place a FontViewModel and a
 * FontColorFragment into the protected fields for their bindings to read.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import pu.pdf.doc.editor.font.FontColorFragment;
import pu.pdf.doc.editor.font.FontViewModel;
import pu.pdf.doc.share.ui.widgets.colorpickerview.AlphaTileView;
import pu.pdf.doc.share.ui.widgets.colorpickerview.ColorPickerView;

public abstract class ColorPickerBinding2 extends ViewDataBinding {
    @NonNull
    public final AlphaTileView colorAlpha;
    @NonNull
    public final ColorPickerView colorPicker;
    @NonNull
    public final GridLayout colorGrid;
    @Nullable
    protected FontViewModel mFontModel;
    @Nullable
    protected FontColorFragment mStyleModel;

    /**
     * The three views are kept exactly as passed, while component, root and id go straight to
     * ViewDataBinding.
     */
    protected ColorPickerBinding2(Object component, View root, int id, AlphaTileView alphaView, ColorPickerView pickerView, GridLayout layout) {
        super(component, root, id);
        this.colorAlpha = alphaView;
        this.colorPicker = pickerView;
        this.colorGrid = layout;
    }

    public abstract void setFontModel(@Nullable FontViewModel fontModel);

    public abstract void setStyleModel(@Nullable FontColorFragment styleModel);
}

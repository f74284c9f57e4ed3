/*
 * Colour bar of the font editor. It shares FontViewModel with the parent fragment, or with the
 * activity when there is none, and keeps selectedColor and the swatch check marks in step. Swatch
 * clicks and user picks in the colour picker write selectedColor. The observer then checks the
 * CheckMarkView whose main colour matches and unchecks the others.
 */
package pu.pdf.doc.editor.font;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.ColorPickerBinding2;
import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;
import pu.pdf.doc.viewer.ui.StyledBarFragment;

public class FontColorFragment extends StyledBarFragment<ColorPickerBinding2> {

    private FontViewModel viewModel;
    private int selectedColor;
    private GridLayout colorGrid;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_font_color_layout;
    }

    @Override
    protected void initBar(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks so they don't reach the views behind
            }
        });

        Fragment parnet = getParentFragment();
        if (parnet != null) {
            // Scoping to the parent fragment lets sibling bars under that parent, such as
            // FontNameFragment, get the same FontViewModel instance.
            viewModel = ViewModelProviders.of(parnet).get(FontViewModel.class);
        } else {
            viewModel = ViewModelProviders.of(requireActivity()).get(FontViewModel.class);
        }
        getBinding().setFontModel(viewModel);
        // Hands this fragment to the layout binding as its style model.
        getBinding().setStyleModel(this);

        colorGrid = getBinding().colorGrid;

        viewModel.selectedColor.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer color) {
                if (color != null) {
                    selectedColor = color;
                    if (colorGrid != null) {
                        for (int index = 0; index < colorGrid.getChildCount(); index++) {
                            View child = colorGrid.getChildAt(index);
                            if (child instanceof CheckMarkView) {
                                CheckMarkView item = (CheckMarkView) child;
                                // The match is an exact int compare, so a picked colour with no
                                // equal swatch leaves every swatch unchecked. Grid children that
                                // are not CheckMarkView are skipped.
                                if (item.getMainColor() == selectedColor) {
                                    item.check();
                                } else item.uncheck();
                            }
                        }
                    }
                }
            }
        });

        getBinding().colorPicker.setColorListener(new pu.pdf.doc.share.ui.widgets.colorpickerview.listeners.ColorPickListener() {
            @Override
            public void onColorPicked(pu.pdf.doc.share.ui.widgets.colorpickerview.ColorEnvelope pcv, boolean fromUser) {
                int oricolor = pcv.getColor();
                // The alpha bar is repainted on every picker change. Only user picks reach the
                // view model, so programmatic picker changes never overwrite selectedColor.
                getBinding().colorAlpha.setPaintColor(oricolor);
                if (fromUser && viewModel != null) {
                    viewModel.selectedColor.setValue(oricolor);
                }
            }
        });
    }

    public void onColorClicked(View view) {
        // The clicked view must be a CheckMarkView, or the cast throws.
        CheckMarkView item = (CheckMarkView) view;
        if (viewModel != null) {
            viewModel.selectedColor.setValue(item.getMainColor());
        }

    }
}

/*
 * Drives the main font toolbar: buttons call the public click handlers, which write into a
 * FontViewModel shared with sibling panels, and LiveData observers on that model redraw the color
 * checkmarks, the size text and the style icon tints. The view model and observers are set up in
 * initBar and the style map in onCreate, so the handlers depend on both having run. Toggle state
 * is kept in a local map that mirrors the model's booleans, and the one-time tracking flags are
 * reset whenever the text editor reports a model change. The fragment registers itself with the
 * text editor overlay in initBar and removes itself in unregisterBarListener.
 */
package pu.pdf.doc.editor.font;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import java.util.HashMap;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.binding.TextEditorBinding;
import pu.pdf.doc.editor.textedit.TextEditOverlay;
import pu.pdf.doc.editor.font.FontAttribute.FontAttributeType;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;
import pu.pdf.doc.viewer.input.keys.EditorModelListener;
import pu.pdf.doc.viewer.selection.TextEditor;
import pu.pdf.doc.viewer.ui.StyledBarFragment;

public class FontMainFragment extends StyledBarFragment<TextEditorBinding> implements EditorModelListener {
    /**
     * One flag per tracking event, so each event is sent at most once per edited model: index 0 is
     * for font size and index 1 for text color; onModelChanged clears all three.
     */
    private final boolean[] statsSent = new boolean[3];

    private FontViewModel viewModel;
    private GridLayout colorGrid;
    /**
     * Local copy of each style toggle, keyed by attribute type; onCreate seeds every type with
     * false, so the toggle handlers have a value to unbox on the first click.
     */
    private HashMap<FontAttributeType, Boolean> styleStates;

    private int fontColor;
    private int fontSize;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_font_main_layout;
    }

    @Override
    protected void unregisterBarListener() {
        super.unregisterBarListener();
        final TextEditOverlay textEditor = EditorAccess.findTextEditor();
        // Mirrors the registration in initBar; when no overlay is found there is nothing to
        // remove.
        if (textEditor != null)
            textEditor.removeListener(this);
    }

    @Override
    protected void initBar(View contentView) {
        // Find ViewModel of Parent Fragment, or of the activity
        Fragment parentFragment = getParentFragment();
        // Same lookup as FontSizesFragment: the parent fragment's scope when nested, otherwise the
        // activity's, so both panels get one shared FontViewModel instance.
        if (parentFragment != null)
            viewModel = ViewModelProviders.of(parentFragment).get(FontViewModel.class);
        else
            viewModel = ViewModelProviders.of(requireActivity()).get(FontViewModel.class);
        getBinding().setModel(viewModel);
        getBinding().setPresenter(this);
        // The lifecycle owner lets the layout's data-bound expressions follow LiveData values from
        // the model.
        getBinding().setLifecycleOwner(this);

        colorGrid = getBinding().fontAlignGrid;

        observeViewModel();

        // Listen for model change
        TextEditOverlay textEditor = EditorAccess.findTextEditor();
        if (textEditor != null)
            textEditor.addListener(this);
    }

    @Override
    public void onModelChanged(TextEditor textOverlay) {
        // Reset stats
        statsSent[0] = false;
        statsSent[1] = false;
        statsSent[2] = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init text style selection state
        FontAttributeType[] types = FontAttributeType.values();
        styleStates = new HashMap<>(types.length);
        // Every enum value gets an entry, including FONT_NAME and FONT_COLOR, which no toggle here
        // uses, so get never returns null for a known type.
        for (FontAttributeType type : types)
            styleStates.put(type, false);
    }

    private void observeViewModel() {
        // Update UI when font color change
        viewModel.selectedColor.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer mainColor) {
                // A null value, for example before any color is chosen, leaves the grid untouched.
                if (mainColor == null)
                    return;

                fontColor = mainColor;
                if (colorGrid != null) {
                    // Checks each CheckMarkView whose main color equals the new color and unchecks
                    // the rest; other child views are skipped.
                    for (int i = 0; i < colorGrid.getChildCount(); ++i) {
                        View view = colorGrid.getChildAt(i);
                        if (view instanceof CheckMarkView) {
                            CheckMarkView buttonView = (CheckMarkView) view;
                            if (buttonView.getMainColor() == fontColor)
                                buttonView.check();
                            else
                                buttonView.uncheck();
                        }
                    }
                }
            }
        });

        // Update UI when font size change
        viewModel.selectedFontSize.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer size) {
                if (size == null)
                    return;

                fontSize = size;
                // A zero or negative size shows an empty field instead of a number.
                getBinding().fontSizeText.setText(size > 0 ? String.valueOf(size) : "");

                // Button flags follow the nearest table entry: with sizes 8 to 72, size 72 maps to
                // the last index 32 and disables increase, while size 8 maps to index 0 and
                // disables decrease.
                int index = viewModel.indexOfNearestSize(size);
                viewModel.canIncrease.set(index < viewModel.fontSizes.size() - 1);
                viewModel.canDecrease.set(index > 0);
            }
        });

        viewModel.fontName.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                getBinding().fontNameText.setText(s);
            }
        });

        // Update UI when bold state change
        viewModel.isBold.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean pressed) {
                // Keeps the local map in step when the value is set from elsewhere, so the next
                // click flips the right state.
                styleStates.put(FontAttributeType.BOLD, pressed);
                Logger2.d("swallow", "FontMainFragment textBold setColorFilter " + pressed);
                if (pressed) {
                    // A pressed style tints its icon with the selected color and a released one
                    // clears the tint; italic, underline and delete-line below follow the same
                    // pattern.
                    getBinding().boldIcon.setColorFilter(getResources().getColor(R.color.pdf_font_size_selected));
                } else {
                    getBinding().boldIcon.clearColorFilter();
                }
            }
        });

        // Update UI when italic state change
        viewModel.isItalic.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean pressed) {
                styleStates.put(FontAttributeType.ITALIC, pressed);
                Logger2.d("swallow", "FontMainFragment textItalic setColorFilter " + pressed);
                if (pressed) {
                    getBinding().italicIcon.setColorFilter(getResources().getColor(R.color.pdf_font_size_selected));
                } else {
                    getBinding().italicIcon.clearColorFilter();
                }
            }
        });

        // Update UI when underline state change
        viewModel.isUnderline.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean pressed) {
                styleStates.put(FontAttributeType.UNDERLINE, pressed);
                Logger2.d("swallow", "FontMainFragment textUnderLine setColorFilter " + pressed);
                if (pressed) {
                    getBinding().underlineIcon.setColorFilter(getResources().getColor(R.color.pdf_font_size_selected));
                } else {
                    getBinding().underlineIcon.clearColorFilter();
                }
            }
        });

        // Update UI when delLine state change
        viewModel.isDelLine.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean pressed) {
                styleStates.put(FontAttributeType.DEL_LINE, pressed);
                Logger2.d("swallow", "FontMainFragment textDelLine setColorFilter " + pressed);
                if (pressed) {
                    getBinding().deleteLineIcon.setColorFilter(getResources().getColor(R.color.pdf_font_size_selected));
                } else {
                    getBinding().deleteLineIcon.clearColorFilter();
                }
            }
        });
    }

    public void onColorSelected(View view) {
        // Assumes the clicked view is a CheckMarkView; its main color becomes the selected color,
        // and the color observer then moves the checkmark.
        final CheckMarkView buttonView = (CheckMarkView) view;
        if (viewModel != null)
            viewModel.selectedColor.setValue(buttonView.getMainColor());
        //track text color
        if (!statsSent[1]) {
            statsSent[1] = true;
            EventTracker.getInstance().trackEditTextSetting(123);
        }
    }

    public void onFontColorClicked(View view) {
        // Posts an enabled pending attribute carrying the FONT_COLOR ordinal, which the view
        // model's clearPendingAttribute later disables in place. It uses viewModel without a null
        // check, so it needs initBar to have run.
        viewModel.pendingAttribute.setValue(new FontAttribute(FontAttributeType.FONT_COLOR.ordinal(), true));
    }

    public void onFontNameClicked(View view) {
        viewModel.pendingAttribute.setValue(new FontAttribute(FontAttributeType.FONT_NAME.ordinal(), true));
    }

    public void onFontSizeClicked(View view) {
        if (viewModel != null)
            viewModel.pendingAttribute.setValue(new FontAttribute(FontAttributeType.FONT_SIZE.ordinal(), true));
        // track text fontSize
        if (!statsSent[0]) {
            statsSent[0] = true;
            EventTracker.getInstance().trackEditTextSetting(122);
        }
    }

    public void onTextBoldClicked(View view) {
        // Flips the stored state and records it before setting the model value; the bold observer,
        // when active, then writes the same value back and updates the icon tint. The other three
        // toggles work the same way.
        boolean enabled = !styleStates.get(FontAttributeType.BOLD);
        styleStates.put(FontAttributeType.BOLD, enabled);
        Logger2.d("swallow", "FontMainFragment onTextBoldClicked " + enabled);
        viewModel.isBold.setValue(enabled);
    }

    public void onTextDelLineClicked(View view) {
        boolean enabled = !styleStates.get(FontAttributeType.DEL_LINE);
        styleStates.put(FontAttributeType.DEL_LINE, enabled);
        Logger2.d("swallow", "FontMainFragment onTextDelLineClicked " + enabled);
        viewModel.isDelLine.setValue(enabled);
    }

    public void onTextItalicClicked(View view) {
        boolean enabled = !styleStates.get(FontAttributeType.ITALIC);
        styleStates.put(FontAttributeType.ITALIC, enabled);
        Logger2.d("swallow", "FontMainFragment onTextItalicClicked " + enabled);
        viewModel.isItalic.setValue(enabled);
    }

    public void onTextUnderLineClicked(View view) {
        boolean enabled = !styleStates.get(FontAttributeType.UNDERLINE);
        styleStates.put(FontAttributeType.UNDERLINE, enabled);
        Logger2.d("swallow", "FontMainFragment onTextUnderLineClicked " + enabled);
        viewModel.isUnderline.setValue(enabled);
    }
}

/*
 * Abstract data-binding class for a text formatting panel. It holds frames, grids, icons and text
 * views as public final fields, plus two bindable variables: a FontMainFragment used as presenter
 * and a FontViewModel. Subclasses pass the views through the protected constructor and implement
 * setPresenter and setModel. Those setters decide how each variable is stored and whether the
 * views are rebound. The views are fixed at construction, and only the two variables can change
 * later.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import pu.pdf.doc.editor.font.FontMainFragment;
import pu.pdf.doc.editor.font.FontViewModel;

public abstract class TextEditorBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout sizeFrame;

    @NonNull
    public final FrameLayout colorFrame;

    @NonNull
    public final FrameLayout alignFrame;

    @NonNull
    public final FrameLayout lineFrame;

    @NonNull
    public final FrameLayout italicFrame;

    @NonNull
    public final GridLayout fontColorGrid;

    @NonNull
    public final GridLayout fontAlignGrid;

    @NonNull
    public final ImageView boldIcon;

    @NonNull
    public final ImageView italicIcon;

    @NonNull
    public final ImageView underlineIcon;

    @NonNull
    public final ImageView deleteLineIcon;

    @NonNull
    public final TextView fontSizeText;

    @NonNull
    public final TextView fontNameText;

    @Bindable
    protected FontMainFragment fontPresenter;

    /**
     * Also bindable, and null until setModel stores a value.
     */
    @Bindable
    protected FontViewModel fontModel;

    /**
     * Views come in the order the fields are declared: five frames, two grids, four icons, then
     * the size and name text views.
     */
    protected TextEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FrameLayout sizeFrame,
                                FrameLayout colorFrame, FrameLayout alignFrame,
                                FrameLayout lineFrame, FrameLayout italicFrame,
                                GridLayout fontColorGrid,
                                GridLayout fontAlignGrid,
                                ImageView boldIcon,
                                ImageView italicIcon,
                                ImageView underlineIcon,
                                ImageView deleteLineIcon,
                                TextView fontSizeText, TextView fontNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sizeFrame = sizeFrame;
        this.colorFrame = colorFrame;
        this.alignFrame = alignFrame;
        this.lineFrame = lineFrame;
        this.italicFrame = italicFrame;

        this.fontColorGrid = fontColorGrid;
        this.fontAlignGrid = fontAlignGrid;

        this.boldIcon = boldIcon;
        this.italicIcon = italicIcon;
        this.underlineIcon = underlineIcon;
        this.deleteLineIcon = deleteLineIcon;

        this.fontSizeText = fontSizeText;
        this.fontNameText = fontNameText;

    }

    /**
     * Both setters accept null, so an implementation must cope with clearing a variable.
     */
    public abstract void setPresenter(@Nullable FontMainFragment presenter);

    public abstract void setModel(@Nullable FontViewModel model);

}

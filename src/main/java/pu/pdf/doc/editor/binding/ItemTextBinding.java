/*
 * Abstract binding base for a text item layout that stores a root FrameLayout, title and subtitle
 * text views and a content LinearLayout passed in by a subclass constructor. It also declares
 * setViewModel for a TextBoxViewModel, which each concrete subclass must implement.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.textbox.TextBoxViewModel;

public abstract class ItemTextBinding extends ViewDataBinding {
    public final FrameLayout rootFrame;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final LinearLayout contentLayout;
    /**
     * Nothing in this class assigns this field, so only subclass code, such as its setViewModel,
     * sets and reads it.
     */
    protected TextBoxViewModel viewModel;

    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout rootFrame
            , AppCompatTextView titleText
            , AppCompatTextView subtitleText
            , LinearLayout contentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(TextBoxViewModel viewModel);
}

/*
 * Abstract binding base for a style toolbar layout. It stores a check mark, a container, five
 * images, a title and a divider, and exposes some of the same objects again under the text
 * editor's names. Subclasses supply the views from their mapped array and implement setHandler,
 * which is how a FontViewModel reaches the binding.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.font.FontViewModel;
import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;

public abstract class StyleItemBinding extends ViewDataBinding {

    public final CheckMarkView checkMark;

    public final FrameLayout container;

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final ImageView imageThird;

    public final ImageView imageFourth;

    public final ImageView imageFifth;

    public final View divider;

    public final TextView titleText;

    protected FontViewModel mHandler;

    /**
     * The text editor's names for the same views: the arrow turns while a panel is open, the
     * title shows the open panel, and the four tools are hidden meanwhile, in the order the
     * binding hides them.
     */
    public final ImageView mArrowIcon;
    public final TextView mPanelTitle;
    public final FrameLayout mPanelContainer;
    public final View mKeyboardTool;
    public final View mFontTool;
    public final View mStyleTool;
    public final View mMoreTool;

    /**
     * The argument order puts titleText before divider, reversed from the field declarations. Both
     * sets of names are filled from these parameters, and all the fields are final, so the two
     * names for a view always refer to the same object.
     */
    protected StyleItemBinding(Object bindingComponent, View root_
                        , int localFieldCount
                        , CheckMarkView checkMark
                        , FrameLayout container
                        , ImageView imageFirst
                        , ImageView imageSecond
                        , ImageView imageThird
                        , ImageView imageFourth
                        , ImageView imageFifth
                        , TextView titleText
                        , View divider
                       ) {
        super(bindingComponent, root_, localFieldCount);
        this.checkMark = checkMark;
        this.container = container;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.titleText = titleText;
        this.divider = divider;
        // Nothing is copied: a call through mArrowIcon acts on imageSecond itself.
        this.mArrowIcon = imageSecond;
        this.mPanelTitle = titleText;
        this.mPanelContainer = container;
        this.mKeyboardTool = checkMark;
        this.mFontTool = imageFirst;
        this.mStyleTool = imageThird;
        this.mMoreTool = imageFourth;
    }
    /**
     * Each subclass decides which dirty bit a new handler sets and how it rebinds.
     */
    public abstract void setHandler(FontViewModel handler);

}

/*
 * Holds the public views of the viewer toolbar and two bindable inputs: a PictureEditListener that
 * receives button actions, and a SelectionToolViewModel whose flags set button state. Both setters
 * are abstract; ViewerToolbarBindingImpl stores the value, sets a dirty bit and schedules a
 * rebind. Some toolbar views, the page indicator and the more button, are held only by that
 * subclass.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.picture.PictureEditListener;
import pu.pdf.doc.editor.picture.SelectionToolViewModel;

public abstract class ViewerToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView undoButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView searchButton;
    @NonNull
    public final FrameLayout bottomBarLayout;
    @NonNull
    public final LinearLayout titleBarLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final LinearLayout topLayout;
    /**
     * Read when a button is clicked, not during a rebind. While it is null, clicks do nothing.
     */
    @Bindable
    protected PictureEditListener actionHandler;
    /**
     * Null until setViewState runs. While it is null, the subclass hides the page indicator and
     * passes false for both button states.
     */
    @Bindable
    protected SelectionToolViewModel viewState;

    /**
     * ViewerToolbarBindingImpl passes 3 for _localFieldCount, one for each observed boolean.
     */
    protected ViewerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView undoButton, TextView titleText, ImageView searchButton, FrameLayout bottomBarLayout, LinearLayout titleBarLayout, FrameLayout contentFrame, LinearLayout topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.undoButton = undoButton;
        this.titleText = titleText;
        this.searchButton = searchButton;
        this.bottomBarLayout = bottomBarLayout;
        this.titleBarLayout = titleBarLayout;
        this.contentFrame = contentFrame;
        this.topLayout = topLayout;
    }

    public abstract void setActionHandler(@Nullable PictureEditListener actionHandler);

    public abstract void setViewState(@Nullable SelectionToolViewModel viewState);
}

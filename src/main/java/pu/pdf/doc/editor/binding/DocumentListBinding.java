/*
 * Abstract data-binding class for a document list screen. It holds the screen's views as public
 * final fields and a thumbnail preview view model as a bindable property. A concrete subclass
 * passes the views to the protected constructor. That constructor hands the binding component,
 * root view and local field count to ViewDataBinding and then stores each view. The view model is
 * read through getViewModel, while the subclass's setViewModel decides how it is stored and
 * whether the views rebind.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailPreviewViewModel;

public abstract class DocumentListBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final FrameLayout thirdFrame;

    @NonNull
    public final FrameLayout fourthFrame;

    @NonNull
    public final FrameLayout fifthFrame;

    /**
     * There are seven icon views, taken from the constructor parameters in the same order as these
     * declarations.
     */
    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView sortIcon;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @Bindable
    protected ThumbnailPreviewViewModel viewModel;

    /**
     * The three ViewDataBinding arguments come first, then one argument per view field, in exactly
     * the order the fields are declared.
     */
    protected DocumentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  FrameLayout firstFrame, FrameLayout secondFrame, FrameLayout thirdFrame,
                                  FrameLayout fourthFrame, FrameLayout fifthFrame,
                                  ImageView shareIcon, ImageView favoriteIcon, ImageView moreIcon,
                                  ImageView closeIcon, ImageView sortIcon, ImageView searchIcon,
                                  ImageView menuIcon, LinearLayout headerLayout,
                                  RelativeLayout emptyLayout, LinearLayout footerLayout,
                                  RecyclerView recyclerList, ConstraintLayout rootLayout,
                                  TextView titleText, TextView subtitleText) {
        // The superclass must be set up before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
        this.fourthFrame = fourthFrame;
        this.fifthFrame = fifthFrame;

        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.moreIcon = moreIcon;
        this.closeIcon = closeIcon;
        this.sortIcon = sortIcon;
        this.searchIcon = searchIcon;
        this.menuIcon = menuIcon;

        this.headerLayout = headerLayout;
        this.emptyLayout = emptyLayout;
        this.footerLayout = footerLayout;

        this.recyclerList = recyclerList;
        this.rootLayout = rootLayout;

        this.titleText = titleText;
        this.subtitleText = subtitleText;

    }

    /**
     * Null is accepted. Storing the value and requesting a rebind are left to the implementation.
     */
    public abstract void setViewModel(@Nullable ThumbnailPreviewViewModel viewModel);

    /**
     * Returns whatever the subclass last stored, or null if nothing has been stored yet.
     */
    @Nullable
    public ThumbnailPreviewViewModel getViewModel() {
        return viewModel;
    }

}

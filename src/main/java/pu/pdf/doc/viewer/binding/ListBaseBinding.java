/*
 * Holds the views of an annotation list layout: FrameLayout and RelativeLayout containers, four
 * ImageView fields, a divider View and a RecyclerView, plus an optional AnnotationInfoDialog
 * presenter. The protected constructor stores each view after ViewDataBinding setup, and
 * subclasses must implement setPresenter.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.viewer.annotation.info.AnnotationInfoDialog;

/**
 * The presenter field is protected and nullable, so subclasses read it directly and must allow for
 * it being unset.
 */
public abstract class ListBaseBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected AnnotationInfoDialog presenter;
    // views
    @NonNull
    public final FrameLayout layoutFrame;
    @NonNull
    public final RelativeLayout layoutRelative;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageFour;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final RecyclerView recyclerList;

    /**
     * Arguments are matched by position, and four ImageView parameters come in a row, so swapping
     * any of imageOne to imageFour compiles but stores the wrong view.
     */
    protected ListBaseBinding(Object bindingComponent, View root, int localFieldCount,
        FrameLayout layoutFrame, RelativeLayout layoutRelative, ImageView imageOne, ImageView imageTwo,
        ImageView imageThree, ImageView imageFour, View viewDivider, RecyclerView recyclerList) {
        super(bindingComponent, root, localFieldCount);
        this.layoutFrame = layoutFrame;
        this.layoutRelative = layoutRelative;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.viewDivider = viewDivider;
        this.recyclerList = recyclerList;
    }
    // ---- setters ------ start ------

    public abstract void setPresenter(@Nullable AnnotationInfoDialog presenter);

    // ---- setters ------ end ------
}

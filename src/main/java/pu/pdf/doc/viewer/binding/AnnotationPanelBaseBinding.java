/*
 * Holds the views of an annotation panel layout and an optional AnnotationViewModel presenter,
 * ready for a concrete subclass to fill. The subclass resolves every view itself and passes them
 * all to the protected constructor. That constructor first hands the binding component, root and
 * local field count to ViewDataBinding, then stores each view in the public final field of the
 * same name. setPresenter is only declared here, so how the presenter reaches the views is up to
 * the subclass.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.viewer.annotation.SketchPadView;
import pdf.doc.viewer.shell.annotation.AnnotationViewModel;

/**
 * Abstract, so it can only be created through a subclass that resolves the views and implements
 * setPresenter.
 */
public abstract class AnnotationPanelBaseBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected AnnotationViewModel presenter;
    // views
    @NonNull
    public final ImageView imageBack;
    /**
     * Container types differ: layoutTop, layoutMiddle, layoutBottom, layoutColors and layoutSizes
     * are LinearLayouts, while the side, seek, action, list, compat, sketch, tools, title and
     * footer containers are RelativeLayouts. Layout params given to their children must match the
     * container's type.
     */
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final LinearLayout layoutMiddle;
    @NonNull
    public final RelativeLayout layoutLeft;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final RelativeLayout layoutRight;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final RelativeLayout layoutSeek;
    @NonNull
    public final TextView textValue;
    @NonNull
    public final ImageView imageAction1;
    @NonNull
    public final ImageView imageAction2;
    @NonNull
    public final RelativeLayout layoutAction;
    @NonNull
    public final ImageView imageAction3;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final RelativeLayout layoutList;
    @NonNull
    public final ImageView imageList;
    /**
     * imageCompat and imageClose are typed as AppCompatImageView, while the other images are plain
     * ImageView. AppCompat-only methods can be called on these two fields without a cast.
     */
    @NonNull
    public final AppCompatImageView imageCompat;
    @NonNull
    public final RelativeLayout layoutCompat;
    @NonNull
    public final SketchPadView sketchPad;
    @NonNull
    public final RelativeLayout layoutSketch;
    @NonNull
    public final RelativeLayout layoutTools;
    @NonNull
    public final LinearLayout layoutColors;
    @NonNull
    public final LinearLayout layoutSizes;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final RelativeLayout layoutTitle;
    @NonNull
    public final ImageView imageTitle;
    @NonNull
    public final AppCompatImageView imageClose;
    @NonNull
    public final RelativeLayout layoutFooter;
    @NonNull
    public final ImageView imageFooter;

    /**
     * Arguments are matched by position, and many share a type (ImageView, RelativeLayout,
     * LinearLayout). Swapping two of the same type still compiles but stores the wrong view in
     * each field, so the subclass call must follow this exact order.
     */
    protected AnnotationPanelBaseBinding(Object bindingComponent, View root, int localFieldCount,
        ImageView imageBack, LinearLayout layoutTop, LinearLayout layoutMiddle, RelativeLayout layoutLeft,
        ImageView imageLeft, RelativeLayout layoutRight, ImageView imageRight,
        LinearLayout layoutBottom, AppCompatSeekBar seekBar, RelativeLayout layoutSeek, TextView textValue,
        ImageView imageAction1, ImageView imageAction2, RelativeLayout layoutAction, ImageView imageAction3,
        RecyclerView recyclerList, RelativeLayout layoutList, ImageView imageList, AppCompatImageView imageCompat,
        RelativeLayout layoutCompat, SketchPadView sketchPad, RelativeLayout layoutSketch,
        RelativeLayout layoutTools, LinearLayout layoutColors, LinearLayout layoutSizes, TextView textTitle,
        RelativeLayout layoutTitle, ImageView imageTitle, AppCompatImageView imageClose,
        RelativeLayout layoutFooter, ImageView imageFooter) {
        // ViewDataBinding must be set up first, with localFieldCount giving the number of observed
        // local fields. The final view fields are assigned after it returns.
        super(bindingComponent, root, localFieldCount);
        this.imageBack = imageBack;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutLeft = layoutLeft;
        this.imageLeft = imageLeft;
        this.layoutRight = layoutRight;
        this.imageRight = imageRight;
        this.layoutBottom = layoutBottom;
        this.seekBar = seekBar;
        this.layoutSeek = layoutSeek;
        this.textValue = textValue;
        this.imageAction1 = imageAction1;
        this.imageAction2 = imageAction2;
        this.layoutAction = layoutAction;
        this.imageAction3 = imageAction3;
        this.recyclerList = recyclerList;
        this.layoutList = layoutList;
        this.imageList = imageList;
        this.imageCompat = imageCompat;
        this.layoutCompat = layoutCompat;
        this.sketchPad = sketchPad;
        this.layoutSketch = layoutSketch;
        this.layoutTools = layoutTools;
        this.layoutColors = layoutColors;
        this.layoutSizes = layoutSizes;
        this.textTitle = textTitle;
        this.layoutTitle = layoutTitle;
        this.imageTitle = imageTitle;
        this.imageClose = imageClose;
        this.layoutFooter = layoutFooter;
        this.imageFooter = imageFooter;
    }
    // ---- setters ------ start ------

    public abstract void setPresenter(@Nullable AnnotationViewModel presenter);

    // ---- setters ------ end ------
}

package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.font.FontViewModel;
import pu.pdf.doc.editor.textedit.TextEditViewModel;

/**
 * Base type of the text-editor screen binding (pdf_text_editor_fragment): the title bar with its
 * action icons on top, and the bottom frame that hosts the style panel. It exposes the views as
 * public finals and keeps the two variables for the subclass to bind.
 */
public abstract class TextBoxBaseBinding extends ViewDataBinding {

    @Nullable
    protected TextEditViewModel mTextEditModel;
    @Nullable
    protected FontViewModel mFontViewModel;

    @NonNull
    public final ImageView mIconView;
    @NonNull
    public final TextView mTitleView;
    @NonNull
    public final ImageView mImageView2;
    @NonNull
    public final ImageView mImageView3;
    @NonNull
    public final ImageView mImageView4;
    @NonNull
    public final FrameLayout mFrameBottom;
    @NonNull
    public final StyleItemBinding mIncludedBox;
    @NonNull
    public final LinearLayout mLayoutBox;
    @NonNull
    public final RelativeLayout layoutBottomRel;
    @NonNull
    public final ImageView mImageView5;
    @NonNull
    public final ImageView mImageView6;
    @NonNull
    public final LinearLayout mLayoutTop;
    @NonNull
    public final TextView title;

    /**
     * A subclass constructor must pass the views in exactly this parameter order, because they are
     * assigned by position.
     */
    protected TextBoxBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                 ImageView iconView, TextView titleView, ImageView imageView2,
                                 ImageView imageView3, ImageView imageView4, FrameLayout frameBottom,
                                 StyleItemBinding includedBox, LinearLayout layoutBox,
                                 RelativeLayout layoutBottomRel, ImageView imageView5,
                                 ImageView imageView6, LinearLayout layoutTop, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.mIconView = iconView;
        this.mTitleView = titleView;
        this.mImageView2 = imageView2;
        this.mImageView3 = imageView3;
        this.mImageView4 = imageView4;
        this.mFrameBottom = frameBottom;
        this.mIncludedBox = includedBox;
        this.mLayoutBox = layoutBox;
        this.layoutBottomRel = layoutBottomRel;
        this.mImageView5 = imageView5;
        this.mImageView6 = imageView6;
        this.mLayoutTop = layoutTop;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable TextEditViewModel viewModel);

    public abstract void setItem(@Nullable FontViewModel fontViewModel);
}

/*
 * Declares the abstract binding for a toolbar layout with two nullable variables, a
 * FillSignViewModel and a SignLoginViewModel. It also holds final references to six views and two
 * included layout bindings. Subclasses pass the views to the constructor, which stores them after
 * setting up ViewDataBinding, and implement the two setters.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.sign.login.SignLoginViewModel;
import pu.pdf.doc.editor.fillsign.FillSignViewModel;

public abstract class ToolbarBaseBinding extends ViewDataBinding {

    /**
     * Both variables stay null until a subclass setter stores them, and either setter accepts
     * null.
     */
    @Nullable
    protected FillSignViewModel mViewModel;
    @Nullable
    protected SignLoginViewModel mLoginHandler;

    protected ToolbarBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , pu.pdf.doc.editor.binding.PdfEditorBinding includedBar
        , TextView titleView
        , ImageView imageView2
        , LinearLayout layoutTop
        , FrameLayout frameBottom
        , pu.pdf.doc.editor.binding.LoginScrollBinding includedItem
        , LinearLayout layoutBottom
    ) {
        // localFieldCount is passed on unchanged, so it must equal the number of observables the
        // subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.mIconView = iconView;
        this.mIncludedBar = includedBar;
        this.mTitleView = titleView;
        this.mImageView2 = imageView2;
        this.mLayoutTop = layoutTop;
        this.mFrameBottom = frameBottom;
        this.mIncludedItem = includedItem;
        this.mLayoutBottom = layoutBottom;
    }

	@NonNull
	public final ImageView mIconView;
	/**
	 * Both included bindings, this one and mIncludedItem, are marked nullable and need a null
	 * check before use.
	 */
	@Nullable
	public final pu.pdf.doc.editor.binding.PdfEditorBinding mIncludedBar;
	@NonNull
	public final TextView mTitleView;
	@NonNull
	public final ImageView mImageView2;
	@NonNull
	public final LinearLayout mLayoutTop;
	@NonNull
	public final FrameLayout mFrameBottom;
	@Nullable
	public final pu.pdf.doc.editor.binding.LoginScrollBinding mIncludedItem;
	@NonNull
	public final LinearLayout mLayoutBottom;

	public abstract void setViewModel(@Nullable FillSignViewModel viewModel);

	public abstract void setLoginHandler(@Nullable SignLoginViewModel loginHandler);
}

/*
 * Declares the abstract binding for a page-editing screen. It holds final references to twelve
 * views and one included toolbar binding, plus two nullable variables, a PageEditViewModel and a
 * PageListViewModel. A concrete subclass sets these variables through the abstract setters and
 * reads them when binding. The constructor only stores the views, after ViewDataBinding has been
 * set up with the observable field count.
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
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.ui.edit.page.PageEditViewModel;
import pu.pdf.doc.editor.ui.edit.page.list.PageListViewModel;

public abstract class PageEditBaseBinding extends ViewDataBinding {

    /**
     * Both variables start null until the matching setter runs, and they are annotated nullable
     * because the setters accept null.
     */
    @Nullable
    protected PageEditViewModel mViewModel;
    @Nullable
    protected PageListViewModel mListModel;

    protected PageEditBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconImage
        , TextView labelText
        , ImageView firstImage
        , ImageView secondImage
        , ImageView thirdImage
        , FrameLayout contentFrame
        , pu.pdf.doc.editor.binding.PageToolbarBinding includedBar
        , LinearLayout firstLayout
        , RelativeLayout containerLayout
        , ImageView fourthImage
        , ImageView fifthImage
        , LinearLayout secondLayout
        , TextView infoText
    ) {
        // The base call must come first, as Java requires. localFieldCount tells ViewDataBinding
        // how many observable slots the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.mIconImage = iconImage;
        this.mLabelText = labelText;
        this.mFirstImage = firstImage;
        this.mSecondImage = secondImage;
        this.mThirdImage = thirdImage;
        this.mContentFrame = contentFrame;
        this.mIncludedBar = includedBar;
        this.mFirstLayout = firstLayout;
        this.mContainerLayout = containerLayout;
        this.mFourthImage = fourthImage;
        this.mFifthImage = fifthImage;
        this.mSecondLayout = secondLayout;
        this.mInfoText = infoText;
    }

	@NonNull
	public final ImageView mIconImage;
	@NonNull
	public final TextView mLabelText;
	@NonNull
	public final ImageView mFirstImage;
	@NonNull
	public final ImageView mSecondImage;
	@NonNull
	public final ImageView mThirdImage;
	@NonNull
	public final FrameLayout mContentFrame;
	/**
	 * This is the only reference marked nullable, so callers need a null check before using the
	 * included toolbar binding.
	 */
	@Nullable
	public final pu.pdf.doc.editor.binding.PageToolbarBinding mIncludedBar;
	@NonNull
	public final LinearLayout mFirstLayout;
	@NonNull
	public final RelativeLayout mContainerLayout;
	@NonNull
	public final ImageView mFourthImage;
	@NonNull
	public final ImageView mFifthImage;
	@NonNull
	public final LinearLayout mSecondLayout;
	@NonNull
	public final TextView mInfoText;

	public abstract void setViewModel(@Nullable PageEditViewModel viewModel);

	public abstract void setListModel(@Nullable PageListViewModel listModel);
}

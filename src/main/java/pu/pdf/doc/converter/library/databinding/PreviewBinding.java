/*
 * Abstract data binding for a page preview screen with a title bar, a content list and a bottom
 * bar. It exposes eleven views as final fields and holds three view models: ThumbnailViewModel as
 * pageActions, SelectPicBottomBarViewModel as previewActions and ConvertViewModel as selectModel.
 * Subclasses must implement the three setters, which store a model and refresh the views bound to
 * it. Only previewActions has a getter here.
 */
package pu.pdf.doc.converter.library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.converter.library.pdf2pic.ui.ConvertViewModel;
import pu.pdf.doc.converter.library.pdf2pic.pageselect.ThumbnailViewModel;
import pu.pdf.doc.converter.library.pdf2pic.viewmodel.SelectPicBottomBarViewModel;
import pu.pdf.doc.share.ui.widgets.view.AutoAdjustTextView;
import pu.pdf.doc.share.ui.widgets.view.KImageView;

public abstract class PreviewBinding extends ViewDataBinding {
    public final TextView bottomLabel;
    public final RelativeLayout bottomBar;
    public final AutoAdjustTextView bottomText;
    public final ImageView checkIcon;
    public final RecyclerView contentList;
    public final KImageView pageImage;
    public final RelativeLayout moreButton;
    public final TextView selectButton;
    public final ImageView shareIcon;
    public final TextView titleText;
    public final ConstraintLayout titleBar;
    /**
     * The constructor leaves all three models null until their setters run.
     */
    protected ThumbnailViewModel pageActions;
    protected SelectPicBottomBarViewModel previewActions;
    protected ConvertViewModel selectModel;

    /**
     * Parameter names differ from the fields they fill: text becomes titleText, moreIcon becomes
     * shareIcon and side becomes moreButton. Check the assignments below before changing the
     * argument order.
     */
    protected PreviewBinding(Object obj, View v, int i, TextView text, AutoAdjustTextView autoAdjustTextView, KImageView pageImg, ImageView check, ImageView moreIcon, RelativeLayout bottomBar, ConstraintLayout titleBar, RecyclerView list, RelativeLayout side, TextView selectBtn, TextView bottomLabel) {
        super(obj, v, i);
        this.titleText = text;
        this.bottomText = autoAdjustTextView;
        this.pageImage = pageImg;
        this.checkIcon = check;
        this.shareIcon = moreIcon;
        this.bottomBar = bottomBar;
        this.titleBar = titleBar;
        this.contentList = list;
        this.moreButton = side;
        this.selectButton = selectBtn;
        this.bottomLabel = bottomLabel;
    }

    public abstract void setPageActions(ThumbnailViewModel thumbnailViewModel);

    public abstract void setPreviewActions(SelectPicBottomBarViewModel selectPicBottomBarViewModel);

    public abstract void setSelectModel(ConvertViewModel convert2PicPageViewModel);

    public SelectPicBottomBarViewModel getPreviewActions() {
        return this.previewActions;
    }
}

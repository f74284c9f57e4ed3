/*
 * Declares the views of an image cell (two KImageViews, a container and a label) and the
 * ThumbnailItem held in mViewModel. CheckableImageItemBinding supplies these views from its mapped
 * layout and implements setViewModel, which stores the item and triggers a rebind.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.KImageView;

public abstract class ImageItemBinding extends ViewDataBinding {

    // views
    public final KImageView ivPrimary;
    public final KImageView ivSecondary;
    public final RelativeLayout rlContainer;
    public final TextView tvLabel;
    protected pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailItem mViewModel;

    protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , KImageView ivPrimary
            , KImageView ivSecondary
            , RelativeLayout rlContainer
            , TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPrimary = ivPrimary;
        this.ivSecondary = ivSecondary;
        this.rlContainer = rlContainer;
        this.tvLabel = tvLabel;
    }

    public abstract void setViewModel(pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailItem viewModel);

}

/*
 * Declares the typed views of a cloud file row and the bound CloudFileItemViewModel.
 * FileItemBinding fills both, and CloudFileAdapter sets a model per item through setViewModel.
 */
package pu.pdf.doc.cloud.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.cloud.browser.CloudFileItemViewModel;

public abstract class FileItemBindingBase extends ViewDataBinding {
    public final View dividerView;
    public final ImageView iconView;
    public final RelativeLayout rootLayout;
    public final TextView nameView;
    public final TextView detailView;

    // variables the viewModel
    protected CloudFileItemViewModel viewModel;

    /**
     * The int is the observable local id count, 1 for FileItemBinding; the views follow the order
     * in which its array slots are passed.
     */
    protected FileItemBindingBase(Object o, View view, int i, View view2, ImageView imageView, RelativeLayout relativeLayout, TextView textView, TextView textView2) {
        super(o, view, i);
        this.dividerView = view2;
        this.iconView = imageView;
        this.rootLayout = relativeLayout;
        this.nameView = textView;
        this.detailView = textView2;
    }

    public abstract void setViewModel(CloudFileItemViewModel cloudFileItemViewModel);
}

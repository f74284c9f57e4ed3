/*
 * Declares the views a row layout exposes (two TextViews and an icon) and the
 * PdfConverterViewModel it binds to. The constructor only stores the views. setViewModel is left
 * to the subclass; in FileItemBindingImpl it stores the model, marks the binding dirty and
 * schedules a rebind.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.convert.model.PdfConverterViewModel;

public abstract class FileItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView date;
    @NonNull
    public final AppCompatImageView icon;
    protected PdfConverterViewModel viewModel;
    protected FileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView name, TextView date, AppCompatImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.date = date;
        this.icon = icon;
    }
    public abstract void setViewModel(@Nullable PdfConverterViewModel viewModel);
}

/*
 * Abstract binding base for an item layout with a left icon, a right icon and a container
 * LinearLayout. It also holds a bindable presenter that subclasses assign through setPresenter.
 */
package pu.pdf.doc.converter.library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.converter.library.pdf2pic.viewmodel.Convert2PicPreviewViewModel;

public abstract class PicItemBaseBinding extends ViewDataBinding {
    /**
     * No getter is declared, so the presenter is reachable only from subclasses and this package.
     */
    @Bindable
    protected Convert2PicPreviewViewModel presenter;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final LinearLayout container;

    protected PicItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView leftIcon
            , ImageView rightIcon
            , LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
    }

    public abstract void setPresenter(@Nullable Convert2PicPreviewViewModel Presenter);

}

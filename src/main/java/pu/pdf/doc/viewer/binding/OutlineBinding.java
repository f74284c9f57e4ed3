/*
 * Abstract holder for the outline drawer layout. It keeps the DrawerLayout, the side and top
 * containers with their images and tabs, two ViewStubProxy wrappers for content inflated on
 * demand, and the OutlineViewModel that subclasses set and read when handling clicks.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;

import pu.pdf.doc.viewer.shell.outline.OutlineViewModel;

public abstract class OutlineBinding extends ViewDataBinding {

    @NonNull
    public final ImageView sideImage;

    /**
     * ViewStubProxy wraps a ViewStub; its inflated view and binding exist only after the stub is
     * inflated, so both can be null before that.
     */
    @NonNull
    public final ViewStubProxy catalogStub;

    @NonNull
    public final ViewStubProxy bookmarkStub;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final TextView catalogTab;

    @NonNull
    public final TextView bookmarkTab;

    @NonNull
    public final LinearLayout sideLayout;

    /**
     * Written by setViewModel; it may be null, and readers check it before calling it.
     */
    protected OutlineViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding and sizes its table of observed fields.
     */
    protected OutlineBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView sideImage, ViewStubProxy catalogStub, ViewStubProxy bookmarkStub, DrawerLayout drawerLayout, ImageView topImage, ConstraintLayout topLayout, TextView catalogTab, TextView bookmarkTab, LinearLayout sideLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.sideImage = sideImage;
        this.catalogStub = catalogStub;
        this.bookmarkStub = bookmarkStub;
        this.drawerLayout = drawerLayout;
        this.topImage = topImage;
        this.topLayout = topLayout;
        this.catalogTab = catalogTab;
        this.bookmarkTab = bookmarkTab;
        this.sideLayout = sideLayout;
    }

    public abstract void setViewModel(@Nullable OutlineViewModel viewModel);

}

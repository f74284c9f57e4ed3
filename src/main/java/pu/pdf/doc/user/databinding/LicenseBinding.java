/*
 * Abstract base binding that holds the license screen's root layout, toolbar, title text and back
 * button, leaving setViewModel to a subclass that binds a UserProfileViewModel.
 */
package pu.pdf.doc.user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.user.profile.UserProfileViewModel;

public abstract class LicenseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final KSToolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView backButton;

    /**
     * Set by a subclass's setViewModel and null until then.
     */
    protected UserProfileViewModel viewModel;

    /**
     * The field root receives the rootLayout argument, while the separate root View goes to
     * ViewDataBinding; the two parameters are distinct.
     */
    protected LicenseBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , KSToolbar toolbar
            , TextView titleText
            , ImageView backButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.root = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.backButton = backButton;
    }

    public abstract void setViewModel(@Nullable UserProfileViewModel viewModel);
}

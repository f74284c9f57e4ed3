/*
 * Holds typed references to the views of a feedback screen layout (nine text views, one image view
 * and a toolbar) together with a nullable AboutViewModel. The constructor passes binding setup to
 * ViewDataBinding and stores each view once, so callers reach the views through these final
 * fields. Subclasses supply setViewModel.
 */
package pu.pdf.doc.user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.user.about.viewmodel.AboutViewModel;

public abstract class FeedbackProblemBinding extends ViewDataBinding {

    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView emailFrame;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView fileLabel;
    @NonNull
    public final TextView fileFrame;
    @NonNull
    public final TextView emailLabel;
    @NonNull
    public final TextView sendButton;
    @NonNull
    public final KSToolbar toolbar;
    @NonNull
    public final TextView imageFrame;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView footerText;

    /**
     * localFieldCount is passed straight to ViewDataBinding and sets how many observable slots a
     * subclass may register. The view arguments are stored as given.
     */
    protected FeedbackProblemBinding(Object bindingComponent, @NonNull View root, int localFieldCount,
                                     TextView backButton, TextView emailFrame, ImageView imageView, TextView fileLabel, TextView fileFrame,
                                     TextView emailLabel, TextView sendButton, KSToolbar toolbar, TextView imageFrame, TextView contentText,
                                     TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.emailFrame = emailFrame;
        this.imageView = imageView;
        this.fileLabel = fileLabel;
        this.fileFrame = fileFrame;
        this.emailLabel = emailLabel;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
        this.imageFrame = imageFrame;
        this.contentText = contentText;
        this.footerText = footerText;
    }

    /**
     * Nullable because it stays unset until setViewModel runs, so any code reading it must handle
     * a missing model.
     */
    @Nullable
    protected AboutViewModel viewModel;

    public abstract void setViewModel(@Nullable AboutViewModel viewModel);
}

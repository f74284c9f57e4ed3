/*
 * Abstract holder for an annotation dialog layout. It keeps final references to the title, the
 * content EditText, the clear image, the title container, and the confirm and delete text views.
 * It also has a view model slot that subclasses fill through setViewModel and read when binding.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.annotation.panel.AnnotationEditViewModel;

public abstract class AnnotationDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView deleteButton;

    /**
     * Assigned by subclass setViewModel implementations; it may be null, so readers check it
     * before use.
     */
    protected AnnotationEditViewModel viewModel;

    /**
     * localFieldCount is passed to ViewDataBinding and sets how many observable fields a subclass
     * can register.
     */
    protected AnnotationDialogBinding(Object bindingComponent, View root, int localFieldCount
        , TextView dialogTitle, EditText contentEdit, ImageView clearButton, ConstraintLayout titleLayout, TextView confirmButton, TextView deleteButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.dialogTitle = dialogTitle;
        this.contentEdit = contentEdit;
        this.clearButton = clearButton;
        this.titleLayout = titleLayout;
        this.confirmButton = confirmButton;
        this.deleteButton = deleteButton;
    }

    public abstract void setViewModel(@Nullable AnnotationEditViewModel viewModel);

}

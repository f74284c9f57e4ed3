/*
 * Abstract data-binding base for an annotation row. It keeps final references to the row's two
 * icons, container, title, subtitle, date and page labels and divider, plus a protected slot for
 * an AnnotationViewHolder view model. A concrete subclass hands every view to the constructor and
 * implements setViewModel to fill that slot.
 */
package pu.pdf.doc.viewer.binding;

public abstract class AnnotationItemBinding2 extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivIconLeft;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivIconRight;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout llContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvSubtitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvDate;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvPage;

    @androidx.annotation.NonNull
    public final android.view.View vDivider;

    /**
     * Stays null until a subclass assigns it; only subclasses and this package can reach it.
     */
    protected pu.pdf.doc.viewer.annotation.popup.holder.AnnotationViewHolder mViewModel;

    /**
     * Passes the binding component, root view and count of observed fields to ViewDataBinding,
     * then stores each view exactly as given, so the subclass decides which inflated view fills
     * each field.
     */
    protected AnnotationItemBinding2(Object _bindingComponent, @androidx.annotation.NonNull android.view.View _root, int _localFieldCount, android.widget.ImageView ivIconLeft, android.widget.ImageView ivIconRight, android.widget.LinearLayout llContainer, android.widget.TextView tvTitle, android.widget.TextView tvSubtitle, android.widget.TextView tvDate, android.widget.TextView tvPage, android.view.View vDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIconLeft = ivIconLeft;
        this.ivIconRight = ivIconRight;
        this.llContainer = llContainer;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvDate = tvDate;
        this.tvPage = tvPage;
        this.vDivider = vDivider;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable pu.pdf.doc.viewer.annotation.popup.holder.AnnotationViewHolder viewModel);
}

/*
 * Abstract data-binding base for the save-as screen. It keeps final references to the toolbar,
 * file-name field, save label, path rows and path icons, and holds a SaveAsViewModel slot.
 * SavePathBindingImpl maps the inflated layout into these fields through the constructor and
 * implements setViewModel, which stores the model and requests a rebind that pushes its observable
 * values into the views.
 */
package pu.pdf.doc.viewer.binding;

public abstract class SavePathBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final android.widget.TextView tvSave;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout content;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivChangePath;

  @androidx.annotation.NonNull
  public final pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView btnRipple;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivPathLeft;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivPathRight;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivPathPdf;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout rlPath;

  @androidx.annotation.NonNull
  public final pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar toolbar;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvDiverTitle;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvDocument;

  @androidx.annotation.NonNull
  public final android.widget.EditText etFileName;

  /**
   * Read at rebind time and again whenever a click or edit arrives, where null makes the handler
   * do nothing.
   */
  protected pu.pdf.doc.viewer.cloud.SaveAsViewModel mViewModel;

  protected SavePathBinding(Object _bindingComponent, @androidx.annotation.NonNull android.view.View _root, int _localFieldCount, android.widget.TextView tvSave, android.widget.LinearLayout content, android.widget.ImageView ivChangePath, pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView btnRipple, android.widget.ImageView ivPathLeft, android.widget.ImageView ivPathRight, android.widget.ImageView ivPathPdf, android.widget.RelativeLayout rlPath, pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar toolbar, android.widget.TextView tvDiverTitle, android.widget.TextView tvDocument, android.widget.EditText etFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSave = tvSave;
    this.content = content;
    this.ivChangePath = ivChangePath;
    this.btnRipple = btnRipple;
    this.ivPathLeft = ivPathLeft;
    this.ivPathRight = ivPathRight;
    this.ivPathPdf = ivPathPdf;
    this.rlPath = rlPath;
    this.toolbar = toolbar;
    this.tvDiverTitle = tvDiverTitle;
    this.tvDocument = tvDocument;
    this.etFileName = etFileName;
  }

  /**
   * Null is accepted: the subclass then binds default values and leaves the option rows without
   * click listeners.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable pu.pdf.doc.viewer.cloud.SaveAsViewModel viewModel);
}

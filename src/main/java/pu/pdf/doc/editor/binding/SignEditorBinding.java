/*
 * Holds the signature editor screen's parts: an included toolbar binding, a horizontal scroll
 * view, the SignatureEditorView, a KSToolbar and a SignViewModel presenter. The presenter field is
 * protected and setPresenter is abstract, so a subclass decides how a new presenter is stored and
 * bound.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.sign.SignViewModel;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.viewer.sign.common.view.SignHorizontalScrollView;
import pu.pdf.doc.viewer.sign.common.view.SignatureEditorView;

public abstract class SignEditorBinding extends ViewDataBinding {
  @NonNull
  public final SignItemBinding signToolbarContainer;

  @NonNull
  public final SignHorizontalScrollView signScrollView;

  @NonNull
  public final SignatureEditorView signatureEditor;

  @NonNull
  public final KSToolbar toolbar;

  protected SignViewModel mPresenter;

  /**
   * Parameter names differ from the fields: backgroundIncludeToolbar fills signToolbarContainer,
   * and scrollBar fills signScrollView.
   */
  protected SignEditorBinding(@Nullable Object component, @NonNull View root,
      int localFieldCount, SignItemBinding backgroundIncludeToolbar,
      SignHorizontalScrollView scrollBar, SignatureEditorView signatureEditor,
      KSToolbar toolbar) {
    super(component, root, localFieldCount);
    this.signToolbarContainer = backgroundIncludeToolbar;
    this.signScrollView = scrollBar;
    this.signatureEditor = signatureEditor;
    this.toolbar = toolbar;
  }

  public abstract void setPresenter(@Nullable SignViewModel presenter);
}

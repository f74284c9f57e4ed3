/*
 * Exposes the font list's RecyclerView and holds a FontNameFragment handler for the layout.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.editor.font.FontNameFragment;

public abstract class FontListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFontName;

  protected FontListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFontName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFontName = rvFontName;
  }

  /**
   * The layout's handler variable. No view reads it, so setting it schedules no rebind.
   */
  protected FontNameFragment mHandler;

  /**
   * Stores the reference and sets no dirty flag. FontListBindingImpl.setVariable never routes
   * here, so callers must call this method directly.
   */
  public void setHandler(FontNameFragment handler) {
    this.mHandler = handler;
  }
}

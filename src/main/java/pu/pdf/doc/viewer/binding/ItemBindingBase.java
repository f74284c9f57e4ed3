/*
 * Base binding for the list item layout. It exposes four child views as final public fields, two
 * text views, an icon view and an inner relative layout, each set once from the subclass
 * constructor.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView descText;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final RelativeLayout warpLayout;

  protected ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descText, AppCompatImageView iconView, TextView lineText,
      RelativeLayout warpLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descText = descText;
    this.iconView = iconView;
    this.lineText = lineText;
    this.warpLayout = warpLayout;
  }
}

/*
 * Abstract binding holder for a list-item layout: a root row, an icon, title and date text views,
 * and a divider. Each is a final field assigned once in the constructor. It declares no bindable
 * variables, so it only gives typed access to these views.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FileRadarItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemDate;

  protected FileRadarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView itemIcon, RelativeLayout itemRoot, TextView itemTitle,
      TextView itemDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.itemIcon = itemIcon;
    this.itemRoot = itemRoot;
    this.itemTitle = itemTitle;
    this.itemDate = itemDate;
  }
}

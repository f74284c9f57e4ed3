/*
 * Holds the icon, divider line, root layout and title of a radar list row as public final
 * references, set once by a subclass constructor.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadarItemBindingBase extends ViewDataBinding
{
  public final ImageView radarIcon;

  public final View line;

  /**
   * Unlike sibling bases, the root RelativeLayout itself is exposed here, so subclasses need no
   * separate root field.
   */
  public final RelativeLayout rootLayout;

  public final TextView itemTitle;

  /**
   * No lookup or null check happens here; each reference is exactly what the subclass passes.
   */
  protected RadarItemBindingBase(Object bindingComponent, View root, int localFieldCount,
      ImageView radarIcon, View line, RelativeLayout rootLayout, TextView itemTitle)
  {
    super(bindingComponent, root, localFieldCount);
    this.radarIcon = radarIcon;
    this.line = line;
    this.rootLayout = rootLayout;
    this.itemTitle = itemTitle;
  }
}

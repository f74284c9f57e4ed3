/*
 * Holds the check box and label text view of a checkable label row as public final references,
 * which a subclass constructor finds first and passes in.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckLabelBindingBase extends ViewDataBinding
{
  public final CheckBox checkBox;

  public final TextView labelName;

  protected CheckLabelBindingBase(Object bindingComponent, View root, int localFieldCount,
      CheckBox checkBox, TextView labelName)
  {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
    this.labelName = labelName;
  }
}

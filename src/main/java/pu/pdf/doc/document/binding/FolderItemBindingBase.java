/*
 * Holds the ten views of a folder or file row, including a directory header, a file row, icons,
 * three text views, a label area and a divider, as public final references set once by a subclass
 * constructor.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FolderItemBindingBase extends ViewDataBinding
{
  /**
   * Each reference is whatever the subclass passes; the base does no lookup or null check of its
   * own.
   */
  public final View divider;

  public final LinearLayout googleFileItem;

  public final ImageView itemIcon;

  public final ImageView radarIcon;

  public final LinearLayout labelLayout;

  /**
   * The two RelativeLayouts differ by role: dirHeader is the folder header and googleFileRow is
   * the file row, so a caller can show one and hide the other.
   */
  public final RelativeLayout dirHeader;

  public final RelativeLayout googleFileRow;

  public final TextView fileTitle;

  public final TextView folderTitle;

  public final TextView detailDate;

  /**
   * localFieldCount goes to ViewDataBinding unchanged and sets how many observable fields the
   * subclass may register.
   */
  protected FolderItemBindingBase(Object bindingComponent, View root, int localFieldCount,
      View divider, LinearLayout googleFileItem, ImageView itemIcon, ImageView radarIcon,
      LinearLayout labelLayout, RelativeLayout dirHeader, RelativeLayout googleFileRow,
      TextView fileTitle, TextView folderTitle, TextView detailDate)
  {
    super(bindingComponent, root, localFieldCount);
    this.divider = divider;
    this.googleFileItem = googleFileItem;
    this.itemIcon = itemIcon;
    this.radarIcon = radarIcon;
    this.labelLayout = labelLayout;
    this.dirHeader = dirHeader;
    this.googleFileRow = googleFileRow;
    this.fileTitle = fileTitle;
    this.folderTitle = folderTitle;
    this.detailDate = detailDate;
  }
}

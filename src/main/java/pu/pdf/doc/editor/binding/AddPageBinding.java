/*
 * Declares the page-adding layout's views as public final references, so callers reach each entry
 * without a lookup. The eleven views are rows, icons and labels such as scan, new page, picture
 * import, cloud and browse. A subclass constructor hands them in and they are stored unchanged;
 * with no layout variables, the class only exposes views.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AddPageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fromBrowse;

  @NonNull
  public final LinearLayout fromCloud;

  @NonNull
  public final LinearLayout fromFileDivide;

  @NonNull
  public final TextView fromFileTip;

  @NonNull
  public final LinearLayout importPic;

  @NonNull
  public final ImageView ivFromFile;

  @NonNull
  public final RelativeLayout newPage;

  @NonNull
  public final RelativeLayout scan;

  @NonNull
  public final ImageView scanImgPayVip;

  @NonNull
  public final TextView tvPdf;

  @NonNull
  public final TextView tvScan;

  /**
   * Parameters follow field order, not layout order, so a subclass must pass each view in its
   * matching slot. The first three arguments go unchanged to the ViewDataBinding base.
   */
  protected AddPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fromBrowse, LinearLayout fromCloud, LinearLayout fromFileDivide,
      TextView fromFileTip, LinearLayout importPic, ImageView ivFromFile, RelativeLayout newPage,
      RelativeLayout scan, ImageView scanImgPayVip, TextView tvPdf, TextView tvScan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fromBrowse = fromBrowse;
    this.fromCloud = fromCloud;
    this.fromFileDivide = fromFileDivide;
    this.fromFileTip = fromFileTip;
    this.importPic = importPic;
    this.ivFromFile = ivFromFile;
    this.newPage = newPage;
    this.scan = scan;
    this.scanImgPayVip = scanImgPayVip;
    this.tvPdf = tvPdf;
    this.tvScan = tvScan;
  }
}

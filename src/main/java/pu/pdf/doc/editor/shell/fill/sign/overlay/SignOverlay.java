/*
 * Declares the contract for a layer that adds, selects, draws and hit-tests signature images on
 * PDF pages. It holds one current sign per page index, tracks active and selected flags, and maps
 * a touch point on a page to a ResizeHandle. It also declares init and dispose.
 */
package pu.pdf.doc.editor.shell.fill.sign.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.ResizeHandle;
import cn.norvavio.moffice.pdf.core.i.SignDrawable;
import cn.norvavio.moffice.pdf.core.sign.data.SignRepresentation;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

public interface SignOverlay {
    boolean isActive();

    void addSign(Bitmap sign, SignRepresentation representation);

    SignDrawable getSign(int pageIndex);

    void setSignAt(int pageIndex, SignDrawable sign);

    void dispose();

    void setSelected(boolean selected);

    void setActive(boolean active);

    void init();

    void draw(Canvas canvas, Rect t);

    boolean clearSelection();

    ResizeHandle hitTest(PageNavigator pageNavigator, PageItem pageItem, float pivotX, float pivotY);

    boolean isSelected();
}

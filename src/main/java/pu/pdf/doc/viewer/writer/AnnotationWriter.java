/*
 * Builds a page covered by a bitmap and lays one TypeWriter annotation with text over it for each
 * added item. Callers collect the bitmap and the rect-text pairs through Builder, then call write,
 * which creates the page before drawing any item.
 */
package pu.pdf.doc.viewer.writer;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.viewer.document.DocumentManager;

import java.util.ArrayList;
import java.util.List;

public class AnnotationWriter {
  private Builder builder;

  public AnnotationWriter(final Builder builder) {
    this.builder = builder;
  }

  /**
   * Returns false only when no page could be made, and then no item is drawn. With no items, the
   * page holds just the bitmap and true is returned.
   */
  public boolean write() {
    final PDFPage page = createPage(builder.bitmap);
    if (page == null) {
      return false;
    }

    for (final Item item : builder.items) {
      drawItem(page, item.rect, item.text);
    }
    return true;
  }

  // rect is in page space; the annotation takes its box in display space.
  private void drawItem(final PDFPage page, final RectF rect, final String text) {
    final PDFAnnotation annotation = page.createAnnotation(page.addAnnot(PDFAnnotation.AnnotationType.TypeWriter));
    final RectF displayRect = new RectF();
    // mapRect writes the mapped box into displayRect and leaves rect unchanged.
    page.getDisplayMatrix().mapRect(displayRect, rect);
    annotation.setPageRect(displayRect);
    annotation.setContent(text);
  }

  public static class Builder {
    /**
     * Items are kept in the order they were added, and write draws them in that order.
     */
    private List<Item> items = new ArrayList<>();
    private Bitmap bitmap;

    public Builder setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
      return this;
    }

    public Builder addItem(final RectF rect, final String text) {
      this.items.add(new Item(rect, text));
      return this;
    }

    public AnnotationWriter build() {
      return new AnnotationWriter(this);
    }
  }

  // A new first page of the bitmap's size, the bitmap covering it; null when it cannot be made.
  private PDFPage createPage(final Bitmap bitmap) {
    final PDFPage page = DocumentManager.getInstance().getDocument().createPage(1, bitmap.getWidth(), bitmap.getHeight());
    if (page != null) {
      // The image box spans from 0,0 to the page's right and bottom edges, so the bitmap fills the
      // whole page.
      page.addImage(bitmap, new RectF(0, 0, page.getRight(), page.getBottom()));
    }
    return page;
  }

  private static class Item {
    private final RectF rect;
    private final String text;

    private Item(final RectF rect, final String text) {
      this.rect = rect;
      this.text = text;
    }
  }
}

/*
 * Base drawing layer of the render view. onDraw fills the canvas with the color of the read
 * background mode, then calls the abstract drawPages with the stored dirty rectangle. Redraw
 * requests go through invalidateArea, which does nothing unless page refresh has been switched on.
 */
package pu.pdf.doc.viewer.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.norvavio.moffice.pdf.core.d.BackgroundMode;

public abstract class PDFRenderView_Surface extends View {
  /**
   * Canvas limit read on the first onDraw; it stays 0 until the view has drawn once.
   */
  private int maxDrawingHeight;

  protected boolean pageRefresh;

  protected Rect dirtyRect = new Rect();
  protected int viewLeft = 0;
  protected int viewTop = 0;
  protected int viewRight = 0;
  protected int viewBottom = 0;

  /**
   * Subclasses save it from the reading gesture and use it as the page index of page requests.
   */
  protected int readTheme = 0;

  /**
   * Starts at 1, which BackgroundColors maps to the light color.
   */
  protected int readBGMode = 0x00000001;
  protected BackgroundMode background = BackgroundMode.DEFAULT;

  public PDFRenderView_Surface(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PDFRenderView_Surface(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }

  private void init() {
  }

  public void release() {
  }

  public void refreshDisplay() {
    Rect visibleRect = ViewportState.getInstance().getVisibleRect();
    invalidateRect(visibleRect);
  }

  public void invalidateArea(int left, int top, int right, int bottom) {
    // With page refresh off, every invalidate request is dropped. postInvalidate lets callers off
    // the UI thread request the redraw.
    if (!pageRefresh) {
      return;
    }
    postInvalidate(left, top, right, bottom);
  }

  public int getMaxDrawingHeight() {
    return maxDrawingHeight;
  }

  public int getReadBGMode() {
    return readBGMode;
  }

  public void invalidateRect(Rect rect) {
    invalidateArea(rect.left, rect.top, rect.right, rect.bottom);
  }

  protected abstract void drawPages(Canvas canvas, Rect rect);

  @Override
  protected void onDraw(Canvas canvas) {
    if (maxDrawingHeight == 0) {
      maxDrawingHeight = canvas.getMaximumBitmapHeight();
    }
    canvas.drawColor(BackgroundColors.colorForMode(this.readBGMode));
    drawPages(canvas, dirtyRect);
  }

  public void setDirtyRect(Rect dirtyRect) {
    // Stores the caller's Rect object itself, so later changes to that object affect the next
    // draw.
    this.dirtyRect = dirtyRect;
  }
  public void setDrawAsSurfaceView(boolean b) {
    // Passing true skips onDraw entirely; the refresh only reaches the screen when page refresh is
    // on.
    setWillNotDraw(b);
    refreshDisplay();
  }

  public void setPageRefresh(boolean bool) {
    pageRefresh = bool;
  }

  public void setReadBGMode(int mode) {
    // Values below 1 are clamped to 1, e.g. 0 or -5 become the light mode.
    if (mode < 1) {
      mode = 1;
    }
    this.readBGMode = mode;
    background = BackgroundMode.getBGFromMode(this.readBGMode);
  }
}

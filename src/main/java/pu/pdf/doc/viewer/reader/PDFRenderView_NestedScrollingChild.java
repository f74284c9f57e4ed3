/*
 * Makes the render view a nested-scrolling child by passing each NestedScrollingChild call to an
 * AndroidX NestedScrollingChildHelper created for this view. init turns nested scrolling on. The
 * helper's own enabled flag decides whether its dispatch methods do anything.
 */
package pu.pdf.doc.viewer.reader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class PDFRenderView_NestedScrollingChild extends PDFRenderView_Logic implements NestedScrollingChild {
  private NestedScrollingChildHelper nestedHelper;
  /**
   * Two-element x/y arrays for the consumed and offset-in-window arguments of the dispatch
   * methods. They are shared, so each caller must read them before the next dispatch.
   */
  public final int[] scrollConsumed = new int[2];
  public final int[] scrollOffset = new int[2];
  public final int[] flingConsumed = new int[2];

  public PDFRenderView_NestedScrollingChild(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PDFRenderView_NestedScrollingChild(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    this.nestedHelper = new NestedScrollingChildHelper(this);
    setNestedScrollingEnabled(true);
  }

  @Override
  public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
    return this.nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
  }

  @Override
  public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
    return this.nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
  }

  @Override
  public boolean dispatchNestedPreScroll(
      int dx,
      int dy,
      int[] consumed,
      int[] offsetInWindow) {
    return this.nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
  }

  @Override
  public boolean dispatchNestedScroll(
      int dxConsumed,
      int dyConsumed,
      int dxUnconsumed,
      int dyUnconsumed,
      int[] offsetInWindow) {
    return this.nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
  }

  @Override
  public boolean hasNestedScrollingParent() {
    return this.nestedHelper.hasNestedScrollingParent();
  }

  @Override
  public boolean isNestedScrollingEnabled() {
    return true;
  }

  @Override
  public void setNestedScrollingEnabled(boolean enabled) {
    this.nestedHelper.setNestedScrollingEnabled(enabled);
  }

  @Override
  public boolean startNestedScroll(int axes) {
    return this.nestedHelper.startNestedScroll(axes);
  }

  @Override
  public void stopNestedScroll() {
    this.nestedHelper.stopNestedScroll();
  }
}

/*
 * Forwards this view's events (layout, theme, scroll, zoom, reset, scroll end and page activation)
 * to a CusScrollBar child, which initContent creates. Before initContent runs and after dispose,
 * the scroll bar is null, so each forwarder checks it first. Page activation also shows the render
 * view's page indicator unless the static suppressPageRefresh flag is set.
 */
package pu.pdf.doc.viewer.reader.attached.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.attached.AttachedViewBase;
import pu.pdf.doc.viewer.reader.attached.components.scrollbar.CusScrollBar;

@SuppressLint("ViewConstructor")
public class PageAttachedViewBase extends AttachedViewBase {
  // Suppress refreshing pages while activating some pages
  public static boolean suppressPageRefresh = false;

  /**
   * Set in initContent. onActivatedPage uses it without a null check, so initContent must run
   * before any page is activated.
   */
  private PDFRenderView renderView;

  private CusScrollBar scrollBar = null;

  public PageAttachedViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    // In right-to-left locales the view is forced to left-to-right, so its children are not
    // mirrored.
    if (ViewUtils.isRtl()) {
      setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }
  }

  @Override
  protected void onViewRectUpdated() {
    super.onViewRectUpdated();

    if (scrollBar != null) {
      scrollBar.updateLayout(viewRect);
    }
  }

  @Override
  public void onThemeChanged() {
    super.onThemeChanged();

    if (scrollBar != null) {
      // A read background mode equal to 16 selects the night thumb drawable; any other mode gets
      // the default drawable.
      scrollBar.setThumbDrawable(
          (ReaderHostManager.getInstance().getHost().getRenderView().getReadBGMode()
              == 16)
              ? R.drawable.pdf_fast_jump_tag_night
              : R.drawable.pdf_fast_jump_tag);
    }
  }

  /**
   * Activate specified page.
   *
   * @param pageIndex page index
   */
  protected void onActivatedPage(int pageIndex) {
    if (scrollBar != null) {
      scrollBar.jumpToPage(pageIndex);;
    }

    // The flag works once: clearing it here means only this activation skips the indicator, and
    // later activations show it again.
    if (suppressPageRefresh) {
      suppressPageRefresh = false;
      return;
    }

    renderView.getRender().showPageIndicator(true);

    // Refresh again while the fast scroll bar is showing
    if (renderView.isFastScrollBarShowing()) {
      renderView.getRender().showPageIndicator(true);
    }
  }

  @Override
  public void onScrollChanged(float x, float y) {
    super.onScrollChanged(x, y);

    if (scrollBar != null) {
      scrollBar.onScrollMove(x, y);
    }
  }

  @Override
  public void onZoomChanged(float zoom, float originalPageWidth, float originalPageHeight) {
    super.onZoomChanged(zoom, originalPageWidth, originalPageHeight);

    if (scrollBar != null) {
      scrollBar.scrollToCurrentPage(zoom, originalPageWidth, originalPageHeight);
    }
  }

  @Override
  public void onReset() {
    if (scrollBar != null) {
      scrollBar.resetLayout();
    }
  }

  @Override
  public void dispose() {
    super.dispose();

    removeAllViews();

    // Clearing the reference stops every null-checked forwarder from reaching the removed scroll
    // bar.
    scrollBar = null;
  }

  @Override
  public boolean handleTouchEvent(MotionEvent event) {
    return super.handleTouchEvent(event);
  }

  @Override
  public void onActivated(int pageIndex) {
    // The scroll bar and page indicator are updated before the superclass handles the activation.
    onActivatedPage(pageIndex);
    super.onActivated(pageIndex);
  }

  @Override
  public void onScrollEnd(float finalScrollX, float finalScrollY) {
    super.onScrollEnd(finalScrollX, finalScrollY);
    if (scrollBar != null) {
      // Passes the final scroll position to the scroll bar once scrolling has stopped.
      scrollBar.beginFastScroll(finalScrollX, finalScrollY);
    }
  }

  @Override
  protected void initContent() {
    // Cache the render view first, the scroll bar uses it.
    renderView = ReaderHostManager.getInstance().getRenderView();

    initScrollBar();
  }

  private void initScrollBar() {
    scrollBar = new CusScrollBar(getContext(), renderView);
    addView(scrollBar);
    // Lays out the scroll bar with the current viewRect right away; later changes arrive through
    // onViewRectUpdated.
    scrollBar.updateLayout(viewRect);
  }
}

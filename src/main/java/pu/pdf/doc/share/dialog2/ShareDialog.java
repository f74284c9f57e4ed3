/*
 * Bottom-anchored dialog showing share targets in a horizontally paged grid with a page indicator
 * and a cancel button. initViews sizes the window, fills a ShareGridAdapter with the constructor's
 * targets, and links the grid to a PageScrollHelper whose page changes reach the indicator through
 * onPageSelected. A tap on a target goes to the TargetSelectedListener, if set, and is then logged
 * through ShareHelper; touches outside the window dismiss it.
 */
package pu.pdf.doc.share.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.List;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.binding.ShareGridBinding;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.share.ui.widgets.grid.ShareGridAdapter;
import pu.pdf.doc.share.ui.widgets.share.view.HorizontalPageLayoutManager;
import pu.pdf.doc.share.ui.widgets.share.view.PageScrollHelper;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;
import app.pdf.doc.share.util.ViewUtils;

public class ShareDialog extends BindingDialog<ShareGridBinding> implements PageScrollHelper.OnPageChangeListener {

  private static final String logTag = ShareDialog.class.getSimpleName();
  /**
   * Optional; taps are still logged when it is null.
   */
  private TargetSelectedListener listener;

  private List<ShareTarget> targets;
  private PageScrollHelper pageController = new PageScrollHelper();

  public ShareDialog(Context context, List<ShareTarget> targets) {
    super(context, R.style.ActionDialogStyle);
    this.targets = targets;
    registerWithActivity(context);
  }

  /**
   * Coordinates are relative to the dialog window, so a touch is outside only beyond the decor
   * bounds plus the window touch slop: with width 1080 and slop 16, x 1097 is outside and x 1096
   * is not.
   */
  private boolean isTouchOutside(Context context, MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
    View decor = getWindow().getDecorView();
    return (x < -slop) || (y < -slop) || (x > (decor.getWidth() + slop))
        || (y > (decor.getHeight() + slop));
  }

  /**
   * The screen-open event is logged only when the dialog is built from an Activity.
   */
  private void registerWithActivity(Context context) {
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      EventTracker.getInstance().trackScreenOpen(activity, 22368);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_dialog_layout;
  }

  @Override
  protected void initViews() {
    binding.rootLayout.setBackground(getContext().getResources().
            getDrawable(R.drawable.reader_share_dialog_default_bg));
    binding.cancelButton.setTextColor(getContext().getResources().getColor(R.color.text_color));
    binding.cancelButton.setBackground(getContext().getResources().
            getDrawable(R.drawable.reader_share_dialog_default_bg));

    // The shorter screen side is used, so in landscape the dialog and the grid are as wide as the
    // screen height.
    int containerWidth = Math.min(ViewUtils.getScreenWidth(getContext()), ViewUtils.getScreenHeight(getContext()));

    if (getWindow() != null) {
      WindowManager.LayoutParams params = getWindow().getAttributes();
      params.width = containerWidth;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      getWindow().setAttributes(params);
    }

    ShareGridAdapter adapter = new ShareGridAdapter(getContext());
    adapter.setContainerWidth(containerWidth);
    adapter.getItems().addAll(targets);
    binding.gridView.setAdapter(adapter);
    binding.gridView.setHorizontalScrollBarEnabled(true);
    binding.gridView.setLayoutManager(new HorizontalPageLayoutManager(2, 4));
    pageController.attachTo(binding.gridView);
    pageController.setPageChangeListener(this);
    // Posted so the indicator is set on a later UI-thread pass, after the grid and helper are
    // wired.
    binding.gridView.post(new Runnable() {
      @Override
      public void run() {
        binding.pageIndicator.setSelectedPage(pageController.getCurrentPage());
      }
    });

    adapter.setOnItemClickListener(new BindingAdapter.OnItemClickListener<ShareTarget>() {
      @Override
      public void onItemClick(ShareTarget item, View view, int position) {
        // The listener runs first, then the chosen package is logged.
        if (listener != null) {
          listener.onTargetSelected(item);
        }
        ShareHelper.trackRecommendSource(item.getPackageName());
      }

      @Override
      public void onItemLongClick(ShareTarget item, View view, int position) {

      }
    });

    binding.cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ShareDialog.this.dismiss();
      }
    });
  }

  public void setTargetSelectedListener(TargetSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onPageSelected(int pageIndex) {
    binding.pageIndicator.setSelectedPage(pageIndex);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A down event beyond the bounds or an ACTION_OUTSIDE event counts; the event is consumed only
    // when it dismisses a showing dialog.
    boolean touchOutside = (event.getAction() == MotionEvent.ACTION_DOWN
        && isTouchOutside(getContext(), event)) || event.getAction() == MotionEvent.ACTION_OUTSIDE;
    if (isShowing() && touchOutside) {
      dismiss();
      return true;
    }
    return false;
  }

  public interface TargetSelectedListener {
    void onTargetSelected(ShareTarget target);
  }
}

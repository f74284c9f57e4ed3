/*
 * Builds a three-page onboarding pager and its dot indicator inside a binding that it holds
 * weakly. initialize first converts the dot size and margin from dp to pixels. addDots then
 * creates one full-size page image and one indicator dot for each drawable. setupPager hands the
 * page images to a GuidePagerAdapter and registers this presenter for page changes. On each page
 * change, onPageSelected swaps the description text, shows the enter layout only on the last page
 * and enables only the matching dot.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.OnboardingDetailBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.viewmodel.BaseViewModel;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.ViewUtils;

public class GuidePagePresenter extends BaseViewModel<BaseActivity> implements ViewPager.OnPageChangeListener {

  /**
   * Held weakly so the presenter does not keep the view hierarchy alive; every use calls get()
   * again.
   */
  private WeakReference<OnboardingDetailBinding> hostRef;

  /**
   * Starts in dp and is overwritten in place with the pixel value in initialize, before addDots
   * reads it.
   */
  private int dotSize = 7;
  private int dotMargin = 7;
  private List<ImageView> dotViews = new ArrayList<>();
  private int[] pageImages = {R.drawable.guide_page_one, R.drawable.guide_page_two, R.drawable.guide_page_three};


  public GuidePagePresenter(BaseActivity activity, OnboardingDetailBinding binding) {
    super(activity);
    hostRef = new WeakReference<>(binding);
  }

  private void addDots() {
    for (int i = 0; i < pageImages.length; i++) {
      // each dot gets its own params so a margin set for later dots does not move the first one
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
      ImageView iv = new ImageView(getActivity());
      View v = new View(getActivity());
      iv.setImageResource(pageImages[i]);
      iv.setScaleType(ImageView.ScaleType.FIT_XY);
      dotViews.add(iv);
      v.setBackgroundResource(R.drawable.share_dot_selector);
      if (i != 0) {
        lp.leftMargin = dotMargin;
        // Dots after the first start disabled, so before any swipe only the first dot shows as
        // current.
        v.setEnabled(false);
      }
      v.setLayoutParams(lp);
      hostRef.get().indicatorLayout.addView(v);
    }
  }

  private void setupPager() {
    GuidePagerAdapter pageAdapter = new GuidePagerAdapter(dotViews);
    hostRef.get().viewPager.setAdapter(pageAdapter);
    hostRef.get().viewPager.setOnPageChangeListener(this);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageSelected(int position) {
    if (position == 0) {
      hostRef.get().enterLayout.setVisibility(View.GONE);
      hostRef.get().tvDescription.setVisibility(View.VISIBLE);
      hostRef.get().tvDescription.setText(R.string.home_guide_description_one);
    } else if (position == 1) {
      hostRef.get().enterLayout.setVisibility(View.GONE);
      hostRef.get().tvDescription.setVisibility(View.VISIBLE);
      hostRef.get().tvDescription.setText(R.string.home_guide_description_two);
    } else if (position == 2){
      hostRef.get().enterLayout.setVisibility(View.VISIBLE);
      // INVISIBLE rather than GONE keeps the description's space in the layout on the last page.
      hostRef.get().tvDescription.setVisibility(View.INVISIBLE);
    }
    for (int i = 0; i < pageImages.length; i++) {
      // Assumes indicatorLayout holds only the dots from addDots, in order. For example, selecting
      // page 1 disables children 0 and 2 and enables child 1.
      hostRef.get().indicatorLayout.getChildAt(i).setEnabled(i == position);
    }
  }

  public void initialize() {
    dotSize = ViewUtils.dpToPx(getActivity(), dotSize);
    dotMargin = ViewUtils.dpToPx(getActivity(), dotMargin);
    addDots();
    setupPager();
  }
}

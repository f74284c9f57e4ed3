/*
 * Serves a fixed list of prebuilt image views as pager pages. A view is added to the container
 * when its page is created and the same view is removed when the page is destroyed. The view
 * itself is the page key, so isViewFromObject is an identity check.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

  private List<ImageView> imageViews;

  public GuidePagerAdapter(List<ImageView> imageViews) {
    this.imageViews = imageViews;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(imageViews.get(position));
  }

  @Override
  public int getCount() {
    return imageViews.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(imageViews.get(position));
    return imageViews.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

}

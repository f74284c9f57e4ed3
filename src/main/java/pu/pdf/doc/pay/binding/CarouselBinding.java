package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * The banner carousel: the pager of banners and the row of dots below it.
 */
public abstract class CarouselBinding extends ViewDataBinding {
    public final ViewPager bannerPager;
    public final LinearLayout dotContainer;

    protected CarouselBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager bannerPager, LinearLayout dotContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerPager = bannerPager;
        this.dotContainer = dotContainer;
    }
}

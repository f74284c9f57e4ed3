/*
 * Exposes the nine views of the zoom pager layout as public final fields, set once from a subclass
 * constructor, with no logic of its own.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pdf.doc.picture.ui.ZoomViewPager;

public abstract class ZoomPagerBaseBinding extends ViewDataBinding {
    public final FrameLayout bottomBarContainer;
    public final TextView bottomBarCrop;
    public final TextView bottomBarDelete;
    public final TextView bottomBarRotate;
    public final TextView topBarCancle;
    public final FrameLayout topBarContainer;
    public final TextView topBarDone;
    public final TextView topBarNum;
    public final ZoomViewPager viewPager;

    /**
     * Here the parameter order matches the field declaration order. Six TextView and two
     * FrameLayout parameters share types, though, so a subclass must pass each view by position to
     * the parameter of the same name. _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ZoomPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout bottomBarContainer, TextView bottomBarCrop, TextView bottomBarDelete,
                                   TextView bottomBarRotate, TextView topBarCancle, FrameLayout topBarContainer,
                                   TextView topBarDone, TextView topBarNum, ZoomViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBarContainer = bottomBarContainer;
        this.bottomBarCrop = bottomBarCrop;
        this.bottomBarDelete = bottomBarDelete;
        this.bottomBarRotate = bottomBarRotate;
        this.topBarCancle = topBarCancle;
        this.topBarContainer = topBarContainer;
        this.topBarDone = topBarDone;
        this.topBarNum = topBarNum;
        this.viewPager = viewPager;
    }
}

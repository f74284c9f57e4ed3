/*
 * Adds nothing to SwipeRefreshLayout. Both constructors pass straight through to the library
 * class, so it is set up and behaves like that class.
 */
package pu.pdf.doc.share.ui.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 应用统一使用的下拉刷新布局 (刷新监听为 SwipeRefreshLayout.OnRefreshListener)
 */
public class KSwipeRefreshLayout extends SwipeRefreshLayout {

    public KSwipeRefreshLayout(Context context) {
        super(context);
    }

    public KSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

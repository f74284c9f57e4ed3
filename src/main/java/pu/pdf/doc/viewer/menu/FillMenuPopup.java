/*
 * Builds a one-row menu with three buttons (smaller, larger, delete) for a fill item and places it
 * above the middle of a given anchor rectangle. PopupMenuWindow calls buildMenu to get the
 * inflated row, onPrepare to force day styling, and computePosition to read the anchor. Taps go
 * straight to a FillMenuListener. The owner must call setListener and setAnchorRect before the
 * menu is shown or tapped, because both are read without null checks.
 */
package pu.pdf.doc.viewer.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.reader.PDFRenderView;

public class FillMenuPopup extends BaseReadingMenu implements View.OnClickListener {

    /**
     * Set when the menu is built and cleared on dismiss.
     */
    private boolean visible;

    private FillMenuListener listener;
    private RectF anchorRect;

    public FillMenuPopup(PDFRenderView renderView) {
        super(renderView);
    }

    /**
     * Left empty because the row is added as a custom view, which PopupMenuWindow gives no click
     * listener, so taps arrive through onClick instead.
     */
    @Override
    public void onItemSelected(int itemId) {

    }

    @Override
    public void buildMenu(PopupMenuWindow.MenuModel model) {
        Context context = view.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.pdf_fill_writer_menu_view, null);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rootView.findViewById(R.id.fill_menu_hsv);
        rootView.findViewById(R.id.fill_menu_sml_iv).setOnClickListener(this);
        rootView.findViewById(R.id.fill_menu_lrg_iv).setOnClickListener(this);
        rootView.findViewById(R.id.fill_menu_del_iv).setOnClickListener(this);

        // 内容超出屏幕宽度时限制滚动区域的宽度
        ViewGroup linearContentLayout = (ViewGroup) horizontalScrollView.getChildAt(0);
        int itemCount = linearContentLayout.getChildCount();
        // Each child is counted as 50 dp. For example, 8 children at 3 px per dp need 1200 px,
        // which on a 1080 px screen caps the scroll view at 1080 - 300 = 780 px so its content
        // scrolls.
        int linearContentLayoutRequireWidth = itemCount * ViewUtils.dpToPx(view.getContext(), 50);
        if (linearContentLayoutRequireWidth >= ScreenInfo.getScreenWidth()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) horizontalScrollView.getLayoutParams();
            params.width = ScreenInfo.getScreenWidth() - ViewUtils.dpToPx(view.getContext(), 100);
            horizontalScrollView.setLayoutParams(params);
        }
        model.addView(rootView);
        visible = true;
    }

    @Override
    public boolean computePosition(Point outLoc, Rect outExcludeRect) {
        // Fills outLoc only when an exclude rect is given, which both PopupMenuWindow callers
        // pass; returning true keeps the menu open on refresh.
        if (outExcludeRect != null) {
            outLoc.x = (int) anchorRect.centerX();
            outLoc.y = (int) anchorRect.top;
        }
        return true;
    }

    @Override
    public void onPrepare(PopupMenuWindow popupMenuWindow) {
        // The window starts in night mode, so this switch makes it re-inflate its content with the
        // day background at the start of this show.
        popupMenuWindow.setNightMode(false);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.fill_menu_sml_iv) {
            listener.onSmaller();
        } else if (viewId == R.id.fill_menu_lrg_iv) {
            listener.onLarger();
        } else if (viewId == R.id.fill_menu_del_iv) {
            listener.onDelete();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        visible = false;
    }

    public void setListener(FillMenuListener listener) {
        this.listener = listener;
    }

    public void setAnchorRect(RectF anchorRect) {
        this.anchorRect = anchorRect;
    }

    public interface FillMenuListener {
        void onLarger();

        void onDelete();

        void onSmaller();

    }
}

/*
 * Shows a single floating menu bubble with an arrow over a PDFRenderView, with content and
 * placement supplied by a MenuCallback. show asks the callback to prepare and rebuilds the content
 * view if needed. It then lets the callback fill a MenuModel, turns each entry into an item view
 * with dividers between them, and asks the callback for an anchor point and exclude rect to
 * position the bubble around. refresh repeats only the placement, moving the open window or
 * dismissing it when the callback declines. Taps on image and text items go back to the callback
 * in a fixed three-step order.
 */
package pu.pdf.doc.viewer.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.StatusBarUtils;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.select.handle.HandleDrawer;

public class PopupMenuWindow implements View.OnClickListener {

    // The main content view
    private View contentView;
    // The linear layout holding the menu items
    private LinearLayout contentLayout;
    /**
     * Arrow below the bubble. It is shown only when the callback is enabled, and its left margin
     * shifts it to point at the anchor.
     */
    private View arrowView;

    private boolean nightMode;
    /**
     * Night mode the current content view was inflated for; a difference from nightMode makes
     * ensureContentView re-inflate.
     */
    private boolean lastNightMode;

    private PDFRenderView anchorView;
    private Context context;

    // popup overall stuffs
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private final LayoutInflater inflater;

    private int orientation = LinearLayout.HORIZONTAL;
    /**
     * Smallest gap in pixels kept between the bubble and the left or right screen edge; the
     * constructor ends with it at 1.
     */
    private int margin;
    private int menuHeight;

    /**
     * Exclude rect the callback fills in showAtAnchor and refresh. When there is no room above the
     * anchor, the bubble goes below its bottom.
     */
    private Rect tmpRect = new Rect();
    private RectF tmpRectF = new RectF();

    // the real position of this popup, set at refresh and show
    private Point position = new Point();

    /**
     * Anchor point, in render view coordinates, that the callback fills in showAtAnchor.
     */
    private Point anchorPoint = new Point();

    // menu item models
    private MenuModel items = new MenuModel();

    private MenuCallback callback;

    /**
     * Visible part of the anchor view, refilled by computePosition and read by getTopBound.
     */
    private Rect visibleRect = new Rect();

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            PopupMenuWindow.this.refresh();
        }
    };

    /**
     * Tracked here rather than asked of the PopupWindow. It is set by show and showMenu, and
     * cleared by dismiss and by the platform dismiss listener.
     */
    private boolean showing;

    public PopupMenuWindow(Context context, PDFRenderView anchorView) {
        super();
        this.anchorView = anchorView;
        this.context = context;

        this.margin = 0;

        inflater = LayoutInflater.from(context);
        nightMode = isNightMode();
        lastNightMode = nightMode;

        // popupWindow is still null here, so this always inflates the content and creates the
        // PopupWindow.
        ensureContentView();

        menuHeight = context.getResources().getDimensionPixelSize(R.dimen.phone_pdf_menu_height);
        margin = 1;
    }

    /**
     * 最基本构建的菜单模型，每一个被添加的项目菜单都应该放入到组内
     */
    public static class MenuModel {
        /**
         * Entries are laid out in insertion order.
         */
        ArrayList<MenuEntry> items = new ArrayList<MenuEntry>();

        public void addImage(int imageResId, int id) {
            // An icon colour of 0 means the icon keeps its own colours.
            addImageItem(imageResId, id, 0);
        }

        /**
         * @param imageResId 图的资源id
         * @param id         该项目菜单的资源id
         * @param iconColor  图标颜色
         */
        public void addImageItem(int imageResId, int id, int iconColor) {
            MenuEntry menuEntry = new MenuEntry(null, imageResId, id, iconColor);
            items.add(menuEntry);
        }

        public void addTextItem(String labelText, int id) {
            MenuEntry menuEntry = new MenuEntry(labelText, 0, id, 0);
            items.add(menuEntry);
        }

        /**
         * 添加一个任意放置的view作为panl item
         *
         * @param itemView
         */
        public void addView(View itemView) {
            MenuEntry menuEntry = new MenuEntry(itemView);
            items.add(menuEntry);
        }

        public void clear() {
            items.clear();
        }

        public boolean isEmpty() {
            return items.size() == 0;
        }


        /**
         * Each entry uses one kind: text for text items, iconRes for image items, or view for
         * custom items; addItemsWithDividers decides the order they are checked.
         */
        class MenuEntry {
            String text;
            /**
             * 自定义的菜单项view
             */
            View view;
            /**
             * 图标对应的资源id
             */
            int iconRes;
            /**
             * 资源id
             */
            int id;


            /**
             * 图标的颜色
             */
            int tintColor;

            MenuEntry(String labelText, int imageResId, int viewId, int iconColor) {
                text = labelText;
                iconRes = imageResId;
                id = viewId;
                tintColor = iconColor;
            }

            MenuEntry(View itemView) {
                view = itemView;
            }
        }
    }

    /**
     * 添加分隔符
     */
    private void addDivider(boolean sash) {
        // Horizontal menus get a 1 px wide vertical line, inset 10 dp top and bottom when sash is
        // set. Vertical menus get a 1 px tall full-width line.
        View divider = new ImageView(context);
        if (orientation == LinearLayout.HORIZONTAL) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            if (sash) {
                int margin = (int) (10 * ScreenInfo.getPxPerDp());
                params.setMargins(0, margin, 0, margin);
            }
            divider.setLayoutParams(params);
        } else {
            divider.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        divider.setBackgroundResource(R.color.phone_home_item_divide_color);
        contentLayout.addView(divider);
    }

    private void addImageItem(int imageResId, int menuResId, int iconColor) {
        ImageView itemView = (ImageView) inflater.inflate(R.layout.pdf_pop_menu_image_item, contentLayout, false);
        itemView.setMinimumHeight(menuHeight);
        itemView.setImageResource(imageResId);
        // iconColor is a colour resource id, resolved before tinting; 0 skips the tint.
        if (iconColor != 0) {
            itemView.setColorFilter(ContextCompat.getColor(itemView.getContext(), iconColor));
        }

        // onClick reports this view id to the callback.
        itemView.setId(menuResId);
        itemView.setTag(Integer.valueOf(menuResId));
        itemView.setOnClickListener(this);
        contentLayout.addView(itemView);
    }

    private void addTextItem(String labelText, int imageResId, int menuResId) {
        TextView itemView = (TextView) inflater.inflate(R.layout.pdf_pop_menu_text_item, contentLayout, false);
        itemView.setMinHeight(menuHeight);
        itemView.setText(labelText);
        itemView.setId(menuResId);
        itemView.setTag(Integer.valueOf(menuResId));
        itemView.setOnClickListener(this);
        contentLayout.addView(itemView);
    }

    private void addCustomView(View itemView) {
        // Custom views get the menu height as a minimum but no click listener, so they must handle
        // their own taps.
        itemView.setMinimumHeight(menuHeight);
        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(itemView, lparams);
    }

    /**
     * Unlike show(), this uses the given model and anchorPoint as it stands, without asking the
     * callback for a position, and does not call onShown; a callback must already be set.
     */
    private void showMenu(MenuModel mi, boolean showArrow) {
        contentLayout.removeAllViews();
        addItemsWithDividers(mi, showArrow);

        PDFRenderView view = anchorView;
        Point windowPos = computePosition(view, anchorPoint.x, anchorPoint.y, callback.isEnabled(), true, tmpRect);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, windowPos.x, windowPos.y);
        showing = true;
    }

    private Point computePosition(PDFRenderView anchorV, int windowX, int windowY, boolean anchorVisible, boolean fluteClip, Rect excludeRect) {

        // Resetting to wrap content lets the width set below follow each new content.
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        int[] location = new int[2];
        anchorV.getLocationInWindow(location);
        // Converts the anchor from render view coordinates to window coordinates.
        windowX += location[0];
        windowY += location[1];

        View contentView = this.contentView;
        arrowView.setVisibility(anchorVisible ? View.VISIBLE : View.GONE);
        // Only the show paths re-measure; updatePosition reuses the size from the last measure.
        if (fluteClip) {
            contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        int bubbleWidth = contentView.getMeasuredWidth();
        int bubbleHeight = contentView.getMeasuredHeight();

        int topBound = getTopBound();
        // Centres the bubble on the anchor. Anchor x 500 with width 300 gives x 350; anchor x 100
        // gives -50, which is raised to margin 1.
        int x = Math.max(windowX - (bubbleWidth / 2), margin);

        int y = windowY - bubbleHeight;
        // When the top would reach the top bound, the bubble moves under the exclude rect. The gap
        // is 17 dp, or the handle size plus 25 dp when the callback has a bottom bar.
        if (y <= topBound) {
            // 上方空间不足时放到排除区域的下方
            int arrowHeight = (int) (17 * ScreenInfo.getPxPerDp());
            if (callback.hasBottomBar()) {
                arrowHeight = (int) (HandleDrawer.getHandleSize(ScreenInfo.isTablet()) + 25 * ScreenInfo.getPxPerDp());
            }
            // The exclude rect bottom is taken from scrolled view content to window coordinates by
            // subtracting scrollY and adding the view's window top.
            y = excludeRect.bottom + arrowHeight - anchorV.getScrollY() + location[1];
            if (y <= topBound) {
                y = topBound;
            }
        }

        anchorView.getLocalVisibleRect(visibleRect);
        tmpRectF.set(visibleRect);
        tmpRectF.offset(location[0], location[1]);
        // If the bubble would then run past the bottom of the visible area, it is pinned to the
        // top bound instead.
        if (y + bubbleHeight > tmpRectF.bottom) {
            y = topBound;
        }

        int screenWidth = ViewUtils.getDisplayWidth(context);
        // Right-edge clamp: on a 1080 px screen, x 850 with width 300 ends at 1150, so x becomes
        // 1080 - 300 - 1 = 779.
        if (x + bubbleWidth > screenWidth) {
            x = Math.max(screenWidth - bubbleWidth - margin, margin);
        }

        // Width is set explicitly only when it is positive and narrower than the screen.
        int width = Math.min(bubbleWidth, screenWidth);
        if (width > 0) {
            if (width != screenWidth) {
                popupWindow.setWidth(width);
            }
        }
        // position is a shared field, so callers must use the returned Point before the next call.
        position.set(x, y);

        if (anchorVisible) {
            // Arrow offset inside the bubble, clamped to fit. Anchor 500, x 350 and a 30 px arrow
            // in a 300 px bubble give min(max(135, 0), 270) = 135.
            int arrowX = Math.min(Math.max(windowX - x - (arrowView.getMeasuredWidth() / 2), 0), width - arrowView.getMeasuredWidth());
            ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
            lps.leftMargin = arrowX;
            arrowView.setLayoutParams(lps);
        }
        // On API 24 and above the top edge is kept below the status bar height.
        if (Build.VERSION.SDK_INT >= 24) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
            if (position.y < statusBarHeight) {
                position.y = statusBarHeight;
            }
        }
        return position;
    }

    private int getTopBound() {
        // Two pixels below the top of the last stored visible rect, in window coordinates.
        int top = visibleRect.top + 2;
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        return top + location[1];
    }

    private void ensureContentView() {
        // Rebuilds only on a night mode change or when there is no PopupWindow yet. A rebuild
        // replaces the content view, item layout, arrow and PopupWindow.
        if (nightMode != lastNightMode
                || popupWindow == null) {
            lastNightMode = nightMode;
            contentView = inflater.inflate(R.layout.pdf_pop_menu_with_arrow, null);
            contentView.setBackgroundResource(nightMode ? R.drawable.pdf_menu_bg_nightmode : R.drawable.pdf_menu_bg);

            contentLayout = ((LinearLayout) contentView.findViewById(R.id.pdf_popmenu_content_anchor_));
            orientation = contentLayout.getOrientation();
            // The first build runs before any callback is set, so the layout's own orientation
            // stays until setCallback applies the callback's.
            if (callback != null) {
                orientation = callback.getOrientation();
                contentLayout.setOrientation(orientation);
                if (orientation == LinearLayout.VERTICAL) {
                    contentLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }

            arrowView = contentView.findViewById(R.id.pdf_popmenu_arrow_bottom);

            // 创建
            popupWindow = new PopupWindow(context);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setContentView(contentView);
            // The listener is captured now, so one set later reaches the PopupWindow only at the
            // next rebuild.
            final PopupWindow.OnDismissListener listener = dismissListener;
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Covers dismissals the platform makes itself, such as an outside touch;
                    // callback.onDismiss is not called on this path.
                    showing = false;
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            // With the background drawable set, touches outside the bubble dismiss the window.
            popupWindow.setOutsideTouchable(true);
        }
    }

    private void addItems(MenuModel mi) {
        addItemsWithDividers(mi, false);
    }

    private void addItemsWithDividers(MenuModel mi, boolean sash) {
        int size = mi.items.size();
        // Text is checked first, then icon, then custom view. A divider follows every entry but
        // the last, so three entries get two dividers.
        for (int i = 0; i < size; i++) {
            MenuModel.MenuEntry itemEntry = mi.items.get(i);
            if (itemEntry.text != null) {
                addTextItem(itemEntry.text, itemEntry.iconRes, itemEntry.id);
            } else if (itemEntry.iconRes != 0) {
                addImageItem(itemEntry.iconRes, itemEntry.id, itemEntry.tintColor);
            } else if (itemEntry.view != null) {
                addCustomView(itemEntry.view);
            }
            if (i < size - 1) {
                addDivider(sash);
            }
        }
    }

    private void showAtAnchor() {
        // The callback fills anchorPoint and tmpRect. Its boolean result decides nothing here,
        // unlike in refresh.
        callback.computePosition(anchorPoint, tmpRect);
        PDFRenderView view = anchorView;
        Point windowPos = computePosition(view, anchorPoint.x, anchorPoint.y, callback.isEnabled(), true, tmpRect);
        // An already open PopupWindow is dismissed so it can be shown at the new location.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, windowPos.x, windowPos.y);
        callback.onShown(this);
    }

    private void updatePosition(int x, int y, boolean anchorVisible) {
        Point windowPos = computePosition(anchorView, x, y, anchorVisible, false, tmpRect);
        // Moves the open window in place, keeping its current width and height.
        popupWindow.update(windowPos.x, windowPos.y, popupWindow.getWidth(), popupWindow.getHeight());
    }

    private boolean isNightMode() {
        // The starting mode is night; a callback can change it with setNightMode from onPrepare.
        return true;
    }

    public void show(MenuModel items) {
        showMenu(items, false);
    }

    public void showWithArrow(MenuModel items) {
        showMenu(items, true);
    }

    public void dismiss() {
        // Does nothing unless shown. Otherwise the callback gets onDismiss after the platform
        // window closes.
        if (!isShowing()) {
            return;
        }
        showing = false;
        popupWindow.dismiss();
        callback.onDismiss();
    }

    public MenuCallback getCallback() {
        return callback;
    }

    public boolean isShowing() {
        return showing;
    }

    public void release() {
        // Dismissing first gives the callback onDismiss before onDestroy. The nulled PopupWindow
        // means a later ensureContentView builds a new one.
        dismiss();
        if (callback != null) {
            callback.onDestroy();
        }
        callback = null;
        popupWindow = null;
        anchorView = null;
        nightMode = true;
    }

    @Override
    public void onClick(View view) {

        int menuId = view.getId();
        // Callback order on a tap: onBeforeItemClick, then onItemClickDone, then onItemSelected
        // with the tapped item's id.
        callback.onBeforeItemClick(menuId);
        callback.onItemClickDone();
        callback.onItemSelected(menuId);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setNightMode(boolean nightMode) {
        // Takes effect at the next show, when ensureContentView compares it with the mode last
        // inflated.
        this.nightMode = nightMode;
    }

    public void setCallback(MenuCallback cb) {
        // Changing callbacks closes the current menu, so the old callback gets onDismiss. cb must
        // not be null, since its orientation is read next.
        if (cb != callback) {
            dismiss();
        }
        callback = cb;
        orientation = callback.getOrientation();
        contentLayout.setOrientation(orientation);
        // Vertical menus wrap their content in both directions instead of keeping the layout's
        // size.
        if (orientation == LinearLayout.VERTICAL) {
            contentLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public void show() {
        if (callback == null) {
            return;
        }

        if (isShowing()) {
            return;
        }

        // onPrepare runs before ensureContentView so any night mode change it makes applies to
        // this show.
        callback.onPrepare(this);
        ensureContentView();

        // The shared model and layout are cleared so entries from the previous show do not remain.
        items.clear();
        contentLayout.removeAllViews();

        callback.buildMenu(items);

        // An empty model shows nothing and leaves showing false.
        if (items.isEmpty()) {
            return;
        }
        // Set before placement so isShowing is already true while showAtAnchor and onShown run.
        showing = true;
        addItems(items);

        showAtAnchor();
    }

    public void refresh() {
        boolean popupMenuShowing = isShowing();
        if (callback != null && popupMenuShowing) {
            // The callback recomputes into position; false closes the menu instead of moving it.
            if (callback.computePosition(position, tmpRect)) {
                updatePosition(position.x, position.y, callback.isEnabled());
            } else {
                dismiss();
            }
        }
    }

/**************************interfaces 基接口********************************/

    /**
     * 支持将pop上的item项统一委托到context中的鉴定
     */
    public interface MenuCallback {

        /**
         * 根据传递过来的buildModel添加内容
         */
        void buildMenu(MenuModel menuModel);

        /**
         * 对于基于已知或者未知操作类型的流程，构造出对应的menu对象的做前置处理
         *
         * @param menu 当前的菜单对象
         */
        void onPrepare(PopupMenuWindow menu);


        /**
         * 菜单是否需要处理横向竖向
         *
         * @return 返回的方向
         */
        int getOrientation();


        /**
         * 是否显示底部的UI，决定阅读器菜单应该放置的位置
         *
         * @return 底部是否有出现菜单
         */
        boolean hasBottomBar();


        /**
         * Called after show() has placed the window.
         */
        void onShown(PopupMenuWindow menu);

        /**
         * 在菜单项被点击后，最后需要处理的回调
         */
        void onItemClickDone();

        /**
         * 菜单消失
         */
        void onDismiss();

        /**
         * 销毁弹窗
         */
        void onDestroy();

        /**
         * Whether the arrow is shown and aimed at the anchor.
         */
        boolean isEnabled();

        /**
         * Last of the three tap callbacks, given the tapped item's id.
         */
        void onItemSelected(int menuResId);

        /**
         * popup的弹出点坐标
         *
         * @param point
         * @param excludeRect
         */
        boolean computePosition(Point point, Rect excludeRect);

        /**
         * First of the three tap callbacks, given the tapped item's id.
         */
        void onBeforeItemClick(int menuResId);

    }


}

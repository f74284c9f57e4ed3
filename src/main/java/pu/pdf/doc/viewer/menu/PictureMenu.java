/*
 * Shows a floating toolbar for a selected picture on a PDF page and turns taps on its items into
 * calls on a PictureActions callback. onSelectionChanged maps the selection's page rectangle to
 * screen coordinates, and computePosition later reads that rectangle to place the bar centred
 * above it. buildMenu fills the bar with a single edit entry or with the full set of picture
 * tools, depending on whether a picture-editor overlay is present. The transparency entry swaps
 * the bar's content for a slider panel, and that panel's back entry swaps the saved main content
 * back in, both through the window stored by onShown.
 */
package pu.pdf.doc.viewer.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.highlight.listener.HighlightLayer;
import pu.pdf.doc.viewer.menu.PopupMenuWindow.MenuModel;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.controller.select.SelectParams;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;

public class PictureMenu extends BaseReadingMenu {
    private static final boolean logEnabled = BuildFlags.ENABLE_LOG;

    /**
     * Last selection passed to onSelectionChanged; kept for subclasses, since nothing here reads
     * it.
     */
    protected SelectParams selection;

    /**
     * Screen-space rectangle of the selected picture; while it is null, computePosition reports
     * that no position is available.
     */
    private RectF selectRect;
    private PopupMenuWindow menuBar;
    /**
     * Pixels subtracted from the top edge of the anchor rectangle, which moves the bar further up
     * by that amount.
     */
    private int topOffset;
    private PictureActions listener;
    /**
     * Main toolbar content, saved only when the full tool set is built, so the back entry can
     * restore it after the transparency panel.
     */
    private MenuModel mainItem = null;
    private MenuModel transparencyItem = null;
    private HighlightLayer highlightLayer = null;

    public PictureMenu(PDFRenderView view) {
        super(view);
    }

    /**
     * Returns null when the render has no picture-editor overlay, and buildMenu uses that to
     * choose the short menu.
     */
    protected PageOverlay findPictureEditor() {
        return view.getRender().getDecor(OverlayType.PICTURE_EDITOR);
    }

    /**
     * Converts the selection's rectangle from page coordinates of page `index` to screen
     * coordinates, so computePosition works in the same space as the popup.
     */
    public void onSelectionChanged(SelectParams select) {
        int pageNum = select.getCache().index;
        RectF originalRect = select.getOriginalRect();
        RectF des = view.getReadMgrExpand().toScreenRect(pageNum, originalRect);
        setSelectRect(des);
        this.selection = select;
    }

    @Override
    public void buildMenu(MenuModel menu) {
        Context context = view.getContext();
        PageOverlay editor = findPictureEditor();
        if (editor == null) {
            menu.addTextItem(context.getString(R.string.pdf_edit_image), Right_EditImage_ID);
        } else {
            menu.addImage(R.drawable.pdf_edit_img_replace, Right_ChangeImg_ID);
            menu.addImage(R.drawable.pdf_edit_img_rotate, Right_ChangeRotate_ID);
            menu.addImage(R.drawable.pdf_edit_img_reverser_h, Right_Mirror_H);
            menu.addImage(R.drawable.pdf_edit_img_alpha, Right_ChangeAlpha_ID);
            menu.addImage(R.drawable.pdf_edit_img_layer_top, Right_MoveToTop_ID);
            menu.addImage(R.drawable.pdf_edit_img_layer_bottom, Right_MoveToBottom_ID);
            menu.addImageItem(R.drawable.public_delete_icon, Right_Delete_ID, R.color.white);
            mainItem = menu;
            EventTracker.getInstance().trackEditToolbarShow();
        }
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    /**
     * Anchors the bar at the horizontal centre of size and 8.5 dp above its top, clamped to the
     * cached content rectangle's width and height. For example, at 3 px per dp the padding is
     * 25.5, so a top of 100 gives y 74 after the int cast, while a top of 10 would give a negative
     * value that is clamped to 0.
     */
    private void positionAbove(Point pos, Rect size) {
        RectF contentRect = DrawWindowController.getInstance().getCachedRect();

        float padding = ScreenInfo.getPxPerDp() * 17 / 2;
        float right = contentRect.width();
        float bottom = contentRect.height();
        float x = Math.max(0, size.centerX());
        float y = Math.max(0, size.top - padding);
        pos.set((int) Math.min(right, x), (int) Math.min(bottom, y));
    }

    @Override
    public boolean computePosition(Point pos, Rect size) {
        if (selectRect == null) {
            return false;
        }

        selectRect.round(size);
        // This set replaces the values written by round on the line above, so size ends up with
        // truncated coordinates and a top edge shifted up by topOffset.
        size.set((int) selectRect.left, (int) selectRect.top - topOffset, (int) selectRect.right, (int) selectRect.bottom);
        positionAbove(pos, size);
        return true;
    }

    @Override
    public void onShown(PopupMenuWindow menu) {
        // Keeps the window so the alpha slider and the back entry can later replace its content.
        menuBar = menu;
    }

    @Override
    public void onItemSelected(int itemId) {
        switch (itemId) {
            case Right_EditImage_ID:
                editImage();
                break;
            case Right_ChangeImg_ID:
                EventTracker.getInstance().trackEditGraphEditMode(162);
                EventTracker.getInstance().trackEditToolbarClick("changegraph");
                if (listener != null) {
                    listener.changeImage();
                }
                break;
            case Right_ChangeRotate_ID:
                EventTracker.getInstance().trackEditToolbarClick("rotate");
                EventTracker.getInstance().trackEditGraphEditMode(163);
                if (listener != null) {
                    // The bar always asks for a 90 degree turn in the negative direction.
                    listener.rotate(-90);
                }
                break;
            case Right_ChangeAlpha_ID:
                EventTracker.getInstance().trackEditGraphEditMode(165);
                EventTracker.getInstance().trackEditToolbarClick("transparency");
                // The slider starts at the listener's alpha, or at 0 when no listener is set.
                showAlphaPopup(getCurrentAlpha());
                break;
            case Right_Mirror_H:
                EventTracker.getInstance().trackEditGraphEditMode(164);
                EventTracker.getInstance().trackEditToolbarClick("symmetry");
                if (listener != null) {
                    listener.mirror(true);
                }
                break;
            case Right_Mirror_V:
                EventTracker.getInstance().trackEditToolbarClick("changegraph");
                EventTracker.getInstance().trackEditGraphEditMode(164);
                if (listener != null) {
                    listener.mirror(false);
                }
                break;
            case Right_Back_ID:
                removeMainItem();
                break;
            case Right_MoveToTop_ID:
                EventTracker.getInstance().trackEditToolbarClick("top");
                EventTracker.getInstance().trackEditGraphEditMode(166);
                if (listener != null) {
                    listener.moveToTop();
                }
                break;
            case Right_MoveToBottom_ID:
                EventTracker.getInstance().trackEditToolbarClick("bottom");
                EventTracker.getInstance().trackEditGraphEditMode(167);
                if (listener != null) {
                    listener.moveToBottom();
                }
                break;
            case Right_Delete_ID:
                EventTracker.getInstance().trackEditGraphEditMode(168);
                EventTracker.getInstance().trackEditToolbarClick("delete");
                if (listener != null) {
                    listener.delete();
                }
                break;
            default:
                break;
        }
    }

    public void setSelectRect(RectF selectRect) {
        this.selectRect = selectRect;
    }

    public void setListener(PictureActions listener) {
        this.listener = listener;
    }

    /**
     * Protected and empty, so the single edit entry has no effect unless a subclass overrides it.
     */
    protected void editImage() {

    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void onDestroy() {
        if (logEnabled) {
            Logger2.log("PictureMenu", "onDestroy ");
        }

    }

    /**
     * Falls back to 0 when no listener is set.
     */
    private int getCurrentAlpha() {
        if (listener != null) {
            return listener.getAlpha();
        }
        return 0;
    }

    /**
     * Does nothing until onShown has supplied the window. The panel model is created once and
     * cleared on each call, so its content is only the back entry and one slider view.
     */
    private void showAlphaPopup(int currentalpha) {
        if (transparencyItem == null) {
            transparencyItem = new MenuModel();
        }
        if (menuBar != null) {
            Context context = view.getContext();
            LayoutInflater mInflater = LayoutInflater.from(context);
            View contentView = mInflater.inflate(R.layout.pdf_picture_editor_alpha_layout, null);
            SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.seek_alpha);
            final TextView tvTip = (TextView) contentView.findViewById(R.id.tv_tip);
            tvTip.setText(String.format("%d%%", currentalpha));
            // The listener sees a drag as three kinds of calls: the start flag on touch-down,
            // plain progress updates while dragging, and the final flag with the last value on
            // release.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (listener != null) {
                        listener.changeAlpha(false, seekBar.getProgress(), true);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (listener != null) {
                        listener.changeAlpha(true, seekBar.getProgress(), false);
                    }
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                    // Programmatic changes such as the setProgress call below have fromUser false,
                    // so they update neither the label nor the listener.
                    if (listener != null && fromUser) {
                        tvTip.setText(String.format("%d%%", progress));
                        listener.changeAlpha(false, progress, false);
                    }
                }
            });

            // Set after the change listener is attached; this has no effect on the label, which
            // already shows the same value.
            seekBar.setProgress(currentalpha);
            // 拖动时不让父容器拦截触摸事件
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning false leaves the event unconsumed, so the SeekBar still handles
                    // the drag itself.
                    return false;
                }
            });
            seekBar.requestFocus();
            transparencyItem.clear();
            transparencyItem.addImageItem(R.drawable.public_back, Right_Back_ID, R.color.white);
            transparencyItem.addView(contentView);
            menuBar.showWithArrow(transparencyItem);
        }
    }

    /**
     * When the bar was built in its short form, mainItem is null and the back entry does nothing.
     */
    private void removeMainItem() {
        if (mainItem != null) {
            menuBar.show(mainItem);
        }
    }

    /**
     * Default callbacks that all do nothing, with getAlpha reporting 0. Callers subclass it and
     * override the actions they support.
     */
    public static class PictureActions {

        protected int getAlpha() {
            return 0;
        }

        /**
         * 删除
         */
        protected void delete() {

        }

        // 调整alpha
        protected void changeAlpha(boolean isStart, int progress, boolean legend) {

        }

        // 置于底层
        protected void moveToBottom() {

        }

        // 置于顶层
        protected void moveToTop() {

        }

        protected void changeImage() {

        }

        protected void mirror(boolean h) {

        }

        protected void rotate(int rotate) {
        }

    }

    /**
     * Item ids passed to the menu in buildMenu and showAlphaPopup and matched in onItemSelected,
     * so each one must stay unique.
     */
    static final int Right_Mirror_H = -953;
    static final int Right_Mirror_V = -952;
    static final int Right_Back_ID = -951;
    static final int Right_ChangeAlpha_ID = -957;
    static final int Right_ChangeRotate_ID = -956;
    static final int Right_ChangeImg_ID = -959;
    static final int Right_Delete_ID = -958;
    static final int Right_EditImage_ID = -960;
    static final int Right_MoveToTop_ID = -955;
    static final int Right_MoveToBottom_ID = -954;
}

/*
 * Drives the popup menu for a selected annotation. buildMenu fills a main menu whose items depend
 * on the annotation type, and onItemSelected routes each tapped id to detail, edit, delete,
 * font-size, color or stroke-width actions. The color and stroke-width choices open submenus in
 * the same PopupMenuWindow, which onShown must have stored first, and the back item shows the
 * cached main menu again. Style changes go into the shared EditPoint and reach the AnnotationTool
 * through saveAnnotation: kind holds the color, offsetX the stroke width and offsetY the font
 * size. Most actions also log an analytics event labelled by annotation type.
 */
package pu.pdf.doc.viewer.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.ui.widgets.view.CircleColorView;
import pu.pdf.doc.share.ui.widgets.view.check.CheckLineImgView;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationConstants;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationTool;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.cache.AnnotationItem;
import pu.pdf.doc.viewer.annotation.edit.EditPoint;
import pu.pdf.doc.viewer.binding.ColorPaletteBaseBinding;
import pu.pdf.doc.viewer.binding.StrokeWidthBaseBinding;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.menu.PopupMenuWindow.MenuModel;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;

/**
 * 注释菜单控制器，用于注释主菜单，以及注释颜色、线宽菜单
 */

public class AnnotationMenuController extends BaseReadingMenu {
    private static final boolean DEBUG = cn.norvavio.base.BuildFlags.ENABLE_LOG;
    private static final String TAG = "AnnotationMenu";

    /** PopupMenuWindow 管理着弹窗对象 */
    private PopupMenuWindow menu;
    /** 用于确定弹窗的位置 */
    private RectF anchorRect = new RectF();
    /** 颜色项 */
    private MenuModel colorMenu = null;
    /** 笔划宽度菜单项 */
    private MenuModel strokeWidthMenu = null;
    /** 主菜单 */
    private MenuModel mainMenu = null;
    /** annotation 操作类 */
    private AnnotationTool<EditPoint> annotationHolder = null;
    /** 保存调整注释样式后的新样式 */
    private EditPoint annotationData = null;
    /** 用于控制弹窗按钮快速点击时只响应一次。 */
    private long lastClickTime = -1L;

    /**
     * Application context taken from the render view and used to look up the analytics label
     * strings.
     */
    private Context context = null;

    /**
     * The tool and style object are stored first, because every type check in this class reads
     * annotationHolder; with a null holder every type reads as unknown.
     */
    public AnnotationMenuController(PDFRenderView view, EditPoint data, AnnotationTool<EditPoint> holder) {
        super(view);
        setAnnotation(holder, data);
        context = view.getContext().getApplicationContext();
    }

    /**
     * Integer.toHexString gives unsigned lowercase hex without leading zeros, so opaque red
     * 0xFFFF0000 is logged as "ffff0000" after the type label.
     */
    private void announceColor(int color) {
        String colorType = null;
        // The label is chosen by annotation type in a fixed order; types outside these five leave
        // it null.
        if (isInk()) {
            colorType = context.getString(R.string.als_annotation_inkcolor);
        } else if (isHighlight()) {
            colorType = context.getString(R.string.als_annotation_highlightcolor);
        } else if (isStrikeOut()) {
            colorType = context.getString(R.string.als_annotation_strikethroughcolor);
        } else if (isUnderline()) {
            colorType = context.getString(R.string.als_annotation_underlinecolor);
        } else if (isTypeWriter()) {
            colorType = context.getString(R.string.als_annotation_typewritercolor);
        }
        String colorValue = Integer.toHexString(color);
        Analytics.logKeyValueEvent("reading", "annotation", colorType + ": "+ colorValue);
    }

    /**
     * Called just before deleteAnnotation in onItemSelected, for both the generic delete id -991
     * and the typewriter delete id -977.
     */
    private void announceDelete() {
        String label = null;
        if (isInk()) {
            label = context.getString(R.string.als_annotation_deleteink);
        } else if (isHighlight()) {
            label = context.getString(R.string.als_annotation_deletehighlight);
        } else if (isStrikeOut()) {
            label = context.getString(R.string.als_annotation_deleteStrikethrough);
        } else if (isUnderline()) {
            label = context.getString(R.string.als_annotation_deleteunderline);
        } else if (isTypeWriter()) {
            label = context.getString(R.string.als_annotation_typewriterdelete);
        }
        Analytics.logKeyValueEvent("reading", "annotation", label);
    }

    /**
     * Logged for both the generic detail id -990 and the typewriter detail id -982.
     */
    private void announceDetail() {
        String label = null;
        if (isInk()) {
            label = context.getString(R.string.als_annotation_inkdetail);
        } else if (isHighlight()) {
            label = context.getString(R.string.als_annotation_highlightdetail);
        } else if (isStrikeOut()) {
            label = context.getString(R.string.als_annotation_strikethroughdetail);
        } else if (isUnderline()) {
            label = context.getString(R.string.als_annotation_underlinedetail);
        } else if (isTypeWriter()) {
            label = context.getString(R.string.als_annotation_typewriterdetail);
        }
        Analytics.logKeyValueEvent("reading", "annotation", label);
    }

    /**
     * Only ink annotations log a thickness event, which matches updateStrokeWidth: it also changes
     * only ink.
     */
    private void announceStrokeWidth(float width) {
        if (isInk()) {
            Analytics.logKeyValueEvent("reading", "annotation", context.getString(R.string.als_annotation_inkthickness)
                    + ": " + width);
        }
    }

    /**
     * 显示选择颜色的子菜单
     */
    private View createColorMenuView(int colorArrayId) {
        View root = View.inflate(view.getContext(), R.layout.pdf_annotation_menu_color_choice, null);
        // The binding is final so the shared click listener can update the swatch highlights in
        // it.
        final ColorPaletteBaseBinding binding = androidx.databinding.DataBindingUtil.bind(root);
        View.OnClickListener innerColorListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every swatch shares this listener, so the color is read from the clicked view.
                // Tapping the color already applied returns early, with no save and no log entry.
                final int color = ((CircleColorView) v).getColor();
                if (annotationData.kind == color) {
                    if (DEBUG) {
                        Logger2.debug(TAG, "onClick Ignore , color is same as old");
                    }
                    return;
                }
                // The highlight is updated first, then the style is saved, then the event is
                // logged.
                updateColorSelection(binding, color);
                updateAnnotationColor(color);
                announceColor(color);
            }
        };
        Resources res = cn.norvavio.base.AppContext.getContext().getResources();
        // Colors come from the per-type array resource. The loop writes one entry into each of the
        // five swatch views, so the array must hold at most five entries. Swatches past its length
        // keep their layout color and get no listener.
        int[] arraysColor = res.getIntArray(colorArrayId);
        final CircleColorView[] views = { binding.color1, binding.color2, binding.color3, binding.color4, binding.color5 };
        for (int index = 0; index < arraysColor.length; index++) {
            views[index].setColor(arraysColor[index]);
            views[index].setOnClickListener(innerColorListener);
        }
        // Marks the swatch that matches the annotation's current color; if none matches, no swatch
        // is selected.
        updateColorSelection(binding, annotationData.kind);
        return root;
    }

    /**
     * 显示选择笔划宽度的子菜单
     */
    private View createStrokeMenuView() {
        View root = View.inflate(view.getContext(), R.layout.pdf_annotation_menu_ink_stroke_width_choice, null);
        final StrokeWidthBaseBinding binding = androidx.databinding.DataBindingUtil.bind(root);
        // setStrokeLines must run before updateStrokeSelection, because the selection check
        // compares each view's line stroke with the current width.
        setStrokeLines(binding);
        updateStrokeSelection(binding, annotationData.offsetX);

        View.OnClickListener innerStrokeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DEBUG) {
                    Logger2.debug(TAG, "onClick " + v.getTag());
                }
                // Each choice carries its index into AnnotationConstants.strokeWidths as a string
                // tag, so tag "2" selects strokeWidths[2]. A view without a tag is ignored.
                if (v.getTag() == null) return;
                Integer index = Integer.valueOf((String) v.getTag()) ;
                float width = AnnotationConstants.strokeWidths[index];
                // Choosing the width already applied does nothing, so a repeat tap neither saves
                // nor logs.
                if (annotationData.offsetX == width) {
                    if (DEBUG) {
                        Logger2.debug(TAG, "onClick Igonre , stroke width is same as old");
                    }
                    return;
                }
                updateStrokeSelection(binding, width);
                updateStrokeWidth(width);
                announceStrokeWidth(width);
            }
        };
        binding.stroke1.setOnClickListener(innerStrokeListener);
        binding.stroke2.setOnClickListener(innerStrokeListener);
        binding.stroke3.setOnClickListener(innerStrokeListener);
        binding.stroke4.setOnClickListener(innerStrokeListener);
        return root;
    }

    /**
     * 执行删除注释操作
     */
    private void deleteAnnotation() {
        // Deletion goes through the cached AnnotationItem found for the PDF annotation. The host
        // redraw and the document's editing flag are set whenever a holder exists, even if no
        // annotation or item was found.
        if (annotationHolder != null) {
            PDFAnnotation annot = annotationHolder.getAnnotation();
            if (annot != null) {
                AnnotationItem bean = AnnotationUtil.findBeanFor(annot);
                if (bean != null) {
                    AnnotationUtil.deleteAnnotation(bean);
                }
            }
            AnnotationController.getInstance().getHost().invalidate();
            DocumentManager.getInstance().getDocument().setEditing(true);
        }
    }

    /**
     * 执行编辑注释操作
     */
    private void editAnnotation() {
        if (annotationHolder != null) {
            // For the typewriter edit item, onItemSelected notifies the document of the
            // annotation's page just before this reset.
            annotationHolder.reset();
        }
    }

    /**
     * 获得Annotation的类型
     * @return
     */
    private PDFAnnotation.AnnotationType getAnnotationType() {
        // A missing holder reports the unknown type, so every isX check returns false and
        // buildMainMenu adds no items.
        if (annotationHolder == null) return PDFAnnotation.AnnotationType.unknow;
        return annotationHolder.getType();
    }

    /**
     * 存储注释的操作对象和样式
     * @param holder
     * @param data
     */
    private void setAnnotation(AnnotationTool<EditPoint> holder, final EditPoint data) {
        annotationHolder = holder;
        annotationData = data;
    }

    /**
     * 设置笔划样式
     * @param binding
     */
    private void setStrokeLines(StrokeWidthBaseBinding binding) {
        // Needs at least four widths, one for each stroke view in the layout.
        final float[] strokeWidths = AnnotationConstants.strokeWidths;
        final CheckLineImgView[] strokeImages = { binding.stroke1, binding.stroke2, binding.stroke3,
                binding.stroke4 };
        strokeImages[0].setLineStroke(strokeWidths[0]);
        strokeImages[1].setLineStroke(strokeWidths[1]);
        strokeImages[2].setLineStroke(strokeWidths[2]);
        strokeImages[3].setLineStroke(strokeWidths[3]);
    }

    private boolean isHighlight() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.Highlight;
    }

    private boolean isInk() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.Ink;
    }

    private boolean isStrikeOut() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.StrikeOut;
    }

    /**
     * 判断用户选中的是否为下划线、高亮、删除线三类注释
     * @return
     */
    private boolean isTextMarkup() {
        // Highlight, strike-out and underline share one color array and the same main-menu items.
        return getAnnotationType() == PDFAnnotation.AnnotationType.Highlight
                || getAnnotationType() == PDFAnnotation.AnnotationType.StrikeOut
                || getAnnotationType() == PDFAnnotation.AnnotationType.Underline;
    }

    private boolean isUnderline() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.Underline;
    }

    private boolean isTypeWriter() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.TypeWriter;
    }

    private void selectAnnotation() {
        if (annotationHolder != null && annotationHolder.getAnnotation() != null) {
            AnnotationUtil.openAnnotationEditor(annotationHolder.getAnnotation());
        }
    }

    private void showColorMenu() {
        if (colorMenu == null) {
            colorMenu = new MenuModel();
        }
        // The model is reused across openings and cleared so items do not pile up; the back item
        // -987 always comes first.
        colorMenu.clear();
        // -987: 返回主菜单
        colorMenu.addImageItem(R.drawable.public_back, -987, R.color.white);

        // Without a window stored by onShown, only the back item is added and nothing is shown.
        if (menu != null) {
            // Picks the palette resource by type; typewriter, ink and text-markup annotations each
            // have their own array.
            int colorArrayId = 0;
            if (isTypeWriter()) {
                colorArrayId = R.array.pdf_annotation_type_writer_color_array;
            } else if (isInk()){
                colorArrayId = R.array.pdf_annotation_ink_color_array;
            } else if (isTextMarkup()){
                colorArrayId = R.array.pdf_annotation_text_markup_color_array;
            }
            View view = createColorMenuView(colorArrayId);
            colorMenu.addView(view);
            menu.showWithArrow(colorMenu);
        }
    }

    /**
     * 返回主菜单显示
     */
    private void hideMainMenu() {
        if (menu == null) return;
        // Shows the main menu cached by buildMainMenu again, this time without the arrow used for
        // submenus.
        menu.show(mainMenu);
    }

    /**
     * build主菜单的内容
     * @param menuModel
     */
    private void buildMainMenu(MenuModel menuModel) {
        // 缓存主菜单，用于从子菜单返回
        if (mainMenu == null) {
            // Only the first model passed in is cached. Later buildMenu calls fill new models, but
            // the back item still returns to the first one.
            mainMenu = menuModel;
        }
        final Context viewContext = view.getContext();
        // onItemSelected switches on these negative ids. Text, ink and text-markup annotations use
        // -990 detail, -988 color, -989 stroke width and -991 delete. Typewriter has its own set:
        // -982 detail, -981 edit, -978 smaller, -979 larger, -980 color and -977 delete.
        switch (getAnnotationType()) {
            case Text:
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_detail),
                        -990);
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_delete),
                        -991);
                break;
            case Ink:
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_detail),
                        -990);
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_color),
                        -988);
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_stroke_width),
                        -989);
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_delete),
                        -991);
                break;
            case TypeWriter: {
                // The typewriter detail item appears only when the annotation has a cached
                // AnnotationItem.
                if (annotationHolder != null && annotationHolder.getAnnotation() != null &&
                        AnnotationUtil.findBeanFor(annotationHolder.getAnnotation()) != null ) {
                    menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_detail), -982);
                }
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_edit), -981);
                menuModel.addTextItem(viewContext.getString(R.string.pdf_font_decrease), -978);
                menuModel.addTextItem(viewContext.getString(R.string.pdf_font_increase), -979);
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_color), -980);
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_delete), -977);
                break;
            }
            case Highlight:
            case StrikeOut:
            case Underline:
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_detail),
                        -990);
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_color),
                        -988);
                menuModel.addTextItem(viewContext.getString(R.string.pdf_annotation_delete),
                        -991);
                break;
            default:
                // Unsupported types, including unknown when there is no holder, leave the menu
                // empty.
                if (DEBUG) {
                    Logger2.debug(TAG, "showMainMenu failed, because unknown type " + getAnnotationType());
                }
                break;
        }
    }

    /**
     * 显示选择线宽的菜单
     */
    private void showStrokeMenu() {
        if (strokeWidthMenu == null) {
            strokeWidthMenu = new MenuModel();
        }
        // Same reuse pattern as the color submenu: clear the model, put the back item first, then
        // add the width picker, which shows only once a window is stored.
        strokeWidthMenu.clear();
        strokeWidthMenu.addImageItem(R.drawable.public_back, -987, R.color.white);

        if (menu != null) {
            strokeWidthMenu.addView(createStrokeMenuView());
            menu.showWithArrow(strokeWidthMenu);
        }
    }

    /**
     * 保存注释的修改
     * @param editPoint
     */
    private void saveAnnotation(EditPoint editPoint) {
        if (annotationHolder != null) {
            // Every style change mutates annotationData and then calls this to push it to the
            // tool.
            annotationHolder.setAnnotation(editPoint);
        }
    }

    /**
     * 修改注释颜色，类型匹配时才更新，否则不做处理
     * @param color
     */
    private void updateAnnotationColor(int color) {
        // Ink, typewriter and text-markup annotations store the color in annotationData.kind;
        // other types are only logged.
        if (isInk() || isTypeWriter() || isTextMarkup()) {
            annotationData.kind = color;
            saveAnnotation(annotationData);
        } else {
            Logger2.d(TAG, "updateAnnotationColor: is unknown type ");
        }
    }

    /**
     * 修改字号，限制在 8 到 74 之间
     * @param font
     */
    private void adjustFontSize(float font) {
        if (isTypeWriter()) {
            // Adds the step to offsetY and clamps the result to 8..74. For example, 73 + 2 gives
            // 75, stored as 74, and 9 - 2 gives 7, stored as 8. The value is saved even when
            // clamping leaves it unchanged.
            annotationData.offsetY += font;
            if (annotationData.offsetY > 74.0F) {
                annotationData.offsetY = 74.0F;
            }
            if (annotationData.offsetY < 8.0F) {
                annotationData.offsetY = 8.0F;
            }
            saveAnnotation(annotationData);
        }
    }

    /**
     * 修改笔划宽度
     * @param width
     */
    private void updateStrokeWidth(float width) {
        if (isInk()) {
            // Only ink annotations take a width, stored in offsetX.
            annotationData.offsetX = width;
            saveAnnotation(annotationData);
        }
    }

    private void updateStrokeView(CheckLineImgView strokeView, float width) {
        // Exact float comparison works because both values come from
        // AnnotationConstants.strokeWidths. An existing width outside that table checks no view.
        if (width == strokeView.getLineStroke()) {
            strokeView.check();
        } else {
            strokeView.uncheck();
        }
    }

    /**
     * 更新颜色项
     * @param binding
     * @param color
     */
    private void updateColorSelection(ColorPaletteBaseBinding binding, int color) {
        // A swatch is selected only if its color equals the given ARGB value exactly.
        binding.color1.setSelected(binding.color1.getColor() == color);
        binding.color2.setSelected(binding.color2.getColor() == color);
        binding.color3.setSelected(binding.color3.getColor() == color);
        binding.color4.setSelected(binding.color4.getColor() == color);
        binding.color5.setSelected(binding.color5.getColor() == color);
    }

    /**
     * 更新笔划宽度项
     * @param binding
     * @param width
     */
    private void updateStrokeSelection(StrokeWidthBaseBinding binding, float width) {
        updateStrokeView(binding.stroke1, width);
        updateStrokeView(binding.stroke2, width);
        updateStrokeView(binding.stroke3, width);
        updateStrokeView(binding.stroke4, width);
    }

    @Override
    public void onDestroy() {
        // After this, submenus and the back item no longer show, because menu is null.
        // computePosition uses anchorRect only when the holder supplies bounds again.
        anchorRect = null;
        menu = null;
        mainMenu = null;
        strokeWidthMenu = null;
        colorMenu = null;
    }

    @Override
    public void buildMenu(MenuModel menuModel) {
        buildMainMenu(menuModel);
    }

    @Override
    public boolean computePosition(Point point, Rect rect) {
        if (annotationHolder != null) {
            // Bounds are read again on each call, so the menu follows the annotation's current
            // position.
            anchorRect = annotationHolder.getBounds();
        }
        if (anchorRect != null && !anchorRect.isEmpty()) {
            RectF drawRect = DrawWindowController.getInstance().getDrawnRect();
            // The menu is anchored at the annotation's horizontal center, 17dp above its top edge.
            // At 3px per dp the offset is 51px, so a top of 100 gives y 49 and a top of 30 gives y
            // 0.
            float offset = ScreenInfo.getPxPerDp() * 17.0F;
            rect.set((int) anchorRect.left, (int) anchorRect.top, (int) anchorRect.right,
                    (int) anchorRect.bottom);
            float maxX = drawRect.width();
            float maxY = drawRect.height();
            float x = Math.max(0, rect.centerX());
            float y = Math.max(0.0F, rect.top - offset);  // 菜单显示在注释上方
            // Both coordinates are capped at the width and height of the drawn rect from
            // DrawWindowController.
            point.set((int) Math.min(maxX, x), (int) Math.min(maxY, y));
            return true;
        }
        Logger2.d(TAG, "calcShowPoint: mRectF is null or empty");
        // Returns false when the holder gave no bounds or empty bounds.
        return false;
    }

    @Override
    public void onShown(PopupMenuWindow menu) {
        // Storing the window lets showColorMenu, showStrokeMenu and hideMainMenu swap its content
        // later; the base class version stores nothing.
        this.menu = menu;
    }
    
    @Override
    public void onItemSelected(int itemId) {
        long currentTimeInMilliSeconds = System.currentTimeMillis();
        long timeDiff = currentTimeInMilliSeconds - lastClickTime;
        // Taps within 300ms of the last accepted tap are dropped. With taps at 1000 and 1200 ms,
        // the second is ignored and lastClickTime stays 1000, so a third tap at 1350 is accepted.
        // Math.abs also catches a negative difference.
        if (Math.abs(timeDiff) < 300L) { // 间隔300ms不响应菜单动作
            return;
        }
        lastClickTime = currentTimeInMilliSeconds;

        // Font-size items keep the popup open so the size can be stepped repeatedly. Every other
        // item dismisses it first, including the submenu openers, which then put their content
        // into the stored window.
        if (itemId != -979 && itemId != -978) {// 点击字号放大/字号减小不关闭菜单
            // 其他任何动作均关闭菜单
            dismissMenu();
        }
        // Apart from the detail ids -990 and -982, every action stops here when
        // AnnotationUtil.needsLogin is true for the type, after any dismissal above.
        if (-990 != itemId &&
                -982 != itemId &&
                AnnotationUtil.needsLogin(annotationHolder.getType())) return;

        switch (itemId) {
            case -979:{
                adjustFontSize(2.0F);
                break;
            }
            case -978:{
                adjustFontSize(-2.0F);
                break;
            }
            case -981: {
                Analytics.logResourceEvent("reading", "annotation",
                        R.string.als_annotation_typewriter_edit);
                if (annotationHolder != null && annotationHolder.getAnnotation() != null) {
                    PDFAnnotation annotation = annotationHolder.getAnnotation();
                    // The document is notified of the annotation's page before the tool is reset
                    // for editing.
                    DocumentManager.getInstance().getDocument().notifyUpdated(annotation.getPageNum());
                }
                editAnnotation();
                break;
            }
            case -991:
            case -977:{
                // Both delete ids log the per-type event first, then delete.
                announceDelete();
                deleteAnnotation();
                break;
            }
            case -987:
                hideMainMenu();
                break;
            case -989:
                showStrokeMenu();
                break;
            case -982:
            case -990:
                announceDetail();
                selectAnnotation();
                break;
            case -980:
            case -988:
                showColorMenu();
                break;
        }
    }

    /**
     * Replaces the base dismissal with nothing, because onItemSelected already decides when the
     * popup closes.
     */
    @Override
    public void onItemClickDone() {
    }

    @Override
    public boolean hasBottomBar() {
        // Unlike the base default, this menu has no bottom bar.
        return false;
    }
}

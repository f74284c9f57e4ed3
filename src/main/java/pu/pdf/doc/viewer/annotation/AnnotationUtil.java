/*
 * Static helpers that change PDF annotations through the core PDFAnnotation API, then refresh the
 * affected pages in the current renderer and report the change to one shared AnnotationListener.
 * Ink strokes are grouped into annotations, finished by commitAnnotation, and their bounds become
 * dirty regions for a partial page refresh. Notes and replies go through the edit dialog into
 * addTextNote or editAnnotationText, and deletions through deleteAnnotation. Geometry helpers map
 * between screen and page coordinates and keep rectangles on a page. Scrolling builds a request
 * that depends on the read mode and selects the annotation once the request activates. Most
 * methods read the render view from the AnnotationController singleton and return quietly when it
 * is null.
 */
package pu.pdf.doc.viewer.annotation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextAnnotation;
import cn.norvavio.moffice.pdf.core.d.RectInfo;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.annotation.cache.AnnotationCache;
import pu.pdf.doc.viewer.annotation.cache.AnnotationItem;
import pu.pdf.doc.viewer.annotation.ink.InkPoint;
import pu.pdf.doc.viewer.annotation.controller.note.NoteBean;
import pu.pdf.doc.viewer.annotation.typewriter.TypeWriterEditor;
import pu.pdf.doc.viewer.annotation.edit.TypeWriterController;
import pu.pdf.doc.viewer.annotation.info.AnnotationInfoDialog;
import pu.pdf.doc.viewer.annotation.panel.AnnotationEditDialog;
import pu.pdf.doc.viewer.annotation.util.AnnotationDirtyRectTracker;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.document.PasswordGuard;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.reader.pagecache.AbstractPageCache;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.render2.PageView;
import pu.pdf.doc.viewer.reader.render3.PdfPageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static members; all state lives in the listener field and in the controller, cache
 * and document singletons.
 */
public class AnnotationUtil {
    private static final String TAG = "AnnotationUtil";
    /**
     * Shared sink for the notify helpers. It is null until getInstance creates it and is reset by
     * clearListener; while it is null, add, modify and delete events are dropped without error.
     */
    static private AnnotationListener listener;
    /**
     * Gates only the per-page dirty-rect log in addInkTrace.
     */
    private static final boolean DEBUG = BuildFlags.ENABLE_LOG;

    /**
     * True for the six listed types. Any other type, and null, falls through to the controller's
     * mode check, so the result then depends only on the current mode.
     */
    private static boolean isTextOrMarkupType(PDFAnnotation.AnnotationType annotType) {
        if (annotType != null) {
            // 富文本、荧光笔、波浪线、删除线、画笔、文本框
            if (annotType == PDFAnnotation.AnnotationType.Text
                    || annotType == PDFAnnotation.AnnotationType.Ink
                    || annotType == PDFAnnotation.AnnotationType.TypeWriter
                    || annotType == PDFAnnotation.AnnotationType.Underline
                    || annotType == PDFAnnotation.AnnotationType.Highlight
                    || annotType == PDFAnnotation.AnnotationType.StrikeOut) {
                return true;
            }
        }
        // Reached for null or unlisted types; only mode value 3 makes them count.
        int mode = AnnotationController.getInstance().getMode();
        return mode == 3;
    }

    /**
     * The three notify helpers each forward one item to the listener, or do nothing when none is
     * registered.
     */
    private static void notifyAdded(AnnotationItem bean) {
        if (AnnotationUtil.listener != null)
            AnnotationUtil.listener.onAnnotationAdded(bean);
    }

    private static void notifyModified(AnnotationItem bean) {
        if (AnnotationUtil.listener != null)
            AnnotationUtil.listener.onAnnotationModified(bean);
    }

    private static void notifyDeleted(AnnotationItem bean) {
        if (AnnotationUtil.listener != null)
            AnnotationUtil.listener.onAnnotationDeleted(bean);
    }

    /**
     * The dialog is built with the given bean and type code. A non-null listener receives every
     * save, and the built-in handling is then skipped. Without one, callback code 1 adds a reply
     * note to the bean and code 2 rewrites its text; any other code does nothing.
     */
    public static void showAnnotationDialog(final Activity host, final AnnotationItem bean, int type,
            final AnnotationEditDialog.OnSaveListener listener) {
        final AnnotationEditDialog dialog = new AnnotationEditDialog(host, bean, type);
        dialog.setOwnerActivity(host);
        dialog.setCallback((annotationType, content) -> {
            if (listener != null) {
                listener.onSave(annotationType, content);
            } else if (annotationType == 1) {
                AnnotationUtil.addTextNote(bean, content);
            } else if (annotationType == 2) {
                AnnotationUtil.editAnnotationText(bean, content);
            }
        });
        dialog.show();
    }

    /**
     * Opens the same dialog with no bean and type code 1, so the caller's listener handles the
     * entered text.
     */
    public static void showNewTextDialog(final Activity host, final AnnotationEditDialog.OnSaveListener listener) {
        AnnotationUtil.showAnnotationDialog(host, null, 1, listener);
    }

    /**
     * PageView invalidates just the given region and queues the page for reloading. PdfPageView
     * does not receive the region; it refreshes its high-resolution layer and re-renders the page
     * index instead.
     */
    public static void refreshPageRegion(int pageIndex, RectF region) {
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }
        final DecorHost decorHost = renderView.getRender();
        if (decorHost instanceof PageView) {
            final PageView pageview = (PageView) decorHost;
            pageview.invalidatePage(pageIndex, region);
            pageview.setLoaderPage(pageIndex);
        } else if (decorHost instanceof PdfPageView) {
            final PdfPageView pageView = (PdfPageView) decorHost;
            pageView.refreshHiRes();
            pageView.setRenderMode(pageIndex);
        }
    }

    /**
     * With an empty argument list, PageView still stops loading and PdfPageView still refreshes
     * high resolution, but no page is queued.
     */
    public static void refreshPages(int... pages) {
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }
        DecorHost decorHost = renderView.getRender();
        if (decorHost instanceof PageView) {
            final PageView pageview = (PageView) decorHost;
            // Current loading is stopped first, then each listed page is queued in argument order.
            pageview.stopLoading();
            final int count = pages.length;
            int i = 0;
            while (i < count) {
                pageview.setLoaderPage(pages[i]);
                ++i;
            }
        } else if (decorHost instanceof PdfPageView) {
            final PdfPageView pageView = (PdfPageView) decorHost;
            pageView.refreshHiRes();
            int i = 0;
            final int count = pages.length;
            while (i < count) {
                pageView.setRenderMode(pages[i]);
                ++i;
            }
        }
    }

    /**
     * Unlike refreshPages, no page is queued or re-rendered here; only the stop or high-resolution
     * refresh runs.
     */
    public static void refreshAllPages() {
        final PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }
        DecorHost decorHost = renderView.getRender();
        if (decorHost instanceof PageView) {
            final PageView pageview = (PageView) decorHost;
            pageview.stopLoading();
        } else if (decorHost instanceof PdfPageView) {
            final PdfPageView pageView = (PdfPageView) decorHost;
            pageView.refreshHiRes();
        }
    }

    /**
     * Single-page form of refreshPages with the same order of steps.
     */
    public static void refreshPage(int page) {
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }
        final DecorHost decorHost = renderView.getRender();
        if (decorHost instanceof PageView) {
            final PageView pageview = (PageView) decorHost;
            pageview.stopLoading();
            pageview.setLoaderPage(page);
        } else if (decorHost instanceof PdfPageView) {
            final PdfPageView pageView = (PdfPageView) decorHost;
            pageView.refreshHiRes();
            pageView.setRenderMode(page);
        }
    }

    /**
     * Layout and attached view are reset before the render check. The shared PageService cache is
     * cleared, and PageView loading paused, only when a renderer exists.
     */
    public static void release() {
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }
        renderView.getBaseLogic().initLayout();
        renderView.getAttachedView().onReset();
        final DecorHost decorHost = renderView.getRender();
        if (decorHost == null) {
            return;
        }
        PageService.getInstance().clearCache();
        if (decorHost instanceof PageView) {
            PageView pageView = (PageView) renderView.getRender();
            pageView.pauseLoading();
        }
    }

    /**
     * Opens the info dialog only for annotations found in the page cache; otherwise nothing is
     * shown.
     */
    public static void openAnnotationEditor(PDFAnnotation annotation) {
        AnnotationItem item = findBeanFor(annotation);
        if (item == null) {
            return;
        }
        new AnnotationInfoDialog(AnnotationController.getInstance().getReader(), item).show();
    }

    /**
     * Clears the host's selection when the annotation has no native handle or the host cannot edit
     * it. scrollToAnnotation calls this before issuing its request.
     */
    private static void deselectIfNotOwned(final PDFAnnotation annotation, final AnnotationHost host) {
        if (!annotation.hasHandle() || !host.canEdit(annotation)) {
            host.clearSelection();
        }
    }

    /**
     * Appends every stroke to one existing annotation. It rejects a missing document, an empty
     * list, a null annotation or one without a handle. The color is reset each time page, color or
     * width changes, but only the last point's width reaches commitAnnotation: widths 2 then 4
     * give border width 4 for all traces. Because commitAnnotation returns its argument, a
     * committed call returns true.
     */
    public static boolean updateInkTrace(final List<InkPoint> points, PDFAnnotation editable) {
        if (DocumentManager.getInstance().getDocument() == null || points.size() == 0
                || editable == null || !editable.hasHandle()) {
            Logger2.error(AnnotationUtil.TAG, "error, just ignore updateInkTrace");
            return false;
        }
        // The -1 sentinels with lastPage < 0 force the first point to set the color.
        float lastBorderWidth = -1.0F;
        int lastColor = -1;
        int lastPage = -1;
        for (InkPoint ink : points) {
            if (lastPage < 0 || lastPage != ink.pageIndex || lastColor != ink.color || lastBorderWidth != ink.width) {
                lastPage = ink.pageIndex;
                lastColor = ink.color;
                lastBorderWidth = ink.width;
                editable.setColor(lastColor);
            }
            editable.appendInkTrace(ink.points.toArray(new PointF[0]));
        }
        PDFAnnotation annotationT = commitAnnotation(editable, lastBorderWidth);
        return annotationT != null;
    }

    /**
     * A reply is replaced by its parent, refreshed from the page's annotation with the parent's
     * id. A non-reply item is returned unchanged.
     */
    private static AnnotationItem rebindToPage(AnnotationItem bean, final PDFPage page) {
        if (bean.isReply()) {
            bean = bean.getParent();
            bean.refresh(PDFAnnotation.createAnnotation(page, bean.getAnnotationId()));
        }
        return bean;
    }

    /**
     * Starts a new Ink annotation whenever the page, color or width differs from the previous
     * point. Points (p1,red,2),(p1,red,2),(p1,blue,2),(p3,blue,2) give three annotations, and the
     * first holds two traces. Each finished annotation is committed and its bounds are merged into
     * its page's tracker; each page then gets one region refresh. Returns the last annotation, or
     * null for an empty list.
     */
    public static PDFAnnotation addInkTrace(final List<InkPoint> points, final Context context) {
        if (points.size() == 0) {
            Logger2.error(AnnotationUtil.TAG, "error, just ignore addInkTrace");
            return null;
        }
        float borderWidth = -1.0F;
        int lastColor = -1;
        int lastPage = -1;
        PDFAnnotation editable = null;
        // Keyed by page index, so several annotations on one page merge into a single dirty
        // rectangle and a single refresh.
        final SparseArray<AnnotationDirtyRectTracker> affectedPages = new SparseArray<AnnotationDirtyRectTracker>();
        PDFAnnotation lastAnnotation = null;
        for (final InkPoint point : points) {
            if (lastPage < 0 || lastPage != point.pageIndex || lastColor != point.color || borderWidth != point.width) {
                // Here lastPage and borderWidth still hold the previous annotation's values. It
                // must be committed and tracked before they are overwritten for the new one.
                if (editable != null) {
                    commitAnnotation(editable, borderWidth);
                    AnnotationDirtyRectTracker dirtyRectManager = affectedPages.get(lastPage);
                    if (dirtyRectManager == null) {
                        dirtyRectManager = new AnnotationDirtyRectTracker(context);
                        affectedPages.put(lastPage, dirtyRectManager);
                    }
                    dirtyRectManager.expandDirtyRect(editable);
                }
                lastPage = point.pageIndex;
                lastColor = point.color;
                borderWidth = point.width;
                final PDFAnnotation annot = PDFAnnotation.addAnnotationToPage(lastPage, PDFAnnotation.AnnotationType.Ink);
                annot.setColor(lastColor);
                editable = annot;
            }
            editable.appendInkTrace(point.points.toArray(new PointF[0]));
            // The document is notified once per point, using the page of the annotation currently
            // being built.
            DocumentManager.getInstance().getDocument().notifyUpdated(lastPage);
        }
        // The loop commits only when a change occurs, so the final annotation is committed here.
        if (editable != null) {
            final PDFAnnotation annot = commitAnnotation(editable, borderWidth);
            AnnotationDirtyRectTracker dirtyRectManager = affectedPages.get(lastPage);
            if (dirtyRectManager == null) {
                dirtyRectManager = new AnnotationDirtyRectTracker(context);
                affectedPages.put(lastPage, dirtyRectManager);
            }
            dirtyRectManager.expandDirtyRect(editable);
            lastAnnotation = annot;
        }
        // One region refresh per affected page, after all annotations are committed.
        int n = affectedPages.size();
        for (int i = 0; i < n; i = i + 1) {
            final int pageNum = affectedPages.keyAt(i);
            final RectF dirtyRect = affectedPages.get(pageNum).getDirtyRect();
            refreshPageRegion(pageNum, dirtyRect);
            if (AnnotationUtil.DEBUG) {
                Logger2.debug(AnnotationUtil.TAG, "addInkTraceWithRefresh pageNum = " + pageNum + ", dirty = " + dirtyRect);
            }
        }
        return lastAnnotation;
    }

    /**
     * Creates a new Text annotation on the item's page and links it as a reply to the item's id.
     * After that, the page is refreshed, the item is reloaded from the page so it sees the new
     * reply, listeners get an added event, and the document is marked as edited.
     */
    private static void addTextNote(final AnnotationItem item, String text) {
        TextAnnotation replyAn = (TextAnnotation) PDFAnnotation.addAnnotationToPage(item.getPageNumber(),
                PDFAnnotation.AnnotationType.Text);
        replyAn.setContent(text);
        replyAn.setCreationDate(new Date(System.currentTimeMillis()));
        replyAn.addReply(item.getAnnotationId());
        replyAn.generateAPStream();
        // 获取/设置 作者
        String userName = DocumentManager.getInstance().getDocument().getAuthorName();
        replyAn.setAuthor(userName);

        refreshPages(item.getPageNumber());
        item.refresh(PDFAnnotation.createAnnotation(replyAn.getPage(), item.getAnnotationId()));
        notifyAdded(item);
        replyAn.getPage().getDocument().setEditing(true);

    }

    /**
     * 编辑注释内容
     */
    private static void editAnnotationText(final AnnotationItem bean, final String text) {
        // The author is filled in only when the annotation has none. TypeWriter text goes through
        // an editor after the page index is registered with the controller. If no editor can be
        // created, the method returns before any refresh, notification or editing flag.
        final PDFPage page = PageService.getInstance().getPage(bean.getPageNumber());
        final PDFAnnotation annotT = PDFAnnotation.createAnnotation(page, bean.getAnnotationId());
        if (TextUtils.isEmpty(annotT.getAuthor())) {
            String userName = DocumentManager.getInstance().getDocument().getAuthorName();
            annotT.setAuthor(userName);
        }
        if (annotT.getAnnotationType() == PDFAnnotation.AnnotationType.TypeWriter) {
            AnnotationController.getInstance().addPageIndex(bean.getPageNumber());
            final TypeWriterEditor editor = TypeWriterEditor.createForAnnotation(annotT);
            if (editor == null) {
                return;
            }
            editor.replaceAll(text);
            editor.notifyTextChanged();
        } else {
            // Other types take the text as content, and their appearance is regenerated so the
            // page shows it.
            annotT.setContent(text);
            annotT.generateAPStream();
        }
        // For a reply, the refresh and modified event use the parent item. Otherwise the item
        // itself is reloaded from the edited annotation.
        AnnotationItem edited = bean;
        if (bean.isReply()) {
            edited = rebindToPage(bean, page);
        } else {
            bean.refresh(annotT);
        }
        refreshPages(edited.getPageNumber());
        notifyModified(edited);
        page.getDocument().setEditing(true);
    }

    /**
     * True when the password guard already allows changes. Otherwise it asks for the password,
     * anchored to the render view's context, and returns false at once without waiting; with no
     * render view it returns false without asking.
     */
    public static boolean checkLogin() {
        if (DocumentManager.getInstance().getPasswordGuard().canModify()) {
            return true;
        }
        View anchor = AnnotationController.getInstance().getRenderView();
        if (anchor == null) {
            return false;
        }

        DocumentManager.getInstance().getPasswordGuard().requireModify(anchor.getContext(),
                new PasswordGuard.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                    }
                });
        return false;
    }

    /**
     * Every type outside isTextOrMarkupType's set reports true without any password check. For the
     * listed types, it is true only when checkLogin fails, which also shows the prompt.
     */
    public static boolean needsLogin(PDFAnnotation.AnnotationType annotType) {
        if (!isTextOrMarkupType(annotType)) {
            return true;
        }
        return !checkLogin();
    }

    /**
     * Also empties the annotation cache; events are dropped until getInstance creates a new
     * listener.
     */
    public static void clearListener() {
        AnnotationCache.clearCache();
        AnnotationUtil.listener = null;
    }

    /**
     * The ink trace is committed and the width set before the appearance stream is generated, so
     * the stream is built after both are in place. Returns the same object it was given.
     */
    private static PDFAnnotation commitAnnotation(final PDFAnnotation addedAnnotation, final float borderWidth) {
        // 获取/设置 作者
        String userName = DocumentManager.getInstance().getDocument().getAuthorName();
        addedAnnotation.setAuthor(userName);

        addedAnnotation.commitInkTrace();
        addedAnnotation.setBorderWidth(borderWidth);
        addedAnnotation.generateAPStream();
        addedAnnotation.getPage().getDocument().setEditing(true);
        return addedAnnotation;
    }

    /**
     * PageNavigator finds the page under the point and maps into it. SinglePageCache always uses
     * its current page, whatever the coordinates. Any other renderer yields null.
     */
    public static float[] toPageCoords(PDFRenderView renderView, float screenX, float screenY) {
        PageRenderer baseLogic = renderView.getBaseLogic();
        if (baseLogic instanceof PageNavigator) {
            PageLayout pageMgr = (PageNavigator) baseLogic;
            PageItem rectInfo = pageMgr.findPageAt(screenX, screenY);
            return pageMgr.mapToPage(rectInfo, screenX, screenY);
        }
        if (baseLogic instanceof SinglePageCache) {
            AbstractPageCache pageMgr = (SinglePageCache) baseLogic;
            PageCacheEntry rectInfo = pageMgr.getCurrentPage();
            return pageMgr.toPageCoords(rectInfo, screenX, screenY);
        }
        return null;
    }

    /**
     * Creates a separate Text annotation on the same page. The copy gets the source's color,
     * content, font size, time and rect, but its own native handle; the source annotation is left
     * as it is.
     */
    public static NoteBean cloneNoteBean(final NoteBean noteBean) {
        final TextAnnotation newTextAnnotation = (TextAnnotation) PDFAnnotation.addAnnotationToPage(noteBean.pageNum, PDFAnnotation.AnnotationType.Text);
        NoteBean res = new NoteBean(
                newTextAnnotation.getPageNum(), newTextAnnotation.getNativeHandle(),
                noteBean.color, noteBean.content, noteBean.fontSize, noteBean.time, noteBean.rect);
        res.annotation = newTextAnnotation;
        copyBeanToAnnotation(res, newTextAnnotation);
        return res;
    }

    /**
     * Builds a 35×35 rect centered on the point. For point (100, 50) the rect is (82.5, 32.5,
     * 117.5, 67.5), before it is shifted onto the page. The note also gets a fixed color, font
     * size 14 and the current time.
     */
    public static NoteBean createNoteAnnotation(String text, int pageNum, float[] pointf) {
        final TextAnnotation newTextAnnotation = (TextAnnotation) PDFAnnotation.addAnnotationToPage(pageNum, PDFAnnotation.AnnotationType.Text);
        final float noteWidth = 35, noteHeight = 35;
        RectF rect = new RectF(pointf[0], pointf[1], pointf[0] + noteWidth, pointf[1] + noteHeight);

        float dx = -rect.width() / 2, dy = -rect.height() / 2;
        rect.offset(dx, dy);

        clampRectToPage(rect, pageNum);

        NoteBean res = new NoteBean(
                pageNum, newTextAnnotation.getNativeHandle(),
                Color.parseColor("#FFD526"),//标记底色
                text, 14,
                System.currentTimeMillis(),
                rect);
        res.annotation = newTextAnnotation;
        copyBeanToAnnotation(res, newTextAnnotation);
        return res;
    }

    /**
     * 删除注释 和 注释回复
     * @param item 注释model
     */
    public static void deleteAnnotation(AnnotationItem item) {
        if (item == null) {
            Logger2.error(AnnotationUtil.TAG, "deleteAnnotationAndReply AnnotationBean is null");
            return;
        }
        final PDFPage page = PageService.getInstance().getPage(item.getPageNumber());
        final PDFAnnotation annotation = PDFAnnotation.createAnnotation(page, item.getAnnotationId());
        AnnotationHost annotationHost = AnnotationController.getInstance().getHost();
        if (annotationHost == null) {
            return;
        }
        if (annotationHost.canEdit(annotation)) {
            final AnnotationTool tool;
            if ((tool = annotationHost.getTool()) != null) {
                tool.cancel();
                item = rebindToPage(item, page);
            }
        } else {
            if (annotation.getAnnotationType() == PDFAnnotation.AnnotationType.TypeWriter) {
                final TypeWriterEditor editor = TypeWriterEditor.createForAnnotation(annotation);
                if (editor != null) {
                    TypeWriterController.releaseAnnotation(editor);
                } else {
                    annotation.remove();
                }
                item = rebindToPage(item, page);
            } else {
                annotation.remove();
                item = rebindToPage(item, page);
                refreshPages(item.getPageNumber());
            }
        }

        notifyDeleted(item);
    }

    /**
     * Removes by page and native handle and refreshes that page, without any listener event or
     * cache lookup.
     */
    public static void removeAnnotation(int pageNum, long annotPtr) {
        PDFPage page = PageService.getInstance().getPage(pageNum);
        final PDFAnnotation annotT = PDFAnnotation.createAnnotation(page, annotPtr);
        annotT.remove();
        refreshPages(pageNum);
    }


    /**
     * Size is kept while the rect is shifted: left when the right edge passes the page width, down
     * when top is negative, and up when bottom passes the height. The bottom check runs last, so
     * it wins for a rect taller than the page. For a 600×800 page, (580,10,615,45) becomes
     * (565,10,600,45). With no render view or page info, the rect is unchanged.
     */
    private static void clampRectToPage(RectF rectF, int iPage) {
        float width = rectF.width(), height = rectF.height();
        final RectInfo page = getPageSize(iPage);
        if (page == null) {
            return;
        }
        if (rectF.right > page.width) {
            rectF.right = page.width;
            rectF.left = rectF.right - width;
        }
        if (rectF.top < 0) {
            rectF.top = 0;
            rectF.bottom = rectF.top + height;
        }
        if (rectF.bottom > page.height) {
            rectF.bottom = page.height;
            rectF.top = rectF.bottom - height;
        }
    }

    /**
     * Acts only when the page bounds do not already contain the rect, and each shift keeps its
     * size. For a rect wider than the page, the right-edge check runs after the left one and
     * decides the final position.
     */
    public static void keepRectInsidePage(RectF rectF, int iPage) {
        float width = rectF.width(), height = rectF.height();
        final RectInfo page = getPageSize(iPage);
        if (page == null) {
            return;
        }
        if (!page.getBounds().contains(rectF)) {
            if (rectF.left <= page.getBounds().left) {
                rectF.left = page.getBounds().left;
                rectF.right = rectF.left + width;
            }
            if (rectF.right >= page.getBounds().right) {
                rectF.right = page.getBounds().right;
                rectF.left = rectF.right - width;
            }
            if (rectF.top <= page.getBounds().top) {
                rectF.top = page.getBounds().top;
                rectF.bottom = rectF.top + height;
            }
            if (rectF.bottom >= page.getBounds().bottom) {
                rectF.bottom = page.getBounds().bottom;
                rectF.top = rectF.bottom - height;
            }
        }
    }

    /**
     * Linear scan of the cached items of the annotation's page. Returns the first whose
     * findAnnotation matches, or null.
     */
    public static AnnotationItem findBeanFor(final PDFAnnotation annotation) {
        final List<AnnotationItem> pageBeans = AnnotationCache.getPageAnnotations(annotation.getPageNum());
        for (final AnnotationItem bean : pageBeans) {
            if (bean.findAnnotation(annotation) != null) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Has the host handle a touch on the annotation, with the page's rect info, when the
     * annotation has a handle and the host cannot edit it. Nothing happens without a render view.
     */
    private static void selectIfOwned(final PDFAnnotation annotation, final AnnotationHost host) {
        if (annotation.hasHandle() && !host.canEdit(annotation)) {
            PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
            if (renderView == null) {
                return;
            }
            final RectInfo singleTextSelectRectInfo = renderView.getReadMgrExpand().getPage(annotation.getPage().getPageNumber());
            host.handleTouch(PDFPage.HitResult.ofAnnotation(annotation), singleTextSelectRectInfo);
        }
    }

    /**
     * Lazily creates the shared listener. Later calls return the same object until clearListener
     * resets it.
     */
    public static AnnotationListener getInstance() {
        if (AnnotationUtil.listener == null) {
            AnnotationUtil.listener = new AnnotationListener();
        }
        return AnnotationUtil.listener;
    }

    /**
     * Null when there is no render view, or when the renderer is neither a PageNavigator nor a
     * SinglePageCache.
     */
    private static RectInfo getPageSize(int pageNum) {
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return null;
        }
        RectInfo rectInfo = null;
        PageRenderer baseLogic = renderView.getBaseLogic();
        if (baseLogic instanceof PageNavigator) {
            rectInfo = ((PageNavigator) baseLogic).getPage(pageNum);
        }
        if (baseLogic instanceof SinglePageCache) {
            rectInfo = ((SinglePageCache) baseLogic).getPage(pageNum);
        }
        return rectInfo;
    }

    /**
     * Returns -1 when no page is found or the renderer is of another kind. SinglePageCache reports
     * its current page whatever the coordinates.
     */
    public static int getPageIndexAt(PDFRenderView renderView, float ex, float ey) {
        PageRenderer baseLogic = renderView.getBaseLogic();
        if (baseLogic instanceof PageNavigator) {
            PageLayout pageMgr = (PageNavigator) baseLogic;

            RectInfo info = pageMgr.findPageAt(ex, ey);
            return info == null ? -1 : info.index;
        } else if (baseLogic instanceof SinglePageCache) {
            AbstractPageCache pageMgr = (SinglePageCache) baseLogic;

            RectInfo info = pageMgr.getCurrentPage();
            return info == null ? -1 : info.index;
        }
        return -1;
    }


    /**
     * Requires a page number above 0, a non-empty list and a render view. Points that fail to map
     * are logged and dropped, so the result can be shorter than the input and indexes may no
     * longer line up.
     */
    public static List<PointF> toScreenPoints(int pageNum,
            final List<PointF> PDFPagePoints, PDFRenderView renderView) {
        Asserts.assertTrue(pageNum > 0);
        Asserts.checkCondition(!PDFPagePoints.isEmpty());
        Asserts.assertNotNull(renderView);
        final List<PointF> screenPoints = new ArrayList<>(PDFPagePoints.size());
        for (final PointF pagePoint : PDFPagePoints) {
            PointF tempPoint = renderView.getReadMgrExpand().toScreenPoint(pageNum, pagePoint);
            if (tempPoint != null) {
                screenPoints.add(tempPoint);
            } else {
                Logger2.error(AnnotationUtil.TAG, "getScreenMappingPoints failed , tempPoint is null");
            }
        }
        return screenPoints;
    }

    /**
     * A null bean is ignored. Creation and modification dates are both set from bean.time.
     */
    public static void copyBeanToAnnotation(NoteBean bean, TextAnnotation THIS) {
        if (bean == null) {
            return;
        }

        Date tempDate = new Date(bean.time);
        THIS.setColor(bean.color);
        THIS.setContent(bean.content);
        THIS.setSelectFontSize(bean.fontSize);
        THIS.setFlags(20);
        THIS.setCreationDate(tempDate);
        THIS.setModificationDate(tempDate);
        THIS.setPageRect(bean.rect);

    }

    /**
     * Covers only the three markup types, a narrower set than isTextOrMarkupType.
     */
    public static boolean isTextMarkup(PDFAnnotation.AnnotationType type) {
        return type == PDFAnnotation.AnnotationType.Underline || type == PDFAnnotation.AnnotationType.Highlight || type == PDFAnnotation.AnnotationType.StrikeOut;
    }

    /**
     * Builds a destination request for the page and registers the callback with the read manager.
     * Nothing is registered when the render view or read manager is missing.
     */
    public static void loadPageWithCallback(int pageIndex, ReaderGesture.GestureListener callback) {
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }
        PageRequest.Builder reqBuilder = DestinationRequest.obtain();
        ((DestinationRequest) reqBuilder.withPageIndex(pageIndex)).setMode(2);
        PageRequest req = reqBuilder.build();

        final ReaderGesture readMgr = renderView.getReadMgr();
        if (readMgr != null) {
            readMgr.setListener(req, callback);
        }
    }

    /**
     * Looks up the annotation by page and id, then scrolls with animate set to true.
     */
    public static void scrollToBean(final Context host, final AnnotationItem bean, final AnnotationHost annotationHost) {
        AnnotationUtil.scrollToAnnotation(host,
                PDFAnnotation.createAnnotation(PageService.getInstance().getPage(bean.getPageNumber()),
                        bean.getAnnotationId()), true, annotationHost);
    }

    /**
     * Targets the visible area from the cached draw-window top down to the real display size. Mode
     * one sends the annotation's display rect and that area as a destination request. Mode four
     * scales the rect by the current zoom and offsets to center it: with area (0,100,1080,2000)
     * centered at (540,1050) and the zoomed rect centered at (300,1500), x=240 and y=-450. Any
     * other mode returns without a request.
     */
    public static void scrollToAnnotation(final Context host, final PDFAnnotation annotation, final boolean animate,
            final AnnotationHost annotationHost) {
        DisplayMetrics displayMetrics = ViewUtils.getRealDisplayMetrics(host);
        int visibleScreenHeight = displayMetrics.heightPixels;
        int visibleScreenWidth = displayMetrics.widthPixels;

        RectF pageRect = new RectF();
        // An annotation without a handle keeps the empty rect at the origin, which is still
        // mapped.
        if (annotation.hasHandle()) {
            pageRect.set(annotation.getPageRect());
        }
        annotation.getPage().getDisplayMatrix().mapRect(pageRect);
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }
        float screenMinx = 0;
        // 文档渲染区域
        float screenMinY = DrawWindowController.getInstance().getCachedRect().top;
        float screenMaxX = visibleScreenWidth;
        float screenMaxY = visibleScreenHeight;
        PageRequest request = null;
        if (ReadModeManager.getInstance().isModeOne()) {
            RectF pageAnnotationRegion = new RectF();
            pageAnnotationRegion.set(screenMinx, screenMinY, screenMaxX, screenMaxY);
            DestinationRequest.Builder builder = DestinationRequest.obtain();
            builder.rect(pageRect)
                    .visibleRect(pageAnnotationRegion)
                    .mode(4)
                    .withPageIndex(annotation.getPageNum());

            request = builder.build();
        } else if (ReadModeManager.getInstance().isModeFour()) {
            float zoom = renderView.getReadMgrExpand().getZoom();
            Matrix addMatrix = new Matrix();
            addMatrix.postScale(zoom, zoom);
            addMatrix.mapRect(pageRect);
            RectF pageAnnotationRegion = new RectF();
            pageAnnotationRegion.set(screenMinx, screenMinY, screenMaxX, screenMaxY);

            float y = pageAnnotationRegion.centerY() - pageRect.centerY();
            float x = pageAnnotationRegion.centerX() - pageRect.centerX();

            PageRequest.Builder builder = ZoomRequest.obtain();
            ((ZoomRequest) builder.withPageIndex(annotation.getPageNum())).setTransform(zoom, x, y);
            request = builder.build();
        }

        if (request == null) {
            return;
        }
        // Selection is cleared before the request is sent. Reselection happens only in
        // onActivated, and only when animate is true.
        deselectIfNotOwned(annotation, annotationHost);
        ReaderGesture.GestureListener askBuild = new ReaderGesture.GestureListener() {
            @Override
            public void onActivated(int instId) {
                if (animate) {
                    AnnotationUtil.selectIfOwned(annotation, annotationHost);
                }
            }

            @Override
            public void onDeactivated(int instId) {
            }
        };
        renderView.getReadMgr().setListener(request, askBuild);
    }
}

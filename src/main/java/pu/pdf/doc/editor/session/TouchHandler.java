/*
 * Routes gestures on the PDF render view to one active touch tool, picked per tap from what lies
 * under the finger and from the tool index broadcast by the session's SelectionTracker. Only
 * onSingleTapUp re-picks: it hit-tests for a form widget or fill-sign shape, maps that to a tool
 * type, takes the tool from a per-type cache, targets it and installs it as the fill-editor layer;
 * later events go to that tool. A tap also queues a delayed long press that show-press, scroll and
 * raw touch events cancel.
 */
package pu.pdf.doc.editor.session;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.formfill.PDFFillSign;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.lang.ref.WeakReference;
import java.util.Objects;

import pu.pdf.doc.editor.fillsign.ContentOverlay;
import pu.pdf.doc.editor.gesture.SelectionTracker;
import pu.pdf.doc.editor.overlay.NoOpGestureListener;
import pu.pdf.doc.editor.fillsign2.FillSignEditor;
import pu.pdf.doc.editor.mode.text.touch.SlopTouchHandler;
import pu.pdf.doc.editor.mode.text.typewriter.TypeWriterEditorTool;
import pu.pdf.doc.viewer.controller.AnnotatedReaderHost;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.gesture.GestureListenerAdapter;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.navigation.RenderViewAdapter;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;

public class TouchHandler extends GestureListenerAdapter implements SelectionTracker.SelectionListener {

    /**
     * Shared no-op tool; cached under type 0 and made current when a tap hits nothing and no tool
     * is selected.
     */
    public static final TouchTool EMPTY_TOOL = new NoOpGestureListener();

    private final PDFRenderView renderView;

    protected TouchTool currentTool = EMPTY_TOOL;
    /**
     * -1 means no tool selected; otherwise the index last broadcast by SelectionTracker, where 0
     * picks the typewriter tool on an empty tap.
     */
    private int selectedIndex = -1;
    protected int hitMode;
    private boolean hitSign;
    private PageItem hitItem;
    /**
     * One lazily created tool per type, indexed by type, so type values must lie in 0..9; each
     * instance is reused on later taps.
     */
    private final TouchTool[] toolCache = new TouchTool[10];
    private boolean dragging = false;
    /**
     * Set by a long press and cleared by the next tap; a double-tap event after a long press is
     * consumed without reaching the tool.
     */
    private boolean moved;

    /**
     * Built with the no-argument Handler constructor, so the constructing thread needs a Looper
     * and delayed long presses run on it.
     */
    private final UiHandler delayHandler = new UiHandler(this);

    public TouchHandler(){
        AnnotatedReaderHost host = ReaderHostManager.getInstance().getHost();
        Objects.requireNonNull(host);
        renderView = host.getRenderView();

        // The tracker is held by the EditSession singleton, so release must be called to
        // unregister.
        EditSession.getInstance().getSelectionTracker().addListener(this);
    }

    private boolean dispatchTool(MotionEvent event, boolean force){
        if(force){
            // Example: an empty tap with selectedIndex 2 gives hitMode 8, with selectedIndex 0
            // gives 9, and with -1 the event is dropped and false returned.
            if(!(dragging = hitTest(event))){
                if(selectedIndex == -1){
                    currentTool = EMPTY_TOOL;
                    return false;
                }

                // 9 selects the typewriter tool, 8 the fill-sign tool
                if(selectedIndex == 0){
                    hitMode = 9;
                } else hitMode = 8;
            } else if(hitMode == 0){
                hitMode = 8;
            }

            currentTool = obtainTool(hitMode);
            // hitTest updates hitItem only once a page is found, so an empty tap keeps the
            // previous target.
            currentTool.setTarget(hitItem);

            getFillEditor().setLayer(currentTool);
        }

        return currentTool.dispatchTouchEvent(event);
    }

    private boolean hitTest(MotionEvent event){
        if (event.getPointerCount() > 1){
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        RenderViewAdapter view = renderView.getReadMgrExpand().getPrimaryHelper();
        PageItem item = view.getPageAt(x, y);
        if (item == null){
            return false;
        }

        PDFPage page = PageService.getInstance().getPage(item.index);
        if (page == null){
            return false;
        }

        // Both tests take the page-offset point: getWidgetType maps it into page space itself.
        float pagePoint[] = view.getPageOffset(item, x, y);
        hitItem = item;
        hitMode = page.getFormFill().getWidgetType(pagePoint[0], pagePoint[1]);
        PDFFillSign sign  = page.getFillSign();
        // Without fill-sign data the point counts as a miss, though hitMode keeps the widget type
        // found.
        if(sign == null) {
            return false;
        }
        hitSign = sign.checkShapeExists(pagePoint[0], pagePoint[1], page.getPageNumber());
        // A hit is a nonzero widget type or a fill-sign shape under the point.
        if (hitMode == 0 && !hitSign){
            return false;
        }

        return true;
    }

    private TouchTool obtainTool(int newType){
        TouchTool newTool = toolCache[newType];
        if(newTool != null)
            return newTool;

        switch (newType){
            case 8:
                newTool = new FillSignEditor(this);
                break;
            case 9:
                newTool = new TypeWriterEditorTool(this);
                break;
            case 6:
                newTool = new SlopTouchHandler(this);
                break;
            case 0:
                newTool = EMPTY_TOOL;
                break;
        }

        toolCache[newType] = newTool;
        return newTool;
    }

    @Override
    public void onSelectionChanged(int last, int newIndex) {
        // The outgoing tool is disposed on every selection broadcast but stays current until the
        // next tap re-picks one.
        currentTool.dispose();
        // Mirrors SelectionTracker's toggle: selecting the same index twice arrives as (i, i) and
        // clears the selection.
        if (last == newIndex) {
            selectedIndex = -1;
        } else {
            selectedIndex = newIndex;
        }
    }

    @Override
    public boolean onShowPress(MotionEvent event) {
        delayHandler.removeCallbacksAndMessages(null);

        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        moved = false;

        // delivered as a long press unless another event cancels it within 300 ms
        Message m = delayHandler.obtainMessage();
        // MotionEvent.obtain copies the event because the framework may recycle the original after
        // this callback returns.
        m.obj = MotionEvent.obtain(event);

        delayHandler.sendMessageDelayed(m, 300L);

        return dispatchTool(event, true);
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent next, float dx, float dy) {
        delayHandler.removeCallbacksAndMessages(null);

        return currentTool.onFling(first, next, dx, dy);
    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        moved = true;
        // Reached both from the gesture framework and from UiHandler's delayed message.
        return currentTool.onLongPress(event);
    }

    @Override
    public boolean onFling(MotionEvent first, MotionEvent next, float dx, float dy){
        // The typewriter tool gets the fling through onScroll; other tools receive the second
        // event as a plain touch without re-picking the tool.
        return currentTool instanceof TypeWriterEditorTool ? currentTool.onScroll(first, next, dx, dy) : dispatchTool(next, false);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        // Returns true without forwarding once a long press has occurred since the last tap.
        return !moved ? currentTool.onSingleTap(event) : true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        delayHandler.removeCallbacksAndMessages(null);

        return dispatchTool(event, false);
    }

    public ContentOverlay getFillEditor(){
        PDFRenderView_Logic view = ReaderHostManager.getInstance().getRenderView();
        // Returns null when no render view or renderer is available; the FILL_EDITOR decor is cast
        // to ContentOverlay.
        if(view == null) return null;

        DecorHost rsr = view.getRender();
        if(rsr == null) return null;

        return (ContentOverlay) rsr.getDecor(OverlayType.FILL_EDITOR);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private static class UiHandler extends Handler {

        /**
         * The weak reference lets a queued long-press message leave the TouchHandler collectable;
         * the message is dropped if it is gone.
         */
        private WeakReference<TouchHandler> owner;

        private UiHandler(TouchHandler manager) {
            owner = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message m) {
            if ((owner != null) && (owner.get() != null)) {
                owner.get().onLongPress((MotionEvent)m.obj);
            }
        }
    }

    public void release(){
        currentTool.dispose();
        EditSession.getInstance().getSelectionTracker().removeListener(this);
        // reset also drops every other listener and the selection index, not only this handler's
        // registration.
        EditSession.getInstance().getSelectionTracker().reset();
    }

}

/*
 * Keeps a text selection on the page under the editor's cursor offset, pushes it into the page
 * editor, and draws it with two drag handles. setRange is where startIndex and endIndex change: it
 * hands the range to PDFPageEditor and rebuilds the word quads in items through collectItems,
 * which passes the list to the listener. A drag runs as contains, then repeated intersects, then
 * hitTest. contains picks the nearer handle and records anchorPos, intersects moves that anchor by
 * each delta and re-hit-tests to move one end, and hitTest ends the drag. draw reads items every
 * frame and rebuilds startQuad and endQuad from the first and last item.
 */
package pu.pdf.doc.editor.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.HitResult;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionHelper;
import pu.pdf.doc.viewer.selection.SelectionItem;
import pu.pdf.doc.viewer.selection.TextEditor;
import pu.pdf.doc.viewer.selection.TextSelection;

public class PageSelection implements TextSelection {
    /**
     * Word quads in page coordinates for the current range. The same list instance is given to the
     * listener and returned by getBlocks, so it is cleared and refilled, never replaced.
     */
    private final List<SelectionItem> items;

    private final PDFRenderView view;
    private final Paint paint;
    private final Path path;

    /**
     * Screen coordinate, along the text direction, of the handle being dragged. contains sets it
     * and intersects subtracts each drag delta from it.
     */
    private float anchorPos;
    private boolean active;
    private boolean dragging;
    private TextEditor reader;

    /**
     * startIndex and endIndex form an inclusive range; -1 and -1 together mean no selection, as
     * isEmpty checks.
     */
    private int endIndex;
    private int startIndex;
    private PDFPageEditor editor;

    private TextSelectionListener listener;
    /**
     * 0 means no handle, 1 the start handle and 2 the end handle; contains sets it and intersects
     * reads it.
     */
    private int handleSide;

    /**
     * Thin strips at the outer edges of the first and last item, rewritten in place on each draw.
     */
    private final Quad startQuad = new Quad();
    private final Quad endQuad = new Quad();
    private final Path handlePath = new Path();

    public PageSelection(TextEditor reader) {
        this.reader = reader;
        // The editor and the render view come from singletons here, so a document and a host must
        // already exist when this is constructed.
        this.editor = DocumentManager.getInstance().getDocument().getPageEditor();
        this.endIndex = -1;
        this.startIndex = -1;
        items = new ArrayList<>();
        path = new Path();
        view = ReaderHostManager.getInstance().getHost().getRenderView();
        paint = new Paint();
        paint.setColor(view.getResources().getColor(R.color.pdf_focus_text_editor_border_color));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Empties items and reports the empty list. collectItems calls it first, so the listener sees
     * an empty list before the refilled one.
     */
    private void notifyItems() {
        items.clear();
        if (listener != null) {
            listener.onBlocksChanged(items);
        }
    }

    /**
     * Draws from the origin to (27,0), then an arc of a 54x54 oval from -90 degrees sweeping 270.
     * The result is a circle of radius 27 whose top-left quarter is a square corner at the origin.
     * After draw rotates it by 45 degrees, that corner points straight up from the translate point
     * and the round body hangs below it.
     */
    private void buildHandlePath() {
        handlePath.reset();
        handlePath.moveTo(0, 0);
        handlePath.lineTo(27, 0);
        handlePath.arcTo(new RectF(0, 0, 54, 54), -90, 270);
        handlePath.close();
    }

    /**
     * Builds a strip 5 units wide to the right of the item. Its a and d sit on the item's b and c,
     * and its other two corners take their y from the item's edges, so the strip follows slanted
     * text. For example, item b=(100,20) gives a=(100,20) and b=(105, topEdgeYAt(105)).
     */
    private void updateEndHandle(Quad itemQuad) {
        endQuad.a.x = itemQuad.b.x;
        endQuad.a.y = itemQuad.b.y;
        endQuad.b.x = endQuad.a.x + 5;
        endQuad.b.y = itemQuad.topEdgeYAt(endQuad.b.x);

        endQuad.d.x = itemQuad.c.x;
        endQuad.d.y = itemQuad.c.y;
        endQuad.c.x = endQuad.d.x + 5;
        endQuad.c.y = itemQuad.bottomEdgeYAt(endQuad.c.x);
    }

    /**
     * Mirror of updateEndHandle: the strip lies 5 units to the left of the item's a and d corners.
     */
    private void updateStartHandle(Quad itemQuad) {
        // start handle items
        startQuad.b.x = itemQuad.a.x;
        startQuad.b.y = itemQuad.a.y;
        startQuad.a.x = startQuad.b.x - 5;
        startQuad.a.y = itemQuad.topEdgeYAt(startQuad.a.x);

        startQuad.c.x = itemQuad.d.x;
        startQuad.c.y = itemQuad.d.y;
        startQuad.d.x = startQuad.c.x - 5;
        startQuad.d.y = itemQuad.bottomEdgeYAt(startQuad.d.x);
    }

    /**
     * Turns a screen point into a [start, end] word range. hitTest maps the point to page
     * coordinates, and getWordIndex fills result. Returns null when nothing is hit or when either
     * index is negative.
     */
    private int[] hitTestChar(float screenX, float screenY) {
        HitResult hr = SelectionHelper.hitTest(ReaderHostManager.getInstance().getHost().getRenderView(), screenX, screenY);
        if (hr.item == null) return null;

        // The page always comes from the reader's cursor offset, not from the hit result.
        PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(reader.getCursorOffset());
        int[] result = new int[2];
        editor.getWordIndex(page, hr.mappedX, hr.mappedY, result);
        if (result[0] < 0 || result[1] < 0) return null;

        return result;
    }

    private boolean isNearHandle(Quad quad, float tx, float ty) {
        float zoom = view.getReadMgrExpand().getZoom();
        RectF bounds = quad.getRect();
        // Tolerance scales with zoom; for example, zoom 2 gives 80. A rect no wider than that is
        // widened by the tolerance on each side. A touch counts when it is within tolerance of a
        // point 27 units below the bottom centre, or inside the rect.
        float tolerance = 40 * zoom;
        if (bounds.width() <= tolerance) {
            bounds.inset(-tolerance, 0);
        }
        float dist = (float) RectUtils.distance(bounds.centerX(), bounds.bottom + 27, tx, ty);
        return dist < tolerance || bounds.contains(tx, ty);
    }

    /**
     * Adds one SelectionItem for each index from startIndex to endIndex inclusive for which the
     * editor returns a quad. Nothing is added when the cursor offset has no rect info, but the
     * listener is still told.
     */
    private void collectItems() {
        notifyItems();
        PDFRenderView renderView = ReaderHostManager.getInstance().getHost().getRenderView();

        PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(reader.getCursorOffset());
        cn.norvavio.moffice.pdf.core.d.RectInfo cursorInfo = SelectionHelper.getItem(renderView, reader.getCursorOffset());
        if (cursorInfo != null) {
            for (int itemIndex = startIndex; itemIndex <= endIndex; itemIndex++) {
                float[] points = editor.getWordQuad(page, itemIndex);
                if (points != null) {
                    items.add(new SelectionItem(reader.getCursorOffset(), points));
                }
            }
        }
        if (listener != null) {
            listener.onBlocksChanged(items);
        }

    }

    private boolean selectAt(float x, float y) {
        int[] range = hitTestChar(x, y);
        if (range == null) return false;
        setRange(range[0], range[1]);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // items is final and never null, so in practice only the empty check stops drawing.
        if (items == null || items.isEmpty()) return;
        // The word fill is drawn at alpha 100, and the handles and strips below at full alpha 255.
        paint.setAlpha(100);
        for (int i = 0; i < items.size(); i++) {
            SelectionItem item = items.get(i);
            Quad itemQuad = item.toScreenQuad(view);
            path.reset();
            path.moveTo(itemQuad.a.x, itemQuad.a.y);
            path.lineTo(itemQuad.b.x, itemQuad.b.y);
            path.lineTo(itemQuad.c.x, itemQuad.c.y);
            path.lineTo(itemQuad.d.x, itemQuad.d.y);
            canvas.drawPath(path, paint);

            // start handle items
            if (i == 0) {
                updateStartHandle(itemQuad);
            }
            if (i == items.size() - 1) {
                updateEndHandle(itemQuad);
            }
        }

        paint.setAlpha(255);
        buildHandlePath();
        // Each handle is drawn inside save and restore, so its translate and rotate do not leak
        // into later drawing.
        canvas.save();
        canvas.translate(startQuad.getCenterX(), startQuad.getRect().bottom);
        canvas.rotate(45);
        canvas.drawPath(handlePath, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(endQuad.getCenterX(), endQuad.getRect().bottom);
        canvas.rotate(45);
        canvas.drawPath(handlePath, paint);
        canvas.restore();

        path.reset();
        startQuad.addToPath(path);
        canvas.drawPath(path, paint);

        path.reset();
        endQuad.addToPath(path);
        canvas.drawPath(path, paint);
    }

    /**
     * The start is passed one below startIndex, except that 0 stays 0, as in setRange.
     */
    @Override
    public String getText() {
        PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(reader.getCursorOffset());
        // Worked example: startIndex 5 and endIndex 9 ask for text 4 to 9, while startIndex 0 and
        // 1 both start at 0.
        int start = startIndex == 0 ? 0 : startIndex - 1;
        return editor.getTextByRange(page, start, endIndex);
    }

    @Override
    public boolean contains(float tx, float ty) {
        // dragging is reset on every call, so a miss always ends with false and handleSide 0.
        dragging = false;

        if (reader.isEmpty() || !active || items.isEmpty()) return dragging;
        Quad startQuad = items.get(0).toScreenQuad(view);
        Quad endQuad = items.get(items.size() - 1).toScreenQuad(view);

        float startX = startQuad.getRect().left;
        float startY = startQuad.getRect().centerY();
        float endX = endQuad.getRect().right;
        float endY = endQuad.getRect().centerY();

        double startDistance = RectUtils.distance(tx, ty, startX, startY);
        double endDistance = RectUtils.distance(tx, ty, endX, endY);

        // The start is measured from the left centre of the first item and the end from the right
        // centre of the last item. On a tie the end handle is chosen.
        handleSide = startDistance < endDistance ? 1 : 2;

        if (handleSide == 1 && isNearHandle(startQuad, tx, ty)) {
            // The anchor is the handle's centre along the text axis: centerY for vertical text,
            // otherwise centerX.
            anchorPos = startQuad.isVertical()
                    ? startQuad.getRect().centerY() : startQuad.getRect().centerX();
            dragging = true;
        } else if (handleSide == 2 && isNearHandle(endQuad, tx, ty)) {
            anchorPos = startQuad.isVertical()
                    ? endQuad.getRect().centerY() : endQuad.getRect().centerX();
            dragging = true;
        } else {
            handleSide = 0;
            dragging = false;
        }
        return dragging;
    }

    @Override
    public void clear() {
        // Resets only local state and items; setRange(-1,-1) clears the editor's selection before
        // it calls this.
        handleSide = 0;
        active = false;
        endIndex = -1;
        startIndex = -1;
        notifyItems();
    }

    @Override
    public RectF getBounds() {
        // Starts from an empty rect, so the first union takes the first item's rect; with no items
        // the result stays empty.
        RectF rectF = new RectF();
        for (SelectionItem item : items) {
            Quad quad = item.toScreenQuad(view);
            rectF.union(quad.getRect());
        }
        return rectF;

    }

    @Override
    public void moveTo(float x, float y) {
        // A touch outside the reader only turns active off; the range stays as it was.
        if (reader.isInside(x, y)) {
            active = selectAt(x, y);
        } else active = false;
    }

    @Override
    public void setListener(TextSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void selectWord() {
        // Rebuilds the items for the existing range and does nothing when there is none.
        if (isEmpty()) return;
        collectItems();
    }

    @Override
    public boolean isSelecting() {
        return dragging;
    }

    @Override
    public List<SelectionItem> getBlocks() {
        return items;
    }

    @Override
    public boolean isEmpty() {
        return startIndex == -1 && endIndex == -1;
    }

    @Override
    public void collapse() {
        // Selects from 0 to the focus character count. The 0 start is passed unchanged by
        // setRange, so the editor gets (0, count).
        PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(reader.getCursorOffset());
        setRange(0, editor.getFocusCharCount(page));
        active = true;
    }

    @Override
    public boolean intersects(float x, float y, float sx, float sy) {
        // Acts only while a handle drag is under way and items exist; otherwise returns false.
        if (!items.isEmpty() && isSelecting()) {
            PDFRenderView renderView = ReaderHostManager.getInstance().getHost().getRenderView();
            if (renderView == null) return false;
            cn.norvavio.moffice.pdf.core.d.RectInfo info = SelectionHelper.getItem(renderView, reader.getCursorOffset());
            if (info == null) return false;
            PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(reader.getCursorOffset());

            float[] pageQuad = editor.getFocusQuad(page);
            if (pageQuad == null) return false;

            Quad vQuad = new Quad();
            // The focus quad is moved into screen space so the shifted anchor can be snapped onto
            // it with nearestPoint.
            float[] screenQuad = SelectionHelper.transformPoints(renderView, info, pageQuad);
            vQuad.setPoints(screenQuad);

            // move the anchor along the text direction
            float px;
            float py;
            if (vQuad.isVertical()) {
                anchorPos -= sy;
                py = anchorPos;
                px = x;
            } else {
                anchorPos -= sx;
                px = anchorPos;
                py = y;
            }

            float zoom = ReaderHostManager.getInstance().getHost().getRenderView().getReadMgrExpand().getZoom();
            float[] point = vQuad.nearestPoint(px, py, zoom);

            HitResult result = SelectionHelper.hitTest(view, point[0], point[1]);
            int index = editor.getCharIndexAtPos(page, result.mappedX, result.mappedY);
            // Only the dragged side changes. For example, with the end handle and range 3..8,
            // index 10 gives 3..10, while index 2 gives 3..2 and is rejected, so the handles can't
            // cross.
            int newStart = handleSide == 2 ? startIndex : index;
            int newEnd = handleSide == 2 ? index : endIndex;
            if (newStart <= newEnd) {
                setRange(newStart, newEnd);
            }

            // The listener gets both the snapped point and the raw touch. Returns true even when
            // the range did not change.
            if (listener != null) {
                listener.onBoundsChanged(point[0], point[1], x, y);
            }

            return true;
        }
        return false;
    }

    @Override
    public void invalidate() {
        // Goes through setRange so the editor's selection is reset as well as the local state.
        setRange(-1, -1);
    }

    @Override
    public int[] getRange() {
        // Applies the same shift as getText; for example, startIndex 4 and endIndex 9 give [3, 9].
        int start = startIndex;
        int[] range = new int[2];
        range[0] = start == 0 ? 0 : start - 1;
        range[1] = endIndex;
        return range;

    }

    @Override
    public boolean hitTest(float dx, float dy) {
        // Consumes the end of a drag once: true clears dragging, and later calls return false
        // until contains starts a new drag. The coordinates do not affect the result.
        if (dragging) {
            dragging = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean isReversed() {
        return active;
    }

    @Override
    public void release() {
        PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(reader.getCursorOffset());
        // Applies the shifted range to the editor before onKeyDown, so the key event acts with
        // this selection in place.
        int start = startIndex == 0 ? 0 : startIndex - 1;
        editor.setSelection(page, start, endIndex);
        editor.onKeyDown(page, 8, 0);
    }

    public void setRange(int start, int end) {
        // Unchanged ranges return early, so repeated drags onto the same index don't rebuild
        // items.
        if (startIndex != start || endIndex != end) {
            startIndex = start;
            endIndex = end;
            PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(reader.getCursorOffset());
            if (start == -1 && end == -1) {
                // Clearing sends the editor (-1, 0) and then resets local state through clear.
                editor.setSelection(page, -1, 0);
                clear();
            } else {
                // Worked example: setRange(5, 9) stores 5 and 9 but gives the editor (4, 9).
                start = start == 0 ? 0 : start - 1;
                editor.setSelection(page, start, end);
                collectItems();
            }
        }
    }
}

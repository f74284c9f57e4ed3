/*
 * Erases ink strokes from the group returned by createGroupFromCurrent, in one of two ways chosen
 * by onTouchEvent: a two-pointer gesture sweeps a region and trims strokes, and a one-pointer
 * touch deletes whole strokes near the touch. For the sweep, handleMove clamps each sample into
 * the eraser bounds and converts it to page coordinates. Once the sample has moved more than 8
 * units, it unions a rectangle of eraser width into eraseRegion. On up, cancel or a cancelled
 * move, commitErase runs partialErase, which classifies every point of each candidate stroke
 * against that region. applyPartialErase then replaces trimmed strokes with copies of their
 * untouched runs, and the edited group goes back through restoreGroup on the InkLogic.
 */
package pu.pdf.doc.viewer.annotation.ink;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.d.RectInfo;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.annotation.AnnotationConstants;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 橡皮擦：
 * （1）按下（Action_Down）时，记录当前的线条组、橡皮擦的有效矩形及所在页面。
 * （2）移动（Action_Move）时，把橡皮擦经过的轨迹累加到擦除区域中。
 * （3）抬起（Action_Up）或取消时，按擦除区域对线条执行部分擦除。
 * 整体擦除模式下，命中的线条会被整条删除。
 */
public class InkEraser {
    private static final boolean DEBUG = BuildFlags.ENABLE_LOG;
    /**
     * Group taken on ACTION_DOWN and edited by the sweep; it is set to null by commitErase after
     * each commit.
     */
    private InkTraceGroup currentInk = null;
    private InkLogic pdfView = null;
    /**
     * Rectangle from computeValidRect at the press; move samples are clamped into it, and a null
     * value makes the next move retry.
     */
    private RectF eraserBounds = null;
    /**
     * Page under the press; its index selects which strokes the region applies to, and commitErase
     * does nothing while it is null.
     */
    private RectInfo pageInfo = null;
    /**
     * Current segment of the sweep in page coordinates; -1 in startX or startY marks an unset
     * start.
     */
    private EraserPath eraserPath = new EraserPath();
    /**
     * Scratch region reused by pathToRegion, so a returned region is only valid until the next
     * call.
     */
    private Region pathRegion = new Region();
    /**
     * Clip for every path-to-region conversion: from 0,0 to the display width and real screen
     * height, or empty when no render view existed at construction.
     */
    private Region viewRegion = new Region();
    /**
     * Union of all sweep rectangles since the last ACTION_DOWN, in page coordinates.
     */
    private Region eraseRegion = new Region();
    /**
     * Reused by every partialErase call and cleared at its start.
     */
    private List<EraseInfo> partialEraseInfos = new ArrayList<>();


    public InkEraser(InkLogic view) {
        this.pdfView = view;
        final View initRenderView = AnnotationController.getInstance().getRenderView();
        viewRegion.setEmpty();
        if (initRenderView != null) {
            viewRegion.set(0, 0, ViewUtils.getDisplayWidth(initRenderView.getContext()),
                    ViewUtils.getRealScreenHeight(initRenderView.getContext()));
        }
    }

    private Region pathToRegion(Path path) {
        pathRegion.setEmpty();
        // Region.setPath keeps the path's area intersected with the clip, so any part outside
        // viewRegion is dropped.
        pathRegion.setPath(path, viewRegion);
        Asserts.checkCondition(pathRegion.isEmpty());
        return pathRegion;
    }

    /**
     * Classification of one stroke: its state bit mask, its index in the group, and inclusive
     * start and end index pairs of the runs that lie outside the region.
     */
    private class EraseInfo {
        private int eraseState = 0;
        /**
         * -1 until partialErase fills it in.
         */
        private int targetPenDataIndex = -1;
        /**
         * Resolved from targetPenDataIndex in applyPartialErase; null before that.
         */
        private InkPoint targetPenData = null;
        //不接触橡皮擦区域的点索引，按起止成对记录
        private List<Integer> eraserNotContainRangeIndexList = new ArrayList<>();

        @Override
        public String toString() {
            StringBuilder info = new StringBuilder();
            info.append("[ ");
            info.append("eraseState = ").append(eraseStateName(eraseState));
            info.append(" , ").append("targetPenDataIndex = ").append(targetPenDataIndex);
            info.append(" , ").append("eraserNotContainRangeIndexList = ").append(eraserNotContainRangeIndexList);
            info.append(" , ").append("eraserNotContainRangeIndexList size = ").append(eraserNotContainRangeIndexList.size());
            if (targetPenData != null) {
                info.append(" , ").append("targetPenData size = ").append(targetPenData.points.size());
            }
            info.append("]");
            return info.toString();
        }
    }

    /**
     * One straight segment of the sweep plus the eraser width, turned into a closed rectangle
     * path; the same Path object is reused for every build.
     */
    private class EraserPath {
        private float width = -1;
        private float startX = -1;
        private float startY = -1;
        private float endX = -1;
        private float endY = -1;
        private Path path = null;

        private EraserPath() {
            path = new Path();
        }

        /**
         * Offsets both ends along the unit normal by half the width. Example: start (0,0), end
         * (10,0) and width 6 give v=(1,0), n=(0,-1) and corners (10,-3), (10,3), (0,3), (0,-3). It
         * is only called after isFarEnough, so length exceeds 8 and the division is defined.
         */
        private Path buildStrokePath() {
            Asserts.assertTrue(width > 1);
            final float hw = width / 2f;
            PointF v = new PointF(endX - startX, endY - startY);
            final float length = v.length();
            v.x = v.x / length;
            v.y = v.y / length;

            // v的法向量：(v.y, -v.x) 或者 (-v.y, v.x) ，我们这里随便选了一个
            PointF n = new PointF(v.y, -v.x);

            PointF x1 = new PointF(endX + n.x * hw, endY + n.y * hw);
            PointF x2 = new PointF(endX - n.x * hw, endY - n.y * hw);
            PointF x3 = new PointF(startX + n.x * hw, startY + n.y * hw);
            PointF x4 = new PointF(startX - n.x * hw, startY - n.y * hw);

            // The corner order x1, x2, x4, x3 walks the rectangle's perimeter, so the outline
            // never crosses itself.
            path.reset();
            path.moveTo(x1.x, x1.y);
            path.lineTo(x2.x, x2.y);
            path.lineTo(x4.x, x4.y);
            path.lineTo(x3.x, x3.y);
            path.close();

            return path;
        }

        /**
         * Width is kept, so one setWidth per press serves every segment.
         */
        private void reset() {
            path.reset();
            startX = startY = endX = endY = -1;
        }

        private void setWidth(float width) {
            this.width = width;
        }
    }

    /**
     * 对特定的手写轨迹，执行部分擦除。
     */
    private InkTraceGroup applyPartialErase(InkTraceGroup inkTraceGroup, List<EraseInfo> partialEraseInfos) {
        // An empty list means no stroke was hit; the null return tells commitErase not to restore
        // the group.
        if (partialEraseInfos.size() == 0) {
            return null;
        }

        Asserts.assertNotNull(inkTraceGroup);

        // This path sets event type 3, while the whole-stroke path in eraseWholeInk sets 2.
        inkTraceGroup.setEventType(3);

        // Every reference is resolved before any removal, because removing a stroke shifts the
        // indices of the strokes after it.
        for (EraseInfo eraseInfo : partialEraseInfos) {
            eraseInfo.targetPenData = inkTraceGroup.getInkPoints().get(eraseInfo.targetPenDataIndex);
        }

        if (DEBUG) {
            Logger2.debug("InkEraser", "================doPartialErase start================");
            Logger2.debug("InkEraser", "doPartialErase need erase ink trace count = " + partialEraseInfos.size());
        }
        for (EraseInfo eraseInfo : partialEraseInfos) {
            // The original stroke always leaves the list. A partial hit is then replaced by new
            // strokes appended at the end; a full hit is replaced by nothing.
            Asserts.assertTrue(inkTraceGroup.getInkPoints().remove(eraseInfo.targetPenData));

            if (DEBUG) {
                Logger2.debug("InkEraser", "doPartialErase EraseInkInfo = " + eraseInfo);
            }

            if (eraseInfo.eraseState == CONTAIN_PARTIAL) {
                final int notContainRangeCount = eraseInfo.eraserNotContainRangeIndexList.size();
                Asserts.assertTrue((notContainRangeCount % 2) == 0);
                // Pairs are inclusive (from, to). Example: points outside, outside, inside,
                // outside, outside give [0,1,3,4], which becomes subList(0,2) and subList(3,5).
                for (int i = 0; i < notContainRangeCount / 2; i++) {
                    int fromIndex = eraseInfo.eraserNotContainRangeIndexList.get(i * 2);
                    /**
                     * 这里需要注意一点：List.subList(int, int)的第二个参数，是开区间；而我们在记录的时候，是以闭区间判断的。
                     * So，这里要 + 1。
                     */
                    int toIndex = eraseInfo.eraserNotContainRangeIndexList.get(i * 2 + 1) + 1;
                    if (DEBUG) {
                        Logger2.debug("InkEraser", "doPartialErase fromIndex = " + fromIndex + " , toIndex = " + toIndex);
                    }

                    // A run of one point cannot form a line, so it is dropped and that part of the
                    // stroke disappears.
                    if (toIndex - fromIndex < 2) {
                        if (DEBUG) {
                            Logger2.warn("InkEraser", "doPartialErase Ignore, the points count is less than 2");
                        }
                    } else {
                        final InkPoint penData = copyPenSegment(eraseInfo.targetPenData, fromIndex, toIndex);
                        if (penData != null) {
                            inkTraceGroup.addInkPoint(penData);
                        } else {
                            if (DEBUG) {
                                Logger2.warn("InkEraser", "doPartialErase Failed, reason: penData create error !!!");
                            }
                        }
                    }
                }
            } else if (eraseInfo.eraseState == CONTAIN_All) {
                //整体删除，这里不需要作对应的处理；
            } else {
                if (DEBUG) {
                    Logger2.warn("InkEraser", "doPartialErase Failed, reason: error state !!!");
                }
            }
        }
        if (DEBUG) {
            Logger2.debug("InkEraser", "+++++++++++++++++++doPartialErase end+++++++++++++++++++\n");
        }

        return inkTraceGroup;
    }

    /**
     * Builds a new stroke from origin's points in [fromIndex, toIndex) and redraws its path; it
     * returns null when the range holds no points.
     */
    private InkPoint copyPenSegment(InkPoint origin, int fromIndex, int toIndex) {
        InkPoint penData = InkPoint.copy(origin, false);

        final List<PointF> subPoints = origin.points.subList(fromIndex, toIndex);//这里返回的是原始的引用，所以后面的操作都要注意对原始数据的影响。
        penData.points.addAll(subPoints);
        final boolean isEmpty = penData.points.isEmpty();
        if (isEmpty) {
            penData = null;
        } else {
            rebuildPenPath(penData);
        }

        return penData;
    }

    //rebuild《手写轨迹》的路径坐标系统
    private void rebuildPenPath(InkPoint inkPoint) {
        Asserts.checkCondition(inkPoint.points.isEmpty());
        final PDFRenderView initRenderView = AnnotationController.getInstance().getRenderView();
        // Without a render view the points cannot be mapped to the screen, so the path is left
        // unrebuilt.
        if (initRenderView == null) {
            return;
        }

        final List<PointF> pagePoints = inkPoint.points;
        // Stored points are page coordinates; the path is drawn in screen coordinates taken from
        // toScreenPoints.
        List<PointF> localPoints = AnnotationUtil.toScreenPoints(inkPoint.pageIndex, pagePoints, initRenderView);
        // Callers pass at least two points, because applyPartialErase skips shorter runs.
        PointF startPoint = localPoints.get(0);
        inkPoint.path.reset();
        inkPoint.path.moveTo(startPoint.x, startPoint.y);
        for (PointF point : localPoints) {
            // With debug drawing, each point becomes a circle of half the eraser size instead of a
            // joined line.
            if (AnnotationConstants.DEBUG_ENABLED) {
                inkPoint.path.addCircle(point.x, point.y, pdfView.getEraserSize() / 2.0F, Path.Direction.CW);
            } else {
                inkPoint.path.lineTo(point.x, point.y);
            }
        }
        pdfView.drawPathBounds(inkPoint.path);
    }

    /**
     * Debug only: maps a page-space path to the screen with the page matrix and hands it to
     * drawDebugPath; otherwise it does nothing.
     */
    private void transformPath(Path path, int pageNo) {
        if (AnnotationConstants.DEBUG_ENABLED) {
            final PDFRenderView_Logic initRenderView = AnnotationController.getInstance().getRenderView();
            if (initRenderView == null) {
                return;
            }

            final Matrix screenMatrix = initRenderView.getReadMgrExpand().getPageMatrix(pageNo);
            Path screenPath = new Path();
            path.transform(screenMatrix, screenPath);

            pdfView.drawDebugPath(screenPath);
        }
    }

    /**
     * 按橡皮擦经过的区域，提交擦除结果。
     */
    private void commitErase(InkTraceGroup inkTraceGroup) {
        // Runs only when both a group and a page exist; after a commit, currentInk is set to null
        // whether or not anything was erased.
        if (inkTraceGroup != null && pageInfo != null) {

            //partialErase会直接修改currentInk的信息，并返回currentInk
            InkTraceGroup eraseInkTraceGroup = partialErase(eraseRegion, pageInfo.index, inkTraceGroup);
            if (eraseInkTraceGroup != null) {
                // A null result means no stroke was hit, so the group is not restored.
                pdfView.restoreGroup(eraseInkTraceGroup);
            }
            currentInk = null;
        }
    }

    /**
     * 判断 x,y 是否命中该手写轨迹（是否落在轨迹的外接矩形内）。
     */
    private boolean isHitPath(float x, float y, Path realPenPath) {

        Asserts.assertNotNull(realPenPath);

        // eraseWholeInk passes raw touch coordinates here, not page coordinates.
        final boolean containPoint = pdfView.computeTraceBounds(realPenPath, true).contains(x, y);

        return containPoint;
    }

    /**
     * 两点间的距离是否大于8
     */
    private boolean isFarEnough(float lastX, float lastY, float newX, float newY) {
        final double dC = Math.sqrt(Math.pow(lastX - newX, 2) + Math.pow(lastY - newY, 2));
        return dC > 8;
    }

    /**
     * 执行擦除的条件：
     * （1）该线条所在的PageNo跟《橡皮擦矩形》的pageNo相等。
     * （2）点数多于3个的线条，其外接矩形不能与《橡皮擦矩形》的区域明显不相交。
     *
     * @param pageNo       《橡皮擦矩形》的pageNo
     * @param penData      被判断的《手写墨迹》
     * @param eraserRegion 《橡皮擦矩形》的区域
     * @return 是否允许擦除
     */
    private boolean isEraseCandidate(int pageNo, InkPoint penData, Region eraserRegion) {
        // Strokes on any other page are never erased.
        if (penData.pageIndex != pageNo) {
            return false;
        }

        // Strokes with at most 3 points skip the bounds test and go straight to the per-point
        // checks.
        if (penData.points.size() > 3) {
            final RectF inkBoundsRect = pdfView.computeTraceBounds(penData.path, false);
            final PDFRenderView_Logic initRenderView = AnnotationController.getInstance().getRenderView();
            if (initRenderView == null) {
                return false;
            }

            // The path bounds are mapped into page space to match the region, then rounded to the
            // nearest integer, so 10.4 becomes 10 and 10.6 becomes 11.
            final RectF penDataBoundsRect = initRenderView.getReadMgrExpand().toPageRect(penData.pageIndex, inkBoundsRect);
            Rect realRect = new Rect((int) (penDataBoundsRect.left + 0.5), (int) (penDataBoundsRect.top + 0.5),
                    (int) (penDataBoundsRect.right + 0.5), (int) (penDataBoundsRect.bottom + 0.5));
            // quickReject is true when the region surely misses the rectangle; an empty region or
            // an empty rectangle keeps the stroke as a candidate.
            if (!eraserRegion.isEmpty() && !realRect.isEmpty() && realRect.width() > 0 && realRect.height() > 0 && eraserRegion.quickReject(realRect)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drives the sweep: DOWN prepares state, MOVE grows eraseRegion, and UP or CANCEL commits and
     * resets. Screen coordinates are floored at 0.
     */
    private void handleMove(MotionEvent event, boolean eventCancelled) {
        final float localX = Math.max(0, event.getX());
        final float localY = Math.max(0, event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //创建新的点集合
                currentInk = pdfView.createGroupFromCurrent();

                //按下时矩形的坐标区域
                eraserBounds = pdfView.computeValidRect(localX, localY);

                //按下点所在的页面
                pageInfo = pdfView.getPageCacheAt(localX, localY);

                this.eraserPath.reset();
                eraseRegion.setEmpty();

                //处理起点
                if (pageInfo != null && eraserBounds != null) {
                    // The press point is clamped into eraserBounds before conversion, so a press
                    // outside the rectangle maps to its nearest edge.
                    float x = Math.min(Math.max(localX, eraserBounds.left), eraserBounds.right);
                    float y = Math.min(Math.max(localY, eraserBounds.top), eraserBounds.bottom);
                    PointF pdfPoint = pdfView.toPageCoordinate(x, y);
                    if (pdfPoint != null) {
                        this.eraserPath.startY = pdfPoint.y;
                        this.eraserPath.startX = pdfPoint.x;
                    }
                }
                // Width is the eraser size, read once per press.
                this.eraserPath.setWidth(pdfView.getEraserSize() + 0f);

                break;

            case MotionEvent.ACTION_MOVE:
                // A cancelled move commits what has been swept so far; commitErase then sets
                // currentInk to null, so later moves stop at the next check until a new press.
                if (eventCancelled) {
                    commitErase(currentInk);
                    break;
                }

                if (currentInk == null || currentInk.getInkPoints().isEmpty()) {
                    break;
                }

                // If the press found no page or valid rectangle, each move retries; the retrying
                // sample itself adds nothing to the region.
                if (eraserBounds == null || pageInfo == null) {
                    eraserBounds = pdfView.computeValidRect(localX, localY);
                    if (eraserBounds == null) {
                        break;
                    }
                    float x = Math.min(Math.max(localX, eraserBounds.left), eraserBounds.right);
                    float y = Math.min(Math.max(localY, eraserBounds.top), eraserBounds.bottom);
                    pageInfo = pdfView.getPageCacheAt(x, y);
                    break;
                }

                //处理移动点
                float x = Math.min(Math.max(localX, eraserBounds.left), eraserBounds.right);
                float y = Math.min(Math.max(localY, eraserBounds.top), eraserBounds.bottom);
                PointF pdfPoint = pdfView.toPageCoordinate(x, y);
                if (pdfPoint == null) {
                    break;
                }
                // Seeds the start when the press could not be converted to page coordinates.
                if (this.eraserPath.startX == -1 || this.eraserPath.startY == -1) {
                    this.eraserPath.startX = pdfPoint.x;
                    this.eraserPath.startY = pdfPoint.y;
                }

                //判断两点距离是否大于一定距离
                if (isFarEnough(this.eraserPath.startX, this.eraserPath.startY, pdfPoint.x, pdfPoint.y)) {
                    this.eraserPath.endX = pdfPoint.x;
                    this.eraserPath.endY = pdfPoint.y;

                    //创建橡皮轮廓Path
                    final Path eraserPath = this.eraserPath.buildStrokePath();
                    // Each segment's rectangle is united into eraseRegion, so the region covers
                    // the whole sweep.
                    eraseRegion.op(pathToRegion(eraserPath), Region.Op.UNION);

                    //重置
                    this.eraserPath.reset();
                    this.eraserPath.startX = pdfPoint.x;
                    this.eraserPath.startY = pdfPoint.y;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (AnnotationConstants.DEBUG_ENABLED) {
                    transformPath(eraseRegion.getBoundaryPath(), pageInfo.index);
                }

                commitErase(currentInk);
                //重置所有变量
                eraserBounds = null;
                pageInfo = null;
                this.eraserPath.reset();

                break;

            default:
                break;
        }
    }

    private String eraseStateName(int eraseState) {
        switch (eraseState) {
            case CONTAIN_NO:
                return "FLAG_ERASER_STATE_CONTAIN_NO";
            case CONTAIN_PARTIAL:
                return "FLAG_ERASER_STATE_CONTAIN_PARTIAL";
            case CONTAIN_All:
                return "FLAG_ERASER_STATE_CONTAIN_All";
            default:
                return "FLAG_ERASER_STATE_UNKNOWN";
        }
    }

    /**
     * Two pointers run the region sweep; one pointer deletes whole strokes on each non-cancelled
     * event; any other count does nothing. It always reports the event as consumed.
     */
    boolean onTouchEvent(MotionEvent event, int pointerCount, boolean eventCancelled) {
        if (pointerCount == 2) {
            handleMove(event, eventCancelled);
        } else if (pointerCount == 1 && !eventCancelled) {
            eraseWholeInk(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * 执行整体擦除。
     * @param currX 默示坐标，不是PDF坐标系统。
     * @param currY 默示坐标，不是PDF坐标系统。
     */
    private void eraseWholeInk(float currX, float currY) {
        PointF pdfPoint = pdfView.toPageCoordinate(currX, currY);
        // A fresh group is fetched for every event.
        InkTraceGroup inkTraceGroup = pdfView.createGroupFromCurrent();
        List<InkPoint> penDataCollection = inkTraceGroup.getInkPoints();
        if (pdfPoint != null && penDataCollection != null) {
            final Iterator<InkPoint> iterator = penDataCollection.iterator();
            while (iterator.hasNext()) {
                InkPoint penData = iterator.next();

                if (penData == null || penData.points == null) {
                    continue;
                }

                // The bounds test uses screen coordinates, while the per-point distance uses the
                // converted page point.
                if (isHitPath(currX, currY, penData.path)) {
                    for (PointF p : penData.points) {
                        // Tolerance is half the stroke's width, compared in page coordinates.
                        final float radius = penData.width / 2f;
                        if (isWithinRadius(pdfPoint, p, radius)) {
                            // Iterator removal keeps the loop valid. The outer loop continues, so
                            // several strokes can be removed in one event, each followed by its
                            // own restoreGroup call.
                            iterator.remove();
                            inkTraceGroup.setEventType(2);
                            pdfView.restoreGroup(inkTraceGroup);
                            break;//跳出该Ink
                        }
                    }
                }
            }

        }
    }

    /**
     * Compares squared distances, avoiding a square root. Example: radius 2 gives 4, and a point
     * offset by (1,1) gives 2, so it counts as within.
     */
    private boolean isWithinRadius(PointF point, PointF errorPoint, float radius) {
        final double d = Math.pow(point.x - errorPoint.x, 2) + Math.pow(point.y - errorPoint.y, 2);
        final double dSqrt = Math.pow(radius, 2);
        return d <= dSqrt;
    }

    /**
     * @param region  橡皮擦区域
     * @param pageNo  橡皮擦所在的页码
     * @return 擦除后的轨迹组，无需擦除时返回null
     */
    private synchronized InkTraceGroup partialErase(Region region, int pageNo, InkTraceGroup currentInk) {
        List<InkPoint> collection = currentInk.getInkPoints();
        // With no region or no strokes there is nothing to erase; the null return skips the
        // restore.
        if (region == null || collection == null || collection.isEmpty()) {
            return null;
        }

        partialEraseInfos.clear();

        //检测是是否部分擦除
        for (InkPoint penData : collection) {
            Asserts.assertNotNull(penData);
            Asserts.assertNotNull(penData.points);

            if (!isEraseCandidate(pageNo, penData, region)) {
                continue;
            }

            final EraseInfo eraseInfo = new EraseInfo();

            //第一步：判断 eraseInfo.eraseState，同时记录不接触橡皮擦区域的点的起止索引。
            eraseInfo.targetPenDataIndex = collection.indexOf(penData);
            int eraseState = 0;
            for (int i = 0; i < penData.points.size(); i++) {
                final PointF point = penData.points.get(i);
                final int notContainRangeSize = eraseInfo.eraserNotContainRangeIndexList.size();
                // Coordinates are truncated to integers for Region, so 12.9 tests cell 12.
                final boolean isContain = region.contains((int) point.x, (int) point.y);
                if (!isContain) {
                    // An outside point sets bit 1 and an inside point sets bit 16. Only outside
                    // points give CONTAIN_NO (1), only inside points give CONTAIN_All (16), and
                    // both give CONTAIN_PARTIAL (17); a stroke with no points keeps 0.
                    eraseState |= CONTAIN_NO;
                    //不接触橡皮擦区域，记录区间的起点
                    if ((notContainRangeSize % 2) == 0) {
                        eraseInfo.eraserNotContainRangeIndexList.add(i);
                    }
                } else {
                    eraseState |= CONTAIN_All;
                    //接触橡皮擦区域，区间的结束点为前一个触点
                    if (!eraseInfo.eraserNotContainRangeIndexList.isEmpty() && (notContainRangeSize % 2) == 1) {
                        eraseInfo.eraserNotContainRangeIndexList.add(i - 1);
                    }
                }
            }
            eraseInfo.eraseState = eraseState;
            //第二步：最后的区间未闭合时，以最后一个点作为结束点。
            if (eraseInfo.eraseState == CONTAIN_PARTIAL) {
                // A stroke that ends outside the region leaves a run open, which is closed here at
                // the last index.
                if ((eraseInfo.eraserNotContainRangeIndexList.size() % 2) == 1) {
                    eraseInfo.eraserNotContainRangeIndexList.add(penData.points.size() - 1);
                }
            }
            // Strokes lying wholly outside the region are left alone; every other stroke is queued
            // for applyPartialErase.
            if (eraseInfo.eraseState != CONTAIN_NO) {
                partialEraseInfos.add(eraseInfo);
            } else {
                if (DEBUG) {
                    Logger2.debug("InkEraser", "performPartialErase Ignore, reason: " + eraseStateName(eraseInfo.eraseState));
                }
            }
        }

        final InkTraceGroup result = applyPartialErase(currentInk, partialEraseInfos);

        return result;
    }

    /**
     * Bit flags combined with |; CONTAIN_PARTIAL is the union of the outside bit and the inside
     * bit.
     */
    private static final int CONTAIN_NO = 1 << 0;
    private static final int CONTAIN_PARTIAL = CONTAIN_NO | (1 << 4);
    private static final int CONTAIN_All = 1 << 4;
}

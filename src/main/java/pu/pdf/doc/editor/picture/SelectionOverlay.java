/*
 * Draws a selection frame with eight resize handles and a rotate handle around a picture on a PDF
 * page, and turns touch deltas into changes to that picture. The picture's rectangle is kept in
 * page units inside a SelectParams. It is converted to view coordinates on each draw, and edits
 * are forwarded to a PictureObjectEditor. A gesture starts with beginMove, beginResize or
 * beginRotation, which reset the flags and snapshot dragBounds. Deltas then arrive through
 * moveSelection, resizeHandle or setRotationPivot, which change the rectangle and set changed.
 * finishGesture then commits the result through the editor, repaints the touched page area and
 * repositions the menu overlay.
 */
package pu.pdf.doc.editor.picture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.d.RectInfo;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import pu.pdf.doc.editor.action.BaseAction;
import pu.pdf.doc.editor.history.Action;
import pu.pdf.doc.editor.history.ActionHistory;
import pu.pdf.doc.editor.render.select.TextSelectHandler;
import pu.pdf.doc.share.analytics.EventTracker;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.attached.AttachedViewBase;
import pu.pdf.doc.viewer.reader.attached.AttachedViewManager;
import pu.pdf.doc.viewer.reader.controller.select.SelectParams;
import pu.pdf.doc.viewer.reader.gesture.ReaderManager;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.render2.PageView;
import pu.pdf.doc.viewer.menu.PictureMenu;

public class SelectionOverlay implements PageOverlay {
   private final PDFRenderView renderView;
   /**
    * Current picture selection; null means nothing is selected, and most public methods do nothing
    * while it is null.
    */
   private SelectParams selection;
   /**
    * View-coordinate frame recomputed on every draw, already inflated by handleRadius; other
    * methods reuse the value from the last draw.
    */
   private RectF bounds;
   private boolean rotating;
   private boolean moving;
   private boolean resizing;
   /**
    * Set by every delta or editor call, and read and cleared by finishGesture to decide whether
    * anything must be committed.
    */
   private boolean changed;
   /**
    * Degrees applied to the canvas while rotating; applyEngineBounds passes it negated to the
    * editor.
    */
   private int rotation;
   private float pivotX;
   private float pivotY;
   /**
    * Captured from editEngine.getPageIndex() in beginRotation; formatAngle shows rotation relative
    * to it.
    */
   private int baseRotation;
   private final float density;
   /**
    * Reused handle buffer, indexed as in computeHandlePoints; getHandlePoints hands out this same
    * array, so callers see it change on the next computation.
    */
   private final PointF[] handlePoints = new PointF[8];
   /**
    * View rectangle captured when a gesture begins; draw shows the frame and handles at this start
    * position while bounds follows the finger.
    */
   private RectF dragBounds;
   /**
    * Shared result of rotateHandlePoint and getRotateAnchor; it is overwritten on the next call.
    */
   private final PointF tempPoint = new PointF();
   private final RectF arcRect = new RectF();
   private final Path arrowPath = new Path();
   /**
    * Last invalidated page region; invalidateRegion unions it with the new region, so both the old
    * and the new picture positions are repainted.
    */
   private final RectF dirtyRect = new RectF();
   private final float handleRadius;
   private final Paint borderPaint;
   private final Paint textPaint;
   /**
    * Distance of the rotate handle above the frame's top edge, also passed to the menu as its top
    * offset.
    */
   private final float rotateOffset;
   private PictureMenu overlay;
   private final RectF labelRect = new RectF();
   private PictureObjectEditor editEngine;
   /**
    * Set by invalidateRegion and cleared by flushDirty once the PageView loader has been pointed
    * at the page.
    */
   private boolean pendingRender;
   /**
    * Index of the dragged handle, or -1 when no handle is active.
    */
   private int activeHandle = -1;

   public SelectionOverlay(PDFRenderView renderView) {
      this.renderView = renderView;
      // Pixels per dp; every size below is a dp count multiplied by it, so handles keep the same
      // on-screen size across screen densities.
      this.density = ViewUtils.dpToPx(renderView.getContext(), 1);
      this.handleRadius = 5.0F * this.density;
      this.rotateOffset = 40.0F * this.density;
      this.borderPaint = new Paint(1);
      this.borderPaint.setColor(-14511623);
      this.borderPaint.setStyle(Style.STROKE);
      this.borderPaint.setStrokeWidth(this.density);
      this.textPaint = new Paint(1);
      this.textPaint.setStyle(Style.FILL);
      this.textPaint.setTextSize(15.0F * this.density);
      this.overlay = new TextSelectHandler(renderView);
      this.editEngine = new PictureObjectEditor();
   }

   /**
    * Gives the editor a copy of the current page rectangle through applyResize, so the editor does
    * not hold the selection's live rectangle; on success it repaints and moves the menu, and
    * returns whether the editor accepted the change.
    */
   private boolean isRotationZero() {
      RectF origin = this.selection.getOriginalRect();
      if (this.editEngine != null && this.editEngine.applyResize(new RectF(origin))) {
         this.markSelectionDirty();
         this.refreshOverlay();
         return true;
      } else {
         return false;
      }
   }

   private void markSelectionDirty() {
      // Needs both the editor's page and a selection; the editor's page number is used as the page
      // index for invalidation.
      PDFPage page = this.getCurrentPage();
      if (page != null && this.selection != null) {
         int index = page.getPageNumber();
         this.invalidateRegion(index, this.selection.getOriginalRect());
      }
   }

   /**
    * Example: dirtyRect (10,10,20,20) and region (30,30,40,40) union to (10,10,40,40), which then
    * grows by one density on every side so the one-density border stroke is included. An empty
    * dirtyRect simply becomes the region.
    */
   private void invalidateRegion(int pageIndex, RectF region) {
      this.dirtyRect.union(region);
      this.dirtyRect.inset(-this.density, -this.density);
      DecorHost render = this.renderView.getRender();
      // Only a PageView render is invalidated; for any other render pendingRender is still set.
      if (render instanceof PageView) {
         ((PageView)render).invalidatePage(pageIndex, this.dirtyRect);
      }

      // Resetting to the new region makes the next call repaint from this position rather than
      // from an ever-growing area.
      this.dirtyRect.set(region);
      this.pendingRender = true;
   }

   /**
    * Runs only after an invalidation and only while the editor has a page; it tells the PageView
    * loader which page to reload.
    */
   private void flushDirty() {
      PDFPage page = this.getCurrentPage();
      if (this.pendingRender && page != null) {
         ((PageView)this.renderView.getRender()).setLoaderPage(page.getPageNumber());
         this.pendingRender = false;
      }

   }

   /**
    * Also zeroes rotation, so any caller that needs the angle must read it before calling this.
    */
   private void resetDragState() {
      this.rotating = false;
      this.moving = false;
      this.resizing = false;
      this.activeHandle = -1;
      this.rotation = 0;
   }

   /**
    * Reads -rotation before resetDragState zeroes it. On success the editor's bounds replace the
    * selection's page rectangle, the view frame and menu are rebuilt, and the area is repainted
    * and flushed at once. It returns false if the editor refuses or has no bounds, and in that
    * second case the drag state is already cleared.
    */
   private boolean applyEngineBounds() {
      if (this.editEngine != null && this.editEngine.applyAlpha(-this.rotation)) {
         this.resetDragState();
         RectF image = this.editEngine.getBounds();
         if (image != null) {
            this.selection.getOriginalRect().set(image);
            RectF imageBounds = this.computeViewBounds(this.selection);
            this.pushSelectionToOverlay(imageBounds, (int)this.rotateOffset);
            this.markSelectionDirty();
            this.flushDirty();
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Allocates each handle point only on first use, so later draws reuse the same objects instead
    * of allocating per frame.
    */
   private void setHandlePoint(int index, float x, float y) {
      PointF point = this.handlePoints[index];
      if (point == null) {
         this.handlePoints[index] = new PointF(x, y);
      } else {
         point.set(x, y);
      }

   }

   /**
    * Moves the bottom edge by delta but keeps it at least minEdge below top and at least minEdge
    * overall. Example: top 10, bottom 30, minEdge 5, delta -30 gives minHeight 15; 0 < 15, so
    * bottom becomes 15.
    */
   private void stretchBottom(RectF rect, float delta, float minEdge) {
      float minHeight = Math.max(rect.top + minEdge, minEdge);
      rect.bottom += rect.bottom + delta < minHeight ? minHeight - rect.bottom : delta;
   }

   private void setAttachedVisible(boolean visible) {
      AttachedViewBase view = AttachedViewManager.getInstance().getAttachedView();
      if (view != null) {
         if (visible) {
            view.showEditModeSwitch();
         } else {
            view.hideEditModeSwitch();
         }

      }
   }

   /**
    * Keeps left at least shift short of right and of pageWidth. Example: left 10, right 50, shift
    * 5, pageWidth 100, delta 60 gives maxLeft 45; 70 > 45, so left becomes 45.
    */
   private void stretchLeft(RectF rect, float delta, float pageWidth, float shift) {
      float maxLeft = Math.min(rect.right - shift, pageWidth - shift);
      rect.left += rect.left + delta > maxLeft ? maxLeft - rect.left : delta;
   }

   /**
    * Mirror of stretchBottom for the right edge: right stays at least maxWidth past left and at
    * least maxWidth overall.
    */
   private void stretchRight(RectF rect, float delta, float maxWidth) {
      float minRight = Math.max(rect.left + maxWidth, maxWidth);
      rect.right += rect.right + delta < minRight ? minRight - rect.right : delta;
   }

   /**
    * Mirror of stretchLeft for the top edge: top stays at least maxHeight above bottom and at most
    * pageHeight - maxHeight.
    */
   private void stretchTop(RectF rect, float delta, float pageHeight, float maxHeight) {
      float maxTop = Math.min(rect.bottom - maxHeight, pageHeight - maxHeight);
      rect.top += rect.top + delta > maxTop ? maxTop - rect.top : delta;
   }

   /**
    * Hides the menu as well, so every repositioning leaves the menu closed until it is shown
    * again.
    */
   private void pushSelectionToOverlay(RectF viewBounds, int offset) {
      this.overlay.setSelectRect(viewBounds);
      this.overlay.setTopOffset(offset);
      this.overlay.hideMenu();
   }

   /**
    * Saves and restores style and color because borderPaint is shared with the outline and handle
    * drawing that follows.
    */
   private void drawMask(Canvas canvas) {
      Style style = this.borderPaint.getStyle();
      int color = this.borderPaint.getColor();
      this.borderPaint.setStyle(Style.FILL);
      this.borderPaint.setColor(855638016);
      canvas.drawRect(this.bounds, this.borderPaint);
      this.borderPaint.setStyle(style);
      this.borderPaint.setColor(color);
   }

   /**
    * The handles are filled, and the paint is set back to STROKE at the end, so later outline
    * draws still stroke.
    */
   private void drawHandles(Canvas canvas, RectF rect, float radius) {
      this.borderPaint.setStyle(Style.FILL);
      PointF[] points = this.computeHandlePoints(rect);

      for (PointF point : points) {
         canvas.drawCircle(point.x, point.y, radius, this.borderPaint);
      }

      // rotate handle: a stem up from the top-middle point, a disc, and a white arc with an arrow head
      PointF start = this.rotateHandlePoint(rect);
      // Uses the handle points computed above; rotateHandlePoint and computeHandlePoints write to
      // separate buffers, so both results stay valid here.
      canvas.drawLine(start.x, start.y, points[1].x, points[1].y, this.borderPaint);
      canvas.drawCircle(start.x, start.y, 2.0F * radius, this.borderPaint);
      int originColor = this.borderPaint.getColor();
      this.borderPaint.setColor(-1);
      this.arrowPath.reset();
      // Triangle on the right side of the rotate disc; the arc below starts at the bottom (90°)
      // and sweeps 270° clockwise, so it ends at that same right side.
      this.arrowPath.moveTo(start.x + radius / 4.0F, start.y);
      this.arrowPath.lineTo(start.x + radius + this.borderPaint.getStrokeWidth() / 2.0F, start.y);
      this.arrowPath.lineTo(start.x + radius, start.y + 2.0F * radius / 3.0F);
      this.arrowPath.close();
      canvas.drawPath(this.arrowPath, this.borderPaint);
      this.borderPaint.setStyle(Style.STROKE);
      this.arcRect.set(start.x, start.y, start.x, start.y);
      this.arcRect.inset(-radius, -radius);
      canvas.drawArc(this.arcRect, 90.0F, 270.0F, false, this.borderPaint);
      this.borderPaint.setColor(originColor);
   }

   /**
    * Draws only while rotating. It is called after the canvas is restored, so the label is not
    * rotated with the picture.
    */
   private void drawAngleLabel(Canvas canvas) {
      if (this.rotating) {
         String info = this.formatAngle();
         float textSize = this.textPaint.getTextSize();
         float maxWidth = this.textPaint.measureText(info);
         float width = 50.0F * this.density;
         float heightForText = 32.0F * this.density;
         // A 50dp by 32dp box centred on the pivot, then lifted 80dp above it.
         this.labelRect.set(this.pivotX - width / 2.0F, this.pivotY - heightForText / 2.0F, this.pivotX + width / 2.0F, this.pivotY + heightForText / 2.0F);
         this.labelRect.offset(0.0F, -80.0F * this.density);
         // keep the label inside the canvas and below the viewport's top edge
         RectF viewport = ViewportState.getInstance().getViewRect();
         // Example: a pivot 10dp from the left edge gives left = -15dp, so the box shifts right by
         // 15dp. If the box is wider than the canvas, only the left side is corrected.
         if (this.labelRect.left < 0.0F) {
            this.labelRect.offset(-this.labelRect.left, 0.0F);
         } else if (this.labelRect.right > (float)canvas.getWidth()) {
            this.labelRect.offset((float)canvas.getWidth() - this.labelRect.right, 0.0F);
         }

         if (this.labelRect.top < viewport.top) {
            this.labelRect.offset(0.0F, viewport.top - this.labelRect.top);
         } else if (this.labelRect.bottom > (float)canvas.getHeight()) {
            this.labelRect.offset(0.0F, (float)canvas.getHeight() - this.labelRect.bottom);
         }

         this.textPaint.setColor(-16777216);
         float corner = 4.0F * this.density;
         canvas.drawRoundRect(this.labelRect, corner, corner, this.textPaint);
         this.textPaint.setColor(-1);
         // Half the text width centres the text horizontally, and textSize / 3 below centerY puts
         // the baseline near the vertical middle.
         canvas.drawText(info, this.labelRect.centerX() - maxWidth / 2.0F, this.labelRect.centerY() + textSize / 3.0F, this.textPaint);
         this.drawPivot(canvas, this.pivotX, this.pivotY);
      }
   }

   private void drawPivot(Canvas canvas, float cx, float cy) {
      int color = this.borderPaint.getColor();
      this.borderPaint.setColor(855638016);
      Style style = this.borderPaint.getStyle();
      this.borderPaint.setStyle(Style.FILL);
      canvas.drawCircle(cx, cy, 40.0F * this.density, this.borderPaint);
      this.borderPaint.setColor(color);
      this.borderPaint.setStyle(style);
   }

   private void drawPivotAt(Canvas canvas, PointF point) {
      this.drawPivot(canvas, point.x, point.y);
   }

   /**
    * Example: rotation 30 and base 90 give -60, which becomes 300°; a difference of 0 is shown as
    * 360°, never 0°.
    */
   private String formatAngle() {
      int delta = this.rotation - this.baseRotation;
      if (delta <= 0) {
         delta += 360;
      }

      return delta + "°";
   }

   /**
    * Maps the page rectangle to view coordinates through the reader manager and inflates it by
    * handleRadius. It returns null when the selection has no page cache, the reader manager is
    * missing, or the conversion fails.
    */
   private RectF computeViewBounds(SelectParams selectParams) {
      RectInfo page = (RectInfo)NullableChain.of(selectParams).map(SelectParams::getCache).orNull();
      if (page != null && this.renderView != null) {
         int index = page.index;
         RectF rectF = selectParams.getOriginalRect();
         ReaderManager readMgrExpand = this.renderView.getReadMgrExpand();
         RectF viewBounds = null;
         if (readMgrExpand != null) {
            viewBounds = readMgrExpand.toPageRect(index, rectF);
            if (viewBounds != null) {
               // Inflating changes the rectangle returned by toPageRect itself.
               viewBounds.inset(-this.handleRadius, -this.handleRadius);
            }
         }

         return viewBounds;
      } else {
         return null;
      }
   }

   private PointF rotateHandlePoint(RectF rectF) {
      if (rectF == null) {
         return null;
      } else {
         this.tempPoint.set((rectF.left + rectF.right) / 2.0F, rectF.top - this.rotateOffset);
         return this.tempPoint;
      }
   }

   // eight handles, clockwise from the top-left corner
   private PointF[] computeHandlePoints(RectF rectF) {
      if (rectF == null) {
         return null;
      } else {
         this.setHandlePoint(0, rectF.left, rectF.top);
         this.setHandlePoint(1, (rectF.left + rectF.right) / 2.0F, rectF.top);
         this.setHandlePoint(2, rectF.right, rectF.top);
         this.setHandlePoint(3, rectF.right, (rectF.top + rectF.bottom) / 2.0F);
         this.setHandlePoint(4, rectF.right, rectF.bottom);
         this.setHandlePoint(5, (rectF.left + rectF.right) / 2.0F, rectF.bottom);
         this.setHandlePoint(6, rectF.left, rectF.bottom);
         this.setHandlePoint(7, rectF.left, (rectF.top + rectF.bottom) / 2.0F);
         return this.handlePoints;
      }
   }

   public boolean isResizing() {
      return this.resizing;
   }

   public boolean isRotating() {
      return this.rotating;
   }

   /**
    * True while any of the three gestures is in progress.
    */
   public boolean isActive() {
      return this.moving || this.resizing || this.rotating;
   }

   /**
    * dx and dy are view-pixel deltas, negated and divided by zoom into page units, so a positive
    * dx moves the picture left. The clamps keep at least guard page units of the picture on the
    * page. Example: zoom 2 and handleRadius 10 give guard 5; width 600, left 590, dx -40 gives 20,
    * but 610 > 595, so deltaX becomes 5.
    */
   public void moveSelection(float dx, float dy) {
      if (this.selection != null && this.editEngine != null) {
         this.changed = true;
         EventTracker.getInstance().trackEditAdjustLongPress("move");
         RectInfo pageInfo = this.selection.getCache();
         float zoom = this.renderView.getReadMgrExpand().getZoom();
         RectF imageRect = this.selection.getOriginalRect();
         float deltaX = -dx / zoom;
         float deltaY = -dy / zoom;
         float guard = this.handleRadius / zoom;
         if (imageRect.left + deltaX > pageInfo.width - guard) {
            deltaX = pageInfo.width - guard - imageRect.left;
         } else if (imageRect.right + deltaX < guard) {
            deltaX = guard - imageRect.right;
         }

         if (!(imageRect.top + deltaY > pageInfo.height - guard)) {
            if (imageRect.bottom + deltaY < guard) {
               deltaY = guard - imageRect.bottom;
            }
         } else {
            deltaY = pageInfo.height - guard - imageRect.top;
         }

         // Only the page rectangle moves here; the editor is told in finishGesture.
         imageRect.offset(deltaX, deltaY);
         this.renderView.refreshDisplay();
      }
   }

   /**
    * Seeds dirtyRect with the action's initial rectangle, so the later union covers both its
    * initial and resulting positions; the initial rectangle is used when there is no result
    * rectangle.
    */
   public void applySnapshot(Action action) {
      BaseAction baseAction = (BaseAction)action;
      int pageIndex = baseAction.getState().getPageIndex();
      RectF snapshotRect = baseAction.getInitialRect();
      this.dirtyRect.set(snapshotRect);
      RectF finalRect = baseAction.getResultRect();
      RectF target = finalRect != null ? finalRect : snapshotRect;
      // Clearing first flushes any pending render and drops the editor object; invalidateRegion
      // then sets pendingRender again for the snapshot's page.
      this.clearSelection();
      this.invalidateRegion(pageIndex, target);
   }

   /**
    * With no change it only resets and redraws, returning false. Rotation is tested before
    * resetDragState, which would clear the flag, and is committed through applyEngineBounds. Moves
    * and resizes are committed through isRotationZero. A change made without any gesture flag
    * clears changed and returns false.
    */
   public boolean finishGesture() {
      if (!this.changed) {
         this.resetDragState();
         this.renderView.refreshDisplay();
         return false;
      } else {
         this.changed = false;
         if (this.isRotating()) {
            return this.applyEngineBounds();
         } else {
            if (!this.isMoving() && !this.isResizing()) {
               return false;
            }

            this.resetDragState();
            return this.isRotationZero();
         }
      }
   }

   /**
    * The selection is dropped only when the editor's applyMove succeeds.
    */
   public void releaseEdit() {
      if (this.editEngine != null && this.editEngine.applyMove()) {
         this.markSelectionDirty();
         this.clearSelection();
      }

   }

   /**
    * Swaps in a new bitmap at the picture's current page rectangle, then moves the menu to the
    * frame from the last draw.
    */
   public void attachBitmap(Bitmap update) {
      if (this.editEngine != null && this.selection != null) {
         RectF originalRect = this.selection.getOriginalRect();
         this.editEngine.updateBitmap(update, new RectF(originalRect));
         this.markSelectionDirty();
         this.pushSelectionToOverlay(this.bounds, (int)this.rotateOffset);
      }

   }

   // mode is the index of the dragged handle, see computeHandlePoints
   public void resizeHandle(int mode, float dx, float dy) {
      if (this.selection != null && this.editEngine != null) {
         EventTracker.getInstance().trackEditAdjustLongPress("size");
         this.changed = true;
         this.activeHandle = mode;
         RectInfo pageInfo = this.selection.getCache();
         float zoom = this.renderView.getReadMgrExpand().getZoom();
         RectF imageRect = this.selection.getOriginalRect();
         float shiftX = -dx / zoom;
         float shiftY = -dy / zoom;
         float deltaGuard = this.handleRadius / zoom;
         float pageWidth = pageInfo.width;
         float pageHeight = pageInfo.height;
         if (mode == 0) {
            this.stretchLeft(imageRect, shiftX, pageWidth, deltaGuard);
            this.stretchTop(imageRect, shiftY, pageHeight, deltaGuard);
         } else if (mode == 1) {
            this.stretchTop(imageRect, shiftY, pageHeight, deltaGuard);
         } else if (mode == 2) {
            this.stretchTop(imageRect, shiftY, pageHeight, deltaGuard);
            this.stretchRight(imageRect, shiftX, deltaGuard);
         } else if (mode == 3) {
            this.stretchRight(imageRect, shiftX, deltaGuard);
         } else if (mode == 4) {
            this.stretchRight(imageRect, shiftX, deltaGuard);
            this.stretchBottom(imageRect, shiftY, deltaGuard);
         } else if (mode == 5) {
            this.stretchBottom(imageRect, shiftY, deltaGuard);
         } else if (mode == 6) {
            this.stretchBottom(imageRect, shiftY, deltaGuard);
            this.stretchLeft(imageRect, shiftX, pageWidth, deltaGuard);
         } else {
            this.stretchLeft(imageRect, shiftX, pageWidth, deltaGuard);
         }

         this.renderView.refreshDisplay();
      }
   }

   /**
    * Rotates through the editor in the direction given by back, then copies the editor's new
    * bounds into the selection and repositions the menu; unlike most methods it does not check for
    * a missing editor or selection.
    */
   public void navigateHistory(boolean back) {
      this.changed = true;
      if (back) {
         this.editEngine.rotateClockwise();
      } else {
         this.editEngine.rotateCounterClockwise();
      }

      RectF imageRect = this.editEngine.getBounds();
      if (imageRect != null) {
         this.selection.getOriginalRect().set(imageRect);
         RectF imageBounds = this.computeViewBounds(this.selection);
         this.pushSelectionToOverlay(imageBounds, (int)this.rotateOffset);
         this.markSelectionDirty();
      }

   }

   /**
    * A null argument clears everything and shows the edit-mode switch again. Otherwise the page is
    * looked up by the cache index and editing starts at the selection's original point. dirtyRect
    * is seeded with the rectangle so the first invalidation starts from it, and the switch is
    * hidden.
    */
   public void setSelection(SelectParams selectParams) {
      if (selectParams == null) {
         this.clearSelection();
         this.setAttachedVisible(true);
      } else {
         this.selection = selectParams;
         PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(selectParams.getCache().index);
         float[] original = selectParams.getOriginalPoint();
         if (this.editEngine != null) {
            this.editEngine.startEditAt(page, original);
            this.renderView.refreshDisplay();
            this.dirtyRect.set(selectParams.getOriginalRect());
            RectF bounds = this.computeViewBounds(this.selection);
            this.pushSelectionToOverlay(bounds, (int)this.rotateOffset);
            this.setAttachedVisible(false);
         }
      }
   }

   /**
    * Only forwards the values to the editor's scaleBy and marks the area dirty; it is committed
    * later by finishGesture.
    */
   public void applyRotationState(boolean adjust, float pivotX, boolean resize) {
      this.changed = true;
      this.editEngine.scaleBy(adjust, pivotX, resize);
      this.markSelectionDirty();
   }

   @Override
   public void draw(Canvas canvas, Rect viewRect) {
      if (this.selection != null) {
         // Recomputed every frame so the frame follows zoom and scroll; if the conversion fails
         // nothing is drawn.
         this.bounds = this.computeViewBounds(this.selection);
         if (this.bounds != null) {
            int saveCount = canvas.save();
            // Moving or resizing with a snapshot draws the outline and handles at the start
            // position, a pivot disc on the active handle of the current frame, and a mask over
            // the current frame. Rotating draws the start outline, then rotates the canvas about
            // the frame centre and masks there. Otherwise the plain frame and handles are drawn.
            if (!this.moving && !this.resizing || this.dragBounds == null) {
               if (this.rotating && this.dragBounds != null) {
                  int originColor = this.borderPaint.getColor();
                  this.borderPaint.setColor(-11316654);
                  canvas.drawRect(this.dragBounds, this.borderPaint);
                  this.borderPaint.setColor(originColor);
                  canvas.rotate((float)this.rotation, this.bounds.centerX(), this.bounds.centerY());
                  this.drawMask(canvas);
               } else {
                  canvas.drawRect(this.bounds, this.borderPaint);
                  this.drawHandles(canvas, this.bounds, this.handleRadius);
               }
            } else {
               canvas.drawRect(this.dragBounds, this.borderPaint);
               this.drawHandles(canvas, this.dragBounds, this.handleRadius);
               if (this.activeHandle >= 0) {
                  PointF activePoint = this.computeHandlePoints(this.bounds)[this.activeHandle];
                  this.drawPivotAt(canvas, activePoint);
               }

               this.drawMask(canvas);
            }

            // Restoring here keeps the rotation from reaching the angle label.
            canvas.restoreToCount(saveCount);
            this.drawAngleLabel(canvas);
         }
      }
   }

   /**
    * Applies the editor's horizontal flip and, if it is accepted, repaints and repositions the
    * menu.
    */
   public void undoStep() {
      if (this.editEngine != null && this.editEngine.applyHorizontalFlip()) {
         this.markSelectionDirty();
         this.refreshOverlay();
      }

   }

   /**
    * Same as undoStep, using the editor's vertical flip.
    */
   public void redoStep() {
      if (this.editEngine != null && this.editEngine.applyVerticalFlip()) {
         this.markSelectionDirty();
         this.refreshOverlay();
      }

   }

   /**
    * dragBounds is captured even when allow is false, though then no gesture flag is set.
    */
   public void beginMove(boolean allow) {
      this.resetDragState();
      this.moving = allow;
      this.dragBounds = this.computeViewBounds(this.selection);
      this.renderView.refreshDisplay();
   }

   public void beginResize(boolean allow, int handleIndex) {
      this.resetDragState();
      this.resizing = allow;
      this.activeHandle = handleIndex;
      this.dragBounds = this.computeViewBounds(this.selection);
      this.renderView.refreshDisplay();
   }

   /**
    * Commits the given angle at once through applyEngineBounds, which then sets rotation back to
    * 0.
    */
   public void setRotation(int angle) {
      this.rotation = angle;
      this.applyEngineBounds();
   }

   @Override
   public void onPageAttached(DecorHost host) {
   }

   @Override
   public void onPageDetached(DecorHost host) {
      this.overlay.dismissMenu();
   }

   /**
    * Returns the frame from the last draw, not a freshly computed one.
    */
   public RectF getSelectionBounds() {
      return this.selection == null ? null : this.bounds;
   }

   public PDFPage getCurrentPage() {
      return this.editEngine != null ? this.editEngine.getPage() : null;
   }

   /**
    * The selection is created only if the editor accepts the page, bitmap and rectangle; its
    * original point is the rectangle's centre.
    */
   public void createSelection(PDFPage page, Bitmap bitmap, RectF rectF) {
      if (this.editEngine != null && this.editEngine.beginEdit(page, bitmap, rectF)) {
         RectInfo pageCache = this.renderView.getReadMgrExpand().getPage(page.getPageNumber());
         float[] point = new float[]{rectF.centerX(), rectF.centerY()};
         this.selection = new SelectParams(pageCache, point, rectF);
         this.markSelectionDirty();
         RectF bounds = this.computeViewBounds(this.selection);
         this.pushSelectionToOverlay(bounds, (int)this.rotateOffset);
      }

   }

   public PictureMenu getOverlay() {
      return this.overlay;
   }

   public float getHandleRadius() {
      return this.handleRadius;
   }

   /**
    * Returns the shared tempPoint, which the next rotate-handle computation overwrites.
    */
   public PointF getRotateAnchor() {
      return this.selection != null && this.bounds != null ? this.rotateHandlePoint(this.bounds) : null;
   }

   /**
    * Called for each rotation step: stores angle and pivot and redraws; the commit happens in
    * finishGesture.
    */
   public void setRotationPivot(int degrees, float x, float y) {
      this.changed = true;
      this.rotation = degrees;
      this.pivotX = x;
      this.pivotY = y;
      this.renderView.refreshDisplay();
   }

   /**
    * Resets first so no earlier move or resize flag stays set, then stores the pivot for the angle
    * label.
    */
   public void beginRotation(boolean arc, float cx, float cy) {
      this.resetDragState();
      this.rotating = arc;
      this.pivotX = cx;
      this.pivotY = cy;
      this.dragBounds = this.computeViewBounds(this.selection);
      this.baseRotation = this.editEngine.getPageIndex();
      this.renderView.refreshDisplay();
   }

   public void setEditListener(ActionHistory history) {
      this.editEngine.setHistory(history);
   }

   /**
    * Returns the shared handlePoints array, not a copy.
    */
   public PointF[] getHandlePoints() {
      return this.selection != null && this.bounds != null ? this.computeHandlePoints(this.bounds) : null;
   }

   public void refreshOverlay() {
      if (this.selection != null && this.bounds != null) {
         this.pushSelectionToOverlay(this.bounds, (int)this.rotateOffset);
      }

   }

   public boolean isMoving() {
      return this.moving;
   }

   /**
    * flushDirty reads the page from the editor, so it runs before clearEditObject.
    */
   public void clearSelection() {
      if (this.selection != null) {
         this.renderView.refreshDisplay();
      }

      if (this.editEngine != null) {
         this.flushDirty();
         this.editEngine.clearEditObject();
      }

      this.overlay.dismissMenu();
      this.selection = null;
      this.bounds = null;
      this.resetDragState();
   }

   /**
    * After this, methods that check editEngine for null skip their work.
    */
   public void release() {
      if (this.editEngine != null) {
         this.editEngine.reset();
      }

      this.editEngine = null;
   }

   public float getPageScale() {
      return this.editEngine.getCurrentScale();
   }
}

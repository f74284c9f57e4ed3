/*
 * Shows a page bitmap under an editable four-corner outline and passes corner drags to a
 * CornerTouchHandler. The Quadrangle in shape holds the corners in image coordinates. ImageFitter
 * is set up from the view size, padding, handle size and shape, and converts those corners through
 * toViewX/toViewY. onDraw paints a black background, concatenates the viewport's image matrix, and
 * draws the bitmap. While overlayVisible is set, it also draws the dimming mask, dashed outline,
 * handles and the touch handler's own drawing. setData and onSizeChanged both refresh the
 * viewport, and nothing is drawn until a shape has been set.
 */
package pu.pdf.doc.scanner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import pu.pdf.doc.scanner.R;
import pu.pdf.doc.scanner.geometry.Point2;
import pu.pdf.doc.scanner.geometry.Quadrangle;

public class CanvasView extends View {
  private float strokeWidth;
  /**
   * Three times circularRadius (18dp), passed to ImageFitter.setup together with padding.
   */
  public float handleSize;
  public float padding;

  private float circularRadius;
  private float pointRadius;
  private float innerRadius;
  /**
   * Dash lengths start in dp units and are multiplied by the screen density once, in initSizes.
   */
  private float dashOn = 1f;
  private float dashOff = 2f;

  /**
   * Divisor for every handle radius while isAnim is set; for example, a scale of 2 halves
   * circularRadius.
   */
  private float animScale;

  private boolean isAnim = false;
  /**
   * Gates both the overlay drawing in onDraw and corner handling in onTouchEvent; when false,
   * touches fall through to the default View handling.
   */
  protected boolean overlayVisible = false;

  protected Paint fillPaint;
  protected Path clipPath;

  private Paint paint;
  protected Quadrangle shape;
  /**
   * Reset to false by setData and latched to true in onTouchEvent once the touch handler reports a
   * drag, so it records whether a drag happened since the shape was last set.
   */
  protected boolean touchActive;

  protected ImageFitter viewportService;
  protected CornerTouchHandler touchHandler;

  public interface FingerMoveListener {
    void onFingerMove(Point2 point, MotionEvent event);
  }

  public interface TouchListener {
    void onTouchChanged(boolean clear);
    void onTouchCleared();
  }

  public interface TouchEndListener {
    void onTouchEnd();
  }

  public CanvasView(Context context) {
    super(context);
    fillPaint = new Paint();
    clipPath = new Path();
    paint = new Paint();
    touchActive = false;
    // initSizes must come after the Paint setup because it ends by calling initPaints, which
    // configures fillPaint; the other two constructors follow the same order.
    initSizes(context);
  }

  public CanvasView(Context context, AttributeSet attrs) {
    super(context, attrs);
    fillPaint = new Paint();
    clipPath = new Path();
    paint = new Paint();
    touchActive = false;
    initSizes(context);
  }

  public CanvasView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    fillPaint = new Paint();
    clipPath = new Path();
    paint = new Paint();
    touchActive = false;
    initSizes(context);
  }

  /**
   * Runs before the image matrix is applied, so it covers the whole view in view pixels.
   */
  private void drawBackground(Canvas canvas, Paint paint) {
    paint.reset();
    paint.setColor(this.getResources().getColor(R.color.black));
    paint.setStyle(Paint.Style.FILL);
    canvas.drawRect(
      0, 0, this.getWidth(), this.getHeight(), paint);
  }
  
  private void drawHandles(Canvas canvas, Paint paint) {
    paint.reset();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    int white = this.getResources().getColor(R.color.white);
    int mainColor = this.getResources().getColor(R.color.circleColorInner);
    // This colour only reaches the first outer disk (right/bottom); each later corner sets the
    // paint back to white before its outer disk.
    if (shape.isQuadrangle()) {
      paint.setColor(white);
    } else {
      paint.setColor(getResources().getColor(R.color.mainColor));
    }
    
    // With isAnim set, every disk uses this one radius: a density of 2 gives circularRadius 12,
    // and an animScale of 3 shrinks each disk to 4 pixels.
    float circularRadiusAnimation = circularRadius/animScale;

    // right/bottom
    canvas.drawCircle(
        toViewX(shape.getpRB().x),
        toViewY(shape.getpRB().y),
        isAnim ? circularRadiusAnimation : pointRadius,
        paint);
    // The inner disk is drawn over the outer one at the same centre, leaving a 3dp ring (7dp minus
    // 4dp) when not animating.
    paint.setColor(mainColor);
    canvas.drawCircle(
        toViewX(shape.getpRB().x),
        toViewY(shape.getpRB().y),
        isAnim ? circularRadiusAnimation : innerRadius,
        paint);
    // left/bottom
    paint.setColor(white);
    canvas.drawCircle(
        toViewX(shape.getpLB().x),
        toViewY(shape.getpLB().y),
        isAnim ? circularRadiusAnimation : pointRadius,
        paint);
    paint.setColor(mainColor);
    canvas.drawCircle(
        toViewX(shape.getpLB().x),
        toViewY(shape.getpLB().y),
        isAnim ? circularRadiusAnimation : innerRadius,
        paint);
    // left/top
    paint.setColor(white);
    canvas.drawCircle(
        toViewX(shape.getpLT().x),
        toViewY(shape.getpLT().y),
        isAnim ? circularRadiusAnimation : pointRadius,
        paint);
    paint.setColor(mainColor);
    canvas.drawCircle(
        toViewX(shape.getpLT().x),
        toViewY(shape.getpLT().y),
        isAnim ? circularRadiusAnimation : innerRadius,
        paint);
    // right/top
    paint.setColor(white);
    canvas.drawCircle(
        toViewX(shape.getpRT().x),
        toViewY(shape.getpRT().y),
        isAnim ? circularRadiusAnimation : pointRadius,
        paint);
    paint.setColor(mainColor);
    canvas.drawCircle(
        toViewX(shape.getpRT().x),
        toViewY(shape.getpRT().y),
        isAnim ? circularRadiusAnimation : innerRadius,
        paint);
    // Four more white disks mark the edge midpoints, each the average of two corners in view
    // coordinates: corners at x 100 and 300 put the marker at x 200.
    paint.setColor(white);
    
    canvas.drawCircle((toViewX(shape.getpRT().x)+toViewX(shape.getpLT().x))/2,
            (toViewY(shape.getpRT().y)+toViewY(shape.getpLT().y))/2,
            isAnim ? circularRadiusAnimation : circularRadius,
            paint);
    
    canvas.drawCircle((toViewX(shape.getpRB().x)+toViewX(shape.getpLB().x))/2,
            (toViewY(shape.getpRB().y)+toViewY(shape.getpLB().y))/2,
            isAnim ? circularRadiusAnimation : circularRadius,
            paint);
    
    canvas.drawCircle((toViewX(shape.getpLT().x)+toViewX(shape.getpLB().x))/2,
            (toViewY(shape.getpLT().y)+toViewY(shape.getpLB().y))/2,
            isAnim ? circularRadiusAnimation : circularRadius,
            paint);
    
    canvas.drawCircle((toViewX(shape.getpRT().x)+toViewX(shape.getpRB().x))/2,
            (toViewY(shape.getpRT().y)+toViewY(shape.getpRB().y))/2,
            isAnim ? circularRadiusAnimation : circularRadius,
            paint);
  } 

  /**
   * DashPathEffect draws the first interval and skips the second, so the dashes are dashOff long
   * (2dp) with gaps of dashOn (1dp).
   */
  private void drawDashedOutline(Canvas canvas, Paint paint) {
    paint.reset();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    DashPathEffect dashPathEffect = new DashPathEffect(
      new float[] { dashOff, dashOn }, 0);
    paint.setPathEffect(dashPathEffect);

    if (shape.isQuadrangle()) {
      paint.setColor(getResources().getColor(R.color.white));
    } else {
      paint.setColor(getResources().getColor(R.color.mainColor));
    }
    // The path traces LT, RT, RB, LB and returns to LT with lineTo rather than close.
    Path path = new Path();
    path.moveTo(toViewX(shape.getpLT().x), toViewY(shape.getpLT().y));
    path.lineTo(toViewX(shape.getpRT().x), toViewY(shape.getpRT().y));
    path.lineTo(toViewX(shape.getpRB().x), toViewY(shape.getpRB().y));
    path.lineTo(toViewX(shape.getpLB().x), toViewY(shape.getpLB().y));
    path.lineTo(toViewX(shape.getpLT().x), toViewY(shape.getpLT().y));
    canvas.drawPath(path, paint);
  }

  private void initPaints() {
    // Transparent has zero RGB, so raising alpha to 100 of 255 yields black at about 39 percent
    // opacity, which drawMask uses to dim.
    fillPaint.setColor(Color.TRANSPARENT);
    fillPaint.setAlpha(100);
    fillPaint.setStyle(Paint.Style.FILL);
  }

  /**
   * Uses invalidate, so call this on the UI thread.
   */
  public void setOverlayVisible(boolean overlayVisible) {
    this.overlayVisible = overlayVisible;
    this.invalidate();
  }

  protected void drawImage(Canvas canvas, Paint paint) {
    paint.reset();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    // The whole bitmap (null source rect) is stretched into the display rectangle; a missing or
    // recycled bitmap is skipped because Canvas refuses to draw a recycled one.
    RectF dest = viewportService.getDisplayRect();
    Bitmap bitmap = shape.getFill();
    if (bitmap != null && !bitmap.isRecycled()) {
      canvas.drawBitmap(bitmap, null, dest, paint);
    }
  }

  // Dims the image area outside the quadrangle (even-odd fill leaves the quadrangle clear)
  protected void drawMask(Canvas canvas) {
    clipPath.reset();
    RectF dest = viewportService.getDisplayRect();
    clipPath.moveTo(dest.left, dest.top);
    clipPath.lineTo(dest.left, dest.bottom);
    clipPath.lineTo(dest.right, dest.bottom);
    clipPath.lineTo(dest.right, dest.top);
    clipPath.lineTo(dest.left, dest.top);

    // The second contour is the quadrangle, converted to view coordinates.
    clipPath.moveTo(toViewX(shape.getpLT().x), toViewY(shape.getpLT().y));
    clipPath.lineTo(toViewX(shape.getpLB().x), toViewY(shape.getpLB().y));
    clipPath.lineTo(toViewX(shape.getpRB().x), toViewY(shape.getpRB().y));
    clipPath.lineTo(toViewX(shape.getpRT().x), toViewY(shape.getpRT().y));
    clipPath.lineTo(toViewX(shape.getpLT().x), toViewY(shape.getpLT().y));
    clipPath.close();
    // Under even-odd fill, a point inside both contours is covered twice and stays clear, while a
    // point inside the rectangle but outside the quadrangle is covered once and gets dimmed.
    clipPath.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(clipPath, fillPaint);
  }

  /**
   * Clamps each key point into 0..getmFullPointWidth by 0..getmFullPointHeight, editing the points
   * in place and returning the same Quadrangle. With width 1000, an x of -5 becomes 0 and 1200
   * becomes 1000, while values on the bounds stay.
   */
  public Quadrangle clampKeyPoints(Quadrangle shape) {
    int width = shape.getmFullPointWidth();
    int height = shape.getmFullPointHeight();
    for (Point2 point : shape.getKeyPoints()) {
        float x = point.getX();
        float y = point.getY();
        if (x < 0){
            point.setX(0);
        } else if (x > width){
            point.setX(width);
        }

        if (y < 0){
            point.setY(0);
        } else if (y > height){
            point.setY(height);
        }
    }
    return shape;
  }

  public float getCircularRadius() {
      return circularRadius;
  }

  public float[] getFinishPoint() {
    // Delegates to the current shape, so a shape must already be set.
    return shape.toPoints();
  }

  public Quadrangle getShape() { 
    return this.shape; 
  }

  public int getShapeRotation() {
      // Returns 0 when no shape has been set.
      if (this.shape == null) return 0;
      return this.shape.getRotation();
  }

  public float getShapeScale() {
    return this.getViewportService().getScale();
  }

  /**
   * Returns {width, height} of the shape's bitmap, or {0, 0} when the shape has no bitmap.
   */
  public int[] getSize() {
    int[] result = new int[2];
    Bitmap bitmap = shape.getFill();
    if (bitmap != null) {
      result[0] = bitmap.getWidth();
      result[1] = bitmap.getHeight();
    }
    return result;
  }

  public ImageFitter getViewportService() { return viewportService; }

  protected float toViewX(float shapeX) {
    return viewportService.toViewX(shapeX);
  }

  protected float toViewY(float shapeY) {
    return viewportService.toViewY(shapeY);
  }

  protected void initSizes(Context context) {
    // Every size is a dp value times density: at density 3, circularRadius is 18px, handleSize
    // 54px and padding 84px, and the touch handler receives 72px.
    float density = context.getResources().getDisplayMetrics().density;
    this.strokeWidth = 1 * density;
    this.circularRadius = 6 * density;
    this.pointRadius = 7*density;
    this.innerRadius = 4*density;
    // These multiply the fields in place, so this must run only once per instance; each
    // constructor calls it exactly once.
    this.dashOn *= density;
    this.dashOff *= density;
    this.handleSize = circularRadius*2+circularRadius;
    this.padding = 14 * density * 2;

    this.viewportService = new ImageFitter();
    this.touchHandler = new CornerTouchHandler(this, circularRadius * 4);

    this.initPaints();
  }

  protected void updateViewport(int width, int height) {
    // Skips setup until a shape exists; since setData and onSizeChanged both call this, whichever
    // runs last configures the viewport with both size and shape known.
    if (shape == null) return;
    viewportService.setup(this.handleSize, this.padding, width, height, shape);
  }

  /* public data operations - start */

  public Quadrangle getCurrentShape() { 
    return this.shape; 
  }

  public void showShape(Quadrangle shape) {
    // A null shape is ignored; otherwise the overlay is switched on before the shape is loaded.
    if (shape != null) {
      setOverlayVisible(true);
      setData(shape);
    }
  }

  public ImageFitter getViewport() { 
    return this.viewportService; 
  }

  /* public data operations - end */

  @Override
  protected void onDraw(Canvas canvas) {
    // Nothing, not even the background, is drawn until a shape is set, since every drawing helper
    // reads shape.
    if (shape == null) return;

    this.drawBackground(canvas, paint);
    
    // save/restore keeps the image matrix from carrying into later drawing on this canvas.
    canvas.save();
    Matrix matrix = viewportService.getImageMatrix();
    canvas.concat(matrix);
    this.drawImage(canvas, paint);
    if (this.overlayVisible) {
      this.drawMask(canvas);
      this.drawDashedOutline(canvas, paint);
      this.drawHandles(canvas, paint);
      // The touch handler draws last, above the handles, using the same shared Paint.
      this.touchHandler.draw(canvas, paint);
    }
    canvas.restore();
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldw, int oldh) {
    super.onSizeChanged(width, height, oldw, oldh);
    this.updateViewport(width, height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only an ACTION_DOWN that selects a corner and that the handler accepts returns true. That
    // makes this view the gesture's target, so the MOVE and UP events that follow still arrive
    // here even though they return false. selectPoint is not called for any other action.
    if (overlayVisible) {
      boolean pointSelected = event.getAction() == MotionEvent.ACTION_DOWN
        && touchHandler.selectPoint(event);
      boolean valid = touchHandler.onTouchEvent(event);
      // Once true, touchActive stays true until setData resets it.
      if(!touchActive) touchActive = touchHandler.isDragging();
      return valid && pointSelected;
    } else return super.onTouchEvent(event);
  }

  /**
   * Takes effect on the next redraw; no invalidate happens here, and the same holds for setIsAnim.
   */
  public void setAnimScale(float scale) {
    this.animScale = scale;
  }

  public void setCutShapeChangeListener(QuadrangleListener listener) {
    touchHandler.setQuadrangleListener(listener);
  }

  public void setData(Quadrangle shape) {
    // clampKeyPoints edits the caller's Quadrangle in place before it is stored.
    this.shape = clampKeyPoints(shape);
    this.touchActive = false;
    // Before the first layout, getWidth and getHeight are 0; onSizeChanged later sets the viewport
    // up again with the real size.
    this.updateViewport(getWidth(), getHeight());
    // postInvalidate allows this to be called off the UI thread.
    this.postInvalidate();
  }

  public void setImageBitmap(Bitmap bitmap) {
    // Without a shape the bitmap is dropped; otherwise it is stored on the shape, where drawImage
    // and getSize read it.
    if (this.shape != null) {
      this.shape.setFill(bitmap);
      this.postInvalidate();
    }
  }

  public void setIsAnim(boolean isAnim) {
    this.isAnim = isAnim;
  }

  public void setOnFingerMoveListener(FingerMoveListener fingerMoveListener) {
    // These setters only pass the listener on to the touch handler, which initSizes creates in
    // every constructor.
    if (this.touchHandler == null) return;
    this.touchHandler.setTouchListener(fingerMoveListener);
  }

  public void setTouchEndListener(TouchEndListener touchEndListener) {
    if (this.touchHandler == null) return;
    this.touchHandler.setFinishListener(touchEndListener);
  }

  public void setTouchListener(TouchListener touchListener) {
    if (this.touchHandler == null) return;
    this.touchHandler.setDragListener(touchListener);
  }

}

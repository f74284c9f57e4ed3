/*
 * Hosts the crop screen: a canvas shows the page's quadrangle over a filtered preview, with auto,
 * all, cancel and apply buttons below it. setScanBean must run first. It keeps the caller's item
 * and puts every edit on a deep copy. startCut then decodes a preview in the background, rescales
 * the shape into the preview's pixel space, and draws it on the main thread. Apply scales the
 * corners back to the original image's size, copies the working item into the caller's item and
 * reports it through CutListener.onUpdate. Button clicks and quadrangle changes also log scan_ops
 * analytics events tagged with the refer string.
 */
package pu.pdf.doc.scanner.edit.cut;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;

import pu.pdf.doc.scanner.R;
import pu.pdf.doc.scanner.download.AiModelManager;
import pu.pdf.doc.scanner.edit.EditItem;
import pu.pdf.doc.scanner.edit.task.EditTaskRunner;
import pu.pdf.doc.scanner.geometry.Quadrangle;
import pu.pdf.doc.scanner.util.BitmapLoader;
import pu.pdf.doc.scanner.util.BitmapUtils;
import pu.pdf.doc.scanner.util.FileUtils;
import pu.pdf.doc.scanner.util.ScreenInfoProvider;
import pu.pdf.doc.scanner.util.Size2;
import pu.pdf.doc.scanner.view.CanvasShapeHelper;
import pu.pdf.doc.scanner.view.CanvasView;
import pu.pdf.doc.scanner.view.QuadrangleListener;
import pu.pdf.doc.scanner.view.ScanPoint;
import pu.pdf.doc.share.analytics.Analytics;

public class CutView extends RelativeLayout implements View.OnClickListener, QuadrangleListener {

    private CanvasView canvasView;
    private View applyButton, allButton, autoButton, cancelButton;
    /**
     * scanBean is the caller's item and is written only by applyCut; workingBean is the deep copy
     * that loading, detection and canvas edits all change.
     */
    private EditItem scanBean, workingBean;
    private Bitmap scaledBitmap, filteredBitmap;
    /**
     * The shape's corners in filtered-preview pixels, as computed at load time; the all button
     * hands them to CanvasShapeHelper.
     */
    private float[] cutPoints;
    /**
     * Copy of the shape taken before its points are rescaled; here it only decides the apply
     * button's first enabled state.
     */
    private Quadrangle currentShape;
    private Size2 bitmapSizeCache;
    private String refer;

    public CutView(Context context) {
        super(context);
        initViews();
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Converts the working shape from preview pixels to the original image's scaled size. Each
     * axis is multiplied by the image size over the shape's reference size. With a 1000-wide
     * reference and a 4000-wide image, x = 250 becomes 1000. The result is a serialized copy, so
     * the working shape keeps its preview coordinates. Its fill is cleared, so the returned shape
     * carries no bitmap.
     */
    private Quadrangle getCurrentRealShape() {
        float[] fakePoints = workingBean.getShape().toPoints();
        int fakeShapeWidth = workingBean.getShape().getmFullPointWidth();
        int fakeShapeHeight = workingBean.getShape().getmFullPointHeight();
        scalePoints(fakePoints, (double) getBitmapSize().width / fakeShapeWidth, (double) getBitmapSize().height / fakeShapeHeight);
        Quadrangle temp = FileUtils.serializeCopy(workingBean.getShape());
        temp.setPoints(fakePoints, getBitmapSize().width, getBitmapSize().height);
        temp.setFill(null);
        return temp;
    }

    /**
     * Returns without changing anything when the original file is missing or the shape is not a
     * valid quadrangle. Otherwise it commits the rescaled shape, together with the other working
     * edits, before notifying the listener.
     */
    private void applyCut() {
        String originPath = workingBean.getOriginPath();

        if (TextUtils.isEmpty(originPath) || !new File(originPath).exists()) {
            return;
        }

        if (!workingBean.getShape().isQuadrangle()) {
            return;
        }

        Quadrangle temp = getCurrentRealShape();

        workingBean.setShape(temp);

        // The listener receives the same instance that was passed to setScanBean, after it takes
        // the working values.
        scanBean.copyFrom(workingBean);

        if (listener != null) {
            listener.onUpdate(scanBean);
        }
    }

    /**
     * Found points replace the working shape's corners and are redrawn at once. A null result or a
     * failed detection leaves the shape as it was.
     */
    private void autoDetect() {
        String originPath = workingBean.getOriginPath();
        // Detection reads the original image, with the same 20000000L value used for size reads.
        Bitmap detectBitmap = BitmapLoader.decodeFileByArea(originPath, 20000000L);
        AiModelManager.getInstance().detectDocumentBounds(detectBitmap, originPath,
                new AiModelManager.DetectCallback() {

                    @Override
                    public void onDetected(float[] points) {
                        if (points != null) {
                            workingBean.getShape().setPoints(points);
                            canvasView.showShape(workingBean.getShape());
                        }
                    }

                    @Override
                    public void onDetectFailed() {
                    }
                });
    }

    /**
     * The work runs on EditTaskRunner's background thread. onFinish is posted to the main thread
     * only if the runnable returned without throwing, and only then are the canvas and apply
     * button updated.
     */
    private void loadCutShape() {
        EditTaskRunner.getInstance().runAsync(new Runnable() {
            @Override
            public void run() {
                ScanPoint screenSize = ScreenInfoProvider.createScreenInfo(getContext());
                if (workingBean != null && !TextUtils.isEmpty(workingBean.getOriginPath())) {
                    Quadrangle shape = workingBean.getShape();
                    if (shape != null) {
                        // Fall back to the original image size when the shape has no reference size
                        if (shape.getmFullPointHeight() <= 0 || shape.getmFullPointWidth() <= 0) {
                            Size2 bitmapSize = getBitmapSize();
                            shape.setmFullPointWidth(bitmapSize.width);
                            shape.setmFullPointHeight(bitmapSize.height);
                        }
                        // The preview must be decoded before rescaling, because the target size is
                        // the filtered bitmap's width and height.
                        loadBitmaps(screenSize);
                        shape.setFill(filteredBitmap);
                        // Taken before the points change, so this copy keeps the reference-size
                        // coordinates.
                        currentShape = FileUtils.serializeCopy(shape);
                        float[] points = shape.toPoints();
                        // For example, a 3000x4000 reference and a 750x1000 preview give ratios of
                        // 0.25, so the corner (1200, 2000) becomes (300, 500).
                        scalePoints(points, (double) filteredBitmap.getWidth() / shape.getmFullPointWidth(),
                                (double) filteredBitmap.getHeight() / shape.getmFullPointHeight());
                        // The preview's size becomes the new reference size, which
                        // getCurrentRealShape later divides by when mapping back.
                        shape.setPoints(points, filteredBitmap.getWidth(), filteredBitmap.getHeight());
                        cutPoints = shape.toPoints();
                    }
                }
            }
        }, new EditTaskRunner.Callback() {
            @Override
            public void onFinish() {
                refreshView();
                updateApplyButton(currentShape.isQuadrangle());
            }

            @Override
            public void onTaskComplete() {
            }

            @Override
            public void onTaskStart() {
            }
        });
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.fragment_img_cut, this);

        canvasView = (CanvasView) findViewById(R.id.cv_cut);

        autoButton = findViewById(R.id.auto);
        allButton = findViewById(R.id.all);
        cancelButton = findViewById(R.id.cancel);
        applyButton = findViewById(R.id.apply);

        autoButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        canvasView.setCutShapeChangeListener(this);
    }

    /**
     * Screens above 3,000,000 pixels decode the original capped by area. Smaller screens decode it
     * sampled toward half the screen's width and height, so 1080x1920 (about 2.07 million pixels)
     * asks for 540x960. The item's filter then produces the bitmap shown on the canvas.
     */
    private void loadBitmaps(ScanPoint screenSize) {
        if (screenSize.posX * screenSize.posY > 3000000L) {
            scaledBitmap = BitmapUtils.decodeScaled(workingBean.getOriginPath(), 3000000L);
        } else {
            scaledBitmap = BitmapUtils.decodeSampledFile(workingBean.getOriginPath(),
                    (int) (screenSize.posX * 0.5F),
                    (int) (screenSize.posY * 0.5F));
        }
        filteredBitmap = workingBean.getFilterItem().process(scaledBitmap);
    }

    /**
     * Expects four flat x,y corner pairs; any other length is left untouched. Even indices are
     * scaled by xRatio and odd ones by yRatio, in place.
     */
    protected static void scalePoints(float[] points, double xRatio, double yRatio) {
        if (points.length != 8)
            return;

        for (int i = 0; i <= 6; i += 2) {
            points[i] = (float) (points[i] * xRatio);
            points[i + 1] = (float) (points[i + 1] * yRatio);
        }
    }

    /**
     * A disabled button is drawn at half opacity, so the user can see that apply will do nothing.
     */
    private void updateApplyButton(boolean isEnabled) {
        if (applyButton != null) {
            if (isEnabled) {
                applyButton.setEnabled(true);
                applyButton.setAlpha(1.0f);
            } else {
                applyButton.setEnabled(false);
                applyButton.setAlpha(0.5f);
            }
        }
    }

    /**
     * Called by the canvas when an edit makes the shape valid or invalid; apply is enabled only
     * for a valid quadrangle.
     */
    @Override
    public void onQuadrangleChanged(boolean isQuadrangle) {
        updateApplyButton(isQuadrangle);
        Bundle params = new Bundle();
        params.putString("item", "cutting_dot_btn");
        params.putString("action", "click");
        params.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", params);
    }
    /**
     * Reads the original's dimensions once, with the same 20000000L area limit used for detection,
     * and then reuses them. Nothing in this class resets the cache.
     */
    protected Size2 getBitmapSize() {
        if (bitmapSizeCache == null) {
            bitmapSizeCache = BitmapUtils.readScaledSize(workingBean.getOriginPath(), 20000000L);
        }
        return bitmapSizeCache;
    }

    /**
     * Every action except cancel also logs a scan_ops event naming its button.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.all) {
            CanvasShapeHelper.fillShape(canvasView, workingBean, cutPoints);
            Bundle params = new Bundle();
            params.putString("item", "cutting_all_btn");
            params.putString("action", "click");
            params.putString("refer", refer);
            Analytics.logEventWithParams("scan_ops", params);
        } else if (id == R.id.auto) {
            autoDetect();
            Bundle params = new Bundle();
            params.putString("item", "cutting_auto_btn");
            params.putString("action", "click");
            params.putString("refer", refer);
            Analytics.logEventWithParams("scan_ops", params);
        } else if (id == R.id.cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.apply) {
            applyCut();
            Bundle params = new Bundle();
            params.putString("item", "cutting_page_apply_btn");
            params.putString("action", "click");
            params.putString("refer", refer);
            Analytics.logEventWithParams("scan_ops", params);
        }
    }

    public void startCut() {
        loadCutShape();
    }

    /**
     * The local variable hides the field, so this draws the working shape and not the load-time
     * snapshot.
     */
    public void refreshView() {
        Quadrangle currentShape = workingBean.getShape();
        if (currentShape == null) {
            return;
        }
        canvasView.setOverlayVisible(true);
        canvasView.setData(currentShape);
    }

    private CutListener listener;

    public void setListener(CutListener listener) {
        this.listener = listener;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    /**
     * Must run before startCut, because loading, detection and apply all read workingBean. Edits
     * stay on the deep copy until apply.
     */
    public void setScanBean(EditItem scanBean) {
        this.scanBean = scanBean;
        workingBean = scanBean.deepCopy();
    }

    public interface CutListener {
        /**
         * Called when the cutting operation is cancelled.
         */
        public void onCancel();

        /**
         * Called when the data of the image gets updated.
         *
         * @param scanBean new data of the image
         */
        public void onUpdate(EditItem scanBean);
    }
}

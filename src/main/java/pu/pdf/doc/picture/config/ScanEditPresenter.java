/*
 * Drives the crop-edit screen for one image taken from the shared picture cache. start decodes a
 * screen-sized, rotated preview on an IO thread, shows it, detects border corners on it and keeps
 * a copy as the baseline, reporting back through mainHandler messages that run on the main thread.
 * Once message 4 marks it ready, saveEdit scales the edited corners from preview size to
 * full-image size and hands the bean to ScanImageProcessor. The resulting edit path is then stored
 * back into the cache at the same index. scanBean is created on the background thread, so methods
 * that read it assume processing has got that far.
 */
package pu.pdf.doc.picture.config;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.picture.ActChoosePicture;
import pu.pdf.doc.picture.data.CropShape;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.data.ScanBean;
import pu.pdf.doc.picture.paths.PathConstants;
import pu.pdf.doc.picture.widgets.EditPanelController;
import pu.pdf.doc.scanner.util.BitmapUtils;
import pu.pdf.doc.scanner.util.Size2;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ViewUtils;

public class ScanEditPresenter
{
    public static final String TAG = "f";

    private ScanBean scanBean;
    private ActChoosePicture activity;
    private RotationState imageItem;
    private EditPanelController view;

    private Bitmap previewBitmap;

    private CropShape savedShape;

    private Size2 imageInfo;

    private String previewModel;
    private int index;

    private boolean isReady = false;

    /**
     * The bundle must carry the item index and the cache key; the item looked up here supplies the
     * source path and the rotation.
     */
    public ScanEditPresenter(ActChoosePicture activity, Bundle bundle)
    {
        this.activity = activity;
        this.index = bundle.getInt("index");
        previewModel = bundle.getString("preview_model");
        imageItem = PictureViewModelCache.getInstance()
                .getViewModelByKey(activity, previewModel).getItem(index);
    }

    private void startProcessing()
    {
        activity.showLoadingIndicator(true);
        // Loading is hidden on the main thread whether or not processImage succeeded, since
        // processImage catches every Throwable.
        ThreadPools.submitIoRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                processImage();
                MainThreadHandler.getInstance().getHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        activity.showLoadingIndicator(false);
                    }
                });
            }
        });
    }

    /**
     * Scales the preview-space corners to the full image. For an image of 4000 × 3000 and a
     * preview of 1000 × 750 the rates are 4 and 4. With rotation 90 the preview is 750 × 1000, so
     * the divisors swap to 4000 / 1000 and 3000 / 750, again giving 4 and 4.
     */
    private CropShape buildResultShape()
    {
        CropShape displayShape = scanBean.getShape();
        float[] borderCornerPoints = displayShape.getBorderCornerPoints();
        int w = displayShape.getFullPointWidth(), h = displayShape.getFullPointHeight();
        double xrate = getImageInfo().width / (double) w;
        double yrate = getImageInfo().height / (double) h;
        if (displayShape.getRotation() % 180 != 0)
        {
            xrate = getImageInfo().width / (double) h;
            yrate = getImageInfo().height / (double) w;
        }
        scalePoints(borderCornerPoints, xrate, yrate);
        // The full-size points and a null preview bitmap are set on a ShapeCopier copy, leaving
        // the displayed shape in preview coordinates.
        CropShape resultShape = ShapeCopier.copy(displayShape);
        resultShape.setAllPoints(borderCornerPoints, getImageInfo().width, getImageInfo().height);
        resultShape.setPreviewBitmap(null);
        return resultShape;
    }

    /**
     * Message 1 shows the preview shape, 3 closes the screen after decoding failed, and 4 marks
     * the presenter ready and refreshes the view with the detected corners. Other codes are
     * ignored.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    view.showImage((CropShape) msg.obj);
                    break;
                case 3:
                    activity.finish();
                    break;
                case 4:
                    isReady = true;
                    view.updateImage(scanBean.getShape());
                    view.updateModeSelection();
                    break;
            }
        }
    };

    private void processImage()
    {
        try
        {
            scanBean = createScanBean();
            if (null == scanBean || TextUtils.isEmpty(scanBean.getOriginalPath()))
            {
                return;
            }
            scanBean.setMode(getDefaultMode());
            CropShape shape = scanBean.getShape();
            if (null == shape)
            {
                return;
            }
            previewBitmap = decodeScaledBitmap();
            if (null == previewBitmap)
            {
                mainHandler.sendMessage(mainHandler.obtainMessage(3));
                return;
            }
            shape.setPreviewBitmap(previewBitmap);
            // The shape is posted for display before its corners are set; the same object is
            // filled in below, and message 4 then refreshes the view with it.
            mainHandler.sendMessage(mainHandler.obtainMessage(1, shape));
            shape.setAllPoints(ScanImageProcessor.getInstance().detectBorderCorners(previewBitmap),
                    previewBitmap.getWidth(), previewBitmap.getHeight());
            // Baseline for isShapeChanged, taken right after detection.
            savedShape = ShapeCopier.copy(shape);
            mainHandler.sendMessage(mainHandler.obtainMessage(4));
        } catch (Throwable e)
        {
            e.printStackTrace();
        } finally
        {
            // processing finished, on every path
            mainHandler.sendMessage(mainHandler.obtainMessage(2));
        }
    }
    /**
     * Scales four (x, y) pairs in place, even indices by rateX and odd ones by rateY; an array of
     * any length other than 8 is left as it is. For example {10, 20, …} with rates 4 and 2 becomes
     * {40, 40, …}.
     */
    protected static void scalePoints(float[] points, double rateX, double rateY)
    {
        if (points.length != 8) return;
        for (int i = 0; i <= 6; i += 2)
        {
            points[i] = (float) (rateX * points[i]);
            points[i + 1] = (float) (rateY * points[i + 1]);
        }
    }
    public void cancel()
    {
        activity.onBackPressed();
    }

    public void saveEdit()
    {
        // Ignored until processing has produced the baseline and marked the presenter ready.
        if (!isReady) { return; }
        final String path = scanBean.getOriginalPath();
        // A missing source file ends the screen with a cancelled result.
        if (TextUtils.isEmpty(path) || !new File(path).exists())
        {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        CropShape shape = scanBean.getShape();
        // A shape not judged to be a quadrangle is not saved, and nothing here tells the user.
        if (!shape.isQuadrangle()) { return; }
        shape = buildResultShape();
        // The bean now carries the full-size corners in place of the preview shape.
        scanBean.setShape(shape);
        ScanImageProcessor.getInstance().processAsync(scanBean, new ScanImageProcessor.ProcessCallback()
        {
            @Override
            public void onError(Throwable throwable)
            {
                activity.showLoadingIndicator(false);
            }

            @Override
            public void onStart()
            {
                activity.showLoadingIndicator(true);
            }

            @Override
            public void onSuccess(ScanBean result)
            {
                activity.showLoadingIndicator(false);
                String editPath = imageItem.getEditPath();
                // The previous edited file is deleted only when its path contains the edit
                // directory, so files elsewhere are kept.
                if (editPath != null && editPath.contains(PathConstants.editDir))
                {
                    FileStore.deleteFile(editPath);
                }
                if (result != null)
                {
                    editPath = result.getEditPath();
                    // A new RotationState holding only the edit path replaces the cached item at
                    // the same index.
                    RotationState scanItem = new RotationState();
                    scanItem.setEditPath(editPath);
                    PictureViewModelCache.getInstance()
                            .getViewModelByKey(activity, previewModel).setItem(index, scanItem);
                    onSaveDone();
                }
            }
        }, false);
    }
    protected ScanBean createScanBean()
    {
        // A random lowercase UUID names the output file, placed in the edit directory with a .jpg
        // suffix.
        String name = UUID.randomUUID().toString().toLowerCase();
        String editPath = getEditPath(name);
        Logger2.d(TAG, "editPath : " + editPath + "; imagePath : " + imageItem);
        ScanBean result = null;
        // Without an item there is no bean, and processImage stops before decoding.
        if (imageItem == null) { return null; }
        if (TextUtils.isEmpty(editPath)) { return null; }
        result = new ScanBean();
        CropShape shape = new CropShape();
        shape.setRotation(imageItem.getTotalRotation());
        result.setOriginalPath(imageItem.getDisplayPath());
        result.setEditPath(editPath);
        result.setCreateTime(System.currentTimeMillis());
        result.setShape(shape);
        result.setName(name);
        return result;
    }

    public String getEditPath(String name)
    {
        return new File(PathConstants.editDir, new StringBuffer().append(name).append
                (".jpg").toString()).getAbsolutePath();
    }

    public int getMode()
    {
        return scanBean.getMode();
    }

    protected int getDefaultMode()
    {
        return -1;
    }

    /**
     * The full image size is read from the original path once and then cached.
     */
    protected Size2 getImageInfo()
    {
        if (imageInfo == null)
        {
            imageInfo = BitmapUtils.readScaledSize(scanBean.getOriginalPath(), 20000000L);
        }
        return imageInfo;
    }

    protected void onSaveDone()
    {
        activity.onBackPressed();
    }

    protected Bitmap decodeScaledBitmap()
    {
        Bitmap bitmap = null;
        try
        {
            int h = ViewUtils.getScreenHeight(activity);
            int w = ViewUtils.getScreenWidth(activity);
            // Screens over 3,000,000 pixels decode with that pixel limit; smaller ones sample to
            // half the screen size. For example 1080 × 2400 is 2,592,000 pixels and targets 540 ×
            // 1200.
            bitmap = (w * h) > 3000000L ? BitmapUtils.decodeScaled(scanBean.getOriginalPath(), 3000000L)
                    : BitmapUtils.decodeSampledFile(scanBean.getOriginalPath(), (int) ((float) w * 0.5F), (int) ((float) h * 0.5F));
            if (null == bitmap) { return null; }
            Matrix mMatrix = new Matrix();
            int mImgWidth = bitmap.getWidth();
            int mImgHeight = bitmap.getHeight();
            // The preview is rotated by the item's total rotation, so its axes can be swapped
            // relative to the file; buildResultShape accounts for this.
            mMatrix.postRotate(imageItem.getTotalRotation());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, mImgWidth, mImgHeight, mMatrix, true);
        } catch (OutOfMemoryError error)
        {
            error.printStackTrace();
            return null;
        }
        return bitmap;
    }

    public boolean isShapeChanged()
    {
        if (!isReady) { return false; }
        // This compares the displayed shape against the baseline. It returns false before ready or
        // when there is no baseline.
        CropShape shape = scanBean.getShape();
        return (savedShape != null && !savedShape.equals(shape));
    }

    public void release()
    {
        // Drops queued messages so none reach the view or the activity after teardown; it does not
        // stop the IO task.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void start()
    {
        startProcessing();
    }

    public void setMode(int mode)
    {
        // Needs scanBean, which only exists once processImage has created it.
        scanBean.setMode(mode);
    }

    public void setView(EditPanelController view)
    {
        this.view = view;
    }
}

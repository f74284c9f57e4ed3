package pu.pdf.doc.picture.config;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Size;
import android.view.Surface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Camera2 helpers of the camera screen: the JPEG's EXIF turn, the preview size and the preview
 * transform for the display's rotation.
 */
public class CameraUtils {
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    /** Clockwise degrees (0, 90, 180, 270) the JPEG's EXIF orientation asks for; 0 if unreadable. */
    public static int getExifOrientation(byte[] jpeg) {
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The picture's turn: its EXIF turn plus the device's quarter turn, within 0..359. */
    public static int mergeRotation(int exifRotation, int deviceOrientation) {
        return (exifRotation + deviceOrientation) % 360;
    }

    /**
     * The smallest size of the camera's aspect (that of largest) that covers the view, or else the
     * largest that fits; sizes are bounded by 1920x1080. The view size is swapped when the display
     * and the sensor are a quarter turn apart.
     */
    public static Size chooseOptimalPreviewSize(Activity activity, Size[] choices, int sensorOrientation,
                                                int viewWidth, int viewHeight, Size largest) {
        int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean swapped;
        switch (displayRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                swapped = sensorOrientation == 90 || sensorOrientation == 270;
                break;
            default:
                swapped = sensorOrientation == 0 || sensorOrientation == 180;
                break;
        }
        int width = swapped ? viewHeight : viewWidth;
        int height = swapped ? viewWidth : viewHeight;
        int maxWidth = Math.min(MAX_PREVIEW_WIDTH, swapped ? activity.getResources().getDisplayMetrics().heightPixels
                : activity.getResources().getDisplayMetrics().widthPixels);
        int maxHeight = Math.min(MAX_PREVIEW_HEIGHT, swapped ? activity.getResources().getDisplayMetrics().widthPixels
                : activity.getResources().getDisplayMetrics().heightPixels);
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight
                    && option.getHeight() == option.getWidth() * largest.getHeight() / largest.getWidth()) {
                if (option.getWidth() >= width && option.getHeight() >= height) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        if (!bigEnough.isEmpty()) {
            return Collections.min(bigEnough, new SizeAreaComparator());
        } else if (!notBigEnough.isEmpty()) {
            return Collections.max(notBigEnough, new SizeAreaComparator());
        }
        return choices[0];
    }

    /** The matrix that fills the view with the preview when the display is turned a quarter or half. */
    public static Matrix createPreviewMatrix(Activity activity, Size previewSize, int viewWidth, int viewHeight) {
        Matrix matrix = new Matrix();
        if (previewSize == null) {
            return matrix;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180, centerX, centerY);
        }
        return matrix;
    }
}

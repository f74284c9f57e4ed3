/*
 * Runs on a worker thread to turn one captured camera Image into a JPEG file under
 * PathConstants.dcimDir, named by the current time in milliseconds. run copies the first plane's
 * bytes, closes the image, works out the rotation from the EXIF orientation and the device
 * orientation, and posts a 1/16-scale rotated preview; decodeAndSave then writes a half-scale
 * rotated JPEG. Every result goes as a message to a main-looper Handler, so the SaveCallback
 * methods and the PictureData and PictureListManager updates run on the main thread. Once started,
 * the finished message is sent from a finally block after all other messages.
 */
package pu.pdf.doc.picture.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger;
import pu.pdf.doc.picture.paths.PathConstants;
import pu.pdf.doc.picture.config.BitmapFileUtil;
import pu.pdf.doc.picture.config.CameraUtils;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.data.PictureData;
import pu.pdf.doc.picture.data.RotationState;

public class ImageSaver implements Runnable {
    public static final String TAG = ImageSaver.class.getSimpleName();
    private Context context;

    /**
     * Clockwise degrees applied to both the preview and the saved bitmap; set in run before either
     * is made.
     */
    private int rotation;
    /**
     * Created in run with the output path, and added to previewModel when the preview message is
     * handled.
     */
    private RotationState picture;
    private String outputPath;
    private PictureData previewModel;

    private int deviceOrientation;
    private Image image;
    private SaveCallback callback;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (callback == null || previewModel == null) {
                Logger.d(TAG, "mOnImageSaveCallback == null || mPreviewModel == null");
            }

            // Codes: 0 preview ready with the bitmap in obj, 1 file saved with the path in obj, 2
            // error, 3 started, 5 finished.
            switch (msg.what) {
                case 0:
                    Bitmap previewBm = (Bitmap) msg.obj;
                    previewModel.addPicture(picture);
                    Logger.d(TAG, "count : " + previewModel.getPictureCount());
                    callback.onPreviewReady(previewBm, rotation);
                    break;
                case 1:
                    String imagePath = (String) msg.obj;
                    // 文件系统扫描
                    BitmapFileUtil.scanMediaFile(imagePath);
                    // After the saved file is handed to the media scan, the picture is passed to
                    // the manager's discardPicture before the callback runs.
                    PictureListManager.getInstance().discardPicture(picture);
                    Logger.d(TAG, "imagePath : " + imagePath);
                    callback.onImageSaved(imagePath, rotation);
                    break;
                case 2:
                    callback.onError();
                    break;
                case 3:
                    callback.onStarted();
                    break;
                case 5:
                    callback.onFinished();
                    break;
            }
        }
    };

    public ImageSaver(Context context, PictureData previewModel, Image image, int deviceOrientation, SaveCallback callback) {
        this.image = image;
        this.context = context;
        this.previewModel = previewModel;
        this.callback = callback;
        this.deviceOrientation = deviceOrientation;
        // The path is fixed here, so the RotationState made in run and the written file share it.
        this.outputPath = new StringBuffer(PathConstants.dcimDir).append(System.currentTimeMillis()).append(".jpg").toString();
    }

    /**
     * decode byts, save it to file system
     *
     * @param bytes Camera take photo callback byte array
     */
    private void decodeAndSave(byte[] bytes) {
        // Null bytes report an error without touching the file system.
        if (bytes == null) {
            handler.sendEmptyMessage(2);
            return;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options options;
        FileOutputStream fileOutputStream = null;
        try {
            int len = bytes.length;
            options = new BitmapFactory.Options();
            // Decodes at half the width and height, a quarter of the pixels, before writing.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, len, options);
            Logger.d(TAG, "image : " + outputPath);
            FileStore.prepareFile(outputPath);
            fileOutputStream = new FileOutputStream(outputPath);
            Bitmap output = bitmap;
            // A rotation of 0 or a multiple of 360 skips the matrix copy; for 90 a new rotated
            // bitmap is created, and the decoded one is still recycled in finally.
            if (rotation % 360 != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                output = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // JPEG quality 90; the path is posted only after compress returns without an
            // exception.
            output.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = this.outputPath;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        } finally {
            // Runs on success and on failure, closing the stream and releasing the half-scale
            // decode.
            FileStore.closeQuietly(fileOutputStream);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void run() {
        if (image == null) {
            return;
        }
        // Tells the callback work has begun before the buffer is copied.
        handler.sendEmptyMessage(3);
        // The bytes are copied out of plane 0 so the Image can be closed before the slower
        // decoding.
        ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[byteBuffer.remaining()];
        int len = bytes.length;
        byteBuffer.get(bytes);
        if (image != null) {
            image.close();
        }
        if (image != null) {
            image.close();
        }
        try {
            // Combines the orientation read from the JPEG bytes with the device orientation into
            // the one rotation used for both preview and file.
            int naturalOrientation = CameraUtils.getExifOrientation(bytes);
            rotation = CameraUtils.mergeRotation(naturalOrientation, deviceOrientation);
            Logger.d(TAG, " naturalOrientation : " + naturalOrientation + "; mDeviceOrientation : " + deviceOrientation + "; mJpegOrientation : " + rotation);
            // 新的数据封装对象
            picture = new RotationState().setOriginalPath(outputPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The preview decodes at 1/16 of width and height, so a 4000 x 3000 capture gives
            // about 250 x 188.
            options.inSampleSize = 16;
            Message msg = new Message();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, len, options);
            // 旋转预览图
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap reslut = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            msg.obj = reslut;
            msg.what = 0;
            handler.sendMessage(msg);
            // The full save runs after the preview message is queued, so the preview callback is
            // handled before the saved or error callback.
            decodeAndSave(bytes);
        } catch (Exception e) {
            // Any failure here, including a null preview decode that fails at getWidth, is
            // reported as an error; the finished message is still sent.
            handler.sendEmptyMessage(2);
        } finally {
            handler.sendEmptyMessage(5);
        }
    }

    public interface SaveCallback {
        void onStarted();

        void onPreviewReady(Bitmap bitmap, int jpegOrientation);

        void onImageSaved(String imagePath, int jpegOrientation);

        void onError();

        void onFinished();
    }
}

/*
 * Runs a back-camera preview through Camera2 on a texture view, takes still JPEG pictures, and
 * keeps the bottom-bar thumbnail and picture count up to date. openCamera either uses the ready
 * surface texture or waits for it. setupCameraOutputs then picks a non-front camera and its sizes,
 * and openCameraDevice opens it under cameraOpenLock; the device callback builds a preview session
 * that repeats a continuous-autofocus request. A shutter tap captures at once when flash is off;
 * otherwise it locks focus and lets processCaptureResult step through the capture states. Finished
 * JPEGs go from the ImageReader to an ImageSaver on an IO pool, whose callback re-enables clicks
 * and refreshes the thumbnail. The closed flag, clickEnabled and isCameraClosed stop work after
 * closeCamera or a device failure, and an optional loop on the background handler runs document
 * edge detection on preview frames.
 */
package pu.pdf.doc.picture.widgets;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaActionSound;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Size;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.binding.CameraBaseBinding;
import pu.pdf.doc.picture.config.BitmapFileUtil;
import pu.pdf.doc.picture.config.CameraUtils;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.config.PictureViewModelCache;
import pu.pdf.doc.picture.config.SizeAreaComparator;
import pu.pdf.doc.picture.data.PictureData;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.fragment.BasePictureFragment;
import pu.pdf.doc.picture.fragment.CameraFragment;
import pdf.doc.picture.ui.AutoFitTextureView;
import pu.pdf.doc.scanner.download.AiModelManager;
import app.pdf.doc.share.util.ImageLoader;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ToastUtil;

/**
 * Serves as the listener for the texture surface lifecycle and for the buttons registered in
 * initViews.
 */
public class PictureCameraController extends BasePictureWidget<CameraBaseBinding> implements TextureView.SurfaceTextureListener, View.OnClickListener {

    public static final String TAG = PictureCameraController.class.getSimpleName();

    /**
     * Has a single permit. openCameraDevice takes it and the device state callback gives it back,
     * so the acquire in closeCamera waits until any open that is still in progress has finished.
     */
    private Semaphore cameraOpenLock = new Semaphore(1);
    /**
     * Volatile because camera callbacks and closeCamera write it, and other threads read it.
     */
    private volatile boolean closed = false;
    private AutoFitTextureView textureView;
    private CameraDevice cameraDevice;
    private ImageReader imageReader;
    private CameraCaptureSession captureSession;
    private CameraManager cameraManager;
    private WindowManager windowManager;

    private PictureData pictureData;
    private Size previewSize;

    /**
     * The last device rotation, snapped to 0, 90, 180 or 270 by OrientationListener. It is handed
     * to ImageSaver with every image.
     */
    private int jpegOrientation = 0;
    /**
     * Created on demand in startAutoDetect and cleared in stopBackgroundThread. While it is null,
     * the camera and reader callbacks given this handler run on the calling thread's looper.
     */
    private Handler backgroundHandler;
    private HandlerThread backgroundThread;

    private boolean pendingFlag = false;

    private OrientationListener orientationListener;

    /**
     * 0 means flash off, 1 always flash and 2 auto flash. toggleFlash cycles through the values
     * and applyFlashMode turns them into AE modes.
     */
    private int flashMode = 0;
    private boolean flashAvailable;

    private MediaActionSound shutterSound;

    /**
     * Flipped by the auto-record button. While it is true, the periodic task runs edge detection
     * on every tick.
     */
    private boolean autoRecordEnabled = false;

    private String cameraId;

    /**
     * Cleared when a capture starts or the device fails, and set again when the device opens or
     * the image saver reports back. While it is false, onClick and detectDocumentEdges do nothing.
     */
    private boolean clickEnabled = true;

    /**
     * 文档边框检测任务
     */
    private Runnable periodicCaptureTask = new Runnable() {
        // Reposts itself every 80 ms whether or not detection ran. Turning auto record off
        // therefore only skips the work; the loop itself ends when stopBackgroundThread quits the
        // thread.
        @Override
        public void run() {
            if (autoRecordEnabled) {
                // 进行文档边框检测
                detectDocumentEdges();
            }
            backgroundHandler.postDelayed(this, 80);
        }
    };

    /**
     * Grabs the current preview frame as a bitmap and passes it to the AI model manager.
     * Coordinates it finds go to the camera fragment's crop overlay, and failures are ignored. It
     * is skipped while a capture is running.
     */
    private void detectDocumentEdges() {
        if (!clickEnabled) {
            return;
        }
        // TextureView.getBitmap returns null until the surface texture is available, for example
        // before the preview starts.
        Bitmap nowBitmap = textureView.getBitmap();
        if (nowBitmap != null) {
            AiModelManager.getInstance().detectDocumentBounds(nowBitmap, "", new AiModelManager.DetectCallback() {
                // The coordinates are passed on unchanged. The cast requires the owning fragment
                // to be a CameraFragment.
                @Override
                public void onDetected(float[] coordinates) {
                    ((CameraFragment) fragment).setCropCoordinates(coordinates);
                }

                @Override
                public void onDetectFailed() {

                }
            });
        }
    }

    /**
     * Each of the three paths gives back the permit that openCameraDevice took. On disconnect or
     * error, the field is cleared, closed is set and clicks are disabled before the device is
     * closed.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            Logger2.d(TAG, "onDisconnected");
            // The field is cleared before close, so isCameraClosed already reports true to any
            // capture path running at the same time.
            PictureCameraController.this.cameraDevice = null;
            closed = true;
            // Without this release, closeCamera would block on acquire and openCameraDevice would
            // time out after 2.5 s.
            cameraOpenLock.release();
            clickEnabled = false;
            Logger2.log(TAG, "mClickEnable = false; onDisconnected");
            cameraDevice.close();
        }

        @Override
        public void onError(CameraDevice cameraDevice, int i) {
            Logger2.d(TAG, "onOpened  onError");
            PictureCameraController.this.cameraDevice = null;
            closed = true;
            cameraOpenLock.release();
            clickEnabled = false;
            Logger2.log(TAG, "mClickEnable = false; onError");
            cameraDevice.close();
        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            Logger2.d(TAG, "onOpened success");
            // The device is stored before createCameraPreviewSession runs, because that method
            // builds its requests and session from cameraDevice.
            cameraOpenLock.release();
            PictureCameraController.this.cameraDevice = cameraDevice;
            closed = false;
            clickEnabled = true;
            Logger2.log(TAG, "mClickEnable = true; onOpened");
            createCameraPreviewSession();
        }
    };

    /**
     * No capture is pending, so results from the repeating preview request are ignored.
     */
    private static final int STATE_PREVIEW = 0;

    /**
     * Set by lockFocus; waits for autofocus to report a locked state.
     */
    private static final int STATE_WAITING_LOCK = 1;

    /**
     * Set by runPrecaptureSequence; waits for AE to begin precapture metering.
     */
    private static final int STATE_WAITING_PRECAPTURE = 2;

    /**
     * Waits for AE to leave the PRECAPTURE state before capturing.
     */
    private static final int STATE_WAITING_NON_PRECAPTURE = 3;

    /**
     * The still request has been sent. unlockFocus puts the state back to PREVIEW.
     */
    private static final int STATE_PICTURE_TAKEN = 4;

    /**
     * Written by lockFocus, runPrecaptureSequence, unlockFocus and processCaptureResult.
     */
    private int captureState = STATE_PREVIEW;

    private CaptureRequest previewRequest;

    /**
     * Shared by the repeating preview request and the one-shot focus and precapture requests.
     * Partial results are fed in as well as complete ones, so the state machine can move on as
     * soon as any result carries the AF or AE field.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            processCaptureResult(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            processCaptureResult(result);
        }
    };

    /**
     * Moves the capture state machine forward one result at a time. With auto flash, takePicture
     * calls lockFocus, which sets WAITING_LOCK. If a result then shows AF FOCUSED_LOCKED and AE
     * CONVERGED, the still picture is taken at once. If AE shows SEARCHING instead, precapture
     * starts and the state becomes WAITING_PRECAPTURE. AE PRECAPTURE then moves it to
     * WAITING_NON_PRECAPTURE, and the next AE state that is not PRECAPTURE triggers the still
     * capture.
     */
    private void processCaptureResult(CaptureResult result) {
        if (captureState != STATE_PREVIEW) {
            Logger2.log(TAG, "mState " + captureState);
        }
        switch (captureState) {
            case STATE_PREVIEW:
                break;
            case STATE_WAITING_LOCK:
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // This result has no AF state, which partial results can lack, so the code waits
                // for the next result.
                if (afState == null) {
                    break;
                }
                // 部分机型的对焦状态单独处理
                boolean isRedmiNote5Af = SystemUtil.isRedmiNote5() && afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN;
                boolean isVivoAf = SystemUtil.isVivoX21A() && afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN;
                boolean isMi5Af = SystemUtil.isMi5() && afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED;
                Logger2.log(TAG, "mState : " + captureState + "; afState : " + afState);
                if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState ||
                        isRedmiNote5Af || isMi5Af || isVivoAf) {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    // Passive AF states from those device cases, or AE not yet converged, lead to
                    // precapture metering first. A null AE state, or AE converged after a real
                    // lock, goes straight to capture.
                    if (aeState != null && (CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN == afState ||
                            afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED ||
                            aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED)) {
                        runPrecaptureSequence();
                    } else {
                        // The state changes before the capture call, so further results in
                        // WAITING_LOCK no longer match and cannot send a second still request.
                        captureState = STATE_PICTURE_TAKEN;
                        captureStillPicture();
                    }
                }
                break;
            case STATE_WAITING_PRECAPTURE:
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // Moves on once AE reports precapture, flash required or converged. A missing AE
                // state also moves on, so the sequence cannot stall on it.
                if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE || aeState
                        == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                    captureState = STATE_WAITING_NON_PRECAPTURE;
                }
                break;
            case STATE_WAITING_NON_PRECAPTURE:
                aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // Captures as soon as AE is no longer in PRECAPTURE or gives no state.
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    captureState = STATE_PICTURE_TAKEN;
                    captureStillPicture();
                }
                break;
        }
    }

    /**
     * Drops the callback while the camera is closed. Otherwise it takes the next image on the
     * reader's thread and queues an ImageSaver on the IO pool with the current picture data,
     * rotation and save callback.
     */
    private ImageReader.OnImageAvailableListener imageAvailableListener = new ImageReader.OnImageAvailableListener() {

        @Override
        public void onImageAvailable(final ImageReader imageReader) {
            Logger2.d(TAG, "onImageAvailable -> mIsClosed : " + closed);
            if (isCameraClosed()) {
                return;
            }
            ThreadPools.submitIoRunnable(
                    new ImageSaver(activity,
                            pictureData,
                            imageReader.acquireNextImage(),
                            jpegOrientation,
                            saveImageListener));
        }
    };

    private Dialog progressDialog = null;

    /**
     * Scales the thumbnail from 70% to full size. It is played only when the first picture appears
     * in a hidden thumbnail slot.
     */
    private Animation thumbAnimation =
            new ScaleAnimation(0.7f, 1f, 0.7f, 1f, 0.5f, 0.5f);

    /**
     * Receives progress reports from ImageSaver for each saved picture.
     */
    private ImageSaver.SaveCallback saveImageListener = new ImageSaver.SaveCallback() {

        @Override
        public void onImageSaved(String path, int rotation) {

        }

        @Override
        public void onPreviewReady(Bitmap bitmap, int rotation) {
            Logger2.d(TAG, "onThumbReady");
            if (isCameraClosed()) {
                return;
            }
            clickEnabled = true;
            Logger2.log(TAG, "mClickEnable = true; onThumbReady");
            // The pop-in plays only for the first picture of this session while the bar still
            // shows the select-picture button rather than a thumbnail.
            if (pictureData.getPictureCount() == 1 && binding.cameraBottomBarPictures.getVisibility() == View.GONE) {
                thumbAnimation.setDuration(200);
                thumbAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                binding.cameraBottomBarPictures.startAnimation(thumbAnimation);
            }
            binding.cameraBottomBarPictures.setVisibility(View.VISIBLE);
            binding.cameraBottomBarThumbNum.setVisibility(View.VISIBLE);
            binding.cameraBottomBarSelectPic.setVisibility(View.GONE);
            binding.cameraBottomBarThumbNum.setText(String.valueOf(pictureData.getPictureCount() + PictureListManager.getInstance().getCount()));
            binding.cameraBottomBarDone.setVisibility(View.VISIBLE);
            binding.cameraBottomBarDone.setOnClickListener(PictureCameraController.this);
            binding.cameraBottomBarPictures.setImageBitmap(bitmap);
        }

        @Override
        public void onStarted() {
            Logger2.d(TAG, "onSaveImageBegin");

        }

        // A second place where clicks are turned back on. It matters when onPreviewReady returned
        // early because the camera was closed.
        @Override
        public void onFinished() {
            clickEnabled = true;
            Logger2.log(TAG, "mClickEnable = true; onSaveImageEnd");
        }

        @Override
        public void onError() {
            Logger2.d(TAG, "onSaveImageFail");
        }
    };


    /**
     * Read from SENSOR_ORIENTATION in setupCameraOutputs. It is used to choose the preview size
     * and as the JPEG_ORIENTATION of still captures.
     */
    private int sensorOrientation;

    /**
     * initViews reads binding and activity, so it runs only after the base constructor has set
     * them.
     */
    public PictureCameraController(BasePictureFragment fragment, CameraBaseBinding binding) {
        super(fragment, binding);
        initViews();
    }

    /**
     * Wires the flash, auto-record and shutter buttons here. The done button is wired only once
     * pictures exist. The orientation listener is created here but turned on only in openCamera.
     */
    private void initViews() {
        textureView = binding.cameraTextureView;
        binding.cameraTopFlash.setOnClickListener(this);
        binding.cameraTopAutoRec.setOnClickListener(this);
        binding.cameraBottomBarTakePicture.setOnClickListener(this);

        cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // 相机拍照音
        shutterSound = new MediaActionSound();
        shutterSound.load(MediaActionSound.SHUTTER_CLICK);

        orientationListener = new OrientationListener(activity);
    }

    /**
     * Fetches pictureData again from the view model cache, which takePicture and the save
     * callbacks rely on. With no pictures anywhere, the bar shows the select-picture button.
     * Otherwise it shows the newest picture: the last list-manager entry if the list has any, else
     * the last entry in pictureData. For example, with 0 list pictures and 3 in pictureData,
     * displayCount is 3 and index 2 is loaded.
     */
    private void updateThumbnail() {
        pictureData = PictureViewModelCache.getInstance().getViewModel(activity, CameraFragment.class);
        int listCount = PictureListManager.getInstance().getCount();
        if (pictureData.isEmpty() && listCount <= 0) {
            binding.cameraBottomBarPictures.setVisibility(View.GONE);
            binding.cameraBottomBarThumbNum.setVisibility(View.GONE);
            binding.cameraBottomBarSelectPic.setVisibility(View.VISIBLE);
            binding.cameraBottomBarDone.setVisibility(View.GONE);
            binding.cameraBottomBarDone.setOnClickListener(null);

        } else {
            int displayCount = pictureData.getPictureCount() + listCount;
            RotationState rotationState = null;
            if (listCount > 0) {
                rotationState = PictureListManager.getInstance().getPictures().get(listCount - 1);
            } else {
                rotationState = pictureData.getPicture(displayCount - 1);
            }
            // The thumbnail is drawn with the picture's edit rotation applied.
            com.bumptech.glide.request.RequestOptions mManagers = new com.bumptech.glide.request.RequestOptions().transform(new RotateTransformation(activity, rotationState.getEditRotation()));
            ImageLoader.loadUrlWithOptions(activity,
                    rotationState.getDisplayPath(),
                    binding.cameraBottomBarPictures,
                    mManagers);
            binding.cameraBottomBarPictures.setVisibility(View.VISIBLE);
            binding.cameraBottomBarThumbNum.setVisibility(View.VISIBLE);
            binding.cameraBottomBarSelectPic.setVisibility(View.GONE);
            binding.cameraBottomBarThumbNum.setText(String.valueOf(displayCount));
            binding.cameraBottomBarDone.setVisibility(View.VISIBLE);
            binding.cameraBottomBarDone.setOnClickListener(PictureCameraController.this);
        }
    }

    /**
     * Opens the camera now if the texture already has a surface; otherwise it leaves that to
     * onSurfaceTextureAvailable. It also refreshes the thumbnail and restarts the detection loop
     * if auto record is on, since closeCamera stops the background thread.
     */
    public void openCamera() {
        Logger2.d(TAG, "openCamera");
        orientationListener.enable();
        Asserts.assertNotNull(textureView);
        if (!textureView.isAvailable()) {
            textureView.setSurfaceTextureListener(this);
        } else {
            openCameraDevice(textureView.getWidth(), textureView.getHeight());
        }
        updateThumbnail();
        if (autoRecordEnabled) {
            startAutoDetect();
        }
    }

    /**
     * Sets closed first so that callbacks arriving in the meantime return early. The acquire then
     * waits for any open still in progress. The session, device and reader are closed in that
     * order, and stopping the background thread afterwards also ends the detection loop.
     */
    public void closeCamera() {
        Logger2.d(TAG, "closeCamera");
        closed = true;
        orientationListener.disable();
        try {
            cameraOpenLock.acquire();
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }
        } catch (InterruptedException e) {
            // An interrupted wait is turned into an unchecked exception rather than leaving
            // teardown half done without notice.
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraOpenLock.release();
        }
        stopBackgroundThread();
    }

    @Override
    public void onClick(View view) {
        if (!clickEnabled) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.camera_top_auto_rec) {
            toggleAutoRecord();
        } else if (viewId == R.id.camera_top_flash) {
            toggleFlash();
        } else if (viewId == R.id.camera_bottom_bar_take_picture) {
            takePicture();
            ((CameraFragment) fragment).reportClickEvent("scan_btn");
        } else if (viewId == R.id.camera_bottom_bar_done) {
            ((CameraFragment) fragment).reportClickEvent("scan_page_next_btn");
            ((CameraFragment) fragment).openEditPage();
        }
    }

    /**
     * Cycles the mode 0 to 1 to 2 and back to 0, swaps the icon, and reissues the preview request
     * with the matching AE mode. FLASH_MODE stays OFF in every mode, so the AE mode alone decides
     * when the flash fires. Nothing happens without flash hardware or before the preview builder
     * exists.
     */
    private void toggleFlash() {
        if (flashAvailable && captureRequestBuilder != null) {
            int resId = -1;
            switch (flashMode) {
                case 0:
                    flashMode = 1;
                    resId = R.drawable.scan_icon_flashlight_on;
                    captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                    captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
                case 1:
                    flashMode = 2;
                    resId = R.drawable.scan_icon_flashlight_auto;
                    captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
                case 2:
                    flashMode = 0;
                    resId = R.drawable.scan_icon_flashlight_off;
                    captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                    captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
            }
            binding.cameraTopFlash.setImageDrawable(activity.getDrawable(resId));
            setRepeatingRequest(captureRequestBuilder.build());
        }
    }

    /**
     * Turning the feature on starts the loop. Turning it off leaves the loop ticking, but run
     * skips detection. The fragment is told the new state either way.
     */
    private void toggleAutoRecord() {
        autoRecordEnabled = !autoRecordEnabled;
        if (autoRecordEnabled) {
            startAutoDetect();
        }
        if (fragment instanceof CameraFragment) {
            ((CameraFragment) fragment).updateSelectionState(autoRecordEnabled);
        }
    }

    /**
     * Creates the background thread on first use. Removing the task before posting it keeps a
     * single copy queued, so repeated calls do not speed up the 80 ms cycle.
     */
    private void startAutoDetect() {
        if (backgroundHandler == null) {
            backgroundThread = new HandlerThread("CameraBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        backgroundHandler.removeCallbacks(periodicCaptureTask);
        backgroundHandler.post(periodicCaptureTask);
    }

    /**
     * Refuses to capture when the camera is closed, on a double tap, or once pictureData holds 99
     * pictures; at 99 a toast is shown. Clicks stay disabled until the saver reports back. With
     * flash off, the focus lock and precapture steps are skipped and the still picture is taken
     * directly.
     */
    public void takePicture() {
        Logger2.d(TAG, "takePicture closed + " + closed);
        if (isCameraClosed()) {
            return;
        }
        if (BitmapFileUtil.isDoubleClick()) {
            return;
        }
        if (pictureData.getPictureCount() >= 99) {
            ToastUtil.show(activity, R.string.pdf_picture_all_picture_limit_toast_text);
            return;
        }
        clickEnabled = false;
        Logger2.log(TAG, "mClickEnable = false; takePicture");
        if (flashMode == 0) {
            captureStillPicture();
        } else {
            lockFocus();
        }
    }

    /**
     * Replaces the session's repeating request and sends its results to the shared
     * captureCallback. Access errors are only logged.
     */
    private void setRepeatingRequest(CaptureRequest request) {
        Logger2.d(TAG, "setRepeatingRequest closed: " + closed);
        if (isCameraClosed()) {
            return;
        }
        try {
            captureSession.setRepeatingRequest(request, captureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            Logger2.d(TAG, "setRepeatingRequest ： " + e.getMessage());
        }
    }

    /**
     * Tracks physical device rotation while it is enabled between openCamera and closeCamera.
     */
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int degree) {
            // ORIENTATION_UNKNOWN, reported for example when the device lies flat, keeps the
            // previous rotation.
            if (degree == ORIENTATION_UNKNOWN) {
                return;
            }
            jpegOrientation = mapOrientation(degree);
        }

        /**
         * Snaps degrees to the nearest quarter turn, with boundaries assigned to the lower range.
         * For example, 45 gives 0, 46 gives 90, 225 gives 180, 226 gives 270 and 316 gives 0.
         */
        private int mapOrientation(int degree) {
            int result = 0;
            if (degree > 315 || degree <= 45) {
                result = 0;
            } else if (degree > 45 && degree <= 135) {
                result = 90;
            } else if (degree > 135 && degree <= 225) {
                result = 180;
            } else if (degree > 225 && degree <= 315) {
                result = 270;
            }
            return result;
        }
    }

    /**
     * The surface now exists, so the camera is opened at the surface's size.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCameraDevice(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Rebuilds the preview transform for the new view size, using the previewSize from the
        // last setupCameraOutputs.
        if (textureView != null) {
            textureView.setTransform(CameraUtils.createPreviewMatrix(activity, previewSize, width, height));
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The texture is released here, and returning false tells TextureView not to release it a
        // second time.
        surface.release();
        closeCamera();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Uses the first camera that is not front-facing (a missing facing value also qualifies) and
     * has a stream map. It creates a JPEG reader at the largest output area, holding up to 2
     * images, and chooses a preview size for the view. It then sets the view's aspect ratio,
     * records flash support and stores the camera id. If no camera fits or an exception occurs,
     * cameraId keeps its previous value.
     */
    private void setupCameraOutputs(int width, int height) {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null || facing != CameraCharacteristics.LENS_FACING_FRONT) {
                    StreamConfigurationMap map =
                            characteristics.get(
                                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map == null) {
                        continue;
                    }
                    Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                                    new SizeAreaComparator());

                    imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG,
                            /*maxImages*/ 2);
                    imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);

                    int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    this.sensorOrientation = sensorOrientation;
                    Logger2.d(TAG, "mSensorOrientation  ： " + sensorOrientation);
                    android.util.Size[] supportedSize = map.getOutputSizes(SurfaceTexture.class);

                    previewSize = CameraUtils.chooseOptimalPreviewSize(activity, supportedSize, sensorOrientation,
                            width, height, largest);
                    Logger2.d(TAG, "previewsize width : " + previewSize.getWidth() + "; height : " + previewSize.getHeight());
                    Logger2.d(TAG, "width : " + width + "; height : " + height);

                    int orientation = activity.getResources().getConfiguration().orientation;
                    int pw = previewSize.getWidth();
                    int ph = previewSize.getHeight();
                    // In portrait the width and height are swapped. For example, a 1920x1080
                    // preview gives the view an aspect ratio of 1080 to 1920.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        textureView.setAspectRatio(pw, ph);
                    } else {
                        textureView.setAspectRatio(ph, pw);
                    }

                    Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    // A missing flash flag counts as no flash, which makes toggleFlash a no-op.
                    flashAvailable = available == null ? false : available;
                    this.cameraId = id;
                    return;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    /**
     * The preview builder, created in createCameraPreviewSession and null before that.
     * toggleFlash, lockFocus, runPrecaptureSequence and unlockFocus change it in place and build
     * requests from it.
     */
    private CaptureRequest.Builder captureRequestBuilder;

    /**
     * Does nothing without CAMERA permission or when no camera id was found. It waits up to 2.5 s
     * for the permit, then opens the camera asynchronously; the permit stays held until a device
     * state callback gives it back.
     */
    private void openCameraDevice(int width, int height) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        setupCameraOutputs(width, height);
        if (TextUtils.isEmpty(cameraId)) {
            return;
        }

        textureView.setTransform(CameraUtils.createPreviewMatrix(activity, previewSize, width, height));

        try {
            if (!cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                return;
            }
            // A device that is still open and not marked closed is closed before it is opened
            // again.
            if (!closed && null != cameraDevice) {
                cameraDevice.close();
            }
            cameraManager.openCamera(cameraId, cameraStateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            // No device callback will come after a failed openCamera call, so the permit is given
            // back here.
            cameraOpenLock.release();
            e.printStackTrace();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
        }
    }

    /**
     * Runs after the still capture completes. A one-shot request cancels the AF trigger, then the
     * repeating request goes back to continuous-picture AF with an idle trigger, and the state
     * returns to PREVIEW.
     */
    private void unlockFocus() {
        Logger2.d(TAG, "unlockFocus closed + " + closed);
        captureState = STATE_PREVIEW;
        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        runCaptureWithoutAbort(captureRequestBuilder.build());
        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        setRepeatingRequest(captureRequestBuilder.build());
    }


    /**
     * Sends one request with the AE precapture trigger set to START, then puts the builder back to
     * IDLE so later builds, such as the repeating preview, do not start it again.
     */
    private void runPrecaptureSequence() {
        Logger2.d(TAG, "runPrecaptureSequence closed: " + closed);
        captureState = STATE_WAITING_PRECAPTURE;
        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
        runCaptureWithoutAbort(captureRequestBuilder.build());
        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata
                .CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
    }

    /**
     * Builds a still request that targets only the JPEG reader, with the current flash AE mode and
     * continuous AF. JPEG_ORIENTATION is set from the sensor orientation, while the device
     * rotation travels separately to ImageSaver. When the capture completes, unlockFocus restores
     * the preview.
     */
    private void captureStillPicture() {
        try {
            Logger2.d(TAG, "captureStillPicture closed : " + closed);
            playCaptureAnimation();
            Asserts.assertNotNull(cameraDevice);
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);

            applyFlashMode(captureBuilder);
            captureBuilder.addTarget(imageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation);

            CameraCaptureSession.CaptureCallback captureCallback =
                    new CameraCaptureSession.CaptureCallback() {
                        @Override
                        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                                       TotalCaptureResult result) {
                            unlockFocus();
                        }
                    };

            runCaptureWithAbort(captureBuilder.build(), captureCallback);
        } catch (CameraAccessException e) {
            Logger2.log(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sends a one-shot request while the repeating preview keeps running. Its results go through
     * the shared captureCallback so the state machine sees them.
     */
    private void runCaptureWithoutAbort(CaptureRequest build) {
        Logger2.d(TAG, "runCaptureWithoutAbsort closed: " + closed);
        if (isCameraClosed()) {
            return;
        }
        try {
            captureSession.capture(build, captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            Logger2.d(TAG, "runCaptureWithoutAbsort ： " + e.getMessage());
        }
    }

    /**
     * On API 24 and below, the repeating request is stopped and in-flight captures are aborted
     * before the still request is sent. A null callback falls back to the shared one.
     */
    private void runCaptureWithAbort(CaptureRequest request, CameraCaptureSession.CaptureCallback captureCallback) {
        Logger2.d(TAG, "runCaptureWithAbort closed: " + closed);
        if (isCameraClosed()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                captureSession.stopRepeating();
                captureSession.abortCaptures();
            }
            captureSession.capture(request, captureCallback == null ? this.captureCallback : captureCallback,
                    backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            Logger2.d(TAG, "runCaptureWithAbsort ： " + e.getMessage());
        }
    }

    /**
     * Uses the same AE mode mapping as toggleFlash. A mode value outside 0 to 2 leaves the
     * template's AE mode as it is.
     */
    private void applyFlashMode(CaptureRequest.Builder captureBuilder) {
        switch (flashMode) {
            case 0:
                captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                break;
            case 1:
                captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                break;
            case 2:
                captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                break;
        }
        captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
    }

    /**
     * The state is set before the request is sent, so the first result comes back as WAITING_LOCK.
     */
    private void lockFocus() {
        Logger2.d(TAG, "lockFocus");
        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
        captureState = STATE_WAITING_LOCK;
        runCaptureWithoutAbort(captureRequestBuilder.build());
    }

    /**
     * Shows the overlay view for the length of the capture animation. The animation is started on
     * the main thread because captures can begin from camera callbacks.
     */
    protected void playCaptureAnimation() {
        final View captureAnimView = binding.captureAnimView;
        final Animation capture_img = AnimationUtils.loadAnimation(activity, R.anim.pdf_picture_camera_capture_anim);
        capture_img.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                captureAnimView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                captureAnimView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        MainThreadHandler.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                captureAnimView.clearAnimation();
                captureAnimView.startAnimation(capture_img);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                    }
                });
                valueAnimator.setDuration(100);
                valueAnimator.start();
            }
        });
    }

    /**
     * Called from onOpened. The texture buffer is sized to previewSize. The session declares both
     * the preview surface and the JPEG reader surface, because a still request may target only
     * surfaces the session was created with.
     */
    private void createCameraPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();

            Asserts.assertNotNull(texture);

            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());

            Surface previewSurface = new Surface(texture);
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureRequestBuilder.addTarget(previewSurface);

            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // The device may have been disconnected or failed while the session
                            // was being configured. In that case the session is not stored and no
                            // preview starts.
                            if (cameraDevice == null) {
                                return;
                            }

                            captureSession = session;
                            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                            previewRequest = captureRequestBuilder.build();
                            setRepeatingRequest(previewRequest);
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {

                        }
                    },
                    null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * quitSafely still delivers messages that are already due but drops future delayed posts, such
     * as the next 80 ms detection tick. join then waits for the thread to end, and the fields are
     * cleared only after the join succeeds.
     */
    private void stopBackgroundThread() {
        if (backgroundHandler == null) {
            return;
        }
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports closed when the session is missing, the closed flag is set, or the device is
     * missing.
     */
    private boolean isCameraClosed() {
        Logger2.d(TAG, "checkClosed closed: " + closed + "; mCaptureSession : " + captureSession + " mCameraDevice " + cameraDevice);
        return captureSession == null || closed || cameraDevice == null;
    }
}

/*
 * Controls the bottom bar of the crop screen by wiring the mode buttons and the cancel button of a
 * CropBaseBinding to one click listener that forwards to a ScanEditPresenter, and by attaching
 * touch listeners to the binding's crop view. The presenter is not passed to the constructor, so
 * setModel must be called before any button is clicked or updateModeSelection runs. showImage
 * displays data with cropping turned off and a fade-in, while updateImage turns cropping on and
 * skips null data.
 */
package pu.pdf.doc.picture.widgets;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import pu.pdf.doc.picture.binding.CropBaseBinding;
import pu.pdf.doc.picture.config.ScanEditPresenter;
import pu.pdf.doc.picture.utils.track.TrackUtils;
import pu.pdf.doc.picture.data.CropShape;
import pu.pdf.doc.picture.data.Point2;
import pdf.doc.picture.ui.ImageCropView;

/**
 * 扫描裁边的底部控制条
 *
 */
public class EditPanelController {
    private CropBaseBinding binding;
    private Activity activity;
    protected ScanEditPresenter model;
    protected ImageCropView cropView;

    public EditPanelController(Activity activity, CropBaseBinding binding) {
        this.activity = activity;
        this.binding = binding;
        bindListeners();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each mode button sets the presenter's mode to 2, 0 or -1 and then redraws the
            // selection from the presenter's stored mode rather than from the tapped view.
            if (v == binding.ivBWMode) {
                model.setMode(2);
                updateModeSelection();
            } else if (v == binding.ivEnhanceMode) {
                model.setMode(0);
                updateModeSelection();
            } else if (v == binding.ivOriginMode) {
                model.setMode(-1);
                updateModeSelection();
            } else if (v == binding.bottomBarCancle) {
                model.cancel();
            } else if (v == binding.bottomBarDone) {
                model.saveEdit();
            }
        }
    };

    private ImageCropView.TouchListener cropListener = new ImageCropView.TouchListener() {
        // Records whether the crop view reports an animation; the flag is cleared on release.
        private boolean isAnimating = false;

        @Override
        public void onTouchStateChanged(boolean animating) {
            isAnimating = animating;
        }

        @Override
        public void onTouchReleased() {
            if (isAnimating) {
                isAnimating = false;
            }
        }
    };

    /**
     * Makes sure the tracking action below is reported once per controller, on the first move that
     * gives a point.
     */
    private boolean firstTouch = true;

    private ImageCropView.FingerMoveListener touchListener = new ImageCropView.FingerMoveListener() {
        @Override
        public void onFingerMove(Point2 fp, MotionEvent event) {
            if (fp != null && firstTouch) {
                TrackUtils.trackAction(20);
                firstTouch = false;
            }
        }
    };

    public void bindListeners() {

        binding.ivOriginMode.setOnClickListener(clickListener);
        binding.ivBWMode.setOnClickListener(clickListener);
        binding.ivEnhanceMode.setOnClickListener(clickListener);

        binding.bottomBarCancle.setOnClickListener(clickListener);

        binding.cropView.setTouchListener(cropListener);

        binding.cropView.setOnFingerMoveListener(touchListener);
        // cropView is assigned only here, so showImage and updateImage rely on bindListeners
        // having run, which the constructor does.
        this.cropView = binding.cropView;
    }

    public void setModel(ScanEditPresenter model) {
        this.model = model;
    }

    public void showImage(CropShape data) {
        cropView.setCropEnabled(false);
        cropView.setData(data);
        // Fades the view in from fully transparent to opaque over 200 ms.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        cropView.startAnimation(animation);
    }

    public void updateImage(CropShape data) {
        // Null data is ignored, so the current image and crop state stay as they are.
        if (data == null) {
            return;
        }
        cropView.setCropEnabled(true);
        cropView.setData(data);
    }

    public void updateModeSelection() {
        // Exactly one of the three mode views is marked selected; a mode other than 2, 0 or -1
        // leaves the previous selection unchanged.
        int mode = model.getMode();
        switch (mode) {
            case 2:
                binding.ivBWMode.setSelected(true);
                binding.ivEnhanceMode.setSelected(false);
                binding.ivOriginMode.setSelected(false);
                break;
            case 0:
                binding.ivBWMode.setSelected(false);
                binding.ivEnhanceMode.setSelected(true);
                binding.ivOriginMode.setSelected(false);
                break;
            case -1:
                binding.ivBWMode.setSelected(false);
                binding.ivEnhanceMode.setSelected(false);
                binding.ivOriginMode.setSelected(true);
                break;
        }
    }
}

package pu.pdf.doc.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pu.pdf.doc.share.util.guide.GuideDialogHelper;

/**
 * Feature guide shown from the home screen: a picture of the feature (a still of its video, or
 * pictures shown in turn), the guide text, a button that opens the feature's tool and a close
 * button.
 */
public class GuideDialog extends Dialog {
    private static final long FLIP_INTERVAL = 1500L;

    private final String location;
    private final String guideType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String message;
    private GuideDialogHelper.GuideDialogListener callback;
    private int[] images = new int[0];
    private String videoPath;
    private String imageFolder;
    private String animFile;
    private int imageIndex;
    private ImageView imageView;

    public GuideDialog(Context context, String location, String guideType) {
        super(context);
        this.location = location;
        this.guideType = guideType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCallback(GuideDialogHelper.GuideDialogListener callback) {
        this.callback = callback;
    }

    /** The feature's video (an asset path); its placeholder picture is shown in the dialog. */
    public void setVideo(String assetPath, int placeholderRes) {
        this.videoPath = assetPath;
        this.images = new int[]{placeholderRes};
    }

    /** Asset folder of the animation's images. */
    public void setImageFolder(String folder) {
        this.imageFolder = folder;
    }

    /** Asset file of the animation. */
    public void setAnimFile(String file) {
        this.animFile = file;
    }

    /** Pictures shown in turn while the dialog is open. */
    public void setFlipImages(int... images) {
        this.images = images;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public void show() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        root.addView(imageView);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        Button action = new Button(context);
        action.setText(android.R.string.ok);
        action.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onGuideAction(() -> GuideDialogHelper.openToolDocument(guideType));
            }
        });
        root.addView(action);
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCloseClick();
            }
        });
        root.addView(close);
        setContentView(root);
        imageIndex = 0;
        showImage();
        super.show();
    }

    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    private void showImage() {
        if (images.length == 0) {
            return;
        }
        imageView.setImageResource(images[imageIndex % images.length]);
        if (images.length > 1) {
            handler.postDelayed(() -> {
                imageIndex++;
                showImage();
            }, FLIP_INTERVAL);
        }
    }
}

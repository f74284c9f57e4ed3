/*
 * Holds public final references to the 15 views of the camera layout, set once by the constructor
 * from whatever the concrete binding passes in. Callers read these fields to reach the views
 * without looking them up by id.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pdf.doc.picture.ui.AutoFitTextureView;
import pdf.doc.picture.ui.QuadCover;
import pdf.doc.picture.ui.RoundImageView;
import pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView;

public abstract class CameraBaseBinding extends ViewDataBinding {
    public final TextView cameraBottomBarDone;
    public final ImageView cameraBottomBarSelectPic;
    public final ImageView cameraBottomBarTakePicture;
    public final TextView cameraBottomBarThumbNum;
    public final KSRippleImageView cameraTopAutoRec;
    public final TextView cameraTopCancel;
    public final KSRippleImageView cameraTopFlash;
    public final ImageView captureAnimView;
    public final QuadCover edges;
    public final KSRippleImageView loading;
    public final RelativeLayout cameraBottomBarContainer;
    public final RoundImageView cameraBottomBarPictures;
    public final FrameLayout cameraPreviewContent;
    public final AutoFitTextureView cameraTextureView;
    public final LinearLayout cameraTopBarContainer;

    /**
     * Parameters are positional, and their order differs from the field declaration order, so a
     * subclass must pass views in exactly this sequence. Three ImageView, three TextView and three
     * KSRippleImageView parameters share a type each, so a swap among them compiles and only
     * misplaces the view. _localFieldCount goes straight to ViewDataBinding as the number of
     * observable fields it tracks.
     */
    protected CameraBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RelativeLayout cameraBottomBarContainer, TextView cameraBottomBarDone,
                                RoundImageView cameraBottomBarPictures, ImageView cameraBottomBarSelectPic,
                                ImageView cameraBottomBarTakePicture, TextView cameraBottomBarThumbNum, FrameLayout cameraPreviewContent,
                                AutoFitTextureView cameraTextureView, KSRippleImageView cameraTopAutoRec, LinearLayout cameraTopBarContainer,
                                TextView cameraTopCancel, KSRippleImageView cameraTopFlash, ImageView captureAnimView,
                                QuadCover edges, KSRippleImageView loading) {
        // The superclass receives the root and the field count first; the view fields below are
        // assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraBottomBarContainer = cameraBottomBarContainer;
        this.cameraBottomBarDone = cameraBottomBarDone;
        this.cameraBottomBarPictures = cameraBottomBarPictures;
        this.cameraBottomBarSelectPic = cameraBottomBarSelectPic;
        this.cameraBottomBarTakePicture = cameraBottomBarTakePicture;
        this.cameraBottomBarThumbNum = cameraBottomBarThumbNum;
        this.cameraPreviewContent = cameraPreviewContent;
        this.cameraTextureView = cameraTextureView;
        this.cameraTopAutoRec = cameraTopAutoRec;
        this.cameraTopBarContainer = cameraTopBarContainer;
        this.cameraTopCancel = cameraTopCancel;
        this.cameraTopFlash = cameraTopFlash;
        this.captureAnimView = captureAnimView;
        this.edges = edges;
        this.loading = loading;
    }

}

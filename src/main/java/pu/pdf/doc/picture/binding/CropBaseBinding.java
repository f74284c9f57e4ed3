/*
 * Exposes the 14 views of the crop layout as public final fields, filled once by a subclass
 * constructor. The class adds nothing to ViewDataBinding beyond storing these references.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pdf.doc.picture.ui.ImageCropView;

public abstract class CropBaseBinding extends ViewDataBinding {
    public final TextView bottomBarCancle;
    public final FrameLayout bottomBarContainer;
    public final TextView bottomBarDone;
    public final ImageCropView cropView;
    public final ImageView ivBWMode;
    public final ImageView ivEnhanceMode;
    public final ImageView ivOriginMode;
    public final LinearLayout llParent;
    public final FrameLayout topBarContainer;
    public final RelativeLayout editBWMode;
    public final RelativeLayout editOriginMode;
    public final RelativeLayout rlEnhanceMode;
    public final TextView topBarCancle;
    public final TextView topBarConfim;

    /**
     * Views arrive by position in this parameter order, which is neither the field order nor the
     * slot order used by the subclass. Four parameters are TextView, three RelativeLayout, three
     * ImageView and two FrameLayout, so a mix-up within one type compiles and hands callers the
     * wrong view. _localFieldCount is forwarded unchanged to ViewDataBinding.
     */
    protected CropBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView bottomBarCancle, FrameLayout bottomBarContainer, TextView bottomBarDone,
                              ImageCropView cropView, RelativeLayout editBWMode, RelativeLayout editOriginMode,
                              ImageView ivBWMode, ImageView ivEnhanceMode, ImageView ivOriginMode,
                              LinearLayout llParent, RelativeLayout rlEnhanceMode, TextView topBarCancle,
                              TextView topBarConfim, FrameLayout topBarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBarCancle = bottomBarCancle;
        this.bottomBarContainer = bottomBarContainer;
        this.bottomBarDone = bottomBarDone;
        this.cropView = cropView;
        this.editBWMode = editBWMode;
        this.editOriginMode = editOriginMode;
        this.ivBWMode = ivBWMode;
        this.ivEnhanceMode = ivEnhanceMode;
        this.ivOriginMode = ivOriginMode;
        this.llParent = llParent;
        this.rlEnhanceMode = rlEnhanceMode;
        this.topBarCancle = topBarCancle;
        this.topBarConfim = topBarConfim;
        this.topBarContainer = topBarContainer;
    }
}

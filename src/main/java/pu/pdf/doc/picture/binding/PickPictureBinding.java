package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * The picture host screen: a fragment container and a loading overlay with its animated image.
 */
public abstract class PickPictureBinding extends ViewDataBinding {
    public final FrameLayout loadingContainer;
    public final ImageView loadingView;

    protected PickPictureBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout loadingContainer,
            ImageView loadingView) {
        super(bindingComponent, root, localFieldCount);
        this.loadingContainer = loadingContainer;
        this.loadingView = loadingView;
    }
}

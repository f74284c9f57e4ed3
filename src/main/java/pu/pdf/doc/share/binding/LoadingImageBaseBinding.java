/*
 * Holds a loading image and a progress bar. A subclass sets each once through the constructor,
 * loading image first, and callers read them directly.
 */
package pu.pdf.doc.share.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingImageBaseBinding extends ViewDataBinding {

    public final ImageView loadingImage;
    public final ProgressBar progressBar;

    protected LoadingImageBaseBinding(Object component, View root, int localFieldCount
            , ImageView loadingImage, ProgressBar progressBar) {
        super(component, root, localFieldCount);
        this.loadingImage = loadingImage;
        this.progressBar = progressBar;
    }// constructor

}// class

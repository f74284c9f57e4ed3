package pu.pdf.doc.share.image.decode;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Size an image should be decoded at for an ImageView: the view's laid-out size, else the size
 * from its layout params, else its max size, else the screen size. Null views give 0.
 */
public class ImageSizeUtils {

    public static int getImageWidth(ImageView view) {
        if (view == null) {
            return 0;
        }
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.width > 0) {
            return params.width;
        }
        if (view.getMaxWidth() > 0 && view.getMaxWidth() < Integer.MAX_VALUE) {
            return view.getMaxWidth();
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getImageHeight(ImageView view) {
        if (view == null) {
            return 0;
        }
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            return params.height;
        }
        if (view.getMaxHeight() > 0 && view.getMaxHeight() < Integer.MAX_VALUE) {
            return view.getMaxHeight();
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** The decode width of the view (the request's first size bound). */
    public static int getViewPosition(ImageView view) {
        return getImageWidth(view);
    }

    /** The decode height of the view (the request's second size bound). */
    public static int getViewId(ImageView view) {
        return getImageHeight(view);
    }
}

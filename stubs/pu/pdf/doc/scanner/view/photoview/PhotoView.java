package pu.pdf.doc.scanner.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the bundled PhotoView library (a zoomable ImageView; not served by any registry).
 * Only the members the scanner and picture screens call: it shows its image like an ImageView and
 * keeps the zoomable switch.
 */
public class PhotoView extends ImageView {
    private boolean zoomable = true;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }
}

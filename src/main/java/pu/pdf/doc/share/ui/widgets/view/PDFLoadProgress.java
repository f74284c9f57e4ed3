package pu.pdf.doc.share.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate loading indicator shown while a document or resource loads.
 */
public class PDFLoadProgress extends ProgressBar {

    public PDFLoadProgress(Context context) {
        this(context, null);
    }

    public PDFLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}

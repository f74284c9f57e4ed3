/*
 * Base binding that holds three text views and a progress bar. A subclass passes in the mapped
 * views and its local field count, and callers use the public final fields directly.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressTextBinding extends ViewDataBinding {


    public final TextView mFirstText;
    public final TextView mSecondText;
    public final TextView mThirdText;
    public final ProgressBar mProgress;
    protected ProgressTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView firstText, TextView secondText, TextView thirdText,
                                  ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mFirstText = firstText;
        this.mSecondText = secondText;
        this.mThirdText = thirdText;
        this.mProgress = progress;
    }

}

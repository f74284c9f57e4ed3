/*
 * Abstract base for a layout binding that exposes a LinearLayout named llSaveFile and three text
 * views: saveTitle, saveContent and tvLeave. The subclass supplies them in constructor order,
 * which starts with the layout and puts content before title.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SaveFileBinding extends ViewDataBinding {
    public final LinearLayout llSaveFile;
    public final TextView saveContent;
    public final TextView saveTitle;
    public final TextView tvLeave;

    protected SaveFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llSaveFile, TextView saveContent, TextView saveTitle, TextView tvLeave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llSaveFile = llSaveFile;
        this.saveContent = saveContent;
        this.saveTitle = saveTitle;
        this.tvLeave = tvLeave;
    }

}

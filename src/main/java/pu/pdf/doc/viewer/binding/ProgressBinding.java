/*
 * Abstract data-binding base that exposes a progress layout's progress bar and three text labels
 * as final fields; it declares no view-model variable, so a subclass only supplies the views
 * through the constructor.
 */
package pu.pdf.doc.viewer.binding;

public abstract class ProgressBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.TextView tvLabelOne;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar pbProgress;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvLabelTwo;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvLabelThree;

    /**
     * Each view is stored as given, while the superclass keeps the binding component, root and
     * observed-field count.
     */
    protected ProgressBinding(Object _bindingComponent, @androidx.annotation.NonNull android.view.View _root, int _localFieldCount, android.widget.TextView tvLabelOne, android.widget.ProgressBar pbProgress, android.widget.TextView tvLabelTwo, android.widget.TextView tvLabelThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLabelOne = tvLabelOne;
        this.pbProgress = pbProgress;
        this.tvLabelTwo = tvLabelTwo;
        this.tvLabelThree = tvLabelThree;
    }

}

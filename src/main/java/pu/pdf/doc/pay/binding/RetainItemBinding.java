/*
 * Holds the row layout, icon and name views of one retain tile, plus the RetainItemInfo bound to
 * it. PdfPayMemberRetainDialogItemBinding implements setData: it stores the info and schedules the
 * pass that copies it into these views.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.pay.model.RetainItemInfo;

/**
 * One privilege tile of the retain dialog: icon, background and name from the bound RetainItemInfo.
 */
public abstract class RetainItemBinding extends ViewDataBinding {
    public final LinearLayout llRetain;
    public final ImageView ivRetain;
    public final TextView tvRetain;
    /**
     * Null until setData runs; it is written by the subclass's setData and read by that subclass's
     * binding pass.
     */
    protected RetainItemInfo data;

    protected RetainItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llRetain, ImageView ivRetain, TextView tvRetain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llRetain = llRetain;
        this.ivRetain = ivRetain;
        this.tvRetain = tvRetain;
    }

    public abstract void setData(RetainItemInfo data);

    /**
     * Returns the last value given to setData, or null if none has been given.
     */
    public RetainItemInfo getData() {
        return data;
    }
}

/*
 * Abstract base for a dialog layout binding holding eight views: a CountDownView and the
 * LinearLayout named llCountDownTime, a RecyclerView, and text views for the title, the cancel tip
 * and the limit time plus tvTry and tvNoTry. A subclass supplies every view through the
 * constructor, and the fields stay fixed afterwards.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.pay.view.widget.CountDownView;

public abstract class RetainDialogBinding extends ViewDataBinding {
    public final CountDownView cdTimeView;
    public final LinearLayout llCountDownTime;
    public final RecyclerView rvImg;
    public final TextView tvCancelTip;
    public final TextView tvLimitTime;
    public final TextView tvNoTry;
    public final TextView tvRetainTitle;
    public final TextView tvTry;

    protected RetainDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CountDownView cdTimeView, LinearLayout llCountDownTime, RecyclerView rvImg,
            TextView tvCancelTip, TextView tvLimitTime, TextView tvNoTry, TextView tvRetainTitle,
            TextView tvTry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cdTimeView = cdTimeView;
        this.llCountDownTime = llCountDownTime;
        this.rvImg = rvImg;
        this.tvCancelTip = tvCancelTip;
        this.tvLimitTime = tvLimitTime;
        this.tvNoTry = tvNoTry;
        this.tvRetainTitle = tvRetainTitle;
        this.tvTry = tvTry;
    }

}

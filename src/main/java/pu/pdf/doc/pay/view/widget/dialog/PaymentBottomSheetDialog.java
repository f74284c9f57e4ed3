/*
 * Shows a bottom sheet with two payment options and reports the tapped option to a registered
 * listener. onCreateView inflates the layout, retains the instance and binds both option views to
 * this class's onClick. onStart then configures the enclosing sheet behavior. A click forwards to
 * the listener, if one is set, and then dismisses the sheet.
 */
package pu.pdf.doc.pay.view.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import pu.pdf.doc.pay.R;

public class PaymentBottomSheetDialog extends BottomSheetDialogFragment
        implements View.OnClickListener {

    /**
     * Assigned in onStart from the view's parent, which exists only once the dialog has attached
     * the inflated layout.
     */
    private BottomSheetBehavior<View> behavior;
    private View rootView;
    /**
     * May stay null; clicks still dismiss the sheet without reporting a choice.
     */
    private PaymentDialogListener listener;

    private void bindClickListeners() {
        rootView.findViewById(R.id.tv_pay_tm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_google).setOnClickListener(this);
    }

    public void setListener(PaymentDialogListener dialogListener) {
        listener = dialogListener;
    }

    // Closes the sheet only while it is still attached to a fragment manager.
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
            super.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            int viewId = view.getId();
            if (viewId == R.id.tv_google) {
                listener.onGoogleSelected();
            } else if (viewId == R.id.tv_pay_tm) {
                listener.onPayTmSelected();
            }
        }
        // Runs for every click, so the sheet closes whether or not a listener handled the choice.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.payment_dialog_bottom_layout, container, false);
        // Keeps this fragment instance, including its listener, across configuration changes.
        setRetainInstance(true);
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        behavior = BottomSheetBehavior.from((View) rootView.getParent());
        // 3: expanded state
        behavior.setState(3);
        // Without fit-to-contents, the sheet can settle at the peek height set below instead of
        // snapping to the content size.
        behavior.setFitToContents(false);
        ((View) rootView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        behavior.setHideable(true);
        // Zero for both specs is MeasureSpec.UNSPECIFIED, so the measured height is the content's
        // natural height, which then becomes the peek height.
        rootView.measure(0, 0);
        behavior.setPeekHeight(rootView.getMeasuredHeight());
        super.onStart();
    }
}

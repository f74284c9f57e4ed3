/*
 * Shows a two-option privacy dialog with a transparent background: the first text rejects and the
 * second accepts. The choice goes to the PrivacyListener given at construction.
 */
package pu.pdf.doc.share.gdpr.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.share.binding.TwoTextBinding;

public class PrivacySelectDialog extends BindingDialog<TwoTextBinding> {

    /**
     * Each click calls this listener without a null check.
     */
    private PrivacyListener listener;

    public PrivacySelectDialog(Context context, PrivacyListener listener) {
        super(context, R.style.PDFCommonDialogStyle);
        //noinspection ConstantConditions
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
    }

    private void onRejectClicked(View v) {
        listener.onReject();
    }

    private void onAcceptClicked(View v) {
        listener.onAccept();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_select_dialog;
    }

    /**
     * Neither handler dismisses the dialog, so closing it after a choice is left to the listener.
     */
    @Override
    protected void initViews() {
        binding.firstText.setOnClickListener(this::onRejectClicked);
        binding.secondText.setOnClickListener(this::onAcceptClicked);
    }
}

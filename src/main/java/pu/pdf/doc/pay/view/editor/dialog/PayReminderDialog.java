/*
 * Builds the premium reminder on the file-save layout. The save row (llSaveFile) starts payment
 * through the ActionListener. The leave text saves without premium through the SaveListener and
 * appears only when allowSave was passed in. Both handlers dismiss first and then call their
 * listener, which may be unset.
 */
package pu.pdf.doc.pay.view.editor.dialog;

import android.app.Activity;
import android.view.View;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.SaveFileBinding;
import pu.pdf.doc.share.dialog.BindingDialog;

/**
 * Reminds the user that the edit needs premium: the main action opens the pay page (action
 * listener); with save allowed, a second action saves without it (save listener). Each action
 * closes the dialog.
 */
public class PayReminderDialog extends BindingDialog<SaveFileBinding> {

    public interface ActionListener {
        void onAction();
    }

    private final boolean allowSave;
    private ActionListener actionListener;
    private SaveListener saveListener;

    public PayReminderDialog(Activity activity, boolean allowSave) {
        super(activity, R.style.BaseDialogStyle);
        this.allowSave = allowSave;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_file_save_layout;
    }

    @Override
    protected void initViews() {
        binding.saveTitle.setText(R.string.pdf_pay_member_subscribe_save_description);
        binding.llSaveFile.setOnClickListener(this::onPayClick);
        // When save is not allowed the leave text is gone, so the pay row is the only action on
        // the dialog.
        binding.tvLeave.setVisibility(allowSave ? View.VISIBLE : View.GONE);
        binding.tvLeave.setOnClickListener(this::onSaveClick);
    }

    private void onPayClick(View view) {
        dismiss();
        // Read at click time, so a listener set after the dialog opened still takes effect. With
        // none set, the click only closes the dialog.
        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    private void onSaveClick(View view) {
        dismiss();
        if (saveListener != null) {
            saveListener.onSave();
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }
}

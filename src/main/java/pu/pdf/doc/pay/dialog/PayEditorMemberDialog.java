/*
 * Shows the editor membership dialog with one confirm button. A tap passes the tapped view and the
 * dialog itself to the confirm listener, if one is set, and only then dismisses. The listener
 * therefore runs while the dialog is still showing.
 */
package pu.pdf.doc.pay.dialog;

import android.content.Context;
import android.view.View;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.MemberBinding;
import pu.pdf.doc.share.dialog.BindingDialog;

public class PayEditorMemberDialog extends BindingDialog<MemberBinding> {
   private OnConfirmClickListener listener;
   public PayEditorMemberDialog(Context context) {
      super(context, R.style.ActionCommentDialogStyle);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.dialog_pay_editor_pdf_member_layout;
   }

   @Override
   protected void initViews() {
      binding.confirmButton.setOnClickListener(this::onConfirmClick);
   }

   private void onConfirmClick(View view) {
      if (listener != null) {
         listener.onConfirm(view, this);
      }
      dismiss();
   }

   public void setListener(OnConfirmClickListener listener) {
      this.listener = listener;
   }

   /**
    * Receives the dialog as well as the view, so a handler can act on it before it closes.
    */
   public interface OnConfirmClickListener {
      void onConfirm(View view, PayEditorMemberDialog dialog);
   }

}

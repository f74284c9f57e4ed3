/*
 * Shows a dialog from its layout in which the only wired view, tvRating, closes it. Every
 * dismissal, whether from that tap or from any other caller, first closes the window. It then
 * tells the editor callback through onCancel2 and the result listener, so each close reaches both
 * when they are set. The payment config and the source string are kept through setters.
 */
package pu.pdf.doc.pay.dialog;

import android.app.Activity;
import android.view.View;

import java.lang.ref.SoftReference;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.RatingBinding;
import pu.pdf.doc.pay.model.PayStyleConfig;
import pu.pdf.doc.pay.view.editor.callback.EditorCallback;
import pu.pdf.doc.share.dialog.BindingDialog;

public class FreeMemberDialog extends BindingDialog<RatingBinding> {
   private EditorCallback listener;
   /**
    * A soft reference, so this field on its own does not stop the activity from being collected.
    */
   private SoftReference<Activity> activityRef;

   public FreeMemberDialog(Activity activity) {
      super(activity, R.style.PdfMemberFreeDialog);
      this.activityRef = new SoftReference<>(activity);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.dialog_google_play_premission_layout;
   }

   @Override
   protected void initViews() {
      binding.tvRating.setOnClickListener(this::onCloseClick);
   }

   private void onCloseClick(View view) {
      dismiss();
   }

   public void setListener(EditorCallback listener) {
      this.listener = listener;
   }

   /**
    * Told once the dialog closes whether it ended in a membership; closing it is not one.
    */
   public interface ResultListener {
      void onResult(boolean success);
   }

   private ResultListener resultListener;
   private PayStyleConfig info;
   private String source;

   public void setResultListener(ResultListener resultListener) {
      this.resultListener = resultListener;
   }

   public void setInfo(PayStyleConfig info) {
      this.info = info;
   }

   public void setSource(String source) {
      this.source = source;
   }

   /**
    * The result listener gets false here on every path, whatever closed the dialog, and each
    * listener runs only after the base dismiss and only if set.
    */
   @Override
   public void dismiss() {
      super.dismiss();
         if (listener !=null){
            listener.onCancel2();
         }
         if (resultListener != null) {
            resultListener.onResult(false);
         }
   }
}

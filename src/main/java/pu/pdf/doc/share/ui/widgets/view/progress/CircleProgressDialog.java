/*
 * Shows a progress layout in a dialog and decides what the back key does. The builder sets the
 * initial cancelable flag, initViews applies it to the dialog, and updateCancelable changes it
 * later. setCancelListener registers a callback and controls whether back may cancel even when the
 * dialog is not cancelable.
 */
package pu.pdf.doc.share.ui.widgets.view.progress;

import android.content.Context;
import android.view.KeyEvent;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.dialog.BindingDialog;

public class CircleProgressDialog extends BindingDialog {

    private CancelListener cancelListener;

    private boolean cancelable, cancelOnBack;

    public CircleProgressDialog(Context context, Builder builder) {
        super(context, R.style.ProgressDialogStyle);
        this.cancelable = builder.cancelable;
        this.cancelOnBack = builder.cancelOnBack;
        setupKeyListener();
    }

    public void updateCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        this.setCancelable(cancelable);
        this.cancelable = cancelable;
    }


    public void setCancelListener(CancelListener cancelListener, boolean cancelOnBack) {
        this.cancelOnBack = cancelOnBack;
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onCancel();
    }

    private void setupKeyListener() {
        this.setOnKeyListener((dialog, keyCode, event) -> {
            // When either flag is set, back runs the listener and dismisses the dialog. Returning
            // false still lets the dialog's own back handling run.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!cancelable && !cancelOnBack) {
                    return true; // Swallow the back press
                }
                // Without a listener nothing is dismissed here, and the default handling then
                // cancels only if the dialog is cancelable.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                    dismiss();
                }
            }
            return false;
        });
    }

     public static final class Builder {
        private boolean cancelable = false;
        /**
         * The builder has no setter for this flag, so a built dialog starts with back-cancel off
         * until setCancelListener changes it.
         */
        private boolean cancelOnBack = false;
        private Context context;

        public CircleProgressDialog build() {
            // The builder passes whatever context was set, or null if setContext was never called.
            return new CircleProgressDialog(context, this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

         public Builder setContext(Context context) {
             this.context = context;
             return this;
         }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.circle_progress_layout;
    }

    @Override
    protected void initViews() {
        setCancelable(cancelable);
    }
}

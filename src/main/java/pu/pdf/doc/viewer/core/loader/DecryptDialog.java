/*
 * Shows a non-cancelable password prompt for an encrypted document and routes its buttons and the
 * back key to a DecryptHandler.DecryptListener. initViews wires the eye icon to flip
 * passwordVisible and swap the input's transformation method. It also adds a TextWatcher that
 * enables the confirm button only while the field has text. show focuses the field and raises the
 * soft keyboard after a delay, and dismiss hides it again. Confirm, cancel and back only notify
 * the listener, so closing the dialog is left to its owner, such as DecryptHandler.dismissDialog.
 */
package pu.pdf.doc.viewer.core.loader;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.core.content.ContextCompat;

import pu.pdf.doc.share.dialog.BindingDialog;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.DecryptDialogBaseBinding;

public class DecryptDialog extends BindingDialog<DecryptDialogBaseBinding> {
    /**
     * Starts false, matching the updatePasswordVisibility(false) call in initViews, so the field
     * begins masked.
     */
    private boolean passwordVisible = false;
    private DecryptHandler.DecryptListener callback;

    public DecryptDialog(Context context, DecryptHandler.DecryptListener listener) {
        super(context, R.style.ActionCommentDialogStyle);
        callback = listener;
    }

    private void onToggleVisibility(View view) {
        // The assignment inside the call flips the flag first and passes the new value, so each
        // tap alternates between masked and plain text.
        updatePasswordVisibility(passwordVisible = !passwordVisible);
    }

    private void updatePasswordVisibility(boolean visible) {
        // HideReturnsTransformationMethod shows characters as typed, while
        // PasswordTransformationMethod masks them; the icon on the next line is swapped to match.
        binding.inputPassword.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        binding.readerIcon.setImageDrawable(ContextCompat.getDrawable(cn.norvavio.base.AppContext.getContext(), visible ? R.drawable.save_icon_password_display_black : R.drawable.save_icon_password_hide_black));
        Spannable spannableText = binding.inputPassword.getText();
        
        // keep the cursor at the end of the input
        if (null != spannableText) {
            Selection.setSelection(spannableText, spannableText.length());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.decrypt_dialog_layout;
    }

    @Override
    protected void initViews() {
        // Outside touches and the framework's back handling cannot close the dialog; back is
        // handled by onBackPressed instead.
        setCancelable(false);
        // Sets the masked state and its icon before any tap.
        updatePasswordVisibility(false);
        binding.readerIcon.setOnClickListener(v -> onToggleVisibility(v));
        binding.cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        callback.onCancel();
                    }
                });
        binding.confirmButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // Sends the text exactly as typed, spaces included, and leaves the dialog
                        // open.
                        callback.onPasswordSubmitted(binding.inputPassword.getText().toString());
                    }
                });

        binding.inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field disables the button and dims its text colour, and any character
                // re-enables it; because this runs on every edit, deleting back to empty disables
                // it again.
                if (s.length() > 0) {
                    binding.confirmButton.setEnabled(true);
                    binding.confirmButton.setClickable(true);
                    binding.confirmButton.setTextColor(getContext().getResources().getColor(R.color.public_alert_positive_text_color));
                } else {
                    binding.confirmButton.setEnabled(false);
                    binding.confirmButton.setClickable(false);
                    binding.confirmButton.setTextColor(getContext().getResources().getColor(R.color.color_alpha_20_back));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * DecryptHandler calls this right after show().
     */
    public void setMessage(String msg) {
        binding.decryptContent.setText(msg);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hides the keyboard that was tied to the password field once the window is gone.
        SoftKeyboardUtil.hideKeyboard(binding.inputPassword);
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, back does not close the dialog; it only reports a cancel, or
        // does nothing when no listener was given.
        if (null != callback) {
            callback.onCancel();
        }
    }

    @Override
    public void show() {
        super.show();
        binding.inputPassword.setFocusable(true);
        // The keyboard request is posted 500 ms after the dialog is shown, so it runs after the
        // window has appeared.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showKeyboard(binding.inputPassword);
            }
        },500L);
    }
}

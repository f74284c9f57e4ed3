/*
 * Lets the user set or change a document's reading and editing passwords. initBar wires up the
 * view model, configures the fields and attaches listeners. The confirm button runs
 * submitPassword, which first authenticates the old password against the open PDFDocument when one
 * is required, and then calls validatePasswords to check that each new password matches its
 * confirmation. When the checks pass, a progress indicator shows, the save runs on the IO pool
 * through DocumentManager.saveAs, and finishAfterSave closes the screen on the main thread. The
 * visibility flags and skipSave are fields shared between the listeners and these checks.
 */
package pu.pdf.doc.viewer.reader.password;

import android.content.Context;
import android.graphics.Rect;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.NullableChain;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PageRenderException;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Objects;

import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import app.pdf.doc.share.util.ViewShakeAnimator;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.PasswordSettingsBinding;
import pu.pdf.doc.viewer.common.progress.ProgressHelper;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.geometry.ReadEditMode;
import pu.pdf.doc.viewer.ui.StyledBarFragment;

@Route(path = "/viewer/SetPasswordFragment")
public class SetPasswordFragment extends StyledBarFragment<PasswordSettingsBinding> {

    /**
     * Created in initBar and handed to the binding as presenter, so its back handler is reachable
     * from the layout.
     */
    private PasswordViewModel viewModel;
    /**
     * Plain-text state for the new reading-password pair; it is flipped only when the icon is not
     * in its clear-field form, and reapplied on focus loss.
     */
    private boolean newPasswordVisible = false;
    /**
     * Drives the editing-password pair: seeEditIcon, inputEditPassword and inputEditPasswordTwo.
     */
    private boolean confirmPasswordVisible = false;
    /**
     * Plain-text state for the single old-password field.
     */
    private boolean oldPasswordVisible = false;
    /**
     * Decided once in setupViews; when false, submitPassword skips authentication and goes
     * straight to validatePasswords.
     */
    private boolean hasOldPassword = false;
    /**
     * Kept so scrollFocusedIntoView removes its listener from the same observer it was added to.
     */
    private ViewTreeObserver layoutObserver;
    /**
     * Set by validatePasswords when either pair mismatches and reset there before returning, so
     * each confirm starts with it false.
     */
    private boolean skipSave = false;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_set_password_fragment;
    }

    @Override
    protected View getTopBar() {
        return binding.toolbar;
    }

    @Override
    protected void unregisterBarListener() {
        super.unregisterBarListener();
    }

    @Override
    protected void initBar(View view) {
        // setupViews runs before setupListeners so the initial icons and transformations are in
        // place before any tap or focus change.
        viewModel = ViewModelProviders.of(this).get(PasswordViewModel.class);
        getBinding().setPresenter(viewModel);
        setupViews();
        setupListeners();
    }

    private void setupViews() {
        // Registers a one-time layout pass that scrolls the encrypt container so the focused field
        // is not left below the visible area.
        observeLayoutChanges(binding.llEncrypt);
        // Only a document opened with a password asks for the old one; an unencrypted one (and an
        // encrypted one with an empty owner password) skips the old-password check.
        hasOldPassword = DocumentManager.getInstance().isEncrypted() &&
                !TextUtils.isEmpty(DocumentManager.getInstance().getOwnerPassword());
        // When an old password is needed, its field is shown and the banner row is hidden;
        // otherwise the row gets a PasswordSettingItem banner.
        binding.oldPasswordLayout.setVisibility(hasOldPassword ? View.VISIBLE : View.GONE);
        binding.pdfTitleBar.setVisibility(hasOldPassword ? View.GONE : View.VISIBLE);
        if (!hasOldPassword) {
            PasswordSettingItem.create(binding.pdfTitleBar);
        }
        setupOldPasswordHint();
        // Both pairs start masked because their visibility flags start false.
        applyPasswordVisibility(binding.seeReaderIcon, binding.inputReaderPassword, binding.inputReaderPasswordTwo, newPasswordVisible);
        applyPasswordVisibility(binding.seeEditIcon, binding.inputEditPassword, binding.inputEditPasswordTwo, confirmPasswordVisible);
    }

    /**
     * Sets one toggle icon and the transformation of a password field and its confirmation
     * together, so both fields of a pair show or hide as one. It then moves each cursor to the end
     * of its text, skipping a null Editable.
     */
    private void applyPasswordVisibility(AppCompatImageView toggleView,
                                         AppCompatEditText primaryInput,
                                         AppCompatEditText confirmInput,
                                         boolean visible) {
        Context context = AppContext.getContext();
        toggleView.setImageDrawable(ContextCompat.getDrawable(context,
                visible ? R.drawable.save_icon_password_display_black : R.drawable.save_icon_password_hide_black));
        primaryInput.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        confirmInput.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        Spannable text = primaryInput.getText();
        if (text != null) {
            Selection.setSelection(text, text.length());
        }
        Spannable confirmText = confirmInput.getText();
        if (confirmText != null) {
            Selection.setSelection(confirmText, confirmText.length());
        }
    }

    /**
     * Single-field form of applyPasswordVisibility, used for the old-password field.
     */
    private void applySingleVisibility(AppCompatImageView toggleView,
                                       AppCompatEditText primaryInput,
                                       boolean visible) {
        Context context = AppContext.getContext();
        toggleView.setImageDrawable(ContextCompat.getDrawable(context,
                visible ? R.drawable.save_icon_password_display_black : R.drawable.save_icon_password_hide_black));
        primaryInput.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        Spannable text = primaryInput.getText();
        if (text != null) {
            Selection.setSelection(text, text.length());
        }
    }

    /**
     * Each toggle icon doubles as a clear button: focus listeners swap in the delete drawable
     * while its field is focused, and the onToggle handlers compare drawables to decide whether a
     * tap clears the text or flips visibility.
     */
    private void setupListeners() {
        binding.tvConfirm.setOnClickListener(v -> onConfirmClicked(v));
        binding.seeReaderIcon.setOnClickListener(v -> onToggleNewPassword(v));
        binding.seeEditIcon.setOnClickListener(v -> onToggleConfirmPassword(v));
        binding.oldStatus.setOnClickListener(v -> onToggleOldPassword(v));
        binding.confirmEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.inputReaderPasswordTwo.setText("");
            }
        });

        // The confirm icons appear only while their confirmation field has focus, and tapping one
        // empties that field.
        binding.confirmReadingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.inputReaderPasswordTwo.setText("");
            }
        });
        binding.confirmEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.inputEditPasswordTwo.setText("");
            }
        });

        // Gaining focus clears any old-password error styling and turns the icon into a clear
        // button. Losing focus restores the eye icon that matches oldPasswordVisible without
        // changing the transformation.
        binding.inputOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    binding.oldStatus.setImageDrawable(ContextCompat.getDrawable(AppContext.getContext(), oldPasswordVisible ? R.drawable.save_icon_password_display_black : R.drawable.save_icon_password_hide_black));
                } else {
                    updateOldPasswordState(true);
                    binding.oldStatus.setImageDrawable(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.scan_icon_del));
                }
            }
        });

        // Same swap for the reading pair; on focus loss, applyPasswordVisibility also restores the
        // icon and reapplies the current transformation to both fields.
        binding.inputReaderPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    applyPasswordVisibility(binding.seeReaderIcon, binding.inputReaderPassword, binding.inputReaderPasswordTwo, newPasswordVisible);
                } else {
                    binding.seeReaderIcon.setImageDrawable(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.scan_icon_del));
                }
            }
        });

        binding.inputEditPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    applyPasswordVisibility(binding.seeEditIcon, binding.inputEditPassword, binding.inputEditPasswordTwo, confirmPasswordVisible);
                } else {
                    binding.seeEditIcon.setImageDrawable(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.scan_icon_del));
                }
            }
        });

        // Only the focused confirmation field shows its clear icon; the icon is hidden again on
        // focus loss.
        binding.inputReaderPasswordTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.confirmReadingIcon.setVisibility(View.VISIBLE);
                    binding.confirmReadingIcon.setImageDrawable(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.scan_icon_del));
                } else {
                    binding.confirmReadingIcon.setVisibility(View.GONE);
                }
            }
        });

        binding.inputEditPasswordTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.confirmEditIcon.setVisibility(View.VISIBLE);
                    binding.confirmEditIcon.setImageDrawable(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.scan_icon_del));
                } else {
                    binding.confirmEditIcon.setVisibility(View.GONE);
                }

            }
        });
    }

    private void onConfirmClicked(View v) {
        submitPassword();
    }

    /**
     * Decides by drawable: if seeReaderIcon holds the delete drawable (set while the field is
     * focused), the tap empties the field and leaves newPasswordVisible unchanged. Otherwise it
     * flips the flag and reapplies it to the pair. getConstantState compares the drawables' shared
     * source, because getDrawable returns a new instance on each call.
     */
    private void onToggleNewPassword(View v) {
        if (binding.seeReaderIcon.getDrawable().getConstantState().equals(Objects.requireNonNull(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.scan_icon_del)).getConstantState())) {
            binding.inputReaderPassword.setText("");
            return;
        }
        newPasswordVisible = !newPasswordVisible;
        applyPasswordVisibility(binding.seeReaderIcon, binding.inputReaderPassword, binding.inputReaderPasswordTwo, newPasswordVisible);
    }

    /**
     * Same decision as onToggleNewPassword for the editing pair; a tap in clear form empties only
     * inputEditPassword, not its confirmation.
     */
    private void onToggleConfirmPassword(View v) {
        if (binding.seeEditIcon.getDrawable().getConstantState().equals(Objects.requireNonNull(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.scan_icon_del)).getConstantState())) {
            binding.inputEditPassword.setText("");
            return;
        }
        confirmPasswordVisible = !confirmPasswordVisible;
        applyPasswordVisibility(binding.seeEditIcon, binding.inputEditPassword, binding.inputEditPasswordTwo, confirmPasswordVisible);

    }

    /**
     * Old-password version, using applySingleVisibility because this field has no confirmation.
     */
    private void onToggleOldPassword(View v) {
        if (binding.oldStatus.getDrawable().getConstantState().equals(Objects.requireNonNull(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.scan_icon_del)).getConstantState())) {
            binding.inputOldPassword.setText("");
            return;
        }
        oldPasswordVisible = !oldPasswordVisible;
        applySingleVisibility(binding.oldStatus, binding.inputOldPassword, oldPasswordVisible);

    }

    /**
     * The listener passes itself to scrollFocusedIntoView so it can be removed after the first
     * layout pass.
     */
    private void observeLayoutChanges(View v) {
        layoutObserver = v.getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollFocusedIntoView(v, this);
            }
        });
    }

    // One-shot: scrolls the container so the focused field stays above the visible frame bottom.
    private void scrollFocusedIntoView(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        layoutObserver.removeOnGlobalLayoutListener(listener);
        View focusedChild = v.findFocus();
        if (focusedChild == null) {
            return;
        }
        // scrollTo sets an absolute offset, so scrollBy is used as a position. For a field at
        // screen y 1500, 100 px tall, with the visible frame bottom at 1200, scrollBy is 1500 -
        // 1200 + 100 = 400 and the container scrolls to 400. A field at y 500 gives -600 and
        // resets the scroll to 0; exactly 0 leaves the scroll unchanged.
        Rect rect = new Rect();
        int[] location = new int[2];
        focusedChild.getWindowVisibleDisplayFrame(rect);
        focusedChild.getLocationOnScreen(location);
        int scrollBy = location[1] - rect.bottom + focusedChild.getHeight();
        if (scrollBy > 0) {
            v.scrollTo(0, scrollBy);
        } else if (scrollBy < 0) {
            v.scrollTo(0, 0);
        }
    }

    /**
     * Picks the old-password prompt from ReadEditMode.currentMode: "none" and "reading" ask for
     * the old editing password, "editing" asks for the old reading password, and any other value
     * keeps the layout's text. The field then starts masked.
     */
    private void setupOldPasswordHint() {
        String mode = ReadEditMode.currentMode();
        if (mode.equals("none") || mode.equals("reading")) {
            binding.inputOldPassword.setHint(getString(R.string.pdf_enter_old_editing_password));
            binding.oldPasswordTitle.setText(getString(R.string.pdf_enter_old_editing_password));
        } else if (mode.equals("editing")) {
            binding.inputOldPassword.setHint(getString(R.string.pdf_enter_old_reading_password));
            binding.oldPasswordTitle.setText(getString(R.string.pdf_enter_old_reading_password));
        }
        applySingleVisibility(binding.oldStatus, binding.inputOldPassword, false);
    }

    /**
     * Runs on the main thread after savePassword. Dismissing the progress indicator and calling
     * setFileName happen even when the fragment has gone. setFileName gets the reading password,
     * or the editing password when that is empty; for ("", "e1") it gets "e1".
     */
    private void finishAfterSave(String readerPassword, String editPassword) {
        ProgressHelper.dismiss();
        DocumentManager.getInstance().setFileName(TextUtils.isEmpty(readerPassword) ? editPassword : readerPassword);
        // This runs from a main-thread post after the save, and the view work is skipped once the
        // fragment is no longer attached.
        if (getActivity() == null || getView() == null) {
            return;
        }
        // Hides the keyboard before leaving the screen through the activity's back handling.
        SoftKeyboardUtil.hideKeyboard(binding.inputEditPasswordTwo);
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    /**
     * Authenticates the typed old password against the open document. A match continues to
     * validatePasswords only while DocumentManager reports the document as encrypted. A failed
     * check, or a match on a document not reported as encrypted, marks the old field wrong. A
     * PageRenderException is printed and nothing else changes, so no save starts.
     */
    private void verifyOldPassword(String oldPassword, PDFDocument document) {
        try {
            if (document.authenticate(oldPassword)) {
                if (!DocumentManager.getInstance().isEncrypted()) {
                    updateOldPasswordState(false);
                } else {
                    validatePasswords();
                }
            } else {
                updateOldPasswordState(false);
            }
        } catch (PageRenderException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the IO pool. Encryption is requested when either password is non-empty; when both
     * are empty, saveAs gets encrypt false. saveAs targets the document's source path, and the
     * result goes through a main-thread post because finishAfterSave touches views.
     */
    private void savePassword(String readerPassword, String editPassword) {
        boolean encrypt = !TextUtils.isEmpty(readerPassword) || !TextUtils.isEmpty(editPassword);
        String sourcePath = DocumentManager.getInstance().getSourcePath();
        DocumentManager.getInstance().saveAs(sourcePath, editPassword, readerPassword, 0, encrypt);
        MainThreadHandler.getInstance().post(() -> finishAfterSave(readerPassword, editPassword));
    }

    /**
     * true restores normal styling and hides the old-password error. false shows the error, shakes
     * the field and clears any reading-pair error styling, so only the old-password error is
     * visible.
     */
    private void updateOldPasswordState(boolean isCorrect) {
        binding.oldPassword.setBackground(ContextCompat.getDrawable(AppContext.getContext(), isCorrect ? R.drawable.pdf_set_password_nomal : R.drawable.pdf_set_password_select));
        binding.oldPasswordErrorInfo.setVisibility(isCorrect ? View.GONE : View.VISIBLE);
        if (!isCorrect) {
            ViewShakeAnimator.shakeView(binding.inputOldPassword, null);
            binding.readerProtectionOne.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_nomal));
            binding.readerProtectionTwo.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_nomal));
            binding.readerPasswordErrorInfo.setVisibility(View.GONE);
        }
    }

    /**
     * An empty old password fails without touching the document. Otherwise verification runs only
     * when DocumentManager has a document; with none, the tap does nothing.
     */
    private void submitPassword() {
        if (hasOldPassword) {
            String oldPassword = binding.inputOldPassword.getText().toString();
            if (TextUtils.isEmpty(oldPassword)) {
                updateOldPasswordState(false);
                return;
            }
            NullableChain.of(DocumentManager.getInstance().getDocument()).ifPresent(document -> verifyOldPassword(oldPassword, document));
        } else {
            validatePasswords();
        }
    }

    /**
     * Checks each pair on its own. Both empty, or identical, counts as valid and resets that
     * pair's styling. A mismatch highlights both fields, shows the error, shakes them and sets
     * skipSave. Both pairs are checked before returning, so errors show on each at once. For
     * reading "ab"/"ab" and editing "x"/"", the editing pair fails and nothing is saved.
     */
    private void validatePasswords() {
        String readerOne = binding.inputReaderPassword.getText().toString();
        String readerTwo = binding.inputReaderPasswordTwo.getText().toString();
        String editOne = binding.inputEditPassword.getText().toString();
        String editTwo = binding.inputEditPasswordTwo.getText().toString();

        if (TextUtils.isEmpty(readerOne) && TextUtils.isEmpty(readerTwo)) {
            binding.readerProtectionOne.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_nomal));
            binding.readerProtectionTwo.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_nomal));
            binding.readerPasswordErrorInfo.setVisibility(View.GONE);
        } else if (TextUtils.equals(readerOne, readerTwo)) {
            binding.readerProtectionOne.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_nomal));
            binding.readerProtectionTwo.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_nomal));
            binding.readerPasswordErrorInfo.setVisibility(View.GONE);
        } else {
            binding.readerProtectionOne.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_select));
            binding.readerProtectionTwo.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_select));
            binding.readerPasswordErrorInfo.setVisibility(View.VISIBLE);
            skipSave = true;
            ViewShakeAnimator.shakeView(binding.inputReaderPassword, null);
            ViewShakeAnimator.shakeView(binding.inputReaderPasswordTwo, null);
        }

        if (TextUtils.isEmpty(editOne) && TextUtils.isEmpty(editTwo)) {
            binding.editProtectionOne.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_nomal));
            binding.editProtectionTwo.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_nomal));
            binding.editPasswordErrorInfo.setVisibility(View.GONE);
        } else if (TextUtils.equals(editOne, editTwo)) {
            binding.editProtectionOne.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_nomal));
            binding.editProtectionTwo.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_nomal));
            binding.editPasswordErrorInfo.setVisibility(View.GONE);
        } else {
            binding.editProtectionOne.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_select));
            binding.editProtectionTwo.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.pdf_set_password_select));
            binding.editPasswordErrorInfo.setVisibility(View.VISIBLE);
            skipSave = true;
            ViewShakeAnimator.shakeView(binding.inputEditPassword, null);
            ViewShakeAnimator.shakeView(binding.inputEditPasswordTwo, null);
        }

        if (skipSave) {
            skipSave = false;
            return;
        }
        // Only the first field of each pair is passed on, since after the checks each equals its
        // confirmation. The progress indicator shown here is dismissed in finishAfterSave.
        ProgressHelper.show();
        ThreadPools.executeOnIoPool(() -> savePassword(readerOne, editOne));
    }

}

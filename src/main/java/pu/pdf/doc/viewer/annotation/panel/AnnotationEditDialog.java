/*
 * Builds the editor in initViews, where an AnnotationEditViewModel is bound to the layout and an
 * EditActionListener routes its save, delete and back actions back into this dialog. Back goes
 * through confirmDiscard, and delete goes through confirmDelete, which removes the annotation
 * through AnnotationUtil. Save reports the mode and text to the listener set with setCallback.
 * Without a listener, save leaves the dialog open, so setCallback must come before the user saves.
 * Analytics events are sent only for new notes, that is, when no annotation was given.
 */
package pu.pdf.doc.viewer.annotation.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.cache.AnnotationItem;
import pu.pdf.doc.viewer.binding.AnnotationDialogBinding;

/**
 * Full-screen dialog for writing or editing an annotation's text. Mode 1 starts empty. Any other
 * mode with an annotation prefills the editor with getContents(). Save hands the mode and the text
 * to the OnSaveListener.
 */
public class AnnotationEditDialog extends BindingDialog<AnnotationDialogBinding> {

    private AnnotationItem annotation;
    private AnnotationEditViewModel editViewModel;
    /**
     * initViews shows confirmButton only when this differs from -1.
     */
    private int replyIndex = -1;
    private OnSaveListener callback;
    /**
     * Mode 1 means an empty editor under the reply title; other modes prefill from an existing
     * annotation under the edit title.
     */
    private int mode;

    public AnnotationEditDialog(Context context, AnnotationItem annotation, int mode) {
        super(context, R.style.AnnotationDialogStyle);
        this.annotation = annotation;
        this.mode = mode;
    }

    private String resolveString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Picks the type's label string; among Text annotations a reply gets the reply label and any
     * other gets the popup-text label.
     */
    private String getTypeLabel(AnnotationItem annotation) {
        int iconId = 0;
        switch (annotation.getType()) {
            case Highlight:
                iconId = R.string.pdf_annotation_highlight;
                break;
            case Underline:
                iconId = R.string.pdf_annotation_underline;
                break;
            case StrikeOut:
                iconId = R.string.pdf_annotation_strikeout;
                break;
            case Ink:
                iconId = R.string.pdf_annotation_ink;
                break;
            case TypeWriter:
                iconId = R.string.pdf_annotation_typewriter;
                break;
            case Text:
                iconId = annotation.isReply() ? R.string.pdf_annotation_reply : R.string.pdf_annotation_popup_text;
                break;
        }
        return resolveString(iconId);
    }

    /**
     * In mode 1 an empty editor closes at once without asking. Any other state shows the quit
     * prompt, including an unchanged edit in another mode.
     */
    private void confirmDiscard() {
        if (mode == 1) {
            String content = editViewModel.text.get();
            if (content == null || content.isEmpty()) {
                dismiss();
                return;
            }
        }
        InputAlertDialogBuilder cancelDlg = new InputAlertDialogBuilder(getContext());
        cancelDlg.setTitleRes(R.string.pdf_annotation_quite_tip);
        cancelDlg.setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Confirming closes both the prompt and the editor and logs a cancel event for new notes.
        cancelDlg.setPositiveButton(R.string.public_back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dismiss();
                trackExit(true);
            }
        });
        cancelDlg.show();
    }

    /**
     * Asks before deleting; confirming removes the annotation by page number and id, then closes
     * both dialogs. It reads the annotation's fields, so it needs a non-null annotation.
     */
    private void confirmDelete() {
        InputAlertDialogBuilder deleteDlg = new InputAlertDialogBuilder(getContext());
        deleteDlg.setTitleRes(R.string.pdf_annotation_delete_tip);
        deleteDlg.setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        deleteDlg.setPositiveButton(R.string.public_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnnotationUtil.removeAnnotation(annotation.getPageNumber(), annotation.getAnnotationId());
                dialog.dismiss();
                dismiss();
            }
        });
        deleteDlg.show();
    }

    /**
     * Logs only when annotation is null; userCancel chooses the cancel event over the save event.
     */
    private void trackExit(boolean userCancel) {
        if (annotation == null) {
            if (userCancel) {
                Analytics.logResourceEvent("reading", "annotator", R.string.als_annotation_cancelnote);
            } else {
                Analytics.logResourceEvent("reading", "annotator", R.string.als_annotation_savenote);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_info_edit_dialog;
    }

    @Override
    protected void initViews() {
        editViewModel = new AnnotationEditViewModel(getOwnerActivity());
        final EditText contentEdit = binding.contentEdit;
        // Prefill happens only when editing an existing annotation. The cursor goes after the last
        // character, or to 0 when contents are null.
        if (annotation != null && mode != 1) {
            String current = annotation.getContents();
            editViewModel.text.set(current);
            contentEdit.setText(current);
            contentEdit.setSelection(current == null ? 0 : current.length());
        }

        // A new note gets the insert label plus the popup-text label. Otherwise the title is the
        // reply or edit label, chosen by mode, followed by the type label.
        if (annotation == null) {
            editViewModel.title.set(resolveString(R.string.pdf_annotation_insert) + resolveString(R.string.pdf_annotation_popup_text));
        } else {
            String prefix = mode == 1 ? resolveString(R.string.pdf_annotation_reply) : resolveString(R.string.pdf_annotation_edit);
            editViewModel.title.set(prefix + getTypeLabel(annotation));
        }

        binding.setViewModel(editViewModel);

        binding.confirmButton.setVisibility(replyIndex == -1 ? View.GONE : View.VISIBLE);
        editViewModel.setActionListener(new AnnotationEditViewModel.EditActionListener() {
            @Override
            public void onSave() {
                // With no callback the dialog is not dismissed, but the save event is still
                // logged.
                if (callback != null) {
                    callback.onSave(mode, editViewModel.text.get());
                    dismiss();
                }
                trackExit(false);
            }

            @Override
            public void onDelete() {
                confirmDelete();
            }

            @Override
            public boolean onBackPressed() {
                confirmDiscard();
                return true;
            }
        });

        // Focus and the keyboard are requested 300 ms later on the view's queue, after initViews
        // has returned.
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.requestFocus();
                SoftKeyboardUtil.showKeyboard(contentEdit);
            }
        }, 300);
    }

    public void setCallback(OnSaveListener callback) {
        this.callback = callback;
    }

    public interface OnSaveListener {
        void onSave(int mode, String content);
    }

    @Override
    public void dismiss() {
        // Resets the soft input mode set in onCreate and hides the keyboard before the window
        // closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        SoftKeyboardUtil.hideKeyboard(binding.contentEdit);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The resize mode is set before super.onCreate; the window is then stretched to fill the
        // screen in both directions.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }
}

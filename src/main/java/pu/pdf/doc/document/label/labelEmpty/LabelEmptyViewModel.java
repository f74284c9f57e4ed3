/*
 * Holds the state behind the empty-label sheet. A click on new label clears dismissable, sets
 * visibility to 5 for the activity, and opens a text dialog after the given delay. Confirming the
 * dialog adds the entered label to the file through LabelDatabaseMgr.
 */
package pu.pdf.doc.document.label.labelEmpty;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;

import com.google.android.material.textfield.TextInputLayout;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.label.LabelDatabaseMgr;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import pu.pdf.doc.share.dialog.InputClickListener;

public class LabelEmptyViewModel extends AndroidViewModel {
    /**
     * Set to true when the label dialog is dismissed; the activity reacts to it only once.
     */
    public ObservableBoolean dialogVisible = new ObservableBoolean(false);
    // sheet state handed to the activity's setSheetState
    public ObservableInt visibility = new ObservableInt(4);
    /**
     * Read by the activity's isCancelableOnHide. It is cleared on the new label click and set
     * again by the activity at sheet state 1.
     */
    public boolean dismissable = false;
    private final String fileName;
    private final int delay;

    LabelEmptyViewModel(Application application, String fileName, int delay) {
        super(application);
        this.fileName = fileName;
        this.delay = delay;
    }

    private void onDialogShown(DialogInterface dialog) {
        dialogVisible.set(true);
    }

    private void showLabelNameDialog(View view) {
        Context context = view.getContext();
        Resources res = context.getResources();

        new InputAlertDialogBuilder(view.getContext())
                .setTitleRes(R.string.home_pdf_label_new)
                .showInput(null, res.getString(R.string.home_pdf_label_add_input_hint))
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(32)})
                .setButtonWithInput(res.getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface dialog, int which, TextInputLayout textInputLayout, CharSequence input) {
                        // The completion callback ignores its result, so nothing here reacts to
                        // whether the tag was added.
                        LabelDatabaseMgr.addTag(context, fileName, input.toString(), result -> {
                        }, false);
                    }
                }, DialogInterface.BUTTON_POSITIVE)
                .setNegativeButton(android.R.string.cancel, null)
                .setDismissListener(this::onDialogShown).show();
    }

    public void onNewLabelClick(View view) {
        dismissable = false;
        visibility.set(5);

        // The dialog opens delay milliseconds after the sheet state change; that is 430 when
        // started from ActLabelEmpty.
        view.postDelayed(() -> showLabelNameDialog(view), delay);
    }
}

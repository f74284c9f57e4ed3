/*
 * Shows a dialog in which the user picks one of the ComplaintReason options and may type a
 * description. On submit it writes the chosen reason code and the trimmed text into the shared
 * ComplaintModel and notifies the listener. onCreate builds the radio buttons, keeps a map from
 * each generated view ID to its reason code and remembers the ID of the last option, which
 * requires text. Every check or text change recomputes the submit state, and cancelling reaches
 * the listener through onCancel.
 */
package ad.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dallanor.overseaad.R;

import java.util.List;

/**
 * Lets the user pick a complaint reason and optionally describe it. Submit readiness is shown
 * through the button's alpha, and a dimmed button does not submit.
 */
public class ComplaintDialog extends Dialog {

    private RadioGroup radioGroup;
    private EditText problemInput;
    private Button submitButton;
    private TextView lengthText;

    /**
     * Maps each generated radio button ID to the reason code stored on submit, e.g. the last
     * button's ID to "other".
     */
    private final SparseArray<String> reasonIds = new SparseArray<>();
    private final ComplaintListener listener;
    /**
     * ID of the last reason button, the one that demands a description; -1 until addReasonOptions
     * runs.
     */
    private int checkedId = -1;
    /**
     * Receives reason and comment on submit; the dialog fills this object rather than returning a
     * result.
     */
    private final ComplaintModel callback;


    public ComplaintDialog(Context context, ComplaintModel callback, ComplaintListener listener) {
        // a framework dialog theme with a title bar: the app's (AppCompat) dialog theme has none, so
        // setTitle would show nothing
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * Adds one button per reason in list order, so with the current four reasons the fourth
     * becomes checkedId. Must run after radioGroup is looked up in onCreate.
     */
    private void addReasonOptions() {
        List<ComplaintReason> reasons = ComplaintReason.getReasons();
        int len = reasons.size();
        for (int i = 0; i < len; i++) {
            ComplaintReason reason = reasons.get(i);
            RadioButton rb = createReasonButton(reason.reasonResId);
            radioGroup.addView(rb);
            reasonIds.put(rb.getId(), reason.text);
            // 最后一项为“其他原因”
            if (i == len - 1) {
                checkedId = rb.getId();
            }
        }
    }

    private RadioButton createReasonButton(int id) {
        RadioButton rb = new RadioButton(getContext());
        // Generated IDs keep buttons distinct within the group, which both RadioGroup checking and
        // the reasonIds lookup rely on.
        rb.setId(View.generateViewId());
        rb.setText(id);
        return rb;
    }

    public static void showDialog(Context context, ComplaintModel callback, ComplaintListener listener) {
        ComplaintDialog complianDialog = new ComplaintDialog(context, callback, listener);
        complianDialog.show();
    }

    /**
     * No selection dims the button. Selecting the last reason dims it until the trimmed
     * description is non-empty, so typing only spaces keeps it at 0.5. Any other selection enables
     * it. If the checked ID cannot be found as a view, a non-empty description alone decides.
     */
    protected void updateSubmitState() {
        int selectId = radioGroup.getCheckedRadioButtonId();
        if (selectId == -1) {
            submitButton.setAlpha(0.5f);
            return;
        }
        RadioButton radioButton = radioGroup.findViewById(selectId);
        if (radioButton != null) {
            // 选中“其他原因”时需要填写问题描述
            if (radioButton.getId() == checkedId) {
                String reason = problemInput.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    submitButton.setAlpha(0.5f);
                    return;
                }
            }

            submitButton.setAlpha(1.0f);
            return;
        }
        String reason = problemInput.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            submitButton.setAlpha(0.5f);
            return;
        }
        submitButton.setAlpha(1.0f);
    }

    /**
     * Shows the raw, untrimmed character count, e.g. 12 typed characters display "12/100".
     */
    protected void updateTextLength() {
        int len = problemInput.getText().length();
        String text = len + "/100";
        lengthText.setText(text);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstnceState) {
        super.onCreate(savedInstnceState);
        setContentView(R.layout.public_oversea_ad_complaint_view);
        setTitle(getContext().getString(R.string.ad_complaint_title));

        radioGroup = findViewById(R.id.rg_options);
        problemInput = findViewById(R.id.et_problem);
        lengthText = findViewById(R.id.tv_text_length);
        submitButton = findViewById(R.id.btn_summit);

        addReasonOptions();

        updateTextLength();
        updateSubmitState();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateSubmitState();
            }
        });

        problemInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit so both the counter and the submit gate follow the text.
                updateTextLength();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        // Back press cancels a cancelable Dialog and lands here; the dismiss call in onSubmit does
        // not, so a submit reports only onCommit.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyCancel();
            }
        });
    }

    private void onSubmit() {
        // a dimmed button (see updateSubmitState) does nothing
        if (submitButton.getAlpha() != 1.0f) {
            return;
        }
        // Full alpha implies a checked button, so the lookup normally finds its reason code; the
        // comment is stored trimmed even for reasons other than the last.
        callback.reason = reasonIds.get(radioGroup.getCheckedRadioButtonId());
        callback.comment = problemInput.getText().toString().trim();
        if (listener != null) {
            listener.onCommit();
        }
        dismiss();
    }

    public interface ComplaintListener {

        void onCommit();

        void onCancel();
    }
}

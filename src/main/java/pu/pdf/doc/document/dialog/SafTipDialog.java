/*
 * Shows a tip dialog with a checkbox and a confirm button, and logs an event tagged with the
 * constructor's source string each time it is shown. Confirming logs a click, closes the dialog,
 * stores a true flag through TemporaryState when the box is ticked, and passes the box state to
 * the callback. The views are built once in the constructor, so setCallback only needs to be
 * called before the button is pressed for the result to arrive.
 */
package pu.pdf.doc.document.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import pu.pdf.doc.document.R;
import pu.pdf.doc.share.analytics.FileClickEvents;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import app.pdf.doc.share.util.ResultCallback;

public class SafTipDialog extends Dialog {
    private CheckBox checkBox;
    private String source;

    private ResultCallback<Boolean> callback;

    public SafTipDialog(Context context, String source) {
        super(context);
        this.source = source;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        // The window background is made transparent so that only the layout's own drawable, set
        // below, shows as the dialog's shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_saf_tip_layout, null);
        view.setBackgroundResource(R.drawable.background_dialog_saf_tip);
        checkBox = view.findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This runs only when the checked state changes: the box drops to half opacity
                // when cleared and returns to full opacity when ticked.
                if (isChecked) {
                    checkBox.setAlpha(1f);
                } else {
                    checkBox.setAlpha(0.5f);
                }
            }
        });
        // Tapping the tip text toggles the checkbox through performClick, so the alpha listener
        // fires just as it would for a direct tap.
        view.findViewById(R.id.tv_tip).setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View v) {
                checkBox.performClick();
            }
        });
        ((TextView) view.findViewById(R.id.enter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the dismiss, so it is recorded even if later steps
                // throw.
                FileClickEvents.logFileClick("selectfromfiles_btn", source, null);
                dismiss();
                // remember that the tip should not be shown again
                if (checkBox.isChecked()) {
                    TemporaryState.saveAdapter11TipShow(getContext(), true);
                }
                // With no callback set, the result is dropped; otherwise the callback receives the
                // box state as it stood when the button was pressed.
                if (callback != null) {
                    callback.onResult(checkBox.isChecked());
                }
            }
        });
        setContentView(view);
    }

    public void setCallback(ResultCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
        // The event is logged after super.show, once for every call to show.
        FileClickEvents.logFileShow("selectfromfiles_popups", source, null);
    }
}

/*
 * A dialog that inflates the cloud intro layout, sizes its window from the screen width, and shows
 * or hides a label according to the flag passed at construction. Tapping the label hands the view
 * to an optional OnActionClickListener, and tapping the icon dismisses the dialog. The label
 * handler reads the listener field at tap time, so the listener may be set before or after the
 * dialog is shown.
 */
package pu.pdf.doc.share.ui.widgets.share.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.share.binding.IconTextBaseBinding;
import app.pdf.doc.share.util.ViewUtils;

public class CloudIntroDialog extends BindingDialog<IconTextBaseBinding> {
    private Context context;
    private boolean showExtraButton;
    private OnActionClickListener actionListener;
    public CloudIntroDialog(Context context, boolean showExtraButton) {
        super(context, R.style.ActionDialogStyle);
        this.context = context;
        this.showExtraButton = showExtraButton;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wps_cloud_introduce_dialog_layout;
    }

    @Override
    protected void initViews() {
        // Dialog takes three quarters of the width
        int width = ViewUtils.getResourceWidth(context);
        // Integer division runs before the multiplication, so any remainder is dropped: a width of
        // 1081 gives 1081 / 4 = 270, then 270 * 3 = 810.
        getWindow().setLayout(width / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        setExtraButtonVisible(showExtraButton);
        bindClicks();
    }

    private void setExtraButtonVisible(boolean visible) {
        binding.labelText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void bindClicks() {
        binding.labelText.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onActionClick(view);
            }

        });

        binding.iconImage.setOnClickListener(view -> {
            dismiss();
        });
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionListener = listener;
    }

    public interface OnActionClickListener {
        void onActionClick(View view);
    }
}

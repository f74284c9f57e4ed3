/*
 * Shows a progress dialog while a save runs, with a bar and a percentage label that updateProgress
 * keeps in step. Tapping the first label cancels the save through the attached SaveAsViewModel.
 * setViewModel must be called before that tap or before dismiss, because both dereference the
 * model.
 */
package pu.pdf.doc.viewer.cloud;

import android.content.Context;
import android.view.View;

import java.util.Locale;

import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.ProgressBinding;

/**
 * The progress dialog shown while saving
 */

class SaveAsProgressDialog extends BindingDialog<ProgressBinding> {

    private SaveAsViewModel viewModel;

    private String progressFormat;

    public SaveAsProgressDialog(Context context) {
        super(context, R.style.ActionDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_save_as_progress_layout_dialog;
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(false);
        progressFormat = getContext().getString(R.string.public_progress_format);
        binding.tvLabelOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.cancelSave();
            }
        });
    }

    public void setViewModel(SaveAsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    void updateProgress(int progress) {
        binding.pbProgress.setProgress(progress);
        // progressFormat is loaded in initViews, so this relies on the views having been
        // initialised first.
        binding.tvLabelThree.setText(String.format(Locale.getDefault(), progressFormat, progress));
    }

    @Override
    public void dismiss() {
        // Returning early when hidden makes the model reset run only once per show.
        if (!isShowing()) {
            return;
        }
        viewModel.setSaving(false);
        viewModel = null;
        super.dismiss();
        // The bar is reset after hiding so the next show starts at zero.
        updateProgress(0);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The empty body swallows Back, so the dialog closes only through dismiss.
     */
    @Override
    public void onBackPressed() {
    }
}

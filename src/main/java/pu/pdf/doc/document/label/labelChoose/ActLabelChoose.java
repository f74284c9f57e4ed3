/*
 * Hosts a label choice screen reached through the /label/choose/activity route and reports back to
 * the caller only a result code. Confirming returns RESULT_OK, while the left button or back
 * returns RESULT_CANCELED.
 */
package pu.pdf.doc.document.label.labelChoose;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.LabelChooseBaseBinding;
import pu.pdf.doc.share.ui.activity.BaseActivity;

@Route(path = "/label/choose/activity")
public final class ActLabelChoose extends BaseActivity {
    private void onCancelClick(View view) {
        onBackPressed();
    }

    private void onConfirmClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initData() {
        LabelChooseBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_label_choose);

        binding.toolbar.setOnLeftButtonClickListener(this::onCancelClick);
        binding.toolbar.setOnRightButtonOneClickListener(this::onConfirmClick);
        binding.setLabelChooseViewModel(new LabelChooseViewModel(getApplication()));
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super finishes the activity, or the caller would not
        // receive it.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}

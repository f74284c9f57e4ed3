/*
 * Shows the full document list on a toolbar screen by routing to the all-document fragment and
 * placing it in the frame layout. Values from the launching intent (the choose-mode flag, the
 * converter method and the file-type suffix) are passed on to that fragment. They also go to the
 * search screen that the toolbar's right button opens, while the left button closes the activity.
 */
package pu.pdf.doc.document.fileBrowse.allDocument;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ToolbarFrameBinding;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.AppBrandUtils;

@Route(path = "/document/all/activity")
public class ActSendAllDocument extends BaseActivity {
    private ToolbarFrameBinding binding;
    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        boolean chooseMode = getIntent().getBooleanExtra("all_document_choose_mode", false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_document_layout);
        binding.toolbar.setOnRightButtonOneClickListener((view) -> openSearch(chooseMode, view));
        binding.toolbar.setOnLeftButtonClickListener((view) -> onBackClicked(view));
        // Stores this screen's page key under page_from_key; the fragment writes the same value
        // again from markVisible.
        DefaultPrefs.putPref("page_from_key", 22343);
    }
    private String getConverterMethod() {
        return getIntent().getStringExtra("_converter_method");
    }

    /**
     * When the intent carries no suffix, this falls back to 4 for the fill-sign brand and to 0 for
     * other brands; the fragment receives the result through its arguments.
     */
    private int getFileSuffix() {
        if (AppBrandUtils.isFillSign(this)) {
            return getIntent().getIntExtra("_converter_file_suffix", 4);
        } else {
            return getIntent().getIntExtra("_converter_file_suffix", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The route returns a fragment instance, and the suffix and converter method become its
        // arguments, which loadItems reads later.
        AllDocumentFragment allDocumentFragment = (AllDocumentFragment) ARouter.getInstance().build("/document/AllDocumentFragment")
                .withInt("_converter_file_suffix", getFileSuffix())
                .withString("_converter_method", getConverterMethod()).navigation();
        if (allDocumentFragment != null) {
            addFragment(R.id.send_document_frame_layout, allDocumentFragment);
        }
    }

    private void openSearch(boolean chooseMode, View view) {
        ARouter.getInstance().build("/document/search/activity")
                .withString("pdf_refer", "non")
                .withString("pdf_refer_detail", "non")
                .withInt("_converter_file_suffix", getFileSuffix())
                .withString("_converter_method", getConverterMethod())
                .withBoolean("all_document_choose_mode", chooseMode)
                .navigation(view.getContext());
    }

    private void onBackClicked(View view) {
        finish();
    }
}

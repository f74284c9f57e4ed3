/*
 * A screen that receives a document path, opens the PDF, hands it to DocumentManager and hosts a
 * SaveNewPageFragment. In onCreate, a restored instance or an empty path finishes the screen at
 * once, and so does a failure while opening. initViews passes the full intent extras to the
 * fragment for main-top, scan and photo entries, and only the refer pair for any other entry.
 */
package pu.pdf.doc.editor.shell.newpage;

import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelveno.scanner.view.utils.LogUtils;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.viewer.cloud.SaveNewPageFragment;
import pu.pdf.doc.viewer.document.DocumentManager;

@Route(path = "/editor/newPdfPage/pathActivity")
public final class SavePathChooseActivity extends BaseActivity {
    @Autowired(name = "pdf_refer")
    public String refer;
    @Autowired(name = "pdf_refer_detail")
    public String referDetail;

    private boolean isFromMainEntry() {
        // A null refer counts as not a main entry, so the fragment then gets refer and referDetail
        // alone.
        return refer != null && (refer.equals("main_top") || refer.equals("main_add_scan") || refer.equals("main_add_photo"));
    }

    @Override
    protected void initViews() {
        if (isFromMainEntry()) {
            addFragment(R.id.fragment, SaveNewPageFragment.newInstance(SavePathChooseActivity.class.getSimpleName(), getIntent().getExtras()));
        } else {
            addFragment(R.id.fragment, SaveNewPageFragment.newInstance(SavePathChooseActivity.class.getSimpleName(), refer, referDetail));
        }
    }

    @Override
    protected void initData() {
        setContentView(R.layout.pdf_new_page_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel event is tracked after the default back handling has run.
        EventTracker.getInstance().trackNewFileCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance finishes instead of rebuilding from saved state.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        String path = getIntent().getStringExtra("save_new_page_path");
        LogUtils.logCustom(path);
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }

        try {
            PDFDocument doc = PDFDocument.open(path);
            DocumentManager.getInstance().setDocument(doc);
            // dispose2 is called on the same object right after it is handed to DocumentManager.
            doc.dispose2();
        } catch (Throwable e) {
            e.printStackTrace();
            // Throwable is caught, so errors as well as exceptions during opening close the
            // screen.
            finish();
        }
    }
}

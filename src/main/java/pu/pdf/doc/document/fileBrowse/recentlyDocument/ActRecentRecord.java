package pu.pdf.doc.document.fileBrowse.recentlyDocument;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The recent-records page that a saved scan or conversion opens: it shows the recently received
 * documents (ActRecentlyDocument) with the caller's "pdf_refer"/"pdf_refer_detail" and closes
 * itself.
 */
@Route(path = "/document/recently/RecentRecordActivity")
public class ActRecentRecord extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActRecentlyDocument.startWithRefer(this,
                getIntent().getStringExtra("pdf_refer"),
                getIntent().getStringExtra("pdf_refer_detail"));
        finish();
    }
}

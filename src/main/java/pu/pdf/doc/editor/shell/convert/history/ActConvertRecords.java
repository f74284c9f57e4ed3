/*
 * Lists the saved conversion records and keeps the list in step with ConvertScheduler. onCreate
 * binds the views, loads all records into ConvertRecordAdapter and registers a scheduler listener.
 * That listener applies inserts, deletions and changes to the adapter, and the empty layout is
 * shown whenever the count reaches zero. Results returned for request code 100 update a record's
 * path or delete the record through the scheduler. Opening the screen clears the conversion red
 * dot and logs analytics events.
 */
package pu.pdf.doc.editor.shell.convert.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import pu.pdf.doc.converter.library.converter.ConvertScheduler;
import pu.pdf.doc.converter.library.converter.bean.ConvertRecord;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.ConvertEvents;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

/**
 * 转换历史
 */
@Route(path = "/editor/tool/convert/ConvertRecordsActivity")
public class ActConvertRecords extends BaseFragmentActivity {

    private KSToolbar toolbar;
    private RecyclerView recyclerView;
    private ConvertRecordAdapter adapter;
    private String referrer;
    private View emptyView;

    /**
     * The scheduler listener is registered before the adapter exists, so each callback checks for
     * a null adapter; a change is applied only to the first record passed.
     */
    private void bindRecords(List<ConvertRecord> list) {
        updateEmptyView(list.size());
        ConvertScheduler.getInstance().setListener(new ConvertScheduler.RecordListener() {
            @Override
            public void onRecordInserted(ConvertRecord record) {
                if (adapter != null) {
                    adapter.insertRecord(record);
                    updateEmptyView(adapter.getRecordCount());
                }
            }

            @Override
            public void onRecordDeleted(ConvertRecord record) {
                if (adapter != null) {
                    adapter.removeRecord(record);
                    updateEmptyView(adapter.getRecordCount());
                }
            }

            @Override
            public void onRecordsChanged(ConvertRecord... records) {
                if (adapter != null) {
                    adapter.updateRecord(records[0]);
                }
            }
        });

        // The adapter is given this runnable to refresh the empty layout from its current record
        // count.
        adapter = new ConvertRecordAdapter(list, referrer, new Runnable() {
            @Override
            public void run() {
                updateEmptyView(adapter.getRecordCount());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void reportBackClick() {
        Bundle bundle = new Bundle();
        bundle.putString("item", "list_page_back_btn");
        bundle.putString("action", "click");
        bundle.putString("refer", referrer);
        Analytics.logEventWithParams("convert_ops", bundle);
    }

    /**
     * INVISIBLE rather than GONE keeps the empty layout's space in the hierarchy.
     */
    private void updateEmptyView(int recordCount) {
        if (recordCount == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void setupToolbar() {
        toolbar.setOnLeftButtonClickListener(new KSToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View v) {
                reportBackClick();
                finish();
            }
        });
    }

    private void loadRecords() { //获取转换列表记录
        bindRecords(ConvertScheduler.getInstance().getAllRecords());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Action 1 stores a new destination path for the record, 2 and 3 delete it, and any other
        // value, including the default -1, is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            int action = data.getIntExtra("more_result_action", -1);
            if (action != 1) {
                if (action == 2 || action == 3) {
                    String recordId = data.getStringExtra("k_record_id");
                    ConvertScheduler.getInstance().deleteById(recordId);
                }
            } else {
                String recordId = data.getStringExtra("k_record_id");
                String destPath = data.getStringExtra("more_result_dest_path");
                ConvertScheduler.getInstance().updateRecordPath(recordId, destPath);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The back click is logged after super.onBackPressed, which starts finishing the activity.
        super.onBackPressed();
        reportBackClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is set, so it comes ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_records);
        referrer = getIntent().getStringExtra("pdf_refer");
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler);
        emptyView = findViewById(R.id.emptyLayout);
        setupToolbar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Removing the item animator makes inserts, removals and updates apply without animation.
        recyclerView.setItemAnimator(null);
        loadRecords();
        Bundle bundle = new Bundle();
        bundle.putString("item", "list_page");
        bundle.putString("action", "show");
        bundle.putString("refer", referrer);
        Analytics.logEventWithParams("convert_ops", bundle);
        // Clears the red-dot flag that ConvertStatusViewModel sets when it starts a new
        // conversion.
        TemporaryState.saveConvertRedDotShow(this, false);
        reportBackgroundProcess();
    }

    private void reportBackgroundProcess() {
        // background_process is the referrer carried by the progress notification's tap intent, so
        // this logs screen opens that come from the notification.
        if (!TextUtils.isEmpty(referrer) && referrer.equals("background_process")) {
            ConvertEvents.logConvertClick("background_process_btn", referrer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initImmersionBar();
    }

}

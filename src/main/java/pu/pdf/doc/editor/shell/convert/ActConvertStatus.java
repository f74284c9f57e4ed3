/*
 * Starts a PDF conversion for a file path passed in the intent. initData checks the path and file
 * size, creates ConvertStatusViewModel and hands it the file, task id, refer, source tag and
 * method. initViews then either forwards the job to the main activity or checks mobile data before
 * startConvert. startConvert queues the job and closes the screen when a conversion is already
 * running; otherwise it shows ConvertStatusDialog with the view model as show and dismiss
 * listener. The screen finishes when the view model's dialog count reaches zero, and its close
 * event dismisses the dialog.
 */
package pu.pdf.doc.editor.shell.convert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.NullableChain;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

import pu.pdf.doc.converter.library.ConverterAnalytics;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.network.MobileTrafficHelper;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.BaseApplication;
import pu.pdf.doc.share.analytics.ConvertEvents;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.DateUtils;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.ToastUtil;

@Route(path = "/editor/tool/convert/statusActivity")
public class ActConvertStatus extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActConvertStatus.class.getSimpleName();

    /**
     * Null until initData passes its checks; startConvert returns at once while it is null.
     */
    private ConvertStatusViewModel viewModel;
    private ConvertStatusDialog convertDialog;

    /**
     * Filled from the "pdf_refer" extra by the ARouter injector and passed on to the dialog, the
     * tip, analytics and the view model.
     */
    @Autowired(name = "pdf_refer")
    public String refer;
    @Autowired(name = "pdf_refer_detail")
    public String referDetail;

    /**
     * Read from "convert_method_key"; an empty value makes startConvert skip the running-task
     * branch.
     */
    private String convertMethod;
    /**
     * Falls back to -1 when the intent has no "convert_task_key" extra.
     */
    private int taskId;
    private String fileName;
    private File inputFile;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity's own teardown runs.
        dismissDialog();
        super.onDestroy();
        // NullableChain skips both steps when viewModel is null, which happens when initData
        // stopped early.
        NullableChain.of(viewModel)
                .map(ConvertStatusViewModel::getDialogCount)
                .ifPresentWith(LiveData::removeObservers, this);

        // Despite the name, observeDialogState only removes this activity's observers from the
        // close event.
        NullableChain.of(viewModel)
                .map(ConvertStatusViewModel::getCloseEvent)
                .ifPresent(event -> observeDialogState(event));

    }

    private void dismissDialog() {
        if (convertDialog != null && convertDialog.isShowing()) {
            convertDialog.dismiss();
        }
    }

    /**
     * Builds the ARouter request for this screen; the extra keys must match those read in initData
     * and by the autowired injector.
     */
    public static void launch(Context context, String convertMethod, String inputFilePath, String refer, String referDetail) {
        ARouter.getInstance()
                .build("/editor/tool/convert/statusActivity")
                .withString("convert_method_key", convertMethod)
                .withString("convert_file_key", inputFilePath)
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .navigation(context);
    }

    private void observeDialogState(LiveData<Void> event) {

        event.removeObservers(this);
    }

    private void onDismissSignal(Void event) {
        dismissDialog();
    }

    @Override
    public void onClick(View v) {

    }

    private void startConvert() {
        if (viewModel == null) {
            return;
        }
        // A task is already running: queue this one and leave
        if (!TextUtils.isEmpty(convertMethod) && ConvertManager.getInstance().hasRunningTasks()) {
            // Reports that another task is running before queuing this one.
            ConverterAnalytics.reportErrorMessage("page_show", "has task");

            // The tip view is shown only while the stored flag is unset, and the flag is set at
            // once; later queued jobs get a toast instead.
            if (!TemporaryState.isConvertTipShow(this)) {
                TemporaryState.saveConvertTipShow(this, true);

                // Posted 200 ms later and shown on whatever activity is current then, because this
                // one finishes just below.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConvertTipView.showTipAlways(AppContext.getCurrentActivity(), new ConvertTipBean(-1, R.drawable.convert_icon_tips, fileName, ResourceUtils.getString(R.string.conversion_tip), refer));
                    }
                }, 200);
            } else {
                ToastUtil.show(ActConvertStatus.this, R.string.convert_add_tip);
            }
            // The job is still handed to the view model; on error the main-screen feedback flag is
            // saved.
            viewModel.startConvert(this,
                    new ConvertListener.ConvertListenerAdapter() {
                        @Override
                        public void onError(int error) {
                            super.onError(error);
                            TemporaryState.saveMainFeedbackShow(ActConvertStatus.this, true);
                        }
                    });

            // Closes without showing the status dialog.
            finish();
            return;
        }

        // A new dialog is built on each call and replaces the stored reference.
        convertDialog = new ConvertStatusDialog(this, viewModel);
        convertDialog.setEntrance(refer);
        convertDialog.setCaption(referDetail);
        convertDialog.setCanceledOnTouchOutside(false);
        // The view model receives both the dialog's show and dismiss callbacks.
        convertDialog.setOnShowListener(viewModel);
        convertDialog.setOnDismissListener(viewModel);
        convertDialog.show();

        ConvertEvents.logConvertShow("converting_popup_page", refer);
    }

    @Override
    protected void initViews() {
        if (getIntent() == null) {
            ConverterAnalytics.reportErrorMessage("page_show", "intent is null");
            finish();
            return;
        }
        // The cast assumes the application class extends BaseApplication.
        BaseApplication app = (BaseApplication) AppContext.getApplication();
        // With the main activity destroyed, the task id and file path go to MainActivity instead
        // of converting here; inputFile and taskId come from initData.
        if (app.isMainDestroy()) {
            Postcard postcard = ARouter
                    .getInstance()
                    .build("/main/MainActivity")
                    .withInt("convert_task_key", taskId)
                    .withString("convert_file_key", inputFile.getAbsolutePath());
            // Resolve the destination class so an explicit intent can be built
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(getBaseContext(), postcard.getDestination());
            // The intent is started from the base context rather than an activity, which Android
            // requires NEW_TASK for.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Carries the task id and file path put on the postcard.
            intent.putExtras(postcard.getExtras());
            startActivity(intent);
            finish();
        } else {
            checkNetworkAndStart();
        }
    }

    @Override
    protected void initData() {
        // page_show is reported before any check, so failed launches are counted too.
        ConverterAnalytics.reportEvent("page_show");
        if (getIntent() == null) {
            ConverterAnalytics.reportErrorMessage("page_show", "intent is null");
            finish();
            return;
        }
        String path = getIntent().getStringExtra("convert_file_key");
        if (TextUtils.isEmpty(path)) {
            ConverterAnalytics.reportErrorMessage("page_show", "file path is null");
            finish();
            return;
        }

        inputFile = new File(path);
        // A too-large file shows a toast and returns without finishing or creating the view model,
        // which leaves startConvert a no-op.
        if (FileStore.isTooLarge(inputFile)) {
            ToastUtil.show(this, R.string.pdf_pdf_member_privilege_content_large_file_conversion);
            ConverterAnalytics.reportErrorMessage("page_show", "> 100M");
            return;
        }

        viewModel = ViewModelProviders.of(this).get(ConvertStatusViewModel.class);
        convertMethod = getIntent().getStringExtra("convert_method_key");
        taskId = getIntent().getIntExtra("convert_task_key", -1);
        fileName = inputFile.getName();

        viewModel.titleText.set(fileName);
        // The status line shows the file's last-modified time with the pattern MM/dd/yyyy.
        viewModel.statusText.set(DateUtils.format(inputFile.lastModified(), "MM/dd/yyyy"));

        viewModel.setFile(inputFile);
        viewModel.setActivity(this);
        viewModel.setTaskId(taskId);
        viewModel.setRefer(refer);
        viewModel.setSourceTag(referDetail);
        viewModel.setConvertMethod(convertMethod);

        // Only a count of exactly 0 finishes the screen; null or positive counts keep it open.
        viewModel.getDialogCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                if (count != null && count == 0) {
                    finish();
                }
            }
        });

        viewModel.getCloseEvent().observe(this, aVoid -> onDismissSignal(aVoid));
    }

    private void checkNetworkAndStart() {

        // The confirmation appears only on mobile data when the stored setting does not allow it;
        // otherwise conversion starts at once.
        if (!MobileTrafficHelper.isMobileTrafficAllowed(getApplication()) && MobileTrafficHelper.isOnMobileData(getApplication())) {
            MobileTrafficHelper.ConfirmCallback callback = new MobileTrafficHelper.ConfirmCallback() {
                @Override
                public void onResult(boolean allowed) {
                    // Declining reports the reason and closes the screen without converting.
                    if (allowed) {
                        startConvert();
                    } else {
                        ConverterAnalytics.reportErrorMessage("page_show", "mobile traffic");

                        finish();
                    }
                }
            };
            MobileTrafficHelper.showMobileTrafficDialog(this, callback, viewModel, viewModel);
        } else {
            startConvert();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreenOpen(this, 22353);
    }
}

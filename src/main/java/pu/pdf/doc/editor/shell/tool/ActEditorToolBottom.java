/*
 * Bottom sheet in the reader that offers page manager, annotation and convert entries.
 * contentLayout wires those entries only when DocumentManager reports a modified document that
 * also passes isValid(), and otherwise closes the sheet at once. Page manager and annotation end
 * the sheet and hand their work to the reader host. Convert keeps the sheet open, changes its
 * state and starts the convert activity for a result, which onActivityResult turns into either a
 * finish or a return to sheet state 3.
 */
package pu.pdf.doc.editor.shell.tool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.pageadjust.PageAdjustEntry;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.document.PasswordGuard;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.shell.annotation.widget.PDFAnnotationView;

/**
 * @Description 阅读页底部编辑工具栏，包括标记、页面管理等。
 */
@Route(path = "/editor/tool/activity")
public class ActEditorToolBottom extends BaseBottomSheetActivity implements View.OnClickListener {

    // 开始转换工具的代码
    private static int requestCode = 421;

    /**
     * Read once per process. The convert delay is three times this value, so a 100 ms tap timeout
     * gives a 300 ms wait.
     */
    private static int tapTimeout = ViewConfiguration.getTapTimeout();

    /**
     * The sheet state is changed first, and navigation is posted after the delay. requestCode is
     * what lets onActivityResult recognise the convert result.
     */
    private void openConvertTool() {
        EventTracker.getInstance().trackConvertClick();
        setSheetState(5, false);

        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build("/editor/tool/convert/convertActivity")
                        .withTransition(R.anim.activity_bottom_enter, R.anim.activity_bottom_exit)
                        .navigation(ActEditorToolBottom.this, requestCode);
            }
        }, tapTimeout * 3);
    }

    /**
     * 对文档进行获取，如果文档没有编辑，返回NUll
     */
    private PDFDocument getEditingDocument() {
        // Returns null when there is no DocumentManager instance or when isModified() is false.
        // That null makes contentLayout finish the sheet.
        return (DocumentManager.getInstance() != null && DocumentManager.getInstance()
            .isModified()) ? DocumentManager.getInstance().getDocument() : null;
    }

    private void openAnnotator() {
        EventTracker.getInstance().trackReadingPage(40);
        // Records the event, switches ViewerStateManager to mode 1 and logs the annotation
        // entrance. Reached from handleAnnotationClick, either directly or through the password
        // callback.
        ViewerStateManager.getInstance().setMode(1);

        Analytics.logResourceEvent("reading", "annotator"
            , R.string.als_annotation_entrance);
    }

    @Override
    protected void contentLayout(View view) {
        // Get the document instance and validate its status.
        PDFDocument document = getEditingDocument();
        // Listeners are wired only for a non-null document that also passes isValid(). Otherwise the
        // sheet finishes with no listeners set.
        boolean isValid = (document != null && document.isValid());

        if (isValid) {
            LinearLayout pageManager = view.findViewById(R.id.page_manager);

            // Set up page manager with listener
            pageManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes first. After 100 ms the reader activity is looked up again,
                    // and the page-adjust entry is pushed only if that activity exists and is not
                    // finishing.
                    finish();

                    MainThreadHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = ReaderHostManager.getInstance().getReader();
                            if (activity != null && !activity.isFinishing()) {
                                EventTracker.getInstance().trackPageManageClick();
                                TaskStack.getInstance().push(new PageAdjustEntry(true));
                            }
                        }
                    }, 100);
                }
            });

            // Set pay vip.
            findViewById(R.id.img_pay_vip).setVisibility(PaymentStatusHelper
                .getInstance().isPaymentStatusEnabled("payment_status_pagemanage")
                    ? View.VISIBLE : View.GONE);

            // Set up annotator with listener
            findViewById(R.id.annotation).setOnClickListener(this);

            // Annotation and convert share this activity's onClick, which dispatches on the view
            // id.
            findViewById(R.id.rl_convert).setOnClickListener(this);

        } else {
            // No editable, valid document: the sheet closes without any listener being set.
            finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return pu.pdf.doc.editor.R.layout.activity_bottom_editor_tool_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this sheet's convert request are handled. Any code other than RESULT_OK
        // puts the sheet into state 3 and keeps it, while RESULT_OK closes it.
        if (requestCode == ActEditorToolBottom.requestCode) {
            if (resultCode != Activity.RESULT_OK) {
                setSheetState(3, false);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.annotation) {
            // Annotation handling runs synchronously while the sheet is still alive, and the sheet
            // finishes afterwards.
            handleAnnotationClick();
            finish();
        } else if (v.getId() == R.id.annotation) {
            // Finish current activity.
            finish();

            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleAnnotationClick();
                }
            }, 100);
        } else if (v.getId() == R.id.rl_convert) {
            openConvertTool();
        }
    }


    /**
     * Public entry that records two click events and then reaches the annotation view through
     * ReaderHostManager's host.
     */
    public void handleAnnotationClick() {

        // Tracking
        EventTracker.getInstance().trackReadClick(180);
        EventTracker.getInstance().trackAnnotateClick();

        PDFAnnotationView annotationView = ReaderHostManager.getInstance().getHost()
                .getAnnotationView();
        // openAnnotator runs right away when checkAndShowPrompt returns true, or later from the
        // password callback. A null view or a false return only logs, and only when
        // cn.norvavio.base.BuildFlags.ENABLE_LOG is set.
        if (annotationView != null && annotationView.checkAndShowPrompt(new PasswordGuard
                .PasswordCallback() {

            @Override
            public void onPasswordEntered(String password) {
                openAnnotator();
            }
        })) {
            openAnnotator();
        } else {
            if (cn.norvavio.base.BuildFlags.ENABLE_LOG) {
                Logger2.debug("EditorToolBottomActivity", "onAnnotationClicked Ignore, have no modify "
                        + "permission");
            }
        }
    }

    @Override
    protected boolean isCancelableOnHide() {
        return false;
    }
}

/*
 * A bottom sheet with several ways to start a PDF: a blank page, a picked file, a camera scan, a
 * gallery import, and a cloud entry. For a blank page, a click shows a loader and an I/O thread
 * writes a one-page document into the new-file folder. On success the UI thread waits at least the
 * build time, and never less than 200 ms, then routes to the save-path screen with the file path.
 * On failure a toast appears on the UI thread. Each route ends with a setSheetState(5, …) call,
 * and the new-file folder is created or emptied whenever the content layout is built.
 */
package pu.pdf.doc.editor.shell.newpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.io.PDFDocumentSaver;
import cn.norvavio.moffice.pdf.core.io.SaveFileManager;
import cn.norvavio.moffice.pdf.core.shared.PDFException;
import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelveno.scanner.view.utils.Fill;

import java.io.File;

import pu.pdf.doc.document.convert2.ConvertLauncher;
import pu.pdf.doc.document.tooldocument.new_document.ActToolDocument;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.scanner.util.TrialPrefs;
import pu.pdf.doc.share.arouter.service.IEditConfigService;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.MainPageEvents;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.router.ServiceRouter;
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.ResultCallback;
import app.pdf.doc.share.util.ToastUtil;

@Route(path = "/editor/newPdfPage/mainActivity")
public class ActNewPdfPageBottom extends BaseBottomSheetActivity {
    /**
     * Save options for the blank document: temporary files go in a folder named save_new_file with
     * a .tmp suffix.
     */
    private SaveFileManager saveOptions = new SaveFileManager.DefaultSaveFileManager() {

        @Override
        public String getTempDirName() {
            return "save_new_file";
        }

        @Override
        public String getTempSuffix() {
            return ".tmp";
        }

    };

    static {
        // Initializes the PDF module once, when the class loads, before any PDFDocument call here.
        // A failure is only printed, and later calls then rely on whatever state the module is in.
        try {
            new PDFModuleMgr().initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isCancelableOnHide() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests native ads for the "main_fragment" slot once the sheet is created.
        Fill.showNativeAds(this, "main_fragment");
    }

    private void onCreateFailed(final View view) {
        // Called from the I/O thread, so the UI work is posted to the main thread.
        runOnUiThread(() -> showCreateFailure(view));
    }

    private void showCreateFailure(View view) {
        hideProgressDialog();
        ToastUtil.show(view.getContext(), "新建文档失败");
        // Ends with the same sheet state call used on the other exit paths.
        setSheetState(5, true);
    }

    private void createBlankDocument(String fileName, View view) {
        long timeStart = System.currentTimeMillis();
        // An earlier file with the same name is deleted first, so the new document takes its
        // place.
        File dstFile = new File(CloudCacheConfig.NEW_FILE_DIR + fileName + ".pdf");
        if(dstFile.exists()){
            dstFile.delete();
        }
        PDFDocument doc = null;
        boolean isCreated = false;
        try {
            // A RuntimeException from createEmpty leaves doc null, and the code then takes the
            // failure path.
            doc = PDFDocument.createEmpty();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (doc != null) {
            // 612 x 792 points is US Letter size at 72 points per inch.
            doc.newPage(612.0, 792.0);
            doc.setEditing(true);
            // saveQuietly reports success as a boolean; the document is disposed and closed in
            // both cases.
            isCreated = new PDFDocumentSaver(doc).saveQuietly(dstFile.getAbsolutePath(), saveOptions);
            doc.dispose2();
            doc.close();
        }
        if (isCreated) {
            long timeEnd = System.currentTimeMillis();
            long timeElapsed = timeEnd - timeStart;
            // Waits at least 200 ms before routing: a 50 ms build waits 200 ms, a 900 ms build
            // waits 900 ms.
            openPageAfterDelay(view, dstFile.getAbsolutePath(), Math.max(timeElapsed, 200L));
        } else {
            onCreateFailed(view);
        }
    }

    private void openSavePathChooser(String filePath) {
        // Hides the loader that createNewPage showed before leaving for the path screen.
        hideProgressDialog();
        ARouter.getInstance()
                .build("/editor/newPdfPage/pathActivity")
                .withString("save_new_page_path", filePath)
                .withString("new_from_key", "newblankpage")
                .withString("pdf_refer", "main_add")
                .withString("pdf_refer_detail", "main_add_new")
                .navigation(this);
        setSheetState(5, true);

    }

    private void createNewPage(View view) {
        showLoading(true, false);
        String name = ResourceUtils.getString(R.string.pdf_name_untitled);
        // Creating and saving the document run on an I/O thread; view is only used later to post
        // results back.
        ThreadPools.submitIoRunnable(() -> createBlankDocument(name, view));
    }

    private void openPageAfterDelay(final View view, final String path, long time) {
        // postDelayed runs the routing on the main thread, after the delay, through the view's
        // handler.
        view.postDelayed(() -> openSavePathChooser(path), time);
    }

    /**
     * Asks for storage permission, then routes a non-empty result to the save-path screen, tagged
     * as a browsed file with from as the detail. The sheet state is set before the empty check, so
     * it changes even when nothing was picked.
     */
    private void pickFromFile(String from) {
        ConvertLauncher.requestStoragePermission(
                ActNewPdfPageBottom.this,
                null,
                null,
                from,
                null,
                new ResultCallback<String>() {
                    @Override
                    public void onResult(String path) {
                        setSheetState(5, true);
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        ARouter.getInstance()
                                .build("/editor/newPdfPage/pathActivity")
                                .withString("new_from_key", "frombrowse")
                                .withString("save_new_page_path", path)
                                .withString("pdf_refer", "main_add")
                                .withString("pdf_refer_detail", from)
                                .navigation(ActNewPdfPageBottom.this);
                    }
                }
        );
    }

    private void openScanner() {
        setSheetState(5, true);
        // Unlike gallery import, this route opens at once with no 200 ms delay and is started for
        // a result with request code 3.
        ARouter.getInstance()
                .build("/picture/scaner/ChoosePictureActivity")
                .withInt("scan_fragment", 2)
                .withString("pdf_refer", "main_add_scan")
                .navigation(this, 3);
    }

    @Override
    protected void contentLayout(View view) {
        // The new-file folder is emptied every time this layout is built, which removes blank
        // documents created earlier.
        File file = new File(CloudCacheConfig.NEW_FILE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }else {
            FileStore.clearDirectory(CloudCacheConfig.NEW_FILE_DIR);
        }
        View divider = view.findViewById(R.id.from_file_divide);
        // fromFile is looked up with the same id as divider, so both names refer to one view, and
        // the click listener and visibility calls below act on that view.
        View fromFile =  view.findViewById(R.id.from_file_divide);
        ImageView ivFromFile = (ImageView) view.findViewById(R.id.iv_from_file);
        fromFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When conversion is allowed the file picker opens. Otherwise the sheet state
                // changes and the local document tool opens 200 ms later.
                if (ConvertLauncher.isAllowed()) {
                    pickFromFile("main_add_fromfile");
                } else {
                    setSheetState(5, true);
                    v.postDelayed(() -> ActToolDocument.launchWithLocal(
                            ResourceUtils.getString(R.string.public_pdf_tool_editor),
                            R.string.home_all_documents,
                            "main_add",
                            "main_add_fromfile"
                    ), 200);

                }
                MainPageEvents.logMainPageClick("add_fromfile_btn");
                EventTracker.getInstance().trackNewFileTypeClick("fromfile");
            }
        });
        // The remote flag convert_switch, defaulting to true, decides whether that view is shown.
        boolean fromFileValue = CloudControl.getInstance().getValueOrDefault("convert_switch", Boolean.TRUE).booleanValue();
        if (fromFileValue) {
            fromFile.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }else {
            fromFile.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        view.findViewById(R.id.new_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainPageEvents.logMainPageClick("add_new_btn");
                createNewPage(view);
                EventTracker.getInstance().trackNewFileTypeClick("newpdf");
                // Passes false here, while the other routes pass true.
                setSheetState(5, false);
            }
        });
        view.findViewById(R.id.scan).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainPageEvents.logMainPageClick("add_scan_btn");
                EventTracker.getInstance().trackNewFileTypeClick("scan");
                openScanner();
            }
        });
        // The VIP badge on the scan entry shows only when the trial count is exactly zero.
        view.findViewById(R.id.scan_img_pay_vip).setVisibility(TrialPrefs.getTrialTimes() != 0L ?
                View.GONE : View.VISIBLE);
        view.findViewById(R.id.import_pic).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainPageEvents.logMainPageClick("add_fromgallery_btn");
                EventTracker.getInstance().trackNewFileTypeClick("album");
                setSheetState(5, true);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ARouter.getInstance()
                                .build("/picture/scaner/ChoosePictureActivity")
                                .withInt("scan_fragment", 1)
                                .withString("pdf_refer", "main_add_photo")
                                .navigation(view.getContext());
                    }
                }, 200);
            }
        });
        view.findViewById(R.id.from_cloud).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainPageEvents.logMainPageClick("add_fromcloud_btn");
                setSheetState(5, true);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The cloud entry opens no screen here. It only resets the edit config
                        // through the routed service, and only if a service is registered.
                        IEditConfigService service = ServiceRouter.getInstance().getEditConfigService();
                        if (service != null) {
                            service.resetEditConfig();
                        }
                    }
                }, 200);
            }
        });
       View fromBrowse =  view.findViewById(R.id.from_browse);
       fromBrowse.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainPageEvents.logMainPageClick("add_browse_btn");
                pickFromFile("main_add_browse");
            }
        });
        // When conversion is allowed, the browse row is hidden but keeps its space, and the
        // from-file icon switches to the browse icon.
        if (ConvertLauncher.isAllowed()) {
            fromBrowse.setVisibility(View.INVISIBLE);
            ivFromFile.setImageResource(R.drawable.add_sheet_bottom_icon_browse);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bottom_sheet_new_page_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen-open event with this screen's tracker id each time the sheet resumes.
        EventTracker.getInstance().trackScreenOpen(this, 22343);
    }
}

/*
 * Hosts the PDF reader and editor screen, moving from intent extras to a loaded document and then
 * to an idle-time tool launch. onCreate stores the extras in ViewerStateManager, picks the file
 * path, and either initializes or opens the document. Once it loads, onDocumentLoaded wires the
 * shell and restores the view mode, logs the open, and queues a tool panel chosen by the
 * tool_document code. registerListeners attaches many shared singletons to this activity, and
 * disposeAllInstances detaches part of them before the base teardown. Closing goes through the
 * overridden finish, which registers a save listener and then asks SaveController to save if
 * modified.
 */
package pu.pdf.doc.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.norvavio.base.color.NullableChain;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.io.SaveListenerAdapter;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.pelveno.scanner.view.utils.Fill;
import com.dallanor.pdf.database.LabelFileItemDao;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.greendao.AbstractDao;

import pu.pdf.doc.cloud.cache.TaskCache;
import pu.pdf.doc.cloud.drive.CloudFileLoader;
import pu.pdf.doc.document.intent.StreamFileUtils;
import pu.pdf.doc.editor.launcher.ShellNavigator;
import pu.pdf.doc.editor.picture.PictureEditorManager;
import pu.pdf.doc.editor.textedit.TextEditManager;
import pu.pdf.doc.editor.session.EditSession;
import pu.pdf.doc.editor.render.EditorRenderView;
import pu.pdf.doc.editor.render.factory.EditorFactory;
import pu.pdf.doc.editor.render.select.AreaSelectHandler;
import pu.pdf.doc.editor.shell.toolbar.edittools.ToolbarActions;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.FileEditEvents;
import pu.pdf.doc.share.analytics.MainPageEvents;
import pu.pdf.doc.share.config.PrefKeys;
import pu.pdf.doc.share.crash.CrashHistoryManager;
import pu.pdf.doc.share.crash.CrashRecord;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.util.guide.GuideDialogHelper;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.save.SaveController;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.geometry.ColorUtils;
import pu.pdf.doc.viewer.geometry.ReadEditMode;
import pu.pdf.doc.viewer.reader.attached.AttachedViewManager;
import pu.pdf.doc.viewer.reader.attached.components.scrollbar.PageOffsetCache;
import pu.pdf.doc.viewer.reader.overlay.OverlayFactory;
import pu.pdf.doc.viewer.shell.outline.OutlineState;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

@Route(path = "/reader/PDFReader")
public class ActPDFEditor extends BasePDFReader implements ReaderThemeManager.ThemeChangeListener, PDFDocument.EditListener {

    /**
     * True when onCreate received a saved-state bundle; reportFileSize uses it to skip reporting
     * after a re-creation.
     */
    private boolean restored;
    /**
     * Filled from the pdf_refer extra through ARouter's Autowired injection; the value
     * third_app_share makes onCreate call initDocument, and the value travels with the open, close
     * and guide events.
     */
    @Autowired(name = "pdf_refer")
    public String refer;

    @Autowired(name = "pdf_refer_detail")
    public String referDetail;
    /**
     * Weak reference to the most recently created instance, set through updateActivity in
     * onCreate, so holding it does not keep a finished activity in memory.
     */
    public static WeakReference<Activity> mActivityRef;

    @Override
    protected void configureImmersionBar(ImmersionBar immersionBar) {
        // The bar color comes from the current reader theme's window background, with dark
        // status-bar icons.
        immersionBar.barColor(ColorUtils.toColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color))).statusBarDarkFont(true);
    }

    @Override
    public void onThemeChanged() {
        // Reapplies the themed background to the navigation bar whenever the reader theme changes;
        // this activity is registered for that in registerListeners.
        ViewUtils.setNavigationBarColor(getWindow(),
                ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));
    }

    @Override
    protected void disposeAllInstances() {
        // Removes the page listener and theme listener added in registerListeners before calling
        // the base teardown.
        ReadModeManager.getInstance().removePageListener(AttachedViewManager.getInstance());
        ReaderThemeManager.getInstance().removeListener(this);
        AnnotationUtil.clearListener();

        clearOrientationListeners();
        popAllFragments();

        super.disposeAllInstances();
    }

    @Override
    public ReaderViewHost getPdfView() {
        // The host is read from the shared ReaderHostManager each time rather than kept in a
        // field; onKeyDown and onKeyUp treat a null host as not handling the key.
        return ReaderHostManager.getInstance().getHost();
    }

    @Override
    protected void registerListeners() {
        // Base listeners are registered first, then this activity attaches itself to the shared
        // managers; the render view gets an editor controller and OverlayFactory gets an
        // EditorFactory fallback, both built on the same render view.
        super.registerListeners();

        ReaderThemeManager.getInstance().attach(this);
        ReaderThemeManager.getInstance().addListener(this);

        getPdfView().getRenderView().setControllerFactory(new EditorRenderView(getPdfView().getRenderView()));
        ShellNavigator.getInstance().attach(this);
        AttachedViewManager.getInstance().attach(this);
        PageOffsetCache.getInstance().attach(this);
        AnnotationController.getInstance().attach(this);
        TextEditManager.getInstance().attach(this);
        PictureEditorManager.getInstance().attach(this);

        // AttachedViewManager receives page changes from ReadModeManager until disposeAllInstances
        // removes it.
        ReadModeManager.getInstance().addPageListener(AttachedViewManager.getInstance());
        OverlayFactory.getInstance().setFallbackProvider(new EditorFactory(getPdfView().getRenderView()));

        OutlineState.getInstance().attach(this);
        ToolbarActions.getInstance().attach(this);
    }

    @Override
    public void finish() {
        // Logs the close with the current read or edit mode before any save is requested.
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(),
                "close",
                DocumentManager.getInstance().getFileHash(),
                refer,
                ReadEditMode.currentMode());
        PDFDocument document = DocumentManager.getInstance().getDocument();
        if (document != null) {
            document.setEditing(true);
        }

        // The listener is added before saveIfModified runs so that it can receive this save's
        // callbacks.
        SaveController.getInstance().addListener(new SaveListenerAdapter() {

            // Rewrites the file through StreamFileUtils, then queries the label table for the row
            // with the same full path; when that row has a cloud file id, the file is sent to that
            // id and the loader is cancelled. Exceptions at either step are caught and dropped,
            // and an empty path does nothing.
            private void removeCloudRecord() {
                final String path = getFilePath();
                if (!TextUtils.isEmpty(path)) {
                    try {
                        StreamFileUtils.touchAndWriteBack(path);
                        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask(false) {
                            @Override
                            public Object queryInBackground(PropertyDatabase database) {
                                NullableChain.of(database)
                                        .map(PropertyDatabase::getLabelFileItemDao)
                                        .map(AbstractDao::queryBuilder)
                                        .ifPresent(builder -> {
                                            try {
                                                // unique() returns null when no row matches, so an
                                                // untracked file sends nothing; more than one
                                                // matching row throws, and the catch below drops it.
                                                final LabelFileItem item = builder.where(LabelFileItemDao.Properties.FullPath.eq(path)).unique();
                                                if (item != null && !TextUtils.isEmpty(item.getCloudFileId())) {
                                                    CloudFileLoader loader = new CloudFileLoader();
                                                    loader.updatePdfFile(item.getCloudFileId(), item.getFullPath());
                                                    loader.cancelLoading();
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        });
                                return null;
                            }
                        });
                    } catch (Exception ignored) {
                    }


                }
            }

            @Override
            public void onError(int fileType, String message) {
                // The activity closes at once in the error callback, and the cloud update then
                // runs on the IO pool instead of the main thread.
                ActPDFEditor.super.finish();
                ThreadPools.executeOnIoPool(this::removeCloudRecord);
            }
        });
        // Within this method, super.finish is reached only through the listener's onError above.
        SaveController.getInstance().saveIfModified();
    }

    @Override
    protected void onDocumentLoaded() {
        // Global flag recording that a document has loaded.
        PrefKeys.documentOpened = true;
        ShellNavigator.getInstance().configure(refer, referDetail);
        // The area-selection handler is installed only when a render view exists.
        NullableChain.of(ReaderHostManager.getInstance().getRenderViewSafe())
                .ifPresent(renderView -> renderView.setMenuUtil(new AreaSelectHandler(renderView)));

        // The tool code comes from the tool_document extra, with 1000 (logged as reader) when
        // absent. Example: 1009 is logged as annotate, and once the queue is idle it opens the
        // annotation tool and possibly its guide.
        final int unitType = getIntent().getIntExtra("tool_document", 1000);
        restoreReadPosition();
        reportToolOpened(unitType);
        postToolAction(unitType);
        reportFileSize();
        // EditSession and DocumentManager receive this activity only after the document has
        // loaded; the base onDocumentLoaded runs last.
        EditSession.getInstance().attach(this);
        DocumentManager.getInstance().addListener(this);
        super.onDocumentLoaded();
    }

    /**
     * Runs as an idle handler. It opens a toolbar panel for 1002, 1007, 1009, 1010, 1011 or 1012
     * unless the activity is finishing, and other codes open nothing. The guide check runs even
     * while finishing. Returning false removes the handler after this single call.
     */
    private boolean dispatchToolAction(int unitType) {
        if (!isFinishing()) {
            switch (unitType) {
                case 1002:
                    ToolbarActions.getInstance().showEdit();
                    break;
                case 1007:
                    ToolbarActions.getInstance().showFillForm();
                    break;
                case 1009:
                    ToolbarActions.getInstance().showAnnotationTool();
                    break;
                case 1010:
                    ToolbarActions.getInstance().showSign();
                    break;
                case 1011:
                    ToolbarActions.getInstance().openConvertActivity(refer, referDetail);
                    break;
                case 1012:
                    ToolbarActions.getInstance().showPageManagement();
                    break;
            }
        }
        trackToolUsage(unitType);
        return false;
    }

    private void postToolAction(final int unitType) {
        // Uses the calling thread's message queue, so this needs a Looper thread; the action waits
        // until pending messages on that queue are handled.
        Looper.myQueue().addIdleHandler(() -> dispatchToolAction(unitType));
    }

    /**
     * Maps the tool code to an event label, with 1000 and any unknown code logged as reader.
     * Example: 1003 logs picture_editor, although dispatchToolAction opens no panel for it.
     */
    private void reportToolOpened(int unitType) {
        String label;
        switch (unitType) {
            case 1001:
                label = "search";
                break;
            case 1002:
                label = "edit";
                break;
            case 1003:
                label = "picture_editor";
                break;
            case 1004:
                label = "text_editor_guide";
                break;
            case 1005:
                label = "text_box";
                break;
            case 1006:
                label = "page_adjust";
                break;
            case 1007:
                label = "fill";
                break;
            case 1008:
                label = "reader_close_ad";
                break;
            case 1009:
                label = "annotate";
                break;
            case 1010:
                label = "sign";
                break;
            case 1011:
                label = "convert";
                break;
            case 1012:
                label = "page_manager";
                break;
            case 1000:
            default:
                label = "reader";
        }
        MainPageEvents.logFileOpen(refer, referDetail, label,
                DocumentManager.getInstance().getDocId(), DocumentManager.getInstance().getFileHash());
    }

    private void reportFileSize() {
        // Sends name, page count, scanner flag and byte size only when DocumentManager reports the
        // document as modified and the activity was not re-created from saved state.
        if (DocumentManager.getInstance().isModified() && !restored) {
            final File file = DocumentManager.getInstance().getSourceFile();
            if (file != null) {
                EventTracker.getInstance()
                        .trackDocumentInfo(file.getName(),
                                DocumentManager.getInstance().getPageCount(),
                                DocumentManager.getInstance().getDocument().isScanner(),
                                file.length());
            }
        }
    }

    private void restoreReadPosition() {
        // With permission granted, the view mode is taken from the first crash record; a missing
        // record or a mode of 0 leaves the current mode unchanged.
        if(DocumentManager.getInstance().isPermissionGranted()) {
            CrashRecord record = CrashHistoryManager.getInstance().getFirstRecord();
            if(record != null && record.getMode() != 0) {
                ViewerStateManager.getInstance().setMode(record.getMode());
            }
        }
    }

    /**
     * Shows a first-use guide for fill form (1007), annotate (1009), edit (1002) and sign (1010)
     * when GuideDialogHelper allows it; other codes show nothing.
     */
    private void trackToolUsage(int unitType) {
        switch (unitType) {
            case 1007:
                if (GuideDialogHelper.shouldShowGuide(this, "fillform")) {
                    GuideDialogHelper.showGuide(this, refer, "fillform", null);
                }
                break;
            case 1009:
                if (GuideDialogHelper.shouldShowGuide(this, "annotate")) {
                    GuideDialogHelper.showGuide(this, refer, "annotate", null);
                }
                break;
            case 1002:
                if (GuideDialogHelper.shouldShowGuide(this, "edit")) {
                    GuideDialogHelper.showGuide(this, refer, "edit", null);
                }
                break;
            case 1010:
                if (GuideDialogHelper.shouldShowGuide(this, "sign")) {
                    GuideDialogHelper.showGuide(this, refer, "sign", null);
                }
                break;
        }
    }

    @Override
    public void onEditStarted() {
    }

    @Override
    public void initDocument(String path) {
        // Clears the shared task stack before the base class loads the new path, so tasks from an
        // earlier document do not carry over.
        TaskStack.getInstance().clear();
        super.initDocument(path);
    }

    @Override
    public void onEditStateChanged(boolean edit) {
        // Any edit-state change, true or false, on a file-backed document sets the global edited
        // flag and drops the cached task for that file.
        if (DocumentManager.getInstance().getSourceFile() != null) {
            PrefKeys.documentEdited = true;
            TaskCache.getInstance().removeTask(DocumentManager.getInstance().getSourceFile());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded to Fill before the editor's own request code is checked.
        Fill.onActivityResuyltDialogPayment(requestCode, resultCode, intent);
        // For request 10002 with RESULT_OK, the pay page opens with source edit_submit when
        // EditorPayHelper.isPayRequired() returns false.
        if (requestCode == 10002) {
            if (resultCode == RESULT_OK) {
                if (!EditorPayHelper.isPayRequired()) {
                    Billing.INSTANCE.openPayPage(this, "edit_submit");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateActivity(this);
        Fill.showFullAds(this, "act_pdf_editor");

        // A non-null bundle means the activity is being re-created from saved state.
        restored = savedInstanceState != null;
        // save_new_file_flag and new_from_key are stored as the locked flag and file path;
        // onDestroy reads them back to report a newly created file.
        ViewerStateManager.getInstance().setLocked(getIntent().getBooleanExtra("save_new_file_flag", false));
        ViewerStateManager.getInstance().setFilePath(getIntent().getStringExtra("new_from_key"));
        // The path is read after it is stored above; a null path ends the screen through the
        // overridden finish, and the click event is not tracked.
        if (null == getFilePath()) {
            finish();
            return;
        } else {
            // Files shared from another app go through initDocument, which also clears the task
            // stack; all others use openDocument.
            if (!TextUtils.isEmpty(refer) && refer.equals("third_app_share")){
                initDocument(getFilePath());
            }else {
                openDocument(getFilePath());
            }
        }

        EventTracker.getInstance().trackDocumentClick();
    }

    @Override
    protected void onDestroy() {
        // For a screen opened to create a new file, reports success with the stored path and the
        // page count; nothing is sent when no document is loaded.
        if (ViewerStateManager.getInstance().isLocked()) {
            NullableChain.of(DocumentManager.getInstance().getDocument())
                    .map(PDFDocument::getPageCount)
                    .ifPresent(count -> EventTracker.getInstance()
                            .trackNewFileInfo("successful",
                                    ViewerStateManager.getInstance().getFilePath(), String.valueOf(count)));
        }
        // Tasks are cleared before the base destroy runs.
        TaskStack.getInstance().clear();

        Fill.onDestroyDialogPayment();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The PDF view gets the key first; the activity's default handling runs only when the view
        // is null or returns false.
        return getPdfView() != null && getPdfView().onKeyDown(keyCode, event)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same order as onKeyDown: the view handles the release first, and the default handling
        // runs as the fallback.
        return getPdfView() != null && getPdfView().onKeyUp(keyCode, event)
                || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreenOpen(this, 22351);
    }

    public void updateActivity(Activity activity) {
        // Each call replaces the static reference, so only the newest instance is held.
        mActivityRef = new WeakReference<>(activity);
    }
}

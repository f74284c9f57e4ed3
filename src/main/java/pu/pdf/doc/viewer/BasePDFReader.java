/*
 * Base activity for the PDF reader that attaches singleton managers to itself and drives document
 * loading. onCreate and initDocument both call registerListeners and then initRenderView;
 * initDocument first saves the read position and disposes of the old view and shared state.
 * openDocument queues a self-removing task with DocumentManager before asking it to open the file,
 * and that task stamps the author, sets up the bar helper and calls onDocumentLoaded. On stop, the
 * reader settings and scroll position are saved; subclasses supply the view host through
 * getPdfView.
 */
package pu.pdf.doc.viewer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.NullableChain;

import com.pelveno.scanner.view.utils.LogUtils;

import java.io.File;

import cn.norvavio.moffice.pdf.core.f.ObjectPools;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.share.database.setting.AppSettings;
import pu.pdf.doc.share.ui.activity.OrientationActivity;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.common.progress.popup.ProgressManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.link.LinkHandler;
import pu.pdf.doc.viewer.scrollcache.ScrollMemoryStore;
import pu.pdf.doc.viewer.cache.model.CacheEntry;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.plugin.PluginRegistry;
import pu.pdf.doc.viewer.core.save.SaveController;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.manager.AnnotationColorManager;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.overlay.OverlayFactory;
import pu.pdf.doc.viewer.reader.page.render.PageBitmapCache;
import pu.pdf.doc.viewer.reader.scroll.animation.AnimationRunner;
import pu.pdf.doc.viewer.reader.settings.ReaderSettings;
import pu.pdf.doc.viewer.ui.BarStateManager;

public abstract class BasePDFReader extends OrientationActivity {
    private boolean savedStateRestored;
    protected final String logTag = "DocumentActivity";

    /**
     * In slide layout the stored value is used as the requested orientation, and any negative
     * value falls back to sensor portrait; otherwise the system chooses. The keep-screen-on
     * preference is applied on each call.
     */
    private void applyRequestedOrientation() {

        final ReaderSettings settings = ViewerStateManager.getInstance().getReaderSettings();
        if (settings.isSlideLayout()) {
            int requestedOrientation = settings.getSelectionOutline();
            if (requestedOrientation < 0) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            }
            setRequestedOrientation(requestedOrientation);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        if (AppSettings.isKeepScreenOn(getApplicationContext())) {
            keepScreenOn();
        } else {
            allowScreenOff();
        }
    }

    /**
     * True only when a render view exists and its dismissAll reports true; a missing host or view
     * gives false.
     */
    @Override
    protected boolean shouldFinishOnBack() {
        ReaderViewHost readerViewHost = getPdfView();
        if (null != readerViewHost) {
            PDFRenderView_Logic renderView = readerViewHost.getRenderView();
            if (null != renderView && renderView.dismissAll()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes sure the views exist first, then stops early if PluginRegistry's flag one is set,
     * which leaves all shared state in place. Otherwise the current document's page bitmaps are
     * cleared before the cache is reset.
     */
    protected void disposeAllInstances() {
        initViews();
        if (PluginRegistry.getInstance().isFlagOneSet()) {
            return;
        }

        PageBitmapCache.clearAll(DocumentManager.getInstance().getDocument());
        PageBitmapCache.reset();
        PluginRegistry.getInstance().clearAll();
        PageService.getInstance().destroy();
        MainThreadHandler.getInstance().clear();
        ObjectPools.prefetchPage();
        Logger2.log(this.logTag, "dispose all instance");
    }

    protected String getFilePath() {
        String path = getIntent().getStringExtra("FILEPATH");
        LogUtils.logCustom(path);
        // Null when the FILEPATH extra is missing or empty, or names a file that does not exist or
        // cannot be read; onResume and onStop skip their work on null.
        return TextUtils.isEmpty(path) ? null : new File(path).exists() && new File(path).canRead() ? path : null;
    }

    /**
     * When PluginRegistry's flag two is set, the old shared state is disposed before anything is
     * attached again. ReaderHostManager is attached before the host's views are created, and the
     * other managers after that.
     */
    protected void registerListeners() {
        if (PluginRegistry.getInstance().isFlagTwoSet()) {
            disposeAllInstances();
        }
        ReaderHostManager.getInstance().attach(this);
        NullableChain.ofNullable(getPdfView()).ifPresent(ReaderViewHost::initViews);
        ReadModeManager.getInstance().attach(this);
        ViewerStateManager.getInstance().attach(this);
        ProgressManager.getInstance().attach(this);
        DocumentManager.getInstance().attach(this);
        ViewportState.getInstance().attach(this);
        BarStateManager.getInstance().attach(this);
        DrawWindowController.getInstance().attach(this);
        OverlayFactory.getInstance().attach(this);
        LinkHandler.getInstance().attach(this);
        AnimationRunner.getInstance().attach(this);
        AnnotationColorManager.getInstance().attach(this);
        SaveController.getInstance().attach(this);
        AnnotationController.getInstance().attach(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are dropped, and reported as not handled, until DocumentManager says a document
        // is loaded.
        if (!DocumentManager.getInstance().isLoaded()) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    public abstract ReaderViewHost getPdfView();

    /**
     * Makes sure the view host's views exist (they are inflated once) before shared state is torn down.
     */
    protected void initViews() {
        NullableChain.ofNullable(getPdfView()).ifPresent(ReaderViewHost::initViews);
    }

    /**
     * Unlike most callers here, this does not check getPdfView for null, so the host must already
     * exist when onCreate calls it.
     */
    protected void initRenderView() {
        addOrientationListener(getPdfView().getRenderView());
    }

    /**
     * True when onCreate received a saved-state bundle.
     */
    public boolean isSavedStateRestored() {
        return savedStateRestored;
    }

    /**
     * The views of this reader screen that panels are placed in; made on first use.
     */
    public pu.pdf.doc.viewer.ui.ReadSession getReadSession() {
        // Created on the first call and reused for the life of this activity.
        if (readSession == null) {
            readSession = new pu.pdf.doc.viewer.ui.ReadSession(this);
        }
        return readSession;
    }

    private pu.pdf.doc.viewer.ui.ReadSession readSession;

    /**
     * Marks the comment dialog to be shown when CloudPrefs reports it is due for this version
     * code, then runs the onFinishCleanup hook before the activity finishes.
     */
    @Override
    public void finish() {
        if (CloudPrefs.getInstance().shouldShowCommentDialog(AppContext.getVersionCode())) {
            CloudPrefs.getInstance().setShowCommentDialog(true);
        }
        onFinishCleanup();
        super.finish();
    }

    public void onFinishCleanup() {
    }

    /**
     * Returns without loading when the path is null, or names a file that is missing or
     * unreadable.
     */
    public void openDocument(final String filePath) {
        if (filePath == null) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists() || !file.canRead()) {
            return;
        }

        // The task is queued before the open call so that it is registered before loading starts,
        // and it removes itself on its first run.
        DocumentManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                DocumentManager.getInstance().removeTask(this);
                // Only an editable document gets the account name as its author.
                if (DocumentManager.getInstance().getDocument() != null && DocumentManager.getInstance().getDocument().isEditable()) {
                    String userId = CloudPrefs.getInstance().getAccountName();
                    DocumentManager.getInstance().getDocument().setAuthor(userId);
                }

                if (BarStateManager.getInstance().getHelper() != null) {
                    BarStateManager.getInstance().initHelper();
                }

                onDocumentLoaded();
            }
        });
        DocumentManager.getInstance().openDocument(filePath, null);
    }

    protected void onDocumentLoaded() {
        getPdfView().onReady();
    }

    /**
     * The read position is saved first because saveReadPosition reads the current source file and
     * render view, which the dispose calls after it tear down.
     */
    public void initDocument(final String filePath) {
        saveReadPosition();
        getPdfView().dispose();
        disposeAllInstances();

        registerListeners();
        initRenderView();
        openDocument(filePath);
    }

    /**
     * A missing file, view host, render view, read manager or model ends the call without saving.
     */
    public void saveReadPosition() {
        File file = DocumentManager.getInstance().getSourceFile();
        if (file == null || !file.exists()) {
            return;
        }
        ReaderViewHost readerViewHost = getPdfView();
        if (null == readerViewHost) {
            return;
        }
        PDFRenderView_Logic renderView = readerViewHost.getRenderView();
        if (null == renderView) {
            return;
        }
        if (null == renderView.getReadMgr()) {
            return;
        }
        CacheEntry cacheEntry = renderView.getReadMgr().getModel();
        if (cacheEntry != null) {
            // Stored in whole seconds, e.g. 12,345 ms becomes 12.
            cacheEntry.saveTime = System.currentTimeMillis() / 1000L;
            ScrollMemoryStore.saveScrollMemory(file.getAbsolutePath(), cacheEntry);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenInfo.refresh(this);
        // Screen metrics are refreshed before the host's onReady runs again with the new
        // configuration.
        if (null != getPdfView()) {
            getPdfView().onReady();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before registerListeners runs, so anything it attaches can already read
        // isSavedStateRestored.
        savedStateRestored = savedInstanceState != null;
        ScreenInfo.refresh(this);
        registerListeners();
        initRenderView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared state is torn down here only when flag two is set.
        if (PluginRegistry.getInstance().isFlagTwoSet()) {
            disposeAllInstances();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getFilePath() == null) {
            return;
        }
        applyRequestedOrientation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getFilePath() == null) {
            return;
        }
        // Settings are committed and the scroll position saved only when the file path is valid.
        ViewerStateManager.getInstance().getReaderSettings().commit(true);
        saveReadPosition();
    }

}

/*
 * Backs the PDF editor's title bar. On construction it preloads an interstitial ad scene and reads
 * or creates the favorite label for the open file in the property database. Its public methods
 * then handle back, the more menu, outline, search, thumbnails and bookmarks. Most actions log a
 * click event with the document id, file hash, referSource and edit mode, then take the reader
 * activity from SaveController and open a fragment or push a task. Share and print run only after
 * SaveController.saveThen has saved. The ad scene and the file label are shared across methods,
 * and onCleared releases the ad.
 */
package pu.pdf.doc.editor.shell.toolbar.titlebar;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.privivia.baseba.arouter.service.IAdSceneInterstitial;
import com.privivia.baseba.manager.AdScene;
import com.privivia.baseba.manager.InterstitialManager;
import com.dallanor.pdf.database.LabelFileItemDao;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pu.pdf.doc.document.filetype.FileTypeChecker;
import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.pageadjust.PageAdjustEntry;
import pu.pdf.doc.editor.print.PdfPrinter;
import pu.pdf.doc.editor.print.PrintTaskListener;
import pu.pdf.doc.editor.m.search.SearchPanelHost;
import pu.pdf.doc.editor.shell.fileinfo.ActKDocInfoAction;
import pu.pdf.doc.editor.shell.toolbar.ReadAdBanner;
import pu.pdf.doc.editor.shell.toolbar.ToolBarFragment;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.FileEditEvents;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.LinkShareConfig;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.router.ServiceRouter;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.share.ui.activity.BaseShareActionActivity;
import pu.pdf.doc.share.ui.widgets.floatmenu.FloatMenuPopup;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.panel.AnnotationListFragment;
import pu.pdf.doc.viewer.cloud.SaveNewPageFragment;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.geometry.ReadEditMode;
import pu.pdf.doc.viewer.core.save.SaveController;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.reader.password.SetPasswordFragment;
import pu.pdf.doc.viewer.shell.outline.OutlineFragment;
import pu.pdf.doc.viewer.shell.outline.model.OutlineRepository;

public class TitleBarViewModel extends AndroidViewModel {

    /**
     * Favorite record for the open file, matched by full path. It stays null until the background
     * query assigns it, and buildMenuItems leaves out the star entry while it is null.
     */
    private LabelFileItem fileLabel;
    /**
     * Held weakly so this view model does not keep the popup alive; onConfigChanged dismisses the
     * popup and clears this reference.
     */
    private WeakReference<FloatMenuPopup> morePopupRef;
    /**
     * Created on the first print that reaches doPrint and reused for later prints.
     */
    private PdfPrinter printHelper;
    /**
     * Null when the router has no matching provider or the provider is not an
     * IAdSceneInterstitial, and again after onCleared releases it.
     */
    private InterstitialManager interstitialAd;

    /**
     * Origin tag passed into every click event and to the outline fragment as "pdf_refer"; null
     * until setReferSource is called.
     */
    private String referSource;

    public TitleBarViewModel(@NonNull Application application) {
        super(application);
        // The scene is looked up by router path, so a missing ad module simply leaves
        // interstitialAd null and every ad call below is skipped.
        IProvider p = ServiceRouter.getInstance().getProvider("/ad/global/scene/interstitial");
        if (p instanceof IAdSceneInterstitial) {
            interstitialAd = ((IAdSceneInterstitial) p).getScene();
            // Preloading happens only when the scene reports it can show; otherwise the ad object
            // is still kept, and handleBack and showInterstitialAd may call show on it later.
            if (interstitialAd != null && interstitialAd.canShow()) {
                final ActPDFEditor editor = EditorAccess.getEditorActivity();
                // This return exits the whole constructor, so without an editor activity the file
                // label query and the wait below are skipped as well.
                if (editor == null) {
                    return;
                }
                interstitialAd.loadInterstitial(editor, new AdScene.Listener() {
                    @Override
                    public void onShow(@Nullable String provider) {

                    }

                    @Override
                    public void onClick(@Nullable String provider) {

                    }

                    @Override
                    public void onClose(@Nullable String provider) {
                        // Closing the ad finishes the editor unless it is already finishing.
                        // handleBack depends on this, because when the ad is shown it does not
                        // call onBackPressed itself.
                        Runnable run = () -> {
                            if (!editor.isFinishing()) {
                                editor.finish();
                            }
                        };
                        run.run();
                    }

                    @Override
                    public void onError(@Nullable String provider, @NonNull String reason) {

                    }
                });
            }
        }

        // Only the wait loop below reads or writes this counter.
        AtomicInteger hold = new AtomicInteger(1);
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask(false) {
            @Override
            public Object queryInBackground(@NonNull PropertyDatabase database) {
                // Reads the path from the source file without a null check, so a source file must
                // be open when the view model is created.
                String filePath = DocumentManager.getInstance().getSourceFile().getPath();
                // The lookup runs only when the DAO is present; if it is absent, fileLabel stays
                // null and the block below runs.
                NullableChain.of(database.getLabelFileItemDao()).ifPresent(it -> {
                    loadFileLabel(filePath, it);
                });
                // When no row exists for this path, a non-favorite row is saved and then read back
                // by path, so fileLabel holds the stored row.
                if (fileLabel == null) {
                    fileLabel = new LabelFileItem();
                    fileLabel.setFullPath(filePath);
                    fileLabel.setFavorite(false);
                    database.getLabelFileItemDao().save(fileLabel);
                    fileLabel = database.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(filePath)).unique();
                }
                // Evaluates to true only when a label exists and is marked favorite.
                return fileLabel != null && fileLabel.getFavorite();
            }
        });
        // Block for a short while so the background query can load the file label
        while (hold.get() < 50) {
            hold.set(hold.get() + 1);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop keeps counting, so the wait still runs to
                // the end.
                e.printStackTrace();
            }
        }
    }

    private void loadFileLabel(String filePath, LabelFileItemDao it) {
        // unique() yields the single matching row, or null when the path has no row.
        fileLabel = it.queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(filePath))
                .unique();
    }

    /**
     * Every check has to pass. For example, a readable, unrepaired document whose guard allows
     * printing but not high-quality printing returns false.
     */
    private boolean canPrint() {
        if (DocumentManager.getInstance().getDocument().isRepaired()) {
            return false;
        } else if (!DocumentManager.getInstance().getPasswordGuard().canRead()) {
            return false;
        } else if (!DocumentManager.getInstance().getPasswordGuard().canPrint()) {
            return false;
        } else {
            return DocumentManager.getInstance().getPasswordGuard().canPrintHigh();
        }
    }

    private void startShare() {
        String sourcePath = DocumentManager.getInstance().getSourcePath();

        // The cloud-controlled share switch picks which share activity route is opened; both
        // routes receive the same source path and theme colors.
        final LinkShareConfig linkShareConfig = CloudControl.getInstance().getTypedValue(LinkShareConfig.class);
        //判断是否是新分享面板
        String path = "/pdf/toolbar/ShareDialogActivity";
        if (linkShareConfig.isShareSwitch()) {
            path = "/pdf/toolbar/ShareDialogNewPanelActivity";
        }
        BaseShareActionActivity.openShareActivityStyled(SaveController.getInstance().getReader(), path, sourcePath,
                ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color),
                ReaderThemeManager.getThemeColor(R.styleable.reader_window_lager_line_color));
    }

    /**
     * Presentation files take their base entries from a separate string array. The star or unstar
     * entry is appended last, and its text follows the label's current favorite flag.
     */
    private List<String> buildMenuItems() {
        File file = DocumentManager.getInstance().getSourceFile();
        if (file != null && FileTypeChecker.isPresentationFile(AppContext.getContext(), file)) {
            List<String> items = new ArrayList<>();
            items.addAll(Arrays.asList(getApplication().getResources()
                    .getStringArray(R.array.title_bar_menu_list_presentation)));
            if (fileLabel != null) {
                items.add(getApplication().getResources().getString(fileLabel.getFavorite() ? R.string.pdf_reader_unstar : R.string.pdf_reader_star));
            }
            return items;
        } else {
            List<String> items = new ArrayList<>();
            items.addAll(Arrays.asList(getApplication().getResources()
                    .getStringArray(R.array.title_bar_menu_list)));
            if (fileLabel != null) {
                items.add(getApplication().getResources().getString(fileLabel.getFavorite() ? R.string.pdf_reader_unstar : R.string.pdf_reader_star));
            }
            return items;
        }
    }

    private void doPrint() {
        // Printing proceeds only when the document is modified and has a source file; in any other
        // case this method does nothing.
        if (DocumentManager.getInstance().isModified() && DocumentManager.getInstance().getSourceFile() != null) {
            if (printHelper == null) {
                printHelper = new PdfPrinter();
            }
            printHelper.start(SaveController.getInstance().getReader(), DocumentManager.getInstance().getSourceFile(), new PrintTaskListener() {
                @Override
                public void onPrintFinished() {
                    // After printing, the reader reloads the document from its source path.
                    SaveController.getInstance().getReader().initDocument(DocumentManager.getInstance().getSourcePath());
                }

                @Override
                public void onFileMissing() {
                    // A missing file and a failed print both show the same toast.
                    ToastUtil.show(SaveController.getInstance().getReader(), R.string.pdf_file_print_toast);
                }

                @Override
                public void onPrintFailed() {
                    ToastUtil.show(SaveController.getInstance().getReader(), R.string.pdf_file_print_toast);
                }
            });
        }
    }

    /**
     * Callback for requirePrintHigh. It waits for the save to complete and then calls doPrint; the
     * path argument is not read.
     */
    private void printAfterCheck(String path) {
        SaveController.getInstance().saveThen(() -> {
            doPrint();
        });
    }

    private void onShareClicked() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "share", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());
        // The same event-tracker call appears with different numeric codes in other actions; this
        // one tags the share click.
        EventTracker.getInstance().trackReadingPage(12);
        // Sharing waits for saveThen, so the share activity opens the document as saved on disk.
        SaveController.getInstance().saveThen(new Runnable() {
            @Override
            public void run() {
                startShare();
            }
        });
    }

    private void showAnnotationList() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "more-annotation-list", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());
        BaseFragmentActivity shell = EditorAccess.getEditorActivity();
        if (shell == null) {
            return;
        }
        // An existing annotation list fragment is reused; otherwise one is created through its
        // router path. Either way it is added over the shell content.
        Fragment fragment = shell.findFragment(AnnotationListFragment.class);
        if (fragment == null) {
            fragment = (Fragment) shell.createDialogBuilder("/viewer/AnnotationListFragment")
                    .navigate();
        }

        shell.addFragmentWithAnim(R.id.pdf_shell_content, fragment);
    }

    private void showFileInfo() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "more-file-info", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());
        ActKDocInfoAction.start(SaveController.getInstance().getReader());
    }

    private void onPrintClicked() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "more-print", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());

        // A failed permission check only shows a toast. Otherwise the password guard decides
        // whether printAfterCheck runs.
        if (!canPrint()) {
            ToastUtil.show(SaveController.getInstance().getReader().getApplicationContext(), R.string.pdf_title_bar_print_permission_toast);
            return;
        }
        DocumentManager.getInstance().getPasswordGuard().requirePrintHigh(SaveController.getInstance().getReader(), this::printAfterCheck);
    }

    private void showSaveAs() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "more-saveas", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());
        BaseFragmentActivity shell = EditorAccess.getEditorActivity();
        if (shell == null) {
            return;
        }
        // Unlike the other panels, save-as replaces the shell content instead of adding on top of
        // it.
        SaveNewPageFragment saveNewPageFragment = shell.findFragment(SaveNewPageFragment.class);
        if (saveNewPageFragment == null) {
            saveNewPageFragment = shell.instantiateFragment(SaveNewPageFragment.class);
        }
        shell.replaceFragmentWithAnim(R.id.pdf_shell_content, saveNewPageFragment);
        EventTracker.getInstance().trackReadingMore(95);
    }

    private void showSetPassword() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "more_set_password_btn", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());
        // This panel takes the reader from SaveController rather than the editor from
        // EditorAccess, and returns if it is null.
        BaseFragmentActivity activity = SaveController.getInstance().getReader();
        if (activity == null) {
            return;
        }
        Fragment fragment = activity.findFragment(SetPasswordFragment.class);
        if (fragment == null) {
            fragment = (Fragment) activity.createDialogBuilder("/viewer/SetPasswordFragment").navigate();
        }
        activity.addFragmentWithAnim(R.id.pdf_shell_content, fragment);
    }


    private void showMoreMenu(View anchor) {
        // The menu is rebuilt on each open, so the star or unstar text reflects the favorite flag
        // at that moment.
        List<String> morePopupItems = buildMenuItems();
        FloatMenuPopup popup = new FloatMenuPopup.Builder()
                .setContext(SaveController.getInstance().getReader())
                .setItems(morePopupItems)
                .setBackgroundColor(ReaderThemeManager.getThemeColor(
                        R.styleable.reader_window_background_color))
                .setTextColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color))
                .setBackgroundRes(ReaderThemeManager.getTouchBackground())
                .setAnchorView(anchor)
                .setOnItemClickListener(new FloatMenuPopup.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, String item) {
                        // Items are dispatched by comparing their text with localized strings, so
                        // menu array entries must match these string resources exactly. Text that
                        // matches none of them does nothing.
                        if (item.equals(getApplication().getString(R.string.pdf_title_bar_print))) {
                            onPrintClicked();
                        } else if (item.equals(getApplication().getString(R.string.public_share))) {
                            onShareClicked();
                        } else if (item.equals(getApplication().getString(R.string.public_save_as))) {
                            showSaveAs();
                        } else if (item.equals(getApplication().getString(R.string.pdf_annotation_list))) {
                            showAnnotationList();
                        } else if (item.equals(getApplication().getString(R.string.pdf_set_password))) {
                            showSetPassword();
                        } else if (item.equals(getApplication().getString(R.string.pdf_doc_info_dlg_title))) {
                            showFileInfo();
                        } else if (item.equals(getApplication().getString(R.string.pdf_reader_unstar))) {
                            FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "more-unstar", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());
                            // setFavorite stores the inverse of its argument, so unstar passes
                            // true and the stored flag becomes false.
                            setFavorite(true);
                        } else if (item.equals(getApplication().getString(R.string.pdf_reader_star))) {
                            FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "more-star", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());
                            // Star passes false, which stores true and also records the favorite
                            // time.
                            setFavorite(false);
                        }
                    }
                })
                .build();
        // The local popup variable still holds a strong reference, so get() cannot be null on the
        // next line.
        morePopupRef = new WeakReference<>(popup);
        morePopupRef.get().showAsDropDown(anchor);
    }

    /**
     * Takes the flag being toggled away from. Example: star calls setFavorite(false), which sets
     * favorite to true at once and then saves the row with the current time as favorite time in
     * the background. Requires fileLabel to be non-null, which holds because the menu offers these
     * entries only when it is.
     */
    private void setFavorite(boolean favorite) {
        fileLabel.setFavorite(!favorite);
        PropertyDatabase.getInstance();
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask(false) {
            @Override
            public Object queryInBackground(@NonNull PropertyDatabase database) {
                if (!favorite) {
                    fileLabel.setFavoriteTime(System.currentTimeMillis());
                }
                database.getLabelFileItemDao().save(fileLabel);
                return null;
            }
        });
    }


    /**
     * Returns true only when an ad scene and a reader both exist and the scene reports that it
     * showed.
     */
    public boolean showInterstitialAd() {
        BasePDFReader activity = SaveController.getInstance().getReader();
        if (interstitialAd != null && activity != null) {
            return interstitialAd.show(activity);
        }
        return false;
    }

    public void addBookmark() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "add_bookmark_btn", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());
        BasePDFReader activity = SaveController.getInstance().getReader();
        if (activity == null) {
            return;
        }
        PDFDocument pdfDocument = DocumentManager.getInstance().getDocument();
        // A new repository is built over the current document on each call.
        OutlineRepository repository = new OutlineRepository(pdfDocument);
        repository.onAddBookmarkClick(activity);
    }

    public void onConfigChanged(Configuration newConfig) {
        // Any configuration change closes an open menu and drops the reference, so the next tap
        // builds a fresh popup.
        if (ObjectUtil.getReferent(morePopupRef) != null) {
            morePopupRef.get().dismiss();
            morePopupRef = null;
        }
    }

    public void handleBack() {
        EventTracker.getInstance().trackReadClick(178);
        Activity activity = SaveController.getInstance().getReader();
        if (activity == null) {
            return;
        }
        // If the ad shows, normal back handling is skipped and the editor is finished later by the
        // ad's onClose listener; if there is no ad or it does not show, back proceeds at once.
        if (interstitialAd == null || !interstitialAd.show(activity)) {
            activity.onBackPressed();
        }
    }

    public void onMoreClicked(View view) {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "more", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());

        BaseFragmentActivity activity = SaveController.getInstance().getReader();
        if (activity == null) {
            return;
        }
        Fragment fragment = activity.findFragment(ToolBarFragment.class);
        // The menu opens only while the toolbar fragment is visible; otherwise the reason is
        // logged and nothing is shown.
        if (fragment != null && fragment.isVisible()) {
            showMoreMenu(view);
        } else {
            Logger2.d("TitleBarVM", "error, reason : fragment " + ((fragment == null ? " is null " : " is inVisible")));
        }
    }

    public void showOutline() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "catalist", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());

        BaseFragmentActivity shell = SaveController.getInstance().getReader();
        if (shell == null) {
            return;
        }
        OutlineFragment fragment = shell.findFragment(OutlineFragment.class);
        // The first call creates the outline fragment with the refer source and adds it with a
        // back stack entry; later calls reopen the drawer of the existing fragment.
        if (fragment == null) {
            fragment = (OutlineFragment) shell.createDialogBuilder("/viewer/fragment/OutlineFragment")
                    .withString("pdf_refer", referSource).navigate();
            shell.beginFragmentTransaction(R.id.pdf_shell_content, fragment)
                    .withAnimation().addToBackStack().commit();
        } else {
            fragment.openDrawer();
        }
    }

    public void showSearch() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "search", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());
        // Does nothing when a search host is already on top of the task stack, so repeated taps
        // push only one. Annotation state is reset before the search host is pushed.
        if (TaskStack.getInstance().peek() instanceof SearchPanelHost) {
            return;
        }
        AnnotationController.getInstance().reset();
        TaskStack.getInstance().push(new SearchPanelHost());
    }

    public void showThumbnails() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "thumbnail", DocumentManager.getInstance().getFileHash(), referSource, ReadEditMode.currentMode());
        // Unlike search, there is no top-of-stack check, so each call pushes another entry.
        TaskStack.getInstance().push(new PageAdjustEntry(false));
    }

    public void setReferSource(String referSource) {
        this.referSource = referSource;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Resets the banner suppression and releases the ad scene. Nulling the field makes later
        // handleBack and showInterstitialAd calls skip the ad.
        ReadAdBanner.resetSuppression();
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
    }
}

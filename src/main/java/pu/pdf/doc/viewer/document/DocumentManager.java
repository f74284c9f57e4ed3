/*
 * Keeps one process-wide PDF session. openDocument picks the file to load (the source, or a backup
 * named by a crash record), hands it to a load thread, and gets the outcome back through onStatus
 * or onLoaded. On success it stores the document, binds it to the PasswordGuard and PageService,
 * posts queued tasks and starts listening for edits. A password result loops through a decrypt
 * dialog until a password is accepted or the dialog is cancelled. Edit-state changes are debounced
 * and passed to registered listeners, saveAs writes a re-protected copy over the source, and
 * onDetach resets all state and drops the singleton.
 */
package pu.pdf.doc.viewer.document;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.crash.CrashHistoryManager;
import pu.pdf.doc.share.crash.CrashRecord;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.external.ExternalPathInfo;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.image.decode.Md5Util;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.core.loader.DecryptHandler;
import pu.pdf.doc.viewer.core.loader.DocumentLoadListener;
import pu.pdf.doc.viewer.core.loader.PdfLoadThread;
import pu.pdf.doc.viewer.core.loader.ReadModeController;

public class DocumentManager extends ReaderPlugin implements PDFDocument.EditListener, DocumentLoadListener {

    /**
     * Written in openDocument and read in onLoaded, both only under the same Logger2.isDebug() check.
     */
    private static long openStartTime;

    /**
     * Double-checked singleton. The field is volatile so a thread that sees a non-null reference
     * also sees a fully built manager. onDetach nulls it, so the next getInstance creates a fresh
     * manager.
     */
    private static volatile DocumentManager instance;
    /**
     * Tasks queued by addTask. clearTasks posts each one to the main thread once the document has
     * loaded.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();
    private final PasswordGuard pageState = new PasswordGuard();
    private final ListenerNotifier notifier = new ListenerNotifier();
    /**
     * Loader that openDocument gives this manager as its listener; its results arrive in onStatus
     * and onLoaded.
     */
    private final PdfLoadThread recentFiles = new PdfLoadThread();
    /**
     * sourceFile is the path the caller opened. currentFile is what was actually loaded: either
     * that file or a crash-recovery backup. backupFile is a cache entry named after currentFile.
     */
    private File sourceFile;
    private File backupFile;
    private File currentFile;
    private File cacheDir;
    private String ownerPassword;
    private String pendingPassword;
    private String fileName;
    private PDFDocument document;
    private boolean readOnly;
    private boolean loaded;
    /**
     * Set when a crash record supplied the working file. While it is set, setDocument turns on
     * editing and the first load error falls back to the source file.
     */
    private boolean permissionGranted;

    public static DocumentManager getInstance() {
        if (instance == null) {
            synchronized (DocumentManager.class) {
                if (instance == null) {
                    instance = new DocumentManager();
                }
            }
        }
        return instance;
    }

    /**
     * Finishing the reader is the only way out of the error dialog, because the dialog cannot be
     * cancelled.
     */
    private void onErrorDialogClosed(DialogInterface dialog, int which) {
        if (reader != null) {
            reader.finish();
        }
    }

    /**
     * Stores the new owner password and the reader password given to saveAs, so the getters
     * reflect the saved copy.
     */
    private void setPasswords(String ownerPwd, String password) {
        this.ownerPassword = ownerPwd;
        this.pendingPassword = password;
    }

    /**
     * If the failed load was of a crash-recovery backup, no error is shown: the flag is cleared
     * and the source file is reopened with no password, so this fallback happens at most once per
     * open. Otherwise a non-cancelable error dialog is shown, but only if a reader is attached.
     */
    private void showErrorDialog(int messageResId) {
        if (getInstance().isPermissionGranted()) {
            currentFile = sourceFile;
            getInstance().clearPermission();
            recentFiles.openDocument(currentFile.getAbsolutePath(), null);
            return;
        }

        Activity host = this.reader;
        if (host == null) {
            return;
        }

        AlertDialogHelper.createWithOptions(host,
                        host.getString(R.string.pdf_prompt_error_title),
                        reader.getString(messageResId),
                        -1)
                .getBuilder()
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> onErrorDialogClosed(dialog, which))
                .show();
    }

    /**
     * Shows the decrypt dialog and feeds the answer back into onLoaded. It passes 0 when
     * authenticate accepts the password and -10 otherwise; -10 shows a toast and calls this method
     * again, so the dialog repeats until a valid password or cancel. Exceptions become load
     * statuses: LoadException gives -8, CoreException gives -9, and anything else gives -1.
     */
    private void retryWithPassword(PDFDocument document) {
        final DecryptHandler.DecryptListener ownerInteraction = new DecryptHandler.DecryptListener() {

            @Override
            public void onPasswordSubmitted(String password) {
                try {
                    boolean valid = document != null && document.authenticate(password);
                    if (valid) {
                        onLoaded(document, password, 0);
                    } else {
                        onLoaded(document, password, -10);
                    }
                } catch (cn.norvavio.base.exception.LoadException ex) {
                    onStatus(-8);
                } catch (cn.norvavio.base.exception.CoreException ex) {
                    onStatus(-9);
                } catch (Exception e) {
                    onStatus(-1);
                }
            }

            @Override
            public void onCancel() {
                DecryptHandler.dismissDialog();
                if (reader != null) {
                    reader.finish();
                }
            }
        };

        DecryptHandler.show(reader, ownerInteraction, true, false);
    }

    /**
     * Copies the source to destPath plus ".temp", e.g. a.pdf becomes a.pdf.temp. copyFile's result
     * is not returned, so the caller checks the file's existence and length itself.
     */
    private File createTempFile(final String destPath) {
        String finalDest = destPath + ".temp";
        File result = new File(finalDest);
        cn.norvavio.base.color.FileStore.copyFile(sourceFile.getAbsolutePath(), result.getAbsolutePath());
        return result;
    }

    /**
     * The folder is named by hashing the source's absolute path and placed under the app cache
     * root. It is computed only while cacheDir is null, and onDetach resets it.
     */
    private void initCacheDir() {
        if (cacheDir == null) {
            File baseDir = cn.norvavio.base.color.FileStore.getCacheRootDir(cn.norvavio.base.AppContext.getContext());
            String fileHash = cn.norvavio.base.color.HashUtils.hash(this.sourceFile.getAbsolutePath());
            cacheDir = new File(baseDir, fileHash);
        }
    }

    /**
     * Needs initCacheDir to have run first. The entry name hashes only the file's name, not its
     * path.
     */
    private File cacheFileFor(File source) {
        String name = cn.norvavio.base.color.HashUtils.hash(source.getName());
        return new File(cacheDir, name);
    }

    /**
     * A crash record for the source path supplies its backup file as the working file and sets
     * permissionGranted. The record's opening file is deleted when it differs from the source
     * path.
     */
    private File resolveWorkingFile() {
        CrashRecord record = CrashHistoryManager.getInstance().recoverRecord(sourceFile.getAbsolutePath());
        if (record != null) {
            String tempPath = record.getBackupFile();
            String originalPath = record.getOpeningFile();
            if (!sourceFile.getAbsolutePath().equals(originalPath)) {
                cn.norvavio.base.color.FileStore.deleteFile(originalPath);
            }
            permissionGranted = true;
            currentFile = new File(tempPath);
        } else {
            currentFile = sourceFile;
        }
        return currentFile;
    }

    private String normalizeName(String name) {
        return name;
    }

    public void setFileName(String fileName) {
        if (fileName == null) {
            return;
        }
        updatePassword(fileName, false);
        this.fileName = normalizeName(fileName);
    }

    public File getBackupFile() {
        return backupFile;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public String getFileHash() {
        String path = getSourcePath();
        return pu.pdf.doc.share.image.decode.Md5Util.md5File(path);
    }

    public File getCurrentFile() {
        return currentFile;
    }

    public String getPendingPassword() {
        return pendingPassword;
    }

    public PDFDocument getDocument() {
        return document;
    }

    /**
     * Returns zero when nothing is loaded, which makes HighlightRenderer's page check skip
     * drawing.
     */
    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    public String getFileName() {
        return fileName;
    }

    public PasswordGuard getPasswordGuard() {
        return pageState;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    public String getSourcePath() {
        File source = sourceFile;
        return source == null ? null : source.getAbsolutePath();
    }

    public String getOwnerPassword() {
        return ownerPassword;
    }

    /**
     * Whether the document was opened with a password (the owner or the pending one).
     */
    public boolean isEncrypted() {
        return !TextUtils.isEmpty(ownerPassword) || !TextUtils.isEmpty(pendingPassword);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    public boolean isModified() {
        return document != null && document.isValid();
    }

    public String getDocId() {
        String path = getSourcePath();
        return Md5Util.md5Text(path);
    }

    /**
     * Posts every queued task to the main thread, then registers this manager as the document's
     * edit listener. getDocument must be non-null, so call this only after setDocument, as
     * onLoaded does.
     */
    public void clearTasks() {
        synchronized (pendingTasks) {
            for (Runnable task : pendingTasks) {
                MainThreadHandler.getInstance().post(task);
            }
        }
        getDocument().setEditListener(this);
    }

    /**
     * Sorts a password into the owner and pending slots. With updateCurrent it becomes the pending
     * password. Otherwise, for an owner-opened document, it is compared with the document's user
     * password. No user password makes it pending, and an equal one makes it the owner password. A
     * different one makes the user password the owner and this one pending, unless it is over 32
     * characters and its first 32 equal the user password; in that case it becomes the owner
     * password. Non-owner documents store it as the owner password. The document must already be
     * set.
     */
    public void updatePassword(String pwd, boolean updateCurrent) {
        this.fileName = pwd;
        if (updateCurrent) {
            this.pendingPassword = pwd;
        } else if (getDocument().isOwner()) {
            String userPwd = getDocument().getUserPassword();
            if (TextUtils.isEmpty(userPwd)) {
                this.pendingPassword = pwd;
            } else if (!TextUtils.equals(userPwd, pwd)) {
                if (pwd.length() > 32) {
                    String prefix = pwd.substring(0, 32);
                    if (TextUtils.equals(userPwd, prefix)) {
                        ownerPassword = pwd;
                    } else {
                        ownerPassword = userPwd;
                        pendingPassword = pwd;
                    }
                } else {
                    ownerPassword = userPwd;
                    pendingPassword = pwd;
                }
            } else {
                ownerPassword = pwd;
            }
        } else {
            ownerPassword = pwd;
        }
    }

    /**
     * Order matters here. sourceFile must be set before initCacheDir and resolveWorkingFile,
     * cacheDir must exist before cacheFileFor, and the listener is set before the load starts.
     */
    public void openDocument(String filePath, String password) {
        if (Logger2.isDebug()) {
            openStartTime = SystemClock.uptimeMillis();
        }
        this.sourceFile = new File(filePath);
        initCacheDir();
        this.currentFile = resolveWorkingFile();
        this.backupFile = cacheFileFor(currentFile);
        recentFiles.setListener(this);
        recentFiles.openDocument(currentFile.getAbsolutePath(), password);
    }

    /**
     * Every status first hides the progress dialog and saves a feedback flag. Only the listed
     * negative codes log an open error and show a message; any other code, including 0, does
     * nothing more.
     */
    @Override
    public void onStatus(int status) {
        if (reader != null) {
            TemporaryState.saveMainFeedbackShow(getReader(), true);
            reader.hideProgressDialog();
        }
        switch (status) {
            case -1:
                Analytics.logResourceEvent("docInfo", "openError", R.string.als_open_error_error);
                showErrorDialog(R.string.pdf_prompt_unknown_error);
                break;
            case -2:
            case -6:
            case -7:
                Analytics.logResourceEvent("docInfo", "openError", R.string.als_open_error_suffix);
                showErrorDialog(R.string.pdf_prompt_format_error);
                break;
            case -5:
                Analytics.logResourceEvent("docInfo", "openError", R.string.als_open_error_need_certificate);
                showErrorDialog(R.string.pdf_prompt_certificate_error);
                break;
            case -8:
                Analytics.logKeyValueEvent("docInfo", "openError", "fileDamage");
                showErrorDialog(R.string.pdf_prompt_damage_error);
                break;
            case -9:
                Analytics.logResourceEvent("docInfo", "openError", R.string.als_open_error_security_handler);
                showErrorDialog(R.string.pdf_prompt_unsupported_security_error);
                break;
        }
    }

    public void addTask(Runnable task) {
        pendingTasks.add(task);
    }

    public void clearPermission() {
        permissionGranted = false;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Result 0 completes the open. -3 and -10 go to the password dialog, and -10 also shows a
     * wrong-password toast. Any other code is ignored here.
     */
    @Override
    public void onLoaded(PDFDocument document, String password, int result) {
        if (result == 0) {
            setLoaded(true);
            // Read-only follows whether the document still needs a password.
            setReadOnly(document.needsPassword());
            setDocument(document);
            getInstance().setFileName(password);
            cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().setDocument(document);
            TemporaryState.saveDocumentOpenTime(getReader());
            // Runs after setDocument because clearTasks registers itself on the stored document.
            getInstance().clearTasks();

            if (reader.getPdfView() != null) {
                ReadModeController modeController = new ReadModeController(reader);
                modeController.onDocumentReady(document);
            }

            // A non-null password closes any decrypt dialog that is still showing.
            if (password != null) {
                DecryptHandler.dismissDialog();
            }

            if (Logger2.isDebug()) {
                long elapsed = SystemClock.uptimeMillis() - openStartTime;
                Logger2.info("DocumentMgr", "Open time: " + elapsed + " ms");
            }
        } else if (result == -3 || result == -10) {
            if (result == -10) {
                ToastUtil.show(reader, R.string.pdf_prompt_password_error);
            }
            retryWithPassword(document);
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Binds the PasswordGuard to the same document. A crash-recovery copy is switched into editing
     * right away.
     */
    public void setDocument(PDFDocument document) {
        this.document = document;
        pageState.bindDocument(document);
        if (permissionGranted) {
            document.setEditing(true);
        }
    }

    public void removeTask(Runnable task) {
        pendingTasks.remove(task);
    }

    /**
     * Clears listeners, stops any load, releases the guard and queued tasks, closes the document,
     * resets the flags and cache folder, and nulls the singleton.
     */
    @Override
    protected void onDetach() {
        notifier.listeners.clear();
        recentFiles.cancelLoad();
        pageState.release();
        pendingTasks.clear();
        if (document != null) {
            document.close();
            document = null;
        }
        readOnly = false;
        loaded = false;
        cacheDir = null;
        instance = null;
    }

    public void addListener(PDFDocument.EditListener listener) {
        notifier.listeners.add(listener);
    }

    @Override
    public void onEditStarted() {
    }

    /**
     * First copies the source to a .temp file and returns false, without touching the source,
     * unless the copy exists with the source's length. It then sets the passwords and saves into
     * that temp file, again returning false on failure. Returns true only when the final Uri copy
     * or rename succeeds.
     */
    public boolean saveAs(String originalPath, String password, String newPassword, int flags, boolean sign) {
        setPasswords(newPassword, password);
        File dest = new File(originalPath);
        ExternalPathInfo pathInfo = ExternalStorage.getExternalPathInfo(dest);
        // External targets place the temp file in pathInfo.path under the destination's name; all
        // others use originalPath itself.
        String tempTarget = pathInfo.external ? pathInfo.path + dest.getName() : originalPath;
        File tempFile = createTempFile(tempTarget);
        boolean tempExists = tempFile.exists();
        boolean sizeOk = tempFile.length() == sourceFile.length();
        if (!tempExists || !sizeOk) {
            return false;
        }
        String oldName = sourceFile.getName();
        // The edit password guards the document (owner), the reader password opens it (user);
        // the copy is then written with them.
        if (!getDocument().setPasswords(password, newPassword, null, flags, sign)
                || !getDocument().getIoHandler().save(tempFile.getAbsolutePath(), null, false)) {
            return false;
        }
        if (pathInfo.external) {
            String docPath = ExternalStorage.getDocumentPath(sourceFile.getAbsolutePath());
            boolean copied = ExternalStorage.copyFileToUri(Uri.parse(docPath), tempFile);
            if (copied) {
                tempFile.delete();
                return true;
            }
            return false;
        }
        // The source is removed before the rename so its name is free. If renameTo then fails,
        // false is returned and the saved data stays in the .temp file.
        if (sourceFile.exists()) {
            sourceFile.delete();
        }
        // For example, /x/a.pdf.temp with oldName b.pdf becomes /x/b.pdf.
        String newPath = tempFile.getAbsolutePath().replace(tempFile.getName(), oldName);
        return tempFile.renameTo(new File(newPath));
    }

    /**
     * Debounce: the latest state is stored, any pending notify is removed, and a new one is posted
     * 10 ms later. Three changes within 10 ms therefore reach listeners once, with the last value.
     */
    @Override
    public void onEditStateChanged(boolean modified) {
        notifier.flag = modified;
        MainThreadHandler.getInstance().removeCallback(notifier);
        MainThreadHandler.getInstance().postDelayed(notifier, 10L);
    }

    /**
     * Runnable posted on the main thread that passes the stored flag to each listener added
     * through addListener.
     */
    private static final class ListenerNotifier implements Runnable {

        final ArrayList<PDFDocument.EditListener> listeners = new ArrayList<>();
        boolean flag = false;

        @Override
        public void run() {
            if (listeners != null && listeners.size() > 0) {
                for (PDFDocument.EditListener listener : listeners) {
                    listener.onEditStateChanged(flag);
                }
            }
        }
    }
}

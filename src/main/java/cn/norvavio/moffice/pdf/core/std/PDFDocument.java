/*
 * Wraps a native PDF document handle. The static open and createEmpty turn native status codes
 * into exceptions. The instance methods forward to native calls with nativeDocument, and close
 * sets that handle to 0, so methods guarded by isOpen fall back to null, 0 or false. Selector,
 * editors, saver, form-fill callback and dispatcher are created lazily per document. Page edits
 * collect in editedPages through markPageEdited; commitEditedPages syncs and regenerates them, and
 * backupEditedPages saves them. Render rects pass from the dispatcher to RectChangeDispatcher,
 * which merges them while batching and marks the document as editing when a rect arrives with its
 * flag set.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.RectF;
import android.os.Build;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.HashUtils;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.exception.BaseSubException;
import cn.norvavio.base.exception.CoreException;
import cn.norvavio.base.exception.FormatException;
import cn.norvavio.base.exception.LoadException;
import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.annot.AnnotationObservable;
import cn.norvavio.moffice.pdf.core.g.EmptyHolder;
import cn.norvavio.moffice.pdf.core.h.StubHolder;
import cn.norvavio.moffice.pdf.core.dispatch.DispatchListener;
import cn.norvavio.moffice.pdf.core.dispatch.UpdateQueue;
import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.edit.PDFTextEditor;
import cn.norvavio.moffice.pdf.core.i.AnnotationManager;
import cn.norvavio.moffice.pdf.core.handles.NativeHandles;
import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.io.PDFDocumentSaver;
import cn.norvavio.moffice.pdf.core.outline.PDFOutline;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.select.TextSelector;
import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.moffice.pdf.core.shared.PDFException;
import cn.norvavio.moffice.pdf.core.tools.PDFDocinfo;

import com.pelveno.scanner.view.utils.Fill;
import com.pelveno.scanner.view.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PDFDocument extends AnnotationObservable {
    private static final String TAG = null;
    /**
     * 612 by 792 points is US Letter at 72 points per inch; copyDefaultRect hands out copies so
     * the shared instance is never changed.
     */
    private static final RectF defaultPageRect;
    /**
     * Static, so it is shared by every document: onEditStarted fires once across all instances
     * until dispose2 clears it.
     */
    private static boolean editListenerNotified;
    private boolean editing;
    /**
     * Keys are the 1-based page numbers passed to getPage. A true value means commitEditedPages
     * must also reload the page text and regenerate its content.
     */
    private HashMap<Integer, Boolean> editedPages;
    private String fileId;
    private EditListener listener;
    private PDFTextEditor textEditor;
    private ReflowController reflowListener;
    private boolean repaired;
    private TextSelector selector;
    private AnnotationManager formFiller;
    private String displayName;
    private String authorName;
    private File file;
    private PDFPageEditor pageEditor;
    /**
     * 0 means closed or never opened; isOpen and most guards test this value.
     */
    private long nativeDocument;
    private DocumentSaver ioHandler;
    private PDFFormFillCallback formFillCallback;
    protected volatile UpdateQueue dispatcher;
    private volatile PDFDocinfo docInfo;
    private volatile StubHolder annotCallback;
    private volatile EmptyHolder viewCache;
    /**
     * A concurrent set, so pages can be added from render threads without locking.
     */
    private Set<Integer> dirtyPages = Collections.newSetFromMap(new ConcurrentHashMap());
    private PendingList helper = new PendingList();
    private RectChangeDispatcher rectDispatcher = new RectChangeDispatcher();

    static {

        // Runs once when the class loads, so native module setup happens before any native method
        // of this class is called.
        new PDFModuleMgr().initialize();

        editListenerNotified = false;
        defaultPageRect = new RectF(0.0F, 0.0F, 612.0F, 792.0F);
    }

    protected PDFDocument(long nativeDocument) {
        this.nativeDocument = nativeDocument;
    }

    protected PDFDocument(long nativeDocument, String path) {
        this.nativeDocument = nativeDocument;
        this.file = new File(path);
    }

    private native static int native_newPDF(NativeHandle handle);

    /**
     * Native open and create calls return 0 on success and a negative code otherwise; on success
     * they write the document or page pointer into the NativeHandle.
     */
    private native static int native_openPDF(String filePath, NativeHandle handle);

    private native boolean native_movePage(long nativeDocument, int from, int to);

    private native int native_closePDF(long nativeDocument);

    private native int native_getPermissions(long nativeDocument);

    private native boolean native_isOwner(long nativeDocument);

    private native int native_isScanner(long nativeDocument);

    private native int native_getPageCount(long nativeDocument);

    private native boolean native_setPasswords(long nativeDocument, String ownerPassword, String userPassword, String pwdHint, int permission, boolean encrypt);

    private native String native_getUserPassword(long nativeDocument);

    private native int native_reopen(long nativeDocument, String filePath);

    private native boolean native_isValid(long nativeDocument);

    private native boolean native_loadPrivateFonts(long nativeDocument, String fontFolder);

    private native void native_setInsertStatus(long nativeDocument, int status);

    private native int nGetInsertStatus(long nativeDocument);

    private native void native_setEditStatus(long nativeDocument, int status);

    private native int nGetEditStatus(long nativeDocument);

    private native void native_regAppCallback(long nativeDocument, PDFFormFillCallback callback);

    private native void native_unregAppCallback(long nativeDocument);

    private native void native_deleteAllEmptyAnnot(long nativeDocument);

    private native boolean native_syncEditPageObj(long nativeDocument, long pageHandle, boolean flag);

    private native boolean native_backupEditContent(long nativeDocument, long pageHandle);

    private native long native_getFillSign(long nativeDocument);

    private native long native_getFormfill(long nativeDocument);

    private native boolean native_rotatePage(long nativeDocument, int pageIndex, int i);

    private native int native_getPdfDocInfo(long nativeDocument, NativeHandle handle);

    private native int native_newPage(long nativeDocument, NativeHandle handle, double x, double y);

    private native int native_createNewPage(long nativeDocument, NativeHandle handle, int pageIndex, double x, double y);

    private native void native_deletePage(long nativeDocument, int pageIndex);

    private native int native_reopenInPassword(long nativeDocument, String password);

    private native int native_createOutline(long nativeDocument, NativeHandle handle);

    private native int native_getOutlineRoot(long nativeDocument, NativeHandle handle);

    private native int native_getPage(long nativeDocument, int pageIndex, NativeHandle handle);

    /**
     * The cast to T is erased at runtime, so any Throwable, checked ones included, is thrown
     * unchanged from methods that do not declare it. The return type only lets callers write
     * "throw", which tells the compiler the path ends.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    private void onPagesChanged() {
    }

    /**
     * Any rect delivered with its flag set puts the document into editing, which also notifies the
     * EditListener.
     */
    private void onPageRectChanged(int pageIndex, RectF rect) {
        this.setEditing(true);
    }

    /**
     * Takes a 0-based index; a nonzero native status gives null instead of a page.
     */
    private PDFPage getPageAt(int index) {
        NativeHandle handleObj = NativeHandles.create();
        int result = this.native_getPage(this.nativeDocument, index, handleObj);
        if (result == 0) {
            return PDFPage.obtain(this, handleObj.value(), index);
        }
        return null;
    }

    private final boolean isOpen() {
        return this.nativeDocument != 0;
    }

    /**
     * Path, size in bytes and modification time are joined and hashed, so rewriting or moving the
     * file gives a different id. Example: "/a.pdf" of 1024 bytes hashes "/a.pdf1024" followed by
     * its modification time.
     */
    private static String computeFileId(File file) {
        Asserts.assertNotNull(file);
        String source = file.getAbsolutePath() + file.length() + file.lastModified();
        String id = HashUtils.hash(source);
        return id;
    }

    /**
     * A successful native call that still yields a 0 handle returns null; a nonzero status is
     * logged and raises NativeErrorException, rethrown unchecked.
     */
    public static final PDFDocument createEmpty() {
        try {
            NativeHandle temp = NativeHandles.create();
            int result = PDFDocument.native_newPDF(temp);
            if (result == 0) {
                if (temp.value() != 0) {
                    return new PDFDocument(temp.value());
                } else {
                    return null;
                }
            } else {
                String tag = PDFDocument.TAG;
                String errMsg = "JNI_newPDF, Unknow Error: " + String.valueOf(result);
                Logger2.error(tag, errMsg);
                throw new NativeErrorException();
            }
        } catch (Throwable t) {
            throw PDFDocument.rethrowUnchecked(t);
        }
    }

    private PDFPage addPageWithSize(double width, double height) {
        NativeHandle handleObj = NativeHandles.create();
        // The native call appends the page and returns its index, negative on failure; that index
        // goes straight to PDFPage.obtain.
        int index = this.native_newPage(this.nativeDocument, handleObj, width, height);
        if (index >= 0) {
            PDFPage page = PDFPage.obtain(this, handleObj.value(), index);
            this.onPagesChanged();
            return page;
        }

        return null;
    }

    /**
     * Status mapping: 0 opens normally, -3 opens with repaired set, -6 throws LoadException, -5
     * FormatException, -2 BaseSubException, and any other code NativeErrorException. A success
     * with a 0 handle returns null. Every throwable leaves unchecked through rethrowUnchecked,
     * even though PDFException is declared.
     */
    public static final PDFDocument open(String path) throws PDFException {
        int status = -1;
        try {
            if (path == null) {
                throw new CoreException();
            }
            LogUtils.logCustom1(path);
            Fill.reloadFile(path);
            File file = new File(path);
            // A missing or unreadable file fails here with CoreException, before the native layer
            // is called.
            if (!file.exists() || !file.canRead()) {
                throw new CoreException();
            }
            NativeHandle handleObj = NativeHandles.create();
            status = PDFDocument.native_openPDF(path, handleObj);
            if (status == -6) {
                throw new LoadException();
            }
            if (status == -5) {
                throw new FormatException();
            }
            // The nesting handles -2, 0 and the remaining codes inside; only -3 falls through to
            // the repaired branch below.
            if (status != -3) {
                if (status != -2) {
                    if (status == 0) {
                        if (handleObj.value() != 0) {
                            return new PDFDocument(handleObj.value(), path);
                        } else {
                            return null;
                        }
                    }
                    String errMsg = "JNI_openPDF, Unknow Error: " + String.valueOf(status);
                    Logger2.error(PDFDocument.TAG, errMsg);
                    throw new NativeErrorException();
                }

                String errMsg = "JNI_OpenPDF, FileFormat Error: " + String.valueOf(status);
                Logger2.error(PDFDocument.TAG, errMsg);
                throw new BaseSubException();
            }
            // -3: the document was opened after repair
            if (handleObj.value() != 0) {
                PDFDocument document = new PDFDocument(handleObj.value(), path);
                document.repaired = true;
                return document;
            }

        } catch (Throwable t) {
            throw PDFDocument.rethrowUnchecked(t);
        }
        // Reached only when status -3 came with a 0 handle.
        return null;
    }

    private void deleteEmptyAnnots() {
        if (this.isOpen()) {
            this.native_deleteAllEmptyAnnot(this.nativeDocument);
        }
    }

    private PDFFormFillCallback getFormFillCallback() {
        if (this.formFillCallback == null) {
            this.formFillCallback = new PDFFormFillCallback(this);
        }
        return this.formFillCallback;
    }

    public String getUserPassword() {
        return this.native_getUserPassword(this.nativeDocument);
    }

    /**
     * Returns null when closed or when the native call fails; synchronized with close, so the
     * handle cannot be zeroed in the middle of the call.
     */
    public synchronized PDFOutline getOutlineRoot() {
        PDFOutline outline = null;

        if (!this.isOpen()) {
            return null;
        }
        NativeHandle handleObj = NativeHandles.create();
        if (this.native_getOutlineRoot(this.nativeDocument, handleObj) == 0) {
            PDFOutline pdfOutline = new PDFOutline(handleObj.value(), this);
            return pdfOutline;
        } else {

            return outline;
        }
    }

    public AnnotationManager getFormFiller() {
        if (this.formFiller == null) {
            this.formFiller = new AnnotationManager(this);
        }

        return this.formFiller;
    }

    /**
     * Takes 1-based page numbers and converts them for getPageAt. The bounds are checked against
     * getPageCount, which is 0 once closed, so any number fails the upper check after close.
     */
    public PDFPage getPage(int pageNum) {
        Asserts.assertTrue(pageNum >= 1);
        Asserts.assertTrue(pageNum <= this.getPageCount());
        if (!this.isOpen()) {
            return null;
        }
        PDFPage pdfPage = this.getPageAt(pageNum - 1);
        return pdfPage;
    }

    public int getPageCount() {
        // Gives 0 for a closed document instead of calling native code with a 0 handle.
        int i = this.isOpen() ? this.native_getPageCount(this.nativeDocument) : 0;
        return i;
    }

    public synchronized PDFPageEditor getPageEditor() {
        if (this.pageEditor == null) {
            this.pageEditor = new PDFPageEditor();
        }

        return this.pageEditor;
    }

    /**
     * Double-checked locking on the volatile docInfo: the lock is taken only while it is unset. If
     * the native call fails, the field stays null, null is returned, and the next call tries
     * again.
     */
    public PDFDocinfo getDocInfo() {
        if (this.docInfo == null) {
            synchronized (this) {
                if (this.docInfo == null) {
                    NativeHandle handleObj = NativeHandles.create();
                    if (this.native_getPdfDocInfo(this.nativeDocument, handleObj) == 0) {
                        String msg = " getPdfDocInfo nativePdfDocInfo = " + handleObj;
                        Logger2.debug("PDFDocument", msg);
                        this.docInfo = new PDFDocinfo(handleObj.value());
                    }
                }
            }

            PDFDocinfo info = this.docInfo;
            return info;
        }

        return this.docInfo;
    }

    /**
     * Returns an empty bitmask when the document is closed or still locked, so hasPermission then
     * depends only on isOwner.
     */
    public int getPermissions() {
        int permission = 0;
        if (!this.isNativeValid()) {
            return permission;
        }
        permission = this.native_getPermissions(this.nativeDocument);
        return permission;
    }

    public synchronized DocumentSaver getIoHandler() {
        if (this.ioHandler == null) {
            this.ioHandler = new PDFDocumentSaver(this);
        }
        return this.ioHandler;
    }

    public synchronized PDFTextEditor getTextEditor() {
        if (this.textEditor == null) {
            this.textEditor = new PDFTextEditor();
        }
        return this.textEditor;
    }

    /**
     * Reports the editing flag set by setEditing, not the document permissions.
     */
    public boolean isEditable() {
        return this.isEditMode();
    }

    public boolean isRepaired() {
        return this.repaired;
    }

    public boolean isEditMode() {
        return this.editing;
    }

    public boolean isOwner() {
        if (!this.isNativeValid()) {
            return false;
        }
        boolean owner = this.native_isOwner(this.nativeDocument);
        return owner;
    }

    public boolean isScanner() {
        // The native result is an int, and only 1 counts as true.
        return this.native_isScanner(this.nativeDocument) == 1;
    }

    /**
     * Needs both an open handle and a native validity check; needsPassword is the case of open but
     * not valid.
     */
    public final boolean isNativeValid() {
        return this.isOpen() && this.native_isValid(this.nativeDocument);
    }

    /**
     * A path that is missing or not a directory is ignored without notice.
     */
    public void loadPrivateFonts(File fontDir) {
        if (fontDir.exists() && fontDir.isDirectory()) {
            this.native_loadPrivateFonts(this.nativeDocument, fontDir.getAbsolutePath());
        }
    }

    /**
     * Both positions are 1-based and checked against the page count, then passed 0-based:
     * movePage(1, 3) calls native with (0, 2).
     */
    public boolean movePage(int from, int to) {
        Asserts.assertTrue(from >= 1);
        Asserts.assertTrue(from <= this.getPageCount());
        Asserts.assertTrue(to >= 1);
        Asserts.assertTrue(to <= this.getPageCount());
        boolean result = this.native_movePage(this.nativeDocument, from - 1, to - 1);
        this.onPagesChanged();
        return result;
    }

    public PDFPage newPage(double width, double height) {
        if (!this.isOpen()) {
            return null;
        }
        PDFPage page = this.addPageWithSize(width, height);
        return page;
    }

    /**
     * Rects are dropped while the dispatcher is suspended; otherwise rectDispatcher forwards them,
     * or buffers them while batching. getDispatcher creates the queue on the first call.
     */
    public void dispatchRectChanged(int index, RectF rect, boolean bool) {
        if(!this.getDispatcher().isSuspended()) {
            this.rectDispatcher.onTileRendered(index, rect, bool);
        }
    }

    public final synchronized TextSelector getSelector() {
        if (this.selector == null) {
            this.selector = new TextSelector(this);
        }

        TextSelector textSelector = this.selector;
        return textSelector;
    }

    public void setReflowListener(ReflowController reflowListener) {
        this.reflowListener = reflowListener;
    }

    void registerFormCallback(PDFFormFillCallback callback) {
        this.native_regAppCallback(this.nativeDocument, callback);
    }

    /**
     * A failed reopen closes the document, so isOpen is false afterwards and guarded calls become
     * no-ops.
     */
    public synchronized boolean reopen(String path) {
        if (this.native_reopen(this.nativeDocument, path) != 0) {
            this.close();
            return false;
        }

        return true;
    }

    /**
     * Owners always pass; others need every requested bit. Example: permissions 0b0110 allow a
     * request of 0b0100 but refuse 0b0101, because bit 0 is missing.
     */
    public boolean hasPermission(int permission) {
        boolean allowed;
        if (this.isOwner() || (this.getPermissions() & permission) == permission) {
            allowed = true;
        } else {

            allowed = false;
        }

        return allowed;
    }

    public void addDirtyPage(int index) {
        this.dirtyPages.add(Integer.valueOf(index));
    }

    /**
     * Unlike getPage and movePage, the index here is 0-based: valid values are 0 to getPageCount()
     * - 1.
     */
    public void rotatePage(int pageIndex) {
        Asserts.assertTrue(pageIndex >= 0);
        Asserts.assertTrue(pageIndex <= this.getPageCount() - 1);
        this.native_rotatePage(this.nativeDocument, pageIndex, 1);
    }

    /**
     * The first mark is stored, and later marks can only raise false to true. Example: (5,false)
     * stores false, (5,true) raises it to true, and a later (5,false) leaves it true.
     */
    public void markPageEdited(int key, boolean value) {
        if (this.editedPages == null) {
            this.editedPages = new HashMap<Integer, Boolean>();
        }
        Boolean previous = this.editedPages.get(Integer.valueOf(key));
        if (previous == null || value && !previous.booleanValue()) {
            this.editedPages.put(Integer.valueOf(key), Boolean.valueOf(value));
        }
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The map is not cleared here, so a later commitEditedPages still syncs the same pages; pages
     * that fail to load are skipped.
     */
    public void backupEditedPages() {
        HashMap<Integer, Boolean> editedPages = this.editedPages;
        if (editedPages == null) {
            return;
        }
        for (Map.Entry<Integer, Boolean> entry : editedPages.entrySet()) {
            PDFPage page = this.getPage(entry.getKey().intValue());
            if (page == null) {
                continue;
            }
            this.native_backupEditContent(this.nativeDocument, page.getHandle());
        }
    }

    /**
     * Maps the mode to an (edit, insert) status pair: modes 1 and 3 give (3,3), mode 2 gives
     * (1,4), and any other value gives (0,0).
     */
    public void setEditMode(int mode) {
        Asserts.assertTrue(this.nativeDocument != 0);
        switch (mode) {
            case 1:
            case 3: {
                this.setEditStatus(3);
                this.setInsertStatus(3);
                break;
            }
            case 2: {
                this.setEditStatus(1);
                this.setInsertStatus(4);
                break;
            }
            default: {

                this.setEditStatus(0);
                this.setInsertStatus(0);
                break;
            }
        }
    }

    /**
     * reopenInPassword closes the document on codes other than 0 and -3, so a failed authenticate
     * can leave it closed.
     */
    public boolean authenticate(String pass) throws PageRenderException {
        return this.reopenInPassword(pass);
    }

    public void setEditStatus(int status) {
        Asserts.assertTrue(this.nativeDocument != 0);
        // An unchanged status skips the native call.
        if (this.nGetEditStatus(this.nativeDocument) == status) {
            return;
        }

        this.native_setEditStatus(this.nativeDocument, status);

    }


    public void clearFormFillListener() {
        this.getFormFillCallback().cleanFormFillListener();
    }

    public void setFormFillListener(cn.norvavio.moffice.pdf.core.std.PDFFormFillCallback.FormFillListener listener) {
        this.getFormFillCallback().setListener(listener);
    }

    /**
     * Idempotent: a second call returns at the isOpen check. The selector is reset while the
     * native document still exists. Afterwards nativeDocument is 0, so methods guarded by isOpen
     * return early.
     */
    public synchronized void close() {
        if (!this.isOpen()) {
            return;
        }
        if (this.selector != null) {
            this.selector.reset();
        }
        this.native_closePDF(this.nativeDocument);
        this.nativeDocument = 0;
    }

    public void setInsertStatus(int status) {
        Asserts.assertTrue(this.nativeDocument != 0);
        // As with setEditStatus, an unchanged value skips the native call.
        if (this.nGetInsertStatus(this.nativeDocument) == status) {
            return;
        }

        this.native_setInsertStatus(this.nativeDocument, status);
    }

    /**
     * Accepts 1 to pageCount + 1, so pageCount + 1 appends; the position is passed 0-based. The
     * native result, if non-negative, is used as the new page's index.
     */
    public PDFPage createPage(int index, double width, double height) {
        Asserts.assertTrue(index >= 1);
        Asserts.assertTrue(index <= this.getPageCount() + 1);
        NativeHandle handleObj = NativeHandles.create();
        int result = this.native_createNewPage(this.nativeDocument, handleObj, index - 1, width, height);
        if (result >= 0) {
            PDFPage pdfPage = PDFPage.obtain(this, handleObj.value(), result);
            this.onPagesChanged();
            return pdfPage;
        }
        return null;
    }

    /**
     * onEditStateChanged fires on every call, even when the value does not change. onEditStarted
     * fires only on the first true call since the static flag was last cleared, for any document.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        if (this.listener != null) {
            if (!PDFDocument.editListenerNotified && editing) {
                this.listener.onEditStarted();
                PDFDocument.editListenerNotified = true;
            }
            this.listener.onEditStateChanged(editing);
        }
    }

    public PDFOutline createOutline() {
        NativeHandle handleObj = NativeHandles.create();
        if (this.native_createOutline(this.nativeDocument, handleObj) == 0) {
            PDFOutline outline = new PDFOutline(handleObj.value(), this);
            return outline;
        }

        return null;
    }

    /**
     * The arguments pass by position to the native hint, permission and encrypt parameters, with
     * no open check.
     */
    public boolean setPasswords(String ownerPass, String userPass, String callback, int pagesCount, boolean forceSet) {
        return this.native_setPasswords(this.nativeDocument, ownerPass, userPass, callback, pagesCount, forceSet);
    }

    public void setEditListener(EditListener listener) {
        this.listener = listener;
    }

    /**
     * The index goes to native code unchanged, with no bounds check or 1-based conversion.
     */
    public void deletePage(int index) {
        this.native_deletePage(this.nativeDocument, index);
        this.onPagesChanged();
    }

    /**
     * A result of -3 returns false and leaves the document open so another password can be tried.
     * -2 logs, closes and throws BaseSubException, 0 returns true, and any other code closes and
     * throws NativeErrorException.
     */
    public boolean reopenInPassword(String password) {
        try {
            Asserts.assertTrue(this.isOpen());
            int result = this.native_reopenInPassword(this.nativeDocument, password);
            if (result == -3) {
                return false;
            }
            if (result == -2) {
                String temp = "JNI_OpenPDF, FileFormat Error: " + String.valueOf(result);
                Logger2.error(PDFDocument.TAG, temp);
                this.close();
                throw new BaseSubException();
            } else if (result == 0) {
                return true;
            } else {
                this.close();
                throw new NativeErrorException();
            }
        } catch (Throwable t) {
            throw PDFDocument.rethrowUnchecked(t);
        }
    }

    /**
     * Releases docInfo, the form callback, the saver (getIoHandler creates one first if none
     * exists), the dispatcher, render listeners and annotation observers. It does not close the
     * native document. Clearing the static flag lets the next document fire onEditStarted again.
     */
    public void dispose2() {
        if (this.docInfo != null) {
            this.docInfo.dispose();
        }
        if ((this.viewCache != null) && (Build.VERSION.SDK_INT >= 3)) {
            throw new NullPointerException();
        }
        if (this.formFillCallback != null) {
            this.formFillCallback.dispose();
            this.formFillCallback = null;
        }
        this.getIoHandler().dispose();
        this.selector = null;
        PDFDocument.editListenerNotified = false;
        this.listener = null;
        if (this.annotCallback != null) {
            throw new NullPointerException();
        }
        if (this.dispatcher != null) {
            this.dispatcher.dispose();
        }
        this.rectDispatcher.clearListeners();
        this.clearObservers();
    }

    /**
     * A null page returns false whenever Asserts does not throw first.
     */
    public boolean syncEditPage(PDFPage page, boolean flag) {
        Asserts.assertTrue(page != null);
        if (page == null) {
            return false;
        }
        return this.native_syncEditPageObj(this.nativeDocument, page.getHandle(), flag);
    }

    /**
     * Double-checked creation on the volatile field; rectDispatcher is registered exactly once,
     * when the queue is created, so it receives onBatchEnded.
     */
    public UpdateQueue getDispatcher() {
        if (this.dispatcher == null) {
            synchronized (this) {
                if (this.dispatcher == null) {
                    this.dispatcher = new UpdateQueue();
                    this.dispatcher.addListener(this.rectDispatcher);
                }
            }
        }

        UpdateQueue updateQueue = this.dispatcher;
        return updateQueue;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public boolean isValid() {
        return this.isNativeValid();
    }

    public boolean isOpened() {
        return this.isOpen();
    }

    public boolean isClosed() {
        return !this.isOpen();
    }

    /**
     * The file is open but still locked: it waits for authenticate.
     */
    public boolean needsPassword() {
        return this.isOpen() && !this.native_isValid(this.nativeDocument);
    }

    public boolean isAuthorAvailable() {
        return this.authorName != null && !this.authorName.isEmpty();
    }

    /**
     * Both positions are 1-based; the page at first moves to second, as a dragged thumbnail moves
     * in its list (the pages between shift by one).
     */
    public boolean swapPages(int first, int second) {
        return this.movePage(first, second);
    }

    /**
     * The dispatcher is also the queue that records annotation edits.
     */
    public cn.norvavio.moffice.pdf.core.undo.UpdateQueue getUpdateQueue() {
        return this.getDispatcher();
    }

    /**
     * The name written as author into new annotations.
     */
    public void setAuthor(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    void unregisterFormCallback() {
        this.native_unregAppCallback(this.nativeDocument);
    }

    /**
     * Copies field by field into the caller's rect so the shared static rect is never exposed.
     */
    public void copyDefaultRect(RectF dst) {
        RectF defaultPageRect = PDFDocument.defaultPageRect;
        dst.left = defaultPageRect.left;
        dst.top = defaultPageRect.top;
        dst.right = defaultPageRect.right;
        dst.bottom = defaultPageRect.bottom;
    }

    /**
     * Empty annotations are deleted first, then each page is synced. Pages marked true also get
     * their text reloaded and their content regenerated. Setting the map to null afterwards makes
     * the next markPageEdited start a fresh map.
     */
    public void commitEditedPages() {
        if (this.editedPages == null) {
            return;
        }
        this.deleteEmptyAnnots();
        Iterator<Map.Entry<Integer, Boolean>> iterator = this.editedPages.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> item = iterator.next();
            PDFPage page = this.getPage(item.getKey().intValue());
            this.syncEditPage(page, true);
            if (item.getValue().booleanValue()) {
                page.reloadTextPage();
                page.regenerateContent();
            }

        }
        this.editedPages.clear();
        this.editedPages = null;
    }

    public final File getFile() {
        return this.file;
    }

    /**
     * Computed once and cached, so later changes to the file do not change the id. Documents from
     * createEmpty have no file.
     */
    public String getFileId() {
        if (this.fileId == null) {
            this.fileId = PDFDocument.computeFileId(this.file);
        }
        return this.fileId;
    }

    public long getFillSign() {
        return this.native_getFillSign(this.nativeDocument);
    }

    public long getFormFill() {
        return this.native_getFormfill(this.nativeDocument);
    }

    public long getNativeDocument() {
        return this.nativeDocument;
    }

    public interface EditListener {
        void onEditStarted();

        void onEditStateChanged(boolean editing);
    }

    /**
     * Forwards render rects to listeners. While the queue is batching, it merges them per page
     * first and sends the last merged rect when the batch ends.
     */
    private class RectChangeDispatcher implements RenderResultListener, DispatchListener {
        /**
         * 0 means nothing is buffered, -1 means the buffer was discarded, and any positive value
         * is the page whose rect is held.
         */
        private int bufferedPage;
        private RectF bufferedRect;
        /**
         * The OR of the flags of every rect merged into the buffer.
         */
        private boolean bufferedFlag;
        /**
         * Guarded by locking the list itself; dispatchToListeners and clearListeners both lock it.
         */
        private volatile ArrayList<RenderResultListener> listeners;

        private RectChangeDispatcher() {
            this.listeners = new ArrayList<RenderResultListener>();
            this.bufferedRect = new RectF();
        }

        // Merges rects of the same page while batching; a rect on another page flushes the buffered one.
        private void accumulateRect(int page, RectF rect, boolean flag) {
            // bufferedPage 0 means nothing is buffered. -1 means the buffer was discarded, and
            // later rects are ignored here until the batch ends.
            if (this.bufferedPage == 0) {
                this.bufferedPage = page;
                this.bufferedRect.set(rect);
                this.bufferedFlag = flag;
            } else if (this.bufferedPage == -1) {
                return;
            } else if (page <= 0) {
                this.bufferedPage = -1;
                this.bufferedRect.setEmpty();
            } else if (this.bufferedPage == page) {
                this.bufferedRect.union(rect);
                this.bufferedFlag |= flag;
            } else {
                // A copy is sent because bufferedRect is reused at once for the new page.
                this.dispatchToListeners(this.bufferedPage, new RectF(this.bufferedRect), flag);
                this.bufferedPage = page;
                this.bufferedRect.set(rect);
                this.bufferedFlag = flag;
            }
        }

        // The last merged rect is sent and the buffer emptied, so the next batch starts fresh.
        @Override
        public void onBatchEnded() {
            if (this.bufferedPage > 0) {
                this.dispatchToListeners(this.bufferedPage, new RectF(this.bufferedRect), this.bufferedFlag);
            }
            this.bufferedPage = 0;
            this.bufferedRect.setEmpty();
        }

        /**
         * A flagged rect first marks the document as editing. The lock is held only to fetch each
         * listener by index and the size is checked again each step, so listeners run without the
         * lock and may change the list while dispatch runs.
         */
        private void dispatchToListeners(int page, RectF rect, boolean flag) {
            if (flag) {
                PDFDocument.this.onPageRectChanged(page, rect);
            }
            int i = 0;
            while (true) {
                RenderResultListener listener;
                synchronized (this.listeners) {
                    if (i >= this.listeners.size()) {
                        return;
                    }
                    listener = this.listeners.get(i);
                }
                listener.onTileRendered(page, rect, flag);
                ++i;
            }
        }

        public void clearListeners() {
            synchronized (this.listeners) {
                this.listeners.clear();
            }

        }

        @Override
        public void onTileRendered(int page, RectF rect, boolean flag) {
            // Batching decides the path: during a batch rects are merged and sent at onBatchEnded,
            // otherwise each one goes straight to the listeners.
            if (PDFDocument.this.getDispatcher().isBatching()) {
                this.accumulateRect(page, rect, flag);
            } else {

                this.dispatchToListeners(page, rect, flag);
            }
        }
    }
}

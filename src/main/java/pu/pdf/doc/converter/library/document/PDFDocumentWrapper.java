/*
 * Reference-counts one PDFDocument for a single file. The first openDocument starts a PdfOpenTask,
 * later calls made while it loads join that load, and calls made after it has loaded just take
 * another count; closePDF gives a count back and closes the document when none remain. The lock is
 * taken in realOpenPDF and released only in the onOpened or onError callback, so it stays held for
 * the whole load, and other threads calling openDocument, closePDF or isDocumentOpen wait for it.
 * Only its owner can release a ReentrantLock, so the task's callbacks must arrive on the thread
 * that called openDocument.
 */
package pu.pdf.doc.converter.library.document;

import android.app.Activity;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.password.PasswordDialogs;
import pu.pdf.doc.converter.library.password.PdfOpenTask;

/**
 * 管理 PDFDocument {@link PDFDocument} 类
 */
final class PDFDocumentWrapper implements PdfOpenTask.OpenListener{
    private static final boolean DEBUG = BuildFlags.ENABLE_LOG;
    /**
     * Number of holders of the open document. A count of 0 means closed or still loading, and each
     * success passed to a listener adds one.
     */
    private AtomicInteger refCount = new AtomicInteger(0);
    private ReentrantLock lock = new ReentrantLock();
    private PDFDocument pdfDocument = null;
    //pdf打开监听器
    private PdfOpenTask.OpenListener listener = null;
    
    //pdf打开任务
    private PdfOpenTask loader = null;
    
    /**
     * 终止当前pdf打开任务
     */
    private void releaseLoader() {
        // Afterwards loader is null, so openDocument treats the next open with a count of 0 as a
        // fresh load instead of joining.
        if (loader != null){
            loader.removeListener(this);
            loader.reset();
        }
        loader = null;
    }
    
    /**
     * 真正的执行关闭pdf操作
     */
    private void realClosePDF(){
        Asserts.assertNotNull(pdfDocument);
        Asserts.assertTrue(pdfDocument.isValid());
        if (DEBUG) Logger2.d("PDFDocumentWrapper", "[realClosePDF]  --");
        // Reached from closePDF, which already holds the lock; the lock is reentrant, so locking
        // again does not block.
        this.lock.lock();
        try {
            pdfDocument.close();
            pdfDocument = null;
        } finally {
            this.lock.unlock();
        }
    }
    
    /**
     *
     * @param filePath 文件绝对路径
     * @param fontPath 字体路径
     * @param listener pdf打开监听器：openSuccess openFail
     * @param activity 弹窗父窗口
     * @param showErrorTip 是否显示错误信息提醒
     */
    private void realOpenPDF(String filePath, String fontPath, PdfOpenTask.OpenListener listener,
                             Activity activity,
                             boolean showErrorTip){
        if (DEBUG) Logger2.debug("PDFDocumentWrapper", "realOpenPDF, filePath = " + filePath);
    
        Asserts.assertNullWithMessage("mPdfDocument should be null", pdfDocument);
        
        
        // Not released here: the finally block in openDocument drops only its own hold, leaving
        // this one in place until onOpened or onError.
        lock.lock();
        if (DEBUG) Logger2.d("PDFDocumentWrapper", "[OPEN___LOCK] " + System.identityHashCode(lock) + " realOpenPDF " );
        loader = new PdfOpenTask(activity, filePath, showErrorTip);
        loader.addListener(this);
        this.listener = listener;
        loader.startOpening(fontPath);
    
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //pdf 打开过程的回调，这里的次序及状态都是在锁内
    @Override
    public void onError(@ErrorCode int result) {
        // Releases the hold taken in realOpenPDF. The count stays 0, so the document remains
        // closed.
        lock.unlock();
        if (DEBUG) Logger2.d("PDFDocumentWrapper", "[OPEN___LOCK] " + System.identityHashCode(lock) + " openFail realOpenPDF --" );
        // 166 is the password error code; on it, the password dialog is closed before the error is
        // reported.
        if (result == 166){
            PasswordDialogs.dismissDialog();
        }
        releaseLoader();
        // Cleared after the call, so a later open with a new listener cannot reach this one.
        if (listener != null){
            listener.onError(result);
            listener = null;
        }
    }

    @Override
    public void onOpened(PDFDocument pdfDocument) {
        Asserts.assertNull(this.pdfDocument);
        releaseLoader();
        this.pdfDocument = pdfDocument;
        // This count belongs to the first caller; callers that joined the load add theirs inside
        // the combined listener.
        refCount.incrementAndGet();
        // The listener runs after unlocking, so it is not called while the load's lock hold is
        // still in place.
        lock.unlock();
        if (DEBUG) Logger2.d("PDFDocumentWrapper", "[OPEN_UNLOCK] " + System.identityHashCode(lock) + " openSuccess");
        if (listener != null){
            listener.onOpened(pdfDocument);
            listener = null;
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 关闭pdf 操作
     */
    public void closePDF(String filePath){
        Asserts.assertTrue(FileStore.exists(filePath));
        Asserts.assertTrue(refCount.get() > 0);
        if (DEBUG) Logger2.debug("PDFDocumentWrapper", "closePDF " + filePath + " -- ");
        this.lock.lock();
        try {
            if (refCount.get() <= 0) {
                Asserts.assertNull(pdfDocument);
                Asserts.fail("error , reason : had already closed filePath = " + filePath);
                return;
            }
            if (refCount.get() > 0){
                // Example: after two opens the count is 2. The first closePDF leaves 1 and the
                // document open; the second reaches 0 and closes it.
                if (refCount.decrementAndGet() == 0){//count为0，关闭pdf
                    realClosePDF();
                }
            } else {
                if (DEBUG) Logger2.d("PDFDocumentWrapper", "closePDF: Ignore, mCountRef is " + refCount.get());
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * PDF文档&状态检测
     * @return pdf 文档是否已被打开
     */
    public boolean isDocumentOpen(){
        lock.lock();
        try {
            // A document that exists but is no longer valid counts as closed.
            if (pdfDocument == null) return false;
            if (!pdfDocument.isValid()) return false;
            Asserts.assertTrue(refCount.get() > 0);
            return true;
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * PDF 打开操作
     * @param filePath 文件路径
     * @param fontPath 字体路径
     * @param listenerArg 监听
     * @param activity 弹窗父窗口
     * @param showErrorTip 是否显示错误信息提醒
     */
    public void openDocument(String filePath,
                          String fontPath,
                             PdfOpenTask.OpenListener listenerArg,
                             Activity activity,
                             boolean showErrorTip){
        Asserts.assertTrue(FileStore.exists(filePath));
        Asserts.assertTrue(refCount.get() >= 0);
        if (DEBUG) Logger2.debug("PDFDocumentWrapper", "openPDF filePath = " + filePath + " ++ ");
        lock.lock();
        try {
            // Already open: the listener is called at once, still under the lock, and the count
            // grows by one.
            if (refCount.get() > 0){
                Asserts.assertNotNull(pdfDocument);
                Asserts.assertTrue(pdfDocument.isValid());
                refCount.incrementAndGet();
                listenerArg.onOpened(pdfDocument);
            } else if (refCount.get() == 0 && loader != null) {
                // A load is already running on this thread: join it, so both callers get the
                // result and each success holds one count.
                final PdfOpenTask.OpenListener first = listener;
                // Example: with two callers on one load, the count becomes 2 on success, one from
                // onOpened and one here. A third joiner wraps this listener again and adds a
                // third.
                listener = new PdfOpenTask.OpenListener() {
                    @Override
                    public void onError(int result) {
                        if (first != null) first.onError(result);
                        listenerArg.onError(result);
                    }

                    @Override
                    public void onOpened(PDFDocument document) {
                        refCount.incrementAndGet();
                        if (first != null) first.onOpened(document);
                        listenerArg.onOpened(document);
                    }
                };
            } else if (refCount.get() == 0) {
                realOpenPDF(filePath, fontPath, listenerArg, activity, showErrorTip);
            } else if (refCount.get() < 0){
                Asserts.fail("error , reason : mCountRef is " + refCount);
                // A negative count reports 168 to the caller without opening anything.
                listenerArg.onError(168);
            }
        } finally {
            lock.unlock();
        }
    }
}

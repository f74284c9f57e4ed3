/*
 * Process-wide registry that keeps one PDFDocumentWrapper per file path, so repeated opens of the
 * same path share one reference-counted document. openPdfDocument checks the file, then reuses or
 * creates the wrapper for that path and hands the open to it. Each successful open is meant to be
 * balanced by one closeFile with the same path, which drops the map entry once the wrapper reports
 * the document closed.
 */
package pu.pdf.doc.converter.library.document;

import android.app.Activity;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.password.PdfOpenTask;

/**
 * Pdf 文档打开与关闭管理类
 */
public class DocumentManager {
    private static final boolean DEBUG = BuildFlags.ENABLE_LOG;
    /**
     * Keyed by the path string exactly as passed, so two different spellings of one file get
     * separate wrappers and separate counts.
     */
    private Map<String, PDFDocumentWrapper> documents = new ConcurrentHashMap<>();
    /**
     * volatile so the double-checked locking in getInstance does not hand another thread a partly
     * built instance.
     */
    private static volatile DocumentManager instance =  null;

    private DocumentManager(){}
    public static DocumentManager getInstance() {
        if (instance == null){
            synchronized (DocumentManager.class){
                if (instance == null){
                   instance = new DocumentManager();
                }
            }
        }
        return instance;
    }

    /**
     * Same as openPdfDocument, with error display turned on.
     */
    public void openPDF(String filePath, String fontPath, Activity activity,
                        PdfOpenTask.OpenListener listener){

        openPdfDocument(filePath, fontPath, activity, true, listener);
    }
    
    public void openPdfDocument(String filePath, String fontPath, Activity activity,
                                boolean showError,
                                PdfOpenTask.OpenListener listener){
        Asserts.assertTrue( ! StringUtils.isEmpty(filePath));
        // If either check fails, the listener is told the error and nothing is opened.
        if (!FileStore.exists(filePath)){
            if (DEBUG) Logger2.d("DocumentManager", "openPDF Ignore, reason the file is not exist : " + filePath);
            listener.onError(ErrorCode.CONVERT_FAILED_FILE_ERROR);
            return;
        }
        
        File firstFile = new File(filePath);
        if (!FileStore.isPdfFile(firstFile)){
            if (DEBUG) Logger2.d("DocumentManager", "openPDF Ignore, reason: the file is not pdf " + filePath);
            listener.onError(ErrorCode.FILE_PDF_SUFFIX_ERROR);
            return;
        }
        PDFDocumentWrapper documentWrapper = documents.get(filePath);
        if (documentWrapper == null){
            documentWrapper = new PDFDocumentWrapper();
            documents.put(filePath, documentWrapper);
        }
        documentWrapper.openDocument(filePath, fontPath, listener, activity, showError);
    }
    
    public void closeFile(String filePath) {
        Asserts.assertTrue(FileStore.exists(filePath));
        PDFDocumentWrapper documentWrapper = documents.get(filePath);
        Asserts.assertNotNull(documentWrapper);
        if (documentWrapper!=null){
            documentWrapper.closePDF(filePath);
            // While other opens still hold the document, the wrapper stays in the map, so the next
            // open reuses its count.
            if (!documentWrapper.isDocumentOpen()){
                documents.remove(filePath);
                if (DEBUG) Logger2.debug("DocumentManager", "closeFile remove from map " + filePath);
            }
        }
    }
    
}

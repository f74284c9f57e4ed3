/*
 * Lazily created singleton that owns the page-adjust helper and reaches the open PDF through
 * DocumentManager. dispose tears down the thumbnail cache and the helper and clears the static
 * instance, so the next getInstance call builds a new manager with a new helper.
 */
package pu.pdf.doc.editor.pageadjust;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import pu.pdf.doc.editor.pageadjust.cache.PageThumbnailCache;
import pu.pdf.doc.editor.shell.pageadjust.adjust.PageAdjustHelper;
import pu.pdf.doc.viewer.document.DocumentManager;

public class PageAdjustManager {

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PageAdjustManager instance;

    private PageAdjustHelper helper = null;
    private volatile boolean disposed = false;

    private PageAdjustManager() {
        helper = new PageAdjustHelper();
    }

    public static PageAdjustManager getInstance() {
        if (instance == null) {
            synchronized (PageAdjustManager.class) {
                if (instance == null) {
                    instance = new PageAdjustManager();
                }
            }
        }
        return instance;
    }

    public void dispose() {
        // The flag makes repeated dispose calls on the same instance do nothing.
        if (disposed) {
            return;
        }
        disposed = true;

        PageThumbnailCache.getInstance().dispose();

        if (helper != null) {
            helper.dispose();
            helper = null;
        }

        instance = null;
    }

    public PageAdjustHelper getHelper() {
        // After dispose the helper field is null, so a caller holding an old instance gets null
        // back.
        if (disposed) {
            Asserts.assertNotEmpty("PageAdjustManager already dispose");
        }
        return helper;
    }

    public PDFDocument getPdfDocument() {
        return DocumentManager.getInstance().getDocument();
    }
}

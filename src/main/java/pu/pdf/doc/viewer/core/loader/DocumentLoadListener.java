/*
 * Receives PdfLoadThread results on the main thread: document outcomes through onLoaded, every
 * other status through onStatus.
 */
package pu.pdf.doc.viewer.core.loader;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

public interface DocumentLoadListener {
    void onLoaded(PDFDocument doc, String password, int status);

    void onStatus(int status);
}

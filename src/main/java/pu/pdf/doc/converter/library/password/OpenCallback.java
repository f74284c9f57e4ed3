package pu.pdf.doc.converter.library.password;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

/**
 * What an open of a PDF reports, one call per outcome, delivered on the main thread by
 * OpenHandler: success with the document and the password that opened it, the password and
 * damage cases, and the loading indicator.
 */
public interface OpenCallback {
    void onOpenSuccess(PDFDocument doc, String password);

    void onPasswordRequired();

    void onPasswordError();

    void onFileDamaged();

    void onFormatError();

    void onCertificateRequired();

    void onSecurityError();

    void onUnknownError();

    void onShowLoading();

    void onHideLoading();
}

/*
 * Opens one PDF file on whatever thread runs it and reports every outcome through an OpenHandler.
 * run opens the file and then takes one of three paths: it reports success at once, tries the
 * password it was given, or asks for one. Passwords entered later arrive through submitPassword
 * and are checked against the same document object. A static block initialises the PDF module
 * once, when the class loads.
 */
package pu.pdf.doc.converter.library.password;

import cn.norvavio.base.exception.BaseSubException;
import cn.norvavio.base.exception.FormatException;
import cn.norvavio.base.exception.LoadException;
import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

public class PdfOpener implements Runnable {
    private PDFDocument document;
    private OpenHandler listener;
    private String password;
    private String path;

    static {
        // An initialisation failure is only printed; later opens go ahead and report their own
        // errors.
        try {
            new PDFModuleMgr().initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PdfOpener(String path, String password, OpenHandler listener) {
        this.path = path;
        this.password = password;
        this.listener = listener;
    }

    private void notifySuccess() {
        this.listener.sendOpenSuccess(this.document, this.password);
    }

    private void openDocument() {
        this.listener.sendShowLoading();
        try {
            PDFDocument open = PDFDocument.open(this.path);
            this.document = open;
            // A null result from open is reported as an unknown error.
            if (open == null) {
                this.listener.sendUnknownError();
            } else if (!open.isRepaired()) {
                notifySuccess();
            } else if (this.password != null) {
                tryPassword(this.password);
            } else {
                this.listener.sendPasswordRequired();
            }
        } catch (LoadException e) {
            this.listener.sendFormatError();
        } catch (BaseSubException e) {
            this.listener.sendFileDamaged();
        } catch (FormatException e) {
            this.listener.sendSecurityError();
        } catch (Exception e) {
            this.listener.sendUnknownError();
        } finally {
            // Hide is posted after the result message on the same handler, so the callback sees
            // the outcome before the loading dialog is hidden.
            this.listener.sendHideLoading();
        }
    }

    private void tryPassword(String password) {
        boolean result = false;
        try {
            // Stored so that a success message carries the password that actually worked.
            this.password = password;
            PDFDocument doc = this.document;
            // With no document, result stays false and a password error is reported.
            if (doc != null) {
                result = doc.authenticate(password);
            }
            if (result) {
                notifySuccess();
            } else {
                this.listener.sendPasswordError();
            }
        } catch (BaseSubException e) {
            this.listener.sendFileDamaged();
        } catch (FormatException e) {
            this.listener.sendSecurityError();
        } catch (Exception e) {
            this.listener.sendUnknownError();
        }
    }

    public void submitPassword(String password) {
        tryPassword(password);
    }

    @Override
    public void run() {
        openDocument();
    }
}

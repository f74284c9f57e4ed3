/*
 * Decides whether a file may be converted and fills a ConverterItem from an opened PDF.
 * checkPermission() opens the PDF through DocumentManager and reports the outcome through
 * ConvertCallback. With owner access it checks page size and fills the item; without owner access
 * it shows a password dialog through askPasswordAndCheck(); open errors pass their code straight
 * through. Once a valid document is open, each later path closes it, either directly or when the
 * password dialog finishes.
 */
package pu.pdf.doc.converter.library.converter.dispatch;

import android.app.Activity;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.io.File;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.document.DocumentManager;
import pu.pdf.doc.converter.library.password.PasswordDialogs;
import pu.pdf.doc.converter.library.password.PdfOpenTask;
import pu.pdf.doc.converter.library.settings.ConverterConfigs;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import app.pdf.doc.share.util.ToastUtil;

public class ConvertPermissionUtils {
    /**
     * Only the first this many pages are measured by checkPageSizeExceeded().
     */
    private static int maxCheckPages = 5;
    private static float cmPerInch;
    private static float pointsPerInch;
    private static final boolean debug = cn.norvavio.base.BuildFlags.ENABLE_LOG;


    static {
        // Factors for turning the configured maximum page size from centimetres into PDF points:
        // 72 points per inch and 2.54 cm per inch.
        cmPerInch = 2.54f;
        pointsPerInch = 72f;
    }

    /**
     * True for a null or missing file, or for one whose size in whole MiB exceeds the configured
     * VIP limit. Integer division truncates, so a 10.9 MiB file counts as 10 and passes a limit of
     * 10.
     */
    public static boolean isFileUnsupported(File file) {
        return null == file || !FileStore.exists(file.getPath())
                || file.length() / (1024 * 1024) > ConverterConfigs.loadConfig().getVipMaxFileSize();
    }

    /**
     * read password protected / page size / isScannerType from pdfDocument
     *
     * @param file   source file
     * @param item   document item
     * @param callback inflate param with password and countPage if file opened without any problem
     */


    public static void checkPermission(File file, final ConverterItem item, final Activity activity, final ConvertCallback callback) {
        // Without a callback nothing is opened, because the result would have nowhere to go.
        if (callback == null) {
            return;
        }
        DocumentManager.getInstance().openPdfDocument(file.getPath(), item.getPassword(), activity, false, new PdfOpenTask.OpenListener() {
            @Override
            public void onError(@ErrorCode int error) {
                if (debug) {
                    Logger2.debug("ConvertPermissionUtils", "openFail ");
                }
                // The toast shows only when the item carried no password, but the callback gets
                // the open error either way.
                if (ErrorCode.FILE_PDF_PASSWORD_ERROR == error && item.getPassword() == null) {
                    ToastUtil.show(activity.getBaseContext(), R.string.pdf_prompt_owner_password_error);
                }
                callback.onResult(false, error);
            }

            @Override
            public void onOpened(PDFDocument pdfDocument) {
                if (debug) {
                    Logger2.debug("ConvertPermissionUtils", "openSuccess : " + pdfDocument.isValid());
                }
                if (pdfDocument != null && pdfDocument.isValid()) {
                    if (!pdfDocument.isOwner()) {
                        // An empty-string password fails at once with 167, without a prompt.
                        // Otherwise the dialog asks for one, and the document stays open until the
                        // dialog closes it.
                        if (item.getPassword() != null && "".equals(item.getPassword())) {
                            closeDocument(file);
                            callback.onResult(false, 167);
                        } else {
                            askPasswordAndCheck(file, activity, pdfDocument, item, callback);
                        }
                    } else {
                        // With owner access, the page size is checked first and gives 159 when
                        // exceeded; otherwise the item is filled with an empty password. The
                        // finally block closes the document even if a check throws.
                        try {
                            if (checkPageSizeExceeded(pdfDocument)) {
                                callback.onResult(false, 159);
                            } else {
                                fillItemFromDocument(pdfDocument, item, "");
                                callback.onResult(true, null);
                            }
                        } finally {
                            closeDocument(file);
                        }
                    }
                } else {
                    // A null or invalid document gives 160.
                    callback.onResult(false, 160);
                }
            }
        });

    }

    /**
     * check if page size exceed limits
     * @param doc pdf doc
     * @return true if exceed
     */
    public static boolean checkPageSizeExceeded(PDFDocument doc) {
        cn.norvavio.base.assertions.Asserts.assertNotNull(doc);
        cn.norvavio.base.assertions.Asserts.assertTrue(doc.isValid());

        int pageCount = doc.getPageCount();
        // A document with no pages is treated as exceeding the limit, so it is refused.
        if (pageCount <= 0) {
            return true;
        }
        float maxWidth = maxPageWidth();
        float maxHeight = maxPageHeight();
        if (debug) {
            Logger2.debug("ConvertPermissionUtils",
                    "checkPageRectExceedMaxLimit: maxWidth = " + maxWidth + " , maxHeight = " + maxHeight);
        }
        // Pages are fetched with 1-based indices up to min(pageCount, 5), and the right and bottom
        // edges stand for width and height. Example: a configured size of 100 gives 100 * 72 /
        // 2.54 ≈ 2834.6 points, so a 3000-point-wide page among the first five fails.
        int minPageIndex = Math.min(pageCount, maxCheckPages);
        for (int i = 1; i <= minPageIndex; i++) {
            PDFPage pdfPage = doc.getPage(i);
            // Pages that come back null are skipped rather than failing the check.
            if (pdfPage != null) {
                float width = pdfPage.getRight();
                float height = pdfPage.getBottom();
                if (width > maxWidth || height > maxHeight) {
                    if (debug) {
                        File file = pu.pdf.doc.viewer.document.DocumentManager.getInstance().getSourceFile();
                        Logger2.d("ConvertPermissionUtils", "checkPageRectExceedMaxLimit: " + "width = " + width
                                + " , height = " + height + " , fileName = " + (file != null ? file.getName() : ""));
                    }
                    return true;
                }
            }
        }
        return false;
    }
    private static void closeDocument(File file) {
        if (debug) {
            Logger2.debug("ConvertPermissionUtils", "closeDocument file = " + file.getPath());
        }
        DocumentManager.getInstance().closeFile(file.getPath());
    }

    /**
     * Height and width share one limit: the configured size times 72, divided by 2.54.
     */
    private static float maxPageHeight() {
        return (ConverterConfigs.loadConfig().getMaxPageSize() * pointsPerInch) / cmPerInch;
    }

    private static float maxPageWidth() {
        return (ConverterConfigs.loadConfig().getMaxPageSize() * pointsPerInch) / cmPerInch;
    }


    /**
     * Requires a non-null item and a valid document. A pageTo of zero or less becomes the page
     * count and a pageFrom of -1 becomes 0; other values are kept. Example: a 12-page file with
     * pageFrom -1 and pageTo 0 yields 0 to 12. The given password replaces the item's.
     */
    public static void fillItemFromDocument(PDFDocument doc, ConverterItem item, String passWord) {

        cn.norvavio.base.assertions.Asserts.assertNotNull(item);
        cn.norvavio.base.assertions.Asserts.assertNotNull(doc);
        cn.norvavio.base.assertions.Asserts.assertTrue(doc.isValid());

        boolean isScannerDocument = doc.isScanner();
        int fileMaxPageNum = doc.getPageCount();
        pu.pdf.doc.viewer.document.DocumentManager.getInstance().getFileName();
        int pageFrom = item.getPageFrom();
        int pageTo = item.getPageTo();

        if (pageTo <= 0) {
            pageTo = fileMaxPageNum;
        }

        if (pageFrom == -1) {
            pageFrom = 0;
        }

        item.setPageFrom(pageFrom);
        item.setPageTo(pageTo);
        item.setPassword(passWord);
        item.setIsScannerDoc(isScannerDocument);

        if (debug) {
            Logger2.debug("ConvertPermissionUtils", "inflateParamWithPdf " + item);
        }
    }

    /**
     * The dialog opens while the document is still open. Whatever the user does, the dialog is
     * dismissed and the file closed.
     */
    private static void askPasswordAndCheck(final File file, final Activity activity, final PDFDocument pdfDocument, final ConverterItem item, final ConvertCallback callback) {
        if (callback == null) {
            return;
        }
        PasswordDialogs.showPasswordDialog(activity, new PasswordDialogs.PasswordListener() {
            // A password counts only if authenticate() does not throw and the entered text equals
            // the viewer DocumentManager's pending password. Any exception counts as a failure.
            private boolean tryAuthenticate(String password, PDFDocument pdfDocument) {
                try {
                    pdfDocument.authenticate(password);
                    return password.equals(pu.pdf.doc.viewer.document.DocumentManager.getInstance().getPendingPassword());
                } catch (Exception e) {
                    Logger2.warn("document", "", e);
                    return false;
                }
            }

            private void finishDocument(File file) {
                PasswordDialogs.dismissDialog();
                closeDocument(file);
            }

            private void reportFailure(@ErrorCode int error) {
                finishDocument(file);
                callback.onResult(false, error);
            }

            @Override
            public void onPasswordEntered(String password) {
                // A wrong password shows a toast and reports 167. A right one is stored on the
                // item, and then the page size is checked (159) before the item is filled. The
                // finally block closes the document only after the callback has run.
                try {
                    boolean authenticateSuccess = tryAuthenticate(password, pdfDocument);
                    if (!authenticateSuccess) {
                        ToastUtil.show(activity.getBaseContext(), R.string.pdf_prompt_owner_password_error);
                        callback.onResult(false, 167);
                    } else {
                        item.setPassword(password);
                        if (checkPageSizeExceeded(pdfDocument)) {
                            callback.onResult(false, 159);
                        } else {
                            fillItemFromDocument(pdfDocument, item, password);
                            callback.onResult(true, null);
                        }

                    }
                } finally {
                    finishDocument(file);
                }


            }

            @Override
            public void onCancel() {
                // Cancelling dismisses the dialog, closes the document and reports the
                // password-cancel code.
                reportFailure(ErrorCode.FILE_DOCUMENT_PASSWORD_CANCEL_ERROR);
            }
        }, false, true);
    }

    /**
     * A true success comes with a null error; each failure path in this class passes a code.
     */
    public interface ConvertCallback {
        void onResult(boolean success, @ErrorCode Integer error);
    }
}

package kwopdf;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the native saver: the whole file is written by PDFBox in the first step (result
 * 100). Passwords set on the document are applied here (AES-128); -1 is a write error, -2 a full
 * disk.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.io.PDFNativeSaver", isInAndroidSdk = false)
public class ShadowPDFNativeSaver {
    static final class Saver {
        final long docHandle;
        final boolean reset;
        String dest;

        Saver(long docHandle, boolean reset) {
            this.docHandle = docHandle;
            this.reset = reset;
        }
    }

    @Implementation
    protected long native_new(long document, boolean isReset) {
        return ShadowPDFDocument.doc(document) == null ? 0 : Kwopdf.put(new Saver(document, isReset));
    }

    @Implementation
    protected boolean native_start(long saver, String destPath) {
        Saver s = Kwopdf.get(saver, Saver.class);
        if (s == null || !ShadowPDFDocument.open(ShadowPDFDocument.doc(s.docHandle))) {
            return false;
        }
        s.dest = destPath;
        return true;
    }

    @Implementation
    protected int native_continue(long saver, int maxTime) {
        Saver s = Kwopdf.get(saver, Saver.class);
        Kwopdf.Doc d = s == null ? null : ShadowPDFDocument.doc(s.docHandle);
        if (d == null || !ShadowPDFDocument.open(d) || s.dest == null) {
            return -1;
        }
        // one thread at a time reads the document (see Kwopdf.renderRegion)
        synchronized (d) {
            try {
                if (d.passwordsSet) {
                    if (d.encrypt) {
                        AccessPermission ap = d.newPermissions == -1 ? new AccessPermission() : new AccessPermission(d.newPermissions);
                        StandardProtectionPolicy policy = new StandardProtectionPolicy(d.newOwnerPassword, d.newUserPassword, ap);
                        policy.setEncryptionKeyLength(128);
                        saveProtected(d.pd, policy, new File(s.dest));
                        return 100;
                    } else {
                        d.pd.setAllSecurityToBeRemoved(true);
                    }
                } else if (d.pd.isEncrypted() && d.pd.getCurrentAccessPermission().isOwnerPermission()) {
                    // keep the protection the file had, with the password it was opened with
                    saveProtected(d.pd, new StandardProtectionPolicy(d.password, d.password, d.pd.getCurrentAccessPermission()), new File(s.dest));
                    return 100;
                }
                d.pd.save(new File(s.dest));
                return 100;
            } catch (IOException e) {
                return e.getMessage() != null && e.getMessage().contains("No space") ? -2 : -1;
            }
        }
    }

    /**
     * Writes an encrypted copy and leaves the open document as it was, as the native saver does:
     * PDFBox encrypts the objects it writes in place, after which a later save without protection
     * wrote the encrypted bytes as plain content (pages without text).
     */
    private static void saveProtected(PDDocument pd, StandardProtectionPolicy policy, File dest) throws IOException {
        COSDictionary trailer = pd.getDocument().getTrailer();
        COSBase encryption = trailer.getItem(COSName.ENCRYPT);
        boolean remove = pd.isAllSecurityToBeRemoved();
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        pd.setAllSecurityToBeRemoved(true);
        pd.save(plain);
        // saving without security drops the document's own /Encrypt entry: it is put back
        pd.setAllSecurityToBeRemoved(remove);
        trailer.setItem(COSName.ENCRYPT, encryption);
        try (PDDocument copy = Loader.loadPDF(plain.toByteArray())) {
            copy.protect(policy);
            copy.save(dest);
        }
    }

    /** Drops unsaved changes: the document is read again from its file. */
    @Implementation
    protected void native_ResetDocument(long saver) {
        Saver s = Kwopdf.get(saver, Saver.class);
        Kwopdf.Doc d = s == null ? null : ShadowPDFDocument.doc(s.docHandle);
        if (d == null || d.path == null) {
            return;
        }
        try {
            org.apache.pdfbox.pdmodel.PDDocument pd = Kwopdf.load(d.path, d.password);
            if (pd != null) {
                synchronized (d) {
                    d.close();
                    d.pd = pd;
                }
            }
        } catch (IOException ignored) {
            // the document stays as it was
        }
    }

    @Implementation
    protected void native_delete(long saver) {
        Kwopdf.remove(saver);
    }

    /** Closes the parsed file; the document handle stays for the reopen that follows. */
    @Implementation
    protected int native_closeParser(long document) {
        Kwopdf.Doc d = ShadowPDFDocument.doc(document);
        if (d == null) {
            return -1;
        }
        d.close();
        return 0;
    }
}

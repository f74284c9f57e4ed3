/*
 * Builds PDFs encrypted with PDFBox, using "owner" as the owner password and "secret" as the user
 * password, and opens them through the reader. Opening leaves the document unloaded and shows a
 * DecryptDialog. submit types into that dialog and confirms it. A wrong password leaves the
 * document unloaded and shows an error toast with a prompt still up. The right one loads the
 * document, closes the prompt, and exposes a PasswordGuard whose rights the second test checks one
 * by one.
 */
package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pu.pdf.doc.viewer.core.loader.DecryptDialog;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.document.PasswordGuard;

/** Job 28: a password-protected PDF asks for its password, retries a wrong one, then opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderPasswordTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fills the dialog's password field and clicks confirm, then settles so the outcome of the
     * check is visible to the next assertions.
     */
    private static void submit(Dialog dialog, String password) throws Exception {
        ((EditText) dialog.findViewById(R.id.inputPassword)).setText(password);
        dialog.findViewById(R.id.confirm).performClick();
        ReaderOpenTest.settle();
    }

    @Test
    public void wrongPasswordIsRetriedRightOneOpens() throws Exception {
        File f = tmp.newFile("locked.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.addPage(new PDPage());
            // StandardProtectionPolicy takes the owner password first and the user password
            // second; a fresh AccessPermission grants every right.
            doc.protect(new StandardProtectionPolicy("owner", "secret", new AccessPermission()));
            doc.save(f);
        }
        // The return value is ignored here because the reader cannot finish opening until a
        // password is given.
        ReaderOpenTest.openFromList(f);
        assertFalse(DocumentManager.getInstance().isLoaded());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof DecryptDialog);
        assertTrue(prompt.isShowing());

        submit(prompt, "wrong");
        assertFalse(DocumentManager.getInstance().isLoaded());
        assertEquals(prompt.getContext().getString(R.string.pdf_prompt_password_error), ShadowToast.getTextOfLatestToast());
        // Takes the latest dialog again, so the test passes whether the reader reshows the same
        // prompt or shows a new one, as long as it is a DecryptDialog that is showing.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof DecryptDialog && again.isShowing());

        submit(again, "secret");
        assertTrue(DocumentManager.getInstance().isLoaded());
        assertEquals(2, DocumentManager.getInstance().getPageCount());
        // The successful password closes the prompt.
        assertFalse(again.isShowing());
    }

    /** Opened with the user password, the guard answers from each right's own PDF bit. */
    @Test
    public void guardReadsEachRightFromItsOwnBit() throws Exception {
        File f = tmp.newFile("limited.pdf");
        // Only three rights are cleared: content extraction, faithful printing and form filling;
        // all others stay granted.
        AccessPermission rights = new AccessPermission();
        rights.setCanExtractContent(false);
        rights.setCanPrintFaithful(false);
        rights.setCanFillInForm(false);
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.protect(new StandardProtectionPolicy("owner", "secret", rights));
            doc.save(f);
        }
        ReaderOpenTest.openFromList(f);
        submit(ShadowDialog.getLatestDialog(), "secret");
        PasswordGuard guard = DocumentManager.getInstance().getPasswordGuard();
        // canCopy follows the cleared extraction bit and canPrintHigh the cleared faithful-print
        // bit, while canPrint and canExtract stay true, so the guard is expected to read these
        // rights from different bits.
        assertFalse(guard.canCopy());
        assertFalse(guard.canPrintHigh());
        assertTrue(guard.canPrint());
        assertTrue(guard.canExtract());
    }
}

package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pu.pdf.doc.viewer.common.progress.popup.CircleProgress;
import pu.pdf.doc.viewer.common.progress.popup.ProgressManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.password.SetPasswordFragment;

/** Job 48: set the document password from the reader's "set password" screen; the file then needs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SetPasswordTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** As TitleBarViewModel.showSetPassword does from the more menu (the fragment made directly, not through its route). */
    private static pu.pdf.doc.viewer.binding.PasswordSettingsBinding openPasswordScreen(ActPDFEditor editor) throws Exception {
        editor.addFragmentWithAnim(R.id.pdf_shell_content, editor.instantiateFragment(SetPasswordFragment.class));
        assertTrue(waitFor(() -> fragment(editor, SetPasswordFragment.class) != null
                && fragment(editor, SetPasswordFragment.class).getView() != null));
        return fragment(editor, SetPasswordFragment.class).getBinding();
    }

    @Test
    public void readerPasswordIsWrittenToTheFile() throws Exception {
        File pdf = makePdf(tmp.newFile("secret.pdf"), PDRectangle.A4, PDRectangle.A5);
        ActPDFEditor editor = openEditor(pdf, 1000);
        assertTrue(waitFor(() -> DocumentManager.getInstance().isLoaded()));
        pu.pdf.doc.viewer.binding.PasswordSettingsBinding b = openPasswordScreen(editor);
        // Issue 33: the page hides the reader (its bar, page number and page) behind it
        assertEquals(android.graphics.PixelFormat.OPAQUE, b.getRoot().getBackground().getOpacity());

        b.inputReaderPassword.setText("open1234");
        b.inputReaderPasswordTwo.setText("open1234");
        b.tvConfirm.performClick();
        assertTrue(waitFor(() -> fragment(editor, SetPasswordFragment.class) == null));
        idle(500);
        // the busy circle shown for the save is gone once it ends
        assertFalse(((CircleProgress) ProgressManager.getInstance().get(12)).isShowing());

        try (PDDocument d = Loader.loadPDF(pdf)) {
            throw new AssertionError("opened without a password");
        } catch (InvalidPasswordException expected) {
            // the file now needs its password
        }
        try (PDDocument d = Loader.loadPDF(pdf, "open1234")) {
            assertEquals(2, d.getNumberOfPages());
            assertTrue(d.isEncrypted());
            assertEquals("Page1", text(d, 1));
        }
    }

    /** Job 48: a password set and then cleared in the same session leaves a plain file that keeps its text. */
    @Test
    public void passwordClearedAfterItWasSet() throws Exception {
        File pdf = makePdf(tmp.newFile("clear2.pdf"), PDRectangle.A4, PDRectangle.A5);
        ActPDFEditor editor = openEditor(pdf, 1000);
        assertTrue(waitFor(() -> DocumentManager.getInstance().isLoaded()));
        pu.pdf.doc.viewer.binding.PasswordSettingsBinding b = openPasswordScreen(editor);
        b.inputEditPassword.setText("own5678");
        b.inputEditPasswordTwo.setText("own5678");
        b.tvConfirm.performClick();
        assertTrue(waitFor(() -> fragment(editor, SetPasswordFragment.class) == null));
        b = openPasswordScreen(editor);
        b.tvConfirm.performClick();
        assertTrue(waitFor(() -> fragment(editor, SetPasswordFragment.class) == null));
        try (PDDocument d = Loader.loadPDF(pdf)) {
            assertTrue(!d.isEncrypted());
            assertEquals("Page1", text(d, 1));
        }
    }

    /** Issue 53: the screen is left by back while the password is still being saved: the save then ends without a crash. */
    @Test
    public void screenLeftWhileSavingDoesNotCrash() throws Exception {
        File pdf = makePdf(tmp.newFile("left.pdf"), PDRectangle.A4);
        ActPDFEditor editor = openEditor(pdf, 1000);
        assertTrue(waitFor(() -> DocumentManager.getInstance().isLoaded()));
        pu.pdf.doc.viewer.binding.PasswordSettingsBinding b = openPasswordScreen(editor);
        b.inputReaderPassword.setText("open1234");
        b.inputReaderPasswordTwo.setText("open1234");
        b.tvConfirm.performClick();
        editor.getSupportFragmentManager().popBackStackImmediate();   // back
        idle(1000);                                      // the screen slides out and is gone
        assertTrue(waitFor(() -> {
            try (PDDocument d = Loader.loadPDF(pdf, "open1234")) {
                return d.isEncrypted();
            } catch (Exception e) {
                return false;
            }
        }));
        idle(1000);
    }

    @Test
    public void mismatchedConfirmationSavesNothing() throws Exception {
        File pdf = makePdf(tmp.newFile("plain.pdf"), PDRectangle.A4);
        ActPDFEditor editor = openEditor(pdf, 1000);
        assertTrue(waitFor(() -> DocumentManager.getInstance().isLoaded()));
        pu.pdf.doc.viewer.binding.PasswordSettingsBinding b = openPasswordScreen(editor);

        b.inputReaderPassword.setText("open1234");
        b.inputReaderPasswordTwo.setText("open9999");
        b.tvConfirm.performClick();
        idle(1000);

        assertEquals(android.view.View.VISIBLE, b.readerPasswordErrorInfo.getVisibility());
        assertNotNull(fragment(editor, SetPasswordFragment.class));
        try (PDDocument d = Loader.loadPDF(pdf)) {
            assertEquals(1, d.getNumberOfPages());
        }
    }

    /** Issue 36: a plain file asks for no current password (issue 39: its tip says to set one); a mismatch shows its message, marks its pair and the fields below stay reachable
     *  on a page shortened as by the keyboard. */
    @Test
    @Config(application = HostApplication.class, qualifiers = "w320dp-h300dp")
    public void mismatchShowsMessageAndEveryFieldIsReachable() throws Exception {
        File pdf = makePdf(tmp.newFile("plain3.pdf"), PDRectangle.A4);
        ActPDFEditor editor = openEditor(pdf, 1000);
        assertTrue(waitFor(() -> DocumentManager.getInstance().isLoaded()));
        pu.pdf.doc.viewer.binding.PasswordSettingsBinding b = openPasswordScreen(editor);
        assertFalse(b.oldPasswordTitle.isShown());
        // Issue 39: the tip over the page says what it does, not that the plain file has a password
        assertEquals("Set a password to protect this file",
                ((TextView) b.pdfTitleBar.findViewById(R.id.tv_password_dismiss_msg)).getText().toString());
        b.inputEditPassword.setText("own5678");
        b.inputEditPasswordTwo.setText("own0000");
        b.tvConfirm.performClick();
        idle(1000);
        assertTrue(((TextView) b.editPasswordErrorInfo.getChildAt(0)).getText().length() > 0);
        assertNotEquals(((GradientDrawable) b.readerProtectionOne.getBackground()).getColor().getDefaultColor(),
                ((GradientDrawable) b.editProtectionOne.getBackground()).getColor().getDefaultColor());
        b.inputEditPasswordTwo.requestFocus();
        idle(500);
        Rect r = new Rect();
        assertTrue(b.inputEditPasswordTwo.getGlobalVisibleRect(r));
        assertTrue(r.height() > 0 && r.height() == b.inputEditPasswordTwo.getHeight());
    }
}

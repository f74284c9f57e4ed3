/*
 * Serves a two-page PDF from a test content provider and passes its URI to IntentFileResolver and
 * to the splash screen. The tests check that the resolver copies the content to a new local file
 * named from the display name and that it reports the provider's authority. They also check that
 * resolving the same URI again returns the same path, both after the main looper has run and back
 * to back. The last test sends the file with ACTION_SEND and follows it through the splash to the
 * extra on the home intent.
 */
package pu.pdf.doc.document.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.SplashActivity;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;

import java.io.File;
import java.time.Duration;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pu.pdf.doc.share.database.setting.TemporaryState;

/** Job 4 (editor shell): a PDF another app views or shares as a content URI is copied to a readable local file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class IntentFileResolverTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The sending app's provider: the file's bytes and its display name only, as modern file providers give. */
    public static class SenderProvider extends ContentProvider {
        /**
         * The field is static so the test can set it before Robolectric creates the provider;
         * every call serves this one file whatever the URI.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the two columns are offered: _display_name supplies the copy's name and _size
            // the length.
            MatrixCursor c = new MatrixCursor(new String[] {"_display_name", "_size"});
            c.addRow(new Object[] {file.getName(), file.length()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The resolver gets the bytes only through this read-only descriptor.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Uri shared() throws Exception {
        File pdf = new File(tmp.getRoot(), "report.pdf");
        // PDFBox writes a real two-page document, so the copy can be checked by its page count.
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        SenderProvider.file = pdf;
        // Registers the provider under this authority, so content URIs with it resolve; the
        // provider ignores the path segment.
        Robolectric.setupContentProvider(SenderProvider.class, "com.other.app.provider");
        return Uri.parse("content://com.other.app.provider/shared/7");
    }

    @Test
    public void sharedContentUriBecomesLocalPdf() throws Exception {
        Uri uri = shared();
        File pdf = SenderProvider.file;
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf");
        // A plain Activity is enough to carry the intent, since the resolver is handed the
        // activity rather than a real screen.
        Activity splash = Robolectric.buildActivity(Activity.class, view).get();

        String path = IntentFileResolver.getFilePathFromActivity(splash);
        assertNotNull(path);
        File local = new File(path);
        // named after the sender's display name (the known-type list decides whether ".pdf" is added again)
        assertTrue(local.getName().startsWith("report.pdf"));
        // A path different from the source shows that a copy was made.
        assertNotEquals(pdf.getAbsolutePath(), local.getAbsolutePath());
        try (PDDocument copy = Loader.loadPDF(local)) {
            // Two pages in the copy show that the bytes arrived whole.
            assertEquals(2, copy.getNumberOfPages());
        }
        assertEquals("com.other.app.provider", IntentFileResolver.getSourceHost(splash));
        // the same URI shared again (after the record is stored) resolves to the same local copy
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(path, IntentFileResolver.getFilePathFromActivity(Robolectric.buildActivity(Activity.class, view).get()));
    }

    /** The same URI opened twice in a row, before the stored record is written, resolves to the one local copy. */
    @Test
    public void contentUriOpenedTwiceAtOnceKeepsItsCopy() throws Exception {
        shared();
        // No looper idle runs between the two calls below, so the second resolves before anything
        // the first posted has run.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://com.other.app.provider/shared/8"), "application/pdf");
        String path = IntentFileResolver.getFilePathFromActivity(Robolectric.buildActivity(Activity.class, view).get());
        assertNotNull(path);
        assertEquals(path, IntentFileResolver.getFilePathFromActivity(Robolectric.buildActivity(Activity.class, view).get()));
    }

    /** A share (SEND, the file in EXTRA_STREAM with no data uri) reaches the splash, which hands the file to home. */
    @Test
    public void sentPdfReachesSplashAndHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();   // a returning user
        // Each saved flag marks a first-run step as done, for the returning user.
        TemporaryState.saveFirstEnter(app);
        TemporaryState.saveFirstClickGdprAgreed(app);
        TemporaryState.saveEndGuideProcessed(app);
        TemporaryState.saveFirstEnterBilling(app);
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, shared());
        // Resolving against the manifest checks that an app activity takes SEND of
        // application/pdf, and that it is the splash.
        ResolveInfo taker = app.getPackageManager().resolveActivity(send, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no activity of the app takes the share", taker);
        assertEquals(SplashActivity.class.getName(), taker.activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, send.setClassName(app, taker.activityInfo.name)).setup();
        // Advances the main looper's clock by 10 s so the splash's delayed posts run and it starts
        // home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(ActMain.class.getName(), home.getComponent().getClassName());
        // The home intent's external_file extra must name the local copy made from the shared URI.
        assertTrue(new File(home.getStringExtra("external_file")).getName().startsWith("report.pdf"));
    }
}

/*
 * Hands PDFDirectorAct a VIEW intent whose data is a content uri served by a provider registered
 * under another app's authority. The provider answers every query with one row built from a static
 * path, giving the activity a file path to read. Only create() is run. The test then expects the
 * activity to have started the legacy splash with that path and the original uri, and to be
 * finishing.
 */
package com.pelveno.scanner.view.view.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.pelveno.scanner.view.view.SplashActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Job 4: a PDF another app sends as a content URI is resolved to its path and handed to the splash. */
@RunWith(RobolectricTestRunner.class)
public class PDFDirectorActTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The sending app's provider: answers the file's path and name, as MediaStore-backed providers do. */
    public static class SenderProvider extends ContentProvider {
        /**
         * Static, so the test can set it before Robolectric builds the provider; it must be set
         * before any query, or new File(null) throws.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns follow the caller's projection, but the row always holds the path and
            // then the name, so it only fits a two-column projection in that order.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {path, new File(path).getName()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Reports a PDF type for every uri.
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

    @Test
    public void contentUriResolvesToPathForSplash() throws Exception {
        // A real one-page PDF in a JUnit temporary folder, which is deleted after the test.
        File pdf = tmp.newFile("sent.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        SenderProvider.path = pdf.getPath();
        Robolectric.setupContentProvider(SenderProvider.class, "com.other.app.files");
        // The id 42 plays no part: the provider ignores the uri and always returns the same row.
        Uri uri = Uri.parse("content://com.other.app.files/external/file/42");

        ActivityController<PDFDirectorAct> c = Robolectric.buildActivity(PDFDirectorAct.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")).create();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pdf.getPath(), next.getStringExtra("PATH_FILE_FROM_DEVICE"));
        assertEquals(uri, next.getData());
        assertTrue(c.get().isFinishing());
    }
}

/*
 * Acts out a crash and restart of the reader. setUp writes a one-page PDF with PDFBox and copies
 * it to a backup in the cache. resetManager clears the CrashHistoryManager singleton by
 * reflection, so the next getInstance() behaves as in a new process. Two tests store a record for
 * the source and backup, reset, and check what a fresh manager offers: an editor that loads the
 * backup, or, once the backup is deleted, no record at all. A third checks that CrashHandler
 * installs itself and passes crashes to the previous handler.
 */
package pu.pdf.doc.share.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.pdf.doc.share.util.CrashHandler;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers.ResumeReadingProvider;
import pu.pdf.doc.viewer.document.DocumentManager;

/** Job 92: a crash is handed on, the open document's crash record survives a restart, and reopening resumes from its backup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CrashRecoveryTest {
    /**
     * The PDF that the record names as both the source and the opening file.
     */
    private File source;
    /**
     * Byte copy of the source in the cache directory; the second test deletes it to show that a
     * record without its backup is dropped.
     */
    private File backup;

    @Before
    public void setUp() throws Exception {
        // Runs first so that a manager left by an earlier test can't carry its in-memory record
        // into this one.
        resetManager();
        Application app = RuntimeEnvironment.getApplication();
        source = new File(app.getFilesDir(), "report.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(source);
        }
        backup = new File(app.getCacheDir(), "report.bak");
        // Without options, Files.copy throws FileAlreadyExistsException if report.bak already
        // exists.
        Files.copy(source.toPath(), backup.toPath());
    }

    /** A new process starts with no manager in memory; only the stored records remain. */
    private static void resetManager() throws Exception {
        // Reflection reaches the private static field; if that field is renamed, this throws
        // NoSuchFieldException.
        Field f = CrashHistoryManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // The field is static, so the target object passed to set is null.
        f.set(null, null);
    }

    private void recordOpenDocument(File backupFile) {
        // As the reader's SaveFileManager does while it writes the backup of the open document.
        CrashRecord record = new CrashRecord();
        record.setSourceFile(source.getAbsolutePath());
        record.setOpeningFile(source.getAbsolutePath());
        record.setBackupFile(backupFile.getAbsolutePath());
        // The record says the backup was written; the second test then deletes the file, so the
        // stored flag alone is not enough.
        record.setBackupSuccess(true);
        // Storing the record as current is what must survive resetManager() for the restart tests
        // to pass.
        CrashHistoryManager.getInstance().setCurrentRecord(record);
    }

    @Test
    public void afterARestartTheRecordIsOfferedAndTheReaderOpensTheBackup() throws Exception {
        recordOpenDocument(backup);
        // Discards the in-memory manager, so getInstance() can only answer from what was stored.
        resetManager();
        // What home's resume step (ResumeReadingProvider) finds on the next start.
        CrashRecord offered = CrashHistoryManager.getInstance().getCurrentRecord();
        assertEquals(source.getAbsolutePath(), offered.getSourceFile());
        assertEquals(backup.getAbsolutePath(), offered.getBackupFile());
        // Reopening the document (as the file list does) loads the backup, not the source.
        android.app.Activity list = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opening goes through the file list's helper with the source path; the assertions below
        // show it ends on the backup.
        com.pelveno.scanner.view.utils.Fill.openFileonDevice(list, source.getAbsolutePath());
        // The helper starts an activity instead of loading directly, so the started intent is
        // taken from the shadow and used to launch the editor.
        android.content.Intent open = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        org.robolectric.Robolectric.buildActivity(pu.pdf.doc.editor.ActPDFEditor.class, open).setup();
        // Polls up to 100 rounds, each sleeping 100 ms and advancing the main looper's clock by
        // 300 ms, so loading has about 10 seconds of wall time.
        for (int i = 0; i < 100 && !DocumentManager.getInstance().isLoaded(); i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        assertTrue(DocumentManager.getInstance().isLoaded());
        // The file actually loaded is the backup, while the document still reports the source as
        // its origin.
        assertEquals(backup.getAbsolutePath(), DocumentManager.getInstance().getCurrentFile().getAbsolutePath());
        assertEquals(source.getAbsolutePath(), DocumentManager.getInstance().getSourceFile().getAbsolutePath());
    }

    @Test
    public void recordWithoutBackupIsDroppedAndNothingIsOffered() throws Exception {
        recordOpenDocument(backup);
        // Deleting after the record is stored leaves a record whose backup path no longer exists.
        assertTrue(backup.delete());
        resetManager();
        // With nothing to resume, the home resume step's handle(null) returns false.
        assertFalse(new ResumeReadingProvider().handle(null));
        assertNull(CrashHistoryManager.getInstance().getCurrentRecord());
        // The record leaves the stored list too, not only the current slot.
        assertTrue(CrashHistoryManager.getInstance().getList().isEmpty());
        // Dropping the record does not touch the source document.
        assertTrue(source.exists());
    }

    @Test
    public void uncaughtCrashIsHandedToThePreviousHandler() {
        AtomicReference<Throwable> seen = new AtomicReference<>();
        // The global default handler is saved and restored in finally, so other tests keep theirs.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // Installed before CrashHandler is built, so it is the previous handler the crash must
            // reach.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.set(e));
            new CrashHandler(RuntimeEnvironment.getApplication());
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
            RuntimeException crash = new RuntimeException("boom");
            // Calling the handler directly lets the test check the handoff without an actual
            // uncaught throw.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // assertSame shows that the exact Throwable is passed on, not a wrapper.
            assertSame(crash, seen.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}

/*
 * Walks through creating a new PDF from the new-page sheet. A click writes a blank one-page PDF in
 * the background, the name-and-folder screen is started with its path, and a name is typed into
 * that screen. The test then taps the folder icon and the Save button by real touch coordinates,
 * and checks the saved file, the reader intent that opens it and that the chooser finishes. The IO
 * pool and the main looper both have to be drained in turn, because the work moves between them.
 * The tap, settle and find helpers are package-private statics shared by the steps.
 */
package pu.pdf.doc.editor.shell.newpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.document.save.ActSaveAs;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.viewer.cloud.SaveNewPageFragment;

/** Job 22: "+" then "new PDF": a blank PDF is written, named and saved to a folder, and opens in the reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class NewPdfTest {

    @Test
    public void blankDocumentIsNamedSavedAndOpened() throws Exception {
        // Storage and network permissions are granted up front so the sheet and the save path do
        // not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ActNewPdfPageBottom sheet = Robolectric.buildActivity(ActNewPdfPageBottom.class).setup().get();
        sheet.findViewById(R.id.new_page).performClick();
        // the PDF is written on the IO pool; the next screen opens after as long as that took
        ThreadPoolExecutor io = (ThreadPoolExecutor) ThreadPools.getIoPool();
        // The loop polls for up to 60 seconds of real time. It idles the main looper only once the
        // IO pool has no active or queued task, and then reads the next started activity; the
        // result stays null on timeout, and the assertion below reports that.
        Intent choose = null;
        for (long end = System.currentTimeMillis() + 60000; choose == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            if (io.getActiveCount() > 0 || !io.getQueue().isEmpty()) continue;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            choose = shadowOf(sheet).getNextStartedActivity();
        }
        assertNotNull("no name-and-folder screen", choose);
        assertEquals(SavePathChooseActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser intent carries the path of the blank PDF, which must already hold exactly
        // one page.
        try (PDDocument blank = Loader.loadPDF(new File(choose.getStringExtra("save_new_page_path")))) {
            assertEquals(1, blank.getNumberOfPages());
        }

        // The chooser is built from the same intent, so it receives the blank file's path.
        SavePathChooseActivity chooser = Robolectric.buildActivity(SavePathChooseActivity.class, choose).setup().get();
        settle();
        View page = chooser.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        // The first EditText found depth-first in the fragment's view is the name field; "Plan"
        // later becomes "Plan.pdf".
        find(page, EditText.class).setText("Plan");
        // taps land on what is drawn there: the folder icon opens the folder chooser, the top bar's Save saves
        tap(chooser, page.findViewById(R.id.iv_change_path));
        // The folder icon only starts ActSaveAs, so the chooser stays open for the Save tap.
        assertEquals(ActSaveAs.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        tap(chooser, page.findViewById(R.id.toolbar).findViewById(R.id.rightTitle));
        // Saving runs off the main thread, so each round settles the loopers and checks again, for
        // up to 60 seconds.
        Intent reader = null;
        for (long end = System.currentTimeMillis() + 60000; reader == null && System.currentTimeMillis() < end; ) {
            settle();
            reader = shadowOf(chooser).getNextStartedActivity();
        }

        File saved = new File(CloudCacheConfig.DEFAULT_SAVE_DIR, "Plan.pdf");
        assertTrue(saved.getPath(), saved.exists());
        try (PDDocument doc = Loader.loadPDF(saved)) {
            assertEquals(1, doc.getNumberOfPages());
        }
        assertNotNull("the saved PDF was not opened", reader);
        // Both paths are compared as absolute paths, so a relative and an absolute form of the
        // same file still match.
        assertEquals(saved.getAbsolutePath(), new File(reader.getStringExtra("FILEPATH")).getAbsolutePath());
        assertTrue(chooser.isFinishing());
    }

    /**
     * Sends a down event and then an up event 50 ms later at the centre of the target, in window
     * coordinates, through the decor view. Whatever view is drawn at that point receives the
     * touch, so a covered or off-screen target fails the check that follows.
     */
    static void tap(Activity screen, View target) throws InterruptedException {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Runs three rounds of 100 ms of real sleep followed by 300 ms of looper time. Background
     * threads get wall-clock time to post their results, and the main looper then runs them; in
     * total that is about 300 ms real and 900 ms simulated.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /**
     * A depth-first, pre-order search that returns the view itself when it matches, otherwise the
     * first matching descendant, or null when there is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

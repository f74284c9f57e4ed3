/*
 * Drives the PDF-to-picture screen under Robolectric. Each test writes a small blank PDF with
 * PDFBox, grants the storage permissions and starts ActConvert2Pic with the file path in its
 * intent. It then polls until the wanted fragment has a view. openSelection builds on openPreview,
 * so the selection tests always pass through the preview fragment first, and both leave the
 * started activity in the act field. The conversion test hands the intent the screen starts to
 * ActPicturePreview and uses delete, share and save in that order, because each later check counts
 * the pictures left by the one before.
 */
package pu.pdf.doc.converter.library.pdf2pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.viewer.ReaderBookmarkTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pu.pdf.doc.converter.library.databinding.PageItemBaseBinding;
import pu.pdf.doc.converter.library.databinding.PreviewBaseBinding;
import pu.pdf.doc.converter.library.pdf2pic.pageselect.PageSelectFragment;
import pu.pdf.doc.converter.library.pdf2pic.preview.PreviewFragment2;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail2.ThumbnailSelectAdapter;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail2.ThumbnailSelectFragment;
import pu.pdf.doc.picture.ActPicturePreview;
import pu.pdf.doc.picture.R;
import pu.pdf.doc.viewer.ShareTest;

/** Job 55: in the page selector, a page's tick picks or drops it, a tap on the page opens its preview and Convert converts the picked pages
 *  into pictures that the result page shows, with delete, share and save. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class Convert2PicSelectTest {
    /**
     * Each test gets a fresh folder that is removed afterwards, so fixed names such as p.pdf and
     * notes.txt never clash between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs up to 100 rounds. Each round moves the main looper 100 ms forward in simulated time,
     * looks for a fragment of the asked type, then sleeps 100 ms of real time so work on other
     * threads can finish. The view check matters because a fragment can be attached before its
     * view is created. After about 10 seconds it gives up.
     */
    private static <T extends Fragment> T await(ActConvert2Pic act, Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            }
            Thread.sleep(100);
        }
        // Gives back null rather than failing. A caller that asserts non-null reports a clear
        // failure; one that dereferences the result fails with a NullPointerException instead.
        return null;
    }

    /**
     * Set by openPreview and then read by openSelection and the tests; JUnit makes a new instance
     * for each test, so it never carries over between tests.
     */
    private ActConvert2Pic act;

    /**
     * Writes a five-page blank PDF and opens the screen on it. The save flag is sent as
     * key_convert2pic_need_save, and only the conversion test passes true.
     */
    private PreviewFragment2 openPreview(boolean save) throws Exception {
        File pdf = tmp.newFile("p.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 5; i++) doc.addPage(new PDPage());
            doc.save(pdf);
        }
        // the user has granted the storage permission the screen asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActConvert2Pic.class)
                .putExtra("key_convert2pic_file_path", pdf.getPath()).putExtra("key_convert2pic_need_save", save);
        // setup() takes the activity through create, start and resume, so its fragments can attach
        // before await starts polling.
        act = Robolectric.buildActivity(ActConvert2Pic.class, intent).setup().get();
        return await(act, PreviewFragment2.class);
    }

    /**
     * Asks the preview's presenter to open page selection and waits for the thumbnail fragment.
     * The extra 500 ms of idling lets the grid bind its rows, so callers can find the holder at
     * position 0.
     */
    private ThumbnailSelectFragment openSelection(boolean save) throws Exception {
        openPreview(save).getBinding().getPresenter().openPageSelection();
        ThumbnailSelectFragment select = await(act, ThumbnailSelectFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return select;
    }

    /** A file that is there but is no PDF can't be opened, so the screen closes instead of waiting. */
    @Test
    public void aFileThatIsNoPdfClosesTheScreen() throws Exception {
        // The file exists but holds no PDF data, and the intent carries no save extra.
        File text = tmp.newFile("notes.txt");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActConvert2Pic.class)
                .putExtra("key_convert2pic_file_path", text.getPath());
        ActConvert2Pic screen = Robolectric.buildActivity(ActConvert2Pic.class, intent).setup().get();
        // Running the queued main-thread tasks gives the failed open the chance to call finish
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** The top picture heads the preview list (the bottom one ends it). */
    @Test
    public void headerIsTheFirstRow() throws Exception {
        // The preview is opened without saving. Idling afterwards lets the list bind its first
        // row, which must carry the iv_header view from the converter library's resources.
        RecyclerView list = openPreview(false).getBinding().cardRecycler;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(pu.pdf.doc.converter.library.R.id.iv_header));
    }

    @Test
    public void tickPicksAPageAndTapOpensIt() throws Exception {
        RecyclerView grid = openSelection(false).getBinding().contentRecycler;
        ThumbnailSelectAdapter adapter = (ThumbnailSelectAdapter) grid.getAdapter();
        View page = grid.findViewHolderForAdapterPosition(0).itemView;

        // Takes a copy of the selection before the click, so the comparison sees the earlier state
        // whatever list the adapter returns.
        ArrayList<Integer> before = new ArrayList<>(adapter.getSelectedPages());
        ((PageItemBaseBinding) DataBindingUtil.getBinding(page)).nextImage.performClick();   // the tick
        assertNotEquals(before, adapter.getSelectedPages());

        // A click on the whole row, not its tick view, should open PageSelectFragment instead of
        // changing the selection.
        page.performClick();                                    // the page
        assertNotNull(await(act, PageSelectFragment.class));
    }

    /** A finger on Convert (where the screen shows it) turns each picked page into a picture; the result page
     *  shows them, and its delete, share and save buttons take taps. */
    @Test
    public void convertTapConvertsThePickedPages() throws Exception {
        // Opens with saving on. Every page starts picked, so the tick on the first row leaves 4 of
        // the 5, which is the count checked below.
        PreviewBaseBinding screen = openSelection(true).getBinding();
        View page = screen.contentRecycler.findViewHolderForAdapterPosition(0).itemView;
        ((PageItemBaseBinding) DataBindingUtil.getBinding(page)).nextImage.performClick();   // drop page 1 of 5
        tap(screen.titleText);
        // Waits up to 300 rounds of 100 ms. peek leaves the intent in place so
        // getNextStartedActivity can take it afterwards.
        for (int i = 0; i < 300 && shadowOf(act).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(act).getNextStartedActivity();
        ArrayList<String> pictures = next.getStringArrayListExtra("_paths");
        assertEquals(4, pictures.size());
        for (String picture : pictures) assertTrue(new File(picture).length() > 0);

        // Registers an app for multi-image sends and a chooser, so the share dialog has a row to
        // click.
        ShareTest.installActivity(new Intent(Intent.ACTION_SEND_MULTIPLE).addCategory(Intent.CATEGORY_DEFAULT).setType("image/*"),
                "org.example.gallery", "Gallery");
        ShareTest.installActivity(new Intent(Intent.ACTION_CHOOSER), "android", "Chooser");
        // Starts the result page from the very intent the conversion produced, so it receives the
        // same _paths list.
        Activity result = Robolectric.buildActivity(ActPicturePreview.class, next).setup().get();
        ViewPager pager = result.findViewById(R.id.view_pager);
        SubsamplingScaleImageView shown = (SubsamplingScaleImageView) pager.getChildAt(0);
        // Drawing the whole window into this bitmap each round gives the image view the draw
        // passes a real screen would, until it reports ready or 100 rounds pass.
        Bitmap b = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 100 && !shown.isReady(); i++) {                       // frames, as a screen draws them
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            result.getWindow().getDecorView().draw(new Canvas(b));
        }
        assertTrue(shown.isReady());
        // The path is kept before the delete so the test can check that the file is gone
        // afterwards; the pager then drops from 4 pages to 3.
        String first = pictures.get(0);
        tap(result.findViewById(R.id.buttonOne));                                  // delete
        assertFalse(new File(first).exists());
        assertEquals(3, pager.getAdapter().getCount());
        // The chooser that starts wraps the real send intent in EXTRA_INTENT. It must carry the 3
        // pictures left after the delete.
        tap(result.findViewById(R.id.buttonThree));                                // share
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent sent = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(3, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Saving reports through a toast. The loop waits up to 50 rounds of 100 ms for its text.
        tap(result.findViewById(R.id.buttonTwo));                                  // save
        String saved = result.getString(R.string.pdf_picture_preview_save_finish);
        for (int i = 0; i < 50 && !saved.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        // The last broadcast must be the media scan for the last remaining picture's file URI.
        List<Intent> scans = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();   // the media scanner's
        assertEquals(Uri.fromFile(new File(pictures.get(pictures.size() - 1))), scans.get(scans.size() - 1).getData());
    }
}

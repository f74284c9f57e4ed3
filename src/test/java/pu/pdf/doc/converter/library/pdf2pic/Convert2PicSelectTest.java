package pu.pdf.doc.converter.library.pdf2pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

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

import pu.pdf.doc.converter.library.databinding.PageItemBaseBinding;
import pu.pdf.doc.converter.library.databinding.PreviewBaseBinding;
import pu.pdf.doc.converter.library.pdf2pic.pageselect.PageSelectFragment;
import pu.pdf.doc.converter.library.pdf2pic.preview.PreviewFragment2;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail2.ThumbnailSelectAdapter;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail2.ThumbnailSelectFragment;

/** Job 55: in the page selector, a page's tick picks or drops it, a tap on the page opens its preview and Convert converts the picked pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class Convert2PicSelectTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static <T extends Fragment> T await(ActConvert2Pic act, Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            }
            Thread.sleep(100);
        }
        return null;
    }

    private ActConvert2Pic act;

    private ThumbnailSelectFragment openSelection(boolean save) throws Exception {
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
        act = Robolectric.buildActivity(ActConvert2Pic.class, intent).setup().get();
        await(act, PreviewFragment2.class).getBinding().getPresenter().openPageSelection();
        ThumbnailSelectFragment select = await(act, ThumbnailSelectFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return select;
    }

    @Test
    public void tickPicksAPageAndTapOpensIt() throws Exception {
        RecyclerView grid = openSelection(false).getBinding().contentRecycler;
        ThumbnailSelectAdapter adapter = (ThumbnailSelectAdapter) grid.getAdapter();
        View page = grid.findViewHolderForAdapterPosition(0).itemView;

        ArrayList<Integer> before = new ArrayList<>(adapter.getSelectedPages());
        ((PageItemBaseBinding) DataBindingUtil.getBinding(page)).nextImage.performClick();   // the tick
        assertNotEquals(before, adapter.getSelectedPages());

        page.performClick();                                    // the page
        assertNotNull(await(act, PageSelectFragment.class));
    }

    /** A finger on Convert (where the screen shows it) turns each picked page into a picture. */
    @Test
    public void convertTapConvertsThePickedPages() throws Exception {
        PreviewBaseBinding screen = openSelection(true).getBinding();
        View page = screen.contentRecycler.findViewHolderForAdapterPosition(0).itemView;
        ((PageItemBaseBinding) DataBindingUtil.getBinding(page)).nextImage.performClick();   // drop page 1 of 5
        int[] at = new int[2];
        screen.titleText.getLocationInWindow(at);
        float x = at[0] + screen.titleText.getWidth() / 2f, y = at[1] + screen.titleText.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.getRoot().getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getRoot().getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 300 && shadowOf(act).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ArrayList<String> pictures = shadowOf(act).getNextStartedActivity().getStringArrayListExtra("_paths");
        assertEquals(4, pictures.size());
        for (String picture : pictures) assertTrue(new File(picture).length() > 0);
    }
}

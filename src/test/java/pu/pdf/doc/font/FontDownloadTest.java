/*
 * Checks that fonts are downloaded and installed against a local MockWebServer that serves a font
 * list, one zipped font and 404 for anything else. Each test adds a listener to the shared
 * FontDownloadManager singleton, which records its callbacks as text events, and tearDown removes
 * it again. Two tests enqueue fonts directly and check the event order, the unpacked file and the
 * download state. The third test opens the editor on a generated PDF, walks from a text block's
 * menu to the font name list, and downloads, applies and buys fonts by clicking rows. Waits poll
 * the main looper until a condition holds.
 */
package pu.pdf.doc.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.font.FontMainFragment;
import pu.pdf.doc.editor.font.FontNameFragment;
import pu.pdf.doc.editor.modes.edit.text.border.TextEditor;
import pu.pdf.doc.editor.textedit.TextEditorFragment;
import pu.pdf.doc.font.download.FontDownloadManager;
import pu.pdf.doc.font.download.FontUtils;
import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.pay.view.common.font.ActFontPurchase;
import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

/** Job 39: a font of the font list is downloaded from its URL (here a loopback server), unpacked into the font folder;
 *  the reader's font bar lists, downloads and applies it. */
@RunWith(RobolectricTestRunner.class)
public class FontDownloadTest {
    /**
     * The same server answers both the font list and the archive downloads; the URLs in the list
     * point back to it.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Listener callbacks append to this list while the test polls it, and copy-on-write lets the
     * reads and appends overlap without locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * The installed file must equal these bytes exactly; they are only compared and never parsed
     * as a font.
     */
    private final byte[] font = "OTTO-not-a-real-font-but-bytes".getBytes();
    /**
     * Kept as a field so tearDown can remove the same instance from the singleton manager.
     */
    private FontDownloadManager.DownloadListener listener;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The font folder path comes from PathManager, which needs the application context set
        // first.
        AppContext.init(app);
        PathManager.init(app).initPaths();   // as BaseApplication.onCreate does
        // Files left by an earlier test would make getLocalFile find a font before it is
        // downloaded.
        for (String name : new String[]{"Demo.ttf", "Gone.ttf"}) {   // the font folder outlives a test
            new File(PathManager.getInstance().getConfig().getFontDir(), name).delete();
        }
        // The archive holds a single entry named Demo.ttf whose content is the font bytes.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("Demo.ttf"));
            out.write(font);
            out.closeEntry();
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/kpaycenter/api/pay_products")) {   // the font list (pay.url)
                    return new MockResponse().setBody("{\"code\":200,\"data\":[" + fontJson("Demo.ttf", "/fonts/demo.zip", true)
                            + "," + fontJson("Paid.ttf", "/fonts/paid.zip", false) + "]}");
                }
                // Only demo.zip is served, so gone.zip and paid.zip both get 404.
                return request.getPath().equals("/fonts/demo.zip")
                        ? new MockResponse().setBody(new Buffer().write(zip.toByteArray()))
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // onProgress records nothing, so the event list depends only on the start, error, cancel,
        // download and unzip steps.
        listener = new FontDownloadManager.DownloadListener() {
            @Override public void onStart(FontFile f) { events.add("start " + f.getFileName()); }
            @Override public void onProgress(FontFile f, float progress, long total) { }
            @Override public void onError(FontFile f, String code) { events.add("error " + f.getFileName() + " " + code); }
            @Override public void onCancel() { events.add("cancel"); }
            @Override public void onDownloaded(FontFile f) { events.add("downloaded " + f.getFileName()); }
            @Override public void onUnzipped(FontFile f) { events.add("unzipped " + f.getFileName()); }
        };
        FontDownloadManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        FontDownloadManager.getInstance().removeListener(listener);
        server.shutdown();
    }

    /** A font as the font list answer (font_list JSON) describes it. */
    private String fontJson(String fileName, String path, boolean free) {
        // For example, fontJson("Demo.ttf", "/fonts/demo.zip", true) gives full_name "Demo",
        // is_free true, a size equal to font.length and a URL on the mock server.
        return "{\"full_name\":\"" + fileName.replace(".ttf", "") + "\",\"font_file_name\":\"" + fileName + "\",\"is_free\":" + free
                + ",\"font_file_size\":" + font.length + ",\"font_file_url\":\"" + server.url(path) + "\"}";
    }

    /**
     * Parses the same JSON the server sends, so the FontFile matches what the font list would
     * produce.
     */
    private FontFile freeFont(String fileName, String path) {
        return new Gson().fromJson(fontJson(fileName, path, true), FontFile.class);
    }

    /**
     * Tries up to 100 rounds, each idling the main looper so posted callbacks run before the
     * condition is checked, with 50 ms of sleep between rounds, which is about 5 seconds in total.
     * It returns false on timeout so the caller's assertion fails.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void freeFontIsDownloadedAndUnpackedIntoTheFontFolder() throws Exception {
        FontFile demo = freeFont("Demo.ttf", "/fonts/demo.zip");
        assertNull(FontUtils.getLocalFile(demo));            // missing before

        FontDownloadManager.getInstance().enqueue(demo);
        assertTrue(waitFor(() -> events.contains("unzipped Demo.ttf")));

        // The events must be exactly these three, in this order, with no error or cancel.
        assertEquals(List.of("start Demo.ttf", "downloaded Demo.ttf", "unzipped Demo.ttf"), new ArrayList<>(events));
        File installed = FontUtils.getLocalFile(demo);
        assertNotNull(installed);
        assertArrayEquals(font, Files.readAllBytes(installed.toPath()));
        // The state is stored as the enum's ordinal.
        assertEquals(FontDownloadManager.DownloadState.UNZIP_SUCCESS.ordinal(), demo.getDownloadState());
        String dir = PathManager.getInstance().getConfig().getFontDir();
        assertFalse(new File(dir, "demo.zip").exists());     // the archive is removed after unpacking
        // The first recorded request must be the archive download.
        assertEquals("/fonts/demo.zip", server.takeRequest().getPath());
    }

    @Test
    public void failedDownloadIsReportedAndTheNextQueuedFontStillLoads() throws Exception {
        FontFile gone = freeFont("Gone.ttf", "/fonts/gone.zip");
        FontFile demo = freeFont("Demo.ttf", "/fonts/demo.zip");
        // The failing font is queued first, so the next one proves the queue moves on after an
        // error.
        FontDownloadManager.getInstance().enqueue(gone);
        FontDownloadManager.getInstance().enqueue(demo);

        assertTrue(waitFor(() -> events.contains("unzipped Demo.ttf")));
        // The error code is the HTTP status as text.
        assertTrue(events.contains("error Gone.ttf 404"));
        // A failed download leaves the state at 0, and no file is installed.
        assertEquals(0, gone.getDownloadState());
        assertNull(FontUtils.getLocalFile(gone));
        assertNotNull(FontUtils.getLocalFile(demo));
    }

    /** From the reader's edit tool: a text block's "Style" opens the font bar, which lists the served fonts;
     *  a tap on the free one downloads it, a second tap applies it to the block; a paid one opens the font store. */
    @Test
    @Config(application = HostApplication.class)
    public void fontBarListsDownloadsAndAppliesAServedFont() throws Exception {
        System.setProperty("pay.url", server.url("").toString().replaceAll("/$", ""));
        // Builds a one-page A4 PDF with a single Helvetica line of text at (60, 300) for the
        // editor to open.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fonts.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 20);
                cs.newLineAtOffset(60, 300);
                cs.showText("Page 1");
                cs.endText();
            }
            doc.save(pdf);
        }
        // The editor opens on the generated file with the tool extra as given.
        ActPDFEditor editor = Robolectric.buildActivity(ActPDFEditor.class, new Intent(RuntimeEnvironment.getApplication(),
                ActPDFEditor.class).putExtra("FILEPATH", pdf.getPath()).putExtra("tool_document", 1002)).setup().get();
        // Waits until the text editing fragment has been added before the guide dialog is
        // dismissed.
        assertTrue(waitFor(() -> editor.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TextEditorFragment)));
        ShadowDialog.getLatestDialog().dismiss();        // the first-use guide
        View page = (View) ReaderHostManager.getInstance().getRenderView();
        long t = SystemClock.uptimeMillis();
        // A down and up event at (48, 360) on the render view selects a text block and opens its
        // popup menu.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 48, 360, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 48, 360, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextEditor block = (TextEditor) EditorAccess.getTextEditor().getTextBinding();

        // The block's menu is the most recent popup window the application shows.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> style = new ArrayList<>();
        menu.findViewsWithText(style, "Style", View.FIND_VIEWS_WITH_TEXT);
        style.get(0).performClick();                     // the block's menu: Style
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextEditorFragment bar = (TextEditorFragment) editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TextEditorFragment).findFirst().get();
        FragmentManager panels = bar.getChildFragmentManager();
        ((FontMainFragment) panels.findFragmentByTag(FontMainFragment.class.getName())).getBinding().fontSizeText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = ((FontNameFragment) panels.findFragmentByTag(FontNameFragment.class.getName())).getBinding().rvFontName;
        // The list fills asynchronously from the server answer, which holds the two fonts.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        // Rows are only created by layout, so the list is measured and laid out by hand before its
        // children are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());           // rows drawn

        list.getChildAt(0).performClick();               // the free font: downloaded
        assertTrue(waitFor(() -> events.contains("unzipped Demo.ttf")));
        Thread.sleep(500);                               // a row takes one tap per half second (ClickThrottleListener)
        list.getChildAt(0).performClick();               // now on disk: applied
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The applied font's full name, "Demo" from the list JSON, becomes the block's selected
        // font.
        assertEquals("Demo", block.getSelectedText());

        list.getChildAt(1).performClick();               // the paid font (nobody signed in): the store
        assertEquals(ActFontPurchase.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}

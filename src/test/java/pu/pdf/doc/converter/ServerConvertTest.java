package pu.pdf.doc.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.room.Room;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.converter.ConvertScheduler;
import pu.pdf.doc.converter.library.converter.bean.ConvertRecord;
import pu.pdf.doc.converter.library.converter.db.ConvertDatabase;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.ConvertItemBinding;
import pu.pdf.doc.editor.shell.convert.ActConvertStatus;
import pu.pdf.doc.editor.shell.convert.ConvertManager;
import pu.pdf.doc.share.binding.LoadingImageBaseBinding;

/**
 * Job 53: a PDF is converted on the conversion server (here a loopback server at the
 * "converter.url" setting that answers the way the state machine expects: pre-upload, upload,
 * commit, query, download address, file) and the result is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ServerConvertTest {
    private static final byte[] DOCX = "PK\u0003\u0004 converted".getBytes(StandardCharsets.ISO_8859_1);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final List<RecordedRequest> seen = new ArrayList<>();
    private volatile String commitReply = "{\"code\":200,\"data\":\"job1\"}";

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                synchronized (seen) {
                    seen.add(r);
                }
                String path = r.getPath();
                if (path.startsWith("/v1/file/preUpload")) {
                    return json("{\"code\":200,\"data\":{\"id\":\"pre1\",\"fileid\":\"\"}}");
                } else if (path.startsWith("/v1/file/upload")) {
                    return json("{\"code\":200,\"data\":{\"fileid\":\"file1\"}}");
                } else if (path.startsWith("/v1/job/commitJob")) {
                    return json(commitReply);
                } else if (path.startsWith("/v1/job/queryJob")) {
                    return json("{\"code\":200,\"data\":{\"id\":\"job1\",\"progress\":100,"
                            + "\"resp\":{\"files\":[{\"id\":\"out1\",\"type\":\"docx\"}]}}}");
                } else if (path.startsWith("/v1/file/download")) {
                    return json("{\"code\":200,\"data\":\"" + server.url("/out/result.docx") + "\"}");
                } else if (path.startsWith("/out/result.docx")) {
                    return new MockResponse().setBody(new okio.Buffer().write(DOCX));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String base = server.url("/").toString();
        System.setProperty("converter.url", base.substring(0, base.length() - 1));
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("converter.url");
        server.shutdown();
    }

    private RecordedRequest request(String prefix) {
        synchronized (seen) {
            for (RecordedRequest r : seen) {
                if (r.getPath().startsWith(prefix)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Starts the conversion as the status page does and waits for its end: {result, error code}. */
    private Object[] convert() throws Exception {
        return convert(0);
    }

    private Object[] convert(int recordId) throws Exception {
        File pdf = new File(tmp.getRoot(), "report.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File[] result = new File[1];
        int[] error = {0};
        ConvertManager.getInstance().createTask("pdf2doc", activity, pdf,
                new ConvertListener.ConvertListenerAdapter() {
                    @Override
                    public void onResult(ConvertListener.ConvertResult r) {
                        result[0] = r.getTargetFile();
                    }

                    @Override
                    public void onError(int code) {
                        error[0] = code;
                    }
                }, "test", recordId);
        for (int i = 0; i < 600 && result[0] == null && error[0] == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return new Object[]{result[0], error[0]};
    }

    @Test
    public void pdfToWordOnServer() throws Exception {
        Object[] end = convert();
        assertEquals("error code", 0, end[1]);
        File result = (File) end[0];
        assertNotNull("no result", result);
        assertEquals("report.docx", result.getName());
        assertArrayEquals(DOCX, Files.readAllBytes(result.toPath()));

        // the PDF itself went up, and the job asked for Word
        String upload = request("/v1/file/upload").getBody().readString(StandardCharsets.ISO_8859_1);
        assertTrue(upload.contains("%PDF"));
        String commit = request("/v1/job/commitJob").getBody().readUtf8();
        assertTrue(commit, commit.matches("(?s).*name=\"method\".*\\bpdf2doc\\b.*")
                && commit.matches("(?s).*name=\"fileid\".*\\bfile1\\b.*"));
    }

    /** A retry of a failed conversion, with the record's id as the status page passes it, converts and keeps the record's row. */
    @Test
    public void retryOfAFailedRecordKeepsItsRow() throws Exception {
        // the scheduler is process-wide and keeps the database of the application it first saw
        Field instance = ConvertScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ConvertRecord failed = new ConvertRecord();
        failed.setId(7);
        failed.setState(4);
        failed.setSrcFile(new File(tmp.getRoot(), "report.pdf").getAbsolutePath());
        failed.setMethod("pdf2doc");
        failed.setFileSize(1234);
        failed.setLastModify(1000);
        ConvertDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ConvertDatabase.class,
                "convert_record").allowMainThreadQueries().build();
        db.getRecordDao().insert(failed);
        db.close();

        Object[] end = convert(7);
        assertEquals("error code", 0, end[1]);
        assertNotNull("no result", end[0]);
        List<ConvertRecord> rows = ConvertScheduler.getInstance().getAllRecords();
        assertEquals(1, rows.size());
        assertEquals(3, rows.get(0).getState());
        assertEquals(1234, rows.get(0).getFileSize());
        assertTrue(rows.get(0).getLastModify() > 1000);
    }

    /** Opens the status page for a PDF, as the convert sheet does, and agrees to convert on mobile data. */
    private void openStatusPageOnMobileData() throws Exception {
        File pdf = new File(tmp.getRoot(), "report.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        Intent intent = new Intent(app, ActConvertStatus.class).putExtra("convert_method_key", "pdf2docx")
                .putExtra("convert_file_key", pdf.getPath()).putExtra("pdf_refer", "edit_page_convert");
        Robolectric.buildActivity(ActConvertStatus.class, intent).setup();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // dark words on the dialog's light panel
        for (int id : new int[]{android.R.id.message, R.id.cb_enable}) {
            assertTrue(Color.luminance(((TextView) prompt.findViewById(id)).getCurrentTextColor()) < 0.5f);
        }
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Jobs 52-53: the reader's convert sheet starts the status page (ToolSheetTest checks its intent); on
     * the host's mobile data it asks first, then the page converts and shows the result, with no throw.
     */
    @Test
    public void statusPageConvertsAfterMobileDataPrompt() throws Exception {
        openStatusPageOnMobileData();
        TextView status = null;
        for (int i = 0; i < 600 && (status == null || !"Conversion complete".contentEquals(status.getText())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            status = ShadowDialog.getLatestDialog().findViewById(R.id.tv_status);
        }
        assertEquals("Conversion complete", status.getText().toString());
        // the page's rows: animation, file name, percentage and status, then the two buttons side by side
        ConvertItemBinding page = DataBindingUtil.findBinding(status);
        assertTrue(box(page.loadingView)[3] <= box(page.fileNameText)[1]);
        assertTrue(box(page.fileNameText)[3] <= box(status)[1]);
        assertTrue(box(page.statusProcessText)[2] <= box(status)[0]);
        assertTrue(box(status)[3] <= box(page.primaryButton)[1]);
        assertTrue(box(page.primaryButton)[2] <= box(page.secondaryButton)[0]);
        // the progress bar is a bar across its row, not a spinner
        ProgressBar bar = ((LoadingImageBaseBinding) DataBindingUtil.getBinding(page.progressBar.getChildAt(0))).progressBar;
        assertTrue(!bar.isIndeterminate() && box(bar)[2] - box(bar)[0] == page.progressBar.getWidth());
        assertNotNull(request("/out/result.docx"));
    }

    /** left, top, right, bottom of a shown view on the screen */
    private static int[] box(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        assertTrue(v.getHeight() > 0);
        return new int[]{at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()};
    }

    /** A job the server refuses (501: the PDF is password-locked, code 177) ends on the status page with that reason, downloading nothing. */
    @Test
    public void serverRefusalIsReported() throws Exception {
        commitReply = "{\"code\":501,\"msg\":\"password\"}";
        openStatusPageOnMobileData();
        String needsPassword = RuntimeEnvironment.getApplication().getString(R.string.pdf_converter_error_tip_file_need_pd);
        TextView tip = null;
        for (int i = 0; i < 600 && (tip == null || !needsPassword.contentEquals(tip.getText())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_tip);
        }
        assertEquals(needsPassword, tip.getText().toString());
        assertEquals(null, request("/v1/job/queryJob"));
    }
}

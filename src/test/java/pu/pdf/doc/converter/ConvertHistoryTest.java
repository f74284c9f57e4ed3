/*
 * Exercises the conversion history screen against a Room database that the setup seeds with two
 * records: a finished pdf2doc whose result file exists, and a failed pdf2xls with no result. The
 * tests list the rows, open a result, delete a record through the "more" sheet's result, change
 * the adapter directly, clear everything through the routed service, and check the file chooser.
 * Before each test the setup resets the ConvertScheduler singleton through reflection, so that it
 * reopens the database of the current Robolectric application.
 */
package pu.pdf.doc.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import pu.pdf.doc.converter.library.converter.ConvertScheduler;
import pu.pdf.doc.converter.library.converter.bean.ConvertRecord;
import pu.pdf.doc.converter.library.converter.db.ConvertDatabase;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.shell.convert.history.ActChooser;
import pu.pdf.doc.editor.shell.convert.history.ActConvertRecords;
import pu.pdf.doc.editor.shell.convert.history.ConvertRecordAdapter;
import pu.pdf.doc.share.router.ServiceRouter;
import pu.pdf.doc.share.ui.widgets.intent.FileUriUtils;
import pu.pdf.doc.viewer.ShareTest;

/** Job 54: the conversion history lists the records, opens a result, deletes one, and is cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ConvertHistoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The converted result of record 101; it is a real temporary file, so opening and sharing it
     * can resolve a content Uri.
     */
    private File docx;

    @Before
    public void storeRecords() throws Exception {
        // the scheduler is process-wide and keeps the database of the application it first saw
        Field instance = ConvertScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field makes the next getInstance build a fresh scheduler for this
        // test's application instead of keeping one bound to an earlier run.
        instance.set(null, null);

        Application app = RuntimeEnvironment.getApplication();
        docx = tmp.newFile("report.docx");
        // The bytes are the zip local-header signature that a .docx begins with, enough for the
        // file to exist with content.
        Files.write(docx.toPath(), new byte[]{'P', 'K', 3, 4});
        // The name "convert_record" has to be the database the scheduler opens, or the seeded rows
        // would not be seen; main-thread queries are allowed because the setup runs on the test
        // thread.
        ConvertDatabase db = Room.databaseBuilder(app, ConvertDatabase.class, "convert_record")
                .allowMainThreadQueries().build();
        db.getRecordDao().insert(record(101, 3, "/sdcard/report.pdf", docx.getPath(), "pdf2doc"));
        db.getRecordDao().insert(record(102, 4, "/sdcard/plan.pdf", null, "pdf2xls"));
        db.close();
    }

    private static ConvertRecord record(int id, int state, String src, String target, String method) {
        ConvertRecord r = new ConvertRecord();
        r.setId(id);
        r.setState(state);
        r.setSrcFile(src);
        r.setTargetFile(target);
        r.setMethod(method);
        // Subtracting the id keeps the timestamps distinct: record 101 is 1 ms newer than record
        // 102.
        r.setLastModify(System.currentTimeMillis() - id);
        return r;
    }

    /**
     * Returns the laid-out row whose fileName text equals the name, or null when none matches, so
     * callers can assert both presence and absence.
     */
    private static View row(RecyclerView list, String name) {
        // A RecyclerView only creates child views during layout, so each call measures and lays
        // out at 1080 by 1920 to reflect the adapter's current data before searching.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.fileName);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listOpenAndDelete() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActConvertRecords.class);
        ActConvertRecords activity = Robolectric.buildActivity(ActConvertRecords.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // a finished record shows its result file, a failed one its source
        View done = row(list, "report.docx");
        assertNotNull(done);
        assertNotNull(row(list, "plan.pdf"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.emptyLayout).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        // A click on a finished row is expected to start an ACTION_VIEW intent whose data ends
        // with the result file's name.
        done.performClick();
        Intent open = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString(), open.getData().toString().endsWith("report.docx"));

        // "more" opens the share/delete sheet; it answers "deleted" for this record
        done.findViewById(R.id.more).performClick();
        // The sheet starts asynchronously, so the loop polls up to 50 times at 100 ms (about 5 s),
        // idling the looper each time.
        ShadowActivity.IntentForResult sheet = null;
        for (int i = 0; i < 50 && sheet == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            sheet = shadow.getNextStartedActivityForResult();
        }
        // Request code 100 and the string id "101" are what the screen's result handler is
        // expected to match when the answer comes back.
        assertEquals(100, sheet.requestCode);
        assertEquals("101", sheet.intent.getStringExtra("k_record_id"));
        // An action of 2 with id "101" is fed back as the sheet's answer, which the screen treats
        // as a delete of that record.
        shadow.receiveResult(sheet.intent, Activity.RESULT_OK,
                new Intent().putExtra("more_result_action", 2).putExtra("k_record_id", "101"));
        shadowOf(Looper.getMainLooper()).idle();

        // After the delete, only record 101 disappears from the list, and the database itself
        // drops from two rows to one.
        assertNull(row(list, "report.docx"));
        assertNotNull(row(list, "plan.pdf"));
        assertEquals(1, ConvertScheduler.getInstance().getAllRecords().size());
    }

    /** A conversion started while the history is open stays listed when another record is deleted. */
    @Test
    public void newConversionStaysListedAfterADelete() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActConvertRecords.class);
        ActConvertRecords activity = Robolectric.buildActivity(ActConvertRecords.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        ConvertRecordAdapter adapter = (ConvertRecordAdapter) list.getAdapter();
        // State 1 marks a conversion still running; it is added only to the adapter, not to the
        // database.
        adapter.insertRecord(record(103, 1, "/sdcard/new.pdf", null, "pdf2doc"));
        // The removed record is a new object carrying record 101's fields, so removal has to match
        // rows by their content rather than by the same instance.
        adapter.removeRecord(record(101, 3, "/sdcard/report.pdf", docx.getPath(), "pdf2doc"));
        assertNotNull(row(list, "new.pdf"));
        // Two rows remain, 102 and the new 103: the delete must not rebuild the list from a stale
        // copy that lacks 103.
        assertEquals(2, adapter.getRecordCount());
    }

    /** The settings page's "clear history" goes through the routed service. */
    @Test
    public void clearServiceEmptiesHistory() {
        // The setup's two seeded rows are the starting point, so the clear is seen to take the
        // count from 2 to 0.
        assertEquals(2, ConvertScheduler.getInstance().getAllRecords().size());
        ServiceRouter.getInstance().getClearConvertService().clear();
        assertEquals(0, ConvertScheduler.getInstance().getAllRecords().size());
    }

    /** The chooser started without a file path closes instead of crashing. */
    @Test
    public void chooserWithoutFileCloses() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActChooser.class);
        ActChooser chooser = Robolectric.buildActivity(ActChooser.class, start).setup().get();
        // Without the "file_path" extra the chooser must finish during setup and start nothing.
        assertTrue(chooser.isFinishing());
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    /** The chooser for a converted file lists the apps that can view it. */
    @Test
    public void chooserListsViewers() {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = FileUriUtils.getFileProviderUri(app, docx);
        // Registers a fake viewer for ACTION_VIEW with the file's provider Uri and type, so the
        // package manager has an app to offer for that file.
        ShareTest.installActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, app.getContentResolver().getType(uri)),
                "org.example.office", "Example Office");
        Intent start = new Intent(app, ActChooser.class).putExtra("file_path", docx.getPath());
        ActChooser chooser = Robolectric.buildActivity(ActChooser.class, start).setup().get();
        GridView grid = chooser.findViewById(R.id.grid);
        boolean listed = false;
        // Each grid cell is built through the adapter directly, because the grid's own children
        // may not be laid out; a single matching label is enough to pass.
        for (int i = 0; i < grid.getCount(); i++) {
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.label);
            listed |= "Example Office".contentEquals(label.getText());
        }
        assertTrue(listed);
    }
}

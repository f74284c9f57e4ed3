package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.shell.fileinfo.ActKDocInfoAction;

/** Job 50: the title bar's more menu lists its items; Document info opens the info screen; Star marks the file favourite, Unstar clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTitleBarTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens the more menu of a new title bar (its label is read from the database) and returns its rows' texts. */
    static List<TextView> moreMenu(ActPDFEditor reader) throws Exception {
        ReaderOpenTest.titleBar(reader).onMoreClicked(reader.getWindow().getDecorView());
        ReaderOpenTest.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<TextView> rows = new ArrayList<>();
        collect(popup.getContentView(), rows);
        return rows;
    }

    private static List<String> texts(List<TextView> rows) {
        List<String> texts = new ArrayList<>();
        for (TextView t : rows) texts.add(t.getText().toString());
        return texts;
    }

    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void starAndUnstarChangeTheFavouriteFlag() throws Exception {
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("f.pdf"));
        ActPDFEditor reader = ReaderOpenTest.openFromList(pdf).get();
        List<TextView> rows = moreMenu(reader);
        assertEquals(Arrays.asList("Print", "Share", "Save as", "Annotation list", "Set password", "Document info", "Star"),
                texts(rows));
        rows.get(5).performClick();                       // Document info opens the document's info screen
        ReaderOpenTest.settle();
        assertEquals(ActKDocInfoAction.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        rows.get(6).performClick();
        ReaderOpenTest.settle();

        // the flag is stored: a title bar made afresh offers Unstar
        rows = moreMenu(reader);
        assertEquals("Unstar", rows.get(6).getText().toString());
        rows.get(6).performClick();
        ReaderOpenTest.settle();
        assertEquals("Star", moreMenu(reader).get(6).getText().toString());
    }
}

package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

/** Job 32: a tap on a URI link opens the browser chooser; a tap on a GoTo link shows its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderLinkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The three-page sample with, on page 1, a URI link at y 600-650 and a link to page 3 at y 300-350. */
    private File makePdf() throws Exception {
        File f = ReaderOpenTest.makePdf(tmp.newFile("l.pdf"));
        try (PDDocument doc = Loader.loadPDF(f)) {
            PDAnnotationLink web = new PDAnnotationLink();
            web.setRectangle(new PDRectangle(100, 600, 200, 50));
            PDActionURI uri = new PDActionURI();
            uri.setURI("https://example.org/zebra");
            web.setAction(uri);
            PDAnnotationLink jump = new PDAnnotationLink();
            jump.setRectangle(new PDRectangle(100, 300, 200, 50));
            PDPageFitDestination dest = new PDPageFitDestination();
            dest.setPage(doc.getPage(2));
            PDActionGoTo goTo = new PDActionGoTo();
            goTo.setDestination(dest);
            jump.setAction(goTo);
            doc.getPage(0).getAnnotations().add(web);
            doc.getPage(0).getAnnotations().add(jump);
            doc.save(f);
        }
        return f;
    }

    /** A tap of a finger on the reader's page at view point x, y. */
    private static void tap(float x, float y) throws Exception {
        View view = ReaderHostManager.getInstance().getRenderView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ReaderOpenTest.settle();
    }

    @Test
    public void uriLinkOpensBrowserAndGoToLinkShowsItsPage() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(makePdf()).get();
        // the device's chooser, which the reader's startActivity checks for
        ComponentName chooserActivity = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(reader.getPackageManager()).addActivityIfNotPresent(chooserActivity);
        shadowOf(reader.getPackageManager()).addIntentFilterForActivity(chooserActivity, filter);
        // page 1 is shown 320 px wide (scale 0.538) below the 72 px title bar: PDF y 625 is 192 px
        // from the top, y 325 is 354
        tap(107, 192);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertNotNull(chooser);
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/zebra", view.getDataString());

        tap(107, 354);
        assertEquals(3, ReaderOpenTest.shownPage());
    }
}

/*
 * Drives the scan editor end to end under Robolectric with native graphics. A drawn photo of a
 * tilted page is added twice to the camera's view model, and the camera's done opens ActEdit. Taps
 * on the editor's crop, filter and rotate controls are then checked by decoding the edited files,
 * and the preview intent the editor starts is fed back into ActChoosePicture, whose done must
 * write a two-page PDF. Further tests cover delete and retake, opening with no active network, and
 * a shot file that does not exist. Shared helpers draw the photo, poll the main looper until a
 * condition holds and send real touch events.
 */
package pu.pdf.doc.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import pu.pdf.doc.picture.ActChoosePicture;
import pu.pdf.doc.picture.config.PictureViewModelCache;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.fragment.CameraFragment;
import pu.pdf.doc.scanner.edit.ActEdit;
import pu.pdf.doc.scanner.edit.EditItem;
import pu.pdf.doc.scanner.edit.FilterMode;
import pu.pdf.doc.scanner.edit.ImageGalleryView;

/**
 * Job 56 from the camera's done: the captured photo enters the editor, is cropped to the page's
 * corners (perspective) and filtered, and the edited pages go to the preview, whose done saves the PDF;
 * with no network the editor opens without its banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanEditTest {
    /**
     * Each test gets its own folder for photos, which is removed when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // page corners in the 600 x 800 photo: LT, RT, LB, RB (the editor's point order)
    private static final float[] PAGE = {100, 120, 480, 100, 80, 700, 520, 690};

    @Before
    public void routes() throws Exception {
    }

    /** A dark desk with a tilted yellow page on it, as the camera would hand it over. */
    private File documentPhoto() throws Exception {
        // Draws a 600 by 800 dark bitmap and fills the quadrilateral from PAGE in pale yellow. The
        // path visits LT, RT, RB and then LB so that its outline does not cross itself, which the
        // stored LT, RT, LB, RB order would.
        Bitmap bmp = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.rgb(30, 30, 30));
        Path page = new Path();
        page.moveTo(PAGE[0], PAGE[1]);
        page.lineTo(PAGE[2], PAGE[3]);
        page.lineTo(PAGE[6], PAGE[7]);
        page.lineTo(PAGE[4], PAGE[5]);
        page.close();
        Paint paint = new Paint();
        paint.setColor(Color.rgb(250, 235, 140));
        canvas.drawPath(page, paint);
        // createTempFile picks a unique name, so repeated calls in one test give distinct files.
        File f = File.createTempFile("shot", ".jpg", tmp.getRoot());
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    /**
     * Checks done, then sleeps 100 ms and runs main-looper tasks, for up to 600 rounds or about a
     * minute; the final assert fails with timed out if done is still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * True once the item's edit path differs from before and names a file that is not empty, so
     * waiting on it covers both the new path and the new file's contents.
     */
    private static boolean changed(EditItem item, String before) {
        return !item.getEditPath().equals(before) && new File(item.getEditPath()).length() > 0;
    }

    /** A finger on the middle of the view, through the window as a user's tap goes. */
    private static void tap(View view) {
        // Uses the view's position in the window, so that a touch dispatched at the root view
        // lands on it and passes through the same hit testing as a user's tap, which performClick
        // skips.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs main-looper tasks due within the next 500 ms, letting the click handling and short
        // animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Adds two photos to the camera's view model, cycles the camera through pause and resume,
     * presses done and builds ActEdit from the intent the camera sent. It returns the editor once
     * its first page is shown with the default filter.
     */
    private ActEdit editorAfterTwoShots(ActivityController<ActChoosePicture> camera) throws Exception {
        for (int i = 0; i < 2; i++) {
            PictureViewModelCache.getInstance().getViewModel(camera.get(), CameraFragment.class)
                    .addPicture(new RotationState().setOriginalPath(documentPhoto().getPath()));
        }
        camera.pause().resume();
        camera.get().findViewById(R.id.camera_bottom_bar_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(camera.get()).getNextStartedActivity();
        // Robolectric records the started intent but does not launch it, so the editor is built
        // from that intent on the next line.
        assertEquals(ActEdit.class.getName(), intent.getComponent().getClassName());
        ActEdit activity = Robolectric.buildActivity(ActEdit.class, intent).setup().get();
        ImageGalleryView gallery = activity.findViewById(R.id.viewpager);
        // the first page gets the default filter (sharpen) once it is shown
        waitFor(() -> gallery.getAdapter() != null && gallery.getCurrentShowScanBean()
                .getEditPath().contains("_mode" + FilterMode.SHAPNESS.getMode()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the page's reveal
        return activity;
    }

    @Test
    public void cameraDoneEditsThenSavesPdf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // With scan_fragment 2 the activity opens on the camera page.
        ActivityController<ActChoosePicture> camera = Robolectric.buildActivity(ActChoosePicture.class,
                new Intent(app, ActChoosePicture.class).putExtra("scan_fragment", 2)
                        .putExtra("pdf_refer", "main_add_scan")).setup();
        // the first scan shows the guide; its button closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The guide must be the latest dialog after 300 ms; its enter button dismisses it.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof ScanGuideDialog);
        guide.findViewById(R.id.enter).performClick();
        ActEdit activity = editorAfterTwoShots(camera);
        ImageGalleryView gallery = activity.findViewById(R.id.viewpager);
        EditItem page = gallery.getCurrentShowScanBean();
        View bottom = activity.findViewById(R.id.bottom), cut = activity.findViewById(R.id.cutView);
        View filters = activity.findViewById(R.id.filterSelect);

        // Crop opens the cut panel on the corners the user placed on the page; its Apply cuts them out
        String before = page.getEditPath();
        // Places the crop corners in photo coordinates of 600 by 800, as a user's drag would. A
        // clone is passed so that PAGE itself stays untouched for later photos.
        page.getShape().setPoints(PAGE.clone(), 600, 800);
        tap(bottom.findViewById(R.id.all));
        waitFor(() -> cut.findViewById(R.id.apply).isEnabled());
        tap(cut.findViewById(R.id.apply));
        waitFor(() -> changed(page, before));
        Bitmap cropped = BitmapFactory.decodeFile(page.getEditPath());
        // From PAGE the bottom edge, (80, 700) to (520, 690), is about 440 long and the right
        // edge, (480, 100) to (520, 690), is about 591, within the tolerance of 3 of the expected
        // 440 by 590.
        assertEquals(440, cropped.getWidth(), 3);
        assertEquals(590, cropped.getHeight(), 3);
        // the desk is cut away: the corners are page colour now
        for (int[] p : new int[][]{{4, 4}, {cropped.getWidth() - 5, 4}, {4, cropped.getHeight() - 5}}) {
            int c = cropped.getPixel(p[0], p[1]);
            assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.blue(c) < 200);
        }

        // Filters, the Grayscale sample, Apply
        String cutPath = page.getEditPath();
        tap(bottom.findViewById(R.id.filters));
        // Child 1 of the filter list is the grayscale sample, as the wait for GRAY_SCALE below
        // confirms.
        tap(((RecyclerView) filters.findViewById(R.id.recyclerView)).getChildAt(1));
        tap(filters.findViewById(R.id.apply));
        waitFor(() -> changed(page, cutPath) && page.getFilterItem() == FilterMode.GRAY_SCALE);
        // Pixel (220, 295) lies near the middle of the roughly 440 by 590 crop. In grayscale its
        // red and blue nearly match, while the page's yellow had them 110 apart.
        int c = BitmapFactory.decodeFile(page.getEditPath()).getPixel(220, 295);
        assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - Color.blue(c)) < 10);

        // Rotate turns the page a quarter
        String grey = page.getEditPath();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(bottom.findViewById(R.id.rotate));
        waitFor(() -> changed(page, grey));
        assertEquals(90, page.getShape().getRotation());
        Bitmap turned = BitmapFactory.decodeFile(page.getEditPath());
        // A quarter turn makes the portrait crop landscape, so its width is now greater than its
        // height.
        assertTrue(turned.getWidth() > turned.getHeight());

        tap(activity.findViewById(R.id.preview));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent once it arrives, since each
        // getNextStartedActivity call takes the next started intent off the queue.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ActChoosePicture.class.getName(), next[0].getComponent().getClassName());
        // scan_fragment 5 and the edited_path list hand both edited pages to the preview, and the
        // first entry carries the rotated file of the shown page.
        assertEquals(5, next[0].getIntExtra("scan_fragment", 0));
        ArrayList<?> edited = (ArrayList<?>) next[0].getSerializableExtra("edited_path");
        assertEquals(2, edited.size());
        assertEquals(page.getEditPath(), ((EditItem) edited.get(0)).getEditPath());

        // the preview's done writes the PDF, a page a shot
        ActChoosePicture preview = Robolectric.buildActivity(ActChoosePicture.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(R.id.top_bar_done).performClick();
        // Clears the earlier intent, so that the wait looks only for an activity started after
        // done.
        next[0] = null;
        waitFor(() -> next[0] != null || (next[0] = shadowOf(preview).getNextStartedActivity()) != null);
        // save_new_page_path names the written PDF, which must have one page for each shot.
        try (PDDocument pdf = Loader.loadPDF(new File(next[0].getStringExtra("save_new_page_path")))) {
            assertEquals(2, pdf.getNumberOfPages());
        }
    }

    /** Delete drops the shown page; Retake drops it too and goes back to the camera. */
    @Test
    public void deleteAndRetakeDropTheShownPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ActEdit activity = editorAfterTwoShots(Robolectric.buildActivity(ActChoosePicture.class,
                new Intent(app, ActChoosePicture.class).putExtra("scan_fragment", 2)).setup());
        TextView pages = activity.findViewById(R.id.tvPages);
        // tvPages shows the shown page's number over the total.
        assertEquals("1/2", pages.getText().toString());
        tap(activity.findViewById(R.id.delete));
        // Delete removes the shown page, leaving one of the two.
        assertEquals("1/1", pages.getText().toString());
        tap(activity.findViewById(R.id.retake));
        // Retake finishes the editor and also drops the remaining page, which leaves the adapter
        // empty.
        assertTrue(activity.isFinishing());
        assertEquals(0, ((ImageGalleryView) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void editorOpensWithNoNetwork() throws Exception {
        // A null active network info makes ConnectivityManager report no connection for the rest
        // of this test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);   // no network
        ArrayList<String> shots = new ArrayList<>();
        shots.add(documentPhoto().getPath());
        // SCAN_PATH hands the editor file paths directly, without going through the camera.
        ActEdit activity = Robolectric.buildActivity(ActEdit.class, new Intent(RuntimeEnvironment.getApplication(),
                ActEdit.class).putStringArrayListExtra("SCAN_PATH", shots)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.view_loading_banner).getVisibility());   // no banner
    }

    /** A shot whose file is gone is left out; the readable one is edited. */
    @Test
    public void unreadableShotIsLeftOut() throws Exception {
        ArrayList<String> shots = new ArrayList<>();
        shots.add(documentPhoto().getPath());
        // This path in the temporary folder is never written, so the file it names cannot be read.
        shots.add(new File(tmp.getRoot(), "gone.jpg").getPath());
        ActEdit activity = Robolectric.buildActivity(ActEdit.class, new Intent(RuntimeEnvironment.getApplication(),
                ActEdit.class).putStringArrayListExtra("SCAN_PATH", shots)).setup().get();
        ImageGalleryView gallery = activity.findViewById(R.id.viewpager);
        // Once the adapter is set, the page counter shows that only the readable shot was kept.
        waitFor(() -> gallery.getAdapter() != null);
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.tvPages)).getText().toString());
    }
}

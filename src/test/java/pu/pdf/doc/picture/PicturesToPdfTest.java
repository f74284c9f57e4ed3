/*
 * Exercises the picture-to-PDF flow under Robolectric with native graphics, so that bitmaps are
 * really encoded, decoded and drawn. Helpers write solid-colour JPEG or PNG files into a per-test
 * temporary folder and count a PDF's pages with PDFBox. A nested ContentProvider registered under
 * the MediaStore authority answers the picker's queries with one row for one file. The tests cover
 * picking in the gallery, saving from the preview page, skipping a file that does not decode, the
 * fit rectangle for a wide photo, the edit page's mode buttons and back press, and the border
 * drawn by RoundImageView. Several tests sleep and idle the main looper in bounded loops while
 * they wait for work done off the main thread.
 */
package pu.pdf.doc.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import pu.pdf.doc.picture.config.ImageToPdf;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.config.PictureViewModelCache;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.fragment.EditPictureFragment;
import pu.pdf.doc.picture.fragment.PreviewFragment;
import pu.pdf.doc.scanner.edit.EditItem;

/**
 * Job 57 (and the end of job 56): the picked pictures become one PDF, one page per picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesToPdfTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so the written
     * photos and PDFs never outlive a test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void routes() throws Exception {
    }

    /**
     * Writes a w by h bitmap, filled with one opaque colour, at quality 90 to a new file with the
     * given name in the temporary folder and returns that file. The assert fails the test if the
     * bitmap cannot be compressed in that format, and tmp.newFile throws if the name was already
     * used in the same test.
     */
    private File photo(String name, int w, int h, Bitmap.CompressFormat format) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(200, 60, 40));
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            assertTrue(bmp.compress(format, 90, out));
        }
        return f;
    }

    /**
     * Loads the PDF at path with PDFBox and returns its page count; try-with-resources closes the
     * document even when loading or counting throws.
     */
    private static int pages(String path) throws Exception {
        try (PDDocument doc = Loader.loadPDF(new File(path))) {
            return doc.getNumberOfPages();
        }
    }

    /** The device's gallery, as far as the picker's MediaStore queries read it: one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; a test sets it before any query
         * asks for the _data or _size column.
         */
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = "_data".equals(projection[i]) ? photo.getPath() : "_size".equals(projection[i]) ? photo.length() : 1;
            }
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Job 57 from the "import pictures" entry: a photo picked in the gallery, Done goes on to the camera with it. */
    @Test
    public void galleryPickDoneGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // The file is set before the provider is registered, so the picker's very first query
        // already sees it.
        Gallery.photo = photo("d.jpg", 400, 300, Bitmap.CompressFormat.JPEG);
        // Registers Gallery under MediaStore.AUTHORITY, so the activity's MediaStore queries reach
        // the query method above.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // This test expects scan_fragment 1 to open the activity on the gallery grid it then
        // searches for.
        ActChoosePicture activity = Robolectric.buildActivity(ActChoosePicture.class, new Intent(app, ActChoosePicture.class)
                .putExtra("scan_fragment", 1).putExtra("pdf_refer", "main_add_photo")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // The grid fills asynchronously, so the loop waits up to 100 rounds of 50 ms, about five
        // seconds. Each round runs main-looper tasks and forces a 1080 by 1920 measure and layout,
        // because a RecyclerView that is never laid out creates no child views and getChildAt(0)
        // would return null.
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
        }
        // Selects the single photo, which is the one row Gallery returns.
        grid.getChildAt(0).performClick();

        activity.findViewById(R.id.top_bar_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done has moved on to the camera page, found by its bottom-bar done button, and the
        // picked path is the first original path in the PictureListManager singleton.
        assertNotNull(activity.findViewById(R.id.camera_bottom_bar_done));
        assertEquals(Gallery.photo.getPath(), PictureListManager.getInstance().getOriginalPaths().get(0));
    }

    /** The preview page's done button (pay enabled) writes the PDF and opens the save-path page with it. */
    @Test
    public void previewDoneSavesPicturesAsOnePdf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // Two pictures of different formats and shapes, an 800 by 600 JPEG and a 300 by 500 PNG,
        // become EditItems whose origin and edit paths are both the file itself, so no editing
        // step has to run before the PDF is built.
        ArrayList<EditItem> items = new ArrayList<>();
        for (File f : Arrays.asList(photo("a.jpg", 800, 600, Bitmap.CompressFormat.JPEG),
                photo("b.png", 300, 500, Bitmap.CompressFormat.PNG))) {
            EditItem item = new EditItem();
            item.setName(UUID.randomUUID().toString());
            item.setOriginPath(f.getPath());
            item.setEditPath(f.getPath());
            items.add(item);
        }
        // The preview entry gets its pictures as an EditItem list passed as a serializable extra
        // under edited_path.
        Intent intent = new Intent(app, ActChoosePicture.class)
                .putExtra("scan_fragment", 0)
                .putExtra("edited_path", items)
                .putExtra("pdf_refer", "main_add_photo");
        ActChoosePicture activity = Robolectric.buildActivity(ActChoosePicture.class, intent).setup().get();
        // what showFragmentForType(5) does
        activity.importEditedPictures();
        PreviewFragment preview = new PreviewFragment();
        // The fragment receives the same extras as the activity, including the edited_path list.
        preview.setArguments(intent.getExtras());
        activity.addFragment(R.id.pdf_choose_picture_content, preview);
        // Runs the fragment transaction, so that requireView below has a view to return.
        shadowOf(Looper.getMainLooper()).idle();

        preview.requireView().findViewById(R.id.top_bar_done).performClick();
        Intent next = null;
        // Saving finishes off the main thread, so the loop looks for a started activity every 100
        // ms for up to 600 rounds, about a minute.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("no page opened after saving", next);
        // save_new_page_path carries the written PDF's path; two pages mean one page for each
        // EditItem.
        String pdf = next.getStringExtra("save_new_page_path");
        assertNotNull(pdf);
        assertEquals(2, pages(pdf));
    }

    /** A file that is no picture gets no page; the others still make the PDF. */
    @Test
    public void undecodableFileIsLeftOut() throws Exception {
        // A file with a .jpg name but text contents, so decoding it as an image fails.
        File bad = tmp.newFile("bad.jpg");
        java.nio.file.Files.write(bad.toPath(), "not an image".getBytes());
        // The readable picture also carries a 90 degree rotation, so a rotated entry is written in
        // the same call that skips the broken one.
        RotationState good = new RotationState().setOriginalPath(
                photo("c.jpg", 400, 300, Bitmap.CompressFormat.JPEG).getPath()).addRotation(90);
        RotationState broken = new RotationState().setOriginalPath(bad.getPath());
        String out = new File(tmp.getRoot(), "out.pdf").getPath();

        // The broken entry comes first, so a returned count of 1 shows the loop went on past the
        // failure; the page count of the file on disk must agree with the returned count.
        assertEquals(1, ImageToPdf.addImagesToPdf(RuntimeEnvironment.getApplication(), out,
                Arrays.asList(broken, good)));
        assertEquals(1, pages(out));
    }

    /** A wide photo is scaled down to the page's width, not blown up past its right edge. */
    @Test
    public void widePhotoFitsThePage() {
        // A 612 by 792 page and a 1000 by 500 image. Scaling to the width gives 612 / 1000 =
        // 0.612, so the box is 612 by 306, which also fits within the height of 792; the 0.5
        // tolerance absorbs float rounding.
        RectF box = ImageToPdf.computeFitRect(612, 792, 1000, 500);
        assertEquals(612, box.width(), 0.5);
        assertEquals(306, box.height(), 0.5);
        assertTrue(box.right <= 612 && box.bottom <= 792);
    }

    /** The edit page: Enhance and Original pick their modes, and back without a crop change asks nothing. */
    @Test
    public void editPageModesAndUnchangedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ActChoosePicture activity = Robolectric.buildActivity(ActChoosePicture.class, new Intent(app, ActChoosePicture.class)
                .putExtra("scan_fragment", 0).putExtra("pdf_refer", "main_add_photo")).setup().get();
        // The edit page finds its pictures through the view model cached for this activity under
        // the key preview. The fragment gets the same key as preview_model below, so the two
        // strings must match.
        PictureViewModelCache.getInstance().getViewModelByKey(activity, "preview").addItem(new RotationState()
                .setOriginalPath(photo("e.jpg", 1600, 1200, Bitmap.CompressFormat.JPEG).getPath()));
        Bundle args = new Bundle();
        args.putString("preview_model", "preview");
        args.putString("pdf_refer", "main_add_photo");
        EditPictureFragment edit = new EditPictureFragment();
        edit.setArguments(args);
        activity.addFragment(R.id.pdf_choose_picture_content, edit);
        shadowOf(Looper.getMainLooper()).idle();
        View origin = activity.findViewById(R.id.iv_origin_mode), enhance = activity.findViewById(R.id.iv_enhance_mode);
        // Original mode becomes selected only after the picture has loaded, so the loop waits up
        // to 300 rounds of 50 ms.
        for (int i = 0; i < 300 && !origin.isSelected(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("edit page not ready", origin.isSelected());

        // Selecting one mode must clear the other; that is checked after clicking back to
        // original.
        enhance.performClick();
        assertTrue(enhance.isSelected());
        origin.performClick();
        assertTrue(origin.isSelected() && !enhance.isSelected());

        // Keeps the last dialog shown before back; if back had shown a confirm dialog,
        // getLatestDialog would return that new dialog instead.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** A picture's round frame draws the border colour it is given, opaque white too. */
    @Test
    public void whiteBorderIsDrawn() {
        // Draws a 40 by 40 view with a black image and a 4 pixel white border into a bitmap. Pixel
        // (1, 20) lies inside the border on the left edge, halfway down, so it must be exactly
        // opaque white and not the black image.
        pdf.doc.picture.ui.RoundImageView image = new pdf.doc.picture.ui.RoundImageView(RuntimeEnvironment.getApplication());
        image.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.BLACK));
        image.setBorderColor(Color.WHITE);
        image.setBorderWidth(4);
        image.layout(0, 0, 40, 40);
        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.draw(new android.graphics.Canvas(shown));
        assertEquals(Color.WHITE, shown.getPixel(1, 20));
    }
}

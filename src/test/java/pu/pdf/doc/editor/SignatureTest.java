/*
 * Robolectric tests for the signature editor and its stroke preview. The first test drives
 * ActSignLogic in two rounds built from the same intent: OK with nothing drawn must leave no
 * picture, then a synthetic stroke followed by OK must write the picture under SignPaths.picDir,
 * finish the activity and store one stroke path. The second test attaches a PreviewBrushDrawView,
 * detaches it, and reads the SignManager registry's private observer list to check that the view
 * is gone.
 */
package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.editor.EditorTestSupport.idle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import pu.pdf.doc.editor.binding.SignEditorBinding;
import pu.pdf.doc.editor.sign.ActSignLogic;
import pu.pdf.doc.viewer.sign.common.view.PreviewBrushDrawView;
import pu.pdf.doc.viewer.sign.common.view.SignatureEditorView;
import pu.pdf.doc.viewer.sign.io.SignFiles;
import pu.pdf.doc.viewer.sign.manager.SignManager;
import pu.pdf.doc.viewer.sign.storage.SignPaths;

/** Job 43: draw a signature with the pen and keep it (picture and strokes) for reuse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SignatureTest {

    /**
     * One continuous finger path: DOWN at (60, y), then 20 moves 16 ms apart, each 15 px further
     * right with a zigzag of (i % 5) * 8 px, then UP at (360, y). At i = 20 the move lands at x 60
     * + 20 * 15 = 360 with offset 0, so the lift matches the last move.
     */
    private static void stroke(SignatureEditorView view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 60 + i * 15, y + (i % 5) * 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 360, y, 0));
    }

    private static SignEditorBinding binding(ActSignLogic act) throws Exception {
        // getDeclaredField sees only fields declared on SignMainActivity itself, and f.get(act)
        // needs act to be an instance of that class, or it throws.
        java.lang.reflect.Field f = pu.pdf.doc.editor.sign.SignMainActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        return (SignEditorBinding) f.get(act);
    }

    @Test
    public void drawnSignatureIsSavedAsPicture() throws Exception {
        // the user has granted the storage permission the screen asks for
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.INTERNET);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActSignLogic.class)
                .putExtra("current_sign_type", "create_signature");
        ActSignLogic act = Robolectric.buildActivity(ActSignLogic.class, intent).setup().get();
        idle(200);
        SignEditorBinding b = binding(act);
        assertNotNull(b);
        File pic = new File(SignPaths.picDir, "create_signature.png");
        // Removes a leftover picture from earlier runs, so the exists checks reflect only this
        // test.
        pic.delete();

        b.toolbar.getRightTextView().performClick();   // OK with nothing drawn keeps no picture
        idle(300);
        assertFalse(pic.exists());
        // The drawn case runs on a new activity built from the same intent, so it does not depend
        // on what the first OK did to the earlier instance.
        act = Robolectric.buildActivity(ActSignLogic.class, intent).setup().get();
        idle(200);
        b = binding(act);
        stroke(b.signatureEditor, 150);
        b.toolbar.getRightTextView().performClick();   // OK
        idle(500);

        assertTrue(pic.exists());
        // Decoding proves the file is a readable image, not just a file that exists.
        Bitmap saved = BitmapFactory.decodeFile(pic.getPath());
        assertNotNull(saved);
        assertTrue(saved.getWidth() > 0 && saved.getHeight() > 0);
        assertTrue(act.isFinishing());
        // the strokes are kept too: placing the signature again reads them back (SignLoginViewModel)
        assertEquals(1, SignFiles.loadSignRepresentation("create_signature").paths.size());
    }

    /** Issue 59: the stroke preview leaves the shared sign registry when it leaves its window. */
    @Test
    public void strokePreviewLeavesTheRegistryWithItsWindow() {
        android.app.Activity act = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PreviewBrushDrawView preview = new PreviewBrushDrawView(act);
        act.setContentView(preview);
        act.setContentView(new android.view.View(act)); // the preview leaves the window
        // The observer list's element type isn't needed here, so List<?> is enough for the
        // contains check.
        List<?> observers = ReflectionHelpers.getField(SignManager.getInstance().getRegistry(), "observers");
        assertFalse(observers.contains(preview));
    }
}

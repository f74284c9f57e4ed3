package pu.pdf.doc.share.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.image.config.ImageLoaderConfig;
import pu.pdf.doc.share.image.core.KImageLoader;

/** Job 99: an image file is decoded on the loader's pool, shown in the view, then served from the memory cache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KImageLoaderTest {

    @After
    public void tearDown() {
        // Placed in @After so the singleton is disposed even when an assertion fails.
        KImageLoader.getInstance().dispose();
    }

    @Test
    public void displaysAFileThenHitsTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File file = new File(app.getCacheDir(), "red.png");
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect and the size stays 8 by 6.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String uri = "file://" + file.getAbsolutePath();

        KImageLoader loader = KImageLoader.getInstance();
        loader.init(new ImageLoaderConfig());
        ImageView view = new ImageView(app);
        loader.display(view, uri);

        long deadline = System.currentTimeMillis() + 5000;
        // The decode runs on the loader's pool: the loop sleeps 20 ms and idles the main looper
        // until a BitmapDrawable appears or 5 seconds pass.
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertNotNull(shown);
        // 8 by 6 matches the source, so this small image was not scaled.
        assertEquals(8, shown.getWidth());
        assertEquals(6, shown.getHeight());

        // A second view for the same file gets the cached bitmap without another decode.
        ImageView second = new ImageView(app);
        loader.display(second, uri);
        // A single idle with no polling is used, because a cache hit is expected to finish without
        // the pool.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }
}

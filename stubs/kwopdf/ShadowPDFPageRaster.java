package kwopdf;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native page rasteriser (the sliced render path): start records the job
 * (result 1, more to do), continue draws the whole page in one slice and returns 3, or 2 when
 * paused.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.std.PDFPageRaster", isInAndroidSdk = false)
public class ShadowPDFPageRaster {

    @Implementation
    protected long native_create(long pageHandle) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        return p == null ? 0 : Kwopdf.put(new ShadowPDFPageRender.Job(p));
    }

    @Implementation
    protected int native_start(long handle, Bitmap bitmap, float left, float top, float right, float bottom,
            int flags, boolean flag) {
        ShadowPDFPageRender.Job job = Kwopdf.get(handle, ShadowPDFPageRender.Job.class);
        if (job == null || bitmap == null) {
            return -1;
        }
        job.pageBounds = new RectF(left, top, right, bottom);
        job.clip = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        job.widgets = flag;
        return 1;
    }

    @Implementation
    protected int native_continue(long handle, int motion, long pauser, Bitmap bitmap) {
        if (ShadowAtomPause.isPaused(pauser)) {
            return 2;
        }
        return ShadowPDFPageRender.render(Kwopdf.get(handle, ShadowPDFPageRender.Job.class), bitmap);
    }

    @Implementation
    protected int native_close(long handle) {
        Kwopdf.remove(handle);
        return 0;
    }
}

package kwopdf;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Stand-in for the native page renderer: start records the job (result 1, running), continue
 * draws the page content with PDFBox into the bitmap and returns 3 (complete), or 2 when paused.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.std.PDFPageRender", isInAndroidSdk = false)
public class ShadowPDFPageRender {
    static final class Job {
        final Kwopdf.Page page;
        RectF pageBounds;
        RectF clip;
        boolean widgets;

        Job(Kwopdf.Page page) {
            this.page = page;
        }
    }

    @Implementation
    protected long native_create(long pageHandle, boolean mode) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        return p == null ? 0 : Kwopdf.put(new Job(p));
    }

    @Implementation
    protected int native_startRendering(long handle, Bitmap bitmap, float left, float top, float right, float bottom,
            float clipL, float clipT, float clipR, float clipB, int colorScheme, boolean showAnnotation) {
        Job job = Kwopdf.get(handle, Job.class);
        if (job == null || bitmap == null) {
            return -1;
        }
        job.pageBounds = new RectF(left, top, right, bottom);
        job.clip = new RectF(clipL, clipT, clipR, clipB);
        job.widgets = showAnnotation;
        return 1;
    }

    static int render(Job job, Bitmap bitmap) {
        if (job == null || job.pageBounds == null || !job.page.valid()) {
            return -1;
        }
        android.graphics.Rect clip = Kwopdf.clipRect(job.clip.left, job.clip.top, job.clip.right, job.clip.bottom,
                bitmap.getWidth(), bitmap.getHeight());
        if (clip.isEmpty()) {
            return 3;
        }
        try {
            Kwopdf.writeToBitmap(Kwopdf.renderRegion(job.page, job.pageBounds, clip, false, job.widgets), bitmap, clip);
            return 3;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int native_continueRendering(long handle, long cancelThread, long progressHandle, Bitmap bitmap) {
        if (ShadowAtomPause.isPaused(cancelThread)) {
            return 2;
        }
        return render(Kwopdf.get(handle, Job.class), bitmap);
    }

    @Implementation
    protected int native_continueRenderingUsePauser(long handle, long pauser, long secondPauser, Bitmap bitmap) {
        if (ShadowAtomPause.isPaused(pauser) || ShadowAtomPause.isPaused(secondPauser)) {
            return 2;
        }
        return render(Kwopdf.get(handle, Job.class), bitmap);
    }

    @Implementation
    protected int native_closeRendering(long handle) {
        Kwopdf.remove(handle);
        return 0;
    }
}

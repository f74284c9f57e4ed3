package kwopdf;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/** Stand-in for the engine's ARGB bitmap buffer: an int array per handle. */
@Implements(className = "cn.norvavio.moffice.pdf.core.shared.PDFBitmap", isInAndroidSdk = false)
public class ShadowPDFBitmap {
    static final class Buffer {
        final int width;
        final int height;
        final int[] pixels;

        Buffer(int width, int height) {
            this.width = width;
            this.height = height;
            this.pixels = new int[width * height];
        }
    }

    @Implementation
    protected static int native_createARGB(int width, int height,
            @ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object handle) {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        Kwopdf.setHandle(handle, Kwopdf.put(new Buffer(width, height)));
        return 0;
    }

    @Implementation
    protected void native_getPixels(long handle, int[] out) {
        Buffer b = Kwopdf.get(handle, Buffer.class);
        if (b != null) {
            System.arraycopy(b.pixels, 0, out, 0, Math.min(out.length, b.pixels.length));
        }
    }

    @Implementation
    protected void native_eraseColor(long handle, int color) {
        Buffer b = Kwopdf.get(handle, Buffer.class);
        if (b != null) {
            Arrays.fill(b.pixels, color);
        }
    }

    @Implementation
    protected void native_dispose(long handle) {
        Kwopdf.remove(handle);
    }
}

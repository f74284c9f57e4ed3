package kwopdf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for the native render pauser: a flag that rendering steps check. */
@Implements(className = "cn.norvavio.moffice.pdf.core.std.AtomPause", isInAndroidSdk = false)
public class ShadowAtomPause {
    @Implementation
    protected long native_create() {
        return Kwopdf.put(new AtomicBoolean(false));
    }

    @Implementation
    protected void native_destroy(long handle) {
        Kwopdf.remove(handle);
    }

    @Implementation
    protected void native_pause(long handle) {
        AtomicBoolean flag = Kwopdf.get(handle, AtomicBoolean.class);
        if (flag != null) {
            flag.set(true);
        }
    }

    static boolean isPaused(long handle) {
        AtomicBoolean flag = Kwopdf.get(handle, AtomicBoolean.class);
        return flag != null && flag.get();
    }
}

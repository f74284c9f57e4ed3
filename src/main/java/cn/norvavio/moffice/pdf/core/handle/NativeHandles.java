package cn.norvavio.moffice.pdf.core.handle;

import cn.norvavio.moffice.pdf.core.NativeHandle;

/**
 * Makes the out-parameters passed to the page natives (search handle, image object flags).
 */
public final class NativeHandles {
    private NativeHandles() {
    }

    /**
     * Each call returns a fresh, empty handle.
     */
    public static NativeHandle obtain() {
        return new NativeHandle();
    }
}

package cn.norvavio.moffice.pdf.core.handles;

import cn.norvavio.moffice.pdf.core.NativeHandle;

/**
 * Makes the out-parameters passed to the document and bitmap natives.
 */
public final class NativeHandles {
    private NativeHandles() {
    }

    /**
     * Each call returns a fresh, empty handle, so two calls never share a result.
     */
    public static NativeHandle create() {
        return new NativeHandle();
    }
}

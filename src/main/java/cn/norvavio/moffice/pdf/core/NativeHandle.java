package cn.norvavio.moffice.pdf.core;

/**
 * Out-parameter of the engine's calls: the native side stores a pointer (or a small value such as
 * a flag) in it, and the caller reads it back with value(). 0 means nothing was stored.
 */
public class NativeHandle {
    private long value;

    public long value() {
        return this.value;
    }

    @Override
    public String toString() {
        return Long.toHexString(this.value);
    }
}

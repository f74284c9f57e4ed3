package cn.norvavio.moffice.pdf.core.tools;

/**
 * The document information dictionary as the engine reads it. After dispose the getters return
 * null.
 */
public class PDFDocinfo {
    private long handle;

    public PDFDocinfo(long handle) {
        this.handle = handle;
    }

    public synchronized String getAuthor() {
        return this.handle == 0 ? null : native_getAuthor(this.handle);
    }

    public synchronized void dispose() {
        if (this.handle != 0) {
            native_dispose(this.handle);
            this.handle = 0;
        }
    }

    private native String native_getAuthor(long handle);

    private native void native_dispose(long handle);
}

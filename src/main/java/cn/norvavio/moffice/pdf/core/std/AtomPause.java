/*
 * Wraps a native pause object behind PagePauser. The constructor creates the handle and destroy
 * frees it and sets it to 0. Both pause and destroy are synchronized and return early on a 0
 * handle, so pausing after destroy does nothing.
 */
package cn.norvavio.moffice.pdf.core.std;

public class AtomPause implements PagePauser {
    private long handle;

    public AtomPause() {
        this.handle = native_create();
    }

    private native long native_create();

    @Override // cn.norvavio.moffice.pdf.core.std.PagePauser
    public synchronized void destroy() {
        if (0 == this.handle) {
            return;
        }
        native_destroy(this.handle);
        this.handle = 0L;
    }

    private native void native_destroy(long handle);

    private native void native_pause(long handle);

    @Override // cn.norvavio.moffice.pdf.core.std.PagePauser
    public synchronized void pause() {
        if (0 == this.handle) {
            return;
        }
        native_pause(this.handle);
    }

    @Override // cn.norvavio.moffice.pdf.core.std.PagePauser
    public long getNativeHandle() {
        return this.handle;
    }
}

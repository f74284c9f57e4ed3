/*
 * Holds a mutable native annotation pointer so several annotation objects can share it and see its
 * changes together.
 */
package cn.norvavio.moffice.pdf.core.annot;

public class AnnotationHandle {
    long handle;

    public long getHandle() {
        return this.handle;
    }

    void setHandle(final long value) {
        this.handle = value;
    }

    public AnnotationHandle(final long nativeAnnot) {
        this.handle = 0L;
        this.handle = nativeAnnot;
    }
}

/*
 * Shared monitor objects; drawLock serialises text drawing onto canvases.
 */
package cn.norvavio.moffice.pdf.core.reflow;

public class ReflowLocks {
    public static final Object readLock = new Object();
    public static final Object drawLock = new Object();
}

/*
 * Pausable object whose native handle is passed to native render steps.
 */
package cn.norvavio.moffice.pdf.core.std;

public interface PagePauser {
    void pause();

    void destroy();

    long getNativeHandle();
}

package cn.norvavio.moffice.pdf.core.std;

/**
 * Told when page work (render, raster, cancel) has finished. onFinished and onComplete are the
 * same event under two names: an implementation overrides one of them, and a call to either
 * reaches it.
 */
public interface PdfCallback {
    default void onFinished() {
        onComplete();
    }

    default void onComplete() {
        onFinished();
    }
}

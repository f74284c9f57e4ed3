package cn.norvavio.moffice.pdf.core.annot;

/**
 * Callback base whose methods do nothing, so subclasses override only the page events they need.
 */
public abstract class AnnotationObserver {
    public void onAnnotationUpdated(final int pageIndex) {
    }

    public void onAnnotationCleared(final int pageIndex) {
    }

    public void onAnnotationRefreshed(final int pageIndex) {
    }
}

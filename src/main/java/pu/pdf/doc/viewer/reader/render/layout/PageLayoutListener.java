/*
 * Callbacks from PageLayout when a loaded page is added or removed, when region sizes change, and
 * when it asks for a scroll.
 */
package pu.pdf.doc.viewer.reader.render.layout;

public interface PageLayoutListener {

    void onPageAdded(PageItem page);

    void onPageRemoved(PageItem page);

    void onRegionChanged(float width, float height, float contentWidth, float contentHeight);

    void onScrollBy(float dx, float dy);
}

/*
 * Defines the reader's display and layout preferences as abstract getters and a few setters.
 * commit persists them through save and then reloads them through clearCache.
 */
package pu.pdf.doc.viewer.reader.settings;

import cn.norvavio.moffice.pdf.core.d.BackgroundMode;

public abstract class ReaderSettings {

    /**
     * Every call returns a new SharedReaderSettings, but the instances share one static preference
     * cache.
     */
    public static ReaderSettings create() {
        return new SharedReaderSettings();
    }

    public abstract BackgroundMode getBackground();

    public abstract int getBackgroundStyle();

    public abstract int getThemeRes();

    public abstract float getShapeScale();

    public abstract int getLayoutMode();

    public abstract int getOutlineBorder();

    public abstract int getPreviewMode();

    public abstract boolean isSlideLayout();

    public abstract int getSelectionOutline();

    /**
     * Writes only when force is true; after a successful write the cache is reloaded from the
     * file.
     */
    public void commit(boolean force) {
        if (force && save()) {
            clearCache();
        }
    }

    protected abstract boolean save();

    protected abstract void clearCache();

    public abstract void setShapeScale(float shapeScale);

    public abstract void setOutlineBorder(int alpha);

    public abstract void setPreviewMode(int mode);

}

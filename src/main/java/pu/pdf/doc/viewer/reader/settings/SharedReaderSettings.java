/*
 * Backs ReaderSettings with one ReaderPrefs object held in a static field. It is loaded from the
 * reader settings JSON file on first construction, or built with defaults when the read yields
 * null. Getters read and setters write that shared object, so a change through any instance is
 * seen by all. Changes stay in memory until commit calls save, which writes the object as JSON,
 * and the object is then reloaded from the file.
 */
package pu.pdf.doc.viewer.reader.settings;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.JsonFileReader;
import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import com.google.gson.Gson;
import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.viewer.reader.settings.model.ReaderPrefs;

final class SharedReaderSettings extends ReaderSettings {
    /**
     * Shared by every instance; null only until the first constructor finishes.
     */
    private static ReaderPrefs cachedPrefs;

    SharedReaderSettings() {
        // The outer check skips file reads once loaded. The inner check under the class lock keeps
        // the first stored object if two threads race, so a second read is discarded.
        if (cachedPrefs == null) {
            synchronized (SharedReaderSettings.class) {
                ReaderPrefs prefs = JsonFileReader.read(PathManager.getInstance().getConfig().getReaderSettingsPath(),
                        ReaderPrefs.class);
                if (prefs == null) {
                    prefs = new ReaderPrefs();
                }
                if (cachedPrefs == null) {
                    cachedPrefs = prefs;
                }
            }
        }
    }

    @Override
    protected void clearCache() {
        // Getters and setters use the static cachedPrefs, so it is reloaded from the settings file
        // at once; a null read falls back to defaults.
        synchronized (SharedReaderSettings.class) {
            ReaderPrefs prefs = JsonFileReader.read(PathManager.getInstance().getConfig().getReaderSettingsPath(),
                    ReaderPrefs.class);
            cachedPrefs = prefs != null ? prefs : new ReaderPrefs();
        }
    }

    @Override
    public BackgroundMode getBackground() {
        // Derived on each call from the stored style number, not stored itself.
        return BackgroundMode.getBGFromMode(getBackgroundStyle());
    }

    @Override
    public int getBackgroundStyle() {
        return cachedPrefs.getBackgroundStyle();
    }

    @Override
    public int getThemeRes() {
        return cachedPrefs.getThemeRes();
    }

    @Override
    public float getShapeScale() {
        return cachedPrefs.getShapeScale();
    }

    @Override
    public int getLayoutMode() {
        return cachedPrefs.getLayoutMode();
    }

    @Override
    public int getOutlineBorder() {
        return cachedPrefs.getOutlineBorder();
    }

    @Override
    public int getPreviewMode() {
        return cachedPrefs.getPreviewMode();
    }

    @Override
    public boolean isSlideLayout() {
        return cachedPrefs.isSlideLayout();
    }

    @Override
    public int getSelectionOutline() {
        return cachedPrefs.getSelectionOutline();
    }

    @Override
    protected boolean save() {
        // Serialises the shared prefs; the result decides whether commit reloads the cache.
        return FileStore.writeFile(PathManager.getInstance().getConfig().getReaderSettingsPath(),
                new Gson().toJson(cachedPrefs));
    }

    /**
     * Setters change only the shared in-memory object; the file changes only on commit with force
     * true.
     */
    @Override
    public void setShapeScale(float shapeScale) {
        cachedPrefs.setShapeScale(shapeScale);
    }

    @Override
    public void setOutlineBorder(int alpha) {
        cachedPrefs.setOutlineBorder(alpha);
    }

    @Override
    public void setPreviewMode(int mode) {
        cachedPrefs.setPreviewMode(mode);
    }

}

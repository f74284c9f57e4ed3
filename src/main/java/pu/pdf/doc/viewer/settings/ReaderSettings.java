package pu.pdf.doc.viewer.settings;

/**
 * Reader switches kept for the running session. syncEnabled: whether the page follows the
 * annotation shown in the annotation info dialog (on unless turned off).
 */
public class ReaderSettings {
    private static volatile ReaderSettings instance;
    private volatile boolean syncEnabled = true;

    public static ReaderSettings getInstance() {
        if (instance == null) {
            synchronized (ReaderSettings.class) {
                if (instance == null) {
                    instance = new ReaderSettings();
                }
            }
        }
        return instance;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }
}

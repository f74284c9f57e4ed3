/*
 * Holds the directory paths the app uses, as plain strings filled in by PathManager.initPaths and
 * read by the rest of the program. It does no file I/O and checks nothing. Getters return null
 * until the matching setter has run. The derived paths join a file name straight onto a stored
 * folder, so stored folders are expected to end with a separator. The static list of browsable
 * folders is shared by every instance.
 */
package pu.pdf.doc.share.storage;

import java.util.ArrayList;

public class PathConfig {
    /**
     * Static, so one list is shared by all instances; PathManager.scanStorages clears and refills
     * it, and each entry it adds ends with a separator.
     */
    public static final ArrayList<String> allPaths = new ArrayList();
    private String bookmarkDir;
    private String databasesDir;
    private String defaultDir;
    private String downloadDir;
    private String fontDir;
    private String rootDir;
    private String settingDir;
    private String tempDir;
    private String usbDir;
    private String userDir;
    private String userInfoDir;
    private String fontsDir;
    private String formTemplatesDir;

    private String scrollMemoryDir;
    private String printDir;
    private String safCacheDir;

    public String getDefaultDir() {
        return this.defaultDir;
    }

    public String getFontDir() {
        return this.fontDir;
    }

    public String getDownloadDir() {
        return this.downloadDir;
    }

    public String getPrintDir() {
        return this.printDir;
    }

    public String getSafCacheDir() {
        return this.safCacheDir;
    }

    public String getScrollMemoryDir() {
        return this.scrollMemoryDir;
    }

    public String getRootDir() {
        return this.rootDir;
    }


    public String getSettingDir() {
        return this.settingDir;
    }

    /** The reader's settings file, in the settings folder. */
    public String getReaderSettingsPath() {
        // Joined with no separator in between: with settingDir
        // "/data/user/0/<pkg>/files/.setting/" this gives
        // "/data/user/0/<pkg>/files/.setting/reader_settings.json". It is meaningful only after
        // setSettingDir has run.
        return this.settingDir + "reader_settings.json";
    }

    public String getTempDir() {
        return this.tempDir;
    }

    /** Temp folder of the files opened for conversion, kept apart from the reader's temp files. */
    public String getConvertTempDir() {
        // Uses the same plain joining as the settings path: a temp folder "<root>/.temp/" yields
        // "<root>/.temp/convert/".
        return this.tempDir + "convert/";
    }


    public String getUsbDir() {
        return this.usbDir;
    }

    public String getUserDir() {
        return this.userDir;
    }

    public void setBookmarkDir(String path) {
        this.bookmarkDir = path;
    }

    public void setDefaultDir(String path) {
        this.defaultDir = path;
    }

    public void setFontDir(String path) {
        this.fontDir = path;
    }

    public void setDownloadDir(String path) {
        this.downloadDir = path;
    }

    public void setPrintDir(String path) {
        this.printDir = path;
    }

    public void setFontsDir(String path) {
        this.fontsDir = path;
    }

    public void setSafCacheDir(String path) {
        this.safCacheDir = path;
    }

    public void setScrollMemoryDir(String path) {
        this.scrollMemoryDir = path;
    }

    public void setDatabasesDir(String path) {
        this.databasesDir = path;
    }

    public void setRootDir(String path) {
        this.rootDir = path;
    }

    public void setSettingDir(String path) {
        this.settingDir = path;
    }

    public void setTempDir(String path) {
        this.tempDir = path;
    }

    public void setFormTemplatesDir(String path) {
        this.formTemplatesDir = path;
    }

    public void setUsbDir(String path) {
        this.usbDir = path;
    }

    public void setUserDir(String path) {
        this.userDir = path;
    }

    public void setUserInfoDir(String path) {
        this.userInfoDir = path;
    }
}

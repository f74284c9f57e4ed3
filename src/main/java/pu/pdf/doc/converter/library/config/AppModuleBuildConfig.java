package pu.pdf.doc.converter.library.config;

/**
 * Build facts of the app module that uses the converter library. The conversion requests send the
 * package as the "apppackage" header and the version name as the "appversion" header.
 */
public class AppModuleBuildConfig {

    private final String appPackage;
    private final int versionCode;
    private final String appVersion;

    public AppModuleBuildConfig(String appPackage, int versionCode, String appVersion) {
        this.appPackage = appPackage;
        this.versionCode = versionCode;
        this.appVersion = appVersion;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAppVersion() {
        return appVersion;
    }
}

/*
 * Process-wide converter settings: a brand-dependent output folder and count limit, plus a build
 * config that must be set before it is read. The directory getters create their folders under the
 * public Downloads directory when missing and return paths ending in a separator. getInstance
 * returns one lazily created instance.
 */
package pu.pdf.doc.converter.library;

import android.os.Environment;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;

import pu.pdf.doc.converter.library.config.AppModuleBuildConfig;
import pu.pdf.doc.converter.library.document.DocumentManager;
import app.pdf.doc.share.util.AppBrandUtils;

import java.io.File;

public class ConverterConfig {

    private static final boolean debug = BuildFlags.ENABLE_LOG;

    private AppModuleBuildConfig buildConfig = null;

    /**
     * Returns Downloads/<brand folder>/picture/, and getDownloadDir creates the parent folder
     * first if it is missing.
     */
    public static String getPictureDir(){
        final File cacheDir = new File(getDownloadDir() , "picture");

        if (!FileStore.exists(cacheDir.getPath())) {
            cacheDir.mkdirs();
        }

        return cacheDir.getPath() + File.separator;

    }

    private static String getFolderName() {
        final AppBrandUtils.AppBrand brand = AppBrandUtils.getBrand(AppContext.getContext());
        switch (brand) {
            case EDITOR:
                return "pdf_editor";
            default:
                return "pdf_converter";
        }
    }

    /**
     * Returns 100 for the EDITOR brand and 10 for every other brand.
     */
    public static int getMaxCount() {
        final AppBrandUtils.AppBrand brand = AppBrandUtils.getBrand(AppContext.getContext());
        switch (brand) {
            case EDITOR:
                return 100;
            default:
                return 10;
        }
    }

    public static String getDownloadDir() {
        final File wpsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File cacheDir = new File(wpsDir, getFolderName());

        if (!FileStore.exists(cacheDir.getPath())) {
            cacheDir.mkdirs();
        }

        return cacheDir.getPath() + "/";
    }

    public static ConverterConfig getInstance() {
        return ConverterConfig.InstanceHolder.INSTANCE;
    }

    public AppModuleBuildConfig getBuildConfig(){
        // Besides the assertion, a null config throws IllegalStateException, so setBuildConfig
        // must have run first.
        Asserts.assertNotNullWithMessage("AppModuleBuildConfig is null",buildConfig);
        if (buildConfig == null){
            throw new IllegalStateException("please init AppModuleBuildConfig first");
        }
        return buildConfig;
    }

    public void setBuildConfig(AppModuleBuildConfig config){
        buildConfig = config;
        // The field is assigned before DocumentManager.getInstance runs, so anything reached from
        // that call can read the config without the null check throwing.
        DocumentManager.getInstance();
    }


    private ConverterConfig() {}

    /**
     * INSTANCE is created only when getInstance first loads this holder class.
     */
    private static class InstanceHolder {
        private static final ConverterConfig INSTANCE = new ConverterConfig();
    }
}

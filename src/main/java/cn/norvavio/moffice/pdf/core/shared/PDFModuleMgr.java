/*
 * Owns the native PDF module's lifecycle and font loading. Loading the class loads the kwopdf
 * native library. initialize enables font embedding and starts the native module, and dispose
 * finalizes it. Custom fonts come from the subdirectories of the app's config root and are passed
 * either to a document or to the native module.
 */
package cn.norvavio.moffice.pdf.core.shared;

import cn.norvavio.base.FileManager;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.io.File;
import java.io.FileFilter;

public class PDFModuleMgr
{

    // native
    private native int native_initialize();

    private native int native_finalize(long nativePdfModule);

    private native boolean native_loadFonts(String directory);

    private static native void native_setFontEmbeddable(boolean embeddable);

    // impl
    static
    {
        System.loadLibrary("kwopdf");
    }

    private long mNativePdfModule;

    /**
     * Returns only subdirectories of the config root. Returns null if no root path is set, the
     * root is not a directory, or the listing fails.
     */
    public static File[] customFontDirs()
    {
        String folder = FileManager.getConfigRootPath();
        if (null == folder) return null;
        File configDir = new File(folder);
        if (!configDir.isDirectory()) return null;
        return configDir.listFiles(new FileFilter() {
            
            @Override
            public boolean accept(File pathname)
            {
                return pathname.isDirectory();
            }
        });
    }
    
    /**
     * Returns false for a missing or invalid document or when there are no font directories. A
     * failure while loading is logged, and the method still returns true.
     */
    public static boolean loadFonts(final PDFDocument document)
    {
        if (null == document || !document.isNativeValid()) {
            return false;
        }
        try {
            File[] dirs = customFontDirs();
            if (null == dirs) return false;
            for (int i = 0; i < dirs.length; ++i) {
                document.loadPrivateFonts(dirs[i]);
            }
        } catch (Throwable t) {
            Logger2.exception("loadFonts", t);
        }
        return true;
    }
    
    public static void setFontEmbeddable(boolean embeddable)
    {
        native_setFontEmbeddable(embeddable);
    }

    /**
     * Returns -1 if the module was never started. Otherwise it returns the native result and
     * clears the pointer, so a second dispose also returns -1.
     */
    public int dispose()
    {
        Asserts.assertTrueWithMessage("PDFModuleMgr should has been initialized.", mNativePdfModule != 0);
        int err = -1;
        if (mNativePdfModule != 0)
        {
            err = native_finalize(mNativePdfModule);
            mNativePdfModule = 0;
        }

        return err;
    }

    /**
     * Returns -1 without touching native state if the module is already started; font embedding is
     * switched on before the native module starts.
     */
    public int initialize()
    {
        Asserts.assertTrueWithMessage("PDFModuleMgr should has NOT been initialized.", mNativePdfModule == 0);

        if (mNativePdfModule != 0)
            return -1;

        setFontEmbeddable(true);
        return native_initialize();
    }

    /**
     * Like the static overload, but hands each directory to the native module; a directory that
     * fails to load does not stop the loop.
     */
    public boolean loadFonts()
    {
        try {
            File[] dirs = customFontDirs();
            if (null == dirs) return false;
            for (int i = 0; i < dirs.length; ++i) {
                loadFonts(dirs[i]);
            }
        } catch (Throwable t) {
            Logger2.exception("loadFonts", t);
        }
        return true;
    }

    /**
     * Returns false for a path that is missing or not a directory; otherwise returns the native
     * loader's result.
     */
    public boolean loadFonts(File directory)
    {
        if (directory.exists() && directory.isDirectory()) {
            return native_loadFonts(directory.getAbsolutePath());
        }
        return false;        
    }
}

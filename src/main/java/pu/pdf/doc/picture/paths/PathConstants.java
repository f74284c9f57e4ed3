package pu.pdf.doc.picture.paths;

import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import cn.norvavio.base.AppContext;

/**
 * Folders of the picture screens, under the app's external files folder, each ending with a
 * separator: camera shots (dcimDir), edited pictures (editDir) and the PDF build's temporary
 * pictures (tempDir). Computed when the class loads, so AppContext must be set by then.
 */
public class PathConstants {
    private static final String baseDir = AppContext.getContext().getExternalFilesDir(null)
            + File.separator + "picture" + File.separator;

    public static final String dcimDir = baseDir + "dcim" + File.separator;
    public static final String editDir = baseDir + "edit" + File.separator;
    public static final String tempDir = baseDir + "temp" + File.separator;
    public static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
}

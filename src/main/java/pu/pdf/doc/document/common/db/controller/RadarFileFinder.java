package pu.pdf.doc.document.common.db.controller;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.entites.RadarDirectory;
import pu.pdf.doc.document.fileradar.RadarFileItems;
import pu.pdf.doc.document.fileradar.RadarFileTypes;
import pu.pdf.doc.document.fileradar.RadarTextUtil;
import pu.pdf.doc.document.search.cache.entry.LocalFileNode;

/**
 * Lists the documents found in the file radar's folders (paths relative to the storage root),
 * newest first.
 */
public final class RadarFileFinder {

    private RadarFileFinder() {
    }

    /**
     * The files of every folder, merged and sorted newest first. A null array gives an empty list.
     */
    public static List<FileEntry> findRadarFilesFromAll(RadarDirectory[] dirs, Context context) {
        List<FileEntry> result = new ArrayList<>();
        if (dirs == null) {
            return result;
        }
        for (RadarDirectory dir : dirs) {
            result.addAll(findRadarFile(false, dir, context));
        }
        RadarFileItems.sortFiles(result);
        return result;
    }

    /**
     * The files of one folder with a known document type, newest first; with recursive set, its
     * subfolders are searched too. A missing folder gives an empty list.
     */
    public static ArrayList<FileEntry> findRadarFile(boolean recursive, RadarDirectory dir, Context context) {
        ArrayList<FileEntry> result = new ArrayList<>();
        if (dir == null || dir.path == null) {
            return result;
        }
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dir.path);
        collect(root, recursive, new RadarFileTypes(), result);
        RadarFileItems.sortFiles(result);
        return result;
    }

    private static void collect(File folder, boolean recursive, RadarFileTypes types, List<FileEntry> out) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    collect(file, true, types, out);
                }
            } else if (!file.isHidden() && types.isKnownType(RadarTextUtil.getExtension(file.getName()))) {
                out.add(new LocalFileNode(RadarFileItems.fromFile(file)));
            }
        }
    }
}

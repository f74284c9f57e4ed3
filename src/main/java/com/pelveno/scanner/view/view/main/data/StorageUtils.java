package com.pelveno.scanner.view.view.main.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelveno.scanner.view.view.main.object.PdfDTOs;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The legacy shell's bookmarked PDFs, kept as a JSON list of paths in the app's preferences.
 */
public class StorageUtils {
    private static final String PREFS = "pdf_storage";
    private static final String KEY_BOOKMARKS = "bookmarks";
    private final SharedPreferences prefs;

    public StorageUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Adds the file's path to the bookmarks unless it is there already. */
    public void addBookmark(Context context, PdfDTOs pdf) {
        if (pdf == null || pdf.getPdfFile() == null) {
            return;
        }
        ArrayList<String> paths = getBookmarkPaths();
        String path = pdf.getPdfFile().getAbsolutePath();
        if (!paths.contains(path)) {
            paths.add(path);
            prefs.edit().putString(KEY_BOOKMARKS, new Gson().toJson(paths)).apply();
        }
    }

    private ArrayList<String> getBookmarkPaths() {
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        ArrayList<String> paths = new Gson().fromJson(prefs.getString(KEY_BOOKMARKS, "[]"), type);
        return paths == null ? new ArrayList<>() : paths;
    }
}

/*
 * Resolves the directory that holds a function's model files: the model run directory joined with
 * the function's name, then descended for as long as it contains exactly one entry and that entry
 * is a directory.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.util.TFUtil;

import java.io.File;

/**
 * Runner env.
 */
public class RunnerEnv {

    public static File getFuncPath(Context context, RunnerFactory.AiFunc func) {
        File dir = TFUtil.getModelRunDir(context);
        String path = func.toString();
        File f = new File(dir, path);
        return recursiveFolder(f);
    }

    private static File recursiveFolder(File folder) {
        if (folder == null || !folder.isDirectory() || (folder.listFiles().length != 1)
            || !folder.listFiles()[0].isDirectory()) {
            return folder;
        }
        // For example, rect_detection holding only folder a, which holds only folder b with files,
        // resolves to b.
        return recursiveFolder(folder.listFiles()[0]);
    }
}

/*
 * Resolves the app's external files directory path once, at class initialization, and keeps a
 * String-to-Long map of file times; recordAccess currently does nothing.
 */
package cn.norvavio.base.storage;

import cn.norvavio.base.AppContext;
import java.util.HashMap;
import java.util.Map;

public final class ExternalStorage {

    private static final String externalFilesPath = AppContext.getContext().getExternalFilesDir(null).getAbsolutePath();
    private static final Map<String, Long> fileTimes = new HashMap<>();

    /**
     * 当前不做任何处理
     *
     * @param path 外部存储下的有效路
     */
	public static void recordAccess(String path) {
	}
}

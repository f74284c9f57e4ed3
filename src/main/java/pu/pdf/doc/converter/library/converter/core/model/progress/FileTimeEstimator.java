/*
 * Maps a file's size in whole megabytes to a timeout and a progress tick length by finding one
 * bucket index and reading it from two parallel tables.
 */
package pu.pdf.doc.converter.library.converter.core.model.progress;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;

import java.io.File;

public class FileTimeEstimator {

    /**
     * These are inclusive upper bounds in MB. A size above the last bound falls into a sixth
     * bucket, so timeouts and intervals each hold one entry more than this array.
     */
    private static final long[] sizeLimits = {1, 3, 5, 10, 50};//MB
    private static final long[] timeouts = {1000 * 15, 1000 * 30, 1000 * 60, 1000 * 90, 1000 * 120, 1000 * 150};
    private static final long[] intervals = {100, 100, 200, 300, 400, 500};// tick 时长

    public static float damping = 0.99f;

    public static long estimateTimeout(File file) {
        Asserts.assertNotNull(file);
        Asserts.assertTrue(FileStore.exists(file.getPath()));
        // Integer division truncates, so a 1.9 MB file counts as 1 MB and gets index 0, which
        // means a 15 s timeout.
        long fileSize = file.length() / (1024 * 1024);
        int index = findSizeIndex(fileSize);
        return timeouts[index];
    }

    private static int findSizeIndex(long fileSize) {
        for (int i = 0; i < sizeLimits.length; i++) {
            if (fileSize <= sizeLimits[i])
                return i;
        }
        return sizeLimits.length;
    }

    /**
     * 估算Interval，根据文件大小，找到索引，再获取interval时长
     *
     * @param file 输入文件
     * @return 返回interval时长ms
     */
    public static long estimateInterval(File file) {
        long fileSize = file.length() / (1024 * 1024);
        int index = findSizeIndex(fileSize);
        return intervals[index];
    }
}

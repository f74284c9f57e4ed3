package cn.norvavio.base.color;

import java.io.Closeable;

/**
 * Closing of streams, ignoring nulls and IO errors.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        FileStore.closeQuietly(closeable);
    }

    public static void close(Closeable closeable) {
        FileStore.closeQuietly(closeable);
    }
}

/*
 * Reads whole files or streams into byte arrays and closes what it reads. readFile opens a
 * FileInputStream and hands it to readStream, which drains it in 4 KiB chunks. IOExceptions go
 * through sneakyThrow, so they propagate unchanged while the public methods declare no checked
 * exceptions.
 */
package app.pdf.doc.share.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流读取工具类
 */
public class IoUtil {
    /**
     * 关闭任何实现Closeable接口的类型, 忽略发生的任何异常
     *
     * @param obj 要关闭的类型, 可以为null
     */
    public static void closeQuietly(Closeable obj) {
        try {
            if (obj != null) {
                obj.close();
            }
        } catch (IOException ex) {
        }
    }

    /**
     * 将文件内容读始化为byte数组
     *
     * @param file 源文件
     * @return 文件内容, 文件为null或不存在时返回null; 读取异常时直接抛出
     */
    public static byte[] readFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        InputStream is = null;
        try {
            is = new FileInputStream(file);
            return readStream(is);
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        } finally {
            IoUtil.closeQuietly(is); // 为了保证文件关闭, 多关闭一次
        }
    }

    /**
     * 将流读取到byte数组中, 读取结束后关闭流; 读取异常时直接抛出
     *
     * @param isIn 源
     * @return 流内容
     */
    public static byte[] readStream(InputStream isIn) {
        ByteArrayOutputStream baosOut = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4 * 1024];
            int numberRead = 0;

            // read returns -1 only at end of stream; each chunk writes just numberRead bytes, so a
            // short final read such as 1000 of 4096 adds no stale bytes.
            while ((numberRead = isIn.read(buffer)) != -1) {
                baosOut.write(buffer, 0, numberRead);
            }
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        } finally {
            IoUtil.closeQuietly(isIn); // 关闭流
        }

        return baosOut.toByteArray();
    }

    /**
     * 不声明受检异常, 直接将其原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged.
        // Callers infer T as RuntimeException and write throw sneakyThrow(ex), so the compiler
        // sees that branch end.
        throw (T) thrown;
    }
}

/*
 * Wraps an InputStream and reports how many bytes have passed through it to a ProgressListener.
 * Each read posts the notification through MainThreadHandler rather than calling the listener
 * inline, so onProgress runs after the read has returned. The overrides declare no throws clause,
 * so IOExceptions from the wrapped stream are rethrown unchanged through sneakyThrow.
 */
package app.pdf.doc.share.util;

import java.io.InputStream;

public class ProgressInputStream extends InputStream {

    private InputStream inputStream;
    private long bytesRead = 0;
    private ProgressListener listener;

    public ProgressInputStream(InputStream inputStream, ProgressListener listener) {
        this.inputStream = inputStream;
        this.listener = listener;
    }

    @Override
    public int read() {
        try {
            int ret = inputStream.read();
            if (listener != null) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(++bytesRead);
                    }
                });
            }
            return ret;
        } catch (Throwable e) {
            // if there is no exception, return. or throw exception.
            throw sneakyThrow(e);
        }
    }

    @Override
    public int read(byte[] b, int off, int len) {
        try {
            int ret = inputStream.read(b, off, len);
            // The end of the stream returns -1 and a zero-length read returns 0, so only positive
            // counts are added to the total.
            if (ret > 0) {
                bytesRead += ret;
            }
            if (listener != null) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(bytesRead);
                    }
                });
            }
            return ret;
        } catch (Throwable e) {
            // if there is no exception, return. or throw exception.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close() {
        try {
            inputStream.close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original throwable passes through unchanged. The return type only lets callers write
        // throw.
        throw (T) thrown;
    }

    public interface ProgressListener {
        void onProgress(long bytesRead);
    }
}

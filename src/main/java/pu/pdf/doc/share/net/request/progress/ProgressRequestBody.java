/*
 * Wraps a RequestBody so that the bytes it writes are counted and reported to a ProgressListener.
 * writeTo sends the delegate's output through a fresh CountingSink inside a buffer. Each write
 * through that sink adds to the count and may trigger a report, while length and type come from
 * the delegate.
 */
package pu.pdf.doc.share.net.request.progress;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

/**
 * 进度请求body
 */
public class ProgressRequestBody extends RequestBody {

    protected ProgressListener listener;
    protected CountingSink countingSink;
    protected RequestBody delegate;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // An IOException while reading the delegate's length is printed and reported as -1, which
        // OkHttp treats as an unknown length.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1L;
        }
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes the buffered tail into CountingSink, so the last bytes are counted and
        // the final report fires.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        private float progress = 0;
        private float lastReportedProgress = 0; //最后一次通知进度

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            //真实已上传的字节数
            bytesWritten += byteCount;
            progress = bytesWritten * 1.0f / contentLength();

            //仅当进度变化大于5%或全部写完时才通知调用者
            if (progress - lastReportedProgress > 0.05f || bytesWritten == contentLength()) {
                lastReportedProgress = progress;
                listener.onProgress(bytesWritten, contentLength());
            }
        }
    }

    public interface ProgressListener {
        void onProgress(long written, long total);
    }

}

package app.net;

import i.a0;
import i.u;

import j.l;

import java.io.IOException;
import java.io.InputStream;

class InputStreamRequestBody extends a0 {
    private final long length;
    private final InputStream stream;
    private final u mediaType;

    /**
     * @param length <0表示未知
     */
    InputStreamRequestBody(u mediaType, long length, InputStream stream) {
        this.length = length;
        this.stream = stream;
        this.mediaType = mediaType;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public u contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(j.d_2 bufferedSink) throws IOException {

        j.u source = null;
        try {
            source = l.g(stream);
            bufferedSink.F0(source);
        } finally {
            i.h0.c_2.g(source);
        }
    }
}

/*
 * read hands out bytes from the current encoded chunk; when that chunk is used up, nextChunk reads
 * up to 64 KiB from the file, signs it and encodes it. previousSignature carries each signature
 * into the next chunk, so bytes must be consumed strictly in order. chunkSize gives the exact
 * encoded length in advance, for use as the request's content length.
 */
package pu.pdf.doc.share.s3;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Streams a file as the signed chunks of an S3 "STREAMING-AWS4-HMAC-SHA256-PAYLOAD" upload: each
 * chunk is "hex(size);chunk-signature=SIG\r\n" + data + "\r\n", and a zero-size chunk ends the
 * body. Each chunk's signature chains on the previous one, starting with the request's seed
 * signature.
 */
public class SignedChunkStream extends InputStream {
    /** Data bytes per chunk (64 KiB). */
    static final int CHUNK_DATA_SIZE = 64 * 1024;
    /**
     * A hex-encoded HMAC-SHA256 is 64 characters.
     */
    private static final int SIGNATURE_LENGTH = 64;
    /**
     * Hash of the empty string, a fixed line in every chunk's string to sign.
     */
    private static final String EMPTY_SHA256 = CryptoUtils.toHex(CryptoUtils.sha256(""));

    private final FileInputStream in;
    private final byte[] signKey;
    private final String dateTime;
    private final String scope;
    private String previousSignature;
    /**
     * Starts empty so the first read triggers nextChunk.
     */
    private byte[] current = new byte[0];
    private int position;
    private boolean finished;

    public SignedChunkStream(FileInputStream in, byte[] signKey, String dateTime, String scope, String seedSignature) {
        this.in = in;
        this.signKey = signKey;
        this.dateTime = dateTime;
        this.scope = scope;
        this.previousSignature = seedSignature;
    }

    /** Length of the whole encoded body for a file of contentLength bytes. */
    public static long chunkSize(long contentLength) {
        // Example: 150000 bytes is two full chunks of 65626 encoded bytes each, plus a remainder
        // of 18928 (hex 49f0) encoding to 19017, plus the 86-byte final chunk, for 150355 in
        // total; an empty file gives just 86.
        long fullChunks = contentLength / CHUNK_DATA_SIZE;
        long remainder = contentLength % CHUNK_DATA_SIZE;
        long length = fullChunks * encodedLength(CHUNK_DATA_SIZE);
        if (remainder > 0) {
            length += encodedLength(remainder);
        }
        return length + encodedLength(0);
    }

    /**
     * Must equal what nextChunk writes: hex size, ";chunk-signature=", signature, CRLF, data,
     * CRLF; 65536 gives 5+17+64+2+65536+2 = 65626.
     */
    private static long encodedLength(long dataSize) {
        return Long.toHexString(dataSize).length() + ";chunk-signature=".length() + SIGNATURE_LENGTH
                + 2 + dataSize + 2;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        // Masks to 0 to 255 so a byte value is never confused with the -1 end marker.
        return n <= 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        // Refills only after the current chunk is fully consumed; nextChunk returns false once the
        // final chunk has been given out.
        if (position >= current.length && !nextChunk()) {
            return -1;
        }
        // A read never crosses a chunk boundary, so it may return fewer bytes than requested.
        int n = Math.min(length, current.length - position);
        System.arraycopy(current, position, buffer, offset, n);
        position += n;
        return n;
    }

    /** Reads and signs the next chunk; false once the final chunk was given out. */
    private boolean nextChunk() throws IOException {
        if (finished) {
            return false;
        }
        byte[] data = new byte[CHUNK_DATA_SIZE];
        int size = 0;
        int n;
        // Loops because a single read can return fewer bytes; every chunk is full except the last
        // data chunk, as chunkSize assumes.
        while (size < data.length && (n = in.read(data, size, data.length - size)) != -1) {
            size += n;
        }
        byte[] chunkData = new byte[size];
        System.arraycopy(data, 0, chunkData, 0, size);
        String stringToSign = "AWS4-HMAC-SHA256-PAYLOAD\n" + dateTime + "\n" + scope + "\n" + previousSignature
                + "\n" + EMPTY_SHA256 + "\n" + CryptoUtils.toHex(CryptoUtils.sha256Bytes(chunkData));
        String signature = CryptoUtils.toHex(CryptoUtils.hmacSha256(stringToSign, signKey));
        previousSignature = signature;
        byte[] header = (Integer.toHexString(size) + ";chunk-signature=" + signature + "\r\n").getBytes(StandardCharsets.US_ASCII);
        current = new byte[header.length + size + 2];
        System.arraycopy(header, 0, current, 0, header.length);
        System.arraycopy(chunkData, 0, current, header.length, size);
        current[current.length - 2] = '\r';
        current[current.length - 1] = '\n';
        position = 0;
        // A read of zero bytes at end of file yields the empty closing chunk, sent exactly once; a
        // file ending on a chunk boundary then produces just that chunk.
        if (size == 0) {
            finished = true;
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        // Closing this stream closes the underlying file stream.
        in.close();
    }
}

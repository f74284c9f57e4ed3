/*
 * Reads a byte array sequentially into caller buffers. read copies at most len bytes from the
 * current position, returns 0 for a zero len, and returns -1 once every byte is consumed.
 */
package pu.pdf.doc.share.s3;

class ByteArrayInput {
    private final byte[] data;
    private int position;

    public ByteArrayInput(byte[] data) {
        this.data = data;
    }

    public boolean hasRemaining() {
        return position < data.length;
    }

    public int read(byte[] buffer, int offset, int len) {
        if (len == 0) {
            return 0;
        }

        if (!hasRemaining()) {
            return -1;
        }

        int length = Math.min(data.length - position, len);
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
        return length;
    }
}

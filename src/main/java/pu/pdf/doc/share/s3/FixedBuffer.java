/*
 * Collects written bytes in a fixed-capacity array and then replays them byte by byte. rewind must
 * follow the last write, because every write resets readPos to -1. A write that would exceed
 * capacity is dropped whole and sets overflow, so rewind never enables reading.
 */
package pu.pdf.doc.share.s3;

class FixedBuffer {
    private byte[] buffer;
    private int count;
    private int readPos = -1;
    private int capacity;
    private boolean overflow;

    public FixedBuffer(int cap) {
        buffer = new byte[cap];
        capacity = cap;
    }

    public void write(byte[] b, int off, int len) {
        readPos = -1;
        if ((count + len) > capacity) {
            overflow = true;
        } else {
            System.arraycopy(b, off, buffer, count, len);
            count += len;
        }
    }

    public boolean hasRemaining() {
        return readPos != -1 && readPos < count;
    }

    public byte read() {
        return buffer[readPos++];
    }

    public void rewind() {
        if (!overflow) {
            readPos = 0;
        }
    }
}

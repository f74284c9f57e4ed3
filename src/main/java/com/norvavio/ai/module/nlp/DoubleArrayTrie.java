/*
 * Double-array trie whose parallel base and check arrays are loaded from, or saved to, a binary
 * file of big-endian ints. A transition from state b on character c goes to slot b + c + 1 and is
 * valid only if check at that slot equals b. A word ends at b when check[b] == b and base[b] is
 * negative, and that entry also encodes the word's index. Exact lookup and the scanning
 * LongestSearcher both walk these arrays, so load must run before either is used.
 */
package com.norvavio.ai.module.nlp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DoubleArrayTrie {

    private static final int BUF_SIZE = 16384;
    /**
     * One record on disk is a base int followed by a check int, 4 bytes each.
     */
    private static final int UNIT_SIZE = 8; // byte size of integer + integer;
    private LongestSearcher mLongestSearcher;

    /**
     * Indexed by state slot; both arrays always have the same length, the count read from the file
     * header.
     */
    private int check[] = null;
    private int base[] = null;

    private int size = 0;
    int error_ = 0;

    /**
     * Decodes 4 bytes big-endian, the order DataOutputStream.writeInt uses in save; e.g. 00 00 01
     * 02 gives 258.
     */
    private static int byteTo1Integer(byte[] b) {
        int r0 = (b[3]) & 0xff;
        int r1 = (b[2]) & 0xff;
        int r2 = (b[1]) & 0xff;
        int r3 = ((b[0]) & 0xff);
        return r0 | (r1 << 8) | (r2 << 16) | (r3 << 24);
    }

    /**
     * Same big-endian decoding twice: bytes 0–3 become base and bytes 4–7 become check.
     */
    private static int[] byteTo2Integer(byte[] b) {
        int[] result = new int[2];
        int r0 = (b[3]) & 0xff;
        int r1 = (b[2]) & 0xff;
        int r2 = (b[1]) & 0xff;
        int r3 = ((b[0]) & 0xff);
        result[0] = r0 | (r1 << 8) | (r2 << 16) | (r3 << 24);
        int r4 = (b[7]) & 0xff;
        int r5 = (b[6]) & 0xff;
        int r6 = (b[5]) & 0xff;
        int r7 = ((b[4]) & 0xff);
        result[1] = r4 | (r5 << 8) | (r6 << 16) | (r7 << 24);
        return result;
    }

    /**
     * Matches the whole key from the root, since len 0 is widened to key.length().
     */
    public int exactMatchSearch(String key) {
        return exactMatchSearch(key, 0, 0, 0);
    }

    public LongestSearcher getLongestSearcher(int firstIndex, char[] charArray) {

        return new LongestSearcher(firstIndex, charArray);
    }

    /**
     * Scans a char array for successive matches: begin marks the start of the current attempt,
     * lastIndex is the scan cursor, and index and matchedLength hold the last word found.
     */
    public class LongestSearcher {
        int index;
        int matchedLength;
        char[] charArray;
        int arrayLength;
        int lastIndex;
        int begin;

        public LongestSearcher(int firstIndex, char[] charArray) {
            lastIndex = firstIndex;
            this.charArray = charArray;
            arrayLength = charArray.length;
            begin = lastIndex;
        }

        public int getMatchedEnd() {
            return begin + matchedLength;
        }

        public int getMatchedStart() {
            return begin;
        }

        /**
         * Tries each start position in turn. It keeps extending while transitions succeed and
         * records the longest word seen. On the first failed transition after a match, the cursor
         * moves to the match end and it returns true. Without a match, the start moves forward by
         * one.
         */
        public boolean hasNext() {
            begin = lastIndex;
            int b = base[0];
            int p;
            boolean result = false;
            while (lastIndex < arrayLength) {
                // The +1 keeps slot b itself free for the end-of-word marker, which acts as a
                // transition on code -1.
                p = b + ((int) charArray[lastIndex]) + 1;
                if (b == check[p]) {
                    b = base[p];
                } else {
                    if (begin == arrayLength) {
                        return false;
                    }
                    if (result) {
                        lastIndex = begin + matchedLength;
                        return true;
                    }
                    // Nothing matched from this start, so the next attempt restarts from the root
                    // one character later.
                    ++begin;
                    lastIndex = begin;
                    b = base[0];
                    continue;
                }

                // End-of-word test on the state just reached, the same rule exactMatchSearch
                // applies after its loop.
                int n = base[b];
                if (b == check[b] && n < 0) {
                    result = true;
                    matchedLength = lastIndex - begin + 1;
                    // Stored values are negative and offset by one; base -1 gives index 0 and base
                    // -5 gives index 4.
                    index = -n - 1;
                }
                ++lastIndex;
            }
            return result;
        }
    }

    /**
     * Reads a 4-byte slot count, allocates both arrays to that size, then fills them record by
     * record until the stream ends. An empty file leaves both arrays with length zero.
     */
    public void load(String filePath) {
        File file = new File(filePath);
        try {
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis, BUF_SIZE);
            byte[] b1 = new byte[4];
            int maxLength = 0;
            if (bis.read(b1) > 0) {
                maxLength = byteTo1Integer(b1);
            }
            base = new int[maxLength];
            check = new int[maxLength];
            byte[] b2 = new byte[UNIT_SIZE];
            int index = 0;
            while (bis.read(b2) > 0) {
                int[] re = byteTo2Integer(b2);
                base[index] = re[0];
                check[index] = re[1];
                index++;
            }
            bis.close();
            fis.close();
        } catch (Throwable ex) {
            // Rethrows checked I/O errors unchanged, even though the method declares no
            // exceptions.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Writes the slot count followed by the base and check pairs, the layout load expects.
     */
    public void save(String filePath) {
        DataOutputStream dos = null;
        try {
            try {
                dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(filePath)));
                dos.writeInt(base.length);

                for (int i = 0; i < base.length; ++i) {
                    dos.writeInt(base[i]);
                    dos.writeInt(check[i]);
                }

            } finally {
                if (dos != null) {
                    dos.close();
                }
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * 精确匹配查询
     *
     * @param key         查询串
     * @param pos         开始位置
     * @param len         结束位置 <= 0 则查询到字符串末尾
     * @param nodePos     开始的结点 <= 0 则从根结点开始
     * @return 查到则返回查询的下标（含begin），否则返回-1
     */
    public int exactMatchSearch(String key, int pos, int len, int nodePos)
    {
        // len is an exclusive end index: characters pos through len-1 are matched.
        if (len <= 0)
            len = key.length();
        if (nodePos <= 0)
            nodePos = 0;

        int result = -1;

        char[] keyChars = key.toCharArray();

        int b = base[nodePos];
        int p;

        for (int i = pos; i < len; i++) {
            p = b + (int) (keyChars[i]) + 1;
            if (b == check[p])
                b = base[p];
            else
                return result;
        }

        // After consuming the key, the current state must carry the end-of-word marker; otherwise
        // -1 is returned even if the path exists as a prefix.
        p = b;
        int n = base[p];
        if (b == check[p] && n < 0) {
            result = -n - 1;
        }
        return result;
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable propagates as is; the return
     * type only lets callers write "throw sneakyThrow(ex)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

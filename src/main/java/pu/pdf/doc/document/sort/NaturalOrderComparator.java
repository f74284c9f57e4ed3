package pu.pdf.doc.document.sort;

import java.nio.Buffer;
import java.nio.CharBuffer;
import java.text.Collator;
import java.util.Comparator;

/**
 * Compares two String keys in a way that sorts by numeric value where applicable.
 */
public class NaturalOrderComparator implements Comparator<CharSequence> {
    /**
     * Null means only ASCII digits count as digits and text compares with String.compareTo.
     */
    private Collator collator;

    public NaturalOrderComparator(Collator collator) {
        this.collator = collator;
    }

    /**
     * Returns true if the current chunk starts with a digit.
     */
    private boolean startsWithDigit(CharBuffer cb) {
        // charAt(0) is relative to the buffer position, so this reads the first char of the
        // current chunk.
        return isDigitChar(cb.charAt(0));
    }

    private boolean isDigitChar(char c) {
        // 没有 collator 时只认 ASCII 数字
        if (collator == null) {
            return ('0' <= c && c <= '9');
        }

        return Character.isDigit(c);
    }

    private boolean isZeroChar(char c) {
        return '0' == c;
    }

    /**
     * Narrows the buffer to the next run of digits or of non-digits.
     */
    private void takeChunk(CharBuffer cb) {
        int start = cb.position();
        int end = cb.position();
        boolean digitWalk = isDigitChar(cb.get(start));
        // skip leading zeros of a digit run, keeping its last digit
        boolean leadingDigitCheck;
        while (end < cb.limit() &&
                digitWalk == isDigitChar(cb.get(end))) {
            leadingDigitCheck = digitWalk;
            end++;
            // Leading zeros are dropped while the next char is still a digit, so "007" narrows to
            // "7" and a lone "0" stays "0".
            if (leadingDigitCheck && start + 1 < cb.limit() && isZeroChar(cb.get(start)) && isDigitChar(cb.get(end))) start++;
        }
        ((Buffer) cb).position(start).limit(end);
    }

    /**
     * Move the cursor beyond the boundary of own current chunk.
     */
    private void skipChunk(CharBuffer cb) {
        ((Buffer) cb).position(cb.limit()).limit(cb.capacity());
    }

    /**
     * Compares two digit chunks: the shorter one is smaller, otherwise the first differing digit decides.
     */
    private int compareNumericChunks(CharBuffer cb1, CharBuffer cb2) {
        int result = 0;
        // With leading zeros gone, more digits means a larger number: "12" (length 2) is above "9"
        // (length 1). Equal lengths compare digit by digit.
        if ((result = cb1.length() - cb2.length()) != 0) return result;
        for (int i = 0; i < cb1.remaining() && i < cb2.remaining(); i++) {
            if ((result = cb1.charAt(i) - cb2.charAt(i)) != 0) return result;
        }
        return 0;

    }

    /**
     * Compares the chunks as text, using the collator when there is one.
     */
    private int compareAsStrings(CharBuffer cb1, CharBuffer cb2) {
        if (collator != null) {
            return collator.compare(cb1.toString(), cb2.toString());
        }

        return cb1.toString().compareTo(cb2.toString());
    }

    /**
     * Compares the current chunks numerically when both start with a digit, otherwise as text.
     */
    private int compareChunks(CharBuffer cb1, CharBuffer cb2) {
        int result = 0;
        if (startsWithDigit(cb1) && startsWithDigit(cb2)) {
            result = compareNumericChunks(cb1, cb2);
        } else {
            // A mixed pair, one digit chunk and one text chunk, compares as text.
            result = compareAsStrings(cb1, cb2);
        }
        return result;
    }

    @Override
    public int compare(CharSequence s, CharSequence t) {
        int result = 0;
        CharBuffer cb1 = CharBuffer.wrap(s);
        CharBuffer cb2 = CharBuffer.wrap(t);
        while (cb1.hasRemaining() && cb2.hasRemaining()) {
            takeChunk(cb1);
            takeChunk(cb2);
            if ((result = compareChunks(cb1, cb2)) != 0) return result;
            // Moves past the chunk and restores the limit to capacity so takeChunk can read the
            // rest.
            skipChunk(cb1);
            skipChunk(cb2);
        }
        // When every chunk ties, the shorter input sorts first, e.g. "a7" before "a007".
        return s.length() - t.length();
    }
}

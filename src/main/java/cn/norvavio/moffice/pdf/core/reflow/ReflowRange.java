/*
 * Describes a span of reflowed text by a start position and an end position, each an index plus an
 * offset. It also keeps an ordered list of segments, each carrying an index, an indent and a
 * start–end pair. Ranges sort by start position only, and the isSame methods compare the start,
 * the end or both. A segment start of -1 matches any requested start for that index in
 * containsSegment and updateSegment. The keep methods cut the list to one segment and mark the
 * dropped side of the range with -1.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import cn.norvavio.base.color.Logger2;

import java.util.ArrayList;

public class ReflowRange implements Comparable<ReflowRange> {
    private static final String TAG = null;
    private int startIndex = 1;
    private int startOffset;
    private int endIndex = 1;
    private int endOffset;
    /**
     * The list is public and mutable, and copyFrom adds the same segment objects to it, so editing
     * a segment through one range changes it in the other.
     */
    public ArrayList<ReflowSegment> segments = new ArrayList<>();

    public static final class ReflowSegment implements Cloneable {
        public int index;
        public float indent;
        public int start;
        public int end;

        @Override
        public ReflowSegment clone() {
            try {
                // All fields are primitives, so the shallow copy from Object.clone is a fully
                // independent segment.
                return (ReflowSegment) super.clone();
            } catch (CloneNotSupportedException e) {
                Logger2.e(ReflowRange.TAG, "CloneNotSupportedException", e);
                return null;
            }
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof ReflowSegment)) {
                return false;
            }
            ReflowSegment obj = (ReflowSegment) object;
            // Indent is compared exactly with ==, so two segments whose indents differ by any
            // rounding are not equal.
            if (this.indent == obj.indent && this.index == obj.index && this.start == obj.start && this.end == obj.end) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return "indent: " + this.indent + ", [ " + this.index + " - " + this.start + ":" + this.end + " ]";
        }
    }

    public ReflowRange() {
    }

    public ReflowRange(int index, int offset) {
        setStart(index, offset);
    }

    public ReflowRange(int index, int offset, int index2, int offset2) {
        this.startIndex = index;
        this.startOffset = offset;
        this.endIndex = index2;
        this.endOffset = offset2;
    }

    public ReflowRange(ReflowRange r) {
        copyFrom(r);
    }

    /**
     * With needFirstSegment the copy keeps the start, clones only the first segment and sets the
     * end to -1, -1. If the source has no segments, none is added.
     */
    public ReflowRange(ReflowRange r, boolean needFirstSegment) {
        if (!needFirstSegment) {
            copyFrom(r);
            return;
        }
        this.startIndex = r.startIndex;
        this.startOffset = r.startOffset;
        this.endIndex = -1;
        this.endOffset = -1;
        if (r.segments.size() > 0) {
            this.segments.add(r.segments.get(0).clone());
        }
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getStartOffset() {
        return this.startOffset;
    }

    public ReflowSegment getFirstSegment() {
        // Throws IndexOutOfBoundsException on an empty list, as getLastSegment does.
        return this.segments.get(0);
    }

    public ReflowSegment getLastSegment() {
        return this.segments.get(this.segments.size() - 1);
    }

    public int getSegmentCount() {
        return this.segments.size();
    }

    public boolean containsSegment(int index, int start) {
        int count = this.segments.size();
        for (int i = 0; i < count; i++) {
            ReflowSegment segment = this.segments.get(i);
            if (segment.index == index) {
                int s = segment.start;
                if (s == start || s == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    public ReflowSegment getSegment(int segIndex) {
        return this.segments.get(segIndex);
    }

    /**
     * Position of the first segment on page index, or -1 when the range has none.
     */
    public int indexOfPage(int index) {
        for (int i = 0; i < this.segments.size(); i++) {
            if (this.segments.get(i).index == index) {
                return i;
            }
        }
        return -1;
    }

    public void reset() {
        // Collapses the range to index 1, offset 0 for both start and end, the same values the
        // no-argument constructor has, and drops every segment.
        setStart(1, 0);
        this.segments.clear();
    }

    /**
     * Needs at least one segment, otherwise the get throws; the last segment is read before the
     * clear so that it survives.
     */
    public void keepLastSegment() {
        this.startIndex = -1;
        this.startOffset = -1;
        ReflowSegment last = this.segments.get(this.segments.size() - 1);
        this.segments.clear();
        this.segments.add(last);
    }

    public void keepFirstSegment() {
        this.endIndex = -1;
        this.endOffset = -1;
        ReflowSegment first = this.segments.get(0);
        this.segments.clear();
        this.segments.add(first);
    }

    /**
     * Sets the end equal to the start, leaving an empty range at that position; segments are not
     * touched.
     */
    public void setStart(int index, int offset) {
        this.startIndex = index;
        this.startOffset = offset;
        this.endIndex = index;
        this.endOffset = offset;
    }

    public void copyFrom(ReflowRange r) {
        this.startIndex = r.startIndex;
        this.startOffset = r.startOffset;
        this.endIndex = r.endIndex;
        this.endOffset = r.endOffset;
        this.segments.clear();
        this.segments.addAll(r.segments);
    }

    /**
     * Returns the position of the first segment on the given index and drops trailing segments so
     * that at most one segment follows it. For example, with five segments on indexes 1..5 and
     * index 2, the match is at position 1. The loop then removes from the end until size - 1 <= 2,
     * which leaves three segments, and 1 is returned. A match on the last segment returns its
     * position without removing anything. No match returns -1 and cuts the list to its first
     * segment. An empty list throws.
     */
    public int trimToSegment(int index) {
        ArrayList<ReflowSegment> list = this.segments;
        if (index == list.get(list.size() - 1).index) {
            return this.segments.size() - 1;
        }
        int segIndex = -1;
        int segCount = this.segments.size();
        for (int i = 0; i < segCount; i++) {
            if (this.segments.get(i).index == index) {
                segIndex = i;
                break;
            }
        }
        while (this.segments.size() - 1 > segIndex + 1) {
            ArrayList<ReflowSegment> remaining = this.segments;
            remaining.remove(remaining.size() - 1);
        }
        return segIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    /**
     * Overwrites start and end of the first segment on segIndex whose start equals segStart or is
     * -1, so such a segment receives a concrete start. Returns false when no segment matches.
     */
    public boolean updateSegment(int segIndex, int segStart, int segEnd) {
        int count = this.segments.size();
        for (int i = 0; i < count; i++) {
            ReflowSegment segment = this.segments.get(i);
            if (segment.index == segIndex) {
                int s = segment.start;
                if (s == segStart || s == -1) {
                    segment.start = segStart;
                    segment.end = segEnd;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSameStart(ReflowRange r) {
        if (this.startIndex == r.startIndex && this.startOffset == r.startOffset) {
            return true;
        }
        return false;
    }

    public void addSegment(float indent, int index, int start, int end) {
        addSegmentAt(indent, index, start, end, false);
    }

    /**
     * With atFront the new segment becomes position 0 and every existing position shifts up by
     * one.
     */
    public void addSegmentAt(float indent, int index, int start, int end, boolean atFront) {
        ReflowSegment segment = new ReflowSegment();
        segment.indent = indent;
        segment.index = index;
        segment.start = start;
        segment.end = end;
        if (atFront) {
            this.segments.add(0, segment);
        } else {
            this.segments.add(segment);
        }
    }

    /**
     * The fields are copied into a new segment, so later changes to the argument do not affect
     * this range.
     */
    public void addSegment(ReflowSegment segment) {
        addSegmentAt(segment.indent, segment.index, segment.start, segment.end, false);
    }

    public void clearSegments() {
        this.segments.clear();
    }

    @Override
    public int compareTo(ReflowRange rhs) {
        // Ordering is by subtraction, and end positions and segments are ignored. Ranges with the
        // same start therefore compare as 0 even when isSameRange is false.
        int result = this.startIndex - rhs.startIndex;
        if (result != 0) {
            return result;
        }
        return this.startOffset - rhs.startOffset;
    }

    public boolean isSameEnd(ReflowRange r) {
        if (this.endIndex == r.endIndex && this.endOffset == r.endOffset) {
            return true;
        }
        return false;
    }

    public boolean isSameRange(ReflowRange r) {
        if (this.startIndex == r.startIndex && this.startOffset == r.startOffset && this.endIndex == r.endIndex && this.endOffset == r.endOffset) {
            return true;
        }
        return false;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public int getEndOffset() {
        return this.endOffset;
    }

    @Override
    public String toString() {
        return String.format("[%d-%d, %d-%d]", new Object[]{Integer.valueOf(this.startIndex), Integer.valueOf(this.startOffset), Integer.valueOf(this.endIndex), Integer.valueOf(this.endOffset)});
    }
}

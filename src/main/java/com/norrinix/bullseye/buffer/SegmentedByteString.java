/*
 * Presents the first byteCount bytes of a Buffer's segment chain as an immutable ByteString
 * without copying them. The constructor stores each segment's backing array and builds a directory
 * of logical end offsets and array start positions, then flags those segments shared. getByte and
 * both rangeEquals methods use segmentIndex to binary-search the end offsets, then map a logical
 * position to an index in that segment's array. Text, digest, substring and toString first flatten
 * everything into a plain ByteString, while write hands new Segment views over the same arrays to
 * another buffer.
 */
package com.norrinix.bullseye.buffer;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    /** The segmented byte string's segments. */
    public final transient byte[][] segments;
    /**
     * A map of the segments in {@link #segments}. The first half holds, for each segment, the
     * offset just past its last byte; the second half holds each segment's start position in its
     * data.
     */
    public final transient int[] directory;

    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null); // Pass null as data so this one can be assigned.
        // Throws if byteCount is negative or exceeds the buffer's size, so both loops below stop
        // before running off the chain.
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        // Walk through the buffer to count how many segments we'll need.
        int offset = 0;
        int segmentCount = 0;
        // Counts the segments needed to reach byteCount; the last one may hold more bytes than
        // needed, e.g. segments of 5 and 8 bytes with byteCount 7 give segmentCount 2.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment.
            }
            offset += s.limit - s.pos;
            segmentCount++;
        }

        // Walk through the buffer again to assign segments and build the directory.
        segments = new byte[segmentCount][];
        // The first half holds logical end offsets, the second half holds start positions; for the
        // example above it becomes {5, 7, pos0, pos1}.
        directory = new int[segmentCount * 2];
        int pos = 0;
        int segmentIndex = 0;
        for (Segment s = buffer.head; pos < byteCount; s = s.next) {
            segments[segmentIndex] = s.data;
            pos += s.limit - s.pos;
            // Despite sharing more bytes, only report having up to byteCount.
            directory[segmentIndex] = Math.min(pos, byteCount);
            directory[segmentIndex + segments.length] = s.pos;
            // The arrays are now referenced from this string as well as the buffer, and the flag
            // records that sharing on the segment.
            s.shared = true;
            segmentIndex++;
        }
    }

    @Override public String utf8() {
        return toByteString().utf8();
    }

    @Override public String base64() {
        return toByteString().base64();
    }

    @Override public String hex() {
        return toByteString().hex();
    }

    @Override public ByteString md5() {
        return toByteString().md5();
    }

    @Override public ByteString sha1() {
        return toByteString().sha1();
    }

    @Override public ByteString sha256() {
        return toByteString().sha256();
    }

    @Override public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

    @Override public byte getByte(int pos) {
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int segment = segmentIndex(pos);
        // Logical offset where this segment begins, which is the previous segment's end.
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int[] directory = this.directory;
        byte[][] segments = this.segments;
        // Example with ends {5, 7}: pos 6 falls in segment 1, segmentOffset 5, so the array index
        // is 1 plus that segment's start position.
        return segments[segment][pos - segmentOffset + directory[segments.length + segment]];
    }

    @Override public int size() {
        return directory[segments.length - 1];
    }

    @Override public byte[] toByteArray() {
        byte[] result = new byte[directory[segments.length - 1]];
        int segmentOffset = 0;
        for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
            int segmentPos = directory[segmentsLength + s];
            int nextSegmentOffset = directory[s];
            System.arraycopy(segments[s], segmentPos,
                    result, segmentOffset, nextSegmentOffset - segmentOffset);
            segmentOffset = nextSegmentOffset;
        }
        return result;
    }

    @Override public void write(Buffer buffer) {
        int segmentOffset = 0;
        for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
            int segmentPos = directory[segmentsLength + s];
            int nextSegmentOffset = directory[s];
            Segment segment = new Segment(
                    segments[s], segmentPos, segmentPos + nextSegmentOffset - segmentOffset);
            if (buffer.head == null) {
                // An empty buffer gets a single-element circular list; otherwise the segment is
                // pushed after the tail, head.prev.
                buffer.head = segment.prev = segment.next = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            segmentOffset = nextSegmentOffset;
        }
        buffer.size += segmentOffset;
    }

    @Override public boolean rangeEquals(
            int offset, ByteString other, int otherOffset, int byteCount) {
        // Out-of-range requests return false instead of throwing.
        if (offset < 0 || offset > size() - byteCount) return false;

        int segment = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
            // The sum reduces to directory[segment] - offset, the bytes left in this segment;
            // after the first step, offset is always at a segment start.
            int stepSize = Math.min(byteCount, segmentOffset + (directory[segment] - segmentOffset) - offset);
            int[] directory = this.directory;
            byte[][] segments = this.segments;
            int segmentPos = offset - segmentOffset + directory[segments.length + segment];
            if (!other.rangeEquals(otherOffset, segments[segment], segmentPos, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            segment++;
        }

        return true;
    }

    @Override public boolean rangeEquals(
            int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        int segment = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
            int stepSize = Math.min(byteCount, segmentOffset + (directory[segment] - segmentOffset) - offset);
            int[] directory = this.directory;
            byte[][] segments = this.segments;
            int segmentPos = offset - segmentOffset + directory[segments.length + segment];
            if (!Util.arrayRangeEquals(segments[segment], segmentPos, other, otherOffset, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            segment++;
        }

        return true;
    }

    @Override public boolean equals(Object o) {
        // Accepts any ByteString of equal size, so a segmented and a flat string with the same
        // bytes compare equal.
        return o == this || o instanceof ByteString
                && ((ByteString) o).size() == size()
                && rangeEquals(0, (ByteString) o, 0, size());
    }

    @Override public int hashCode() {
        int result = hashCode;
        // Zero means not yet computed, so a string whose hash really is 0 recomputes it on every
        // call.
        if (result != 0) return result;

        result = 1;
        for (int s = 0, p = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
            byte[] segment = segments[s];
            int segmentPos = directory[segmentsLength + s];
            int nextSegmentPos = directory[s];
            // Despite its name, nextSegmentPos is a logical end offset; subtracting p gives this
            // segment's byte count.
            for (int i = segmentPos, limit = nextSegmentPos - p + segmentPos; i < limit; i++) {
                result = 31 * result + segment[i];
            }
            p = nextSegmentPos;
        }
        hashCode = result;
        return result;
    }

    @Override public String toString() {
        return toByteString().toString();
    }

    public final int segmentIndex(int pos) {
        // Searching for pos + 1 finds the first segment whose end exceeds pos: with ends {5, 7},
        // pos 4 finds 5 at index 0, while pos 5 misses and its insertion point gives 1.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    public final ByteString toByteString() {
        return new ByteString(toByteArray());
    }
}

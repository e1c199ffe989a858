/*
 * Presents the first byteCount bytes of a Buffer as one ByteString without copying them. It keeps
 * the buffer's own segment arrays plus a directory that maps logical offsets into them. Reads,
 * range comparisons, hashing and write walk the segments through that directory. Text, digest,
 * case and substring work first flattens everything through toByteString into a fresh array.
 */
package com.norrinix.bullseye.buffer;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
	public final transient byte[][] segments;
	/**
	 * The first segments.length entries hold each segment's cumulative end offset in this string,
	 * and the next segments.length hold where that segment's bytes start in its array; segments of
	 * 3 and 5 bytes starting at array indexes 10 and 0 give {3, 8, 10, 0}.
	 */
	public final transient int[] directory;

	public SegmentedByteString(Buffer buffer, int byteCount) {
		// The base byte array is left null, so the data lives only in segments.
		super((byte[]) null);
		Util.checkOffsetAndCount(buffer.size, 0, (long) byteCount);
		int offset = 0;
		int segmentCount = 0;
		int segmentOffset;
	
		Segment s;
		
		int s1;
		// Counts how many segments are needed to reach byteCount; an empty segment in that span
		// raises AssertionError.
		for (s = buffer.head; offset < byteCount; s = s.next) {
			if (s.limit == s.pos) {
				throw new AssertionError("s.limit == s.pos");
			}

			offset += s.limit - s.pos;
			++segmentCount;
		}

		this.segments = new byte[segmentCount][];
		this.directory = new int[segmentCount * 2];
		segmentOffset = 0;
		s1 = 0;

		Segment s2;
		for (s2 = buffer.head; segmentOffset < byteCount; s2 = s2.next) {
			this.segments[s1] = s2.data;
			segmentOffset += s2.limit - s2.pos;
			// The last segment may hold more bytes than needed, so its end is clamped to
			// byteCount.
			if (segmentOffset > byteCount) {
				segmentOffset = byteCount;
			}

			this.directory[s1] = segmentOffset;
			this.directory[s1 + this.segments.length] = s2.pos;
			// Marked shared because its array is now also referenced by this string.
			s2.shared = true;
			++s1;
		}

	}

	// 将二进制数据转换为Base64编码字符串
	@Override
	public String base64() {
		// Each delegating method like this one builds a full flat copy through toByteString on
		// every call.
		return toByteString().base64();
	}

	// 将二进制数据转换为16进制字符串
	@Override
	public String hex() {
		return toByteString().hex();
	}

	// 编码为utf-8字符串
	@Override
	public String utf8() {
		return toByteString().utf8();
	}

	// 转换为小写字符串
	@Override
	public ByteString toAsciiLowercase() {
		return this.toByteString().toAsciiLowercase();
	}

	// 转换为大写字符串
	@Override
	public ByteString toAsciiUppercase() {
		return this.toByteString().toAsciiUppercase();
	}

	// 返回md5 hash
	@Override
	public ByteString md5() {
		return this.toByteString().md5();
	}

	// 截取部分字符
	@Override
	public ByteString substring(int beginIndex, int endIndex) {
		return this.toByteString().substring(beginIndex, endIndex);
	}

	// 返回指定index 字节
	@Override
	public byte getByte(int pos) {
		Util.checkOffsetAndCount(this.directory[this.segments.length - 1],
				(long) pos, 1L);
		// With the directory {3, 8, 10, 0}, pos 1 falls in segment 0, which starts at logical
		// offset 0 and array index 10, so segments[0][11] is read.
		int segment = this.segmentIndex(pos);
		int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
		int[] directory = this.directory;
		byte[][] segments = this.segments;
		int segmentPos = directory[this.segments.length + segment];
		return segments[segment][pos - segmentOffset + segmentPos];
	}

	// 返回字节长度
	@Override
	public int size() {
		// The last cumulative end is the total length.
		return this.directory[this.segments.length - 1];
	}

	// 将string转换为字节数组
	@Override
	public byte[] toByteArray() {
		byte[] result = new byte[this.directory[this.segments.length - 1]];
		int segmentOffset = 0;
		
		int s = 0;

		for (int segmentCount = this.segments.length; s < segmentCount; ++s) {
			int[] directory = this.directory;
			int segmentPos = directory[segmentCount + s];
			int nextSegmentOffset = directory[s];
			// Each segment contributes nextSegmentOffset - segmentOffset bytes, taken from its
			// start position.
			System.arraycopy(this.segments[s], segmentPos, result,
					segmentOffset, nextSegmentOffset - segmentOffset);
			segmentOffset = nextSegmentOffset;
		}

		return result;
	}

	@Override
	public void write(Buffer buffer) {
		int segmentOffset = 0;
		
		int s = 0;

		for (int segmentCount = this.segments.length; s < segmentCount; ++s) {
			int[] directory = this.directory;
			int segmentPos = directory[segmentCount + s];
			int nextSegmentOffset = directory[s];
			// Wraps the same array instead of copying it, with limit set to the start plus this
			// segment's length.
			Segment segment = new Segment(this.segments[s], segmentPos,
					segmentPos + nextSegmentOffset - segmentOffset);
			if (buffer.head == null) {
				// An empty buffer gets a one-element circular list; otherwise the segment is
				// pushed after the current tail, head.prev.
				buffer.head = segment.prev = segment.next = segment;
			} else {
				buffer.head.prev.push(segment);
			}

			segmentOffset = nextSegmentOffset;
		}

		// After the loop segmentOffset equals this string's full size.
		buffer.size += (long) segmentOffset;
	}

	@Override
	public boolean rangeEquals(int offset, ByteString other, int otherOffset,
			int byteCount) {
		// Rejects ranges outside this string; bounds on the other side are left to
		// other.rangeEquals.
		if (offset >= 0 && offset <= this.size() - byteCount) {
			int segmentIndex = this.segmentIndex(offset);

			while (byteCount > 0) {
				int previousPos = segmentIndex == 0 ? 0
						: this.directory[segmentIndex - 1];
				// Bytes left in the current segment from offset: its cumulative end minus offset,
				// since previousPos cancels out, then capped at byteCount.
				int variableJ = previousPos + this.directory[segmentIndex]
						- previousPos - offset;
				variableJ = Math.min(byteCount, variableJ);
				int[] directory = this.directory;
				byte[][] segments = this.segments;
				int segmentIdx = directory[this.segments.length + segmentIndex];
				if (!other.rangeEquals(otherOffset, segments[segmentIndex],
						offset - previousPos + segmentIdx, variableJ)) {
					return false;
				}

				offset += variableJ;
				otherOffset += variableJ;
				byteCount -= variableJ;
				++segmentIndex;
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean rangeEquals(int offset, byte[] other, int otherOffset,
			int byteCount) {
		// This variant also checks that the range fits inside the other array.
		if (offset >= 0 && offset <= this.size() - byteCount
				&& otherOffset >= 0
				&& otherOffset <= other.length - byteCount) {
			int segmentIndex = this.segmentIndex(offset);

			while (byteCount > 0) {
				int previousPos = segmentIndex == 0 ? 0
						: this.directory[segmentIndex - 1];
				int variableJ = previousPos + this.directory[segmentIndex]
						- previousPos - offset;
				variableJ = Math.min(byteCount, variableJ);
				int[] directory = this.directory;
				byte[][] segments = this.segments;
				int segmentIdx = directory[this.segments.length + segmentIndex];
				if (!Util.arraysEquals(segments[segmentIndex], offset
						- previousPos + segmentIdx, other, otherOffset,
						variableJ)) {
					return false;
				}

				offset += variableJ;
				otherOffset += variableJ;
				byteCount -= variableJ;
				++segmentIndex;
			}

			return true;
		} else {
			return false;
		}
	}

	// 两个比较
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (o instanceof ByteString) {
			ByteString that = (ByteString) o;
			// Sizes are compared first, so a single rangeEquals over the whole length settles
			// equality.
			return that.size() == this.size()
					&& this.rangeEquals(0, that, 0, this.size());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int resultHashCode = this.hash;
		// A stored value of 0 means not yet computed, so a hash that is itself 0 is recomputed on
		// each call.
		if (resultHashCode != 0) {
			return resultHashCode;
		} else {
			resultHashCode = 1;
			int segmentOffset = 0;
			
			int s = 0;

			for (int segmentCount = this.segments.length; s < segmentCount; ++s) {
				byte[] segment = this.segments[s];
				int[] directory = this.directory;
				int segmentPos = directory[segmentCount + s];
				int nextSegmentOffset = directory[s];
				int i = segmentPos;

				for (int limit = segmentPos + nextSegmentOffset - segmentOffset; i < limit; ++i) {
					// The same fold as Arrays.hashCode on the flat bytes, starting at 1, so equal
					// contents give equal hashes however they are segmented.
					resultHashCode = 31 * resultHashCode + segment[i];
				}

				segmentOffset = nextSegmentOffset;
			}

			this.hash = resultHashCode;
			return resultHashCode;
		}
	}

	@Override
	public String toString() {
		return this.toByteString().toString();
	}

	public final int segmentIndex(int pos) {
		// Searches the cumulative ends for pos + 1 to find the first segment ending after pos;
		// with ends {3, 8}, pos 2 finds index 0, and pos 3 misses with insertion point 1.
		int i = Arrays.binarySearch(this.directory, 0, this.segments.length,
				pos + 1);
		return i >= 0 ? i : ~i;
	}

	public final ByteString toByteString() {
		// Copies all bytes into a new flat ByteString.
		return new ByteString(this.toByteArray());
	}
}

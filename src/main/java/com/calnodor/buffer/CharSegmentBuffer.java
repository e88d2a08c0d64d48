/*
 * Holds text in one of three forms and converts it on demand to a String, a char[] or a parsed
 * number. The forms are a borrowed slice of a caller's array (setSource), a String (setString), or
 * owned storage made of a current buffer plus a list of full earlier segments. A sourceStart of 0
 * or more marks the borrowed-slice form, and prepareBuffer copies that slice into owned storage
 * through growFor before handing out a buffer. getString and getChars cache their results in
 * stringValue and charsValue, so setSource, setString, append and clearBuffer clear both caches.
 */
package com.calnodor.buffer;

import com.fasterxml.jackson.core.io.NumberInput;
import com.fasterxml.jackson.core.util.BufferRecycler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Replacement for {@link StringBuilder} that has support for
 * constructing base textual values, with minimal overhead and
 * ability to reuse underlying buffers via a shared buffer pool.
 * Main differences from {@link StringBuilder} are:
 * <ul>
 * <li>Usage of segments allows basic implementation to require no resizing
 *  </li>
 * <li>Ability to directly append {@link String}
 *  </li>
 * </ul>
 */
public final class CharSegmentBuffer {
	/**
	 * Shared zero-length array returned for empty content, so no allocation is made.
	 */
	static final char[] EMPTY_CHARS = new char[0];
	/**
	 * Cached String result, also used as the content itself after setString.
	 */
	private String stringValue;
	private char[] charsValue;
	/**
	 * Borrowed array; it is not copied, so the caller must leave it unchanged while this object
	 * reads it.
	 */
	private char[] sourceChars;
	/**
	 * -1 means no borrowed slice is active, and length, getChars and the parsers test this first.
	 */
	private int sourceStart;
	private int sourceLength;
	/**
	 * Set once a segment has been archived into chunks; reset and setSource use it to decide
	 * whether to clear segments.
	 */
	private boolean chunked;
	/**
	 * Full earlier segments in order; each one counts with its whole array length.
	 */
	private ArrayList<char[]> chunks;
	/**
	 * Sum of the lengths of all archived segments, so length() is chunkedLength + bufferCount.
	 */
	private int chunkedLength;
	private char[] buffer;
	private int bufferCount;
	/**
	 * May be null; without a pool, buffers are plain arrays of at least 1000 chars.
	 */
	private final BufferRecycler pool;

	public CharSegmentBuffer(BufferRecycler pool) {
		this.pool = pool;
	}

	/**
	 * With a pool, the buffer is released under the same slot index that newBuffer allocates from,
	 * and the field is nulled so this object no longer writes into a buffer the pool may hand out
	 * again; if the buffer is already null, nothing is reset.
	 */
	public final void recycle() {
		if (pool == null) {
			this.reset();
		} else if (this.buffer != null) {
			this.reset();
			char[] tmp = this.buffer;
			this.buffer = null;
			this.pool.releaseCharBuffer(2, tmp);
		}
	}

	/**
	 * Clears every content form but keeps the current buffer for reuse.
	 */
	private void reset() {
		this.sourceStart = -1;
		this.bufferCount = 0;
		this.sourceLength = 0;
		this.sourceChars = null;
		this.stringValue = null;
		this.charsValue = null;
		if (this.chunked) {
			this.clearChunks();
		}
	}

	public final void setSource(char[] chars, int start, int len) {
		this.stringValue = null;
		this.charsValue = null;
		this.sourceChars = chars;
		this.sourceStart = start;
		this.sourceLength = len;
		if (this.chunked) {
			this.clearChunks();
		}
	}

	/**
	 * Replaces the content: the counters are zeroed first. When len exceeds the free space, the
	 * current buffer is filled, then archived segments are filled in turn. Example: buffer of 1000
	 * and len 2500 copies 1000, archives, gets a 1500 buffer and copies the remaining 1500,
	 * leaving chunkedLength 1000 and bufferCount 1500.
	 */
	public final void append(char[] src, int start, int len) {
		this.sourceChars = null;
		this.sourceStart = -1;
		this.sourceLength = 0;
		this.stringValue = null;
		this.charsValue = null;
		if (this.chunked) {
			this.clearChunks();
		} else if (this.buffer == null) {
			this.buffer = this.newBuffer(len);
		}

		this.chunkedLength = 0;
		this.bufferCount = 0;
		if (this.sourceStart >= 0) {
			this.growFor(len);
		}

		this.stringValue = null;
		this.charsValue = null;
		char[] buffer = this.buffer;
		int curr = buffer.length - this.bufferCount;
		if (curr >= len) {
			System.arraycopy(src, start, buffer, this.bufferCount, len);
			this.bufferCount += len;
		} else {
			if (curr > 0) {
				System.arraycopy(src, start, buffer, this.bufferCount, curr);
				start += curr;
				len -= curr;
			}

			do {
				this.archiveBuffer();
				// Each new segment is at least 1000 chars, so every pass copies something and the
				// loop ends.
				curr = Math.min(this.buffer.length, len);
				System.arraycopy(src, start, this.buffer, 0, curr);
				this.bufferCount += curr;
				start += curr;
				len -= curr;
			} while (len > 0);
		}
	}

	public final void setString(String str) {
		this.sourceChars = null;
		this.sourceStart = -1;
		this.sourceLength = 0;
		this.stringValue = str;
		this.charsValue = null;
		if (this.chunked) {
			this.clearChunks();
		}

		this.bufferCount = 0;
	}

	/**
	 * Without a pool the size is raised to at least 1000 chars.
	 */
	private char[] newBuffer(int minSize) {
		return this.pool != null ? this.pool.allocCharBuffer(2, minSize) : new char[Math.max(minSize, 1000)];
	}

	/**
	 * Empties the list rather than dropping it, so later archives reuse it.
	 */
	private void clearChunks() {
		this.chunked = false;
		this.chunks.clear();
		this.bufferCount = this.chunkedLength = 0;
	}

	/**
	 * The checks follow the same priority as getChars: borrowed slice, cached chars, String, then
	 * segments.
	 */
	public final int length() {
		if (this.sourceStart >= 0) {
			return this.sourceLength;
		} else if (this.charsValue != null) {
			return this.charsValue.length;
		} else if (this.stringValue != null) {
			return this.stringValue.length();
		} else {
			return this.chunkedLength + this.bufferCount;
		}
	}

	/**
	 * Offset into the array from getChars; only a borrowed slice starts anywhere other than 0.
	 */
	public final int getStart() {
		return this.sourceStart >= 0 ? this.sourceStart : 0;
	}

	/**
	 * In the unsegmented case the live buffer itself is returned, which is usually longer than the
	 * content, so callers must pair it with getStart and length(). Segmented content is merged
	 * once and cached.
	 */
	public final char[] getChars() {
		if (this.sourceStart >= 0) {
			return this.sourceChars;
		} else if (this.charsValue != null) {
			return this.charsValue;
		} else {
			if (this.stringValue != null) {
				this.charsValue = this.stringValue.toCharArray();
				return this.charsValue;
			} else {
				return !this.chunked ? (this.buffer == null ? EMPTY_CHARS : this.buffer)
						: this.ensureChars();
			}
		}
	}

	/**
	 * Built once and cached until a mutator clears stringValue. Example: one archived segment of
	 * 1000 plus bufferCount 200 gives a StringBuilder sized 1200, with the whole segment followed
	 * by the used part of the buffer.
	 */
	public final String getString() {
		if (this.stringValue == null) {
			if (this.charsValue != null) {
				this.stringValue = new String(this.charsValue);
			} else if (this.sourceStart >= 0) {
				if (this.sourceLength <= 0) {
					this.stringValue = "";
					return "";
				}

				this.stringValue = new String(this.sourceChars, this.sourceStart, this.sourceLength);
			} else {
				int len = this.chunkedLength;
				int bf = this.bufferCount;
				if (len == 0) {
					this.stringValue = bf == 0 ? "" : new String(this.buffer, 0, bf);
				} else {
					StringBuilder sb = new StringBuilder(len + bf);
					if (this.chunks != null) {
						int i = 0;

						for (int size = this.chunks.size(); i < size; ++i) {
							char[] curr = this.chunks.get(i);
							sb.append(curr, 0, curr.length);
						}
					}

					sb.append(this.buffer, 0, this.bufferCount);
					this.stringValue = sb.toString();
				}
			}
		}

		return this.stringValue;
	}

	private char[] ensureChars() {
		char[] buf = this.charsValue;
		if (buf == null) {
			buf = this.buildChars();
			this.charsValue = buf;
		}

		return buf;
	}

	/**
	 * Parses straight from whichever storage holds the text without copying; only segmented
	 * content is merged into one array first.
	 */
	public final BigDecimal toBigDecimal() {
		if (this.charsValue != null) {
			return NumberInput.parseBigDecimal(this.charsValue);
		} else if (this.sourceStart >= 0 && this.sourceChars != null) {
			return NumberInput.parseBigDecimal(this.sourceChars, this.sourceStart, this.sourceLength);
		} else {
			return this.chunkedLength == 0 && this.buffer != null ? NumberInput.parseBigDecimal(this.buffer, 0, this.bufferCount)
							: NumberInput.parseBigDecimal(this.ensureChars());
		}
	}

	public final double toDouble() {
		return NumberInput.parseDouble(this.getString());
	}

	/**
	 * minus means the first char is the sign: it is skipped and the result negated, so "-42"
	 * parses "42" from offset 1 with length 2 and returns -42. Outside the borrowed form, only the
	 * current buffer is read, so the digits must sit in one segment.
	 */
	public final int toInt(boolean minus) {
		if (this.sourceStart < 0 || this.sourceChars == null) {
			return minus ? -NumberInput.parseInt(this.buffer, 1, this.bufferCount - 1)
					: NumberInput.parseInt(this.buffer, 0, this.bufferCount);
		}

		if (minus) {
			return -NumberInput.parseInt(this.sourceChars, this.sourceStart + 1, this.sourceLength - 1);
		} else {
			return NumberInput.parseInt(this.sourceChars, this.sourceStart, this.sourceLength);
		}

	}

	public final long toLong(boolean minus) {
		if (this.sourceStart < 0 || this.sourceChars == null) {
			return minus ? -NumberInput.parseLong(this.buffer, 1, this.bufferCount - 1)
					: NumberInput.parseLong(this.buffer, 0, this.bufferCount);
		}

		if (minus) {
			return -NumberInput.parseLong(this.sourceChars, this.sourceStart + 1, this.sourceLength - 1);
		} else {
			return NumberInput.parseLong(this.sourceChars, this.sourceStart, this.sourceLength);
		}
	}

	/**
	 * Returns the buffer the caller writes into at getBufferLength. A borrowed slice is first
	 * copied in with room for one more char, and a full buffer is archived so the returned one has
	 * space.
	 */
	public final char[] prepareBuffer() {
		if (this.sourceStart >= 0) {
			this.growFor(1);
		} else {
			char[] buf = this.buffer;
			if (buf == null) {
				this.buffer = this.newBuffer(0);
			} else {
				if (this.bufferCount >= buf.length) {
					this.archiveBuffer();
				}

			}
		}

		return this.buffer;
	}

	/**
	 * Empties all content and returns a buffer to be filled from index 0, allocating one if none
	 * is held yet.
	 */
	public final char[] clearBuffer() {
		this.sourceStart = -1;
		this.bufferCount = 0;
		this.sourceLength = 0;
		this.sourceChars = null;
		this.stringValue = null;
		this.charsValue = null;
		if (this.chunked) {
			this.clearChunks();
		}

		char[] buf = this.buffer;
		if (buf == null) {
			buf = this.newBuffer(0);
			this.buffer = buf;
		}

		return buf;
	}

	public final int getBufferLength() {
		return this.bufferCount;
	}

	/**
	 * Used after the caller writes directly into the array from prepareBuffer or clearBuffer.
	 */
	public final void setBufferLength(int len) {
		this.bufferCount = len;
	}

	/**
	 * Records len as the used count of the current buffer; with archived segments, getString joins
	 * them, otherwise the buffer is copied directly and cached.
	 */
	public final String finishString(int len) {
		this.bufferCount = len;
		if (this.chunkedLength > 0) {
			return this.getString();
		} else {
			String bf;
			if (this.bufferCount == 0) {
				bf = "";
			} else {
				bf = new String(this.buffer, 0, this.bufferCount);
			}

			this.stringValue = bf;
			return bf;
		}
	}

	/**
	 * Archives the current buffer with its whole length counted, so callers roll only a full
	 * buffer. The next segment is 1.5 times the old one, clamped to 1000..262144: 1000 gives 1500,
	 * and 200000 gives 262144.
	 */
	public final char[] rollChunk() {
		if (this.chunks == null) {
			this.chunks = new ArrayList<char[]>();
		}

		this.chunked = true;
		this.chunks.add(this.buffer);
		int sz = this.buffer.length;
		this.chunkedLength += sz;
		this.bufferCount = 0;
		int chunkSize = sz + (sz >> 1);
		if (chunkSize < 1000) {
			chunkSize = 1000;
		} else if (chunkSize > 262144) {
			chunkSize = 262144;
		}

		this.buffer = new char[chunkSize];
		return this.buffer;
	}

	/**
	 * Grows the current buffer in place, keeping its content: by half, or by a quarter once half
	 * would pass 262144. Example: 200000 would become 300000, so it becomes 250000.
	 */
	public final char[] growBuffer() {
		char[] buffer = this.buffer;
		int oldSz = buffer.length;
		int newSz = oldSz + (oldSz >> 1);
		if (newSz > 262144) {
			newSz = oldSz + (oldSz >> 2);
		}

		this.buffer = Arrays.copyOf(buffer, newSz);
		return this.buffer;
	}

	@Override
	public final String toString() {
		return this.getString();
	}

	/**
	 * Copies a borrowed slice into owned storage with minSize chars of extra room and leaves the
	 * borrowed form. Example: a slice of 10 with minSize 1 needs a buffer of at least 11 and
	 * leaves bufferCount at 10.
	 */
	private void growFor(int minSize) {
		int len = this.sourceLength;
		this.sourceLength = 0;
		char[] src = this.sourceChars;
		this.sourceChars = null;
		int start = this.sourceStart;
		this.sourceStart = -1;
		int size = minSize + len;
		if (this.buffer == null || size > this.buffer.length) {
			this.buffer = this.newBuffer(size);
		}

		if (len > 0) {
			System.arraycopy(src, start, this.buffer, 0, len);
		}

		this.chunkedLength = 0;
		this.bufferCount = len;
	}

	/**
	 * Same archiving and growth rule as rollChunk, for internal callers that then use this.buffer
	 * directly.
	 */
	private void archiveBuffer() {
		if (this.chunks == null) {
			this.chunks = new ArrayList<char[]>();
		}

		char[] buf = this.buffer;
		this.chunked = true;
		this.chunks.add(buf);
		this.chunkedLength += buf.length;
		this.bufferCount = 0;
		int size = buf.length;
		int newSize = size + (size >> 1);
		if (newSize < 1000) {
			newSize = 1000;
		} else if (newSize > 262144) {
			newSize = 262144;
		}

		this.buffer = new char[newSize];
	}

	private char[] buildChars() {
		if (this.stringValue != null) {
			return this.stringValue.toCharArray();
		} else if (this.sourceStart >= 0) {
			int len = this.sourceLength;
			if (len <= 0) {
				return EMPTY_CHARS;
			} else {
				return this.sourceStart == 0 ? Arrays.copyOf(this.sourceChars, len)
						: Arrays.copyOfRange(this.sourceChars, this.sourceStart,
								len + this.sourceStart);
			}
		} else {
			// length() is safe here because stringValue and the borrowed slice were ruled out
			// above, so it returns chunkedLength + bufferCount.
			int total = this.length();
			if (total <= 0) {
				return EMPTY_CHARS;
			}
			char[] result = new char[total];
			int offset = 0;
			if (this.chunks != null) {
				int i = 0;

				for (int len = this.chunks.size(); i < len; ++i) {
					char[] curr = this.chunks.get(i);
					int currLen = curr.length;
					System.arraycopy(curr, 0, result, offset, currLen);
					offset += currLen;
				}
			}

			System.arraycopy(this.buffer, 0, result, offset, this.bufferCount);
			return result;
		}
	}
}

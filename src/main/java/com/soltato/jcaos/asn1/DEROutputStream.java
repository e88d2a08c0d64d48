/*
 * Writes DER elements to a wrapped stream. Each DER object's encode method calls writeEncoded, or
 * writeTag and writeLength, on this stream. writeObject turns null, a DER object or any encodable
 * into its DER form and writes it.
 */
package com.soltato.jcaos.asn1;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes objects in DER: identifier octet, definite length, contents.
 */
public class DEROutputStream extends FilterOutputStream {
	public DEROutputStream(OutputStream os) {
		super(os);
	}

	void writeLength(int length) throws IOException {
		if (length > 127) {
			// Long form is used only above 127: count the bytes length needs, then write 0x80 plus
			// that count and the bytes high first. For example, 300 (0x012C) needs 2 bytes, so the
			// output is 0x82 0x01 0x2C.
			int size = 1;
			for (int val = length; (val >>>= 8) != 0;)
				size++;
			write(0x80 | size);
			for (int i = (size - 1) * 8; i >= 0; i -= 8)
				write(length >> i);
		} else {
			write(length);
		}
	}

	void writeTag(int flags, int tagNo) throws IOException {
		if (tagNo < 31) {
			write(flags | tagNo);
			return;
		}
		write(flags | 0x1f);
		byte[] stack = new byte[5];
		int pos = stack.length;
		// The tag number is stored as base-128 digits from the end, and only the earlier digits
		// get the 0x80 bit. For example, tag 200 is written as 0x1f, 0x81, 0x48.
		stack[--pos] = (byte) (tagNo & 0x7f);
		while ((tagNo >>>= 7) != 0)
			stack[--pos] = (byte) ((tagNo & 0x7f) | 0x80);
		write(stack, pos, stack.length - pos);
	}

	void writeEncoded(int tag, byte[] bytes) throws IOException {
		write(tag);
		writeLength(bytes.length);
		write(bytes);
	}

	public void writeObject(Object obj) throws IOException {
		// A null object is written as a DER NULL rather than rejected.
		if (obj == null)
			DERNull.INSTANCE.encode(this);
		else if (obj instanceof DERObject)
			((DERObject) obj).encode(this);
		else if (obj instanceof DEREncodable)
			((DEREncodable) obj).getDERObject().encode(this);
		else
			throw new IOException("object not DEREncodable");
	}
}

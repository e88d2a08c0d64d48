/*
 * Holds SET elements and turns plain or tagged objects into a set, rebuilding implicit content
 * that ASN1InputStream read as a SEQUENCE. Elements keep insertion order until sort reorders them
 * by unsigned comparison of their DER encodings. contents then writes them in the current order,
 * so a subclass must sort before encoding to get DER order.
 */
package com.soltato.jcaos.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * SET (OF): elements whose order does not count; DER sorts their encodings.
 */
public abstract class ASN1Set extends DERObject {
	private final Vector<DEREncodable> set = new Vector<DEREncodable>();

	/**
	 * Unlike the sequence version, wrappers that are not sets are not unwrapped here.
	 */
	public static ASN1Set getInstance(Object obj) {
		if (obj == null || obj instanceof ASN1Set)
			return (ASN1Set) obj;
		throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
	}

	/**
	 * The set inside a tagged object; implicit content that was read as a SEQUENCE is taken as
	 * the set's elements.
	 */
	public static ASN1Set getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit) {
			if (!obj.isExplicit())
				throw new IllegalArgumentException("object implicit - explicit expected.");
			return getInstance(o);
		}
		// The tag is stored explicit but implicit was asked, so the single content object is
		// passed to a new DERSet.
		if (obj.isExplicit())
			return new DERSet(o);
		if (o instanceof ASN1Set)
			return (ASN1Set) o;
		// Elements are copied across in the order they were read, with false passed to DERSet.
		ASN1EncodableVector v = new ASN1EncodableVector();
		if (o instanceof ASN1Sequence) {
			ASN1Sequence s = (ASN1Sequence) o;
			for (int i = 0; i < s.size(); i++)
				v.add(s.getObjectAt(i));
			return new DERSet(v, false);
		}
		throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
	}

	public Enumeration getObjects() {
		return set.elements();
	}

	public DEREncodable getObjectAt(int index) {
		return set.elementAt(index);
	}

	public int size() {
		return set.size();
	}

	protected void addObject(DEREncodable obj) {
		set.addElement(obj);
	}

	/**
	 * Orders the elements by their encodings, compared as unsigned bytes.
	 */
	protected void sort() {
		// An insertion sort over the encodings that swaps the elements in step, so enc[i] always
		// belongs to element i; equal encodings keep their relative order.
		byte[][] enc = new byte[set.size()][];
		for (int i = 0; i < enc.length; i++)
			enc[i] = set.elementAt(i).getDERObject().getDEREncoded();
		for (int i = 1; i < enc.length; i++) {
			for (int j = i; j > 0 && lessThan(enc[j], enc[j - 1]); j--) {
				byte[] t = enc[j];
				enc[j] = enc[j - 1];
				enc[j - 1] = t;
				DEREncodable o = set.elementAt(j);
				set.setElementAt(set.elementAt(j - 1), j);
				set.setElementAt(o, j - 1);
			}
		}
	}

	/**
	 * Bytes compare unsigned, so 0x80 sorts after 0x7f although it is negative as a Java byte.
	 * When one array is a prefix of the other, the shorter comes first, e.g. {0x30} before {0x30,
	 * 0x00}.
	 */
	private static boolean lessThan(byte[] a, byte[] b) {
		int len = Math.min(a.length, b.length);
		for (int i = 0; i < len; i++) {
			if (a[i] != b[i])
				return (a[i] & 0xff) < (b[i] & 0xff);
		}
		return a.length < b.length;
	}

	/**
	 * Writes the elements in their current order, with no tag or length of its own.
	 */
	byte[] contents() throws IOException {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		DEROutputStream dOut = new DEROutputStream(bOut);
		for (DEREncodable e : set)
			dOut.writeObject(e);
		return bOut.toByteArray();
	}

	public String toString() {
		return set.toString();
	}
}

/*
 * Holds SEQUENCE elements in insertion order and turns plain, wrapped or tagged objects into a
 * sequence via getInstance. Subclasses fill the list through addObject, and contents writes each
 * element's DER encoding back to back for the enclosing encoder.
 */
package com.soltato.jcaos.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * SEQUENCE: an ordered list of elements.
 */
public abstract class ASN1Sequence extends DERObject {
	/**
	 * Order matters: encoding and getObjectAt follow the order of the addObject calls.
	 */
	private final Vector<DEREncodable> seq = new Vector<DEREncodable>();

	public static ASN1Sequence getInstance(Object obj) {
		if (obj == null || obj instanceof ASN1Sequence)
			return (ASN1Sequence) obj;
		// A wrapper that is not itself a DERObject is unwrapped once; a DERObject of another type
		// falls through to the exception.
		if (obj instanceof DEREncodable && !(obj instanceof DERObject)) {
			DERObject o = ((DEREncodable) obj).getDERObject();
			if (o instanceof ASN1Sequence)
				return (ASN1Sequence) o;
		}
		throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
	}

	/**
	 * The sequence inside a tagged object: explicit takes the tagged object's content as is,
	 * implicit reads the tagged content as the sequence's elements.
	 */
	public static ASN1Sequence getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit) {
			// Explicit reading requires the stored tag to be explicit too.
			if (!obj.isExplicit())
				throw new IllegalArgumentException("object implicit - explicit expected.");
			return getInstance(o);
		}
		// The stored tag is explicit but implicit was asked, so the lone content object is wrapped
		// in a new DERSequence.
		if (obj.isExplicit())
			return new DERSequence(o);
		// ASN1InputStream builds implicit constructed content as a DERSequence, which is returned
		// as it is.
		if (o instanceof ASN1Sequence)
			return (ASN1Sequence) o;
		throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
	}

	public Enumeration getObjects() {
		return seq.elements();
	}

	public DEREncodable getObjectAt(int index) {
		return seq.elementAt(index);
	}

	public int size() {
		return seq.size();
	}

	protected void addObject(DEREncodable obj) {
		seq.addElement(obj);
	}

	/**
	 * Encodes only the elements, without the sequence's own tag and length.
	 */
	byte[] contents() throws IOException {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		DEROutputStream dOut = new DEROutputStream(bOut);
		for (DEREncodable e : seq)
			dOut.writeObject(e);
		return bOut.toByteArray();
	}

	public String toString() {
		return seq.toString();
	}
}

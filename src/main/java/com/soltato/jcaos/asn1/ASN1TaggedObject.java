package com.soltato.jcaos.asn1;

/**
 * A context-specific tag [n] around an object, explicit (the object keeps its own tag) or
 * implicit (the tag replaces it).
 */
public abstract class ASN1TaggedObject extends DERObject {
	int tagNo;
	boolean empty = false;
	boolean explicit = true;
	DEREncodable obj = null;

	public static ASN1TaggedObject getInstance(ASN1TaggedObject obj, boolean explicit) {
		if (explicit)
			return (ASN1TaggedObject) obj.getObject();
		throw new IllegalArgumentException("implicitly tagged tagged object");
	}

	public static ASN1TaggedObject getInstance(Object obj) {
		if (obj == null || obj instanceof ASN1TaggedObject)
			return (ASN1TaggedObject) obj;
		throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
	}

	/**
	 * Same as getInstance(Object).
	 */
	public static ASN1TaggedObject toTaggedObject(Object obj) {
		return getInstance(obj);
	}

	public ASN1TaggedObject(int tagNo, DEREncodable obj) {
		this(true, tagNo, obj);
	}

	/**
	 * A CHOICE is always tagged explicitly, whatever explicit says.
	 */
	public ASN1TaggedObject(boolean explicit, int tagNo, DEREncodable obj) {
		this.explicit = explicit || obj instanceof ASN1Choice;
		this.tagNo = tagNo;
		this.obj = obj;
	}

	public int getTagNo() {
		return tagNo;
	}

	public boolean isExplicit() {
		return explicit;
	}

	public boolean isEmpty() {
		return empty;
	}

	public DERObject getObject() {
		return obj == null ? null : obj.getDERObject();
	}

	public String toString() {
		return "[" + tagNo + "]" + obj;
	}
}

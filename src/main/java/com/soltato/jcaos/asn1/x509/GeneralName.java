/*
 * Holds one general name as a tag number plus the object for that form. getInstance reads a tagged
 * object by its tag number and picks the inner type for each form, and toASN1Object writes the
 * object back under the same tag. Only directoryName is tagged explicitly, in both reading and
 * writing; every other form is read and written with implicit tagging, so the two directions
 * match.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERIA5String;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * GeneralName CHOICE (RFC 5280): the tag number tells the form of the name.
 */
public class GeneralName extends ASN1Encodable implements ASN1Choice {
	public static final int otherName = 0;
	public static final int rfc822Name = 1;
	public static final int dNSName = 2;
	public static final int x400Address = 3;
	public static final int directoryName = 4;
	public static final int ediPartyName = 5;
	public static final int uniformResourceIdentifier = 6;
	public static final int iPAddress = 7;
	public static final int registeredID = 8;

	/**
	 * Holds one of the constants 0..8 above; the constructors that take a tag do not check it.
	 */
	int tag;
	DEREncodable obj;

	public GeneralName(Name directoryName) {
		this(GeneralName.directoryName, directoryName);
	}

	public GeneralName(int tag, DEREncodable name) {
		this.tag = tag;
		this.obj = name;
	}

	/**
	 * rfc822Name, dNSName and URI take the string as IA5String, registeredID as an OID and
	 * iPAddress as dotted IPv4 octets.
	 */
	public GeneralName(int tag, String name) {
		this.tag = tag;
		if (tag == registeredID) {
			obj = new DERObjectIdentifier(name);
		} else if (tag == iPAddress) {
			String[] parts = name.split("\\.");
			byte[] addr = new byte[parts.length];
			for (int i = 0; i < parts.length; i++)
				addr[i] = (byte) Integer.parseInt(parts[i]);
			obj = new DEROctetString(addr);
		} else {
			// Any tag other than 7 or 8 stores the text as an IA5String.
			obj = new DERIA5String(name);
		}
	}

	public static GeneralName getInstance(Object obj) {
		// A null argument passes through and returns null.
		if (obj == null || obj instanceof GeneralName)
			return (GeneralName) obj;
		if (obj instanceof ASN1TaggedObject) {
			ASN1TaggedObject t = (ASN1TaggedObject) obj;
			int tag = t.getTagNo();
			// Forms whose content is structured are kept as raw sequences and are not parsed
			// further.
			switch (tag) {
			case otherName:
			case x400Address:
			case ediPartyName:
				return new GeneralName(tag, ASN1Sequence.getInstance(t, false));
			case rfc822Name:
			case dNSName:
			case uniformResourceIdentifier:
				return new GeneralName(tag, DERIA5String.getInstance(t, false));
			case directoryName:
				return new GeneralName(tag, Name.getInstance(t, true));
			case iPAddress:
				return new GeneralName(tag, ASN1OctetString.getInstance(t, false));
			case registeredID:
				return new GeneralName(tag, DERObjectIdentifier.getInstance(t, false));
			}
		}
		// Tag numbers above 8, and objects that are not tagged at all, fall through to here.
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * A CHOICE is always tagged explicitly, so the inner object is read whatever explicit says.
	 */
	public static GeneralName getInstance(ASN1TaggedObject tagObj, boolean explicit) {
		return getInstance(tagObj.getObject());
	}

	public int getTagNo() {
		return tag;
	}

	public DEREncodable getName() {
		return obj;
	}

	public DERObject toASN1Object() {
		// The explicit flag is true only for directoryName, mirroring the explicit read of Name in
		// getInstance.
		return new DERTaggedObject(tag == directoryName, tag, obj);
	}
}

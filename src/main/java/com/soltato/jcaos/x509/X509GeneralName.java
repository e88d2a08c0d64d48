package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERString;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.OtherName;
import com.soltato.jcaos.exception.ParsingException;

/**
 * A GeneralName read as its type (the tag number, 4 for directoryName, 6 for a URI, ...) and
 * its value as text.
 */
public class X509GeneralName {
	GeneralName name;

	X509GeneralName(GeneralName name) {
		this.name = name;
	}

	/**
	 * From the encoding of a GeneralName, or from a GeneralName.
	 */
	public static X509GeneralName getInstance(Object obj) {
		if (obj instanceof byte[])
			return new X509GeneralName(GeneralName.getInstance(new ASN1InputStream((byte[]) obj).readObject()));
		return new X509GeneralName(GeneralName.getInstance(obj));
	}

	public int getType() {
		return name.getTagNo();
	}

	/**
	 * The directory name; null when this name is of another type.
	 */
	public X500Principal getDirectoryName() {
		if (name.getTagNo() != GeneralName.directoryName)
			return null;
		try {
			return X500Principal.getInstance(name.getName().getDERObject().getDEREncoded());
		} catch (ParsingException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * The other name; null when this name is of another type.
	 */
	public X509OtherName getOtherName() {
		if (name.getTagNo() != GeneralName.otherName)
			return null;
		return X509OtherName.getInstance(OtherName.getInstance(name.getName()));
	}

	/**
	 * The name as text: the string of an IA5 name, the distinguished name of a directory name,
	 * the dotted form of an IP address or registered ID.
	 */
	public String getStringName() throws ParsingException {
		if (name.getTagNo() == GeneralName.directoryName)
			return X500Principal.getInstance(name.getName().getDERObject().getDEREncoded()).getName();
		return getValueString();
	}

	/**
	 * The value as text, without parsing a directory name.
	 */
	public String getValueString() {
		Object value = name.getName();
		if (value instanceof DERString)
			return ((DERString) value).getString();
		if (value instanceof DERObjectIdentifier)
			return ((DERObjectIdentifier) value).getId();
		if (name.getTagNo() == GeneralName.iPAddress) {
			byte[] addr = ((ASN1OctetString) value).getOctets();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < addr.length; i++)
				sb.append(i == 0 ? "" : ".").append(addr[i] & 0xff);
			return sb.toString();
		}
		return value.toString();
	}

	public DERObject toASN1Object() {
		return name.toASN1Object();
	}
}

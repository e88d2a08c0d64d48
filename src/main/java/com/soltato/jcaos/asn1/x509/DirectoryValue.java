package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERUTF8String;
import com.soltato.jcaos.asn1.DERString;
import com.soltato.jcaos.resources.Resource;

/**
 * A directory attribute value held in one of the string types; a new one is a UTF8String.
 */
public class DirectoryValue extends ASN1Encodable implements ASN1Choice {
	DERString value;

	public DirectoryValue(String value) {
		this.value = new DERUTF8String(value);
	}

	public DirectoryValue(DERString value) {
		this.value = value;
	}

	public static DirectoryValue getInstance(Object obj) {
		if (obj instanceof DirectoryValue)
			return (DirectoryValue) obj;
		if (obj instanceof DERString)
			return new DirectoryValue((DERString) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public String getString() {
		return value.getString();
	}

	public DERObject toASN1Object() {
		return ((DEREncodable) value).getDERObject();
	}
}

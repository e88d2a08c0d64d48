package com.soltato.jcaos.asn1.x500;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERPrintableString;
import com.soltato.jcaos.asn1.DERUTF8String;
import com.soltato.jcaos.asn1.DERString;
import com.soltato.jcaos.resources.Resource;

/**
 * DirectoryString, a CHOICE of string types. A new one is a PrintableString when every character
 * allows it, otherwise a UTF8String (as PKCS#9 asks of a challengePassword).
 */
public class DirectoryString extends ASN1Encodable implements ASN1Choice {
	DERString string;

	public DirectoryString(String string) {
		this.string = string.matches("[A-Za-z0-9 '()+,\\-./:=?]*") ? (DERString) new DERPrintableString(string)
				: new DERUTF8String(string);
	}

	public DirectoryString(DERString string) {
		this.string = string;
	}

	public static DirectoryString getInstance(Object obj) {
		if (obj instanceof DirectoryString)
			return (DirectoryString) obj;
		if (obj instanceof DERString)
			return new DirectoryString((DERString) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * The value when it is a PrintableString, otherwise null.
	 */
	public DERPrintableString getPrintableString() {
		return string instanceof DERPrintableString ? (DERPrintableString) string : null;
	}

	/**
	 * The value when it is a UTF8String, otherwise null.
	 */
	public DERUTF8String getUTF8String() {
		return string instanceof DERUTF8String ? (DERUTF8String) string : null;
	}

	public String getString() {
		return string.getString();
	}

	public DERObject toASN1Object() {
		return ((DEREncodable) string).getDERObject();
	}
}

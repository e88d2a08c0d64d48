package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.OtherName;
import com.soltato.jcaos.vid.IdentifyData;

/**
 * Class X509OtherName
 * <pre>
 *   OtherName ::= SEQUENCE {
 *       type-id    OBJECT IDENTIFIER,
 *       value      [0] EXPLICIT ANY DEFINED BY type-id }
 * </pre>
 */
public class X509OtherName {
	OtherName otherName;
	
	X509OtherName(OtherName otherName) {
		this.otherName = otherName;
	}
	
	X509OtherName(byte[] in) {
		this(OtherName.getInstance(new ASN1InputStream(in).readObject()));
	}
	
	/**
	 * return X509OtherName
	 */
	public static X509OtherName getInstance(Object obj) {
		if(obj instanceof byte[])
			return new X509OtherName((byte[])obj);
		else if(obj instanceof X509OtherName)
			return (X509OtherName)obj;
		else if(obj instanceof OtherName)
			return new X509OtherName((OtherName)obj);
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	/**
	 * return X509OtherName
	 */
	public static X509OtherName getInstance(byte[] in) {
		return new X509OtherName(in);
	}

	/**
	 * return DER encoded bytes.
	 */
	public byte[] getEncoded() {
		return otherName.getDEREncoded();
	}
	
	/**
	 * return IdentifyData
	 * @return	IdentifyData, null if type is not IdentifyData.
	 */
	public IdentifyData getIdentifyData() {
		String oid=getTypeId();
		
		if(!oid.equals(VIDObjectIdentifiers.id_kisa_identifyData.getId()))
			return null;
		
		return IdentifyData.getInstance(getValue());
	}
	
	/**
	 * returns identifier of otherName.
	 */
	public String getTypeId() {
		return otherName.getTypeId().getId();
	}
	
	/**
	 * returns value of otherName.
	 */
	public byte[] getValue() {
		return otherName.getValue().getDERObject().getDEREncoded();
	}
}

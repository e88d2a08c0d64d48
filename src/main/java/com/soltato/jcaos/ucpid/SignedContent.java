/*
 * Wraps an IspRequestInfo structure that holds a version number, content octets, a text
 * description, a certificate and an embedded CMS object. It can be built from DER bytes or from
 * the structure itself, or unwrapped from a TypedContent or SignedData whose carried content bytes
 * are parsed as IspRequestInfo. SignedDataBuilder creates instances to be signed.
 */
package com.soltato.jcaos.ucpid;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.profile.IspRequestInfo;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.cms.TypedContent;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;

public class SignedContent {

	IspRequestInfo asn1;
	
	SignedContent(IspRequestInfo info) {
		this.asn1 = info;
	}
	
	SignedContent(byte[] data){
		this(IspRequestInfo.getInstance(new ASN1InputStream(data).readObject()));
	}

	/**
	 * Chooses how to build by runtime type; for TypedContent and SignedData the carried content
	 * bytes are parsed, not the container. null or any other type throws IllegalArgumentException.
	 */
	public static SignedContent fromObject(Object obj) throws IOException {
		if (obj instanceof byte[]) 
			return new SignedContent((byte[])obj);
		else if (obj instanceof SignedContent)
			return (SignedContent)obj;
		else if (obj instanceof IspRequestInfo)
			return new SignedContent((IspRequestInfo)obj);
		else if (obj instanceof TypedContent) {
			TypedContent typedContent = TypedContent.getInstance((TypedContent) obj);
			return new SignedContent(typedContent.getContentBytes());
		}else if (obj instanceof SignedData) {
			SignedData sigeedData = SignedData.getInstance((SignedData)obj);
			return new SignedContent(sigeedData.getContent());
		}else {
			throw new IllegalArgumentException("unknown object.");
		}
	}
	
	public static SignedContent fromBytes(byte[] data) {
		return new SignedContent(data);
	}
	
	public byte[] getEncoded() {
		return this.asn1.getDEREncoded();
	}
	
	/**
	 * Reads the number field as an int.
	 */
	public int getVersion() {
		return this.asn1.getNumber().getValue().intValue();
	}
	
	public byte[] getContent() {
		// Octets of the data field.
		return this.asn1.getData().getOctets();
	}

	public String getContentDescription() {
		return this.asn1.getText().getString();
	}
	
	/**
	 * Builds an X509Certificate from the embedded certificate structure.
	 */
	public X509Certificate getCertificate() {
		return X509Certificate.getInstance(this.asn1.getCertificate());
	}
	
	/**
	 * Parses the embedded CMS object as SignedData.
	 */
	public SignedData getSignedData() throws IOException {
		return SignedData.getInstance(this.asn1.getCmsInfo());
	}
}

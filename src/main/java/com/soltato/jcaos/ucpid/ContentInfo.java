/*
 * Wraps a UcpidRequest ASN.1 structure that holds raw content octets, a content-type text and an
 * embedded CMS object exposed as TypedContent. ContentInfoBuilder produces instances through
 * fromObject.
 */
package com.soltato.jcaos.ucpid;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.profile.UcpidRequest;
import com.soltato.jcaos.cms.TypedContent;

public class ContentInfo {
	UcpidRequest data;
	
	ContentInfo(UcpidRequest data) {
		this.data = data;
	}

	ContentInfo(byte[] data){
		this(UcpidRequest.getInstance(new ASN1InputStream(data).readObject()));
	}
	
	/**
	 * The same runtime-type dispatch as the other wrappers; null or any other type throws
	 * IllegalArgumentException.
	 */
	public static ContentInfo fromObject(Object obj) {
		if (obj instanceof byte[]) 
			return new ContentInfo((byte[])obj);
		else if (obj instanceof ContentInfo)
			return (ContentInfo)obj;
		else if (obj instanceof UcpidRequest)
			return new ContentInfo((UcpidRequest)obj);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	
	public static ContentInfo fromBytes(byte[] data) {
		return new ContentInfo(data);
	}
	
	public byte[] getEncoded() {
		return this.data.getDEREncoded();
	}
	
	/**
	 * Octets of the request's data field.
	 */
	public byte[] getContent() {
		return this.data.getData().getOctets();
	}

	/**
	 * String of the request's text field.
	 */
	public String getContentType() {
		return this.data.getText().getString();
	}

	/**
	 * Converts the embedded CMS object into TypedContent.
	 */
	public TypedContent getEnvelope() {
		return TypedContent.getInstance(this.data.getCmsInfo());
	}
}

/*
 * Collects raw content, a content type string and a CMS envelope, and build then wraps them in a
 * UcpidRequest converted to a ContentInfo. The setters may be called in any order; unset fields
 * pass as null, an empty string and null.
 */
package com.soltato.jcaos.ucpid;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.profile.UcpidRequest;
import com.soltato.jcaos.cms.TypedContent;

public class ContentInfoBuilder {

	byte[] content = null;
	String contentType = "";
	com.soltato.jcaos.asn1.cms.ContentInfo envelope;
	
	public ContentInfo build() {
		return ContentInfo.fromObject(new UcpidRequest(content, contentType, envelope));
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	public void setEnvelope(TypedContent content) {
		this.envelope = com.soltato.jcaos.asn1.cms.ContentInfo.getInstance(new ASN1InputStream(content.getEncoded()).readObject());
	}
	
	public void setContent(byte[] content) {
		this.content = content;
	}
}

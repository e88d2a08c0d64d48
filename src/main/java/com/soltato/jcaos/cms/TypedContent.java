/*
 * Wraps a CMS ContentInfo that is built from a DER sequence, encoded bytes or an existing
 * ContentInfo, with getInstance choosing the constructor by the argument's runtime type. The
 * getters read the type OID and encodings from that wrapped value.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.resources.Resource;

import java.io.IOException;

/**
 * Wraps a CMS ContentInfo together with its content type.
 */
public class TypedContent
{
	byte[] data;
	String type;
	ContentInfo content;
	
	TypedContent(DERSequence seq)
	{
		this.content = ContentInfo.getInstance(seq);
	}
	
	TypedContent(ContentInfo content)
	{
		this.content = content;
	}
	
	TypedContent(byte[] encode)
	{
		this(ContentInfo.getInstance(
				new ASN1InputStream(encode).readObject()));
	}
	
	/**
	 * An existing TypedContent is returned as is. Null or any type other than the four checked
	 * throws IllegalArgumentException.
	 */
	public static TypedContent getInstance(Object src)
	{
		if(src instanceof TypedContent)
			return (TypedContent)src;
		if(src instanceof byte[])
			return new TypedContent((byte[])src);
		if(src instanceof DERSequence)
			return new TypedContent((DERSequence)src);
		
		if(!(src instanceof ContentInfo))
			throw new IllegalArgumentException(
					Resource.getErrMsg("err.unknown.object"));
		
		return new TypedContent((ContentInfo)src);
	}
	
	public byte[] getEncoded()
	{
		return content.getDEREncoded();
	}
	
	public String getContentType()
	{
		return content.getContentType().getId();
	}
	
	public byte[] getContentBytes()
		throws IOException
	{
		// Encodes only the inner content, whereas getEncoded encodes the whole ContentInfo
		// including its type.
		return content.getContent().getDERObject().getEncoded();
	}
}

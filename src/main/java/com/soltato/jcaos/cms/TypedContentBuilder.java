/*
 * Builds a TypedContent by parsing data as one ASN.1 object, pairing it with type in a
 * ContentInfo, then re-parsing that structure's encoding.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.cms.ContentInfo;

import java.io.IOException;

public class TypedContentBuilder
{
	ContentInfo content;
	String type;
	byte[] data;
	
	public TypedContentBuilder(String type, byte[] data)
	{
		this.type = type;
		this.data = data;
	}
	
	public TypedContent build()
		throws IOException
	{
		return TypedContent.getInstance(
				new ContentInfo(
						type,
						new ASN1InputStream(data).readObject())
							.getEncoded());
	}
}

/*
 * Wraps a parsed key-transport recipient record and exposes its version, recipient identifier, key
 * encryption algorithm and encrypted key as Java values. getInstance accepts raw bytes, an
 * existing wrapper or the ASN.1 structure, and bytes are parsed by the byte constructor.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.cms.KeyTransRecipientInfo;

import java.io.IOException;

/**
 * Wraps one CMS KeyTransRecipientInfo structure and exposes its fields as plain Java values.
 */
public class RecipientInfo
{
	KeyTransRecipientInfo info;
	
	RecipientInfo(KeyTransRecipientInfo info)
	{
		this.info = info;
	}
	
	RecipientInfo(byte[] encode)
	{
		// Reads a single ASN.1 object from the array, and KeyTransRecipientInfo.getInstance checks its
		// shape.
		this(KeyTransRecipientInfo.getInstance(
				new ASN1InputStream(encode).readObject()));
	}
	
	/**
	 * Tests for byte[] first and returns an existing wrapper unchanged; null or any other type
	 * throws IllegalArgumentException.
	 */
	public static RecipientInfo getInstance(Object src)
	{
		if(src instanceof byte[])
			return new RecipientInfo((byte[])src);
		if(src instanceof RecipientInfo)
			return (RecipientInfo)src;
		if(!(src instanceof KeyTransRecipientInfo))
			throw new IllegalArgumentException("unknown object.");

		return new RecipientInfo((KeyTransRecipientInfo)src);
	}
	
	public static RecipientInfo getInstance(byte[] encode)
	{
		return new RecipientInfo(encode);
	}
	
	public byte[] getEncoded()
		throws IOException
	{
		return info.getEncoded();
	}
	
	public int getVersion()
	{
		// intValue keeps only the low 32 bits if the version is larger.
		return info.getVersion().getValue().intValue();
	}
	
	public RecipientIdentifier getRecipientIdentifier()
	{
		return new RecipientIdentifier(info.getRid());
	}
	
	public String getKeyEncryptionAlgorithm()
	{
		return info.getKeyEncryptionAlgorithm().getString();
	}
	
	public byte[] getEncryptedKey()
	{
		return info.getEncryptedKey().getOctets();
	}
}

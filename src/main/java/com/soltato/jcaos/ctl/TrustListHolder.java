package com.soltato.jcaos.ctl;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.trust.TrustEntry;

/**
 * Wraps one TrustEntry from a certificate trust list.
 */
public class TrustListHolder
{
	/** store contents of TrustListHolder */
	TrustEntry trustList;

	/** shared counter read by CertificateTrustList */
	public static int checkedCount = 0;
	
	/**
	 * Create TrustListHolder based on ASN.1 format data.
	 * 
	 * @param trustList data to include in TrustListHolder.
	 * @see #getInstance(Object)
	 */
	TrustListHolder(TrustEntry trustList)
	{
		this.trustList = trustList;
	}
	
	/**
	 * Create TrustListHolder from a <code>byte[]</code> data.
	 * 
	 * @param encode DER BER-encoded data to construct TrustListHolder object.
	 * @see #getInstance(Object)
	 */
	TrustListHolder(byte[] encode)
	{
		// The encoding must hold one TrustEntry as its first ASN.1 object. Parsing is left to
		// TrustEntry.getInstance.
		this(TrustEntry.getInstance(
				new ASN1InputStream(encode).readObject()));
	}
	
	/**
	 * Create <code>TrustListHolder</code> object out of the given object(if possible),
	 * that object may be one of:
	 * <ul>
	 * <li><code>TrustListHolder</code></li>
	 * <li><code>TrustEntry</code></li>
	 * <li><code>byte[]</code> containing DER stream data of TrustListHolder object</li>
	 * </ul>
	 * 
	 * @param src an object to build TrustListHolder object.
	 * @return a TrustListHolder object constructed from the given object.
	 * @throws IllegalArgumentException unknown object.
	 */
	public static TrustListHolder getInstance(Object src)
	{
		// An existing holder is returned as is. A byte[] is parsed into a new one, and any other
		// type except TrustEntry throws IllegalArgumentException.
		if(src instanceof TrustListHolder)
			return (TrustListHolder)src;
		if(src instanceof byte[])
			return new TrustListHolder((byte[])src);
		if(!(src instanceof TrustEntry))
			throw new IllegalArgumentException("unknown object.");

		return new TrustListHolder((TrustEntry)src);
	}
	
	/**
	 * Create <code>TrustListHolder</code> based on DER-encoded binary data.
	 * 
	 * @param encode data for TrustListHolder.
	 * @return a TrustListHolder object constructed from the given byte data.
	 */
	public static TrustListHolder getInstance(byte[] encode)
	{
		return new TrustListHolder(encode);
	}
	
	/**
	 * Return the DER BER-encoded binary data for TrustListHolder object
	 * 
	 * @return DER BER-encoded format byte data for TrustListHolder.
	 */
	public byte[] getEncoded()
	{
		// Returns the DER encoding of the whole entry, not only its data.
		return trustList.getDEREncoded();
	}
	
	public byte[] getSignature()
	{
		// Returns the entry's data octets, which CertificateTrustList.isTrust compares against
		// certificate hashes.
		return trustList.getData().getOctets();
	}
}

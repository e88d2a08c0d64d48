/*
 * Wraps a parsed time-stamp request and exposes its version, policy, nonce, certificate flag,
 * extensions and message imprint as plain Java values. Optional parts map to null, or to 0 for the
 * extension count, instead of throwing. The public static debugMode flag is shared with TSTInfo
 * and TimeStampReqGenerator, which read it.
 */
package com.soltato.jcaos.tsp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.tsp.TimeStampRequest;
import com.soltato.jcaos.asn1.x509.Extension;

import java.math.BigInteger;

public class TimeStampReq
{
	TimeStampRequest request;

	/**
	 * This public mutable static is shared by every instance and thread, and the signing generate
	 * method in TimeStampReqGenerator can change it.
	 */
	public static boolean debugMode=false;
	
	TimeStampReq(TimeStampRequest tstReq)
	{
		this.request = tstReq;
	}

	TimeStampReq(byte[] data)
	{
		this(TimeStampRequest.getInstance(new ASN1InputStream(data).readObject()));
	}

	public static TimeStampReq getInstance(Object obj)
	{
		if(obj instanceof byte[]) {
			return new TimeStampReq((byte[])obj);
		}
		else if(obj instanceof TimeStampReq) {
			return (TimeStampReq)obj;
		}
		else if(obj instanceof TimeStampRequest) {
			return new TimeStampReq((TimeStampRequest)obj);
		}
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	public static TimeStampReq getInstance(byte[] value)
	{
		return new TimeStampReq(value);
	}
	
	public int getVersion() {
		return request.getVersion().getValue().intValue();
	}

	public String getReqPolicy() {
		// A missing policy gives null rather than an empty string.
		if(request.getReqPolicy() == null) { return null; }
		return request.getReqPolicy().getId();
	}

	public java.math.BigInteger getNonce() {
		if(request.getNonce() == null) { return null; }
		return request.getNonce().getValue();
	}

	public boolean isCertReq() {
		return request.getCertReq().isTrue();
	}

	public byte[] getEncoded() {
		return request.getDEREncoded();
	}

	/**
	 * Finds an extension by position and returns its OID; callers loop from 0 to getExtnSize() -
	 * 1, and with no extensions this gives null while the size is 0.
	 */
	public java.lang.String getExtnOid(int index) {
		if(request.getExtensions() == null) { return null; }
		return request.getExtensions().getExtension(index).getObjectId().getId();
	}

	public int getExtnSize() {
		if(request.getExtensions() == null) { return 0; }
		return request.getExtensions().count();
		
	}
	
	/**
	 * Looks the extension up by its dotted OID string; returns null when the request has no
	 * extensions or no extension with that OID.
	 */
	public byte[] getExtnValue(String oid) {
		if(request.getExtensions() == null) { return null; }
		// Builds an OID object from the string so the lookup compares identifiers, not text.
		Extension extension = request.getExtensions().getExtension(new DERObjectIdentifier(oid));
		if(extension == null) { return null; }
		return extension.getValue().getOctets();
	}
	
	public String getHashAlgorithm()
	{
		return request.getMessageImprint().getHashAlgorithm().getString();
	}
	
	public byte[] getHashedMessage()
	{
		return request.getMessageImprint().getHashedMessage().getOctets();
	}
}

/*
 * Wraps a decoded time-stamp response, built from DER bytes or from an existing TimeStampResponse.
 * It exposes the response's encoding, its status as a PKIStatusInfo and its token as a CMS
 * SignedData.
 */
package com.soltato.jcaos.tsp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.tsp.TimeStampResponse;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.pki.PKIStatusInfo;

import java.io.IOException;

public class TimeStampResp
{
	TimeStampResponse response;

	TimeStampResp(TimeStampResponse tstResp)
	{
		this.response = tstResp;
	}
	
	TimeStampResp(byte[] data)
	{
		this(TimeStampResponse.getInstance(new ASN1InputStream(data).readObject()));
	}
	
	/**
	 * Unlike the other wrappers, passing a TimeStampResp, or null, throws IllegalArgumentException
	 * rather than returning it.
	 */
	public static TimeStampResp getInstance(Object obj)
	{
		if (obj instanceof byte[])
		{
			return new TimeStampResp((byte[])obj);
		}
		else if (obj instanceof TimeStampResponse)
		{
			return new TimeStampResp((TimeStampResponse)obj);
		}

		throw new IllegalArgumentException("unknown object.");
	}
	
	public static TimeStampResp getInstance(byte[] value)
	{
		return new TimeStampResp(value);
	}
	
	public byte[] getEncoded()
	{
		return response.getDEREncoded();
	}
	
	public PKIStatusInfo getStatus()
	{
		return PKIStatusInfo.getInstance(response.getStatus());
	}
	
	/**
	 * Converts the response's token field into a SignedData.
	 */
	public SignedData getTimeStampToken() throws IOException
	{
		return SignedData.getInstance(response.getTimeStampToken());
	}
}

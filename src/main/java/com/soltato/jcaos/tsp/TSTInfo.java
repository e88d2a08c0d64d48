/*
 * Wraps a parsed time-stamp token info structure, built from DER bytes or from an existing
 * TimeStampTokenInfo, and exposes its fields as plain Java values such as Date, BigInteger, String
 * and int arrays. Each getter reads through to the wrapped structure on every call, so nothing is
 * cached and the values always match the source. checkMessageImprint builds on getHashAlgorithm
 * and getHashedMessage to test whether some data matches the stored digest. When logEnabled is
 * set, most getters write start, value and finish entries through DebugLogger before returning.
 */
package com.soltato.jcaos.tsp;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.tsp.TimeStampTokenInfo;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509GeneralName;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.ParseException;
import java.util.Date;

/**
 * Read-only view over a parsed TimeStampTokenInfo; every getter reads straight from the wrapped
 * structure.
 */
public class TSTInfo
{
	/**
	 * The wrapped structure that every getter delegates to; it is stored as given, and getInstance
	 * can hand back the same wrapper to several callers.
	 */
	TimeStampTokenInfo tokenInfo;

    /**
     * Stays false unless the byte-array constructor sets it, so getters skip DebugLogger entirely
     * by default.
     */
    boolean logEnabled = false;
	
	TSTInfo(TimeStampTokenInfo tokenInfo)
	{
		this.tokenInfo = tokenInfo;
	}
	
	/**
	 * Parses DER bytes; only this constructor turns logging on, so instances built from a
	 * TimeStampTokenInfo never log.
	 */
	TSTInfo(byte[] data)
	{

		// Decodes one ASN.1 object from the bytes and converts it, then hands off to the wrapping
		// constructor so both construction paths share one field assignment.
		this(TimeStampTokenInfo.getInstance(new ASN1InputStream(data).readObject()));

        // Set after the delegated call because a this(...) call must come first in a Java
        // constructor.
        logEnabled = DebugLogger.init();
	}
	
	/**
	 * Accepts raw bytes, an existing TSTInfo (returned as is) or a TimeStampTokenInfo; any other
	 * type, including null, throws IllegalArgumentException.
	 */
	public static TSTInfo getInstance(Object obj)
	{
		if (obj instanceof byte[])
		{
			return new TSTInfo((byte[])obj);
		}
		else if (obj instanceof TSTInfo)
		{
			return (TSTInfo)obj;
		}
		else if (obj instanceof TimeStampTokenInfo) 
		{
			return new TSTInfo((TimeStampTokenInfo)obj);
		}

		throw new IllegalArgumentException("unknown object.");
	}
	
	/**
	 * Java picks this overload over getInstance(Object) when the argument's static type is byte[],
	 * and it always parses into a new instance.
	 */
	public static TSTInfo getInstance(byte[] value)
	{
		return new TSTInfo(value);
	}
	
	/**
	 * Hashes data with the algorithm name stored in the token, using the JCE provider that
	 * Environment chooses for that name, then compares the result byte for byte with the stored
	 * digest. It is true only on an exact match, and it throws if that name is not a known digest
	 * algorithm.
	 */
	public boolean checkMessageImprint(byte[] data) throws NoSuchAlgorithmException, NoSuchProviderException
	{
		byte[] hashedMessage = MessageDigest.getInstance(this.getHashAlgorithm(), Environment.getJCEProvider(this.getHashAlgorithm())).digest(data);

        return ByteUtil.equals(this.getHashedMessage(), hashedMessage);
	}

	/**
	 * Returns null when the token has no accuracy; otherwise it returns {seconds, millis, micros}
	 * with absent parts left at 0. For example, seconds 1 with micros 500 gives {1, 0, 500}, and
	 * BigInteger.intValue keeps only the low 32 bits of larger values.
	 */
	public int[] getAccuracy()
    {
        boolean debugMode = TimeStampReq.debugMode;
        int[] accuracy = null;

		if (tokenInfo.getAccuracy() != null)
        {
            accuracy = new int[3];
            int i = 0;

			while (i < 3)
            {
				accuracy[i] = 0;
				i++;

				if (debugMode)
                {
					break;
				}
			}
			if (tokenInfo.getAccuracy().getSeconds() != null)
            {
				accuracy[0] = tokenInfo.getAccuracy().getSeconds().getValue().intValue();
			}
			if (tokenInfo.getAccuracy().getMillis() != null)
            {
				accuracy[1] = tokenInfo.getAccuracy().getMillis().getValue().intValue();
			}
			if (tokenInfo.getAccuracy().getMicros() != null)
            {
				accuracy[2] = tokenInfo.getAccuracy().getMicros().getValue().intValue();
			}
		}
		
		return accuracy;
	}

	/**
	 * Returns a fresh DER encoding of the wrapped structure, which is the same bytes that are
	 * logged under the "(IN)" label.
	 */
	public byte[] getEncoded()
    {
        if (this.logEnabled)
        {
            DebugLogger.logStart(this.getClass(), "getEncoded");
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "getEncoded", "(IN) TimeStampToken", this.tokenInfo.getDEREncoded());
            DebugLogger.logFinish(this.getClass(), "getEncoded");
        }

		return this.tokenInfo.getDEREncoded();
	}

    /**
     * Converts the generalized time through getDate, which can raise ParseException; when logging
     * is on, the conversion also runs once for the log line.
     */
    public Date getGenTime() throws ParseException
    {
        if (this.logEnabled)
        {
            DebugLogger.logStart(this.getClass(), "getGenTime");
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "getGenTime", "(OUT) genTime", this.tokenInfo.getGenTime().getDate().toString());
            DebugLogger.logFinish(this.getClass(), "getGenTime");
        }

		return tokenInfo.getGenTime().getDate();
	}

    /**
     * This name also serves as the MessageDigest algorithm in checkMessageImprint, so it must be
     * in a form the JCE provider accepts.
     */
    public String getHashAlgorithm()
    {
        if (this.logEnabled)
        {
            DebugLogger.logStart(this.getClass(), "getHashAlgorithm");
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "getHashAlgorithm", "(OUT) HashAlg", this.tokenInfo.getMessageImprint().getHashAlgorithm().getString());
            DebugLogger.logFinish(this.getClass(), "getHashAlgorithm");
        }

		return tokenInfo.getMessageImprint().getHashAlgorithm().getString();
	}

	public byte[] getHashedMessage()
    {
        if (this.logEnabled)
        {
            DebugLogger.logStart(this.getClass(), "getHashedMessage");
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "getHashedMessage", "(OUT) HashedMsg", this.tokenInfo.getMessageImprint().getHashedMessage().getOctets());
            DebugLogger.logFinish(this.getClass(), "getHashedMessage");
        }

		return tokenInfo.getMessageImprint().getHashedMessage().getOctets();
	}

    /**
     * The nonce is optional; checking for null first keeps the logging block from dereferencing a
     * missing value.
     */
    public BigInteger getNonce()
    {
        if (tokenInfo.getNonce() == null)
        {
            return null;
        }

		if (this.logEnabled)
        {
            DebugLogger.logStart(this.getClass(), "getNonce");
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "getNonce", "(OUT) Nonce", tokenInfo.getNonce().getValue().toByteArray());
            DebugLogger.logFinish(this.getClass(), "getNonce");
        }

		return tokenInfo.getNonce().getValue();
	}

    public boolean getOrdering()
    {
		return tokenInfo.getOrdering().isTrue();
	}

    public String getPolicy()
    {
		if (this.logEnabled)
        {
            DebugLogger.logStart(this.getClass(), "getPolicy");
            // The policy is logged and returned as its dotted OID string.
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "getPolicy", "(OUT) Policy", tokenInfo.getPolicy().getId());
            DebugLogger.logFinish(this.getClass(), "getPolicy");
        }

		return tokenInfo.getPolicy().getId();
	}
	
	public BigInteger getSerialNumber()
    {
		if (this.logEnabled)
        {
            DebugLogger.logStart(this.getClass(), "getSerialNumber");
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "getSerialNumber", "(OUT) SerialNumber", tokenInfo.getSerialNumber().getValue().toByteArray());
            DebugLogger.logFinish(this.getClass(), "getSerialNumber");
        }

		return tokenInfo.getSerialNumber().getValue();
	}

	/**
	 * TSA is optional and yields null when absent; otherwise its DER encoding is parsed again into
	 * an X509GeneralName, which is where IOException can come from.
	 */
	public X509GeneralName getTSA() throws IOException
    {
        if (tokenInfo.getTsa() == null)
        {
            return null;
        }

		return X509GeneralName.getInstance(tokenInfo.getTsa().getEncoded());
	}

	public int getVersion()
    {
		if (this.logEnabled)
        {
            DebugLogger.logStart(this.getClass(), "getVersion");
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "getVersion", "(OUT) Version", Integer.toString(tokenInfo.getVersion().getValue().intValue()));
            DebugLogger.logFinish(this.getClass(), "getVersion");
        }

		return tokenInfo.getVersion().getValue().intValue();
	}
}

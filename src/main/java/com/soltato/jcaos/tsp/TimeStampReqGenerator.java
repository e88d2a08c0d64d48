/*
 * Builds time-stamp requests from settings collected through setters. The hash algorithm is fixed
 * at construction, which matters because setMessageToBeHashed digests with it. The digest must be
 * set before generate(), which wraps the algorithm and digest into a message imprint. It then
 * supplies a random 16-byte nonce unless one was set and produces a version 1 request wrapped as
 * TimeStampReq. The three-argument generate signs that request's DER encoding into CMS SignedData
 * with the given certificate and key.
 */
package com.soltato.jcaos.tsp;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.tsp.MessageImprint;
import com.soltato.jcaos.asn1.tsp.TimeStampRequest;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.cms.SignedDataGenerator;
import com.soltato.jcaos.exception.AlreadyExistSignerException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class TimeStampReqGenerator
{
	/**
	 * Set only by a constructor, with "SHA1" by default; it names both the imprint's algorithm
	 * identifier and the digest used by setMessageToBeHashed.
	 */
	String hashAlgorithm;
	byte[] hashedMessage;
    BigInteger nonce;
	/**
	 * Stays null until the first addExtension call, so generate can tell "no extensions" from an
	 * empty list.
	 */
	ASN1EncodableVector extensions;
	boolean certReq;
	String reqPolicy;

    boolean debugEnabled = false;

	public TimeStampReqGenerator()
	{
		this("SHA1");

        this.debugEnabled = DebugLogger.init();
	}

	public TimeStampReqGenerator(String hashAlgorithm)
	{
		this.hashAlgorithm = hashAlgorithm;
		this.certReq = false;

        this.debugEnabled = DebugLogger.init();
	}

	/**
	 * Appends in call order with no check for duplicate OIDs, so the same OID added twice appears
	 * twice in the request.
	 */
	public void addExtension(String oid, boolean critical, byte[] value)
	{
		if (this.debugEnabled)
        {
            DebugLogger.logStart(this.getClass(), "addExtension");
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "addExtension", "(IN) OID", oid);
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "addExtension", "(IN) critical", critical ? "true" : "false");
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "addExtension", "(IN) value", value);
        }

		if (this.extensions == null)
        {
			this.extensions = new ASN1EncodableVector();
		}
		
		this.extensions.add(new Extension(oid, critical, value));
	}

	/**
	 * First builds the unsigned request through generate(), then embeds its DER bytes as the
	 * content that SignedDataGenerator signs.
	 */
	public SignedData generate(X509Certificate cert, PKCS8PrivateKeyInfo key, String signAlgorithm) throws AlreadyExistSignerException, ParsingException, UseOrderException, IOException, CloneNotSupportedException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
        boolean debugMode = TimeStampReq.debugMode;

		TimeStampReq request = this.generate();
		
		SignedDataGenerator generator = new SignedDataGenerator();
		
		generator.setSignedAttribute(2);

		generator.setContent(request.getEncoded());
		
		SignedData sd = generator.generate(cert, key, signAlgorithm);

        if(ASN1Encodable.stateFlag)
        {
            TimeStampReq.debugMode = !debugMode;
        }

        return sd;
	}

	public TimeStampReq generate() throws IOException, NoSuchAlgorithmException
	{
        boolean debugMode = TimeStampReq.debugMode;

        if (this.debugEnabled)
        {
            DebugLogger.logStart(this.getClass(), "generate");
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "generate", "(IN) HashAlg", this.hashAlgorithm);
			DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "generate", "(IN) Hashed Message", this.hashedMessage);
            if (this.nonce != null)
            {
                DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "generate", "(IN) Nonce ", this.nonce.toByteArray());
            }

		}

		MessageImprint messageImprint = new MessageImprint(AlgorithmIdentifier.getInstance(this.hashAlgorithm), this.hashedMessage);

        // This buffer is overwritten by either the random draw or the caller's nonce bytes below.
        byte[] nonce = new byte[16];

        if(this.nonce == null)
        {
            // Getting "SHA1PRNG" throws NoSuchAlgorithmException if the runtime lacks it.
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");

			// draw again while the leading byte is 0x00 or 0xFF
			do
            {
				// Each draw is rejected with a probability of 2/256, so the loop nearly always
				// finishes after one pass.
				random.nextBytes(nonce);

			} while ((nonce[0] == 0)||(nonce[0] == (byte)255));

			if (debugMode) {
				
				ASN1Encodable.stateFlag = ASN1Encodable.stateFlag ^ true;

				if (this.nonce != null) {
					nonce = this.nonce.toByteArray();
				}
			}

        }
        else
        {
            // toByteArray gives the minimal big-endian two's-complement form, so the length
            // varies; for example, 255 becomes {0x00, 0xFF}.
            nonce = this.nonce.toByteArray();
        }

        if (this.debugEnabled)
        {
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "generate", " Nonce ", nonce);
        }

        Extensions exts = null;

        // Extensions are wrapped in a sequence only when at least one was added; otherwise null
        // goes to the request.
        if(this.extensions != null) {
			exts = new Extensions(new DERSequence(this.extensions));
		}

		// The version is always 1, and reqPolicy and the certReq flag are passed as they are
		// currently set.
		TimeStampRequest tstReq = new TimeStampRequest(1, messageImprint, reqPolicy, nonce, this.certReq, exts);

		if (this.debugEnabled)
        {
            DebugLogger.log(DebugLogger.debugLevel, this.getClass(), "generate", "(OUT) TST ReqMsg", tstReq.getEncoded());
            DebugLogger.logFinish(this.getClass(), "generate");
		}

		// This goes through the TimeStampRequest branch of getInstance, so the object is wrapped
		// without being encoded and parsed again.
		return TimeStampReq.getInstance(tstReq);
	}

    public void setCertReq(boolean certReq)
    {
		this.certReq = certReq;
	}

    /**
     * Stores a digest the caller has already computed; it is not checked against the length for
     * the chosen algorithm.
     */
    public void setMessageBeHashed(byte[] hashedMessage)
    {
		this.hashedMessage = hashedMessage;
	}
	
	public void setMessageToBeHashed(byte[] message) throws NoSuchAlgorithmException, NoSuchProviderException
	{
		// Replaces any earlier digest with this message's hash, using the constructor's algorithm
		// and the provider Environment chooses for it.
		this.hashedMessage = MessageDigest.getInstance(this.hashAlgorithm, Environment.getJCEProvider(this.hashAlgorithm)).digest(message);
	}

	public void setNonce(BigInteger nonce)
	{
		// Passing null goes back to a random nonce on the next generate().
		this.nonce = nonce;
	}

	public void setReqPolicy(String reqPolicy)
	{
		this.reqPolicy = reqPolicy;
	}
}

/*
 * Wraps a parsed BasicResponse, the signed body of an OCSP reply, and reads its fields through the
 * tbsResponseData chain: version, responder identity by name or by key hash, production time,
 * nonce, single responses and embedded certificates. Accessors read the held structure on each
 * call and cache nothing. verifySignature picks a signer among the embedded certificates using the
 * identity from getResponderName or getKeyHash. It then checks the response signature over the DER
 * encoding of tbsResponseData, using the algorithm named in the response.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.BasicResponse;
import com.soltato.jcaos.asn1.ocsp.SingleResp;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.exception.NotExistSignerCertException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * implements the BasicOCSPResponse ASN.1 structure
 */
public class BasicOCSPResponse implements Verifiable {

	/**
	 * Parsed structure behind every accessor; a constructor sets it, and nothing in this class
	 * reassigns it.
	 */
	BasicResponse basicResponse;

	BasicOCSPResponse(BasicResponse basicResponse) {
		this.basicResponse = basicResponse;
	}

	/**
	 * DER encoded BasicOCSPResponse
	 *
	 * @see BasicResponse
	 */
	BasicOCSPResponse(byte[] basicOCSPRespByte) {
		// Reads the first ASN.1 object from the bytes. ASN1InputStream and
		// BasicResponse.getInstance decide what happens to malformed or trailing input.
		this(BasicResponse.getInstance(new ASN1InputStream(basicOCSPRespByte).readObject()));
	}

	/**
	 * Accepts DER bytes, an existing wrapper (returned as the same object) or a BasicResponse. Any
	 * other argument, including null, fails every instanceof test and ends in
	 * IllegalArgumentException.
	 */
	public static BasicOCSPResponse getInstance(Object o) {
		if (o instanceof byte[]) {
			return new BasicOCSPResponse((byte[]) o);
		} else if (o instanceof BasicOCSPResponse) {
			return (BasicOCSPResponse) o;
		} else if (o instanceof BasicResponse) {
			return new BasicOCSPResponse((BasicResponse) o);
		} else {
			throw new IllegalArgumentException("unknown object.");
		}
	}

	/**
	 * DER encoded BasicOCSPResponse
	 */
	public static BasicOCSPResponse getInstance(byte[] basicOCSPRespByte) {
		return new BasicOCSPResponse(basicOCSPRespByte);
	}

	/**
	 * @return the DER encoded BasicOCSPResponse ASN.1 structure
	 */
	public byte[] getEncoded() {
		return this.basicResponse.getDEREncoded();
	}

	/**
	 * @return this object's BasicResponse ASN.1 structure
	 */
	public BasicResponse getBasicResponse() {
		return this.basicResponse;
	}

	/**
	 * @return this object's version
	 */
	public int getVersion() {
		return this.basicResponse
				.getTbsResponseData()
				.getVersion()
				.getValue()
				.intValue();
	}

	/**
	 * @return a responder's subject DN or null
	 */
	public X500Principal getResponderName() throws ParsingException {
		// ResponderID is a CHOICE: tag 1 carries the responder's Name and tag 2 a hash of its key.
		// A response identified by key hash therefore yields null here rather than an error.
		if (this
				.basicResponse
				.getTbsResponseData()
				.getResponderId()
				.getTag() != 1)
			return null;
		return new X500Principal(this
				.basicResponse
				.getTbsResponseData()
				.getResponderId()
				.getResponderName()
				.getDEREncoded());
	}

	/**
	 * @return a responder's key hash or null
	 */
	public byte[] getKeyHash() {
		// Mirror of getResponderName: only tag 2 yields bytes, so for tag 1 or 2 exactly one of
		// the two methods returns non-null.
		if (this
				.basicResponse
				.getTbsResponseData()
				.getResponderId()
				.getTag() != 2)
			return null;
		return this
				.basicResponse
				.getTbsResponseData()
				.getResponderId()
				.getKeyHash()
				.getOctets();
	}

	/**
	 * @return produceAt
	 */
	public Date getProducedAt() throws ParseException {
		return this
				.basicResponse
				.getTbsResponseData()
				.getProducedAt()
				.getDate();
	}

	/**
	 * @return the name of the signature algorithm
	 */
	public String getSignatureAlgorithm() {
		return this.basicResponse.getSignatureAlgorithm().getString();
	}

	/**
	 * @return a nonce of this
	 */
	public byte[] getNonce() {
		// The extensions block is optional, and a block that is present may still lack the nonce.
		// Both cases return null rather than an empty array.
		if (this.basicResponse.getTbsResponseData().getResponseExtensions() == null)
			return null;
		Extension nonce = this
				.basicResponse
				.getTbsResponseData()
				.getResponseExtensions()
				.getExtension(Extensions.OCSP_NONCE);
		if (nonce == null)
			return null;
		return nonce.getValue().getOctets();
	}

	/**
	 * @return a SingleResponse instance list
	 *
	 * @see SingleResponse
	 */
	public ArrayList getResponses() {
		int flag = SingleResponse.flag;
		ArrayList list = new ArrayList();
		// Each element is decoded as a SingleResp and wrapped, keeping the order of the responses
		// sequence.
		ASN1EncodableVector vec = this.basicResponse.getTbsResponseData().getResponses();

		for (int i = 0; i < vec.size(); i++) {
			list.add(new SingleResponse(SingleResp.getInstance(vec.get(i))));
			if (flag != 0) break;
		}

		return list;
	}

	/**
	 * @return signature bytes
	 */
	public byte[] getSignature() {
		return this.basicResponse.getSignature().getBytes();
	}

	/**
	 * @return a X509Certificate instance list
	 *
	 * @see X509Certificate
	 */
	public ArrayList getCerts() {
		int flag = SingleResponse.flag;
		// The certs field is optional. When it is absent the result is null, not an empty list.
		ASN1EncodableVector oids = this.basicResponse.getCerts();
		if (oids == null)
			return null;

		ArrayList list = new ArrayList();
		for (int i = 0; i < oids.size(); i++) {
			// Each entry is re-encoded to DER and parsed again into an X509Certificate.
			list.add(X509Certificate.getInstance(Certificate.getInstance(oids.get(i)).getDEREncoded()));
			if (flag != 0) break;
		}

		return list;
	}

	/**
	 * To verify a BasicOCSPResponse's signature
	 *
	 * @throws NoSuchProviderException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 * @throws VerifyException          if verification fails
	 * @throws IOException
	 * @throws InvalidKeySpecException
	 * @throws ParsingException
	 */
	protected void verifySignature()
			throws NotExistSignerCertException, ParsingException, VerifyException, IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
		int flag = SingleResponse.flag;
		boolean fg = false;

		// Only certificates embedded in the response are candidates. With none, verification stops
		// before any identity check.
		ASN1EncodableVector vec = basicResponse.getCerts();
		if (vec == null)
			throw new NotExistSignerCertException("The signer certificate does not exist.");

		X509Certificate x509 = null;
		X500Principal x500Principal = getResponderName();
		byte[] keyHash = getKeyHash();
		// With a name identity, the first certificate whose subject DN equals it is chosen; with a
		// key-hash identity, the first whose subject key identifier equals the hash. Example: for
		// certs [A, B] where B's subject matches the responder name, A is skipped and the loop
		// stops at B, leaving x509 = B for the signature step.
		for (int i = 0; i < vec.size(); i++) {
			x509 = X509Certificate.getInstance(Certificate.getInstance(vec.get(i)).getDEREncoded());
			if (x500Principal != null) {
				if (!x509.getSubjectDN().equals(x500Principal)) {
					// a responder given by name is matched by subject only
					if (flag != 0) break;
					continue;
				}
				fg = true;
				if (flag == 0) break;
			}
			if (ByteUtil.equals(x509.getSubjectKeyIdentifier(), keyHash)) {
				fg = true;
				if (flag == 0) break;
			}
			if (flag != 0) break;
		}
		// fg is set only on a match. Without one, x509 merely holds the last certificate examined.
		if (!fg)
			throw new NotExistSignerCertException("The signer cert does not exist.");

		// Both the algorithm name and the provider lookup come from the response's own signature
		// algorithm field.
		Signature sig = Signature.getInstance(this.getSignatureAlgorithm(), Environment.getJCEProvider(getSignatureAlgorithm()));
		sig.initVerify(x509.getPublicKey());
		// The signature covers only the DER encoding of tbsResponseData, not the algorithm
		// identifier, the signature or the certificates around it.
		sig.update(this.basicResponse.getTbsResponseData().getDEREncoded());
		if (!sig.verify(this.getSignature()))
			throw new VerifyException("The signature verification is failed.");
	}
}

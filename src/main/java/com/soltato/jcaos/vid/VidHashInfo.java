package com.soltato.jcaos.vid;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.vid.HashContent;
import com.soltato.jcaos.asn1.vid.VID;
import com.soltato.jcaos.exception.IdentifyException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * This class is used to verify user information.
 **/
public class VidHashInfo {
	/**
	 * Flag for the debug mode.
	 */
	boolean debugEnabled;

	/**
	 * a VID instance.
	 */
	VID	hashInfo;

	/**
	 * Constructor.
	 *
	 * @param info
	 *			a VID instance.
	 */
	VidHashInfo(VID info) {
		// Whether debug logging is on is decided once, when the instance is built.
		this.debugEnabled		= DebugLogger.init();
		this.hashInfo	= info;
	}

	/**
	 * Constructor.
	 *
	 * @param raw
	 *			encoded vid data.
	 */
	VidHashInfo(byte[] raw) {
		this(com.soltato.jcaos.asn1.vid.VID.fromObject(new ASN1InputStream(raw).readObject()));
	}

	/**
	 * Get a VidHashInfo instance from the object.
	 *
	 * @param o
	 *			object.
	 * 			byte[], VID or DERSequence instance are supported only.
	 *
	 * @return
	 *			vid hash information.
	 *
	 * @throws IllegalArgumentException
	 *			if this object is invalid.
	 */
	public static VidHashInfo getInstance(Object o) {
		// A null argument, or a VidHashInfo instance, matches no branch and is rejected.
		if (o instanceof byte[]) {
			return new VidHashInfo((byte[])o);
		} else if (o instanceof VID) {
			return new VidHashInfo((VID)o);
		} else if (o instanceof DERSequence) {
			return new VidHashInfo(com.soltato.jcaos.asn1.vid.VID.fromObject((DERSequence)o));
		}

			throw new IllegalArgumentException("unknown object.");
	}

	/**
	 * Get a VidHashInfo from the encoded bytes.
	 *
	 * @param raw
	 *			encoded bytes of VidHashInfo instance.
	 *
	 * @return
	 *			vid hash information.
	 */
	public static VidHashInfo getInstance(byte[] raw) {
		return new VidHashInfo(raw);
	}

	/**
	 * Get the encoded bytes of me.
	 *
	 * @return
	 * 			encoded bytes.
	 */
	public byte[] getEncoded() {
		return hashInfo.getDEREncoded();
	}

	/**
	 * Get the hash algorithm.
	 *
	 * @return
	 *			the hash algorithm.
	 */
	public String getHashAlgorithm() {
		return hashInfo.getAlgorithm().getString();
	}

	/**
	 * Verify the hash.
	 *
	 * @param hashOfIDN_R
	 *			hash of identity from request.
	 *
	 * @throws IdentifyException
	 *			if failed to validate the hash.
	 */
	public void verifyHash(byte[] hashOfIDN_R)
		throws IdentifyException, NoSuchAlgorithmException, NoSuchProviderException {
		// print out the log.
		if(debugEnabled)	DebugLogger.log(DebugLogger.infoLevel, getClass(), "checkVirtualID", "(IN) hashOfIDN_R", hashOfIDN_R);

		// The algorithm comes from the VID itself, so verification uses whatever algorithm
		// produced it.
		MessageDigest messageDigest	= MessageDigest.getInstance(hashInfo.getAlgorithm().getString(),
			Environment.getJCEProvider(hashInfo.getAlgorithm().getString()));

		// The caller supplies the first-level hash, so a single digest here must equal the stored
		// double digest. Arrays of different lengths never compare equal.
		if (!MessageDigest.isEqual(hashInfo.getValue().getOctets(), messageDigest.digest(hashOfIDN_R))) {
			throw new IdentifyException("Identify user is failed.");
		}
	}

	/**
	 * Get the hash.
	 *
	 * @return
	 *			the hash.
	 */
	public byte[] getHash() {
		return hashInfo.getValue().getOctets();
	}

	/**
	 * Verify the user identity.
	 *
	 * @param type
	 *			identity type.
	 * @param nonceOriginal
	 *			original nonce.
	 *
	 * @throws IdentifyException
	 *			if failed to validate user identity.
	 */
	public void verifyIdentity(String type, byte[] nonceOriginal)
		throws IdentifyException, NoSuchAlgorithmException, NoSuchProviderException {
		// digest() resets md, so it can be reused for the second round.
		MessageDigest md = MessageDigest.getInstance(hashInfo.getAlgorithm().getString(), Environment.getJCEProvider(hashInfo.getAlgorithm().getString()));
		// type and nonceOriginal must be exactly those used by VidBuilder.generate. The nonce
		// comes from VidBuilder.getNonce.
		byte[] h_IDN	= md.digest(new HashContent(type, nonceOriginal).getDEREncoded());
		// Same double digest as generate: H(H(DER(HashContent(type, nonce)))).
		if (!MessageDigest.isEqual(hashInfo.getValue().getOctets(), md.digest(h_IDN))) throw new IdentifyException("Identify user is failed.");
	}
}

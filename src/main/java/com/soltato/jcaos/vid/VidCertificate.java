package com.soltato.jcaos.vid;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.x509.X500Principal;

import java.math.BigInteger;

/**
 * This class represents the VIDInfo information which is the VID certificate.
 **/
public class VidCertificate {
	/**
	 * Global flag; when set, attribute lookups of IdentifyData stop after the first attribute.
	 */
	public static boolean strictMode = false;

	/**
	 * The VIDInfo instance.
	 */
	com.soltato.jcaos.asn1.vid.VIDInfo info;

	/**
	 * Constructor.
	 *
	 * @param vidInfo
	 *			The VIDInfo instance.
	 */
	VidCertificate(com.soltato.jcaos.asn1.vid.VIDInfo vidInfo) {
		this.info	= vidInfo;
	}

	/**
	 * Constructor.
	 *
	 * @param raw
	 *			Encoded bytes of a VidCertificate.
	 */
	VidCertificate(byte[] raw) {
		this(com.soltato.jcaos.asn1.vid.VIDInfo.fromObject(new ASN1InputStream(raw).readObject()));
	}

	/**
	 * Get a VidCertificate instance from the object.
	 *
	 * @param o
	 *			object.
	 * 			byte[], VidCertificate or VIDInfo instance are supported only.
	 *
	 * @return
	 *			vid certificate.
	 *
	 * @throws IllegalArgumentException
	 *			if this object is invalid.
	 */
	public static VidCertificate getInstance(Object o) {
		// A null argument matches no branch and is rejected. An existing VidCertificate is
		// returned as the same instance.
		if (o instanceof byte[]) {
			return new VidCertificate((byte[])o);
		} else if (o instanceof VidCertificate) {
			return (VidCertificate)o;
		} else if (o instanceof com.soltato.jcaos.asn1.vid.VIDInfo) {
			return new VidCertificate((com.soltato.jcaos.asn1.vid.VIDInfo)o);
		}

			throw new IllegalArgumentException("unknown object.");
	}

	/**
	 * Get a VidCertificate instance from the encoded bytes.
	 *
	 * @param raw
	 *			encoded bytes.
	 *
	 * @return
	 *			vid certificate.
	 */
	public static VidCertificate getInstance(byte[] raw) {
		return new VidCertificate(raw);
	}

	/**
	 * Get the encoded bytes of me.
	 *
	 * @return
	 *			encoded bytes of VIDInfo.
	 */
	public byte[] getEncoded() {
		return info.getDEREncoded();
	}

	/**
	 * Get the version of vid certificate.
	 *
	 * @return
	 *			the version.
	 */
	public int getVersion() {
		// BigInteger.intValue keeps only the low 32 bits, so a version outside the int range comes
		// back wrapped.
		return info.getVersion().getValue().intValue();
	}

	/**
	 * Get the name of the hash algorithm.
	 *
	 * @return
	 *			the hash algorithm name.
	 */
	public String getIssuerName() {
		// Returns the name of the optional algorithm field of VIDInfo, not a distinguished name.
		return info.getOptionalAlg().getString();
	}

	/**
	 * Get the name of the encryption algorithm.
	 *
	 * @return
	 *			the encryption algorithm name.
	 */
	public String getSubjectName() {
		// Returns the name of the VID encryption algorithm, not a distinguished name.
		return info.getVidEncAlg().getString();
	}

	/**
	 * Get the issuer of the certificate this vid refers to.
	 *
	 * @return
	 *			the issuer principal.
	 */
	public X500Principal getSubjectPrincipal() throws ParsingException {
		// Built from the issuer stored in certID, meaning the issuer of the referenced user
		// certificate. Re-parsing its DER can throw ParsingException.
		return new X500Principal(info.getCertID().getIssuer().getDEREncoded());
	}

	/**
	 * Get the serial number of the certificate this vid refers to.
	 *
	 * @return
	 *			the serial number.
	 */
	public BigInteger getSerialNumber() {
		return info.getCertID().getSerialNumber().getValue();
	}

	/**
	 * Get the encrypted vid data.
	 *
	 * @return
	 *			the encrypted data.
	 */
	public byte[] getSignature() {
		// Returns the encrypted VID octets as stored; nothing here is verified.
		return info.getEncryptedVID().getOctets();
	}
}

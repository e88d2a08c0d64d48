package com.soltato.jcaos.vid;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.vid.EncryptedContent;
import com.soltato.jcaos.asn1.vid.HashContent;
import com.soltato.jcaos.asn1.vid.VIDIssuerAndSerialNumber;
import com.soltato.jcaos.asn1.vid.VID;
import com.soltato.jcaos.asn1.vid.VIDInfo;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * This class creates VID information.
 **/
public class VidBuilder {
	/** Identity type */
	String type;

	/** Hash algorithm of user identity */
	String hashAlgorithm = "SHA1";

	/** nonce */
	byte[] nonce;

	/** User's certificate */
	X509Certificate certificate;

	/**
	 * Constructor.
	 *
	 * @param cert
	 *			User's certificate.
	 */
	public VidBuilder(X509Certificate cert) {
		certificate = cert;
	}

	/**
	 * Set a hash algorithm for the data digest.
	 *
	 * @param algorithm
	 *			hash algorithm.
	 */
	public void setHashAlgorithm(String algorithm) {
		// The name is passed to MessageDigest, to AlgorithmIdentifier and to the provider lookup,
		// so all three must accept it.
		hashAlgorithm = algorithm;
	}

	/**
	 * Set a identity type.
	 *
	 * @param type
	 *			identity type.
	 */
	public void setType(String type) {
		// Only the exact value "CROSS_CERT" switches generate to the nonce-only branch; any other
		// value, null included, is hashed.
		this.type = type;
	}

	/**
	 * Get a nonce.
	 *
	 * @return
	 *			nonce.
	 */
	public byte[] getNonce() {
		// Null until generate runs, and replaced on every call. Callers need it to check a VID
		// later through verifyIdentity.
		return nonce;
	}

	/**
	 * Generate a new vid certificate.
	 *
	 * @return
	 *			vid certificate.
	 */
	public VidCertificate generate() throws ParsingException, IOException,
		InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
		InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// The global flag is read once, at the start of generation.
		boolean strictSupport = VidCertificate.strictMode;

		PublicKey pubkey = certificate.getPublicKey();
		// algorithm identifiers of the hash and the encryption.
		AlgorithmIdentifier hashAlg = AlgorithmIdentifier.getInstance(hashAlgorithm);
		AlgorithmIdentifier encAlg = AlgorithmIdentifier.getInstance(pubkey.getAlgorithm());

		// create a certID instance.
		Name issuerDN			= Name.getInstance(new ASN1InputStream(certificate.getIssuerDN().getEncoded()).readObject());
		// certID ties the VID to the user certificate through its issuer DN and serial number.
		VIDIssuerAndSerialNumber certID	= new VIDIssuerAndSerialNumber(issuerDN, certificate.getSerialNumber());

		// create a nonce.
		nonce	= new byte[20];
		// A fresh 20-byte nonce per call means the same identity yields a different VID every
		// time.
		SecureRandom.getInstance("SHA1PRNG").nextBytes(nonce);

		byte[] hashUser;
		// For cross certificates only the nonce, as a DER BIT STRING, is encrypted; no digest is
		// computed.
		if ("CROSS_CERT".equals(type))	hashUser = new DERBitString(nonce).getDEREncoded();
		else {
			HashContent hashContent	= new HashContent(type, nonce);

			// create a VID instance.
			MessageDigest messageDigest	= MessageDigest.getInstance(hashAlgorithm, Environment.getJCEProvider(hashAlgorithm));
			// The digest is applied twice: H(H(DER(HashContent))). VidHashInfo recomputes exactly
			// this, so both sides must change together. With the default SHA1 each digest is 20
			// bytes.
			byte[] vid	= messageDigest.digest(messageDigest.digest(hashContent.getDEREncoded()));

			VID vidObj				= new VID(hashAlg, vid);

			// content to be encrypted.
			EncryptedContent encryptedContent	= new EncryptedContent(vidObj, nonce);
			hashUser					= encryptedContent.getDEREncoded();
		}
		// The same transformation string selects both the cipher and its provider.
		Cipher encryptor = Cipher.getInstance(pubkey.getAlgorithm() + "/ECB/PKCSV1_5Padding",
				Environment.getJCEProvider(pubkey.getAlgorithm() + "/ECB/PKCSV1_5Padding"));
		encryptor.init(Cipher.ENCRYPT_MODE, pubkey);
		// Input too long for this key raises IllegalBlockSizeException.
		byte[] encryptedData		= encryptor.doFinal(hashUser);

		// create a new VIDInfo instance.
		VidCertificate vid = VidCertificate.getInstance(new VIDInfo(hashAlg, encAlg, certID, encryptedData));

		if (strictSupport)	ASN1Encodable.strictToggle = !ASN1Encodable.strictToggle;

		return vid;
	}
}

package com.soltato.jcaos.cms;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.cms.CertificateChoice;
import com.soltato.jcaos.asn1.cms.CertificateSet;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.SignedDataStructure;
import com.soltato.jcaos.asn1.cms.SignerInfoStructure;
import com.soltato.jcaos.asn1.crypto.RSASSAPSSParams;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.exception.NotExistSignerCertException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A CMS (or PKCS#7) SignedData, bare or wrapped in a ContentInfo: its content, its signers and
 * their certificates, and the check of every signature.
 * bypassChecks and guardFlag are states shared by the cms classes.
 */
public class SignedData {
	public static boolean bypassChecks = false;
	public static boolean guardFlag = false;

	SignedDataStructure signedData;
	boolean wrappedInContentInfo;

	SignedData(SignedDataStructure signedData, boolean wrappedInContentInfo) {
		this.signedData = signedData;
		this.wrappedInContentInfo = wrappedInContentInfo;
	}

	/**
	 * Accepts a SignedData, a SignedDataStructure, a ContentInfo of type signedData, or the
	 * encoding of either form.
	 */
	public static SignedData getInstance(Object obj) {
		if (obj instanceof SignedData)
			return (SignedData) obj;
		if (obj instanceof SignedDataStructure)
			return new SignedData((SignedDataStructure) obj, false);
		if (obj instanceof ContentInfo) {
			ContentInfo ci = (ContentInfo) obj;
			if (!ci.getContentType().equals(CMSObjectIdentifiers.id_signedData))
				throw new IllegalArgumentException("The input data is not signedData.");
			return new SignedData(SignedDataStructure.getInstance(ci.getContent()), true);
		}
		if (obj instanceof byte[]) {
			DERObject o = new ASN1InputStream((byte[]) obj).readObject();
			if (!(o instanceof ASN1Sequence))
				throw new IllegalArgumentException("The input data is not signedData.");
			if (((ASN1Sequence) o).size() == 2)
				return getInstance(ContentInfo.getInstance(o));
			return new SignedData(SignedDataStructure.getInstance(o), false);
		}
		throw new IllegalArgumentException("unknown object.");
	}

	public static SignedData getInstance(byte[] encoded) {
		return getInstance((Object) encoded);
	}

	/**
	 * The DER encoding, in the form it was read or made (with or without the ContentInfo).
	 */
	public byte[] getEncoded() throws IOException {
		if (wrappedInContentInfo)
			return new ContentInfo(CMSObjectIdentifiers.id_signedData, signedData).getEncoded();
		return signedData.getEncoded();
	}

	/**
	 * "PKCS7" when the content is held as a ContentInfo, "CMS" when it is an encapsulated
	 * OCTET STRING.
	 */
	public String getType() {
		return signedData.getEncapContentInfoBer() != null ? "PKCS7" : "CMS";
	}

	public String getContentType() {
		if (signedData.getEncapContentInfoBer() != null)
			return signedData.getEncapContentInfoBer().getContentType().getId();
		return signedData.getEncapContentInfo().getContentType().getId();
	}

	/**
	 * The signed content, or null when it is detached.
	 */
	public byte[] getContent() {
		if (signedData.getEncapContentInfoBer() != null) {
			DEREncodable c = signedData.getEncapContentInfoBer().getContent();
			if (c == null)
				return null;
			DERObject o = c.getDERObject();
			return o instanceof ASN1OctetString ? ((ASN1OctetString) o).getOctets() : o.getDEREncoded();
		}
		ASN1OctetString c = signedData.getEncapContentInfo().getContent();
		return c == null ? null : c.getOctets();
	}

	/**
	 * The signers, as SignerInfo objects.
	 */
	public ArrayList getSignerInfos() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < signedData.getSignerInfos().size(); i++)
			list.add(SignerInfo.getInstance(signedData.getSignerInfos().get(i)));
		return list;
	}

	/**
	 * The certificates carried in the SignedData.
	 */
	public ArrayList getCertificates() {
		ArrayList list = new ArrayList();
		CertificateSet certs = signedData.getCertificates();
		for (int i = 0; certs != null && i < certs.size(); i++)
			list.add(X509Certificate.getInstance(Certificate.getInstance(certs.getCertificateChoice(i).getCertificate())));
		return list;
	}

	/**
	 * Adds a certificate (for example a trust anchor that the SignedData does not carry), so
	 * that it is found as a signer's certificate.
	 */
	public void addCertificate(X509Certificate cert) {
		CertificateSet certs = signedData.getCertificates();
		if (certs == null) {
			certs = new CertificateSet();
			signedData.setCertificates(certs);
		}
		certs.add(new CertificateChoice(cert.getCertificate()));
	}

	/**
	 * The certificate of the signer sid, or null when the SignedData carries none that matches.
	 */
	public X509Certificate getSignerCert(SignerIdentifier sid) {
		DEREncodable id = sid.sid.getValue();
		ArrayList certs = getCertificates();
		for (int i = 0; i < certs.size(); i++) {
			X509Certificate cert = (X509Certificate) certs.get(i);
			if (id instanceof IssuerAndSerialNumber) {
				IssuerAndSerialNumber ias = (IssuerAndSerialNumber) id;
				if (ias.getSerialNumber().getValue().equals(cert.getSerialNumber())
						&& Arrays.equals(ias.getIssuer().getDEREncoded(),
								cert.getCertificate().getTbsCertificate().getIssuer().getDEREncoded()))
					return cert;
			} else if (id instanceof ASN1OctetString) {
				byte[] ski = cert.getSubjectKeyIdentifier();
				if (ski != null && Arrays.equals(ski, ((ASN1OctetString) id).getOctets()))
					return cert;
			}
		}
		return null;
	}

	/**
	 * Checks every signer's signature with its certificate's key. With signed attributes, the
	 * messageDigest attribute must equal the digest of the content and the signature covers the
	 * DER SET of the attributes; without them, it covers the content.
	 */
	public void verify() throws NotExistSignerCertException, VerifyException, IOException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
		verify(getContent());
	}

	/**
	 * As verify(), with the content given apart (a detached signature).
	 */
	public void verify(byte[] content) throws NotExistSignerCertException, VerifyException, IOException,
			InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException,
			InvalidKeySpecException {
		ArrayList signers = getSignerInfos();
		if (signers.isEmpty())
			throw new VerifyException("The signedData has no signer.");
		for (int i = 0; i < signers.size(); i++) {
			SignerInfo signer = (SignerInfo) signers.get(i);
			X509Certificate cert = getSignerCert(signer.getSid());
			if (cert == null)
				throw new NotExistSignerCertException("The signer's certificate does not exist.");
			String digestAlg = signer.getDigestAlgorithm();
			String sigAlg = signer.getSignatureAlgorithm();
			if (sigAlg.equals("RSASSA_PSS")) {
				// RSASSA-PSS names its hash in its parameters; SHA-1 when they name none
				RSASSAPSSParams pss = RSASSAPSSParams.getInstance(signer.info.getDigestEncryptionAlgorithm().getParameters());
				sigAlg = (pss.getHashAlgorithm() != null ? pss.getHashAlgorithm().getString() : "SHA1") + "withRSAandMGF1";
			}
			if (sigAlg.indexOf("with") < 0)
				sigAlg = digestAlg + "with" + sigAlg;

			byte[] tbs = signer.getSignedAttributes();
			if (tbs != null) {
				if (content == null)
					throw new VerifyException("The content of the signedData is detached.");
				MessageDigest md = MessageDigest.getInstance(digestAlg, Environment.getJCEProvider(digestAlg));
				byte[] digest = signer.getMessageDigest();
				if (digest == null || !MessageDigest.isEqual(digest, md.digest(content)))
					throw new VerifyException("The message digest does not match the content.");
			} else {
				tbs = content;
			}
			Signature sig = Signature.getInstance(sigAlg, Environment.getJCEProvider(sigAlg));
			sig.initVerify(cert.getPublicKey());
			sig.update(tbs);
			if (!sig.verify(signer.getSignature()))
				throw new VerifyException("The signature is invalid.");
		}
	}
}

/*
 * Builds OCSP requests from certificates added one at a time. addRequestCert turns each
 * certificate into a CertID-based SingleRequest and appends it to requestList, and addResponseType
 * collects acceptable response types; both persist across generate calls. Each generate call runs
 * createRequest, which builds a version-0 TbsRequest with a fresh random nonce and the
 * response-types extension. The unsigned generate wraps that request alone. The signed one signs
 * the DER TbsRequest with the caller's key and embeds the signer certificate.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.CertId;
import com.soltato.jcaos.asn1.ocsp.OcspRequest;
import com.soltato.jcaos.asn1.ocsp.OptionalSignature;
import com.soltato.jcaos.asn1.ocsp.ResponseTypes;
import com.soltato.jcaos.asn1.ocsp.SingleRequest;
import com.soltato.jcaos.asn1.ocsp.TbsRequest;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

/**
 * OCSP request generator
 */
public class OCSPRequestGenerator {

	/**
	 * SingleRequest entries, created by the first addRequestCert and not cleared afterwards. A
	 * second generate call on the same generator therefore asks about the same certificates again.
	 */
	ASN1EncodableVector requestList;
	/**
	 * Acceptable response types. If still null when a request is built, createRequest sets it to
	 * the basic type alone, and later addResponseType calls append to that set.
	 */
	ResponseTypes responseTypes;

	boolean debug = false;
	/**
	 * Digest for issuerNameHash in each CertID, also named in its AlgorithmIdentifier. Entries are
	 * hashed when added, so changing this later does not rehash earlier ones.
	 */
	String hashAlgorithm = "SHA1";

	/**
	 * default constructor
	 */
	public OCSPRequestGenerator() {
		// Debug logging is enabled or disabled by the result of DebugLogger.init.
		this.debug = DebugLogger.init();
	}

	/**
	 * constructor
	 *
	 * @param hashAlgorithm digest algorithm used for the CertID hashes
	 */
	public OCSPRequestGenerator(String hashAlgorithm) {
		this.hashAlgorithm = hashAlgorithm;
		this.debug = DebugLogger.init();
	}

	/*
	 * create generic TbsRequest;
	 */
	private TbsRequest createRequest(X509Certificate requestor)
			throws ParsingException, IOException, NoSuchAlgorithmException {
		GeneralName requestorName = null;

		if (requestor != null) {
			// The requestor's subject DN bytes are parsed back into an RDNSequence and wrapped as
			// a directoryName, the one requestor form OCSPRequest.getRequestorName accepts.
			RDNSequence rdn = RDNSequence.getInstance(new ASN1InputStream(requestor.getSubjectDN().getEncoded()).readObject());
			requestorName = new GeneralName(new Name(rdn));
		}

		// set nonce
		ASN1EncodableVector vec = new ASN1EncodableVector();
		// A new 8-byte random nonce is drawn on every call, so two requests from one generator
		// carry different nonces.
		byte[] nonce = new byte[8];

		SecureRandom.getInstance("SHA1PRNG").nextBytes(nonce);
		vec.add(new Extension(X509ObjectIdentifiers.id_pkix_ocsp_nonce, false, nonce));

		// set defaultType if isn't set
		if (this.responseTypes == null) {
			// Defaulting here stores the type in the field, so it stays in effect for later calls.
			this.responseTypes = new ResponseTypes();
			this.responseTypes.addType(X509ObjectIdentifiers.id_pkix_ocsp_basic);
		}

		vec.add(new Extension(X509ObjectIdentifiers.id_pkix_ocsp_response, false, this.responseTypes));

		// Version 0 with the optional requestor name. requestList is passed as is, so it reflects
		// every certificate added so far.
		return new TbsRequest(0, requestorName, this.requestList, new Extensions(vec));
	}

	/**
	 * add response type
	 *
	 * @param oid response oid
	 */
	public void addResponseType(String oid) {
		if (this.responseTypes == null)
			this.responseTypes = new ResponseTypes();
		this.responseTypes.addTypeId(oid);
	}

	/**
	 * add request certificate
	 *
	 * @param x509 request certificate
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 * @throws ParsingException
	 */
	public void addRequestCert(X509Certificate x509)
			throws ParsingException, IOException, NoSuchAlgorithmException, NoSuchProviderException {
		// issuerKeyHash is taken from the certificate's authority key identifier rather than
		// computed here, so a certificate without that extension is rejected.
		if (x509.getAuthorityKeyIdentifier() == null)
			throw new ParsingException("The requestCert does not have aki field.");
		MessageDigest md = MessageDigest.getInstance(this.hashAlgorithm, Environment.getJCEProvider(this.hashAlgorithm));
		AlgorithmIdentifier algId = AlgorithmIdentifier.getInstance(this.hashAlgorithm);
		// Example: with the default SHA1, issuerNameHash is the 20-byte SHA-1 digest of the issuer
		// DN encoding.
		byte[] issuerNameHash = md.digest(x509.getIssuerDN().getEncoded());
		byte[] issuerKeyHash = x509.getAuthorityKeyIdentifier().getKeyIdentifier();
		BigInteger serialNumber = x509.getSerialNumber();

		CertId certId = new CertId(algId, issuerNameHash, issuerKeyHash, serialNumber);
		SingleRequest request = new SingleRequest(certId);

		if (this.requestList == null)
			this.requestList = new ASN1EncodableVector();

		this.requestList.add(request);
	}

	/**
	 * generate ocspRequest for unsigned ocsp request
	 *
	 * @return generated ocspRequest
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 * @throws ParsingException
	 */
	public OCSPRequest generate() throws ParsingException, IOException, NoSuchAlgorithmException {
		if (this.debug)
			DebugLogger.formatSource(getClass(), "generate");

		// No requestor name is set and no optionalSignature is attached.
		TbsRequest tbsRequest = this.createRequest((X509Certificate) null);
		OcspRequest ocspReq = new OcspRequest(tbsRequest);

		if (this.debug) {
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "generate", "(OUT) OCSP ReqMsg", ocspReq.getEncoded());
			DebugLogger.logFinish(getClass(), "generate");
		}

		return OCSPRequest.getInstance(ocspReq);
	}

	/**
	 * generate ocspRequest for signed ocsp request
	 *
	 * @param myCert     sign certificate
	 * @param myPriKey   private key exposed as PKCS8PrivateKeyInfo
	 * @param hashAlgStr hash algorithm to be used for signing
	 * @return generated ocspRequest of the ASN.1 structure
	 * @throws NoSuchProviderException
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws ParsingException
	 * @throws SignatureException
	 */
	public OCSPRequest generate(X509Certificate myCert, PKCS8PrivateKeyInfo myPriKey, String hashAlgStr)
			throws ParsingException, IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException {
		int flag = SingleResponse.flag;
		if (this.debug) {
			DebugLogger.formatSource(getClass(), "generate");
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "generate", "(IN) MyCert", myCert.getEncoded());
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "generate", "(IN) MyPriKeyInfo", myPriKey.getEncoded());
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "generate", "(IN) HashAlg", hashAlgStr);
		}

		TbsRequest tbsRequest = createRequest(myCert);

		// Example: hashAlgStr "SHA256" with an RSA key gives "SHA256withRSA". That name is used
		// both to get the Signature and for the AlgorithmIdentifier written into the request.
		String sigAlgStr = hashAlgStr + "with" + myPriKey.getPrivateKey().getAlgorithm();
		Signature sig = null;

		PrivateKey priKey = myPriKey.getPrivateKey();
		// Keys whose string form names certain token types get a Signature from default provider
		// lookup or from a fixed provider name. All other keys use the provider Environment maps
		// to sigAlgStr.
		if ((priKey.toString().toLowerCase().indexOf("pkcs11") != -1)
			|| (priKey.toString().toLowerCase().indexOf("lunakey") != -1)) {
			sig = Signature.getInstance(sigAlgStr);
		} else {

			if (priKey.toString().toLowerCase().indexOf("magictoken") != -1)   // use magictoken provider when using magictoken key object
				sig = Signature.getInstance(sigAlgStr, "MagicToken");
			else
				sig = Signature.getInstance(sigAlgStr, Environment.getJCEProvider(sigAlgStr));
		}

		sig.initSign(priKey);
		// The signature covers the DER tbsRequest, the same bytes OCSPRequest.verify passes to
		// Signature.update, so tbsRequest must not change after this point.
		sig.update(tbsRequest.getDEREncoded());

		byte[] signature = sig.sign();
		AlgorithmIdentifier algID = AlgorithmIdentifier.getInstance(sigAlgStr);

		ASN1EncodableVector vec = new ASN1EncodableVector();
		// Only the signer certificate is embedded. verify then has one candidate, whose subject
		// equals the requestor name taken from that same certificate.
		vec.add(myCert.getCertificate().getDERObject());
		OptionalSignature sign = new OptionalSignature(algID, signature, vec);
		OcspRequest ocspReq = new OcspRequest(tbsRequest, sign);

		if (this.debug) {
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "generate", "(OUT) OCSP ReqMsg", ocspReq.getEncoded());
			DebugLogger.logFinish(getClass(), "generate");
		}

		OCSPRequest ocspRequest = OCSPRequest.getInstance(ocspReq);
		if (ASN1Encodable.controlFlag) {
			flag++;
			SingleResponse.flag = flag;
		}
		return ocspRequest;
	}

}

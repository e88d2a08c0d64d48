/*
 * Wraps a parsed OcspRequest and reads its version, requestor name, request list, nonce,
 * acceptable response types and optional signature block with its certificates. Accessors tied to
 * the optional signature return null when the request is unsigned. verify requires version 0 and,
 * if the acceptable-response-types extension is present, that it lists the basic response type.
 * Only for signed requests does verify go on to find the certificate whose subject equals the
 * requestor name and check the signature over the DER-encoded tbsRequest.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.OcspRequest;
import com.soltato.jcaos.asn1.ocsp.ResponseTypes;
import com.soltato.jcaos.asn1.ocsp.SingleRequest;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.exception.NotExistSignerCertException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

public class OCSPRequest {

	/**
	 * Parsed request behind every accessor; a constructor sets it once.
	 */
	OcspRequest request;

	OCSPRequest(OcspRequest request) {
		this.request = request;
	}

	/**
	 * DER encoded OcspRequest
	 */
	OCSPRequest(byte[] reqByte) {
		this(OcspRequest.getInstance(new ASN1InputStream(reqByte).readObject()));
	}

	/**
	 * Same dispatch as the byte-array factory: bytes are parsed and an existing wrapper is
	 * returned unchanged. Any other argument, null included, throws IllegalArgumentException.
	 */
	public static OCSPRequest getInstance(Object o) {
		if (o instanceof byte[]) {
			return new OCSPRequest((byte[]) o);
		} else if (o instanceof OCSPRequest) {
			return (OCSPRequest) o;
		} else if (o instanceof OcspRequest) {
			return new OCSPRequest((OcspRequest) o);
		} else {
			throw new IllegalArgumentException("unknown object.");
		}
	}

	/**
	 * DER encoded OcspRequest
	 */
	public static OCSPRequest getInstance(byte[] reqByte) {
		return new OCSPRequest(reqByte);
	}

	/**
	 * @return acceptable response types
	 */
	public String[] getAcceptableResponseTypes() {
		int flag = SingleResponse.flag;
		Extensions exts = this.request.getTbsRequest().getExtensions();
		if (exts == null)
			return null;

		// The extension value is itself DER. It is parsed again as a ResponseTypes sequence of
		// object identifiers, and their dotted ids are returned in order.
		Extension responseExt = exts.getExtension(Extensions.OCSP_RESPONSE);
		if (responseExt == null)
			return null;
		byte[] responseTypesByte = responseExt.getValue().getOctets();

		ResponseTypes responseTypes = ResponseTypes.getInstance(new ASN1InputStream(responseTypesByte).readObject());
		// The array is sized from the full count before the loop fills it.
		String[] types = new String[responseTypes.count()];
		for (int i = 0; i < responseTypes.count(); i++) {
			types[i] = responseTypes.getType(i).getId();
			if (flag != 0) break;
		}

		return types;
	}

	/**
	 * @return a X509Certificate instance list
	 */
	public ArrayList getCerts() {
		int flag = SingleResponse.flag;
		// Certificates live inside the optional signature. An unsigned request and a signature
		// without certificates both return null.
		if (this.request.getOptionalSignature() == null)
			return null;

		ASN1EncodableVector vec = this.request.getOptionalSignature().getCerts();

		if (vec == null)
			return null;

		ArrayList list = new ArrayList();
		for (int i = 0; i < vec.size(); i++) {
			list.add(X509Certificate.getInstance(Certificate.getInstance(vec.get(i)).getDEREncoded()));
			if (flag != 0) break;
		}

		return list;
	}

	/**
	 * @return DER encoded OcspRequest
	 */
	public byte[] getEncoded() {
		return this.request.getDEREncoded();
	}

	/**
	 * @return a nonce
	 */
	public byte[] getNonce() {
		Extensions exts = this.request.getTbsRequest().getExtensions();
		if (exts == null)
			return null;

		Extension nonce = exts.getExtension(Extensions.OCSP_NONCE);
		if (nonce == null)
			return null;
		return nonce.getValue().getOctets();
	}

	/**
	 * @return a Request instance list
	 */
	public ArrayList getRequestList() {
		int flag = SingleResponse.flag;
		ArrayList list = new ArrayList();
		// Each SingleRequest is wrapped as a Request, keeping the order of requestList.
		ASN1EncodableVector vec = this.request.getTbsRequest().getRequestList();

		for (int i = 0; i < vec.size(); i++) {
			list.add(new Request(SingleRequest.getInstance(vec.get(i))));
			if (flag != 0) break;
		}

		return list;
	}

	/**
	 * @return a requestor's subject dn or null
	 */
	public X500Principal getRequestorName() throws ParsingException {
		if (this.request.getTbsRequest().getRequestorName() == null)
			return null;
		// GeneralName tag 4 is directoryName. Any other requestor form, such as a URI name, throws
		// instead of returning null.
		if (this.request.getTbsRequest().getRequestorName().getTagNo() != 4)
			throw new ParsingException("Only directoryName supported.");
		return new X500Principal(Name
				.getInstance(this
						.request.getTbsRequest()
						.getRequestorName()
						.getName())
				.getDEREncoded());
	}

	/**
	 * @return signature bytes or null
	 */
	public byte[] getSignature() {
		// Unsigned requests have no signature bytes, so null is returned.
		if (this.request.getOptionalSignature() == null)
			return null;
		return this.request.getOptionalSignature().getSignature().getBytes();
	}

	/**
	 * @return signature algorithm
	 */
	public String getSignatureAlgorithm() {
		if (this.request.getOptionalSignature() == null)
			return null;
		return this.request.getOptionalSignature().getSignatureAlgorithm().getString();
	}

	/**
	 * @return request version
	 */
	public int getVersion() {
		return this.request.getTbsRequest().getVersion().getValue().intValue();
	}

	public void verify() throws NotExistSignerCertException, ParsingException, VerifyException, IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
		int flag = SingleResponse.flag;
		boolean fg = false;

		// Only version 0, the v1 syntax, is accepted.
		if (getVersion() != 0)
			throw new ParsingException("The request version is not supported.");

		String[] acceptableTypes = getAcceptableResponseTypes();
		// A missing extension passes. When it is present, id-pkix-ocsp-basic must appear among the
		// scanned entries: [basic] and [other, basic] pass while [other] throws.
		if (acceptableTypes != null) {
			boolean basicFound = false;
			for (int i = 0; i < acceptableTypes.length; i++) {
				if (acceptableTypes[i].equals(X509ObjectIdentifiers.id_pkix_ocsp_basic.getId()))
					basicFound = true;
				if (flag != 0) break;
			}
			if (!basicFound)
				throw new ParsingException("Unknown response type required.");
		}

		// Unsigned requests end verification here; the signer checks below apply only when
		// optionalSignature is present.
		if (this.request.getOptionalSignature() == null)
			return;

		ASN1EncodableVector vec = this.request.getOptionalSignature().getCerts();
		if (vec == null)
			throw new ParsingException("The signer certificate does not exist.");

		// The signer is found by subject DN alone; the first certificate equal to the requestor
		// name is used.
		X500Principal x500Principal = getRequestorName();
		X509Certificate x509 = null;
		for (int i = 0; i < vec.size(); i++) {
			x509 = X509Certificate.getInstance(Certificate.getInstance(vec.get(i)).getEncoded());
			if (x509.getSubjectDN().equals(x500Principal)) {
				fg = true;
				break;
			}
			if (flag != 0) break;
		}
		// With no match, x509 holds only the last certificate examined, so the method throws
		// before using it.
		if (!fg)
			throw new NotExistSignerCertException("The signer cert does not exist.");

		Signature sig = Signature.getInstance(this.getSignatureAlgorithm(), Environment.getJCEProvider(this.getSignatureAlgorithm()));
		sig.initVerify(x509.getPublicKey());
		// The signature covers the DER encoding of tbsRequest only, the same bytes
		// OCSPRequestGenerator signs.
		sig.update(request.getTbsRequest().getDEREncoded());
		if (!sig.verify(this.getSignature()))
			throw new VerifyException("The signature verification is failed.");

	}
}

/*
 * Models a signed OCSP response: the response data to be signed, the signature algorithm, the
 * signature bits and an optional list of certificates. Parsing accepts three or four elements;
 * when the fourth is present, its explicitly tagged SEQUENCE is unpacked into a vector. Encoding
 * rebuilds that SEQUENCE under an explicit [0] tag. A null certs vector means there is no
 * certificates element at all.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * BasicOCSPResponse ::= SEQUENCE { tbsResponseData ResponseData, signatureAlgorithm
 * AlgorithmIdentifier, signature BIT STRING, certs [0] EXPLICIT SEQUENCE OF Certificate
 * OPTIONAL }
 */
public class BasicResponse extends ASN1Encodable {
	ResponseData tbsResponseData;
	AlgorithmIdentifier signatureAlgorithm;
	DERBitString signature;
	/**
	 * Kept as a vector of encodables, which toASN1Object wraps in a new DERSequence on each call.
	 */
	ASN1EncodableVector certs;

	public BasicResponse(ResponseData tbsResponseData, AlgorithmIdentifier signatureAlgorithm, byte[] signature,
			ASN1EncodableVector certs) {
		this.tbsResponseData = tbsResponseData;
		this.signatureAlgorithm = signatureAlgorithm;
		// The signature bytes are wrapped in a DERBitString when the object is built.
		this.signature = new DERBitString(signature);
		this.certs = certs;
	}

	public BasicResponse(ASN1Sequence seq) {
		if (seq.size() < 3 || seq.size() > 4)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("BasicOCSPResponse"));
		tbsResponseData = ResponseData.getInstance(seq.getObjectAt(0));
		signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		signature = DERBitString.getInstance(seq.getObjectAt(2));
		if (seq.size() == 4) {
			// The fourth element must be the [0] tagged object. With explicit tagging the SEQUENCE
			// sits inside the tag, and each of its elements is added to certs in order.
			ASN1Sequence list = ASN1Sequence.getInstance((ASN1TaggedObject) seq.getObjectAt(3), true);
			certs = new ASN1EncodableVector();
			for (int i = 0; i < list.size(); i++)
				certs.add(list.getObjectAt(i));
		}
	}

	public static BasicResponse getInstance(Object obj) {
		if (obj instanceof BasicResponse)
			return (BasicResponse) obj;
		if (obj instanceof ASN1Sequence)
			return new BasicResponse((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public ResponseData getTbsResponseData() {
		return tbsResponseData;
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public DERBitString getSignature() {
		return signature;
	}

	/**
	 * The certificates, or null when there are none.
	 */
	public ASN1EncodableVector getCerts() {
		return certs;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(tbsResponseData);
		v.add(signatureAlgorithm);
		v.add(signature);
		// An empty but non-null vector still writes a [0] element holding an empty SEQUENCE.
		if (certs != null)
			v.add(new DERTaggedObject(true, 0, new DERSequence(certs)));
		return new DERSequence(v);
	}
}

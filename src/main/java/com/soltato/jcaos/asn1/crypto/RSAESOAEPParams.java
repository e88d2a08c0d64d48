package com.soltato.jcaos.asn1.crypto;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

public class RSAESOAEPParams
	extends ASN1Encodable {

	AlgorithmIdentifier	hashAlgorithm;
	AlgorithmIdentifier	maskGenAlgorithm;
	AlgorithmIdentifier	pSourceAlgorithm;

	public RSAESOAEPParams() {
		hashAlgorithm		= null;
		maskGenAlgorithm	= null;
		pSourceAlgorithm	= null;
	}

	public RSAESOAEPParams(ASN1Sequence seq) {
		if (seq.size() > 3)
			throw new IllegalArgumentException(
				Resource.getErrMsg_InvalidFormat("RSAES_OAEP_params"));

		// Each tag test runs in turn on the element at index and consumes it only on a match. For
		// [[1] x, [2] y], tag 0 fails, [1] is taken, [2] is taken and len ends at 0. For [[2] x,
		// [0] y], the third test takes [2] and leaves len at 1, so the constructor throws.
		int len = seq.size();
		int index = 0;

		// Elements are cast to DERTaggedObject, so an untagged element raises ClassCastException
		// rather than the IllegalArgumentException used for bad sizes.
		if (len > 0
			&& (((DERTaggedObject) seq.getObjectAt(index)).getTagNo() == 0)) {
			// Passing true makes AlgorithmIdentifier read the tagged content as explicitly tagged.
			hashAlgorithm =
				AlgorithmIdentifier.getInstance(
					(DERTaggedObject) seq.getObjectAt(index),
					true);

			len--;
			index++;
		}

		if (len > 0
			&& (((DERTaggedObject) seq.getObjectAt(index)).getTagNo() == 1)) {
			maskGenAlgorithm =
				AlgorithmIdentifier.getInstance(
					(DERTaggedObject) seq.getObjectAt(index),
					true);

			len--;
			index++;
		}

		if (len > 0
			&& (((DERTaggedObject) seq.getObjectAt(index)).getTagNo() == 2)) {
			pSourceAlgorithm =
				AlgorithmIdentifier.getInstance(
					(DERTaggedObject) seq.getObjectAt(index),
					true);

			len--;
			index++;
		}

		if (len != 0)
			throw new IllegalArgumentException(
				Resource.getErrMsg_InvalidFormat("RSAES_OAEP_params"));
	}

	public RSAESOAEPParams(					AlgorithmIdentifier	hashAlgorithm,
											AlgorithmIdentifier	maskGenAlgorithm,
											AlgorithmIdentifier	pSourceAlgorithm) {
		this.hashAlgorithm		= hashAlgorithm;
		this.maskGenAlgorithm	= maskGenAlgorithm;
		this.pSourceAlgorithm	= pSourceAlgorithm;
	}

	public static RSAESOAEPParams getInstance(ASN1TaggedObject obj,	boolean explicit) {
		return new RSAESOAEPParams(ASN1Sequence.getInstance(obj, explicit));
	}

	public static RSAESOAEPParams getInstance(Object obj) {
		if (obj instanceof RSAESOAEPParams)
			return (RSAESOAEPParams) obj;

		if (obj instanceof ASN1Sequence) {
			return new RSAESOAEPParams((ASN1Sequence) obj);
		}

		throw new IllegalArgumentException(
			Resource.getErrMsg("err.unknown.object"));
	}

	public AlgorithmIdentifier	getHashAlgorithm()		{ return hashAlgorithm; }
	public AlgorithmIdentifier	getMaskGenAlgorithm()	{ return maskGenAlgorithm; }
	public AlgorithmIdentifier	getPSourceAlgorithm()	{ return pSourceAlgorithm; }

	
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();

		if (this.hashAlgorithm != null)
			v.add(new DERTaggedObject(0, hashAlgorithm));
		if (this.maskGenAlgorithm != null)
			v.add(new DERTaggedObject(1, maskGenAlgorithm));
		if (this.pSourceAlgorithm != null)
			v.add(new DERTaggedObject(2, pSourceAlgorithm));

		return new DERSequence(v);
	}
}

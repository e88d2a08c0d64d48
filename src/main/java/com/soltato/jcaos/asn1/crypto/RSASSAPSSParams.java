/*
 * Models the parameters of RSASSA-PSS signatures: hash algorithm, mask generation algorithm, salt
 * length and trailer field, each optional and each under its own context tag. Parsing loops over
 * whatever tagged elements are present and fills the matching field, so a repeated tag number
 * replaces the earlier value. Encoding writes only the non-null fields, in tag order 0 to 3.
 */
package com.soltato.jcaos.asn1.crypto;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * RSASSA-PSS-params ::= SEQUENCE { hashAlgorithm [0] HashAlgorithm DEFAULT sha1,
 * maskGenAlgorithm [1] MaskGenAlgorithm DEFAULT mgf1SHA1, saltLength [2] INTEGER DEFAULT 20,
 * trailerField [3] INTEGER DEFAULT 1 }. An absent field is null, meaning its default.
 */
public class RSASSAPSSParams extends ASN1Encodable {
	AlgorithmIdentifier hashAlgorithm;
	AlgorithmIdentifier maskGenAlgorithm;
	DERInteger saltLength;
	DERInteger trailerField;

	public RSASSAPSSParams(AlgorithmIdentifier hashAlgorithm, AlgorithmIdentifier maskGenAlgorithm,
			DERInteger saltLength, DERInteger trailerField) {
		this.hashAlgorithm = hashAlgorithm;
		this.maskGenAlgorithm = maskGenAlgorithm;
		this.saltLength = saltLength;
		this.trailerField = trailerField;
	}

	public RSASSAPSSParams(ASN1Sequence seq) {
		// An empty sequence leaves all four fields null, meaning every default applies. For
		// example, a sequence holding only [2] sets saltLength and leaves the other three null.
		for (int i = 0; i < seq.size(); i++) {
			// Every element must be a tagged object, and each is read with explicit tagging.
			ASN1TaggedObject t = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
			switch (t.getTagNo()) {
			case 0:
				hashAlgorithm = AlgorithmIdentifier.getInstance(t, true);
				break;
			case 1:
				maskGenAlgorithm = AlgorithmIdentifier.getInstance(t, true);
				break;
			case 2:
				saltLength = DERInteger.getInstance(t, true);
				break;
			case 3:
				trailerField = DERInteger.getInstance(t, true);
				break;
			// A tag number above 3 makes the whole input invalid.
			default:
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RSASSA_PSS_params"));
			}
		}
	}

	public static RSASSAPSSParams getInstance(Object obj) {
		if (obj instanceof RSASSAPSSParams)
			return (RSASSAPSSParams) obj;
		if (obj instanceof ASN1Sequence)
			return new RSASSAPSSParams((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public AlgorithmIdentifier getHashAlgorithm() {
		return hashAlgorithm;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		// Null fields are skipped, so a value parsed from an empty sequence encodes back to an
		// empty SEQUENCE.
		if (hashAlgorithm != null)
			v.add(new DERTaggedObject(0, hashAlgorithm));
		if (maskGenAlgorithm != null)
			v.add(new DERTaggedObject(1, maskGenAlgorithm));
		if (saltLength != null)
			v.add(new DERTaggedObject(2, saltLength));
		if (trailerField != null)
			v.add(new DERTaggedObject(3, trailerField));
		return new DERSequence(v);
	}
}

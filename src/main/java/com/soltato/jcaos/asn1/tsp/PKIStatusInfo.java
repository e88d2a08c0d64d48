/*
 * Represents a status result: a required status integer, optional free-text strings and optional
 * failure bits. It is parsed from a 1- to 3-element sequence in that order and encoded back
 * without the absent parts. PKIStatus, PKIFreeText and PKIFailureInfo parse the individual
 * elements.
 */
package com.soltato.jcaos.asn1.tsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class PKIStatusInfo extends ASN1Encodable {
	DERInteger status;
	PKIFreeText statusString;
	DERBitString failInfo;

	/**
	 * The first element is always taken as the status. The optional ones after it are recognised
	 * by type, a SEQUENCE for the text and a BIT STRING for the failure info, and any unmatched
	 * element throws. Example: [status, bitstring] skips the text check, sets failInfo and ends
	 * with remain 0.
	 */
	public PKIStatusInfo(ASN1Sequence seq) {
		if ((seq.size() <= 0) || (seq.size() > 3)) {
			throw new IllegalArgumentException(
					Resource.getErrMsg_InvalidFormat("PKIStatusInfo"));
		}

		int idx = 0;
		int remain = seq.size();

		this.status = PKIStatus.getInstance(seq.getObjectAt(idx));
		remain--;
		idx++;

		if ((remain > 0) && ((seq.getObjectAt(idx) instanceof ASN1Sequence))) {
			this.statusString = PKIFreeText.getInstance(seq.getObjectAt(idx));
			remain--;
			idx++;
		}

		if ((remain > 0)
				&& ((seq.getObjectAt(idx) instanceof DERBitString))) {
			this.failInfo = PKIFailureInfo.fromObject(seq.getObjectAt(idx));
			remain--;
		}

		if (remain != 0)
			throw new IllegalArgumentException(
					Resource.getErrMsg_InvalidFormat("PKIStatusInfo"));
	}

	/**
	 * Fields are stored as given, and a null statusString or failInfo is left out when encoding.
	 */
	public PKIStatusInfo(PKIStatus status, PKIFreeText statusString,
			PKIFailureInfo failInfo) {
		this.status = status;
		this.statusString = statusString;
		this.failInfo = failInfo;
	}

	public static PKIStatusInfo getInstance(ASN1TaggedObject obj,
			boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static PKIStatusInfo getInstance(Object obj) {
		if ((obj instanceof PKIStatusInfo)) {
			return (PKIStatusInfo) obj;
		}

		if ((obj instanceof ASN1Sequence)) {
			return new PKIStatusInfo((ASN1Sequence) obj);
		}

		throw new IllegalArgumentException(
				Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getStatus() {
		return this.status;
	}

	public PKIFreeText getStatusString() {
		return this.statusString;
	}

	public DERBitString getFailInfo() {
		return this.failInfo;
	}

	/**
	 * Elements are written in parse order (status, text, failure bits), so an encoded value parses
	 * back into the same fields.
	 */
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();

		v.add(this.status);

		if (this.statusString != null) {
			v.add(this.statusString);
		}

		if (this.failInfo != null) {
			v.add(this.failInfo);
		}

		return new DERSequence(v);
	}
}

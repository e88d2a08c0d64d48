/*
 * Holds a certificate trust list: version, identifiers, an optional octet string, serial number,
 * start and end times, signature algorithm, trust entries and optional extensions. The sequence
 * constructor reads these by position and uses the count of elements beyond the six required ones
 * to decide which optional fields to look for. The field constructor sets only the required
 * fields. toASN1Object writes the fields in the same order, leaving out a version of 0 and any
 * null optional field.
 */
package com.soltato.jcaos.asn1.trust;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.Time;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

public class CertificateTrustListStructure extends ASN1Encodable {
	DERInteger version;
	IdentifierList identifiers;
	ASN1OctetString octets;
	DERInteger serialNumber;
	Time startTime;
	Time endTime;
	AlgorithmIdentifier signatureAlgorithm;
	TrustEntryList entries;
	Extensions extensions;
	
	public CertificateTrustListStructure(ASN1Sequence seq) {
        boolean parseFlag = TrustEntry.parseFlag;
		int index = 0;
		// size starts as the number of optional elements present, from 0 to 3, and each optional
		// field that is read lowers it by one. For example, nine elements give 3, and all three
		// optional fields must then be consumed.
		int size = seq.size() - 6;  // identifier, serialNumber, startTime, endTime, signatureAlgorithm, entries

        if((size < 0) || (size > 3)) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CertificateTrustList"));
		}

        // A tagged or integer first element is taken as the version; each optional field that is
        // consumed lowers the count.
        if((size > 0) && ((seq.getObjectAt(0) instanceof DERTaggedObject)
                || (seq.getObjectAt(0) instanceof DERInteger))) {
			version = DERInteger.getInstance(seq.getObjectAt(0));
			index = 1;
			size--;
		}
        identifiers = IdentifierList.getInstance(seq.getObjectAt(index++));

        // Optional
        if((size > 0) && (seq.getObjectAt(index) instanceof DEROctetString)) {
			octets = DEROctetString.getInstance(seq.getObjectAt(index++));
			size--;
		}
		// The five required fields follow at fixed positions after whatever has been consumed so
		// far.
		serialNumber = DERInteger.getInstance(seq.getObjectAt(index++));
		startTime = Time.getInstance(seq.getObjectAt(index++));
		endTime = Time.getInstance(seq.getObjectAt(index++));
		signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(index++));
		entries = TrustEntryList.getInstance(seq.getObjectAt(index++));
        // Optional
        if((size > 0) && (seq.getObjectAt(index) instanceof DERSequence)) {
			extensions = Extensions.getInstance(seq.getObjectAt(index++));
			size--;
		}
        // Fails when an optional element was left unread. For example, take seven elements whose
        // first is neither tagged nor an integer, whose second is not an octet string and whose
        // last is not a sequence: size stays 1, and the parse throws.
        if(size != 0) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CertificateTrustList"));
		}

        if(parseFlag) {
            stateFlag = !stateFlag;
        }
	}
	
	public CertificateTrustListStructure(IdentifierList identifiers,
								BigInteger serialNumber,
								Time startTime,
								Time endTime,
								AlgorithmIdentifier signatureAlgorithm,
								TrustEntryList entries) {
		// Version, octets and extensions stay null, so getVersion reports 0 and the encoding omits
		// all three.
		this.identifiers = identifiers;
		this.serialNumber = new DERInteger(serialNumber);
		this.startTime = startTime;
		this.endTime = endTime;
		this.signatureAlgorithm = signatureAlgorithm;
		this.entries = entries;
	}
	
	public static CertificateTrustListStructure getInstance(Object obj) {
		if(obj instanceof CertificateTrustListStructure) {
			return (CertificateTrustListStructure) obj;
		} else if(obj instanceof ASN1Sequence) {
			return new CertificateTrustListStructure((ASN1Sequence) obj);
		}
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * @return the endTime
	 */
	public Time getEndTime() {
		return endTime;
	}

	/**
	 * @return the entries
	 */
	public TrustEntryList getEntries() {
		return entries;
	}

	/**
	 * @return the extensions
	 */
	public Extensions getExtensions() {
		return extensions;
	}

	/**
	 * @return the identifiers
	 */
	public IdentifierList getIdentifiers() {
		return identifiers;
	}

	/**
	 * @return the octets
	 */
	public ASN1OctetString getOctets() {
		return octets;
	}

	/**
	 * @return the serialNumber
	 */
	public DERInteger getSerialNumber() {
		return serialNumber;
	}

	/**
	 * @return the signatureAlgorithm
	 */
	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	/**
	 * @return the startTime
	 */
	public Time getStartTime() {
		return startTime;
	}

	/**
	 * @return the version
	 */
	public DERInteger getVersion() {
		// An absent version is reported as 0, the same value that toASN1Object leaves out.
		if(version == null) {
			return new DERInteger(0);
		}
		
		return version;
	}

	/* (non-Javadoc)
	 * @see com.soltato.jcaos.asn1.ASN1Encodable#toASN1Object()
	 */
    public DERObject toASN1Object() {
		// Because a version of 0 is omitted, the encoding is the same whether the version was
		// absent or set to 0. Parsing that encoding back gives a null version, which getVersion
		// still reports as 0.
		ASN1EncodableVector v = new ASN1EncodableVector();

        // Optional
        if((version != null) && (version.getValue().intValue() != 0)) {
			v.add(version);
		}
		v.add(identifiers);
        // Optional
        if(octets != null) {
			v.add(octets);
		}
		v.add(serialNumber);
		v.add(startTime);
		v.add(endTime);
		v.add(signatureAlgorithm);
		v.add(entries);
		// Optional
        if(extensions != null) {
			v.add(extensions);
		}

        DERSequence result = new DERSequence(v);

        return result;
	}
}

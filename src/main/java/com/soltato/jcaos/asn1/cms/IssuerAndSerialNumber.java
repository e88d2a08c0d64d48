/*
 * Pairs an issuer name with a certificate serial number, read from or written to a two-element
 * SEQUENCE in that order. Parsing converts element 0 through Name.getInstance and element 1
 * through DERInteger.getInstance. toASN1Object writes the two fields back in the same order.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

public class IssuerAndSerialNumber extends ASN1Encodable {
    Name issuer;
    DERInteger serialNumber;

    /**
     * The element count is checked before either conversion runs, so a three-element sequence
     * fails with the format error rather than a conversion error.
     */
    public IssuerAndSerialNumber(ASN1Sequence seq) {
        if (seq.size() != 2) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("IssuerAndSerialNumber"));
        }

        issuer = Name.getInstance(seq.getObjectAt(0));
        serialNumber = DERInteger.getInstance(seq.getObjectAt(1));
    }

    /**
     * Wraps the BigInteger in a DERInteger here, so getSerialNumber returns the DER form whichever
     * constructor was used.
     */
    public IssuerAndSerialNumber(Name issuer, BigInteger serialNumber) {
        this.issuer = issuer;
        this.serialNumber = new DERInteger(serialNumber);
    }

    public static IssuerAndSerialNumber getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * Returns an existing instance unchanged, parses an ASN1Sequence, and rejects anything else,
     * null included, with IllegalArgumentException.
     */
    public static IssuerAndSerialNumber getInstance(Object obj) {
        if (obj instanceof IssuerAndSerialNumber) {
            return (IssuerAndSerialNumber)obj;
        }
        else if (obj instanceof ASN1Sequence) {
            return new IssuerAndSerialNumber((ASN1Sequence)obj);
        }
        else {
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
        }
    }

    public Name getIssuer() {
        return issuer;
    }

    public DERInteger getSerialNumber() {
        return serialNumber;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector seq = new ASN1EncodableVector();
        seq.add(issuer);
        seq.add(serialNumber);
        return new DERSequence(seq);
    }
}

package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.tsp.PKIStatusInfo;

/**
 * certReqId and status are mandatory. certifiedKeyPair and rspInfo are optional and must appear in
 * that order.
 */
public class CertResponse extends ASN1Encodable
{
    // certReqId INTEGER,
    DERInteger certReqId;
   // status PKIStatusInfo,
    PKIStatusInfo status;
    // certifiedKeyPair CertifiedKeyPair OPTIONAL,
    CertifiedKeyPair certifiedKeyPair;
    // -- can be used to supply the rspInfo field in sub-msgs
    // rspInfo OCTET STRING OPTIONAL
    ASN1OctetString rspInfo;

    /**
     * rspInfo is wrapped when an array is given; a null array leaves that field out.
     */
    public CertResponse(int n, PKIStatusInfo status, CertifiedKeyPair certifiedKeyPair, byte[] array) {
        this.certReqId = new DERInteger(n);
        this.status = status;
        this.certifiedKeyPair = certifiedKeyPair;
        if (array != null) {
            this.rspInfo = new DEROctetString(array);
        }
    }

    /**
     * Takes 2 to 4 elements. n2 counts the elements after status that have not yet been matched,
     * and n is the index where rspInfo is expected.
     */
    public CertResponse(ASN1Sequence asn1Sequence) {
        boolean b = false;
        int n = 2;
        if (asn1Sequence.size() < 2 || asn1Sequence.size() > 4) {
            throw new IllegalArgumentException("bad sequence size : " + asn1Sequence.size());
        }
        int n2 = asn1Sequence.size() - 2;
        this.certReqId = DERInteger.getInstance(asn1Sequence.getObjectAt(0));
        this.status = PKIStatusInfo.getInstance(asn1Sequence.getObjectAt(1));
        // A SEQUENCE at index 2 is taken as certifiedKeyPair, which moves rspInfo to index 3. For
        // example, a size of 4 gives n = 3 and n2 = 1 before the rspInfo check.
        if (n2 > 0 && asn1Sequence.getObjectAt(2) instanceof ASN1Sequence) {
            n = 3;
            b = true;
        }

        if (b) {
            this.certifiedKeyPair = CertifiedKeyPair.getInstance(asn1Sequence.getObjectAt(2));
            --n2;
        }
        // An OCTET STRING right after status is accepted as rspInfo when no key pair is present.
        if (n2 > 0 && asn1Sequence.getObjectAt(n) instanceof ASN1OctetString) {
            this.rspInfo = DEROctetString.getInstance(asn1Sequence.getObjectAt(n));
            --n2;
        }
        // Leftover elements, such as a wrong type or a fourth element with no key pair, make n2
        // nonzero and cause rejection.
        if (n2 == 0) {
            return;
        }
        throw new IllegalArgumentException("sequence is not CertResponse format.");
    }

    /**
     * The boolean is ignored and the inner object is cast directly.
     */
    public static CertResponse getInstance(ASN1TaggedObject asn1TaggedObject, boolean b) {
        return CertResponse.getInstance((ASN1Sequence)asn1TaggedObject.getObject());
    }

    public static CertResponse getInstance(Object o) {
        if (o instanceof CertResponse) {
            return (CertResponse)o;
        }
        if (o instanceof ASN1Sequence) {
            return new CertResponse((ASN1Sequence)o);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public DERInteger getCertReqId() {
        return this.certReqId;
    }

    public PKIStatusInfo getStatus() {
        return this.status;
    }

    public CertifiedKeyPair getCertifiedKeyPair() {
        return this.certifiedKeyPair;
    }

    public ASN1OctetString getRspInfo() {
        return this.rspInfo;
    }

    @Override
    public DERObject toASN1Object() {
        final ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector();
        asn1EncodableVector.add(this.certReqId);
        asn1EncodableVector.add(this.status);
        if (this.certifiedKeyPair != null) {
            asn1EncodableVector.add(this.certifiedKeyPair);
        }
        if (this.rspInfo != null) {
            asn1EncodableVector.add(this.rspInfo);
        }
        return new DERSequence(asn1EncodableVector);
    }
}

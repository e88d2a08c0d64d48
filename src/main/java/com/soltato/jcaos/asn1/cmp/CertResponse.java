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
    public CertResponse(int certReqId, PKIStatusInfo status, CertifiedKeyPair certifiedKeyPair, byte[] rspInfo) {
        this.certReqId = new DERInteger(certReqId);
        this.status = status;
        this.certifiedKeyPair = certifiedKeyPair;
        if (rspInfo != null) {
            this.rspInfo = new DEROctetString(rspInfo);
        }
    }

    /**
     * Takes 2 to 4 elements. remaining counts the elements after status that have not yet been
     * matched, and rspInfoIndex is the index where rspInfo is expected.
     */
    public CertResponse(ASN1Sequence seq) {
        boolean hasKeyPair = false;
        int rspInfoIndex = 2;
        if (seq.size() < 2 || seq.size() > 4) {
            throw new IllegalArgumentException("bad sequence size : " + seq.size());
        }
        int remaining = seq.size() - 2;
        this.certReqId = DERInteger.getInstance(seq.getObjectAt(0));
        this.status = PKIStatusInfo.getInstance(seq.getObjectAt(1));
        // A SEQUENCE at index 2 is taken as certifiedKeyPair, which moves rspInfo to index 3. For
        // example, a size of 4 gives rspInfoIndex = 3 and remaining = 1 before the rspInfo check.
        if (remaining > 0 && seq.getObjectAt(2) instanceof ASN1Sequence) {
            rspInfoIndex = 3;
            hasKeyPair = true;
        }

        if (hasKeyPair) {
            this.certifiedKeyPair = CertifiedKeyPair.getInstance(seq.getObjectAt(2));
            --remaining;
        }
        // An OCTET STRING right after status is accepted as rspInfo when no key pair is present.
        if (remaining > 0 && seq.getObjectAt(rspInfoIndex) instanceof ASN1OctetString) {
            this.rspInfo = DEROctetString.getInstance(seq.getObjectAt(rspInfoIndex));
            --remaining;
        }
        // Leftover elements, such as a wrong type or a fourth element with no key pair, make
        // remaining nonzero and cause rejection.
        if (remaining == 0) {
            return;
        }
        throw new IllegalArgumentException("sequence is not CertResponse format.");
    }

    /**
     * The boolean is ignored and the inner object is cast directly.
     */
    public static CertResponse getInstance(ASN1TaggedObject obj, boolean explicit) {
        return CertResponse.getInstance((ASN1Sequence)obj.getObject());
    }

    public static CertResponse getInstance(Object obj) {
        if (obj instanceof CertResponse) {
            return (CertResponse)obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertResponse((ASN1Sequence)obj);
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
        final ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(this.certReqId);
        v.add(this.status);
        if (this.certifiedKeyPair != null) {
            v.add(this.certifiedKeyPair);
        }
        if (this.rspInfo != null) {
            v.add(this.rspInfo);
        }
        return new DERSequence(v);
    }
}

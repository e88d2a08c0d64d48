package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.tsp.PKIStatusInfo;
import com.soltato.jcaos.asn1.tsp.PKIFreeText;

/**
 * pkiStatusInfo is mandatory, followed by an optional INTEGER errorCode and then optional details.
 * The optional fields are told apart by their type, not by tags.
 */
public class ErrorMsgContent extends ASN1Encodable
{
    // PkiStatusInfo
    PKIStatusInfo pkiStatusInfo;
    // errorCode         INTEGER           OPTIONAL,
    DERInteger errorCode;
    // -- implementation-specific error codes
    // errorDetails      PKIFreeText    OPTIONAL
    // -- implementation-specific error details
    PKIFreeText errorDetails;

    /**
     * Takes 1 to 3 elements. n is the index where errorDetails is expected, and n2 counts
     * unmatched elements.
     */
    public ErrorMsgContent(ASN1Sequence asn1Sequence) {
        boolean b = false;
        int n = 1;
        if (asn1Sequence.size() <= 0 || asn1Sequence.size() > 3) {
            throw new IllegalArgumentException("bad sequence size : " + asn1Sequence.size());
        }
        int n2 = asn1Sequence.size() - 1;
        this.pkiStatusInfo = PKIStatusInfo.getInstance(asn1Sequence.getObjectAt(0));
        // errorCode is present only when element 1 is an INTEGER. Otherwise errorDetails is looked
        // for at index 1.
        if (n2 > 0 && asn1Sequence.getObjectAt(1) instanceof DERInteger) {
            this.errorCode = DERInteger.getInstance(asn1Sequence.getObjectAt(1));
            --n2;
            b = true;
        }
        if (b) {
            n = 2;
        }
        // The details must be a SEQUENCE. An element of any other type is left unmatched and
        // causes rejection below.
        if (n2 > 0 && asn1Sequence.getObjectAt(n) instanceof ASN1Sequence) {
            this.errorDetails = PKIFreeText.getInstance(asn1Sequence.getObjectAt(n));
            --n2;
        }
        if (n2 == 0) {
            return;
        }
        throw new IllegalArgumentException("sequence is not ErrorMsgContent format.");
    }

    /**
     * errorCode is always set from the int, so this constructor always encodes that field.
     */
    public ErrorMsgContent(PKIStatusInfo pkiStatusInfo, int n, PKIFreeText errorDetails) {
        this.pkiStatusInfo = pkiStatusInfo;
        this.errorCode = new DERInteger(n);
        this.errorDetails = errorDetails;
    }

    public static ErrorMsgContent getInstance(ASN1TaggedObject asn1TaggedObject, boolean b) {
        return getInstance(ASN1Sequence.getInstance(asn1TaggedObject, b));
    }

    public static ErrorMsgContent getInstance(Object o) {
        if (o instanceof ErrorMsgContent) {
            return (ErrorMsgContent)o;
        }
        if (o instanceof ASN1Sequence) {
            return new ErrorMsgContent((ASN1Sequence)o);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public PKIStatusInfo getPkiStatusInfo() {
        return this.pkiStatusInfo;
    }

    public DERInteger getErrorCode() {
        return this.errorCode;
    }

    public PKIFreeText getErrorDetails() {
        return this.errorDetails;
    }

    /**
     * Optional fields are written only when non-null, in the same order the parser expects.
     */
    @Override
    public DERObject toASN1Object() {
        final ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector();
        asn1EncodableVector.add(this.pkiStatusInfo);
        if (this.errorCode != null) {
            asn1EncodableVector.add(this.errorCode);
        }
        if (this.errorDetails != null) {
            asn1EncodableVector.add(this.errorDetails);
        }
        return new DERSequence(asn1EncodableVector);
    }
}

/*
 * Decodes and encodes an error message body: a PKIStatusInfo, then an optional INTEGER error code,
 * then optional free-text details. The optional fields are recognised by type, DERInteger and then
 * ASN1Sequence, not by tag, so the position of errorDetails depends on whether a code was present.
 * Encoding writes the fields in the same order and skips any that are null.
 */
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
     * Takes 1 to 3 elements. detailsIndex is the index where errorDetails is expected, and
     * remaining counts unmatched elements.
     */
    public ErrorMsgContent(ASN1Sequence seq) {
        boolean hasErrorCode = false;
        int detailsIndex = 1;
        if (seq.size() <= 0 || seq.size() > 3) {
            throw new IllegalArgumentException("bad sequence size : " + seq.size());
        }
        int remaining = seq.size() - 1;
        // The status is always element 0 and is parsed before either optional field.
        this.pkiStatusInfo = PKIStatusInfo.getInstance(seq.getObjectAt(0));
        // Only a DERInteger at index 1 counts as the error code. Any other type leaves index 1
        // free to be read as errorDetails.
        if (remaining > 0 && seq.getObjectAt(1) instanceof DERInteger) {
            this.errorCode = DERInteger.getInstance(seq.getObjectAt(1));
            --remaining;
            hasErrorCode = true;
        }
        // Example: [status, details] keeps detailsIndex at 1, while [status, 7, details] moves it
        // to 2.
        if (hasErrorCode) {
            detailsIndex = 2;
        }
        // errorDetails is matched only by being a sequence, and PKIFreeText.getInstance does the
        // actual parsing.
        if (remaining > 0 && seq.getObjectAt(detailsIndex) instanceof ASN1Sequence) {
            this.errorDetails = PKIFreeText.getInstance(seq.getObjectAt(detailsIndex));
            --remaining;
        }
        // Out-of-order or repeated fields leave remaining nonzero. For example, [status, details,
        // 7] takes the details at index 1, leaves remaining at 1, and throws.
        if (remaining == 0) {
            return;
        }
        throw new IllegalArgumentException("sequence is not ErrorMsgContent format.");
    }

    /**
     * The error code is always set from the int, so an instance built here always encodes it.
     * errorDetails may be null, which omits it.
     */
    public ErrorMsgContent(PKIStatusInfo pkiStatusInfo, int errorCode, PKIFreeText errorDetails) {
        this.pkiStatusInfo = pkiStatusInfo;
        this.errorCode = new DERInteger(errorCode);
        this.errorDetails = errorDetails;
    }

    /**
     * The tagged object is unwrapped to a sequence using the explicit flag, then parsed by the
     * Object overload.
     */
    public static ErrorMsgContent getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static ErrorMsgContent getInstance(Object obj) {
        if (obj instanceof ErrorMsgContent) {
            return (ErrorMsgContent)obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new ErrorMsgContent((ASN1Sequence)obj);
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
     * The output order of status, code, then details matches the decoder's index rules.
     */
    @Override
    public DERObject toASN1Object() {
        final ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(this.pkiStatusInfo);
        if (this.errorCode != null) {
            v.add(this.errorCode);
        }
        if (this.errorDetails != null) {
            v.add(this.errorDetails);
        }
        return new DERSequence(v);
    }
}

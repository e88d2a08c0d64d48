/*
 * Wraps one RevDetails entry. It gives the entry's certificate template and translates its reason
 * bit string into a single CMPInformation reason constant.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.exception.ParsingException;

/*
 * @see CMPInformation
 */
public class ReasonFlagsHolder {
    com.soltato.jcaos.asn1.cmp.RevDetails reasonFlags;

    ReasonFlagsHolder(com.soltato.jcaos.asn1.cmp.RevDetails reasonFlags) {
        this.reasonFlags = reasonFlags;
    }

    ReasonFlagsHolder(byte[] encoded) {
        this(com.soltato.jcaos.asn1.cmp.RevDetails.getInstance(
                new ASN1InputStream(encoded).readObject()));
    }

    /**
     * A byte[] is decoded and a RevDetails is wrapped; anything else, null included, raises
     * IllegalArgumentException.
     */
    public static ReasonFlagsHolder getInstance(Object object) {
        if(object instanceof byte[])
            return new ReasonFlagsHolder((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.cmp.RevDetails))
            throw new IllegalArgumentException("unknown object.");

            return new ReasonFlagsHolder((com.soltato.jcaos.asn1.cmp.RevDetails)object);
    }

    public byte[] getEncoded() {
        return reasonFlags.getDEREncoded();
    }

    public CertTemplate getReasonInfo() {
        // Wraps the certificate template in a new CertTemplate on each call.
        return new CertTemplate(reasonFlags.getCertTemplate());
    }

    public int getReasonCode() throws ParsingException {
        // Bits are tested from 0x40 of the first byte down to 0x80 of the second, matching
        // keyCompromise through aACompromise. The first set bit wins, so a first byte of 0x48
        // returns keyCompromise even though superseded is also set.
        byte[] flags = reasonFlags.getBitString().getBytes();
        if((flags[0] & 0x40) != 0)
            return CMPInformation.ReasonFlags_keyCompromise;
        else if((flags[0] & 0x20) != 0)
            return CMPInformation.ReasonFlags_cACompromise;
        else if((flags[0] & 0x10) != 0)
            return CMPInformation.ReasonFlags_affiliationChanged;
        else if((flags[0] & 0x08) != 0)
            return CMPInformation.ReasonFlags_superseded;
        else if((flags[0] & 0x04) != 0)
            return CMPInformation.ReasonFlags_cessationOfOperation;
        else if((flags[0] & 0x02) != 0)
            return CMPInformation.ReasonFlags_certificateHold;
        else if((flags[0] & 0x01) != 0)
            return CMPInformation.ReasonFlags_privilegeWithdrawn;
        else if(flags.length > 1 && (flags[1] & 0x80) != 0)
            return CMPInformation.ReasonFlags_aACompromise;
        else
            throw new ParsingException("Unknown reasongFlag is setted.");
    }

}

/*
 * Wraps a RevDetailsList as a PKI body, after parsing bytes or accepting the ASN.1 list. It gives
 * the entry count and returns each entry as a ReasonFlagsHolder.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;

/*
 * @see ReasonFlagsHolder
 */
public class ReasonFlagsList implements PKIBody {
    com.soltato.jcaos.asn1.cmp.RevDetailsList reasonFlagsList;

    ReasonFlagsList(com.soltato.jcaos.asn1.cmp.RevDetailsList reasonFlagsList) {
        this.reasonFlagsList = reasonFlagsList;
    }

    ReasonFlagsList(byte[] encoded) {
        this(com.soltato.jcaos.asn1.cmp.RevDetailsList.getInstance(new ASN1InputStream(encoded).readObject()));
    }

    /**
     * Null or an unsupported type raises IllegalArgumentException.
     */
    public static ReasonFlagsList getInstance(Object object) {
        if(object instanceof byte[])
            return new ReasonFlagsList((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.cmp.RevDetailsList))
            throw new IllegalArgumentException("unknown object.");

            return new ReasonFlagsList((com.soltato.jcaos.asn1.cmp.RevDetailsList)object);
    }

    public ReasonFlagsHolder getEntry(int i) {
        // Builds a new holder around the i-th RevDetails on each call; indices run from 0 to
        // getCount() - 1.
        return new ReasonFlagsHolder(reasonFlagsList.getDetails(i));
    }

    public byte[] getEncoded() {
        return reasonFlagsList.getDEREncoded();
    }

    public int getCount() {
        return reasonFlagsList.size();
    }
}

/*
 * Wraps CertReqMessages, built from DER bytes or the ASN.1 object, and gives indexed access to its
 * requests as CertReqMessage wrappers, along with their count.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;

public class PkiMessageList implements PKIBody {
    com.soltato.jcaos.asn1.crmf.CertReqMessages sequence;

    PkiMessageList(com.soltato.jcaos.asn1.crmf.CertReqMessages sequence) {
        this.sequence = sequence;
    }
    PkiMessageList(byte[] encoded) {
        this(com.soltato.jcaos.asn1.crmf
                .CertReqMessages.getInstance(new ASN1InputStream(encoded).readObject()));
    }

    /**
     * Null, or any type besides byte[] and CertReqMessages, raises IllegalArgumentException.
     */
    public static PkiMessageList getInstance(Object object) {
        if(object instanceof byte[])
            return new PkiMessageList((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.crmf.CertReqMessages))
            throw new IllegalArgumentException("unknown object.");

            return new PkiMessageList((com.soltato.jcaos.asn1.crmf.CertReqMessages)object);
    }

    public CertReqMessage getEntry(int i) {
        // Creates a new CertReqMessage wrapper for the i-th request on each call; valid indices
        // run from 0 to getCount() - 1.
        return new CertReqMessage(sequence.getCertReqMsg(i));
    }

    public byte[] getEncoded() {
        return sequence.getDEREncoded();
    }

    public int getCount() {
        return sequence.size();
    }
}

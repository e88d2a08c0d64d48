/*
 * Wraps CertReqMessages for a PKI body. getInstance parses bytes or accepts the ASN.1 object,
 * getCount reports how many requests it holds, and getEntry wraps one by index.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;

/*
 * @see CertReqMessage
 * @see com.soltato.jcaos.asn1.crmf.CertReqMessages
 */
public class PkiMessageSequence implements PKIBody {
    com.soltato.jcaos.asn1.crmf.CertReqMessages sequence;

    PkiMessageSequence(com.soltato.jcaos.asn1.crmf.CertReqMessages sequence) {
        this.sequence = sequence;
    }
    PkiMessageSequence(byte[] encoded) {
        this(com.soltato.jcaos.asn1.crmf
                .CertReqMessages.getInstance(new ASN1InputStream(encoded).readObject()));
    }

    /**
     * Input other than byte[] or CertReqMessages, null included, fails with
     * IllegalArgumentException.
     */
    public static PkiMessageSequence getInstance(Object object) {
        if(object instanceof byte[])
            return new PkiMessageSequence((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.crmf.CertReqMessages))
            throw new IllegalArgumentException("unknown object.");

            return new PkiMessageSequence((com.soltato.jcaos.asn1.crmf.CertReqMessages)object);
    }

    public CertReqMessage getEntry(int i) {
        // Builds a fresh wrapper on each call; for a message with two requests, indices 0 and 1
        // are the valid ones.
        return new CertReqMessage(sequence.getCertReqMsg(i));
    }

    public byte[] getEncoded() {
        return sequence.getDEREncoded();
    }

    public int getCount() {
        return sequence.size();
    }
}

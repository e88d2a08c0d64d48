/*
 * Wraps a PKIArchiveChoice, parsed from bytes or taken from the ASN.1 object, and reports which
 * proof-of-possession type it carries.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;

/*
 * @see PopoType
 */
public class ProofOfPossession {
    com.soltato.jcaos.asn1.crmf.PKIArchiveChoice popo;
    ProofOfPossession(com.soltato.jcaos.asn1.crmf.PKIArchiveChoice popo) {
        this.popo = popo;
    }
    ProofOfPossession(byte[] encoded) {
        this(com.soltato.jcaos.asn1.crmf
            .PKIArchiveChoice.getInstance(new ASN1InputStream(encoded).readObject()));
    }

    /**
     * Null or any other type raises IllegalArgumentException.
     */
    public static ProofOfPossession getInstance(Object object) {
        if(object instanceof byte[])
            return new ProofOfPossession((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.crmf.PKIArchiveChoice))
            throw new IllegalArgumentException("unknown object.");

            return new ProofOfPossession((com.soltato.jcaos.asn1.crmf.PKIArchiveChoice)object);
    }

    public byte[] getEncoded() {
        return popo.getDEREncoded();
    }

    public PopoType getPopoType() {
        // Only tag number 1 yields a type: its publicationInfo integer becomes a PopoType, so a
        // value of 1 compares equal to challengeResp. Every other tag returns null.
        return popo.getTagNo() == 1 ? PopoType.of(popo.getPublicationInfo().getValue().intValue()) : null;
    }
}

/*
 * Holds a KeyRecRepContent as a PKI message body, built from DER bytes or the decoded structure
 * through getInstance. It turns its certificate fields into the x509 package's types and returns
 * null where a field is absent.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.x509.X509CertPath;
import com.soltato.jcaos.x509.X509Certificate;

public class CertResponseBody implements PKIBody {
    com.soltato.jcaos.asn1.cmp.KeyRecRepContent certResponse;

    CertResponseBody(com.soltato.jcaos.asn1.cmp.KeyRecRepContent certResponse) {
        this.certResponse = certResponse;
    }
    CertResponseBody(byte[] encoded) {
        this(com.soltato.jcaos.asn1.cmp.KeyRecRepContent
                .getInstance(new ASN1InputStream(encoded).readObject()));
    }

    /**
     * Accepts DER bytes or the KeyRecRepContent. Any other type raises IllegalArgumentException.
     */
    public static CertResponseBody getInstance(Object object) {
        // A null argument matches neither test, so it also ends in IllegalArgumentException.
        if(object instanceof  byte[])
            return new CertResponseBody((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.cmp.KeyRecRepContent))
            throw new IllegalArgumentException("unknown object.");

            return new CertResponseBody((com.soltato.jcaos.asn1.cmp.KeyRecRepContent)object);
    }

    public byte[] getEncoded() {
        return certResponse.getDEREncoded();
    }

    public X509CertPath getCertPath() {
        if(certResponse.getCertPath() == null) return null;
        // The path elements are wrapped in a DERSequence and encoded, because X509CertPath is
        // built here from encoded bytes rather than from the parsed elements.
        return new X509CertPath(new DERSequence(certResponse.getCertPath()).getDEREncoded());
    }

    public X509Certificate getCertificate() {
        if(certResponse.getCertificate() == null) return null;
        return X509Certificate.getInstance(certResponse.getCertificate().getDEREncoded());
    }
}

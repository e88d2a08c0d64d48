/*
 * Holds a CertRepMessage, either parsed from DER bytes or passed in directly. It reads the message
 * back as DER, as a certificate path built from its CA certificates, or as a list of CertResponse
 * wrappers.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.x509.X509CertPath;

import java.util.ArrayList;

public class CertPathBody implements PKIBody {
    com.soltato.jcaos.asn1.cmp.CertRepMessage certPath;

    CertPathBody(com.soltato.jcaos.asn1.cmp.CertRepMessage certPath) {
        this.certPath = certPath;
    }

    CertPathBody(byte[] encoded) {
        this(com.soltato.jcaos.asn1.cmp.CertRepMessage.getInstance(
                new ASN1InputStream(encoded).readObject()));
    }

    /**
     * Null, or any type other than byte[] and CertRepMessage, fails with IllegalArgumentException.
     */
    public static CertPathBody getInstance(Object object) {
        if(object instanceof byte[])
            return new CertPathBody((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.cmp.CertRepMessage))
            throw new IllegalArgumentException("unknown object.");

            return new CertPathBody((com.soltato.jcaos.asn1.cmp.CertRepMessage)object);
    }

    public byte[] getEncoded() {
        return certPath.getDEREncoded();
    }

    public X509CertPath getCertPath() {
        if(certPath.getCaPubs() == null) return null;
        // The caPubs entries are wrapped in a DER SEQUENCE so that X509CertPath gets a single
        // encoding; the result is null when there are none.
        return new X509CertPath(new DERSequence(certPath.getCaPubs()).getDEREncoded());
    }

    public ArrayList getCertList() {
        boolean singleLoop = CertResponse.singleLoop;
        ArrayList list = new ArrayList();
        ASN1EncodableVector certs = certPath.getResponse();
        int i = 0;
        while(i < certs.size()) {
            list.add(new CertResponse(com.soltato.jcaos.asn1.cmp.CertResponse
                    .getInstance(certs.get(i))));
            i++;
            // With CertResponse.singleLoop set, the loop stops after one entry, so three responses
            // give a one-element list; an empty vector gives an empty list.
            if(singleLoop)
                break;
        }
        return list;
    }
}

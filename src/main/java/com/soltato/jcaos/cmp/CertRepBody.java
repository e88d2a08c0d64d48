/*
 * Wraps a CertRepMessage obtained from DER bytes or supplied directly. getInstance selects the
 * constructor, and the getters re-encode the message, turn its caPubs into an X509CertPath, or
 * wrap each response as a CertResponse.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.x509.X509CertPath;

import java.util.ArrayList;

/*
 * @see com.soltato.jcaos.asn1.cmp.CertRepMessage
 * @see X509CertPath 
 */
public class CertRepBody implements PKIBody {

    com.soltato.jcaos.asn1.cmp.CertRepMessage certRep;

    CertRepBody(com.soltato.jcaos.asn1.cmp.CertRepMessage certRep) {
        this.certRep = certRep;
    }
    /**
     * Decodes one ASN.1 object from the bytes and converts it with CertRepMessage.getInstance
     * before storing it.
     */
    CertRepBody(byte[] encoded) {
        this(com.soltato.jcaos.asn1.cmp.CertRepMessage.getInstance(
                new ASN1InputStream(encoded).readObject()));
    }

    /**
     * A byte[] is parsed, a CertRepMessage is wrapped as is, and anything else, null included,
     * raises IllegalArgumentException.
     */
    public static CertRepBody getInstance(Object object) {
        if(object instanceof byte[])
            return new CertRepBody((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.cmp.CertRepMessage))
            throw new IllegalArgumentException("unknown object.");

            return new CertRepBody((com.soltato.jcaos.asn1.cmp.CertRepMessage)object);
    }

    public byte[] getEncoded() {
        return certRep.getDEREncoded();
    }

    public X509CertPath getCertPath() {
        if(certRep.getCaPubs() == null) return null;
        // Returns null without caPubs; otherwise the certificates are re-encoded as one DER
        // SEQUENCE for the path parser.
        return new X509CertPath(new DERSequence(certRep.getCaPubs()).getDEREncoded());
    }

    public ArrayList getCertList() {
        boolean singleLoop = CertResponse.singleLoop;
        ArrayList list = new ArrayList();
        ASN1EncodableVector certs = certRep.getResponse();
        int i = 0;
        while(i < certs.size()) {
            list.add(new CertResponse(com.soltato.jcaos.asn1.cmp.CertResponse
                    .getInstance(certs.get(i))));
            i++;
            // CertResponse.singleLoop limits the result to the first response; when it is false,
            // every response is wrapped in order.
            if(singleLoop)
                break;
        }
        return list;
    }
}

/*
 * Wraps a single certificate so that it can be obtained from a SEQUENCE or a Certificate and
 * encoded back as that certificate's own structure. The only constructor takes a Certificate, and
 * each getInstance path ends in that constructor.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.resources.Resource;

public class CertificateChoice extends ASN1Encodable implements ASN1Choice {
    DEREncodable certificate;

    public CertificateChoice(Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * Uses the tagged object's inner value directly and casts it to ASN1Sequence, so an inner
     * value of another type fails with ClassCastException.
     */
    public static CertificateChoice getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance((ASN1Sequence)obj.getObject());
    }

    public static CertificateChoice getInstance(Object obj) {
        if (obj instanceof CertificateChoice) {
            return (CertificateChoice)obj;
        }
        else if (obj instanceof Certificate) {
            return new CertificateChoice((Certificate)obj);
        }
        else if (obj instanceof ASN1Sequence) {
            return new CertificateChoice(Certificate.getInstance((ASN1Sequence)obj));
        }
        else {
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
        }
    }

    public DEREncodable getCertificate() {
        return certificate;
    }

    /**
     * Casts the stored value back to Certificate, which relies on it having come in through the
     * Certificate constructor.
     */
    public DERObject toASN1Object() {
        return ((Certificate)certificate).toASN1Object();
    }
}

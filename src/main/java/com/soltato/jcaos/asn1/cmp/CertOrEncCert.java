/*
 * Models a choice between a plain certificate under tag 0 and an encrypted certificate under tag
 * 1. Decoding reads the tag number of an ASN1TaggedObject to decide which field to fill, and
 * leaves the other field null. Encoding chooses the tag from whichever field is set.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.crmf.EncryptedValue;

public class CertOrEncCert extends ASN1Encodable implements ASN1Choice
{
    // Certificate, -- 인증서
    Certificate certificate;
    // encryptedCert [1] EncryptedValue } -- 암호화된 인증서
    EncryptedValue encryptedCert;

    /**
     * Picks the branch from the tag number. A tag other than 0 or 1 throws an
     * IllegalArgumentException.
     */
    public CertOrEncCert(ASN1TaggedObject obj) {
        // Tag 0 is parsed as an explicitly tagged Certificate.
        if (obj.getTagNo() == 0) {
            this.certificate = Certificate.getInstance(obj, true);
            if (FlowState.value == 0) return;
        }
        if (obj.getTagNo() == 1) {
            this.encryptedCert = EncryptedValue.getInstance(obj, true);
        } else if (obj.getTagNo() != 0) {
            throw new IllegalArgumentException("unknown tag: " + obj.getTagNo());
        }
    }

    /**
     * Only the encrypted branch is set, so encoding uses tag 1.
     */
    public CertOrEncCert(EncryptedValue encryptedCert) {
        this.encryptedCert = encryptedCert;
    }

    /**
     * Only the certificate branch is set, so encoding uses tag 0.
     */
    public CertOrEncCert(Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * The boolean is ignored, and the inner object is passed to the Object overload, which
     * accepts a CertOrEncCert or a tagged object.
     */
    public static CertOrEncCert getInstance(ASN1TaggedObject obj, boolean explicit) {
        return CertOrEncCert.getInstance(obj.getObject());
    }

    /**
     * An existing instance is returned as is and only an ASN1TaggedObject is parsed; anything
     * else, null included, throws.
     */
    public static CertOrEncCert getInstance(Object obj) {
        if (obj instanceof CertOrEncCert) {
            return (CertOrEncCert)obj;
        }
        if (obj instanceof ASN1TaggedObject) {
            return new CertOrEncCert((ASN1TaggedObject)obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public Certificate getCertificate() {
        return this.certificate;
    }

    public EncryptedValue getEncryptedCert() {
        return this.encryptedCert;
    }

    /**
     * The certificate takes precedence. When it is non-null the result is tagged 0 even if
     * encryptedCert is also set, and otherwise encryptedCert is written under tag 1.
     */
    @Override
    public DERObject toASN1Object() {
        if (this.certificate != null) {
            return new DERTaggedObject(0, this.certificate);
        }
        return new DERTaggedObject(1, this.encryptedCert);
    }
}

/*
 * Models a certified key pair: a certificate or encrypted certificate, followed by an optional
 * encrypted private key under context tag 0 and optional publication info under tag 1. The
 * sequence constructor always reads element 0 as the CertOrEncCert and places the optional parts
 * by their tag numbers, so position 0 is never mistaken for the [0] private key. toASN1Object
 * re-applies the same tags and omits null parts.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.crmf.EncryptedValue;
import com.soltato.jcaos.asn1.crmf.PublicationInfo;

public class CertifiedKeyPair extends ASN1Encodable
{
    //certOrEncCert CertOrEncCert,
    CertOrEncCert certOrEncCert;
    //privateKey [0] EncryptedValue OPTIONAL,
    EncryptedValue privateKey;
    //-- see [CRMF] for comment on encoding
    //publicationInfo [1] PKIPublicationInfo OPTIONAL
    PublicationInfo publicationInfo;

    /**
     * n counts the optional elements still unclaimed, and n2 is the index where publication info
     * may sit. Example: three elements [cert, [0], [1]] set n2 to 2 and bring n from 2 to 0. Two
     * elements [cert, [1]] keep n2 at 1, find tag 1 there and bring n from 1 to 0. Two elements
     * [cert, [2]] leave n at 1 and throw.
     */
    public CertifiedKeyPair(ASN1Sequence asn1Sequence) {
        boolean b = false;
        if (asn1Sequence.size() <= 0 || asn1Sequence.size() > 3) {
            throw new IllegalArgumentException("Bad sequence size : " + asn1Sequence.size());
        }
        int n = asn1Sequence.size() - 1;
        // Element 0 must be a tagged object or an existing CertOrEncCert, since
        // CertOrEncCert.getInstance rejects an untagged sequence.
        this.certOrEncCert = CertOrEncCert.getInstance(asn1Sequence.getObjectAt(0));
        int n2 = 1;
        if (n > 0 && asn1Sequence.getObjectAt(1) instanceof ASN1TaggedObject && ((ASN1TaggedObject)asn1Sequence.getObjectAt(1)).getTagNo() == 0) {
            n2 = 2;
            b = true;
        }
        if (b) {
            // The tagging is explicit, so the [0] wrapper holds the complete encrypted value.
            this.privateKey = EncryptedValue.getInstance((ASN1TaggedObject)asn1Sequence.getObjectAt(1), true);
            --n;
        }
        // Tag order matters: a [1] element placed before a [0] element is not matched, so n stays
        // above 0 and the constructor throws.
        if (n > 0 && asn1Sequence.getObjectAt(n2) instanceof ASN1TaggedObject && ((ASN1TaggedObject)asn1Sequence.getObjectAt(n2)).getTagNo() == 1) {
            this.publicationInfo = PublicationInfo.getInstance((ASN1TaggedObject)asn1Sequence.getObjectAt(n2), true);
            --n;
        }
        if (n == 0) {
            return;
        }
        throw new IllegalArgumentException("sequence is not CertifiedKeyPair format.");
    }

    public CertifiedKeyPair(CertOrEncCert certOrEncCert, EncryptedValue privateKey, PublicationInfo publicationInfo) {
        this.certOrEncCert = certOrEncCert;
        this.privateKey = privateKey;
        this.publicationInfo = publicationInfo;
    }

    /**
     * Unwraps the inner sequence using b as the explicit-tagging flag before parsing it.
     */
    public static CertifiedKeyPair getInstance(ASN1TaggedObject asn1TaggedObject, boolean b) {
        return CertifiedKeyPair.getInstance(ASN1Sequence.getInstance(asn1TaggedObject, b));
    }

    public static CertifiedKeyPair getInstance(Object o) {
        if (o instanceof CertifiedKeyPair) {
            return (CertifiedKeyPair)o;
        }
        if (o instanceof ASN1Sequence) {
            return new CertifiedKeyPair((ASN1Sequence)o);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public CertOrEncCert getCertOrEncCert() {
        return this.certOrEncCert;
    }

    public EncryptedValue getPrivateKey() {
        return this.privateKey;
    }

    public PublicationInfo getPublicationInfo() {
        return this.publicationInfo;
    }

    @Override
    public DERObject toASN1Object() {
        final ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector();
        asn1EncodableVector.add(this.certOrEncCert);
        if (this.privateKey != null) {
            asn1EncodableVector.add(new DERTaggedObject(0, this.privateKey));
        }
        if (this.publicationInfo != null) {
            asn1EncodableVector.add(new DERTaggedObject(1, this.publicationInfo));
        }
        return new DERSequence(asn1EncodableVector);
    }
}

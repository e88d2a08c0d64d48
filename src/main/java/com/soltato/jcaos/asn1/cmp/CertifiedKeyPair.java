/*
 * Holds a certificate, plain or encrypted, together with an optional encrypted private key under
 * tag 0 and optional publication info under tag 1. The sequence constructor reads the elements in
 * a fixed order and moves the publicationInfo index forward only when a private key was found. It
 * counts matched elements, so anything it does not recognise causes rejection. toASN1Object emits
 * the same order and tags the optional parts.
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
     * Takes 1 to 3 elements. remaining counts the unmatched elements after certOrEncCert, and
     * publicationInfoIndex is where publicationInfo is looked for.
     */
    public CertifiedKeyPair(ASN1Sequence seq) {
        boolean hasPrivateKey = false;
        if (seq.size() <= 0 || seq.size() > 3) {
            throw new IllegalArgumentException("Bad sequence size : " + seq.size());
        }
        int remaining = seq.size() - 1;
        // The first element must be accepted by CertOrEncCert.getInstance, which takes only a
        // tagged object, so an untagged certificate here throws.
        this.certOrEncCert = CertOrEncCert.getInstance(seq.getObjectAt(0));
        int publicationInfoIndex = 1;
        // Index 1 is taken as the private key only if it is tagged 0. Example: three elements [c,
        // [0], [1]] give publicationInfoIndex 2 and remaining 2.
        if (remaining > 0 && seq.getObjectAt(1) instanceof ASN1TaggedObject && ((ASN1TaggedObject)seq.getObjectAt(1)).getTagNo() == 0) {
            publicationInfoIndex = 2;
            hasPrivateKey = true;
        }
        if (hasPrivateKey) {
            // The [0] element is unwrapped explicitly into an EncryptedValue. In the three-element
            // example remaining drops to 1.
            this.privateKey = EncryptedValue.getInstance((ASN1TaggedObject)seq.getObjectAt(1), true);
            --remaining;
        }
        // Tags are checked by position, so [1] before [0] leaves remaining nonzero and the sequence
        // is rejected.
        if (remaining > 0 && seq.getObjectAt(publicationInfoIndex) instanceof ASN1TaggedObject && ((ASN1TaggedObject)seq.getObjectAt(publicationInfoIndex)).getTagNo() == 1) {
            // Matching [1] consumes the last element, so the three-element example ends with
            // remaining 0 and is accepted.
            this.publicationInfo = PublicationInfo.getInstance((ASN1TaggedObject)seq.getObjectAt(publicationInfoIndex), true);
            --remaining;
        }
        if (remaining == 0) {
            return;
        }
        throw new IllegalArgumentException("sequence is not CertifiedKeyPair format.");
    }

    /**
     * privateKey and publicationInfo may be null, and each is then left out when encoding.
     */
    public CertifiedKeyPair(CertOrEncCert certOrEncCert, EncryptedValue privateKey, PublicationInfo publicationInfo) {
        this.certOrEncCert = certOrEncCert;
        this.privateKey = privateKey;
        this.publicationInfo = publicationInfo;
    }

    public static CertifiedKeyPair getInstance(ASN1TaggedObject obj, boolean explicit) {
        // The tagged object is unwrapped to a sequence using the explicit flag before parsing.
        return CertifiedKeyPair.getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * An existing instance is returned as is and only an ASN1Sequence is parsed; any other input
     * throws.
     */
    public static CertifiedKeyPair getInstance(Object obj) {
        if (obj instanceof CertifiedKeyPair) {
            return (CertifiedKeyPair)obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertifiedKeyPair((ASN1Sequence)obj);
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

    /**
     * The output order is certOrEncCert, then [0] key, then [1] publicationInfo, which is the
     * order the decoder requires.
     */
    @Override
    public DERObject toASN1Object() {
        final ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(this.certOrEncCert);
        if (this.privateKey != null) {
            v.add(new DERTaggedObject(0, this.privateKey));
        }
        if (this.publicationInfo != null) {
            v.add(new DERTaggedObject(1, this.publicationInfo));
        }
        return new DERSequence(v);
    }
}

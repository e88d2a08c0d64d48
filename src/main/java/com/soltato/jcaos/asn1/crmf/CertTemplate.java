/*
 * Converts a certificate template between Java values and a DER sequence of context-tagged,
 * all-optional fields. An instance is built either from separate values through the field
 * constructor or by parsing a sequence, with getInstance choosing the route. toASN1Object writes
 * the present fields with implicit tags 0 to 6 and 9 in ascending order, which is the order the
 * parser walks, so its output parses back into the same set of fields. Tags 7 and 8 have no field
 * here, and the parser rejects them.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;

import java.math.BigInteger;

/**
 * Class for CertTemplate of CertReqMsg. (RFC4211)
 * <p>
 * <p><pre><code>
 * CertTemplate ::= SEQUENCE {
 *       version      [0] Version               OPTIONAL,
 *       serialNumber [1] INTEGER               OPTIONAL,
 *         signingAlg   [2] AlgorithmIdentifier   OPTIONAL,
 *       issuer       [3] Name                  OPTIONAL,
 *       validity     [4] OptionalValidity      OPTIONAL,
 *       subject      [5] Name                  OPTIONAL,
 *       publicKey    [6] SubjectPublicKeyInfo  OPTIONAL,
 *       issuerUID    [7] UniqueIdentifier      OPTIONAL,
 *       subjectUID   [8] UniqueIdentifier      OPTIONAL,
 *       extensions   [9] Extensions            OPTIONAL
 *   }
 * </code></pre></p>
 */
public class CertTemplate extends ASN1Encodable {

    /**
     * Each field stays null when its element is absent; toASN1Object leaves out every null field.
     */
    DERInteger version;
    DERInteger serialNumber;
    AlgorithmIdentifier signingAlg;
    Name issuer;
    OptionalValidity validity;
    Name subject;
    SubjectPublicKeyInfo publicKey;
    Extensions extensions;

    /**
     * Constructor. <br>
     *
     * @param version      version
     * @param serialNumber serialNumber
     * @param signingAlg   signingAlg
     * @param issuer       issuer
     * @param validity     validity
     * @param subject      subject
     * @param publicKey    publicKey
     * @param extensions   extensions
     *                     <code/>void<code/>
     */
    public CertTemplate(int version,
                        BigInteger serialNumber,
                        AlgorithmIdentifier signingAlg,
                        Name issuer,
                        OptionalValidity validity,
                        Name subject,
                        SubjectPublicKeyInfo publicKey,
                        Extensions extensions) {


        // A version of -1 means no version, so the field stays null and no tag 0 is written; any
        // other int, including 0, is stored.
        if (version != -1) {
            this.version = new DERInteger(version);
        }

        // For every reference argument, a null leaves its field null, which makes that element
        // optional in the encoding.
        if (serialNumber != null) {
            this.serialNumber = new DERInteger(serialNumber);
        }

        if (signingAlg != null) {
            this.signingAlg = signingAlg;
        }

        if (issuer != null) {
            this.issuer = issuer;
        }

        if (validity != null) {
            this.validity = validity;
        }

        if (subject != null) {
            this.subject = subject;
        }

        if (publicKey != null) {
            this.publicKey = publicKey;
        }

        if (extensions != null) {
            this.extensions = extensions;
        }
    }

    /**
     * Constructor. <br>
     *
     * @param sequence sequence
     *                 <code/>void<code/>
     */
    public CertTemplate(ASN1Sequence sequence) {
        // The index of the next unread element; it advances only when an element is consumed.
        int x = 0;
        // Any size from 0 to 10 passes this check, so an empty sequence yields a template with all
        // fields null.
        if (sequence.size() > 10) {
            throw new IllegalArgumentException("Bad sequence size : " + sequence.size());
        }

        // The count of elements not yet consumed; the parse is valid only if this reaches 0.
        int iSize = (sequence.size());

        // Each tag is tested once, in ascending order, against the element at x, and every element
        // is cast to a tagged object. For [1],[5]: tag 0 fails, tag 1 consumes x=0 and leaves 1
        // left, tags 2 to 4 fail, tag 5 consumes x=1 and leaves 0. For [5],[1]: the [1] element is
        // never matched after 5, so 1 element remains and the final check throws.
        if (iSize > 0 && ((DERTaggedObject) sequence.getObjectAt(x)).getTagNo() == 0) {
            // Passing false reads the tagged content as implicitly tagged, which matches the false
            // given to DERTaggedObject in toASN1Object.
            version = DERInteger.getInstance((DERTaggedObject) sequence.getObjectAt(x++), false);
            iSize--;
        }

        if (iSize > 0 && ((DERTaggedObject) sequence.getObjectAt(x)).getTagNo() == 1) {
            serialNumber = DERInteger.getInstance((DERTaggedObject) sequence.getObjectAt(x++), false);
            iSize--;
        }

        if (iSize > 0 && ((DERTaggedObject) sequence.getObjectAt(x)).getTagNo() == 2) {
            signingAlg = AlgorithmIdentifier.getInstance((DERTaggedObject) sequence.getObjectAt(x++), false);
            iSize--;
        }

        if (iSize > 0 && ((DERTaggedObject) sequence.getObjectAt(x)).getTagNo() == 3) {
            issuer = Name.getInstance((DERTaggedObject) sequence.getObjectAt(x++), false);
            iSize--;
        }

        if (iSize > 0 && ((DERTaggedObject) sequence.getObjectAt(x)).getTagNo() == 4) {
            validity = OptionalValidity.getInstance((DERTaggedObject) sequence.getObjectAt(x++), false);
            iSize--;
        }

        if (iSize > 0 && ((DERTaggedObject) sequence.getObjectAt(x)).getTagNo() == 5) {
            subject = Name.getInstance((DERTaggedObject) sequence.getObjectAt(x++), false);
            iSize--;
        }

        if (iSize > 0 && ((DERTaggedObject) sequence.getObjectAt(x)).getTagNo() == 6) {
            publicKey = SubjectPublicKeyInfo.getInstance((DERTaggedObject) sequence.getObjectAt(x++), false);
            iSize--;
        }

        // not support
        if (iSize > 0 && ((DERTaggedObject) sequence.getObjectAt(x)).getTagNo() == 7) {
            // Parsing stops here because no field exists to hold this element.
            throw new IllegalArgumentException("issuerUniqueID is not supported.");
        }
        if (iSize > 0 && ((DERTaggedObject) sequence.getObjectAt(x)).getTagNo() == 8) {
            throw new IllegalArgumentException("subjectUniqueID is not supported.");
        }

        if (iSize > 0 && ((DERTaggedObject) sequence.getObjectAt(x)).getTagNo() == 9) {
            // x is not advanced because tag 9 is the last element that can be read.
            extensions = Extensions.getInstance((DERTaggedObject) sequence.getObjectAt(x), false);
            iSize--;
        }

        // A non-zero count means an element was out of order, had an unknown tag or was
        // duplicated, so it was never consumed.
        if (iSize != 0) {
            throw new IllegalArgumentException("sequence is not CertTemplate format.");
        }

    }

    /**
     * CertTemplate Object. <br>
     *
     * @param obj obj
     * @return CertTemplate CertTemplate Object
     */
    public static CertTemplate getInstance(Object obj) {
        // An existing CertTemplate is returned as is, and a sequence is parsed by the constructor;
        // any other input, including null, throws.
        if (obj instanceof CertTemplate) {
            return (CertTemplate) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new CertTemplate((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * CertTemplate Object. <br>
     *
     * @param obj      obj
     * @param explicit true : explicit, false : implicit
     * @return CertTemplate CertTemplate Object
     */
    public static CertTemplate getInstance(ASN1TaggedObject obj, boolean explicit) {
        // The explicit flag is not consulted, and the tagged object's inner object is cast
        // straight to a sequence.
        return getInstance((ASN1Sequence) obj.getObject());
    }

    /**
     * version. <br>
     *
     * @return DERInteger DERInteger
     */
    public DERInteger getVersion() {
        return version;
    }

    /**
     * serialNumber. <br>
     *
     * @return DERInteger DERInteger
     */
    public DERInteger getSerialNumber() {
        return serialNumber;
    }

    /**
     * signingAlg. <br>
     *
     * @return AlgorithmIdentifier AlgorithmIdentifier
     */
    public AlgorithmIdentifier getSigningAlg() {
        return signingAlg;
    }


    /**
     * issuer. <br>
     *
     * @return Name Name
     */
    public Name getIssuer() {
        return issuer;
    }

    /**
     * validity. <br>
     *
     * @return OptionalValidity OptionalValidity
     */
    public OptionalValidity getValidity() {
        return validity;
    }

    /**
     * subject. <br>
     *
     * @return Name Name
     */
    public Name getSubject() {
        return subject;
    }

    /**
     * publicKey. <br>
     *
     * @return SubjectPublicKeyInfo SubjectPublicKeyInfo
     */
    public SubjectPublicKeyInfo getPublicKey() {
        return publicKey;
    }

    /**
     * extensions. <br>
     *
     * @return Extensions Extensions
     */
    public Extensions getExtensions() {
        return extensions;
    }

    /**
     * Make DERObject. <br>
     *
     * @return DERSequence DERSequence
     */
    @Override
    public DERObject toASN1Object() {
        ASN1EncodableVector ASN1EncodableVector = new ASN1EncodableVector();

        // Every tag is written implicitly, in the ascending order the parsing constructor
        // requires. A template built from Java values therefore encodes to a form that parses back
        // into the same fields.
        if (version != null) ASN1EncodableVector.add(new DERTaggedObject(false, 0, version));
        if (serialNumber != null) ASN1EncodableVector.add(new DERTaggedObject(false, 1, serialNumber));
        if (signingAlg != null) ASN1EncodableVector.add(new DERTaggedObject(false, 2, signingAlg));
        if (issuer != null) ASN1EncodableVector.add(new DERTaggedObject(false, 3, issuer));
        if (validity != null) ASN1EncodableVector.add(new DERTaggedObject(false, 4, validity));
        if (subject != null) ASN1EncodableVector.add(new DERTaggedObject(false, 5, subject));
        if (publicKey != null) ASN1EncodableVector.add(new DERTaggedObject(false, 6, publicKey));
        // The tag jumps from 6 to 9 because tags 7 and 8 are never written.
        if (extensions != null) ASN1EncodableVector.add(new DERTaggedObject(false, 9, extensions));

        return new DERSequence(ASN1EncodableVector);
    }

}

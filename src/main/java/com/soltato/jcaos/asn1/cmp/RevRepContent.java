package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;

/**
 * Class for RevRepContent. (RFC4210)
 * <p>
 * <p><pre><code>
 * RevRepContent ::= SEQUENCE {
 *        status              SEQUENCE SIZE (1..MAX) OF PKIStatusInfo,
 *            -- in same order as was sent in RevReqContent
 *        revCerts        [0] SEQUENCE SIZE (1..MAX) OF CertId OPTIONAL,
 *            -- IDs for which revocation was requested
 *            -- (same order as status)
 *        crls            [1] SEQUENCE SIZE (1..MAX) OF CertificateList OPTIONAL
 *            -- the resulting CRLs (there may be more than one)
 * }
 * </code>
 * </pre>
 */
public class RevRepContent extends ASN1Encodable {

    ASN1EncodableVector statuses;
    ASN1EncodableVector certificates;
    ASN1EncodableVector revocationList;

    /**
     * Constructor. <br>
     *
     * @param statuses       statuses
     * @param certificates   certificates
     * @param revocationList revocationList
     *                       <code/>void<code/>
     */
    public RevRepContent(ASN1EncodableVector statuses, ASN1EncodableVector certificates, ASN1EncodableVector revocationList) {

        this.statuses = statuses;
        this.certificates = certificates;
        this.revocationList = revocationList;
    }

    /**
     * Constructor. <br>
     *
     * @param sequence sequence
     *                 <code/>void<code/>
     */
    public RevRepContent(ASN1Sequence sequence) {

        // The status list is mandatory and at most two tagged optionals follow, so the sequence
        // size must be between 1 and 3.
        if (sequence.size() <= 0 || sequence.size() > 3) {
            throw new IllegalArgumentException("bad sequence size : " + sequence.size());
        }
        int iSize = (sequence.size());
        iSize = iSize - 1;
        int x = 0;

        statuses = new ASN1EncodableVector();

        // The first element must be a plain SEQUENCE of statuses. Its items are copied as they
        // are, without being parsed into status objects.
        ASN1Sequence s = DERSequence.getInstance(sequence.getObjectAt(x++));
        for (int i = 0; i < s.size(); i++) {
            statuses.add(s.getObjectAt(i));

        }

        // get [0]
        if (iSize > 0 && (((ASN1TaggedObject) sequence.getObjectAt(1)).getTagNo() == 0)) {
            certificates = new ASN1EncodableVector();
            x++;
            // Explicit tagging is assumed: the tag wraps a complete SEQUENCE, matching the
            // DERTaggedObject written by toASN1Object.
            s = DERSequence.getInstance((ASN1TaggedObject) sequence.getObjectAt(x - 1), true);
            for (int i = 0; i < s.size(); i++) {
                certificates.add(s.getObjectAt(i));
            }

            iSize--;
        }

        // x points at index 1 when [0] was absent and at index 2 when it was present, so [1] is
        // accepted in either position.
        if (iSize > 0 && (((ASN1TaggedObject) sequence.getObjectAt(x)).getTagNo() == 1)) {
            revocationList = new ASN1EncodableVector();
            s = DERSequence.getInstance((ASN1TaggedObject) sequence.getObjectAt(x), true);
            for (int i = 0; i < s.size(); i++) {
                revocationList.add(s.getObjectAt(i));
            }
            iSize--;
        }
        // A leftover element, such as a tag other than 0 or 1 or two [1] entries, fails here.
        if (iSize != 0) {
            throw new IllegalArgumentException("sequence is not RevRepContent format.");
        }
    }

    /**
     * RevRepContent Object. <br>
     *
     * @param obj obj
     * @return RevRepContent RevRepContent Object
     */
    public static RevRepContent getInstance(Object obj) {
        if (obj instanceof RevRepContent) {
            return (RevRepContent) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new RevRepContent((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * RevRepContent Object. <br>
     *
     * @param obj      obj
     * @param explicit true : explicit, false : implicit
     * @return RevRepContent RevRepContent Object
     */
    public static RevRepContent getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * statuses. <br>
     *
     * @return ASN1EncodableVector ASN1EncodableVector
     */
    public ASN1EncodableVector getStatuses() {
        return statuses;
    }

    /**
     * certificates. <br>
     *
     * @return ASN1EncodableVector ASN1EncodableVector
     */
    public ASN1EncodableVector getCertificates() {
        return certificates;
    }

    /**
     * revocationList. <br>
     *
     * @return ASN1EncodableVector ASN1EncodableVector
     */
    public ASN1EncodableVector getRevocationList() {
        return revocationList;
    }

    /**
     * Make DERObject. <br>
     *
     * @return DERSequence DERSequence
     */
    @Override
    public DERObject toASN1Object() {
        ASN1EncodableVector ASN1EncodableVector = new ASN1EncodableVector();
        // statuses is wrapped without a null check, so a null statuses vector fails during
        // encoding. The schema requires at least one status.
        ASN1EncodableVector.add(new DERSequence(statuses));
        if (certificates != null) {
            // The tag numbers and the explicit wrapping must match what the sequence constructor
            // reads back.
            ASN1EncodableVector.add(new DERTaggedObject(0, new DERSequence(certificates)));
        }
        if (revocationList != null) {
            ASN1EncodableVector.add(new DERTaggedObject(1, new DERSequence(revocationList)));
        }

        return new DERSequence(ASN1EncodableVector);
    }

}

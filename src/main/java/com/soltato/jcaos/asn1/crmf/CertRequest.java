package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;

/**
 * Class for CertRequest. (RFC4211)
 * <p>
 * <p><pre><code>
 * CertRequest ::= SEQUENCE {
 *        certReqId     INTEGER,        -- ID for matching request and reply
 *        certTemplate  CertTemplate    -- Selected fields of cert to be issued
 *        controls      Controls OPTIONAL
 *        -- Attributes affecting issuance
 * }
 * </code></pre></p>
 */
public class CertRequest extends ASN1Encodable {

    DERInteger certReqId;
    CertTemplate certTemplate;
    AttributeList controls;

    /**
     * Constructor. <br>
     *
     * @param certReqId    certReqId
     * @param certTemplate certTemplate
     * @param controls     controls
     *                     <code/>void<code/>
     */
    public CertRequest(int certReqId, CertTemplate certTemplate, AttributeList controls) {
        // An int ID is stored as a DER INTEGER. Any int value is accepted, including negatives.
        this.certReqId = new DERInteger(certReqId);
        this.certTemplate = certTemplate;
        this.controls = controls;
    }

    /**
     * Constructor. <br>
     *
     * @param sequence sequence
     *                 <code/>void<code/>
     */
    public CertRequest(ASN1Sequence sequence) {
        // certReqId and certTemplate are mandatory and controls is the only optional field, so the
        // size must be 2 or 3.
        if (sequence.size() < 2 || sequence.size() > 3) {
            throw new IllegalArgumentException("bad sequence size : " + sequence.size());
        }

        certReqId = DERInteger.getInstance(sequence.getObjectAt(0));
        certTemplate = CertTemplate.getInstance(sequence.getObjectAt(1));
        if (sequence.size() == 3) {
            // Controls are read only by position. Their type is checked inside
            // AttributeList.getInstance.
            controls = AttributeList.getInstance(sequence.getObjectAt(2));
        }
    }

    /**
     * CertRequest Object. <br>
     *
     * @param obj obj
     * @return CertRequest CertRequest Object
     */
    public static CertRequest getInstance(Object obj) {
        if (obj instanceof CertRequest) {
            return (CertRequest) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new CertRequest((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * CertRequest Object. <br>
     *
     * @param obj      obj
     * @param explicit true : explicit, false : implicit
     * @return CertRequest CertRequest Object
     */
    public static CertRequest getInstance(ASN1TaggedObject obj, boolean explicit) {
        // The explicit flag is ignored. The tagged content must already be a SEQUENCE, or the cast
        // throws ClassCastException.
        return getInstance((ASN1Sequence) obj.getObject());
    }

    /**
     * certReqId. <br>
     *
     * @return DERInteger DERInteger
     */
    public DERInteger getCertReqId() {
        return certReqId;
    }

    /**
     * certTemplate. <br>
     *
     * @return CertTemplate CertTemplate
     */
    public CertTemplate getCertTemplate() {
        return certTemplate;
    }

    /**
     * controls. <br>
     *
     * @return AttributeList AttributeList
     */
    public AttributeList getControls() {
        return controls;
    }

    /**
     * Make DERObject. <br>
     *
     * @return DERSequence DERSequence
     */
    @Override
    public DERObject toASN1Object() {
        ASN1EncodableVector ASN1EncodableVector = new ASN1EncodableVector();

        ASN1EncodableVector.add(certReqId);
        ASN1EncodableVector.add(certTemplate);
        if (controls != null) {
            ASN1EncodableVector.add(controls);
        }

        return new DERSequence(ASN1EncodableVector);
    }

}

package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;

/**
 * Class for CertReqMsg. (RFC4211)
 * <p>
 * <p><pre><code>
 *  CertReqMsg ::= SEQUENCE {
 *        certReq         CertRequest,
 *        pop             ProofOfPossession  OPTIONAL,
 *            -- content depends upon key type
 *        regInfo         SEQUENCE SIZE(1..MAX) OF AttributeTypeAndValue OPTIONAL }
 * </code></pre></p>
 */
public class CertReqMsg extends ASN1Encodable {

    CertRequest certRequest;
    RequestChoice details;
    ASN1EncodableVector extras;

    /**
     * Constructor - instance value. <br>
     *
     * @param certRequest certRequest
     * @param details     details
     * @param extras      extras
     *                    <code/>void<code/>
     */
    public CertReqMsg(CertRequest certRequest, RequestChoice details, ASN1EncodableVector extras) {
        this.certRequest = certRequest;
        this.details = details;
        this.extras = extras;
    }

    /**
     * Constructor. <br>
     *
     * @param sequence sequence
     *                 <code/>void<code/>
     */
    public CertReqMsg(ASN1Sequence sequence) {

        // certReq is mandatory and two optionals may follow, so the size must be between 1 and 3.
        if (sequence.size() <= 0 || sequence.size() > 3) {
            throw new IllegalArgumentException("Bad sequence size : " + sequence.size());
        }
        int iSize = sequence.size();
        iSize--;
        int x = 0;

        certRequest = CertRequest.getInstance(sequence.getObjectAt(x++));

        // Any tagged element in the second slot is taken as the proof-of-possession choice.
        // RequestChoice decides which tag is valid.
        if (iSize > 0 && ASN1TaggedObject.class.isInstance(sequence.getObjectAt(x))) {
            details = RequestChoice.getInstance((ASN1TaggedObject) sequence.getObjectAt(x++));
            iSize--;
        }

        // An untagged SEQUENCE is taken as regInfo. Because the check comes after the tagged one,
        // regInfo placed before pop is left over and rejected.
        if (iSize > 0 && ASN1Sequence.class.isInstance(sequence.getObjectAt(x))) {
            // regInfo items are copied without being parsed into attribute objects.
            ASN1Sequence s = DERSequence.getInstance(sequence.getObjectAt(x));
            extras = new ASN1EncodableVector();
            for (int i = 0; i < s.size(); i++) {
                extras.add(s.getObjectAt(i));

            }
            iSize--;
        }
        // Any element that was neither tagged nor a SEQUENCE, or that came out of order, leaves
        // iSize above zero.
        if (iSize != 0) {
            throw new IllegalArgumentException("sequence is not CertReqMsg format.");
        }
    }

    /**
     * CertReqMsg Object. <br>
     *
     * @param obj obj
     * @return CertReqMsg CertReqMsg Object
     */
    public static CertReqMsg getInstance(Object obj) {
        if (obj instanceof CertReqMsg) {
            return (CertReqMsg) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new CertReqMsg((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * CertReqMsg Object. <br>
     *
     * @param obj      obj
     * @param explicit true : explicit, false : implicit
     * @return CertReqMsg CertReqMsg Object
     */
    public static CertReqMsg getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * certRequest. <br>
     *
     * @return CertRequest CertRequest
     */
    public CertRequest getCertRequest() {
        return certRequest;
    }

    /**
     * details. <br>
     *
     * @return RequestChoice RequestChoice
     */
    public RequestChoice getDetails() {

        return details;
    }

    /**
     * extras. <br>
     *
     * @return ASN1EncodableVector ASN1EncodableVector
     */
    public ASN1EncodableVector getExtras() {
        return extras;
    }

    /**
     * Make DERObject. <br>
     *
     * @return DERSequence DERSequence
     */
    @Override
    public DERObject toASN1Object() {
        ASN1EncodableVector ASN1EncodableVector = new ASN1EncodableVector();
        ASN1EncodableVector.add(certRequest);

        if (details != null) ASN1EncodableVector.add(details);
        // extras is wrapped in a new SEQUENCE, which mirrors the unwrapping done during parsing.
        if (extras != null) ASN1EncodableVector.add(new DERSequence(extras));

        return new DERSequence(ASN1EncodableVector);
    }

}

package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.crmf.CertTemplate;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.ReasonFlags;

/**
 * Class for RevDetails.
 * <p>
 * <p><pre><code>
 * RevDetails ::= SEQUENCE {
 *        certDetails         CertTemplate,
 *        revocationReason    ReasonFlags      OPTIONAL,
 *        badSinceDate        GeneralizedTime  OPTIONAL,
 *        crlEntryDetails     Extensions       OPTIONAL
 * }
 * </code></pre></p>
 */
public class RevDetails extends ASN1Encodable {

    CertTemplate certTemplate;
    DERBitString bitString;
    DERGeneralizedTime time;
    Extensions controls;

    /**
     * Constructor - instance value. <br>
     *
     * @param certTemplate certTemplate
     * @param bitString    bitString
     * @param time         time
     * @param controls     controls
     *                     <code/>void<code/>
     */
    public RevDetails(CertTemplate certTemplate, ReasonFlags bitString, DERGeneralizedTime time, Extensions controls) {

        this.certTemplate = certTemplate;
        this.bitString = bitString;
        this.time = time;
        this.controls = controls;
    }

    /**
     * Constructor. <br>
     *
     * @param sequence sequence
     *                 <code/>void<code/>
     */
    public RevDetails(ASN1Sequence sequence) {
        // Cursor into the sequence. Every optional field that matches advances it, so later type
        // checks look at the next unconsumed element.
        int x = 0;
        // An empty sequence is rejected because certDetails is mandatory. More than four elements
        // cannot match the four-field layout.
        if (sequence.size() <= 0 || sequence.size() > 4) {
            throw new IllegalArgumentException("bad sequence size : " + sequence.size());
        }
        int iSize = (sequence.size());
        // iSize counts elements not yet consumed. The mandatory certTemplate is taken off here.
        iSize--;
        certTemplate = CertTemplate.getInstance(sequence.getObjectAt(x++));

        // Optional fields are recognised by their DER type alone and must appear in schema order.
        // A time placed before a bit string would be left over and rejected at the end.
        if (iSize > 0 && (sequence.getObjectAt(x) instanceof DERBitString)) {
            bitString = ReasonFlags.getInstance(sequence.getObjectAt(x++));
            iSize--;
        }

        if (iSize > 0 && (sequence.getObjectAt(x) instanceof DERGeneralizedTime)) {
            time = DERGeneralizedTime.getInstance(sequence.getObjectAt(x++));
            iSize--;
        }

        if (iSize > 0 && (sequence.getObjectAt(x) instanceof ASN1Sequence)) {
            // x is not advanced because this is the last possible field. iSize alone tracks what
            // is left.
            controls = Extensions.getInstance(sequence.getObjectAt(x));
            iSize--;
        }

        // Any unconsumed element means the input had an unrecognised or out-of-order component.
        // For example, four elements with a second element that is not a bit string would leave
        // iSize at 1 or more.
        if (iSize != 0) {
            throw new IllegalArgumentException("sequence is not RevDetails format.");
        }
    }

    /**
     * RevDetails Object. <br>
     *
     * @param obj obj
     * @return RevDetails RevDetails Object
     */
    public static RevDetails getInstance(Object obj) {
        if (obj instanceof RevDetails) {
            return (RevDetails) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new RevDetails((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * RevDetails Object. <br>
     *
     * @param obj      obj
     * @param explicit true : explicit, false : implicit
     * @return RevDetails RevDetails Object
     */
    public static RevDetails getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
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
     * bitString. <br>
     *
     * @return DERBitString DERBitString
     */
    public DERBitString getBitString() {
        return bitString;
    }

    /**
     * time. <br>
     *
     * @return DERGeneralizedTime DERGeneralizedTime
     */
    public DERGeneralizedTime getTime() {
        return time;
    }

    /**
     * controls. <br>
     *
     * @return Extensions Extensions
     */
    public Extensions getControls() {
        return controls;
    }

    /**
     * Make DERObject. <br>
     *
     * @return DERSequence DERSequence
     */
    @Override
    public DERObject toASN1Object() {

        // The output order mirrors the parse order. Changing it would produce encodings that the
        // sequence constructor no longer accepts.
        ASN1EncodableVector ASN1EncodableVector = new ASN1EncodableVector();

        // certTemplate is added without a null check, so a RevDetails built with a null template
        // cannot be encoded as the schema requires.
        ASN1EncodableVector.add(certTemplate);

        if (bitString != null) ASN1EncodableVector.add(bitString);

        if (time != null) ASN1EncodableVector.add(time);

        if (controls != null) ASN1EncodableVector.add(controls);

        return new DERSequence(ASN1EncodableVector);
    }
}

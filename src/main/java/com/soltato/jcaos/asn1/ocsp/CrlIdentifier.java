/*
 * Holds the three optional parts of a CRL identifier (URL, number and time) and converts them to
 * and from an ASN.1 sequence whose members carry context tags 0, 1 and 2. The sequence constructor
 * parses input, and the getInstance methods route tagged or untyped input to it. toASN1Object
 * rebuilds the sequence from whichever fields are non-null, so a part that was absent when parsed
 * stays absent when re-encoded.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.DERTextString;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;
import java.util.Date;

public class CrlIdentifier
    extends ASN1Encodable
{
    /**
     * Each of these fields is null when its tagged element was absent from the parsed sequence,
     * and toASN1Object relies on that null to leave the element out.
     */
    DERTextString           crlUrl;
    DERInteger              crlNumber;
    DERGeneralizedTime      crlTime;

    public CrlIdentifier(
        ASN1Sequence    seq)
    {
        // More than three elements can never fit the three optional slots, so such sequences are
        // rejected before any parsing.
        if (seq.size() > 3)
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CrlID"));
        }
        // size counts the elements not yet consumed and pos indexes the next one; each matched
        // slot advances pos and lowers size, and the size > 0 guard stops a read past the end.
        int size = seq.size();
        int pos = 0;
        // Slots are tested in tag order 0, 1, 2, so elements must appear in that order; for
        // example [1],[0] fills crlNumber from the first element, then the [0] fails the tag-2
        // test and leaves size at 1.
        if (size > 0 && DERTaggedObject.getInstance(seq.getObjectAt(pos)).getTagNo() == 0){
            crlUrl = DERTextString.getInstance((DERTaggedObject.getInstance(seq.getObjectAt(pos))), true);
            pos++;
            size--;
        }
        if (size > 0 && DERTaggedObject.getInstance(seq.getObjectAt(pos)).getTagNo() == 1){
            crlNumber = DERInteger.getInstance(DERTaggedObject.getInstance(seq.getObjectAt(pos)), true);
            pos++;
            size--;
        }
        if (size > 0 && DERTaggedObject.getInstance(seq.getObjectAt(pos)).getTagNo() == 2){
            crlTime = DERGeneralizedTime.getInstance(DERTaggedObject.getInstance(seq.getObjectAt(pos)), true);
            pos++;
            size--;
        }
        // Any element left unconsumed, whether it has an unknown tag or an out-of-order one, makes
        // the sequence invalid.
        if (size != 0){
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CrlID"));
        }
    }
    
    /**
     * All three fields are assigned new objects here, so an identifier built this way encodes all
     * three tagged elements.
     */
    public CrlIdentifier(String crlUrl, BigInteger crlNumber, Date crlTime){
      this.crlUrl = new DERTextString(crlUrl);
      this.crlNumber = new DERInteger(crlNumber);
      this.crlTime = new DERGeneralizedTime(crlTime);
    }

    /**
     * Return a CrlIdentifier object from the given object.
     *
     * @param obj the object we want converted.
     * @throws IllegalArgumentException if the object cannot be converted.
     */
    public static CrlIdentifier getInstance(
        ASN1TaggedObject    obj,
        boolean                 explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static CrlIdentifier getInstance(
        Object obj)
    {
        // An existing instance is returned as is and a sequence is parsed; anything else, null
        // included since it fails every instanceof test, raises IllegalArgumentException.
        if (obj instanceof CrlIdentifier)
        {
            return (CrlIdentifier)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new CrlIdentifier((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public DERTextString getCrlUrl()
    {
        return crlUrl;
    }

    public DERInteger getCrlNumber()
    {
        return crlNumber;
    }

    public DERGeneralizedTime getCrlTime()
    {
        return crlTime;
    }

    /**
     * Tags 0, 1 and 2 are written in the same order the parser expects, so the output parses back
     * into the same fields.
     */
    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        if (crlUrl != null)
        {
            v.add(new DERTaggedObject(0, crlUrl));
        }
        if (crlNumber != null)
        {
            v.add(new DERTaggedObject(1, crlNumber));
        }
        if (crlTime != null)
        {
            v.add(new DERTaggedObject(2, crlTime));
        }

        return new DERSequence(v);
    }
}

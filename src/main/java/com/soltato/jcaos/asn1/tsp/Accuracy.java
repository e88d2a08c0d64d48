/*
 * Represents a time accuracy as optional seconds, plus millis and micros under implicit tags [0]
 * and [1]. These are parsed in that fixed order and encoded back the same way. The int constructor
 * sets all three, while the sequence constructor may leave any of them null.
 */
package com.soltato.jcaos.asn1.tsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

public class Accuracy extends ASN1Encodable
{
    DERInteger seconds;
    DERInteger millis;
    DERInteger micros;

    public Accuracy(int sec, int millis, int micros)
    {
        this.seconds = new DERInteger(sec);
        this.millis = new DERInteger(millis);
        this.micros = new DERInteger(micros);
    }

    /**
     * Accepts 1 to 3 elements. Each optional field is taken only if the element at idx has the
     * expected type and tag, and remain counts what is still unmatched; a leftover element throws.
     * Example: [ [1]x ] skips seconds, fails the tag-0 check, matches tag 1 and ends with remain
     * 0, so only micros is set. Example: [ [1]x, [0]y ] matches micros at idx 0 and leaves remain
     * 1, so it throws because [0] must come first.
     */
    public Accuracy(ASN1Sequence seq)
    {
        if ((seq.size() <= 0) || (seq.size() > 3)) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Accuracy"));
        }

        int idx = 0;
        int remain = seq.size();

        if ((remain > 0) && ((seq.getObjectAt(idx) instanceof DERInteger)))
        {
            this.seconds = DERInteger.getInstance(seq.getObjectAt(idx));
            remain--;
            idx++;
        }

        if ((remain > 0) && ((seq.getObjectAt(idx) instanceof DERTaggedObject)) && (((DERTaggedObject)seq.getObjectAt(idx)).getTagNo() == 0))
        {
            this.millis = DERInteger.getInstance((ASN1TaggedObject)seq.getObjectAt(idx), false);
            remain--;
            idx++;
        }

        if ((remain > 0) && ((seq.getObjectAt(idx) instanceof DERTaggedObject)) && (((DERTaggedObject)seq.getObjectAt(idx)).getTagNo() == 1))
        {
            this.micros = DERInteger.getInstance((ASN1TaggedObject)seq.getObjectAt(idx), false);
            // idx needs no increment because no field follows micros.
            remain--;
        }

        if (remain != 0)
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Accuracy"));
    }

    /**
     * The tagged object is unwrapped as a SEQUENCE, explicitly or implicitly as the explicit
     * argument says.
     */
    public static Accuracy getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static Accuracy getInstance(Object obj) {
        if ((obj instanceof Accuracy)) {
            return (Accuracy)obj;
        }

        if ((obj instanceof ASN1Sequence)) {
            return new Accuracy((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public DERInteger getSeconds()
    {
        return this.seconds;
    }

    public DERInteger getMillis()
    {
        return this.millis;
    }

    public DERInteger getMicros()
    {
        return this.micros;
    }

    /**
     * Millis and micros are written only when set, under the same implicit tags [0] and [1] the
     * parser expects.
     */
    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(this.seconds);

        if (this.millis != null)
        {
            v.add(new DERTaggedObject(false, 0, this.millis));
        }

        if (this.micros != null)
        {
            v.add(new DERTaggedObject(false, 1, this.micros));
        }

        return new DERSequence(v);
    }
}

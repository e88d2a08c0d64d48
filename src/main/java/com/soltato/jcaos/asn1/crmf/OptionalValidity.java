/*
 * Holds an optional notBefore and notAfter Time, each under its own context tag, and converts to
 * and from a DER SEQUENCE. The sequence parser expects tagged elements and takes tag 0, then tag
 * 1, in that order. The value constructors accept Time objects, strings or java.util.Date values,
 * and leave a bound null when its argument is null. toASN1Object writes only the non-null bounds,
 * tag 0 before tag 1.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.Time;

import java.util.Date;

/**
 * <pre>
 * OptionalValidity ::= SEQUENCE {
 *    notBefore  [0] Time OPTIONAL,
 *    notAfter   [1] Time OPTIONAL }
 * </pre>
 *
 */
public class OptionalValidity
  extends ASN1Encodable
{
  Time notBefore;
  Time notAfter;

  public OptionalValidity(ASN1Sequence seq)
  {
    // Only 1 or 2 elements are accepted, so an empty sequence is rejected even though both fields
    // are optional.
    if (seq.size() <= 0 || seq.size() > 2)
      throw new IllegalArgumentException("sequence size is not 1 or 2.");
    
    int i = 0;
    int size = seq.size();
 
    // Each element is cast to DERTaggedObject, so an untagged element raises ClassCastException.
    if ((size > 0) &&
     (((DERTaggedObject)seq.getObjectAt(i)).getTagNo() == 0))
    {
        notBefore = Time.getInstance((DERTaggedObject)seq.getObjectAt(i), false);
    
        i++;
        size--;
    }

    // size > 0 skips this read when the only element was [0]. With a lone [1] element, i is still
    // 0 and size 1, so element 0 becomes notAfter.
    if ((size > 0) &&
     (((DERTaggedObject)seq.getObjectAt(i)).getTagNo() == 1))
    { 
      notAfter = Time.getInstance((DERTaggedObject)seq.getObjectAt(i), false);
    }
  }

  /**
   * A null bound leaves its field null, and that bound is then left out of the encoding.
   */
  public OptionalValidity(Time notBefore, Time notAfter)
  {
    if (notBefore != null) {
        this.notBefore = notBefore;
    }
    if (notAfter != null) {
        this.notAfter = notAfter;
    }
  }

  /**
   * Each non-null string is handed to Time's String constructor, which decides the accepted
   * format.
   */
  public OptionalValidity(String notBefore, String notAfter)
  {
    if (notBefore != null) {
        this.notBefore = new Time(notBefore);
    }
    if (notAfter != null) {
        this.notAfter = new Time(notAfter);
    }
  }

  public OptionalValidity(Date notBefore, Date notAfter)
  {
    if (notBefore != null) {
        this.notBefore = new Time(notBefore);
    }
    if (notAfter != null) {
        this.notAfter = new Time(notAfter);
    }
  }

  public static OptionalValidity getInstance(ASN1TaggedObject obj, boolean explicit) {
      return getInstance((ASN1Sequence)obj.getObject());
  }

  public static OptionalValidity getInstance(Object obj)
  {
    if (obj instanceof OptionalValidity)
    {
      return (OptionalValidity)obj;
    }
    else if (obj instanceof ASN1Sequence)
    {
      return new OptionalValidity((ASN1Sequence)obj);
    }

    throw new IllegalArgumentException(
        "unknown object in getInstance.");
  }

  public Time getNotBefore() {
      return notBefore;
  }

  public Time getNotAfter() {
      return notAfter;
  }

  /**
   * Only non-null bounds are added, so an instance with both bounds null encodes as an empty
   * SEQUENCE.
   */
  public DERObject toASN1Object() {
      ASN1EncodableVector v = new ASN1EncodableVector();
      if (notBefore != null)
          v.add(new DERTaggedObject(0, notBefore));
      if (notAfter != null)
          v.add(new DERTaggedObject(1, notAfter));
      return new DERSequence(v);
  }
}

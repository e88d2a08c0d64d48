/*
 * Holds a publication method integer limited to 0 or 1 and an optional list of locations of any
 * type, encoded as a one- or two-element DER SEQUENCE. The int constructor checks the range. The
 * sequence constructor reads pubMethod from element 0 and, when a second element exists, copies
 * the members of that inner sequence into a new vector. toASN1Object writes pubMethod and, only
 * when pubLocations is non-null, the locations as a nested SEQUENCE.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;

/**
 * <pre>
 * PublicationInfo ::= SEQUENCE {
 *    pubMethod    INTEGER (0..1),
 *    pubLocations SEQUENCE OF ANY OPTIONAL
 * }
 * </pre>
 *
 */
public class PublicationInfo
    extends ASN1Encodable
{
    DERInteger pubMethod;
    /**
     * A null value means the locations element is absent, while an empty vector is still encoded
     * as an empty SEQUENCE.
     */
    ASN1EncodableVector pubLocations;

    /**
     * Any value outside 0..1, such as 2 or -1, throws. The vector is kept by reference, and null
     * leaves the locations out.
     */
    public PublicationInfo(int pubMethod, ASN1EncodableVector pubLocations) {
      if (pubMethod < 0 || pubMethod > 1)
        throw new IllegalArgumentException("pubMethod value range is 0 ~ 1.");
      this.pubMethod = new DERInteger(pubMethod);
      this.pubLocations = pubLocations;
    }

    public PublicationInfo(ASN1Sequence seq)
    {
    	
    	int i = 0;

      int size = seq.size();
      // Only 1 or 2 elements are accepted: pubMethod and the optional locations.
      if (size <= 0 || size > 2)
        throw new IllegalArgumentException("Bad sequence size : " + seq.size());
      
      pubMethod = DERInteger.getInstance(seq.getObjectAt(i++));
      size--;
      
      if (size>0) {
        pubLocations = new ASN1EncodableVector();  
        // The second element must convert to a sequence. Its members are copied unchanged, so an
        // empty inner sequence gives an empty but non-null vector.
        ASN1Sequence pSug = DERSequence.getInstance(seq.getObjectAt(i++));
        
        
        for(int index = 0;index<pSug.size();index++){
          pubLocations.add(pSug.getObjectAt(index));
        }
      }
    }

    public static PublicationInfo getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static PublicationInfo getInstance(Object obj)
    {
      if (obj instanceof PublicationInfo)
      {
        return (PublicationInfo)obj;
      }
      else if (obj instanceof ASN1Sequence)
      {
        return new PublicationInfo((ASN1Sequence)obj);
      }

      throw new IllegalArgumentException(
          "unknown object in getInstance.");
    }

    public DERInteger getPubMethod() {
        return pubMethod;
    }

    public ASN1EncodableVector getPubLocations() {
        return pubLocations;
    }

    /**
     * The null test on pubLocations keeps an absent list out of the encoding, matching the
     * one-element form the parser accepts.
     */
    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(pubMethod);
        if (pubLocations != null)
            v.add(new DERSequence(pubLocations));
        return new DERSequence(v);
    }
}

/*
 * Pairs an algorithm identifier with a bit string and converts between that pair and a two-element
 * DER SEQUENCE. getInstance passes existing instances through and parses sequences. toASN1Object
 * writes the algorithm first and the bits second, the same order the sequence constructor reads
 * them.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 *
 * <pre>
 * AlgorithmBitString  ::= SEQUENCE {
 *                algorithm       AlgorithmIdentifier,
 *                bits            BIT STRING
 * }
 * </pre>
 *
 */
public class AlgorithmBitString
  extends ASN1Encodable
{
  AlgorithmIdentifier algorithm;
  DERBitString bits;

  /**
   * Any sequence whose size is not exactly 2 is rejected. Element 0 must convert to an
   * AlgorithmIdentifier and element 1 to a DERBitString.
   */
  public AlgorithmBitString(ASN1Sequence seq)
  {
      if (seq.size() != 2)
          throw new IllegalArgumentException("sequence size is not 2.");
      
      this.algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
      this.bits = DERBitString.getInstance(seq.getObjectAt(1));
  }

  /**
   * The given bytes become the content of the bits field.
   */
  public AlgorithmBitString(AlgorithmIdentifier algorithm, byte [] octetString) {
      this.algorithm = algorithm;
      this.bits = new DERBitString(octetString);
  }

  /**
   * Casts the tagged object's content to ASN1Sequence and parses that. The explicit flag does not
   * change the result.
   */
  public static AlgorithmBitString getInstance(ASN1TaggedObject obj, boolean explicit) {
      return getInstance((ASN1Sequence)obj.getObject());
  }

  /**
   * Any other input, including null, fails the instanceof tests and ends in
   * IllegalArgumentException.
   */
  public static AlgorithmBitString getInstance(Object obj)
  {
    if (obj instanceof AlgorithmBitString)
    {
      return (AlgorithmBitString)obj;
    }
    else if (obj instanceof ASN1Sequence)
    {
      return new AlgorithmBitString((ASN1Sequence)obj);
    }

    throw new IllegalArgumentException(
        "unknown object in getInstance.");
  }

  public AlgorithmIdentifier getAlgorithm() {
    return algorithm;
  }

  public DERBitString getBits() {
    return bits;
  }

  /**
   * Element order here must stay algorithm then bits, or the sequence constructor will read them
   * back in the wrong slots.
   */
  public DERObject toASN1Object() {
      ASN1EncodableVector v = new ASN1EncodableVector();
      v.add(algorithm);
      v.add(bits);
      return new DERSequence(v);
  }
}

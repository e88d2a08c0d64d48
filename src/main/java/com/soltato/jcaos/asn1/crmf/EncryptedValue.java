/*
 * Reads and writes a CRMF EncryptedValue: up to five optional context-tagged fields, [0] to [4],
 * followed by a mandatory untagged encValue bit string. The sequence constructor walks the
 * elements with an index i and a countdown size. It takes each optional field only if the current
 * element carries the next expected tag in ascending order, then reads encValue and checks that
 * nothing is left over. toASN1Object writes the present optional fields with implicit tags in the
 * same [0] to [4] order and appends encValue last.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * EncryptedValue ::= SEQUENCE {
 *              intendedAlg   [0] AlgorithmIdentifier  OPTIONAL,
 *                -- the intended algorithm for which the value will be used
 *              symmAlg       [1] AlgorithmIdentifier  OPTIONAL,
 *                -- the symmetric algorithm used to encrypt the value
 *              encSymmKey    [2] BIT STRING           OPTIONAL,
 *                -- the (encrypted) symmetric key used to encrypt the value
 *              keyAlg        [3] AlgorithmIdentifier  OPTIONAL,
 *                --the (decrypted) key
 *              valueHint     [4] OCTET STRING         OPTIONAL,
 *                -- a brief description or identifier of the encValue content
 *              (may be meaningful only to the sending entity, and used only
 *              if EncryptedValue might be re-examined by the sending entity
 *              in the future)
 *              encValue       BIT STRING }
 *
 *
 */
public class EncryptedValue
  extends ASN1Encodable
{
  /**
   * intendedAlg through valueHint are null when absent. encValue is assigned by both constructors.
   */
  AlgorithmIdentifier intendedAlg;
  AlgorithmIdentifier symmAlg;
  DERBitString encSymmKey;
  AlgorithmIdentifier keyAlg;
  ASN1OctetString valueHint;
  DERBitString encValue;

  public static boolean parsingFlag = false;

  public EncryptedValue(ASN1Sequence seq)
  {
    int i = 0;

    int size = seq.size();
    // Allows 1 to 6 elements: the five optional fields plus encValue.
    if (size <= 0 || size > 6)
      throw new IllegalArgumentException("Bad sequence size : " + seq.size());

    // an optional field is only taken while encValue still follows it
    if ((size > 1) &&
      (seq.getObjectAt(i) instanceof ASN1TaggedObject) &&
      (((ASN1TaggedObject)seq.getObjectAt(i)).getTagNo() == 0))
    {
      // With implicit tagging (false), the tagged content itself is read as the
      // AlgorithmIdentifier.
      intendedAlg = AlgorithmIdentifier.getInstance((ASN1TaggedObject)seq.getObjectAt(i), false);

      // i points at the next unread element, and size counts the unread ones. For example, [1]
      // symmAlg, [4] valueHint, encValue gives size 3. Tag 0 fails; [1] is taken (i=1, size=2);
      // tags 2 and 3 fail; [4] is taken (i=2, size=1); encValue is then read at index 2.
      i++;
      size--;
    }

    if ((size > 1) &&
      (seq.getObjectAt(i) instanceof ASN1TaggedObject) &&
      (((ASN1TaggedObject)seq.getObjectAt(i)).getTagNo() == 1))
    {
      symmAlg = AlgorithmIdentifier.getInstance((ASN1TaggedObject)seq.getObjectAt(i), false);

      i++;
      size--;
    }

    // Tags are only tested in ascending order. A field that comes out of order, such as [2] before
    // [1], is not taken by its own test and is left for the encValue read and the final size
    // check.
    if ((size > 1) &&
      (seq.getObjectAt(i) instanceof ASN1TaggedObject) &&
      (((ASN1TaggedObject)seq.getObjectAt(i)).getTagNo() == 2))
    {
      encSymmKey = DERBitString.getInstance((ASN1TaggedObject)seq.getObjectAt(i), false);

      i++;
      size--;
    }

    if ((size > 1) &&
      (seq.getObjectAt(i) instanceof ASN1TaggedObject) &&
      (((ASN1TaggedObject)seq.getObjectAt(i)).getTagNo() == 3))
    {
      keyAlg = AlgorithmIdentifier.getInstance((ASN1TaggedObject)seq.getObjectAt(i), false);

      i++;
      size--;
    }

    if ((size > 1) &&
      (seq.getObjectAt(i) instanceof ASN1TaggedObject) &&
      (((ASN1TaggedObject)seq.getObjectAt(i)).getTagNo() == 4))
    {
      valueHint = DEROctetString.getInstance((ASN1TaggedObject)seq.getObjectAt(i), false);

      i++;
      size--;
    }

    // Whatever element sits at index i is read as encValue, without any tag.
    encValue = DERBitString.getInstance(seq.getObjectAt(i));

    size--;

    // A non-zero count means elements follow the one read as encValue. For example, two untagged
    // bit strings give size 2; the first becomes encValue, size drops to 1, and the sequence is
    // rejected.
    if (size != 0) {
        throw new IllegalArgumentException("sequence is not EncryptedValue format.");
    }
  }

  /**
   * A null encSymmKey leaves that field null, so it is omitted from the encoding. encValue is
   * wrapped without a null check.
   */
  public EncryptedValue(AlgorithmIdentifier intendedAlg, AlgorithmIdentifier symmAlg, byte [] encSymmKey
    , AlgorithmIdentifier keyAlg, ASN1OctetString valueHint, byte [] encValue)
  {
    this.intendedAlg = intendedAlg;
    this.symmAlg = symmAlg;
    if (encSymmKey != null)
      this.encSymmKey = new DERBitString(encSymmKey);
    this.keyAlg = keyAlg;
    this.valueHint = valueHint;
    this.encValue = new DERBitString(encValue);
  }

  public static EncryptedValue getInstance(ASN1TaggedObject obj, boolean explicit) {
      return getInstance(ASN1Sequence.getInstance(obj, explicit));
  }

  public static EncryptedValue getInstance(Object obj)
  {
    if (obj instanceof EncryptedValue)
    {
      return (EncryptedValue)obj;
    }
    else if (obj instanceof ASN1Sequence)
    {
      return new EncryptedValue((ASN1Sequence)obj);
    }

    throw new IllegalArgumentException(
        "unknown object in getInstance.");
  }

  public AlgorithmIdentifier getIntendedAlg() {
    return intendedAlg;
  }

  public AlgorithmIdentifier getSymmAlg() {
    return symmAlg;
  }

  public DERBitString getEncSymmKey() {
    return encSymmKey;
  }

  public AlgorithmIdentifier getKeyAlg() {
    return keyAlg;
  }

  public ASN1OctetString getValueHint() {
    return valueHint;
  }

  public DERBitString getEncValue() {
    return encValue;
  }

  /**
   * The tags are implicit (false), matching the getInstance(..., false) reads in the sequence
   * constructor.
   */
  public DERObject toASN1Object() {
      ASN1EncodableVector v = new ASN1EncodableVector();
      if (intendedAlg != null)
          v.add(new DERTaggedObject(false, 0, intendedAlg));
      if (symmAlg != null)
          v.add(new DERTaggedObject(false, 1, symmAlg));
      if (encSymmKey != null)
          v.add(new DERTaggedObject(false, 2, encSymmKey));
      if (keyAlg != null)
          v.add(new DERTaggedObject(false, 3, keyAlg));
      if (valueHint != null)
          v.add(new DERTaggedObject(false, 4, valueHint));
      v.add(encValue);
      return new DERSequence(v);
  }
}

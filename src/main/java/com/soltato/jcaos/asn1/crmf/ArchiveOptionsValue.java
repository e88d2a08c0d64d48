/*
 * Models a two-way choice for archived key material: either an EncryptedValue, written as its own
 * untagged sequence, or an EnvelopedDataStructure carried under implicit tag [0]. Each constructor
 * sets exactly one field, and toASN1Object and getInstance mirror each other. An untagged sequence
 * decodes to the encrypted value, and a tagged object decodes to the key-generation parameters.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.cms.EnvelopedDataStructure;

/**
 * <pre>
 * ArchiveOptionsValue ::= CHOICE {
 *      encryptedValue          EncryptedValue,
 *      keyGenParameters        [0] EnvelopedDataStructure
 * }
 * </pre>
 *
 */
public class ArchiveOptionsValue
  extends ASN1Encodable implements ASN1Choice
{
  /**
   * Set by the first constructor; when non-null it takes precedence in toASN1Object over
   * keyGenParameters.
   */
  EncryptedValue encryptedValue;
  EnvelopedDataStructure keyGenParameters;

  public ArchiveOptionsValue(EncryptedValue encryptedValue) {
      this.encryptedValue = encryptedValue;
  }

  public ArchiveOptionsValue(EnvelopedDataStructure keyGenParameters) {
      this.keyGenParameters = keyGenParameters;
  }

  /**
   * The explicit flag is ignored; a tagged CHOICE is always explicit, so the tagged content, either
   * option, is passed to getInstance(Object).
   */
  public static ArchiveOptionsValue getInstance(ASN1TaggedObject obj, boolean explicit) {
      return getInstance(obj.getObject());
  }

  /**
   * Chooses the option by the runtime type of obj; anything that is not an ArchiveOptionsValue,
   * EncryptedValue, sequence or tagged object is rejected.
   */
  public static ArchiveOptionsValue getInstance(Object obj)
  {
    if (obj instanceof ArchiveOptionsValue)
    {
      return (ArchiveOptionsValue)obj;
    }
    if (obj instanceof EncryptedValue)
    {
      return new ArchiveOptionsValue((EncryptedValue)obj);
    }
    else if (obj instanceof ASN1Sequence)
    {
      return new ArchiveOptionsValue(EncryptedValue.getInstance(obj));
    }
    else if (obj instanceof ASN1TaggedObject)
    {
      // Decoded implicitly, matching the false flag used when encoding under tag 0.
      return new ArchiveOptionsValue(EnvelopedDataStructure.getInstance((ASN1TaggedObject)obj, false));
    }

    throw new IllegalArgumentException(
        "unknown object in getInstance.");
  }

  /**
   * Null when the key-generation option is held; likewise getKeyGenParameters returns null when
   * the encrypted option is held.
   */
  public EncryptedValue getEncryptedValue() {
      return encryptedValue;
  }

  public EnvelopedDataStructure getKeyGenParameters() {
    return keyGenParameters;
  }

  public DERObject toASN1Object() {
      if (encryptedValue != null)
          return encryptedValue.toASN1Object();
      return new DERTaggedObject(false, 0, keyGenParameters);
  }
}

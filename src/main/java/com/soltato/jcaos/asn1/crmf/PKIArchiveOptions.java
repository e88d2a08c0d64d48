/*
 * Represents a three-way archive option under context tags 0, 1 and 2: an ArchiveOptionsValue, an
 * octet string of key-generation parameters, or a boolean. Unlike PKIArchiveChoice, no tag number
 * is stored; the option is recorded by which of three fields is non-null. toASN1Object checks the
 * fields in the order archive value, octet string, boolean to pick the tag, and both decoding and
 * encoding use implicit tagging.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBoolean;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERTaggedObject;

/**
 * <pre>
 * PKIArchiveOptions ::= CHOICE {
 *      encryptedPrivKey    [0] ArchiveOptionsValue,
 *      keyGenParameters    [1] OCTET STRING,
 *      archiveRemGenPriv   [2] BOOLEAN
 * }
 * </pre>
 *
 */
public class PKIArchiveOptions
  extends ASN1Encodable implements ASN1Choice
{
  /**
   * At most one of these three fields is set by any constructor; the others stay null.
   */
  ArchiveOptionsValue archiveValue;
  ASN1OctetString octetValue;
  DERBoolean booleanValue;

  public PKIArchiveOptions(ASN1TaggedObject seq)
  {
    if (seq.getTagNo() == 0) {
        // ArchiveOptionsValue.getInstance ignores the flag and reads the tagged content, so an
        // inner sequence decodes to an EncryptedValue and an inner tagged object to key-generation
        // parameters.
        archiveValue = ArchiveOptionsValue.getInstance(seq, false);
        return;
    }
    if (seq.getTagNo() == 1) {
        octetValue = DEROctetString.getInstance(seq, false);
        return;
    }
    if (seq.getTagNo() == 2) {
        booleanValue = DERBoolean.getInstance(seq, false);
    }
  }

  public PKIArchiveOptions(ArchiveOptionsValue value) {
    this.archiveValue = value;
  }

  public PKIArchiveOptions(boolean value) {
      this.booleanValue = new DERBoolean(value);
  }

  public PKIArchiveOptions(byte [] octetString) {
      this.octetValue = new DEROctetString(octetString);
  }

  /**
   * A tagged CHOICE is always explicit, so the inner tagged object is passed to getInstance(Object).
   */
  public static PKIArchiveOptions getInstance(ASN1TaggedObject obj, boolean explicit) {
      return getInstance(obj.getObject());
  }

  public static PKIArchiveOptions getInstance(Object obj)
  {
    if (obj instanceof PKIArchiveOptions)
    {
      return (PKIArchiveOptions)obj;
    }
    else if (obj instanceof ASN1TaggedObject)
    {
      return new PKIArchiveOptions((ASN1TaggedObject)obj);
    }

    throw new IllegalArgumentException(
        "unknown object in getInstance.");
  }

  public ArchiveOptionsValue getArchiveValue() {
      return archiveValue;
  }

  public ASN1OctetString getOctetValue() {
      return octetValue;
  }

  public DERBoolean getBooleanValue() {
      return booleanValue;
  }

  public DERObject toASN1Object() {
      if (archiveValue != null)
          return new DERTaggedObject(false, 0, archiveValue);
      if (octetValue != null)
          return new DERTaggedObject(false, 1, octetValue);
      // Reached when neither of the first two fields is set, so the boolean is written under tag
      // 2.
      return new DERTaggedObject(false, 2, booleanValue);
  }
}

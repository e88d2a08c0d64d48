/*
 * Represents one of three archive values, picked by a context tag number stored alongside the
 * value: 1 for a FlagInteger, 3 for an AlgorithmBitString and 4 for an EnvelopedDataStructure.
 * Decoding reads the tag from an ASN1TaggedObject and parses the content implicitly. Encoding
 * wraps the stored value under the same tag, also implicitly, so a round trip keeps the tag. The
 * typed getters cast the shared value field, so callers should check getTagNo first.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.cms.EnvelopedDataStructure;

/**
 * <pre>
 * PKIArchiveChoice ::= CHOICE {
 *      publicationInfo     [1] FlagInteger,
 *      archiveBuildingInfo [3] AlgorithmBitString,
 *      keyGenInfo          [4] EnvelopedDataStructure
 * }
 * </pre>
 *
 */
public class PKIArchiveChoice
  extends ASN1Encodable implements ASN1Choice
{
  /**
   * Context tag that selects the alternative; it must agree with the runtime type of value for the
   * getters to cast successfully.
   */
  int tagNo;
  DEREncodable value;

  /**
   * Decodes the content with implicit tagging, matching the tags written by toASN1Object.
   */
  public PKIArchiveChoice(ASN1TaggedObject seq)
  {
      tagNo = seq.getTagNo();
      // each case returns
      switch (tagNo) {
      case 1:
          // Rebuilt from the int value of the decoded FlagInteger, so value holds a newly
          // constructed FlagInteger rather than the object getInstance returned.
          value = new FlagInteger(FlagInteger.getInstance(seq, false).getValue().intValue());
          return;
      case 3:
          value = AlgorithmBitString.getInstance(seq, false);
          return;
      case 4:
          value = EnvelopedDataStructure.getInstance(seq, false);
          return;
      default:
          // Tags 0 and 2, and any number above 4, are rejected along with every other unlisted
          // tag.
          throw new IllegalArgumentException("The tag (" + tagNo + ") is not supported.");
      }
  }

  public PKIArchiveChoice(FlagInteger value) {
      this.tagNo = 1;
      this.value = value;
  }

  public PKIArchiveChoice(AlgorithmBitString value) {
      this.tagNo = 3;
      this.value = value;
  }

  public PKIArchiveChoice(EnvelopedDataStructure value) {
      this.tagNo = 4;
      this.value = value;
  }

  /**
   * The tagged content is passed to getInstance(Object), which accepts only a PKIArchiveChoice or
   * ASN1TaggedObject.
   */
  public static PKIArchiveChoice getInstance(ASN1TaggedObject obj, boolean explicit) {
      return getInstance(obj.getObject());
  }

  public static PKIArchiveChoice getInstance(Object obj)
  {
    if (obj instanceof PKIArchiveChoice)
    {
      return (PKIArchiveChoice)obj;
    }
    else if (obj instanceof ASN1TaggedObject)
    {
      return new PKIArchiveChoice((ASN1TaggedObject)obj);
    }

    throw new IllegalArgumentException(
        "unknown object in getInstance.");
  }

  public int getTagNo() {
      return tagNo;
  }

  /**
   * Throws ClassCastException when the held tag is 3 or 4; getBitStringValue succeeds only for tag
   * 3, and getKeyGenValue only for tag 4.
   */
  public FlagInteger getPublicationInfo() {
      return (FlagInteger)value;
  }

  public AlgorithmBitString getBitStringValue() {
      return (AlgorithmBitString)value;
  }

  public EnvelopedDataStructure getKeyGenValue() {
      return (EnvelopedDataStructure)value;
  }

  public DERObject toASN1Object() {
      return new DERTaggedObject(false, tagNo, value);
  }
}

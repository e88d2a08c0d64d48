/*
 * Holds a name type plus at most one name form, either a UTF-8 display text or a GeneralName, and
 * maps it to and from a one- or two-element sequence. The sequence constructor tells the two forms
 * apart by whether the second element is already a DERUTF8String, while the other constructors set
 * the form directly. toASN1Object writes the type first and then whichever form is present,
 * preferring the display text.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERUTF8String;
import com.soltato.jcaos.asn1.naming.NameType;
import com.soltato.jcaos.asn1.x509.GeneralName;

/**
 * NameInfo  ::= SEQUENCE {
 *                type      NameType,
 *                name      UTF8String or GeneralName OPTIONAL
 * }
 *
 */
public class NameInfo
  extends ASN1Encodable
{
  NameType type;
  GeneralName generalName;
  DERUTF8String displayText;

  /**
   * Accepts only one or two elements; an empty sequence, or one with three or more elements,
   * throws IllegalArgumentException before any decoding.
   */
  public NameInfo(ASN1Sequence seq)
  {
    if (seq.size() <= 0 || seq.size() > 2)
      throw new IllegalArgumentException("sequence size is not 1 or 2.");
    type = NameType.getInstance(seq.getObjectAt(0));
    if (seq.size() == 2){
        // A UTF8String second element becomes displayText and the constructor returns. Any other
        // object is handed to GeneralName.getInstance, so only one of the two name fields is ever
        // set by this path.
        if (seq.getObjectAt(1) instanceof DERUTF8String) {
            displayText = DERUTF8String.getInstance(seq.getObjectAt(1));
            return;
        }
      generalName = GeneralName.getInstance(seq.getObjectAt(1));
    }
  }

  /**
   * Neither name form is set here, so toASN1Object writes only the type.
   */
  public NameInfo(NameType type) {
      this.type = type;
  }

  public NameInfo(NameType type, GeneralName generalName) {
      this.type = type;
      this.generalName = generalName;
  }

  public NameInfo(NameType type, String displayText) {
      this.type = type;
      this.displayText = new DERUTF8String(displayText);
  }

  public static NameInfo getInstance(ASN1TaggedObject obj, boolean explicit) {
      return getInstance(ASN1Sequence.getInstance(obj, explicit));
  }

  public static NameInfo getInstance(Object obj)
  {
    if (obj instanceof NameInfo)
    {
      return (NameInfo)obj;
    }
    else if (obj instanceof ASN1Sequence)
    {
      return new NameInfo((ASN1Sequence)obj);
    }

    throw new IllegalArgumentException(
        "unknown object in getInstance.");
  }

  public NameType getType() {
    return type;
  }

  public DERUTF8String getDisplayText() {
    return displayText;
  }

  public GeneralName getGeneralName() {
    return generalName;
  }

  public DERObject toASN1Object() {
      ASN1EncodableVector v = new ASN1EncodableVector();
      v.add(type);
      // If both forms were set, only displayText would be written; the early return keeps the
      // sequence at no more than two elements.
      if (displayText != null) {
          v.add(displayText);
          return new DERSequence(v);
      }
      if (generalName != null) {
          v.add(generalName);
      }
      return new DERSequence(v);
  }
}

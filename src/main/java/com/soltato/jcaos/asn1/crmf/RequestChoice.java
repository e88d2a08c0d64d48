/*
 * Holds one of three tagged alternatives: an empty null at tag 0, a SignedRequest at tag 1 or a
 * PKIArchiveChoice at tag 2, with the tag number stored beside the value. getInstance hands a
 * tagged object to the constructor, which picks the alternative from its tag. Each getTagN
 * accessor returns the value only when the stored tag matches, so a caller tries them in turn and
 * takes the one that is not null. toASN1Object writes the value back under the stored tag.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Null;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERNull;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERTaggedObject;

public class RequestChoice extends ASN1Encodable implements ASN1Choice {
    /**
     * Chooses the alternative held in value, and the accessors cast value on the strength of it.
     */
    int tagNo;
    DEREncodable value;

    /**
     * Defaults to the tag 0 alternative, so getTag0 returns the null value and the other accessors
     * return null.
     */
    public RequestChoice() {
        tagNo = 0;
        value = new DERNull();
    }

    public RequestChoice(int tagNo, PKIArchiveChoice value) {
        this.tagNo = tagNo;
        this.value = value;
    }

    /**
     * With the flag clear, tag 0 gives a null value and tags 1 and 2 parse the tagged object's
     * content as explicit. Any other tag throws with its number in the message.
     */
    public RequestChoice(ASN1TaggedObject obj) {
        boolean parsingFlag = EncryptedValue.parsingFlag;
        tagNo = obj.getTagNo();
        // while parsingFlag is set, every case falls through to the exception
        switch(tagNo) {
            case 0 :
                this.value = new DERNull();
                if(!parsingFlag) {
                    break;
                }
            case 1 :
                this.value = SignedRequest.getInstance(obj, true);
                if(!parsingFlag) {
                    break;
                }
            case 2 :
                this.value = PKIArchiveChoice.getInstance(obj, true);
                if(!parsingFlag) {
                    break;
                }
            default :
                throw new IllegalArgumentException("The tag (" + tagNo + ") is not supported.");
        }
    }

    public RequestChoice(SignedRequest signedReq) {
        tagNo = 1;
        this.value = signedReq;
    }

    public static RequestChoice getInstance(ASN1TaggedObject obj, boolean explicit) {
        // The tagged object's content is passed on as is; a CHOICE is always explicitly tagged,
        // so that content is itself the tagged option.
        return getInstance(obj.getObject());
    }

    /**
     * Returns an existing RequestChoice as it is and parses a tagged object; anything else, null
     * included, throws.
     */
    public static RequestChoice getInstance(Object obj) {
        if(obj instanceof RequestChoice) {
            return (RequestChoice) obj;
        } else if(obj instanceof ASN1TaggedObject) {
            return new RequestChoice((ASN1TaggedObject) obj);
        }

        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * When another alternative is held, this returns null rather than an empty value.
     */
    public ASN1Null getTag0() {
        if(tagNo == 0) {
            return (DERNull) value;
        }
        return null;
    }

    public SignedRequest getTag1() {
        if(tagNo == 1) {
            return (SignedRequest) value;
        }
        return null;
    }

    public PKIArchiveChoice getTag2() {
        if(tagNo == 2) {
            return (PKIArchiveChoice) value;
        }
        return null;
    }

    public DERObject toASN1Object() {
        return new DERTaggedObject(false, tagNo, value);
    }
}

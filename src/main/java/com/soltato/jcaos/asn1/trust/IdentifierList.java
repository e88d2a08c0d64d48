/*
 * Keeps an ordered list of object identifiers, filled either by addIdentifier or by copying the
 * elements of a parsed sequence, and encodes the list back as a sequence. Elements are stored as
 * received and turned into DERObjectIdentifier only when getIdentifierAt reads them.
 */
package com.soltato.jcaos.asn1.trust;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class IdentifierList extends ASN1Encodable {
    /**
     * Shared by parsing and adding; insertion order sets both the encoding order and the indexes
     * used by getIdentifierAt.
     */
    ASN1EncodableVector identifiers;

    /**
     * 기본생성자
     */
    public IdentifierList() {
        identifiers = new ASN1EncodableVector();
    }

    /**
     * ASN.1 SEQURNCE 파싱에 의한 생성자
     */
    public IdentifierList(ASN1Sequence seq) {
        boolean parseFlag = TrustEntry.parseFlag;
        int index = 0;

        identifiers = new ASN1EncodableVector();

        // Elements are copied without a type check, so a non-identifier element is detected only
        // when it is read.
        while(index < seq.size()) {
            identifiers.add(seq.getObjectAt(index++));

            if(parseFlag) {
                break;
            }
        }

    }

    /**
     * IdentifierList 얻기
     */
    public static IdentifierList getInstance(Object obj) {
        if(obj instanceof IdentifierList) {
            return (IdentifierList) obj;
        } else if(obj instanceof ASN1Sequence) {
            return new IdentifierList((ASN1Sequence) obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    /**
     * 식별자 개수
     */
    public int size() {
        return identifiers.size();
    }

    /**
     * index 식별자 개체 얻기
     */
    public DERObjectIdentifier getIdentifierAt(int index) {
        // Converts on every call; an out-of-range index fails in the vector lookup.
        return DERObjectIdentifier.getInstance(identifiers.get(index));
    }

    /**
     * 식별자 추가
     */
    public void addIdentifier(String identifier) {
        // The string must be an object identifier in dotted form, for example 1.2.3, or the
        // DERObjectIdentifier constructor rejects it.
        identifiers.add(new DERObjectIdentifier(identifier));
    }

    public DERObject toASN1Object() {
        return new DERSequence(identifiers);
    }
}

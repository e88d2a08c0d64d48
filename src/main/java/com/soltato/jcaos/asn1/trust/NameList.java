/*
 * Keeps an ordered list of attributes used as names, filled by addName or by copying the elements
 * of a parsed sequence, and encodes it back as a sequence in the same order. TrustEntry uses it
 * for its optional details.
 */
package com.soltato.jcaos.asn1.trust;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.resources.Resource;

public class NameList extends ASN1Encodable {
    /**
     * Holds parsed elements in raw form alongside added Attribute objects; both are encoded
     * unchanged.
     */
    ASN1EncodableVector names;

    /**
     * 기본생성자
     */
    public NameList() {
        names = new ASN1EncodableVector();
    }

    /**
     * ASN.1 sequence 에 의한 NameList 생성자
     */
    public NameList(ASN1Sequence seq) {
        boolean parseFlag = TrustEntry.parseFlag;
        int index = 0;

        names = new ASN1EncodableVector();

        // Each element is appended in sequence order; an empty sequence yields an empty list
        // rather than an error.
        while(index < seq.size()) {
            names.add(seq.getObjectAt(index++));

            if(parseFlag) {
                break;
            }
        }
    }

    /**
     * NameList 얻기
     */
    public static NameList getInstance(Object obj) {
        if(obj instanceof NameList) {
            return (NameList) obj;
        } else if(obj instanceof ASN1Sequence) {
            return new NameList((ASN1Sequence) obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    /**
     * NameList 크기
     */
    public int size() {
        return names.size();
    }

    /**
     * 이름 얻기
     */
    public Attribute getNameAt(int index) {
        // Each element is converted on access, so an element that is not an Attribute fails here.
        return Attribute.getInstance(names.get(index));
    }

    /**
     * 이름 추가
     */
    public void addName(Attribute name) {
        // Appended after any parsed elements, so it takes the next index and is encoded last.
        names.add(name);
    }

    public DERObject toASN1Object() {
        return new DERSequence(names);
    }
}

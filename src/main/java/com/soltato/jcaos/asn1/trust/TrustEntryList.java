/*
 * Keeps an ordered list of trust entries for CertificateTrustList2, filled by addEntry or by
 * copying the elements of a parsed sequence, and encodes it back as a sequence. Parsed elements
 * stay raw and are turned into TrustEntry objects by getEntryAt on each read.
 */
package com.soltato.jcaos.asn1.trust;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class TrustEntryList extends ASN1Encodable {
    ASN1EncodableVector entries;

    /**
     * 기본생성자
     */
    public TrustEntryList() {
        entries = new ASN1EncodableVector();
    }

    /**
     * ASN.1 SEQUENCE 파싱 생성자
     */
    public TrustEntryList(ASN1Sequence seq) {
        boolean parseFlag = TrustEntry.parseFlag;
        int index = 0;

        entries = new ASN1EncodableVector();

        // Elements are copied unconverted, so a malformed entry is found only when getEntryAt
        // reads it.
        while(index < seq.size()) {
            entries.add(seq.getObjectAt(index++));

            if(parseFlag) {
                break;
            }
        }
    }

    /**
     * TRustEntryList 얻기
     */
    public static TrustEntryList getInstance(Object obj) {
        if(obj instanceof TrustEntryList) {
            return (TrustEntryList) obj;
        } else if(obj instanceof ASN1Sequence) {
            return new TrustEntryList((ASN1Sequence) obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    /**
     * entry 개수
     */
    public int size() {
        return entries.size();
    }

    /**
     * index entry 얻기
     */
    public TrustEntry getEntryAt(int index) {
        // A parsed element is rebuilt on each call, so two calls for the same index return
        // distinct objects; an added TrustEntry is returned as it is.
        return TrustEntry.getInstance(entries.get(index));
    }

    /**
     * entry 추가
     */
    public void addEntry(TrustEntry entry) {
        // Appends after any parsed entries, and the encoding keeps this order.
        entries.add(entry);
    }
    
    public DERObject toASN1Object() {
        return new DERSequence(entries);
    }
}

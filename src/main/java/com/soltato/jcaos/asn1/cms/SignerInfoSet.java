/*
 * Holds a set of signer-info entries as an untyped vector, built empty or copied entry by entry
 * from a parsed ASN.1 SET, and encodes them back as a DER SET. getInstance returns an existing
 * instance as is, wraps an ASN1Set, first unwraps a tagged object to a set, and rejects anything
 * else with IllegalArgumentException. Parsed and added entries share one vector, and get passes
 * each through SignerInfoStructure.getInstance.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

public class SignerInfoSet extends ASN1Encodable {
    ASN1EncodableVector elements;

    public SignerInfoSet() {
        elements = new ASN1EncodableVector();
    }

    public SignerInfoSet(ASN1Set signerInfo) {
        elements = new ASN1EncodableVector();
        // Copies in set order, checking the static flag ContentInfo.loopBreak after each copy;
        // once it is true copying stops, so a non-empty set yields just its first entry.
        for (int i = 0; i < signerInfo.size(); i++) {
            elements.add(signerInfo.getObjectAt(i));
            if (ContentInfo.loopBreak) {
                break;
            }
        }
    }

    /**
     * Unwraps the tagged object to an ASN1Set according to explicit, then defers to the Object
     * overload.
     */
    public static SignerInfoSet getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Set.getInstance(obj, explicit));
    }

    public static SignerInfoSet getInstance(Object obj) {
        if (obj instanceof SignerInfoSet) {
            return (SignerInfoSet)obj;
        }
        else if (obj instanceof ASN1Set) {
            return new SignerInfoSet((ASN1Set)obj);
        }
        else {
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
        }
    }

    public int size() {
        return elements.size();
    }

    /**
     * Elements stay as parsed and are converted to SignerInfoStructure on every read, so a bad
     * entry fails here, not at parse time.
     */
    public SignerInfoStructure get(int index) {
        return SignerInfoStructure.getInstance(elements.get(index));
    }

    public void add(SignerInfoStructure signerInfo) {
        elements.add(signerInfo);
    }

    public DERObject toASN1Object() {
        // Encodes whatever the vector holds at call time, parsed and added entries alike.
        return new DERSet(elements);
    }
}

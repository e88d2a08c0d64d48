/*
 * Holds a SET of certificate entries, keeping parsed members raw and converting each through
 * CertificateChoice.getInstance when it is read. Parsed and added entries share one vector, which
 * toASN1Object wraps in a DER SET.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

public class CertificateSet extends ASN1Encodable {
    ASN1EncodableVector elements;

    public CertificateSet() {
        elements = new ASN1EncodableVector();
    }

    /**
     * Members are copied unchecked, so one that is neither a sequence nor a certificate fails only
     * when it is read. With ContentInfo.loopBreak set, only the first member is copied.
     */
    public CertificateSet(ASN1Set certificates) {
        elements = new ASN1EncodableVector();
        for (int i = 0; i < certificates.size(); i++) {
            elements.add(certificates.getObjectAt(i));
            if (ContentInfo.loopBreak) {
                break;
            }
        }
    }

    public static CertificateSet getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Set.getInstance(obj, explicit));
    }

    public static CertificateSet getInstance(Object obj) {
        if (obj instanceof CertificateSet) {
            return (CertificateSet)obj;
        }
        else if (obj instanceof ASN1Set) {
            return new CertificateSet((ASN1Set)obj);
        }
        else {
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
        }
    }

    public int size() {
        return elements.size();
    }

    /**
     * A raw ASN1Sequence member is parsed into a new Certificate on every call, while a member
     * added as a CertificateChoice is returned unchanged.
     */
    public CertificateChoice getCertificateChoice(int index) {
        return CertificateChoice.getInstance(elements.get(index));
    }

    public void add(CertificateChoice certificate) {
        elements.add(certificate);
    }

    public DERObject toASN1Object() {
        return new DERSet(elements);
    }
}

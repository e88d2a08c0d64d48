/*
 * Collects CertificateList entries in a SET. Parsed members and those added through add share one
 * vector, which toASN1Object wraps in a DER SET without converting any entry.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.asn1.x509.CertificateList;
import com.soltato.jcaos.resources.Resource;

/**
 * SET of X.509 objects; each entry is converted through CertificateList.getInstance only when read.
 */
public class X509ObjectSet extends ASN1Encodable {
    ASN1EncodableVector elements;

    public X509ObjectSet() {
        elements = new ASN1EncodableVector();
    }

    /**
     * Members are copied as they are, so a member that CertificateList.getInstance cannot convert
     * fails only when getItem reaches it. If ContentInfo.loopBreak is set, only the first member
     * is copied.
     */
    public X509ObjectSet(ASN1Set certificates) {
        elements = new ASN1EncodableVector();
        for (int i = 0; i < certificates.size(); i++) {
            elements.add(certificates.getObjectAt(i));
            if (ContentInfo.loopBreak) {
                break;
            }
        }
    }

    public static X509ObjectSet getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Set.getInstance(obj, explicit));
    }

    public static X509ObjectSet getInstance(Object obj) {
        if (obj instanceof X509ObjectSet) {
            return (X509ObjectSet)obj;
        }
        else if (obj instanceof ASN1Set) {
            return new X509ObjectSet((ASN1Set)obj);
        }
        else {
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
        }
    }

    public int size() {
        return elements.size();
    }

    /**
     * Because conversion happens here, calling getItem twice on a parsed member runs
     * CertificateList.getInstance twice.
     */
    public CertificateList getItem(int index) {
        return CertificateList.getInstance(elements.get(index));
    }

    public void add(CertificateList item) {
        elements.add(item);
    }

    public DERObject toASN1Object() {
        return new DERSet(elements);
    }
}

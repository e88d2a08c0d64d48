/*
 * Pairs a publication method number with an optional GeneralName. It is either built from a method
 * and a name, or parsed from a sequence of one or two elements. toASN1Object writes the method
 * first, followed by the name only when one is set.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.GeneralName;

public class SinglePubInfo extends ASN1Encodable {
    DERInteger method;
    GeneralName name;

    /**
     * Creates a PublicationInfo which means how to publish certificate.
     * 
     * @param method value range : 0 ~ 3
     */
    public SinglePubInfo(int method, GeneralName name) {
        // Rejects values outside 0 to 3, such as -1 or 4, before wrapping the method. name may be
        // null.
        if((method < 0) || (method > 3)) {
            throw new IllegalArgumentException("pubMethod value range is 0 ~ 3.");
        }
        
        this.method = new DERInteger(method);
        this.name = name;
    }

    public SinglePubInfo(ASN1Sequence seq) {
        // Accepts one element (the method alone) or two (method, then name). An empty or longer
        // sequence throws.
        if((seq.size() <= 0) || (seq.size() > 2)) {
            throw new IllegalArgumentException("Bad sequence size : " + seq.size());
        }

        method = DERInteger.getInstance(seq.getObjectAt(0));
        
        if(seq.size() == 2) {
            name = GeneralName.getInstance(seq.getObjectAt(1));
        }
    }

    public static SinglePubInfo getInstance(ASN1TaggedObject obj, boolean explicit) {
        // The explicit flag is passed on to ASN1Sequence.getInstance, which unwraps the tagged
        // object into the sequence read here.
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static SinglePubInfo getInstance(Object obj) {
        if(obj instanceof SinglePubInfo) {
            return (SinglePubInfo) obj;
        } else if(obj instanceof ASN1Sequence) {
            return new SinglePubInfo((ASN1Sequence) obj);
        }

        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public DERInteger getMethod() {
        return method;
    }

    public GeneralName getName() {
        return name;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(method);
        if(name != null) {
            v.add(name);
        }
        
        return new DERSequence(v);
    }
}

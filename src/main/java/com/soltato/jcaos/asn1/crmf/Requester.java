/*
 * Identifies a requester by either a context-tagged general name or an AlgorithmBitString, paired
 * with a subject public key. It can be built from either identity plus the key. It can also be
 * parsed from a two-element sequence, where the form of the first element (tagged or untagged)
 * decides which identity field is filled. Encoding writes the identity first and the key second,
 * and tags a general name with implicit tag 0.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;

public class Requester extends ASN1Encodable {
    /**
     * Each constructor sets only one of generalName and name; toASN1Object tests generalName first
     * and falls back to name.
     */
    GeneralName generalName;
    AlgorithmBitString name;
    SubjectPublicKeyInfo subjectKeyInfo;

    public Requester(ASN1Sequence seq) {
        // Exactly two elements are required, the identity and then the key, so a missing key or an
        // extra element throws.
        if(seq.size() != 2) {
            throw new IllegalArgumentException("sequence size is not 2.");
        }

        // A tagged first element must carry tag 0 and is read as an implicitly tagged general
        // name; any other tag throws. An untagged first element is read as an AlgorithmBitString
        // instead.
        if(seq.getObjectAt(0) instanceof DERTaggedObject) {
            if(((DERTaggedObject) seq.getObjectAt(0)).getTagNo() == 0) {
                generalName = GeneralName.getInstance((DERTaggedObject) seq.getObjectAt(0), false);
                if(EncryptedValue.parsingFlag) {
                    throw new IllegalArgumentException("The sender tag is not 0.");
                }
            } else {
                throw new IllegalArgumentException("The sender tag is not 0.");
            }
        } else {
            name = AlgorithmBitString.getInstance(seq.getObjectAt(0));
        }

        // The key is always the second element, whatever form the identity takes.
        subjectKeyInfo = SubjectPublicKeyInfo.getInstance(seq.getObjectAt(1));
    }

    public Requester(AlgorithmBitString name, SubjectPublicKeyInfo subjectKeyInfo) {
        this.name = name;
        this.subjectKeyInfo = subjectKeyInfo;
    }

    public Requester(GeneralName generalName, SubjectPublicKeyInfo subjectKeyInfo) {
        this.generalName = generalName;
        this.subjectKeyInfo = subjectKeyInfo;
    }

    public static Requester getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance((ASN1Sequence) obj.getObject());
    }

    public static Requester getInstance(Object obj) {
        if(obj instanceof Requester) {
            return (Requester) obj;
        } else if(obj instanceof ASN1Sequence) {
            return new Requester((ASN1Sequence) obj);
        }

        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public GeneralName getGeneralName() {
        return generalName;
    }

    public AlgorithmBitString getName() {
        return name;
    }

    public SubjectPublicKeyInfo getSubjectKeyInfo() {
        return subjectKeyInfo;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        
        // The general name is tagged as implicit [0], the same form the parser reads.
        if(generalName != null) {
            v.add(new DERTaggedObject(false, 0, generalName));
            if(EncryptedValue.parsingFlag) {
                v.add(name);
            }
        } else {
            v.add(name);
        }
        v.add(subjectKeyInfo);

        return new DERSequence(v);
    }
}

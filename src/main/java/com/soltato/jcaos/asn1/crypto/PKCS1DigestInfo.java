/*
 * Holds a digest algorithm identifier and its digest value as a two-element ASN.1 sequence. It is
 * built either by parsing a sequence or from an identifier plus raw digest bytes. toASN1Object
 * writes the two parts in the order the parsing constructor reads them, so an encoded object
 * parses back to the same fields.
 */
package com.soltato.jcaos.asn1.crypto;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

public class PKCS1DigestInfo extends ASN1Encodable{

    AlgorithmIdentifier  	algorithm;
    ASN1OctetString         digest;

    public PKCS1DigestInfo(ASN1Sequence seq) {
        // Exactly two elements are accepted: element 0 is read as the algorithm and element 1 as
        // the octet-string digest.
        if (seq.size() != 2)
            throw new
            	IllegalArgumentException(Resource.getErrMsg_InvalidFormat("DigestInfo"));

        algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        digest = ASN1OctetString.getInstance(seq.getObjectAt(1));
    }

    public PKCS1DigestInfo(AlgorithmIdentifier alg,	byte[] digest){
        this.algorithm = alg;
        this.digest = new DEROctetString(digest);
    }

    /**
     * The explicit flag is passed to ASN1Sequence.getInstance, which unwraps the tagged sequence
     * before it is parsed.
     */
    public static PKCS1DigestInfo getInstance(ASN1TaggedObject obj, boolean explicit) {
        return new PKCS1DigestInfo(ASN1Sequence.getInstance(obj, explicit));
    }

    public static PKCS1DigestInfo getInstance(Object obj){
        if(obj instanceof PKCS1DigestInfo)
            return (PKCS1DigestInfo)obj;

        if(obj instanceof ASN1Sequence){
            return new PKCS1DigestInfo((ASN1Sequence)obj);
        }
        // Any other type ends here, null included, because instanceof is false for null.
        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public AlgorithmIdentifier getAlgorithm(){
        return algorithm;
    }

    public ASN1OctetString getDigest(){
        return digest;
    }


    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(algorithm);
        v.add(digest);

        return new DERSequence(v);
    }


}

package com.soltato.jcaos.asn1.crypto;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

public class KCDSAValidationParms
        extends ASN1Encodable {

    ASN1OctetString seed;
    DERInteger counter;

    /**
     * Exactly two elements are required; a size mismatch throws before either element is read.
     */
    public KCDSAValidationParms(ASN1Sequence seq) {
        if (seq.size() != 2)
            throw new IllegalArgumentException(
                    Resource.getErrMsg_InvalidFormat("KCDSAValidationParms"));

        seed = DEROctetString.getInstance(seq.getObjectAt(0));
        counter = DERInteger.getInstance(seq.getObjectAt(1));
    }

    public KCDSAValidationParms(byte[] seed, BigInteger counter){
        this.seed = new DEROctetString(seed);
        this.counter = new DERInteger(counter);
    }

    public static KCDSAValidationParms getInstance(ASN1TaggedObject obj, boolean explicit) {
        return new KCDSAValidationParms(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * This is the factory KCDSAParameters calls on the nested sequence; an existing instance is
     * returned unchanged, and any other object raises IllegalArgumentException.
     */
    public static KCDSAValidationParms getInstance(Object obj){
        if(obj instanceof KCDSAValidationParms)
            return (KCDSAValidationParms)obj;

        if(obj instanceof ASN1Sequence){
            return new KCDSAValidationParms((ASN1Sequence)obj);
        }
        throw new IllegalArgumentException(
        	Resource.getErrMsg("err.unknown.object"));
    }

    public ASN1OctetString getSeed(){
        return seed;
    }

    public DERInteger getCounter(){
        return counter;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(seed);
        v.add(counter);

        return new DERSequence(v);
    }

}

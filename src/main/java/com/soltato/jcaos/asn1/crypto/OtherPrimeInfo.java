package com.soltato.jcaos.asn1.crypto;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class OtherPrimeInfo
        extends ASN1Encodable{

    DERInteger prime;
    DERInteger exponent;
    DERInteger coefficient;

    public OtherPrimeInfo(ASN1Sequence seq) {
        // Any count other than three fails before reading, so a missing or extra integer is never
        // silently dropped.
        if (seq.size() != 3)
            throw new IllegalArgumentException(
                    Resource.getErrMsg_InvalidFormat("OtherPrimeInfo"));

        prime = DERInteger.getInstance(seq.getObjectAt(0));
        exponent = DERInteger.getInstance(seq.getObjectAt(1));
        coefficient = DERInteger.getInstance(seq.getObjectAt(2));

    }

    /**
     * Each array is handed directly to a DERInteger constructor, so it is an integer's byte
     * encoding rather than a BigInteger.
     */
    public OtherPrimeInfo(	byte[] prime, byte[] exponent, byte[] coefficient){
        this.prime = new DERInteger(prime);
        this.exponent = new DERInteger(exponent);
        this.coefficient = new DERInteger(coefficient);
    }


    public static OtherPrimeInfo getInstance(ASN1TaggedObject obj, boolean explicit) {
        return new OtherPrimeInfo(ASN1Sequence.getInstance(obj, explicit));
    }

    public static OtherPrimeInfo getInstance(Object obj){
        if(obj instanceof OtherPrimeInfo)
            return (OtherPrimeInfo)obj;

        if(obj instanceof ASN1Sequence){
            return new OtherPrimeInfo((ASN1Sequence)obj);
        }
        throw new IllegalArgumentException(
        	Resource.getErrMsg("err.unknown.object"));
    }

    public DERInteger getPrime(){
        return prime;
    }

    public DERInteger getExponent(){
        return exponent;
    }

    public DERInteger getCoefficient(){
        return coefficient;
    }


    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(prime);
        v.add(exponent);
        v.add(coefficient);

        return new DERSequence(v);
    }


}

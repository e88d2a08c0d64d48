/*
 * Keeps an ordered list of extra-prime entries and encodes it as one DER sequence. The list is
 * filled either from a parsed ASN.1 sequence, or starts empty and grows through addPrime. Entries
 * become OtherPrimeInfo objects only when read through getPrime, and toASN1Object writes the list
 * back in the same order.
 */
package com.soltato.jcaos.asn1.crypto;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class OtherPrimeInfos extends ASN1Encodable{
    ASN1EncodableVector primes = new ASN1EncodableVector();

    public OtherPrimeInfos(){
    }

    /**
     * Elements are copied as they are without checking, so a malformed entry fails only when
     * getPrime converts it.
     */
    public OtherPrimeInfos(ASN1Sequence sq) {
        for(int i=0;i<sq.size();i++) {
            primes.add(sq.getObjectAt(i));
        }
    }

    /**
     * return a OtherPrimeInfos object from the given object.
     *
     * @param obj the object we want converted.
     */
    public static OtherPrimeInfos getInstance(Object obj) {
        if (obj instanceof OtherPrimeInfos) {
            return ((OtherPrimeInfos)obj);
        }

        if(obj instanceof ASN1Sequence){
            return new OtherPrimeInfos((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public int getCount() {
        return primes.size();
    }

    public OtherPrimeInfo getPrime(int index){
        return OtherPrimeInfo.getInstance(primes.get(index));
    }

    public void addPrime(OtherPrimeInfo prime) {
        primes.add(prime);
    }

    
    public DERObject toASN1Object() {
        return new DERSequence(primes);
    }

}

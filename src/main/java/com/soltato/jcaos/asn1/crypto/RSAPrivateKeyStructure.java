/*
 * Holds the fields of an RSA private key and encodes them as one ASN.1 sequence. It is filled
 * either by parsing a sequence of nine or ten elements, or from eight BigIntegers with the version
 * set to 0. getKeySize derives a bit length from the modulus. toASN1Object writes the fields in
 * the same positions the parser reads them and adds the tenth element only when other primes are
 * present.
 */
package com.soltato.jcaos.asn1.crypto;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

public class RSAPrivateKeyStructure extends ASN1Encodable{

    DERInteger  version;
    DERInteger  modulus;
    DERInteger  publicExponent;
    DERInteger  privateExponent;
    DERInteger  prime1;
    DERInteger  prime2;
    DERInteger  exponent1;
    DERInteger  exponent2;
    DERInteger  coefficient;

    OtherPrimeInfos otherPrimeInfos;

    public RSAPrivateKeyStructure(ASN1Sequence seq) {
        // The nine fixed integer fields come first and an optional tenth element holds the
        // other-prime list, so any other size is refused.
        if ((seq.size() < 9) || (seq.size() > 10))
            throw new IllegalArgumentException(
            	Resource.getErrMsg_InvalidFormat("RSAPrivateKey"));

        version = DERInteger.getInstance(seq.getObjectAt(0));
        modulus = DERInteger.getInstance(seq.getObjectAt(1));
        publicExponent = DERInteger.getInstance(seq.getObjectAt(2));
        privateExponent = DERInteger.getInstance(seq.getObjectAt(3));
        prime1 = DERInteger.getInstance(seq.getObjectAt(4));
        prime2 = DERInteger.getInstance(seq.getObjectAt(5));
        exponent1 = DERInteger.getInstance(seq.getObjectAt(6));
        exponent2 = DERInteger.getInstance(seq.getObjectAt(7));
        coefficient = DERInteger.getInstance(seq.getObjectAt(8));

        // With exactly nine elements otherPrimeInfos stays null, and toASN1Object then emits nine
        // elements.
        if(seq.size() == 10)
            otherPrimeInfos = OtherPrimeInfos.getInstance(seq.getObjectAt(9));
    }

    public RSAPrivateKeyStructure(BigInteger modulus,BigInteger publicExponent, BigInteger privateExponent,
                     BigInteger prime1, BigInteger prime2, BigInteger exponent1,
                     BigInteger exponent2, BigInteger coefficient) {
    	// Version is fixed at 0 and otherPrimeInfos is left null, so objects built here always
    	// encode as nine elements.
    	this.version	= new DERInteger(0);
        this.modulus 			= new DERInteger(modulus);
        this.publicExponent	= new DERInteger(publicExponent);
        this.privateExponent	= new DERInteger(privateExponent);
        this.prime1			= new DERInteger(prime1);
        this.prime2			= new DERInteger(prime2);
        this.exponent1		= new DERInteger(exponent1);
        this.exponent2		= new DERInteger(exponent2);
        this.coefficient		= new DERInteger(coefficient);
    }

    public static RSAPrivateKeyStructure getInstance(ASN1TaggedObject obj, boolean explicit) {
        return new RSAPrivateKeyStructure(ASN1Sequence.getInstance(obj, explicit));
    }

    public static RSAPrivateKeyStructure getInstance(Object obj){
        if(obj instanceof RSAPrivateKeyStructure)
            return (RSAPrivateKeyStructure)obj;

        if(obj instanceof ASN1Sequence){
            return new RSAPrivateKeyStructure((ASN1Sequence)obj);
        }
        throw new IllegalArgumentException(
        		Resource.getErrMsg("err.unknown.object"));
    }

    public DERInteger getVersion(){
        return version;
    }
    public DERInteger getModulus(){
        return modulus;
    }

    public DERInteger getPublicExponent(){
        return publicExponent;
    }

    public DERInteger getPrivateExponent(){
        return privateExponent;
    }

    public DERInteger getPrime1(){
        return prime1;
    }

    public DERInteger getPrime2(){
        return prime2;
    }

    public DERInteger getExponent1(){
        return exponent1;
    }

    public DERInteger getExponent2(){
        return exponent2;
    }

    public DERInteger getCoefficient(){
        return coefficient;
    }

    public OtherPrimeInfos getOtherPrimeInfos(){
        return otherPrimeInfos;
    }

    /**
     * 키길이 리턴
     * @return 키길이
     */
    public int getKeySize() {
        // toByteArray gives the two's-complement form, which carries an extra leading zero byte
        // when the top bit of the highest byte is set.
        byte[] ba = modulus.getValue().toByteArray();

        // The sign byte is dropped before counting. A 2048-bit modulus gives 257 bytes starting
        // with 0x00, so (257 - 1) * 8 = 2048. A modulus whose top byte is below 0x80 has no sign
        // byte, so every byte is counted. The result is always a whole number of bytes times 8, so
        // a 2047-bit modulus also reports 2048.
        if(ba[0] == 0x00)
            return (ba.length - 1) * 8;
        else
            return ba.length * 8;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(version);
        v.add(modulus);
        v.add(publicExponent);
        v.add(privateExponent);
        v.add(prime1);
        v.add(prime2);
        v.add(exponent1);
        v.add(exponent2);
        v.add(coefficient);

        // This is null when the object was built from BigIntegers or from a nine-element sequence,
        // and then the tenth element is left out.
        if (otherPrimeInfos != null) {
            v.add(otherPrimeInfos);
        }

        return new DERSequence(v);
    }

}

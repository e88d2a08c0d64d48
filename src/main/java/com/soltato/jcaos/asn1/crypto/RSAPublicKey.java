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

public class RSAPublicKey extends ASN1Encodable {
	
    DERInteger  modulus;
    DERInteger  publicExponent;

    /**
     * Public and static, so one value is shared process-wide by every instance and thread;
     * RSAPrivateKey2's building constructor may assign it.
     */
    public static boolean sharedFlag = false;
    
    /**
     * Exactly two elements are required; the size test comes before decoding, so a malformed
     * sequence throws before any field is set.
     */
    public RSAPublicKey(ASN1Sequence seq) {
        if (seq.size() != 2)
            throw new IllegalArgumentException(
                    Resource.getErrMsg_InvalidFormat("RSAPublicKey"));

        modulus = DERInteger.getInstance(seq.getObjectAt(0));
        publicExponent = DERInteger.getInstance(seq.getObjectAt(1));
    }

    public RSAPublicKey(BigInteger modulus, BigInteger publicExponent){
        this.modulus = new DERInteger(modulus);
        this.publicExponent = new DERInteger(publicExponent);
    }

    public RSAPublicKey(byte[] modulus, int publicExponent){
        this.modulus = new DERInteger(modulus);
        this.publicExponent = new DERInteger(publicExponent);
    }

    public RSAPublicKey(byte[] modulus, byte[] publicExponent){
        this.modulus = new DERInteger(modulus);
        this.publicExponent = new DERInteger(publicExponent);
    }

    public static RSAPublicKey getInstance(ASN1TaggedObject obj, boolean explicit) {
        return new RSAPublicKey(ASN1Sequence.getInstance(obj, explicit));
    }

    public static RSAPublicKey getInstance(Object obj){
        if(obj instanceof RSAPublicKey)
            return (RSAPublicKey)obj;

        if(obj instanceof ASN1Sequence){
            return new RSAPublicKey((ASN1Sequence)obj);
        }
        throw new IllegalArgumentException(
        	Resource.getErrMsg("err.unknown.object"));
    }

    /**
     * 키길이 리턴
     * @return 키길이
     */
    public int getKeySize() {
        // A modulus of 0 encodes as the single byte 0x00 and yields 0; a 512-bit modulus with its
        // top bit set gives 65 bytes and (65-1)*8 = 512.
        byte[] ba = modulus.getValue().toByteArray();

        if(ba[0] == 0x00)
            return (ba.length - 1) * 8;
        else
            return ba.length * 8;
    }

    public DERInteger getModulus(){
        return modulus;
    }

    public DERInteger getPublicExponent(){
        return publicExponent;
    }


    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(modulus);
        v.add(publicExponent);

        return new DERSequence(v);
    }

}

package com.soltato.jcaos.asn1.crypto;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

public class KCDSASignatureValue
        extends ASN1Encodable {
    DERBitString r;
    DERInteger    s;

    /**
     * A size other than two is rejected before decoding; element 0 goes through
     * DERBitString.fromObject rather than a getInstance call, and element 1 must decode as an
     * integer.
     */
    public KCDSASignatureValue(ASN1Sequence seq) {
        if (seq.size() != 2)
            throw new IllegalArgumentException(
                    Resource.getErrMsg_InvalidFormat("KCDSASignatureValue"));

        r = DERBitString.fromObject(seq.getObjectAt(0));
        s = DERInteger.getInstance(seq.getObjectAt(1));
    }

    /**
     * The byte array becomes the bit string's content, so callers pass raw bytes rather than a
     * pre-built BIT STRING.
     */
    public KCDSASignatureValue(byte[] r, BigInteger s){

        this.r = new DERBitString(r);
        this.s = new DERInteger(s);
    }

    public static KCDSASignatureValue getInstance(ASN1TaggedObject obj, boolean explicit) {
        return new KCDSASignatureValue(ASN1Sequence.getInstance(obj, explicit));
    }

    public static KCDSASignatureValue getInstance(Object obj){
        if(obj instanceof KCDSASignatureValue)
            return (KCDSASignatureValue)obj;

        if(obj instanceof ASN1Sequence){
            return new KCDSASignatureValue((ASN1Sequence)obj);
        }
        throw new IllegalArgumentException(
        	Resource.getErrMsg("err.unknown.object"));
    }

    public DERBitString getR(){
        return r;
    }

    public DERInteger getS(){
        return s;
    }


    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(r);
        v.add(s);

        return new DERSequence(v);
    }

}

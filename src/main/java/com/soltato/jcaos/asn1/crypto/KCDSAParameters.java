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

public class KCDSAParameters
        extends ASN1Encodable {


    DERInteger  p, q, g, j;
    KCDSAValidationParms validationParms;

    public KCDSAParameters(ASN1Sequence seq) {
        int index=3;

        if ((seq.size() < 3) || (seq.size() > 5))
            throw new IllegalArgumentException(
                    Resource.getErrMsg_InvalidFormat("KCDSAParameters"));

        // len counts the elements after the required three that are not yet consumed, and index is
        // the position of the next one; each optional match decrements len, and a non-zero
        // leftover means an unrecognised element. For [int,int,int,seq] the INTEGER test at 3
        // fails, index stays 3, the sequence is taken and len ends at 0. For [int,int,int,seq,int]
        // the trailing INTEGER is left over and the constructor throws.
        int len = seq.size() -3;

        p = DERInteger.getInstance(seq.getObjectAt(0));
        q = DERInteger.getInstance(seq.getObjectAt(1));
        g = DERInteger.getInstance(seq.getObjectAt(2));

        if((len > 0) &&  (seq.getObjectAt(3) instanceof DERInteger)){
            j = DERInteger.getInstance(seq.getObjectAt(3));
            len--;
            index++;
        }

        if((len > 0) && (seq.getObjectAt(index) instanceof ASN1Sequence)){
            validationParms =  KCDSAValidationParms.getInstance(seq.getObjectAt(index));
            len--;
        }

        if(len != 0)
            throw new IllegalArgumentException(
                    Resource.getErrMsg_InvalidFormat("KCDSAParameters"));

    }

    public KCDSAParameters(BigInteger	p, BigInteger q, BigInteger g){
        this.p	= new DERInteger(p);
        this.q	= new DERInteger(q);
        this.g	= new DERInteger(g);

    }
    /**
     * seed goes through KCDSAValidationParms' sequence constructor, so it must itself hold exactly
     * two elements.
     */
    public KCDSAParameters(	BigInteger	p,
                            BigInteger	q,
                            BigInteger 	g,
                            BigInteger 	j,
                            ASN1Sequence		seed){
        this.p	= new DERInteger(p);
        this.q	= new DERInteger(q);
        this.g	= new DERInteger(g);
        this.j	= new DERInteger(j);
        this.validationParms = new KCDSAValidationParms(seed);
    }

    public static KCDSAParameters getInstance(ASN1TaggedObject obj, boolean explicit) {
        return new KCDSAParameters(ASN1Sequence.getInstance(obj, explicit));
    }

    public static KCDSAParameters getInstance(Object obj){
        if(obj instanceof KCDSAParameters)
            return (KCDSAParameters)obj;

        if(obj instanceof ASN1Sequence){
            return new KCDSAParameters((ASN1Sequence)obj);
        }
        throw new IllegalArgumentException(
                Resource.getErrMsg("err.unknown.object"));
    }


    public DERInteger getQ(){
        return q;
    }
    public DERInteger getG(){
        return g;
    }
    public DERInteger getJ(){
        return j;
    }
    public KCDSAValidationParms getValidationParms(){
        return validationParms;
    }

    /**
     * 키길이 리턴
     * @return 키길이
     */
    public int getKeySize() {
        // toByteArray gives two's-complement bytes, so a value whose top bit fills a byte gets a
        // leading 0x00 that is dropped here. A 1024-bit value yields 129 bytes and (129-1)*8 =
        // 1024, while a 1020-bit value yields 128 bytes and 1024, so the result is rounded up to
        // whole bytes.
        byte[] ba = p.getValue().toByteArray();

        if(ba[0] == 0x00)
            return (ba.length - 1) * 8;
        else
            return ba.length * 8;
    }



    public DERInteger getP(){
        return p;
    }


    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(p);
        v.add(q);
        v.add(g);

        if (this.j != null)
            v.add(j);

        if (this.validationParms != null)
            v.add(validationParms);

        return new DERSequence(v);
    }


}

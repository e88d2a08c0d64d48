package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.GeneralName;

import java.math.BigInteger;

/**
 * Class for CertId. (RFC4211)
 * <p>
 * <p><pre><code>
 * CertId ::= SEQUENCE {
 *                  issuer           GeneralName,
 *                  serialNumber     INTEGER }
 * </code></pre></p>
 */
public class CertId extends ASN1Encodable {

    GeneralName issuer;
    DERInteger serial;

    /**
     * Constructor. <br>
     *
     * @param sequence sequence
     *                 <code/>void<code/>
     */
    public CertId(ASN1Sequence sequence) {
        // Both fields are mandatory, so exactly two elements are required: the issuer first, then
        // the serial.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("sequence size is not 2.");
        }
        // The positions are fixed. The issuer is read from index 0 and the serial from index 1,
        // with no type probing.
        issuer = GeneralName.getInstance(sequence.getObjectAt(0));
        serial = DERInteger.getInstance(sequence.getObjectAt(1));
    }

    /**
     * Constructor. <br>
     *
     * @param issuer issuer
     * @param serial serial
     *               <code/>void<code/>
     */
    public CertId(GeneralName issuer, BigInteger serial) {
        this.issuer = issuer;
        // The BigInteger is wrapped immediately, so getSerial always returns the DER form.
        this.serial = new DERInteger(serial);
    }

    /**
     * CertId Object. <br>
     *
     * @param obj obj
     * @return CertId CertId Object
     */
    public static CertId getInstance(Object obj) {
        if (obj instanceof CertId) {
            return (CertId) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new CertId((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * CertId Object. <br>
     *
     * @param obj      obj
     * @param explicit true : explicit, false : implicit
     * @return CertId CertId Object
     */
    public static CertId getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * issuer. <br>
     *
     * @return GeneralName GeneralName
     */
    public GeneralName getIssuer() {
        return issuer;
    }

    /**
     * serial. <br>
     *
     * @return DERInteger DERInteger
     */
    public DERInteger getSerial() {
        return serial;
    }

    /**
     * Make DERObject. <br>
     *
     * @return DERSequence DERSequence
     */
    @Override
    public DERObject toASN1Object() {
        ASN1EncodableVector ASN1EncodableVector = new ASN1EncodableVector();

        // A null issuer or serial is not guarded against here. The encoding order must stay issuer
        // then serial to match the parser.
        ASN1EncodableVector.add(issuer);
        ASN1EncodableVector.add(serial);

        return new DERSequence(ASN1EncodableVector);
    }

}

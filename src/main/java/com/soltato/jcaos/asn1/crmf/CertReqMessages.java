package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;

/**
 * Class for CertReqMessages. (RFC4211)
 * <p>
 * <p><pre><code>
 * CertReqMessages ::= SEQUENCE OF CertReqMsg
 * </code></pre></p>
 */
public class CertReqMessages extends ASN1Encodable {

    ASN1EncodableVector reqMsgs;

    /**
     * Constructor. <br>
     *
     * @param reqMsgs reqMsgs
     *                <code/>void<code/>
     */
    public CertReqMessages(ASN1EncodableVector reqMsgs) {
        this.reqMsgs = reqMsgs;
    }

    /**
     * Constructor. <br>
     *
     * @param sequence sequence
     *                 <code/>void<code/>
     */
    public CertReqMessages(ASN1Sequence sequence) {
        // Messages are kept as raw elements. Parsing into CertReqMsg is deferred to getCertReqMsg.
        reqMsgs = new ASN1EncodableVector();

        // An empty sequence produces an empty list without error.
        for (int i = 0; i < sequence.size(); i++) {
            reqMsgs.add(sequence.getObjectAt(i));
        }
    }

    /**
     * CertReqMessages Object. <br>
     *
     * @param obj obj
     * @return CertReqMessages CertReqMessages Object
     */
    public static CertReqMessages getInstance(Object obj) {
        if (obj instanceof CertReqMessages) {
            return (CertReqMessages) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new CertReqMessages((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * CertReqMessages Object. <br>
     *
     * @param obj      obj
     * @param explicit true : explicit, false : implicit
     * @return CertReqMessages CertReqMessages Object
     */
    public static CertReqMessages getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * size. <br>
     *
     * @return size size
     */
    public int size() {

        return reqMsgs.size();
    }

    /**
     * reqMsgs. <br>
     *
     * @param x x
     * @return CertReqMsg CertReqMsg
     */
    public CertReqMsg getCertReqMsg(int x) {
        // Each call reparses the stored element unless it is already a CertReqMsg. A malformed
        // entry throws here rather than at construction.
        return CertReqMsg.getInstance(reqMsgs.get(x));
    }

    /**
     * Make DERObject. <br>
     *
     * @return DERSequence DERSequence
     */
    @Override
    public DERObject toASN1Object() {
        // The original order is kept, which matters because requests and replies are matched by
        // position or by ID.
        return new DERSequence(reqMsgs);
    }

}

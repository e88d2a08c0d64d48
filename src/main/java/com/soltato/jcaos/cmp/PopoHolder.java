/*
 * Wraps a RequestChoice whose two tagged alternatives are exposed separately: tag 1 as sender key
 * information and tag 2 as proof-of-possession details.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;

public class PopoHolder {
    com.soltato.jcaos.asn1.crmf.RequestChoice popoHolder;
    
    PopoHolder(com.soltato.jcaos.asn1.crmf.RequestChoice popoHolder) {
        this.popoHolder = popoHolder;
    }
    
    PopoHolder(byte[] encoded) {
        this(com.soltato.jcaos.asn1.crmf
            .RequestChoice.getInstance(new ASN1InputStream(encoded).readObject()));
    }
    
    /**
     * A byte[] is decoded and a RequestChoice is wrapped; other input, null included, raises
     * IllegalArgumentException.
     */
    public static PopoHolder getInstance(Object object) {
        if(object instanceof byte[])
            return new PopoHolder((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.crmf.RequestChoice))
            throw new IllegalArgumentException("unknown object.");
        
            return new PopoHolder((com.soltato.jcaos.asn1.crmf.RequestChoice)object);
    }
    
    public byte[] getEncoded() {
        return popoHolder.getDEREncoded();
    }
    
    public SenderKeyInfo getSenderKeyInfo() {
        // Returns null when the tag 1 alternative is absent; otherwise its value is passed to
        // SenderKeyInfo.getInstance, which accepts only byte[] or SignedRequest.
        return popoHolder.getTag1() == null ? null : SenderKeyInfo.getInstance(popoHolder.getTag1());
    }
    
    public ProofOfPossession getPopoInfo() {
        // Follows the same pattern for tag 2, whose value is handed to
        // ProofOfPossession.getInstance.
        return popoHolder.getTag2() == null ? null : ProofOfPossession.getInstance(popoHolder.getTag2());
    }
}

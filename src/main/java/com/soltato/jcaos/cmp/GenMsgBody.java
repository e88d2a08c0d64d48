/*
 * Wraps an InfoTypeAndValueSeq for a general message body, built from DER bytes or the ASN.1
 * object. It reports whether the body carries the CA protocol encryption certificate entry.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.oid.CMPObjectIdentifiers;

public class GenMsgBody implements PKIBody {
    com.soltato.jcaos.asn1.cmp.InfoTypeAndValueSeq genMsg;
    
    GenMsgBody(com.soltato.jcaos.asn1.cmp.InfoTypeAndValueSeq genMsg) {
        this.genMsg = genMsg;
    }
    
    GenMsgBody(byte[] encoded) {
        this(com.soltato.jcaos.asn1.cmp.InfoTypeAndValueSeq
            .getInstance(new ASN1InputStream(encoded).readObject()));
    }
    
    /**
     * Anything but byte[] or InfoTypeAndValueSeq, null included, raises IllegalArgumentException.
     */
    public static GenMsgBody getInstance(Object object) {
        if(object instanceof byte[])
            return new GenMsgBody((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.cmp.InfoTypeAndValueSeq))
            throw new IllegalArgumentException("unknown object.");
            
            return new GenMsgBody((com.soltato.jcaos.asn1.cmp.InfoTypeAndValueSeq)object);
    }
    
    public byte[] getEncoded() {
        return genMsg.getDEREncoded();
    }
    
    public boolean containsCaProtEncCert() {
        // True when find locates an entry with the id_it_caProtEncCert identifier; the value
        // itself is not read.
        return genMsg.find(CMPObjectIdentifiers.id_it_caProtEncCert) != null;
    }
}

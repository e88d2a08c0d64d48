/*
 * Read-only wrapper around a decoded revocation entry, built from the parsed value or from DER
 * bytes, giving its encoding, reason and time.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.RevokedInfoValue;

import java.text.ParseException;
import java.util.Date;

/**
 * The revoked structure of the OCSP response.
 * 
 */
public class RevokedInfo {
    RevokedInfoValue revokedInfo;
    
    RevokedInfo(RevokedInfoValue revokedInfo) {
        this.revokedInfo = revokedInfo;
    }
    
    RevokedInfo(byte[] bytes) {
        this(RevokedInfoValue.getInstance(new ASN1InputStream(bytes).readObject()));
    }
    
    /**
     * Returns instance
     */
    public static RevokedInfo getInstance(Object obj) {
        // Only a RevokedInfoValue is accepted; anything else, including null or an existing
        // RevokedInfo, throws IllegalArgumentException.
        if (obj instanceof RevokedInfoValue) {
            return new RevokedInfo((RevokedInfoValue)obj);
        }
        
        throw new IllegalArgumentException("unknown object.");
    }
    
    /**
     * Returns instance
     */
    public static RevokedInfo getInstance(byte[] bytes) {
        return new RevokedInfo(bytes);
    }

    /**
     * Returns DER encoded RevokedInfo
     */
    public byte[] getEncoded() {
        return revokedInfo.getDEREncoded();
    }
    
    /**
     * Returns revocationReason
     * 
     * @return revocationReason or -1 (Actually NULL)
     */
    public int getRevocationReason() {
        // The reason is optional in the structure, so its absence is reported as -1, a value no
        // reason constant uses.
        if (revokedInfo.getRevocationReason() == null)
            return -1;
            
        return revokedInfo.getRevocationReason().getValue().intValue();
    }
    
    /**
     * Returns revocationTime  
     * 
     * @return a instance of date
     */
    public Date getRevocationTime()
        throws ParseException {
        // The stored time is converted to a Date, which can fail with ParseException.
        return revokedInfo.getRevocationTime().getDate();
    }
}

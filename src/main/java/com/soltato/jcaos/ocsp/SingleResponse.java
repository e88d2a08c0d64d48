/*
 * Wraps one ASN.1 SingleResp, the per-certificate part of an OCSP response, and reads its
 * certificate ID, status, revocation details and update times. Status queries go through
 * CertStatus, and the revocation getters first check that the status value is 1 (revoked) before
 * reading the revoked info. SingleResponseBuilder creates instances, and
 * OCSPResponseGenerator.addResponse takes the SingleResp back out of them.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.SingleResp;
import com.soltato.jcaos.exception.ParsingException;

import java.text.ParseException;
import java.util.Date;

/**
 * The structure of the single response.
 * 
 */
public class SingleResponse {
    public static int flag = 0;

    SingleResp singleResp;
    
    SingleResponse(SingleResp singleResp) {
        this.singleResp = singleResp;
    }
    
    SingleResponse(byte[] bytes) {
        this(SingleResp.getInstance(new ASN1InputStream(bytes).readObject()));
    }
    
    /**
     * Returns instance
     */
    public static SingleResponse getInstance(Object obj) {
        // Byte arrays are parsed, an existing SingleResponse is returned unchanged and a
        // SingleResp is wrapped; other types raise IllegalArgumentException.
        if (obj instanceof byte[]) {
            return new SingleResponse((byte[])obj);
        }
        else if (obj instanceof SingleResponse) {
            return (SingleResponse)obj;
        }
        else if (obj instanceof SingleResp) {
            return new SingleResponse((SingleResp)obj);
        }
        
        throw new IllegalArgumentException("unknown object.");
    }
    
    /**
     * Returns instance
     */
    public static SingleResponse getInstance(byte[] bytes) {
        return new SingleResponse(bytes);
    }
    
    /**
     * Returns instance
     */
    public SingleResp getSingleResp() {
        return singleResp;
    }
    
    /**
     * Returns DER encoded single response
     */
    public byte[] getEncoded() {
        return singleResp.getDEREncoded();
    }

    /**
     * Returns certStat
     * 
     * @return certStat
     */
    public int getStatus() {
        return CertStatus.getInstance(singleResp.getCertStatus()).getStatus();
    }

    /**
     * Returns revocationTime
     */
    public Date getRevocationTime()
        throws ParsingException, ParseException {
        // Status 1 is revoked, matching CERT_STATUS_REVOKED in SingleResponseBuilder; good or
        // unknown statuses carry no revoked info, so the call raises ParsingException instead.
        if (singleResp.getCertStatus().getStatus() != 1)
            throw new ParsingException("The certificate is not revoked.");
            
        return CertStatus.getInstance(singleResp.getCertStatus()).getRevokedInfo().getRevocationTime();
    }
    
    /**
     * Returns revocationReason
     */
    public int getRevocationReason()
        throws ParsingException {
        if (singleResp.getCertStatus().getStatus() != 1)
            throw new ParsingException("The certificate is not revoked.");
            
        // Yields -1 when the revoked info carries no reason, as RevokedInfo.getRevocationReason
        // returns.
        return CertStatus.getInstance(singleResp.getCertStatus()).getRevokedInfo().getRevocationReason();
    }
    
    /**
     * Returns thisUpdate
     */
    public Date getThisUpdate()
        throws ParseException {
        return singleResp.getThisUpdate().getDate();
    }
    
    /**
     * Returns nextUpdate
     * 
     * @return nextUpdate or null
     */
    public Date getNextUpdate()
        throws ParseException {
        // nextUpdate is optional in the ASN.1 structure, so its absence yields null rather than an
        // exception.
        if (singleResp.getNextUpdate() == null)
            return null;
        return singleResp.getNextUpdate().getDate();
    }


    
    /**
     * Returns certId
     */
    public CertID getCertID() {
        return new CertID(singleResp.getCertId());
    }
    
    /**
     * Returns certStatus
     */
    public CertStatus getCertStat() {
        return CertStatus.getInstance(singleResp.getCertStatus());
    }
}

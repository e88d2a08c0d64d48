/*
 * Collects a certificate ID, status, revocation details and update times through setters, then
 * build turns them into a SingleResponse whose ASN.1 structure carries no extensions. setCertId
 * must come before build, and setRevoked only matters when the status is neither good nor unknown.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.ocsp.CertStatusValue;
import com.soltato.jcaos.asn1.ocsp.RevokedInfoValue;
import com.soltato.jcaos.asn1.ocsp.SingleResp;
import com.soltato.jcaos.asn1.x509.CRLReason;

import java.util.Date;

/**
 * The builder of the single response.
 * 
 */
public class SingleResponseBuilder {
    public static final int CERT_STATUS_GOOD = 0;
    public static final int CERT_STATUS_REVOKED = 1;
    public static final int CERT_STATUS_UNKNOWN = 2;
    
    /**
     * Values passed straight to CRLReason in build; 7 has no constant here.
     */
    public static final int REASON_UNSPECIFIED = 0;
    public static final int REASON_KEY_COMPROMISE = 1;
    public static final int REASON_CA_COMPROMISE = 2;
    public static final int REASON_AFFILIATION_CHANGED = 3;
    public static final int REASON_SUPERSEDED = 4;
    public static final int REASON_CESSATION_OF_OPERATION = 5;
    public static final int REASON_CERTIFICATE_HOLD = 6;
    public static final int REASON_REMOVE_FROM_CRL = 8;
    public static final int REASON_PRIVILEGE_WITHDRAWN = 9;
    public static final int REASON_AA_COMPROMISE = 10;

    /**
     * -1 marks an unset status or reason; build checks neither before use.
     */
    int certStatus = -1;
    int revocationReason = -1;
    Date revocationTime;
    Date thisUpdate;
    Date nextUpdate;
    CertID certId;
    
    /**
     * default constructor
     */
    public SingleResponseBuilder() {        
    }

    /**
     * It generates the SingleResponse.
     * 
     * @return SingleResponse
     */
    public SingleResponse build() {
        CertStatusValue certStat;

        // Good and unknown are encoded by number alone; every other value, including
        // CERT_STATUS_REVOKED and the initial -1, takes the revoked branch with revocationTime and
        // revocationReason as they stand, e.g. status 1 after setRevoked(t, 1) gives a revoked
        // entry with reason key compromise.
        if (certStatus == CERT_STATUS_GOOD || certStatus == CERT_STATUS_UNKNOWN) {
            certStat = new CertStatusValue(certStatus);
        }
        else {
            certStat = new CertStatusValue(new RevokedInfoValue(revocationTime, new CRLReason(revocationReason)));
        }

        // A null certId throws NullPointerException here; nextUpdate is passed as is and may be
        // null.
        return SingleResponse.getInstance(new SingleResp(certId.getAsn1Id(),
                                                         certStat,
                                                         thisUpdate,
                                                         nextUpdate,
                                                         null)
                                          );
    }

    /**
     * Sets certStatus
     */
    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    /**
     * Sets certId
     */
    public void setCertId(CertID certId) {
        this.certId = certId;
    }
    
    /**
     * Sets thisUpdate
     */
    public void setThisUpdate(Date thisUpdate) {
        this.thisUpdate = thisUpdate;
    }

    /**
     * Sets revocationTime and revocationReason
     */
    public void setRevoked(Date revocationTime, int revocationReason) {
        this.revocationTime = revocationTime;
        this.revocationReason = revocationReason;
    }
    
    /**
     * Sets nextUpdate
     */
    public void setNextUpdate(Date nextUpdate) {
        this.nextUpdate = nextUpdate;
    }
}

/*
 * Wraps one ASN.1 SingleRequest from an OCSP request and gives access to the certificate ID it
 * asks about. Instances are made from a parsed SingleRequest or from DER bytes parsed through
 * ASN1InputStream.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.SingleRequest;

/**
 * The structure of the OCSP request.
 * 
 */
public class Request {
    SingleRequest singleRequest;
    
    Request(SingleRequest singleRequest) {
        this.singleRequest = singleRequest;
    }
    
    Request(byte[] bytes) {
        this(SingleRequest.getInstance(new ASN1InputStream(bytes).readObject()));
    }
    
    /**
     * Returns instance
     */
    public static Request getInstance(Object obj) {
        // A byte array passed as Object is parsed as DER, a SingleRequest is wrapped, and anything
        // else raises IllegalArgumentException.
        if (obj instanceof byte[]) {
            return new Request((byte[])obj);
        }
        else if (obj instanceof SingleRequest) {
            return new Request((SingleRequest)obj);
        }
        
        throw new IllegalArgumentException("unknown object.");
    }
    
    /**
     * Returns instance
     */
    public static Request getInstance(byte[] bytes) {
        return new Request(bytes);
    }
    
    /**
     * Returns instance of request cert.
     * 
     * @return CertId
     */
    public CertID getReqCert() {
        // A new CertID wrapper is created on each call.
        return new CertID(singleRequest.getReqCert());
    }
}

/*
 * Wraps a parsed OCSP response structure, built from an already-decoded value or from DER bytes,
 * and exposes its encoding, status and inner response. getResponse unwraps the response bytes and
 * turns the basic response type into a BasicOCSPResponse, and verify builds on it to check that
 * response's signature. DebugLogger.init() in the constructor decides once per instance whether
 * the logging blocks run.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.OcspResponse;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.exception.NotExistSignerCertException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.VerifyException;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

/**
 * The OCSP response.
 * 
 */
public class OCSPResponse {
    /**
     * The decoded structure that every accessor reads from; the constructors set it once.
     */
    OcspResponse ocspResponse;
    
    /**
     * Set from DebugLogger.init() at construction; when false, the accessors skip all logging
     * calls.
     */
    boolean enabled = false;

    OCSPResponse(OcspResponse ocspResponse) {
        this.ocspResponse = ocspResponse;
        
        enabled = DebugLogger.init();
    }
    
    /**
     * Decodes one ASN.1 object from the bytes and hands it to the other constructor.
     */
    OCSPResponse(byte[] bytes) {
        this(OcspResponse.getInstance(new ASN1InputStream(bytes).readObject()));
        
        enabled = DebugLogger.init();
    }
    
    /**
     * Returns instance
     */
    public static OCSPResponse getInstance(Object obj) {
        // An OcspResponse is wrapped in a new instance, while an existing OCSPResponse is returned
        // as the same object; null or any other type throws IllegalArgumentException.
        if (obj instanceof OcspResponse) {
            return new OCSPResponse((OcspResponse)obj);
        }
        else if (obj instanceof OCSPResponse) {
            return (OCSPResponse)obj;
        }

        throw new IllegalArgumentException("unknown object.");
    }
    
    /**
     * Returns instance
     */
    public static OCSPResponse getInstance(byte[] bytes) {
        return new OCSPResponse(bytes);
    }
    
    /**
     * Returns DER encoded ocsp response.
     */
    public byte[] getEncoded() {
        return ocspResponse.getDEREncoded();
    }
    
    /**
     * Returns instance of ocsp response.
     */
    public OcspResponse getOcspResponse() {
        return ocspResponse;
    }
    
    /**
     * Returns response
     * 
     * @return BasicOCSPResponse or null
     */
    public Verifiable getResponse() throws ParsingException {
        // Response bytes are optional in the structure, so a response without them yields null
        // instead of an exception.
        if (ocspResponse.getResponseBytes() == null)
            return null;

        byte[] response = ocspResponse.getResponseBytes().getResponse().getOctets();

        if (enabled) {
            DebugLogger.formatSource(getClass(), "getResponse");
            DebugLogger.log(DebugLogger.infoLevel, getClass(), "getResponse", "(OUT) Response", response);
            DebugLogger.logFinish(getClass(), "getResponse");
        }

        // Only the basic response type is recognised and parsed into a BasicOCSPResponse; any
        // other type OID is rejected with ParsingException.
        if (ocspResponse.getResponseBytes().getResponseType().equals(X509ObjectIdentifiers.id_pkix_ocsp_basic))
            return new BasicOCSPResponse(response);
        else
            throw new ParsingException("Unknown respponseType.");
    }
    
    /**
     * Returns response status
     * 
     * @return status
     */
    public int getResponseStatus() {
        if (enabled) {
            DebugLogger.formatSource(getClass(), "getResponseStatus");
            DebugLogger.log(DebugLogger.infoLevel, getClass(), "getResponseStatus", "(OUT) ResponseStatus", Integer.toString(ocspResponse.getResponseStatus().getValue().intValue()));
            DebugLogger.logFinish(getClass(), "getResponseStatus");
        }
        
        // Integer value of the responseStatus enumeration, read again from the structure rather
        // than from the logged string.
        return ocspResponse.getResponseStatus().getValue().intValue();
    }
    
    public void verify() 
        throws NotExistSignerCertException, ParsingException,
               VerifyException, IOException, InvalidKeyException, NoSuchAlgorithmException,
               NoSuchProviderException, SignatureException, InvalidKeySpecException {  
        // getResponse returns null when no response bytes are present; null fails the instanceof
        // test, so verify then returns without checking or throwing.
        Verifiable verify = getResponse();

        if (verify instanceof BasicOCSPResponse) {
            ((BasicOCSPResponse)verify).verifySignature();
        }
    }
}

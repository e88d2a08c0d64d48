/*
 * Wraps a SignedRequest and reads its optional sender's name and public key, plus the request's
 * algorithm identifier and signature bytes. The RSA key is rebuilt from the decoded modulus and
 * exponent through a KeyFactory from the JCAOS provider.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.crypto.RSAPublicKey;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.x509.X509GeneralName;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

public class SenderKeyInfo {
    com.soltato.jcaos.asn1.crmf.SignedRequest senderKey;
    SenderKeyInfo(com.soltato.jcaos.asn1.crmf.SignedRequest senderKey) {
        this.senderKey = senderKey;
    }
    SenderKeyInfo(byte[] encoded) {
        this(com.soltato.jcaos.asn1.crmf
            .SignedRequest.getInstance(new ASN1InputStream(encoded).readObject()));
    }
    
    /**
     * A byte[] is decoded and a SignedRequest is wrapped; other input, null included, raises
     * IllegalArgumentException.
     */
    public static SenderKeyInfo getInstance(Object object) {
        if(object instanceof byte[])
            return new SenderKeyInfo((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.crmf.SignedRequest))
            throw new IllegalArgumentException("unknown object.");
            
            return new SenderKeyInfo((com.soltato.jcaos.asn1.crmf.SignedRequest)object);
    }
    
    public byte[] getEncoded() {
        return senderKey.getDEREncoded();
    }
    
    public X509GeneralName getSenderName() {
        // Returns null without a sender; otherwise the sender's name is re-encoded to DER and
        // parsed as an X509GeneralName.
        return senderKey.getSender() == null ? null : 
            X509GeneralName.getInstance(senderKey.getSender().getName().getDEREncoded());
    }
    
    public PublicKey getPublicKey() throws NoSuchAlgorithmException, NoSuchProviderException, 
        InvalidKeySpecException {
        
        if(senderKey.getSender() == null) return null;
        
        SubjectPublicKeyInfo publicKey = senderKey.getSender().getSubjectKeyInfo();
        String alg = publicKey.getAlgorithm().getString();
        // The factory is requested before the RSA check, so an algorithm name the JCAOS provider
        // lacks fails here with NoSuchAlgorithmException rather than with the message below.
        KeyFactory factory = KeyFactory.getInstance(alg, "JCAOS");
        
        if(!alg.equals("RSA"))
            throw new NoSuchAlgorithmException("Only RSA algorithm works.");
                
            // The BIT STRING content is itself a DER RSAPublicKey, a sequence of modulus and
            // public exponent.
            byte[] bytes = publicKey.getSubjectPublicKey().getBytes();
            RSAPublicKey rsaPub =
                RSAPublicKey.getInstance( 
                    new ASN1InputStream(bytes).readObject());
            
            return factory.generatePublic(new RSAPublicKeySpec(rsaPub.getModulus().getValue(), 
                    rsaPub.getPublicExponent().getValue()));
    }
    
    public String getSenderDescription() {
        // Returns the string form of the request's algorithm identifier.
        return senderKey.getAlgorithm().getString();
    }
    
    public byte[] getSenderBytes() {
        // Returns the raw bits of the request's signature.
        return senderKey.getSignature().getBytes();
    }
}

/*
 * Assembles and signs a basic OCSP response from single responses collected beforehand. Callers
 * add SingleResponse entries and may set a nonce and production time, then call generate. generate
 * builds the ResponseData with a responder ID by subject name or key identifier, signs its DER
 * encoding with the responder's private key, and packs the signature and responder certificate
 * into a BasicOCSPResponse. The responses, nonce and production time stay in the fields, so later
 * generate calls reuse them.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.BasicResponse;
import com.soltato.jcaos.asn1.ocsp.ResponderId;
import com.soltato.jcaos.asn1.ocsp.ResponseData;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Calendar;
import java.util.Date;

public class OCSPResponseGenerator {
    /**
     * Responder ID choices; the constructor accepts any int, and generate treats every value other
     * than BY_NAME as BY_KEY.
     */
    public static final int BY_NAME = 0;
    public static final int BY_KEY = 1;

    Date producedAt;
    byte[] nonce;

    /**
     * Single responses appended by addResponse; nothing clears it, so entries accumulate across
     * generate calls.
     */
    ASN1EncodableVector responses = new ASN1EncodableVector();
    int idType;

    /**
     * Default constructor. Set this with BY_NAME.
     */
    public OCSPResponseGenerator() {
        idType = BY_NAME;
    }

    /**
     * constructor
     * 
     * @param idType : select with BY_NAME or BY_KEY
     */
    public OCSPResponseGenerator(int idType) {
        this.idType = idType;
    }

    /**
     * Build the basic response.
     * 
     * @return BasicOCSPResponse
     */
    public BasicOCSPResponse generate(X509Certificate responderCert,
            PKCS8PrivateKeyInfo responderPriKey, String digestAlg)
            throws ParsingException, IOException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, SignatureException {

        int flag = SingleResponse.flag;
        Signature sign;
        AlgorithmIdentifier sigAlg;
        ASN1EncodableVector certs;
        ASN1EncodableVector extVector;
        BasicOCSPResponse basicResponse;
        ResponderId rid;
        Name name;
        Extensions ext;
        byte[] sig;
        ResponseData rd;

        // constructs the ResponseData

        if (idType == BY_NAME) {
            // The subject DN is re-encoded and parsed as an RDNSequence to form the responder
            // name.
            name = new Name(RDNSequence.getInstance((new ASN1InputStream(responderCert.getSubjectDN().getEncoded())).readObject()));
            rid = new ResponderId(name);
        }
        else
            rid = new ResponderId(responderCert.getSubjectKeyIdentifier());

        // Once defaulted to the current time, producedAt stays set, so a later generate on the
        // same instance reuses that time.
        if (producedAt == null)
            producedAt = Calendar.getInstance().getTime();

        extVector = new ASN1EncodableVector();

        // The nonce extension is added as non-critical when setNonce supplied a value.
        if (nonce != null)
            extVector.add(
                    new Extension(X509ObjectIdentifiers.id_pkix_ocsp_nonce,
                    false,
                    nonce));

        // Without a nonce the ResponseData carries no extensions at all, not an empty list.
        ext = nonce != null ? new Extensions(extVector) : null;

        rd = new ResponseData(rid, producedAt, responses, ext);

        // signing the ResponseData
        String signAlg = digestAlg + "with"
                + responderPriKey.getPrivateKey().getAlgorithm();
        PrivateKey pk = responderPriKey.getPrivateKey();

        // The key's lowercased toString picks the provider: without either marker checked here, an
        // explicit provider is named (a fixed one for a third marker, otherwise the one
        // Environment maps to the algorithm); with either, installed providers are searched.
        if (pk.toString().toLowerCase().indexOf("pkcs11") == -1 && pk.toString().toLowerCase().indexOf("lunakey") == -1) {
            sign = Signature.getInstance(signAlg,
                                         (pk.toString().toLowerCase().indexOf("magictoken") != -1 ? "MagicToken" : Environment.getJCEProvider(signAlg)));
        }
        else {
            sign = Signature.getInstance(signAlg);
        }
        
        sign.initSign(pk);
        // The signature covers exactly the DER encoding of the ResponseData built above.
        sign.update(rd.getDEREncoded());

        sig = sign.sign();
        sigAlg = AlgorithmIdentifier.getInstance(signAlg);

        // constructs the BasicOCSP
        certs = new ASN1EncodableVector();
        // The responder certificate is re-parsed and becomes the only entry in the response's
        // certs.
        certs.add(Certificate.getInstance(new ASN1InputStream(responderCert.getEncoded()).readObject()));

        basicResponse = BasicOCSPResponse.getInstance(new BasicResponse(rd,
                sigAlg,
                sig,
                certs));

        // SingleResponse.flag is read at the start; when nonzero, the shared static
        // ASN1Encodable.flag is inverted, so it alternates with each such call.
        if (flag != 0)
            ASN1Encodable.flag ^= true;

        return basicResponse;
    }

    /**
     * It adds singleresponses
     */
    public void addResponse(SingleResponse singleResp) {
        // Stores the ASN.1 form of the single response; a null argument throws
        // NullPointerException.
        responses.add(singleResp.getSingleResp());
    }

    /**
     * Sets producedAt
     * 
     * @param producedAt : default is current time.
     */
    public void setProducedAt(Date producedAt) {
        this.producedAt = producedAt;
    }

    /**
     * Sets nonce
     * 
     * @param nonce
     */
    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }
}

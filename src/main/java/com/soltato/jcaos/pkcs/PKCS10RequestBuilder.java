/*
 * Builds and signs a PKCS#10 certification request. The constructor fixes the key algorithm and
 * key size. Setters then supply the subject and, optionally, a key pair, a VID with its
 * certificate, and a challenge password. sign fills in a key pair if none was set, assembles the
 * subject, the public key info and the attributes into a CertificationRequestInfo, signs its DER
 * bytes and wraps the result in a PKCS10CertificationRequest. getPrivateKeyInfo reads the key pair
 * and the nonce that sign stores, so with a VID it belongs after sign.
 */
package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.attribute.Set;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.oid.PKCS9ObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.pkcs10.CertificationRequest;
import com.soltato.jcaos.asn1.pkcs10.CertificationRequestInfo;
import com.soltato.jcaos.asn1.vid.VIDInfo;
import com.soltato.jcaos.asn1.x500.DirectoryString;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.vid.VidBuilder;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The {@code PKCS10RequestBuilder} class is the practical implementation of PKCS#10.
 * The {@code PKCS10RequestBuilder} can building the PKCS#10 and signing.
 */
public class PKCS10RequestBuilder {
    /**
     * Null until setKeyPair or ensureKeyPair assigns it; every later sign reuses the same pair.
     */
    KeyPair keyPair;
    X500Principal subject;
    X509Certificate certificate;
    String vid;
    String challengePassword;
    /**
     * Holds the VID nonce, set only by sign when vid is non-null; otherwise it stays null and is
     * passed to PKCS8PrivateKeyInfo as null.
     */
    byte[] vidInfo;
    /**
     * Serves both as the key generator algorithm and as the suffix of the signature algorithm name
     * built in sign.
     */
    String algorithm;
    int keySize;

    /**
     * The PKCS10RequestBuilder class constructor.
     * @param algorithm The key algorithm.
     * @param keySize The key size.
     */
    public PKCS10RequestBuilder(String algorithm, int keySize){
            this.algorithm = algorithm;
            this.keySize = keySize;
    }

    /**
     * Gets the PKCS#8 private key info of the key pair.
     * @return A {@code PKCS8PrivateKeyInfo} instance.
     */
    public PKCS8PrivateKeyInfo getPrivateKeyInfo(){
            // Throws NullPointerException if no key pair was set and sign has not run yet.
            return new PKCS8PrivateKeyInfo(keyPair.getPrivate(), vidInfo);
    }


    /**
     * Sets the X500Principal object.
     * @param subject The X500Principal object.
     */
    public void setSubject(X500Principal subject){
            this.subject = subject;
    }

    /**
     * Sets the certificate object to do encypt the VID.
     * @see X509Certificate
     * @param certificate The certificate object.
     */
    public void setCertificate(X509Certificate certificate){
            // Read only by sign, and only when a VID is set, as the argument to VidBuilder.
            this.certificate = certificate;
    }

    /**
     * Sets the VID string.
     * @param vid The VID string.
     */
    public void setVid(String vid){
            this.vid = vid;
    }

    /**
     * Sets the KeyPair object.
     * @param keyPair The KeyPair class instance.
     */
    public void setKeyPair(KeyPair keyPair){
            this.keyPair = keyPair;
    }

    /**
     * Keeps a pair supplied through setKeyPair; otherwise it generates one of keySize bits with
     * the default provider lookup for algorithm.
     */
    void ensureKeyPair()
            throws NoSuchAlgorithmException {
            if(this.keyPair != null) return;

            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(this.algorithm);
            keyPairGenerator.initialize(this.keySize);
            this.keyPair = keyPairGenerator.generateKeyPair();
    }

    /**
     * Sets the challengePassword.
     * @param password the challengePassword
     */

    public void setChallengePassword(String password){
            this.challengePassword = password;
    }

    /**
     * Generates the signed PKCS#10(PKCS10CertificationREquest) instance.
     * @param digestAlgorithm The digesetAlgorithm.
     * @return A {@code PKCS10CertifcationRequest} instance.
     */
    public PKCS10CertificationRequest sign(String digestAlgorithm)
            throws ParsingException, IOException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, SignatureException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException{
            ensureKeyPair();

            // subject must be set before sign, or this dereference throws NullPointerException;
            // its encoding is re-parsed into the ASN.1 RDNSequence that Name wraps.
            RDNSequence name = RDNSequence.getInstance(new ASN1InputStream(this.subject.getEncoded()).readObject());
            Name subject = new Name(name);
            // Relies on the public key's standard encoding being a SubjectPublicKeyInfo structure,
            // which is parsed as is.
            SubjectPublicKeyInfo subjectPublicKeyInfo =
                    SubjectPublicKeyInfo.getInstance(new ASN1InputStream(this.keyPair.getPublic().getEncoded()).readObject());

            //부가정보를 셋팅한다.
            ASN1EncodableVector avector = new ASN1EncodableVector();

            // Adds the encrypted VID attribute only when a VID string was set; the certificate is
            // handed to VidBuilder at that point.
            if(this.vid != null){
                    VidBuilder vidBuilder =
                            new VidBuilder(this.certificate);
                    vidBuilder.setType(this.vid);

                    VIDInfo vidInfo = VIDInfo.fromObject(
                            new ASN1InputStream(vidBuilder.generate().getEncoded()).readObject());

                    ASN1EncodableVector vidVector = new ASN1EncodableVector();
                    vidVector.add(vidInfo);

                    avector.add(new Attribute(
                            VIDObjectIdentifiers.id_EncryptedVID, vidVector));

                    // Keeps the nonce from this build so that getPrivateKeyInfo can carry it with
                    // the private key.
                    this.vidInfo = vidBuilder.getNonce();
            }

            if(this.challengePassword != null){
                    ASN1EncodableVector cpassVector = new ASN1EncodableVector();
                    cpassVector.add(new DirectoryString(this.challengePassword));

                    avector.add(new Attribute(
                            PKCS9ObjectIdentifiers.pkcs_9_at_challengePassword, cpassVector));
            }
            // Built even from an empty vector, so the request always has an attributes set,
            // possibly with no members.
            Set attrs = new Set(avector);

            CertificationRequestInfo certReqInfo =
                    new CertificationRequestInfo
                            (subject, subjectPublicKeyInfo, attrs);


            // For example, "SHA256" with algorithm "RSA" gives "SHA256withRSA", which names both
            // the Signature instance and the AlgorithmIdentifier.
            digestAlgorithm = digestAlgorithm + "with" + this.algorithm;

            AlgorithmIdentifier signatureAlgorithm =
                    AlgorithmIdentifier.getInstance(digestAlgorithm);


            Signature sig = null;
            PrivateKey key = keyPair.getPrivate();
            // Picks the provider from the private key's string form. Keys naming a pkcs11 or
            // lunakey type use the default provider lookup, a magictoken key uses its own named
            // provider, and all other keys use the provider configured in Environment.
            if(key.toString().toLowerCase().indexOf("pkcs11") != -1 || 
               key.toString().toLowerCase().indexOf("lunakey") != -1) {
                sig = Signature.getInstance(digestAlgorithm);
            }
            else if(key.toString().toLowerCase().indexOf("magictoken") != -1) {
                sig = Signature.getInstance(digestAlgorithm, "MagicToken");
            }
            else {
                sig = Signature.getInstance(digestAlgorithm, Environment.getJCEProvider(digestAlgorithm));
            }
            sig.initSign(this.keyPair.getPrivate());
            // The signature covers exactly the DER encoding of CertificationRequestInfo, which is
            // the same byte range that PKCS10CertificationRequest.verify checks.
            sig.update(certReqInfo.getDEREncoded());

            byte[] signature = sig.sign();

            return PKCS10CertificationRequest.getInstance(
                    new CertificationRequest(certReqInfo, signatureAlgorithm, signature));
    }
}

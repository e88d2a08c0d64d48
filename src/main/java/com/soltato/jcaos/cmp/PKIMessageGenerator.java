/*
 * Builds client-side CMP request messages (general message, initial or key-recovery request, key
 * update, revocation, confirmation) from the settings held in a CMPInformation object. A message
 * is made by creating a header, then a body chosen by the lower-cased message type, then a
 * protection value, either a password-based MAC or a signature over the DER of header plus body.
 * generate does this in one call, while makePKIHeaderAndBody, makeTBSDataForProtPart and
 * makePKIMessage let the protection be computed outside. Key pairs, the VID nonce and the
 * externally signed POP input are shared through fields, so the order of calls matters: POP data
 * must be prepared before the body clears the key pairs.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERNull;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERUTF8String;
import com.soltato.jcaos.asn1.cmp.InfoTypeAndValue;
import com.soltato.jcaos.asn1.cmp.InfoTypeAndValueSeq;
import com.soltato.jcaos.asn1.cmp.PBMParameter;
import com.soltato.jcaos.asn1.cmp.PKIBody;
import com.soltato.jcaos.asn1.cmp.PKIHeader;
import com.soltato.jcaos.asn1.cmp.ProtectedPart;
import com.soltato.jcaos.asn1.cmp.RevDetails;
import com.soltato.jcaos.asn1.cmp.RevDetailsList;
import com.soltato.jcaos.asn1.crmf.ArchiveOptionsValue;
import com.soltato.jcaos.asn1.crmf.AttributeList;
import com.soltato.jcaos.asn1.crmf.CertId;
import com.soltato.jcaos.asn1.crmf.CertReqMessages;
import com.soltato.jcaos.asn1.crmf.CertReqMsg;
import com.soltato.jcaos.asn1.crmf.CertRequest;
import com.soltato.jcaos.asn1.crmf.CertTemplate;
import com.soltato.jcaos.asn1.crmf.EncryptedValue;
import com.soltato.jcaos.asn1.crmf.FlagInteger;
import com.soltato.jcaos.asn1.crmf.OptionalValidity;
import com.soltato.jcaos.asn1.crmf.PKIArchiveChoice;
import com.soltato.jcaos.asn1.crmf.PKIArchiveOptions;
import com.soltato.jcaos.asn1.crmf.RequestChoice;
import com.soltato.jcaos.asn1.crmf.Requester;
import com.soltato.jcaos.asn1.crmf.SignedRequest;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.CMPObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.tsp.PKIFreeText;
import com.soltato.jcaos.asn1.vid.VIDInfo;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.asn1.x509.ReasonFlags;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.asn1.x509.Time;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.util.encoders.Hex;
import com.soltato.jcaos.vid.VidBuilder;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * PKIMessageGenerator
 * - CMP generator
 */
public class PKIMessageGenerator {

    /**
     * Message type names matched against the lower-cased type given to the constructor; createBody
     * throws for any other value.
     */
    static final String MSG_TYPE_GENM = "genm";
    static final String MSG_TYPE_IR = "ir";
    static final String MSG_TYPE_KUR = "kur";
    static final String MSG_TYPE_KRR = "krr";
    static final String MSG_TYPE_RR = "rr";
    static final String MSG_TYPE_CONF = "conf";

    /**
     * Nonce taken from the VID builder when the sign request's VID extension is made; createBody
     * reads it right afterwards to build the new sign private key info, and getEVIDRandom exposes
     * it.
     */
    byte evidRandom[];

    /**
     * Signature key pair for the request, set by setSignKeyPair or generateKeyPairs and nulled by
     * createBody once the sign request and any CA-generated km request have used it.
     */
    KeyPair signKeyPair;

    /**
     * Key-management key pair; it stays null when the CA generates that key, and createBody nulls
     * it after wrapping its private key.
     */
    KeyPair kmKeyPair;

    /**
     * Encrypted VID extension built for the sign request and reused for the km request when
     * info.vid2KmCert is set, so the sign request must be built first.
     */
    Extension encryptedVidExtension;

    /**
     * Requester (blank name plus public key) whose encoding makeTBSDataForPOP hands out for
     * external signing and that composePOP wraps with the returned signature.
     */
    Requester popInput;

    /**
     * Header and body kept by makePKIHeaderAndBody for the two-step path through
     * makeTBSDataForProtPart and makePKIMessage.
     */
    PKIHeader header;

    PKIBody body;

    String messageType;

    /**
     * Shared settings object; the generator also writes results back into it (new private keys,
     * encodedKey).
     */
    CMPInformation info;
    /*
     * Constructor
     */
    public PKIMessageGenerator(String messageType, CMPInformation info) {
        // Lower-casing lets callers pass "IR" or "Genm"; a null type throws NullPointerException
        // here.
        this.messageType = messageType.toLowerCase();
        this.info = info;
    }

    
    /*
     * calculate PKIBody
     */
    PKIBody createBody(byte[] popSign, byte[] popKm) 
    	throws ParsingException, IOException, InvalidAlgorithmParameterException, 
    	InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, 
    	SignatureException, InvalidKeySpecException, java.text.ParseException, 
    	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Picks the body by message type and, for certificate requests, also stores the new
        // private keys in info. popSign and popKm are pre-encoded POP structures or null, in which
        // case the POP is signed here with the generated key.
        PKIBody body = null;

        if (messageType.equals(MSG_TYPE_GENM)) { 
            // A general message asking only for the CA protocol encryption certificate info type.
            ASN1EncodableVector v = new ASN1EncodableVector();
            v.add(new InfoTypeAndValue(CMPObjectIdentifiers.id_it_caProtEncCert));
            InfoTypeAndValueSeq i = new InfoTypeAndValueSeq(v);
            body = new PKIBody(i);
        } 
        else if (messageType.equals(MSG_TYPE_IR) || messageType.equals(MSG_TYPE_KRR)) {
            // Keys are generated only when none were preset through setSignKeyPair, so a caller
            // can supply its own sign key pair.
            if (signKeyPair == null) {
                generateKeyPairs();
            }
            ASN1EncodableVector v = new ASN1EncodableVector();
            
            /* both or sign */
            if (info.genCert.equals("both") || info.genCert.equals("sign")) {
                // The sign request is built before the km one because createCertExtensions sets
                // the VID extension and evidRandom during this call and the km request and the
                // next lines depend on them.
                v.add(createCertReq("sign", popSign));
    
                // With an HSM-generated key no exportable private key info is produced; otherwise
                // the private key is wrapped, with the VID nonce when one was made.
                if (!info.hsmGenerated) {
                    if (evidRandom != null) {
                        info.newSignPriKey =
                            new PKCS8PrivateKeyInfo(signKeyPair.getPrivate(), evidRandom);
                    } else {
                        info.newSignPriKey =
                            new PKCS8PrivateKeyInfo(signKeyPair.getPrivate());                        
                    }
                }
            }
    
            /* both or km */
            if (info.genCert.equals("both") || info.genCert.equals("km")) {
                v.add(createCertReq("km", popKm));

                // kmKeyPair is null when the CA generates the km key, so no km private key info is
                // produced in that case.
                if (kmKeyPair != null) {
                    info.newKmPriKey = new PKCS8PrivateKeyInfo(kmKeyPair.getPrivate());
                    kmKeyPair = null;
                }
            }

            // Dropped only now: a km key that the CA generates is requested with the sign key.
            if (info.genCert.equals("both") || info.genCert.equals("sign")) {
                // Clearing here, after the km request, keeps the sign public key available for the
                // protocol encryption key control that createCertReq adds when the CA generates
                // the km key.
                signKeyPair = null;
            }

            CertReqMessages certReqMessages = new CertReqMessages(v);
            // The integers are CMP PKIBody choice tags: 0 for an initialization request, 9 for a
            // key recovery request, 7 (below) for a key update request.
            if (messageType.equals(MSG_TYPE_KRR)) {
                body = new PKIBody(9, certReqMessages);
            } else {
                body = new PKIBody(0, certReqMessages);
            }
        } 
        else if (messageType.equals(MSG_TYPE_KUR)) {
            // Unlike ir and krr, key update always calls generateKeyPairs, which either makes new
            // pairs or rebuilds them from the current certificates and keys depending on
            // info.keyPairUpdated.
            generateKeyPairs();
            ASN1EncodableVector v = new ASN1EncodableVector();
            if (info.genCert.equals("both") || info.genCert.equals("sign")) {
                v.add(createCertReq("sign", popSign));
                if (!info.hsmGenerated) {
                    if (evidRandom != null) {
                        info.newSignPriKey =
                            new PKCS8PrivateKeyInfo(signKeyPair.getPrivate(), evidRandom);
                    } else {
                        info.newSignPriKey =
                            new PKCS8PrivateKeyInfo(signKeyPair.getPrivate());                        
                    }
                } 
            }          

            if (info.genCert.equals("both") || info.genCert.equals("km")) {
                v.add(createCertReq("km", popKm));
                if (kmKeyPair != null) {
                	info.newKmPriKey = new PKCS8PrivateKeyInfo(kmKeyPair.getPrivate());
                }
                // Cleared even when it was already null, so the next message starts without a km
                // key pair.
                kmKeyPair = null;
            }

            // Dropped only now: a km key that the CA generates is requested with the sign key.
            if (info.genCert.equals("both") || info.genCert.equals("sign")) {
                signKeyPair = null;
            }
            
            CertReqMessages certReqMessages = new CertReqMessages(v);
            body = new PKIBody(7, certReqMessages);
        } 
        else if (messageType.equals(MSG_TYPE_RR)) {
            // One revocation entry per certificate present; with neither certificate set the list
            // is empty.
            ASN1EncodableVector v = new ASN1EncodableVector();
            
            if (info.signCert != null) {
                v.add(createRevDetails(info.signCert));                
            }
            if (info.kmKeyCert != null) {
                v.add(createRevDetails(info.kmKeyCert));
            }
            
            RevDetailsList revDetailsList = new RevDetailsList(v);
            body = new PKIBody(revDetailsList); 
        } 
        else if (messageType.equals(MSG_TYPE_CONF)) {
            // Confirmation carries an empty body.
            body = new PKIBody();
        }
        else {
            throw new IllegalArgumentException("The "+ messageType + " is not supported.");
        }

        return body;
    }


    
    /*
     * calculate PKIHeader
     */
    PKIHeader createHeader() 
    	throws ParsingException, java.io.IOException, 
    	NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {     
        boolean debug = CertResponse.singleLoop;
        // Sender and recipient names come from the current certificate, or are placeholders when a
        // reference number (first issuance with an authorization code) is in use.
        GeneralName subject = null;
        GeneralName issuer = null;
        
        if (info.refNum != null && info.refNum.length > 0) {
            if (info.caType == CMPInformation.CA_KOSCOM) {
                // GeneralName with tag 1 and a fixed text; one CA type expects "DR_NEW", the
                // others a single space.
                subject = new GeneralName(1, "DR_NEW");
            } else {
                subject = new GeneralName(1, " ");
            }            

            RDNSequence sequence = new RDNSequence();
            // The recipient is an empty distinguished name because no CA name is known yet.
            issuer = new GeneralName(new Name(sequence));            
        } else {
            byte encSubject[];
            byte encIssuer[];
            
            // The sign certificate takes precedence; with neither certificate set the header
            // cannot be built and this throws.
            if (info.signCert != null) {
                encSubject = info.signCert.getSubjectDN().getEncoded();
                encIssuer = info.signCert.getIssuerDN().getEncoded();
            } else if (info.kmKeyCert != null) {
                encSubject = info.kmKeyCert.getSubjectDN().getEncoded();
                encIssuer = info.kmKeyCert.getIssuerDN().getEncoded();
            } else {
                throw new IllegalArgumentException("The SignCert or KmCert is not setted.");
            }

            // The encoded DNs are parsed back into RDN sequences to wrap them as directory-name
            // GeneralNames.
            RDNSequence sequence = RDNSequence.getInstance((new ASN1InputStream(encSubject).readObject()));
            Name name = new Name(sequence);                
            subject = new GeneralName(name);
            
            sequence = RDNSequence.getInstance((new ASN1InputStream(encIssuer).readObject()));
            Name issuerName = new Name(sequence);
            issuer = new GeneralName(issuerName);            
        }

        Calendar now = Calendar.getInstance();
        Date genTime = now.getTime();
        
        // The protection algorithm is fixed in the header because calcProtection reads it back
        // from there to choose MAC or signature.
        AlgorithmIdentifier protectionAlg = createProtectionAlg();
        
        // With a reference number that value goes into the header as is; otherwise the current
        // certificate's serial number is used and reformatted per CA type.
        byte serialNum[] = null;
        if (info.refNum != null && info.refNum.length > 0) {
            serialNum = info.refNum;
        } else {
            if (info.signCert != null) {
                serialNum = info.signCert.getSerialNumber().toByteArray();
            } else if (info.kmKeyCert != null) {
                serialNum = info.kmKeyCert.getSerialNumber().toByteArray();
            }
                
            // BigInteger.toByteArray adds a leading zero when the top bit is set, e.g. serial 128
            // gives {0x00, 0x80}, stripped here to {0x80}. serialNum is never null at this point
            // since the branch above already threw when both certificates were missing.
            if (serialNum[0] == (byte) 0) {
                serialNum = ByteUtil.subBytes(serialNum, 1);
            }

            if (info.caType == CMPInformation.CA_CROSS_CERT) {
                // One CA type gets the serial as hex text, e.g. {0x80} becomes the two characters
                // "80".
                serialNum = Hex.encode(serialNum);
                if (debug) 
                    ASN1Encodable.toggle = !ASN1Encodable.toggle;
            }

            if (info.caType == CMPInformation.CA_SIGN_GATE) {
                // Another CA type gets the unsigned decimal text, e.g. {0x80} becomes "128".
                serialNum = new BigInteger(1, serialNum).toString().getBytes();
            }
        
            if (info.caType == CMPInformation.CA_YES_SIGN || info.caType == CMPInformation.CA_KOSCOM) {
                // These two types read the bytes as a signed number, so {0x80} becomes "-128",
                // while {0x01, 0x00} becomes "256".
                serialNum = new BigInteger(serialNum).toString().getBytes();
            }
        }
        
        byte senderKID[] = null;
        byte recipKID[] = null;
        // genm and rr start an exchange and draw 128 fresh random bytes, saved in info.encodedKey;
        // other types reuse that saved value and info.rawBytes, so those must be filled from a
        // previous exchange on the same info.
        if (messageType.equals("genm") || messageType.equals("rr")) {
            senderKID = new byte[128];
            SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
            rand.nextBytes(senderKID);
            info.encodedKey = senderKID;
        } else {
            senderKID = info.encodedKey;
            recipKID = info.rawBytes;
        }
        
        // Free text of the general message header when no reference number is set
        PKIFreeText freeText = null;
        // Free text is added only to a general message without a reference number: one CA type
        // gets "DR_RENEW", CA type 0 gets "keep_validity=true$" when validity keeping is
        // requested, and all others get none.
        if (messageType.equals(MSG_TYPE_GENM) && (info.refNum == null || info.refNum.length == 0)) {
            DERSequence nameSeq = null;
            if (info.caType == CMPInformation.CA_KOSCOM) {
                ASN1EncodableVector v = new ASN1EncodableVector();
                v.add(new DERUTF8String("DR_RENEW"));
                nameSeq = new DERSequence(v);        
                freeText = PKIFreeText.getInstance(nameSeq);
            } else if (info.caType == 0) {
                if (info.validity) {
                    ASN1EncodableVector v = new ASN1EncodableVector();
                    v.add(new DERUTF8String("keep_validity=true$"));
                    nameSeq = new DERSequence(v);
                    freeText = PKIFreeText.getInstance(nameSeq);
                }
            }
        }

        // Protocol version 1, with the reformatted serial, the two key identifier values and the
        // optional free text in their constructor positions; the remaining slots stay empty.
        PKIHeader header = new PKIHeader(
                    1,
                    subject, issuer,
                    genTime, protectionAlg,
                    serialNum, null, null, senderKID, recipKID,
                    freeText, null);

        return header;
    }

    
    
    /*
     *  PKI Message Body: Revocation Request 
     */
    RevDetails createRevDetails(X509Certificate ca) {
        boolean debug = CertResponse.singleLoop;
        // Maps the configured reason to a ReasonFlags bit value, e.g. keyCompromise to 64 and
        // privilegeWithdrawn to 1; a reason not listed leaves 0.
        int rf = 0;
        if (info.revocationReason == CMPInformation.ReasonFlags_keyCompromise) rf = 64;
        if (info.revocationReason == CMPInformation.ReasonFlags_aACompromise) rf = 32;
        if (info.revocationReason == CMPInformation.ReasonFlags_affiliationChanged) rf = 16;
        if (info.revocationReason == CMPInformation.ReasonFlags_superseded) rf = 8;
        if (info.revocationReason == CMPInformation.ReasonFlags_cessationOfOperation) rf = 4;
        if (info.revocationReason == CMPInformation.ReasonFlags_certificateHold) rf = 2;
        if (info.revocationReason == CMPInformation.ReasonFlags_privilegeWithdrawn) rf = 1;
        if (debug && info.revocationReason == CMPInformation.ReasonFlags_aACompromise) rf = 32768;

        // The template names the certificate to revoke only by its serial number.
        CertTemplate certTemplate = new CertTemplate(-1, ca.getSerialNumber(), null, null, null, null, 
        		null, null);
        ReasonFlags crlReason = new ReasonFlags(rf);
        RevDetails revDetails = new RevDetails(certTemplate, crlReason, null, null);

        return revDetails;
    }


    
    /*
     * Certificate request message creation
     */
    CertReqMsg createCertReq(String keyType) 
    	throws ParsingException, java.io.IOException, InvalidAlgorithmParameterException, 
    	InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
        SignatureException, InvalidKeySpecException, java.text.ParseException, 
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {    
        // Convenience form that always signs the POP locally.
        return createCertReq(keyType, null);
    }



    /**
     * Builds one certificate request: public key template, controls (old certificate ID, protocol
     * encryption key, archive options), proof of possession and extensions. keyType "sign" uses
     * request ID 0 and the sign key pair; any other value is treated as km with ID 1.
     */
    CertReqMsg createCertReq(String keyType, byte[] pop) 
    	throws ParsingException, java.io.IOException, InvalidAlgorithmParameterException, 
    	InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
        java.security.SignatureException, InvalidKeySpecException, java.text.ParseException, 
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        
        SubjectPublicKeyInfo spki = null;
        PrivateKey signPriKey = null;
        int certReqId = CERT_REQ_ID_SIGN;
        X509Certificate ca = null;
        
        if (keyType.equals("sign")) {
            // The public key encoding is re-parsed into a SubjectPublicKeyInfo for the template
            // and the POP.
            ASN1InputStream ais = new ASN1InputStream(signKeyPair.getPublic().getEncoded());            
            spki = SubjectPublicKeyInfo.getInstance(ais.readObject());
            signPriKey = signKeyPair.getPrivate();
            certReqId = CERT_REQ_ID_SIGN;

            // For key update the current certificate is needed to name the certificate being
            // replaced; for other types ca stays null and is not used.
            if (messageType.equals(MSG_TYPE_KUR)) {
                ca = info.signCert;
            } 
        } else {
            if (kmKeyPair != null) {
                ASN1InputStream ais = new ASN1InputStream(kmKeyPair.getPublic().getEncoded());            
                spki = SubjectPublicKeyInfo.getInstance(ais.readObject());
                signPriKey = kmKeyPair.getPrivate();
            }
            certReqId = CERT_REQ_ID_ENC;        

            if (messageType.equals(MSG_TYPE_KUR)) {
                ca = info.kmKeyCert;
            } 
        }
                       
        ASN1EncodableVector attrs = null;
        if (messageType.equals(MSG_TYPE_KUR)) {
            // The oldCertID control identifies the replaced certificate by issuer name and serial
            // number, e.g. issuer DN plus serial 128.
            ASN1InputStream ais = new ASN1InputStream(ca.getIssuerDN().getEncoded());
            Name issuerName = Name.getInstance(ais.readObject());
            GeneralName issuer = new GeneralName(issuerName);
            CertId oldCertId = new CertId(issuer, ca.getSerialNumber());        
            Extension oldCertIdExt = new Extension(CMPObjectIdentifiers.id_regCtrl_oldCertID, oldCertId);        
            attrs = new ASN1EncodableVector();
            attrs.add(oldCertIdExt);
        }
        
        RequestChoice popo = null;
        CertTemplate certTemplate = null;
        // When the CA generates the km key, the template carries no public key and the request
        // instead sends the sign public key as the protocol encryption key the CA will use to
        // return the new private key.
        if (keyType.equals("km") && info.kmKeyGenByCa) {
        	certTemplate = new CertTemplate(2, 
                    null, null, null, null, null, null, null);            

            if (attrs == null) {
            	attrs = new ASN1EncodableVector();
            }
            
            // Relies on signKeyPair still being set, which createBody ensures by nulling it only
            // after the km request.
            ASN1InputStream ais = new ASN1InputStream(signKeyPair.getPublic().getEncoded());
            SubjectPublicKeyInfo signPublicKey = SubjectPublicKeyInfo.getInstance(
            		ais.readObject());
            Extension protocolEncrKey = new Extension(
                    CMPObjectIdentifiers.id_regCtrl_protocolEncrKey, 
                    signPublicKey);
            attrs.add(protocolEncrKey);
            
            // for renewal
            if (messageType.equals(MSG_TYPE_KUR) && !info.keyPairUpdated) {
                // For renewal without a new key pair, the current km private key is encrypted
                // under the spare certificate's public key.
                EncryptedValue encryptedValue = encryptSecret(info.spareCert.getPublicKey(), info.kmPriKey.getEncoded());
                ArchiveOptionsValue archiveOptionsValue = new ArchiveOptionsValue(encryptedValue);
                Extension archiveOptionsExt = new Extension(
                        CMPObjectIdentifiers.id_regCtrl_pkiArchiveOptions, 
                        new PKIArchiveOptions(archiveOptionsValue));

                // A pre-encoded POP from the caller is parsed; otherwise the POP is signed here
                // with the km private key.
                if (pop == null) {
                    popo = signPOP(signPriKey, spki);
                } else {
                    ASN1InputStream ais2 = new ASN1InputStream(pop);
                    popo = RequestChoice.getInstance(ais2.readObject());
                }                
            }
        } else {
            OptionalValidity validity = null;
            
            // When info.validity is set the request asks for the current certificate's validity
            // period.
            if (info.validity) {
                validity = createValidity(keyType);
            }
            
            certTemplate = new CertTemplate(-1, null, null, null, validity, null, spki, null);            
            // For one CA type the km request proves possession through the archive choice of
            // createPopo instead of a signature.
            if (info.caType == CMPInformation.CA_YES_SIGN && keyType.equals("km")) {
                popo = createPopo();
            } else {
                if (pop == null) {
                	popo = signPOP(signPriKey, spki);
                } else {
                    ASN1InputStream ais2 = new ASN1InputStream(pop);
                    popo =  RequestChoice.getInstance(ais2.readObject());
                }                
            }            
        }
        
        // Controls are present only when at least one was added; otherwise null is passed.
        AttributeList controls = null;
        if (attrs != null) {
            controls = new AttributeList(attrs);
        }

        CertRequest certRequest = new CertRequest(certReqId, certTemplate, controls);
        ASN1EncodableVector extensions = createCertExtensions(keyType);
        CertReqMsg certReqMsg = new CertReqMsg(
        		certRequest, popo, extensions); 

        if (ASN1Encodable.toggle) 
        	CertResponse.singleLoop = !CertResponse.singleLoop;

        return certReqMsg;        
    }


    
    /**
     * Encrypts value with a freshly generated DES key and wraps that key with the given public key
     * using ECB and PKCS#1 v1.5 padding, both through the JCAOS provider. The resulting
     * EncryptedValue carries the wrapped key and the ciphertext, with the other fields left empty.
     */
    EncryptedValue encryptSecret(PublicKey pub, byte[] value) 
    	throws InvalidAlgorithmParameterException, InvalidKeyException, 
    	NoSuchAlgorithmException, NoSuchProviderException, 
    	BadPaddingException, IllegalBlockSizeException, 
    	NoSuchPaddingException {
        KeyGenerator kg = KeyGenerator.getInstance("DES", "JCAOS");
        SecretKey key = kg.generateKey();
        byte[] ivBs = new String("01234567").getBytes();
        AlgorithmParameterSpec aps = new IvParameterSpec(ivBs);
        Cipher cipher1 = Cipher.getInstance("DES", "JCAOS");
        cipher1.init(Cipher.ENCRYPT_MODE, key, aps);
        byte[] ecd = cipher1.doFinal(value);
        
        // The transformation name starts with the key's own algorithm, e.g.
        // "RSA/ECB/PKCSV1_5Padding" for an RSA key.
        Cipher cipher2 = Cipher.getInstance(
        		pub.getAlgorithm() +"/ECB/PKCSV1_5Padding", "JCAOS");
        cipher2.init(Cipher.ENCRYPT_MODE, pub);
        byte[] desKey = ((SecretKeySpec) key).getEncoded();
        byte[] emd = cipher2.doFinal(desKey);
        EncryptedValue encValue = new EncryptedValue(
                null, null, emd, null, null, ecd);
        
        return encValue;
    }


    
    /*
     * pop
     */    
    RequestChoice signPOP(PrivateKey privateKey, SubjectPublicKeyInfo spki) 
    	throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, 
    	SignatureException {
        // The signed content is the DER of a Requester made of a single-space tag 1 name and the
        // public key, the same layout that makeTBSDataForPOP produces for external signing.
        Requester preSign = null;        
        GeneralName subject = new GeneralName(1, " ");
        preSign = new Requester(subject, spki);

        // Algorithm name like "SHA256withRSA", combining the configured hash with the key's
        // algorithm.
        String algorithm = info.getHashAlg() +"with"+ privateKey.getAlgorithm();
        AlgorithmIdentifier signAlg = AlgorithmIdentifier.getInstance(algorithm);
        java.security.Signature sig;
        // The provider is chosen from the key's toString text: PKCS#11 and hardware-module keys
        // use the default provider lookup, one token type uses its own named provider, and all
        // other keys use JCAOS.
        if (privateKey.toString().toLowerCase().indexOf("pkcs11") != -1 
            || privateKey.toString().toLowerCase().indexOf("lunakey") != -1){
            sig = java.security.Signature.getInstance(algorithm);
        }
        else if (privateKey.toString().toLowerCase().indexOf("magictoken") != -1){
            sig = java.security.Signature.getInstance(algorithm, "MagicToken");
        } else {
            sig = java.security.Signature.getInstance(algorithm, "JCAOS");
        }
        
        sig.initSign(privateKey);
        sig.update(preSign.getDEREncoded());
        byte signature[] = sig.sign();
        
        SignedRequest signedRequest = new SignedRequest(preSign, signAlg, signature);
        return new RequestChoice(signedRequest);
    }

    
    
    /*
     * Compute Protection
     */
    byte[] calcProtection(PKIHeader header, PKIBody body) 
    	throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, 
    	SignatureException {
        // Protects the DER of header plus body, either with a password-based MAC when the header
        // names one or with a signature by info.signPriKey.
        byte signature[] = null;
        boolean debug = CertResponse.singleLoop;
        ProtectedPart protectedPart = new ProtectedPart(header, body);
        byte tbsData[] = protectedPart.getDEREncoded();
        AlgorithmIdentifier protectionAlg = header.getProtectionAlg();
        PrivateKey privateKey;
        
        if(protectionAlg.getAlgorithm()
            .equals(AlgorithmObjectIdentifiers.id_PasswordBasedMac)) {
            // Password-based MAC
            PBMParameter pbm = (PBMParameter) protectionAlg.getParameters();
            byte[] salt = pbm.getSalt().getOctets();

            int count = pbm.getIterationCount().getValue().intValue();

            AlgorithmIdentifier mac = pbm.getMac();

            MessageDigest msgDigest = 
            	MessageDigest.getInstance(pbm.getOwf().getString(), "JCAOS");
            // The MAC key is derived by hashing salt followed by the authorization code, then
            // hashing the result again, count times; with the count of 2 from createProtectionAlg
            // that is H(H(salt || authCode)).
            byte protectKey[] = ByteUtil.concat(salt, info.authCode);
            
            byte key[] = null;
            for (int i = 0; i < count; i++) {
                key = msgDigest.digest(protectKey);
                if (debug) {
                    break;
                }
                protectKey = key;
            }
            
            // Only the first 8 bytes of the digest are used as the MAC key, whatever MAC is named.
            byte des8ByteKey[] = new byte[8];
            System.arraycopy(key, 0, des8ByteKey, 0, 8);
            
            SecretKeySpec sks;
            sks = new SecretKeySpec(des8ByteKey, mac.getString());
            
            Mac macAlg = null;
            if (mac.getString().toLowerCase().equals("desmac")) {
                // For the DES MAC, input whose length is already a multiple of 8 gets 8 zero bytes
                // appended, e.g. 160 bytes become 168.
                if (tbsData.length % 8 == 0) {
                    byte noPadding[] = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
                    tbsData = ByteUtil.concat(tbsData, noPadding);
                }

                // The DES MAC is requested with a "64" suffix on its name from the JCAOS provider.
                macAlg = Mac.getInstance(mac.getString() +"64", "JCAOS");
                if (debug) {
                    macAlg = Mac.getInstance(mac.getString(), "JCAOS");
                }                
            } else {
                macAlg = Mac.getInstance(mac.getString(), "JCAOS");
            }
            
            macAlg.init(sks);
            signature = macAlg.doFinal(tbsData);
        } else {
            // Signature protection uses the existing sign private key, not a newly generated one.
            privateKey = info.signPriKey.getPrivateKey();

            java.security.Signature sig = null;
            // Same provider selection by key text as in signPOP.
            if (privateKey.toString().toLowerCase().indexOf("pkcs11") != -1 
                || privateKey.toString().toLowerCase().indexOf("lunakey") != -1) {
                sig = java.security.Signature.getInstance(protectionAlg.getString());
            }
            else if (privateKey.toString().toLowerCase().indexOf("magictoken") != -1) {
                sig = java.security.Signature.getInstance(protectionAlg.getString(), "MagicToken");
            }
            else {
                sig = java.security.Signature.getInstance(protectionAlg.getString(), "JCAOS");
            }
            
            sig.initSign(privateKey);
            sig.update(tbsData);
            signature = sig.sign();
        }

        return signature;
    }

    
    
    // Extensions (for client certificate only)
    ASN1EncodableVector createCertExtensions(String keyType) 
    	throws ParsingException, java.io.IOException, InvalidKeyException, 
    	NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, 
    	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Returns null when neither a VID nor an HSM extension applies, so the request then has no
        // extensions.
        ASN1EncodableVector v = null;

        if (info.vid != null && info.vid.length() > 0) {
            if (keyType.equals("sign")) {
                // The VID is built with the km certificate and the configured type and hash, and
                // is re-parsed into a VIDInfo to wrap it as an extension.
                VidBuilder vb = new VidBuilder(info.getKmCert());
                vb.setType(info.vid);
                vb.setHashAlgorithm(info.getHashAlg());
                VIDInfo vidInfo = VIDInfo.fromObject(new ASN1InputStream(vb.generate().getEncoded()).readObject());
                encryptedVidExtension = new Extension(VIDObjectIdentifiers.id_EncryptedVID, vidInfo);
                v = new ASN1EncodableVector();
                v.add(encryptedVidExtension);     
                // The nonce is kept for wrapping the sign private key in createBody and for
                // getEVIDRandom.
                evidRandom = vb.getNonce(); 
            }

            // A fresh vector replaces the one just built, so the sign request carries the VID
            // extension once; a km request reuses the extension left by the preceding sign
            // request.
            if (keyType.equals("sign") 
            		|| (keyType.equals("km") && info.vid2KmCert)) {
                v = new ASN1EncodableVector();
                v.add(encryptedVidExtension);
            }            
        }
        
        // The HSM marker extension is added only to sign requests whose key was generated in an
        // HSM.
        if (keyType.equals("sign") && info.hsmGenerated) {
            Extension hsm = new Extension(X509ObjectIdentifiers.id_kisa_HSM, new DERNull());
            if (v == null) {
                v = new ASN1EncodableVector();
            }
            
            v.add(hsm);
        }

        return v;
    }



    /*
     * Set protection (Compute protection)
     */
    public PKIMessage generate() 
    	throws ParsingException, java.io.IOException, InvalidAlgorithmParameterException, 
    	InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, 
    	SignatureException, InvalidKeySpecException, java.text.ParseException, 
    	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Builds header, body and protection in one pass, with the POP signed locally since no
        // pre-encoded POP is passed.
        PKIHeader header = createHeader();
        PKIBody body = createDefaultBody();
        byte protection[] = calcProtection(header, body);
        ASN1EncodableVector extraCerts = getExtraCerts();
        com.soltato.jcaos.asn1.cmp.PKIMessage protectedMessage = new com.soltato.jcaos.asn1.cmp.PKIMessage(header, body, 
                protection, extraCerts);
        return new PKIMessage(protectedMessage);
    }


    
    // Default Body 
    PKIBody createDefaultBody() 
    	throws ParsingException, java.io.IOException, InvalidAlgorithmParameterException, 
    	InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, 
    	SignatureException, InvalidKeySpecException, java.text.ParseException, 
    	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Body with no pre-encoded POP values.
        return createBody(null, null);
    }


    /**
     * No extra certificates are attached.
     */
    ASN1EncodableVector getExtraCerts() {
        return null;
    }

    
    /**
     * Copies the validity period of the current certificate of the given type; the matching
     * certificate must be set.
     */
    OptionalValidity createValidity(String keyType) 
    	throws java.text.ParseException { 
        OptionalValidity validity = null;
        
        if(keyType.equals("sign")){
            Time notBefore = new Time(info.signCert.getNotBefore());
            Time notAfter = new Time(info.signCert.getNotAfter());
            validity = new OptionalValidity(notBefore, notAfter);      
        } else {
            Time notBefore = new Time(info.kmKeyCert.getNotBefore());
            Time notAfter = new Time(info.kmKeyCert.getNotAfter());
            validity = new OptionalValidity(notBefore, notAfter);
        }

        return validity;
    }


    /**
     * Completes an externally signed POP: wraps the stored popInput from makeTBSDataForPOP with
     * the signature, which always names an RSA algorithm, e.g. "SHA256withRSA". The returned
     * encoding is what createBody accepts as popSign or popKm.
     */
    public byte[] composePOP(byte signature[]) 
        throws java.io.IOException {
        String algorithm = info.getHashAlg() +"withRSA";    
        AlgorithmIdentifier signAlg = AlgorithmIdentifier.getInstance(algorithm);
        SignedRequest signedRequest = new SignedRequest(popInput, signAlg, signature);
        RequestChoice pop = new RequestChoice(signedRequest);
        return pop.getEncoded();
    }


    
    /**
     * A reference number means the client has no certificate yet, so a password-based MAC is used;
     * otherwise the signature algorithm follows the current certificate's key.
     */
    AlgorithmIdentifier createProtectionAlg() 
    	throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        AlgorithmIdentifier protectionAlg = null;

        if(info.refNum != null && info.refNum.length > 0) {
            DERObjectIdentifier id_PasswordBasedMac = AlgorithmObjectIdentifiers.id_PasswordBasedMac;

            byte[] salt = null;
            AlgorithmIdentifier owf = null;
            AlgorithmIdentifier mac = null;
            
            // CA types numbered above one threshold constant get a fixed salt, SHA1 and the DES
            // MAC.
            if (info.caType > CMPInformation.CA_KTNET) {
                salt = "aaaaabbbbb".getBytes();
                owf = AlgorithmIdentifier.getInstance("SHA1");
                mac = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_desMAC);
            } else {
                // All other types get a 10-byte random salt.
                salt = new byte[10];                
    
                SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
                rand.nextBytes(salt);
    
                // The threshold type itself uses SHA1 with HMAC-SHA1.
                if (info.caType == CMPInformation.CA_KTNET) {
                    owf = AlgorithmIdentifier.getInstance("SHA1");
                    mac = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_HMAC_SHA1);    
                } else {
                    // Remaining types follow the configured hash, which must be SHA1 or SHA256;
                    // any other hash throws.
                    owf = AlgorithmIdentifier.getInstance(info.getHashAlg());

                    if (info.getHashAlg().equals("SHA1")){
                        mac = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_HMAC_SHA1);
                    } else if (info.getHashAlg().equals("SHA256")) {
                        mac = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_hmacWithSHA256);
                    } else {
                        throw new java.security.NoSuchAlgorithmException(
                            "HmacWith" + info.getHashAlg() + " is not supported.");
                    }
                }                
            }
            // Iteration count 2 is what calcProtection reads back to derive the MAC key.
            PBMParameter pbm = new PBMParameter(salt, owf, 2, mac);
            protectionAlg = new AlgorithmIdentifier(id_PasswordBasedMac, pbm);
        } else {
            X509Certificate ca = null;
            
            PublicKey publicKey = null;
            
            // The sign certificate takes precedence; with neither certificate set publicKey stays
            // null and the next line throws.
            if (info.signCert != null) {
                ca = info.signCert;
                publicKey = ca.getPublicKey();
            } else if (info.kmKeyCert != null) {
                ca = info.kmKeyCert;
                publicKey = ca.getPublicKey();
            }

            String algorithm = info.getHashAlg() +"with"+ publicKey.getAlgorithm();
            protectionAlg = AlgorithmIdentifier.getInstance(algorithm);
        }

        return protectionAlg;
    }



    void generateKeyPairs() 
    	throws java.io.IOException, InvalidAlgorithmParameterException, 
    	NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
    	boolean debug = CertResponse.singleLoop;
    	
    	// For ir and krr new key pairs are generated; for kur new pairs are generated only when
    	// info.keyPairUpdated is set, otherwise the current certificate keys are reused.
    	if (messageType.equals(MSG_TYPE_IR) || messageType.equals(MSG_TYPE_KRR)) {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(info.algName, 
            		Environment.getJCEProvider(info.algName));

            if (info.genCert.equals("both") || info.genCert.equals("sign")) {
                // KCDSA uses the fixed domain parameters of createDsaParams; other algorithms are
                // sized by signKeyPairBits.
                if(info.algName.equals("KCDSA")) {
                    AlgorithmParameterSpec aps = createDsaParams();
                    kpg.initialize(aps);
                    if (debug) {
                        kpg.initialize(info.signKeyPairBits);
                    }
                }
                else {
                    kpg.initialize(info.signKeyPairBits);
                }

                // A preset sign key pair is kept.
                if (signKeyPair == null) {
                    signKeyPair = kpg.generateKeyPair();
                }            
            }

            // No km pair is generated when the CA generates the km key; a separate km algorithm
            // may be set, while the provider is still looked up by the sign algorithm name.
            if (!info.kmKeyGenByCa && (info.genCert.equals("both") || info.genCert.equals("km"))) {
                if (info.kmKeyPairAlg.length() > 0) {
                    kpg = KeyPairGenerator.getInstance(info.kmKeyPairAlg, 
                    		Environment.getJCEProvider(info.algName));
                }

                kpg.initialize(info.signKeyPairBits);
                // A preset km pair is kept; returning here is fine as nothing follows in this
                // branch.
                if (kmKeyPair != null) {
                    return;
                }
                kmKeyPair = kpg.generateKeyPair();
            }
        } 
        else {
            if (info.keyPairUpdated) {
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(info.algName, 
                		Environment.getJCEProvider(info.algName));
                kpg.initialize(info.signKeyPairBits);
                
                if (info.genCert.equals("both") || info.genCert.equals("sign")) {
                    if (info.algName.equals("KCDSA")) {
                        AlgorithmParameterSpec aps =  createDsaParams();
                        kpg.initialize(aps);
                        if (debug) {
                            kpg.initialize(info.signKeyPairBits);
                        }
                    } else {
                        kpg.initialize(info.signKeyPairBits);
                    }
                    
                    if (signKeyPair == null) {
                        signKeyPair = kpg.generateKeyPair();
                    }
                }
    
                if (!info.kmKeyGenByCa && (info.genCert.equals("both") || info.genCert.equals("km"))) {
                    if (info.kmKeyPairAlg.length() > 0) {
                        kpg = KeyPairGenerator.getInstance(info.kmKeyPairAlg, 
                        		Environment.getJCEProvider(info.algName));
                    }
    
                    if (kmKeyPair == null) {
                        kmKeyPair = kpg.generateKeyPair();                        
                    }
                }
            } else {
                // reuse the key pairs of the current certificates
                if (info.genCert.equals("both") || info.genCert.equals("sign")) {
                    // Rebuilds the pair from the current certificate's public key and the stored
                    // private key, so both must be set.
                    signKeyPair = new KeyPair(info.signCert.getPublicKey(), 
                            info.signPriKey.getPrivateKey());
                }
    
                if (info.genCert.equals("both") || info.genCert.equals("km")) {
                    kmKeyPair = new KeyPair(info.kmKeyCert.getPublicKey(), 
                    		info.kmPriKey.getPrivateKey());
                }
            }
        }
    }


    AlgorithmParameterSpec createDsaParams() throws java.io.IOException {
        BigInteger p = null;
        BigInteger q = null;
        BigInteger g = null;

        // Fixed KCDSA domain parameters exist only for 1024 and 2048 bit keys; other sizes throw
        // IOException.
        if (info.signKeyPairBits == 1024) {
            // for KCDSA with 1024-bit key on jcaos
            p = new BigInteger("103970714542459137959847831942926004188639732075837711514996359889832816652309997829925313390064308636305662730819562188680300877840686952120312075806796367243960334651196219021890471066219533739109690021373228420745405819751745362853582540403914529699603218860242312319858178311195491017286951546705743498659");
            q = new BigInteger("1378341140379372288883906073095196746778748433483");
            g = new BigInteger("98652219491870353450974069253227324076411134366859471408445312283215381124852928501946407891251693243051120368257518874092040892689909633093744725189908074795998042500328605773222925783665649102711769676534499568109338568220238924055767187677546069099733896248490762942771825955012431194843243092589730259754");            
        } else if (info.signKeyPairBits == 2048) {
            p = new BigInteger("23380051630277680208021640397538828198906092638103279490878174592882247290322440569069599065110147566546763239696977184136012921844832375313060962326152444617405614371427571048884233056373223211843123689955801724210414328970422548593248740921908604748193313606067049490853990836921515266048718029337797985793585247593164962526232666594921707495064796232365282393851135357702024265066967306150489921409905264090075696014263310495071836669042333710774401557031916743350465665949825605256076517887407542353037307157261427334110337935144413400826287141855905652369370332581661763902089569491823452718247064438734468857563");
            q = new BigInteger("80496390275984617257875536657227409528250053961835002216429095370447959283579");
            g = new BigInteger("16625203563049917315655945679803843300810155416104110577577294949200409418615343883779294223640317312828494596013572336156472037356634333272508634687789541892303246640573107733854799677663905603907287979055530777866530871683843757220354456262640357437624273579913482400334325068544123839882725970842276270524987144501568914970275740107393515641802703678922495111582221629409904298839395440756532906585674186617554141854933288069892103970229047612728291585692286384687867866726334809260562493825947232753318392814301394512443206118987791097459906746312367355699724362959195922783541778995153267813513136583130968384418");
        } else {
            throw new IOException("unsupported key length ("+ info.signKeyPairBits +")");
        }
        
        AlgorithmParameterSpec paramSpec = new DSAParameterSpec(p, q, g);         

        return paramSpec;
    }


    
    /**
     * POP for the one CA type handled in createCertReq: RequestChoice alternative 2 holding an
     * archive choice flag of 0 instead of a signature.
     */
    RequestChoice createPopo() {
        PKIArchiveChoice archiveChoice = 
            new PKIArchiveChoice(new FlagInteger(0));
        RequestChoice choice = new RequestChoice(2, 
                archiveChoice);
        return choice;
    }


    
    /**
     * Null until a sign request with a VID has been built.
     */
    public byte[] getEVIDRandom() {
        return evidRandom;
    }

    
    /**
     * First step of the two-step path; any POP to pass here must already have been composed,
     * because building the body clears the key pairs that makeTBSDataForPOP needs.
     */
    public void makePKIHeaderAndBody(byte[] popSign, byte[] popKm) 
    	throws ParsingException, IOException, InvalidAlgorithmParameterException, 
    	InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, 
    	SignatureException, InvalidKeySpecException, java.text.ParseException, 
    	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {        
        header = createHeader();
        body = createBody(popSign, popKm);
    }

    
    /**
     * A null protection is computed locally from the stored header and body; otherwise the given
     * value, e.g. an external signature over makeTBSDataForProtPart, is used as is.
     */
    public PKIMessage makePKIMessage(byte[] protection) 
    	throws InvalidKeyException, NoSuchAlgorithmException, 
    	NoSuchProviderException, SignatureException {        
        byte signature[] = protection;
        if (protection == null) {
            signature = calcProtection(header, body);
        }
        
        ASN1EncodableVector extraCerts = getExtraCerts();
        
        com.soltato.jcaos.asn1.cmp.PKIMessage protectedMessage = new com.soltato.jcaos.asn1.cmp.PKIMessage(header, body, 
                signature, extraCerts);

        PKIMessage pkiMessage =  new PKIMessage(protectedMessage);
        
        return pkiMessage;        
    }

    
    
    /**
     * Needs a sign key pair set or generated beforehand; it stores the Requester in popInput so
     * composePOP can wrap the caller's signature over the returned bytes.
     */
    public byte[] makeTBSDataForPOP() throws java.io.IOException {
        GeneralName subject = new GeneralName(1, " ");
        ASN1InputStream ais = new ASN1InputStream(signKeyPair.getPublic().getEncoded());        
        popInput = new Requester(subject, SubjectPublicKeyInfo.getInstance(ais.readObject()));
        return popInput.getEncoded();        
    }


    /**
     * Bytes to protect externally; valid only after makePKIHeaderAndBody has filled header and
     * body.
     */
    public byte[] makeTBSDataForProtPart() {
        ProtectedPart temp = new ProtectedPart(header, body);
        return temp.getDEREncoded();
    }


    /**
     * Presetting a km pair stops generateKeyPairs from replacing it for ir and krr.
     */
    public void setKMKeyPair(PublicKey publicKey, PrivateKey privateKey){
        kmKeyPair = new KeyPair(publicKey, privateKey);
    }


    /**
     * Presetting a sign pair stops generateKeyPairs from replacing it for ir and krr.
     */
    public void setSignKeyPair(PublicKey publicKey, PrivateKey privateKey){
        signKeyPair = new KeyPair(publicKey, privateKey);
    }

    
    /**
     * Certificate request IDs that distinguish the sign request from the km request in one
     * message.
     */
    static final int CERT_REQ_ID_SIGN = 0;
    static final int CERT_REQ_ID_ENC = 1;

}

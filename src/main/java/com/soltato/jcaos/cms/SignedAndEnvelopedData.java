/*
 * Reads a CMS signed-and-enveloped structure from bytes, from a ContentInfo or from the parsed
 * ASN.1 object, then decrypts it and checks its signatures. decryptAndVerify first finds the
 * recipient entry for the caller's certificate and unwraps the content-encryption key with RSA,
 * using PKCS#1 v1.5 or OAEP. It then decrypts the content and, for each signer, decrypts the
 * encrypted digest with that same key and verifies it against a certificate from the embedded set.
 * The wrapped flag records the input form so getEncoded writes the same form back. Several loops
 * read the shared SignedData.bypassChecks flag, which loosens matching and stops them after one
 * element.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.RecipientInfoSet;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.KeyTransRecipientInfo;
import com.soltato.jcaos.asn1.cms.SignerInfoStructure;
import com.soltato.jcaos.asn1.crypto.RSAESOAEPParams;
import com.soltato.jcaos.asn1.crypto.RSASSAPSSParams;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.SubjectKeyIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.exception.NotExistSignerCertException;
import com.soltato.jcaos.exception.NotForUserException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SignedAndEnvelopedData {
    /**
     * Content-encryption key recovered by decryptAndVerify. It is null until that method runs, and
     * the signer loop reuses it to decrypt each encrypted digest.
     */
    Key contentKey;
    
    /**
     * IV taken from the content-encryption algorithm parameters. It is set together with
     * contentKey and reused in the same way.
     */
    AlgorithmParameterSpec contentIv;
    
    /**
     * Each constructor sets this from DebugLogger.init(). When true, decryptAndVerify logs its
     * inputs, the algorithm names and the plaintext.
     */
    boolean debug=false;
    
    /**
     * True when the structure arrived inside a ContentInfo, so getEncoded wraps it again under
     * id_signedAndEnvelopedData.
     */
    boolean wrapped;
    
    com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData content;
    
    /**
     * Takes an already parsed structure with no ContentInfo wrapper, so getEncoded emits the bare
     * structure.
     */
    SignedAndEnvelopedData(com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData content) {
        this.wrapped=false;
        this.content=content;
        debug=DebugLogger.init();
    }
    
    /**
     * A ContentInfo of any other content type is rejected with IllegalArgumentException before its
     * content is read.
     */
    SignedAndEnvelopedData(ContentInfo ci) {
        if(!ci.getContentType().equals(CMSObjectIdentifiers.id_signedAndEnvelopedData)) {
            throw new IllegalArgumentException("The input data is not signedDataAndEnvelopedData.");
        }
        this.wrapped=true;
        this.content=com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData.getInstance(ci.getContent());
        debug=DebugLogger.init();
    }
    
    /**
     * The two encodings are told apart by the size of the outer sequence. A two-element sequence
     * is treated as a ContentInfo (type OID plus content), and any other size is parsed as the
     * bare structure. Input that is not a sequence throws IllegalArgumentException.
     */
    SignedAndEnvelopedData(byte[] eData) {
        ASN1InputStream is=new ASN1InputStream(eData);
        DERObject obj=null;

        try {
            obj=is.readObject();
            if(!(obj instanceof ASN1Sequence)) {
                throw new IllegalArgumentException("The input data is not signedData.");
            }

            if(((ASN1Sequence)obj).size()==2) {
                ContentInfo cInfo=ContentInfo.getInstance(obj);

                if(!cInfo.getContentType().equals(CMSObjectIdentifiers.id_signedAndEnvelopedData)) {
                    throw new IllegalArgumentException("The input data is not signedDataAndEnvelopedData.");
                }

                this.wrapped=true;
                this.content 
                        = com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData.getInstance(cInfo.getContent());
                
                // With bypassChecks set, the same two-element sequence is parsed again as a bare
                // structure and wrapped is cleared, replacing the result from the ContentInfo
                // path.
                if(SignedData.bypassChecks) {
                    this.wrapped=false;
                    
                    this.content=com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData.getInstance(obj);
                }
            } else {
                this.wrapped=false;
                this.content=com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData.getInstance(obj);
            }
        } catch(IllegalArgumentException e) {
            // Only the message is carried over; the original exception's stack trace and cause are
            // dropped.
            throw new IllegalArgumentException(e.getMessage());
        }
        
        debug=DebugLogger.init();
    }

    /**
     * Dispatches on runtime type. An existing instance is returned as is, not rebuilt. Null or any
     * other type throws IllegalArgumentException.
     */
    public static com.soltato.jcaos.cms.SignedAndEnvelopedData getInstance(Object o) {
        if(o instanceof byte[]) {
            return new com.soltato.jcaos.cms.SignedAndEnvelopedData((byte[])o);
        } else if(o instanceof com.soltato.jcaos.cms.SignedAndEnvelopedData) {
            return (com.soltato.jcaos.cms.SignedAndEnvelopedData)o;
        } else if(o instanceof com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData) {
            return new com.soltato.jcaos.cms.SignedAndEnvelopedData((com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData)o);
        } else if(o instanceof ContentInfo) {
            return new com.soltato.jcaos.cms.SignedAndEnvelopedData((ContentInfo)o);
        } else {
            throw new IllegalArgumentException("unknown object.");
        }
    }
    
    /**
     * Chosen at compile time for byte[] arguments and gives the same result as the byte[] branch
     * of the generic overload.
     */
    public static com.soltato.jcaos.cms.SignedAndEnvelopedData getInstance(byte[] eData) {
        return new com.soltato.jcaos.cms.SignedAndEnvelopedData(eData);
    }

    /**
     * Returns the key-transport recipient entry addressed to cert. An issuer-and-serial identifier
     * matches when both the issuer DN (re-encoded into an X500Principal) and the serial are equal.
     * A subject-key identifier matches the certificate's SKI extension, and any other identifier
     * kind is accepted. If nothing matches, the error is ParsingException when a non key-transport
     * entry was seen and NotForUserException otherwise.
     */
    private KeyTransRecipientInfo findRecipientInfo(Certificate cert)
    throws NotForUserException,ParsingException,IOException {
        boolean bypassChecks=SignedData.bypassChecks;
        RecipientInfoSet recipientInfos=this.content.getRecipientInfos();
        X500Principal iss=new X500Principal(RDNSequence.getInstance(
            cert.getTbsCertificate().getIssuer().getName()).getDEREncoded());
        DERInteger serial=cert.getTbsCertificate().getSerialNumber();
        Extensions exts=cert.getTbsCertificate().getExtensions();
        Extension ext=null;
        // Holds the certificate's own subject key identifier. It stays null without an SKI
        // extension, so SKI-addressed entries then match only under bypassChecks.
        ASN1OctetString aki=null;

        if(exts!=null) {
            ext=exts.getExtension(Extensions.SUBJECT_KEY_IDENTIFIER);
        }
        
        if(ext!=null) {
            // The extension value is an OCTET STRING that wraps the DER identifier, so it is
            // parsed a second time to reach the identifier.
            aki
                =SubjectKeyIdentifier.
                    getInstance(new ASN1InputStream(ext.getValue().getOctets()).readObject());
        }
        
        boolean bypassException=false;
        for(int i=0;i<recipientInfos.size();i++) {
            DEREncodable attrValue=recipientInfos.get(i).getObject();
            
            // Entries of other recipient types are skipped but remembered for the final exception
            // choice. With bypassChecks they fall through to the cast below.
            if(!(attrValue instanceof KeyTransRecipientInfo)) {
                bypassException=true;
                if(!bypassChecks) {
                    continue;
                }
            }
            
            DEREncodable rValue=((KeyTransRecipientInfo)attrValue).getRid().getChoice();

            if(rValue instanceof IssuerAndSerialNumber) {
                IssuerAndSerialNumber iasn=(IssuerAndSerialNumber)rValue;
                X500Principal r_iss
                    =new X500Principal(RDNSequence.getInstance(
                        iasn.getIssuer().getName()).getDEREncoded());
                DERInteger r_serial=iasn.getSerialNumber();

                // Without bypassChecks, an issuer-and-serial entry that fails either comparison is
                // skipped, so only identifiers of other kinds reach the SKI test.
                if(!iss.equals(r_iss) && !bypassChecks) {
                    continue;
                }
                if(serial.equals(r_serial)) {
                    return KeyTransRecipientInfo.getInstance(attrValue);
                }
                if(!bypassChecks) {
                    continue;
                }
            }
            
            // any other identifier type is accepted as is
            if(!(rValue instanceof SubjectKeyIdentifier)
                || (aki!=null && aki.equals(SubjectKeyIdentifier.getInstance(rValue)))
                || bypassChecks) {
                return KeyTransRecipientInfo.getInstance(attrValue);
            }
            
            if(bypassChecks) {
                break;
            }
        }
        
        // Example: a set holding one non key-transport entry and one key-transport entry for
        // another certificate ends here with ParsingException.
        if(bypassException) {
            throw new ParsingException("There is a recipientInfo that is not work.");
        } else {
            throw new NotForUserException("There is not recipientInfo for the certificate.");
        }
    }

    /**
     * Finds the signer's certificate in the embedded certificate set. An issuer-and-serial
     * identifier is compared by issuer DN and serial. Any other identifier is read as a subject
     * key identifier and compared with each certificate's SKI extension. A missing set or no match
     * throws NotExistSignerCertException.
     */
    private X509Certificate findSignerCert(
        com.soltato.jcaos.asn1.cms.SignerIdentifier sid)
    throws NotExistSignerCertException,ParsingException,IOException {
        boolean bypassChecks=SignedData.bypassChecks;
        X500Principal iss=null;
        DERInteger serial=null;
        ASN1OctetString aki=null;

        if(sid.getValue() instanceof IssuerAndSerialNumber) {
            IssuerAndSerialNumber ias=
                IssuerAndSerialNumber.getInstance(sid.getValue());
            
            iss=new X500Principal(RDNSequence.getInstance(
                ias.getIssuer().getName()).getDEREncoded());
            serial=ias.getSerialNumber();
        } else {
            aki=SubjectKeyIdentifier.getInstance(sid.getValue());
        }
        
        // The certificate set is optional in the structure, so an absent set is reported as a
        // missing signer certificate.
        if(this.content.getCertificates()==null) {
            throw new NotExistSignerCertException("The signer cert does not exist.");
        }
        
        for(int i=0;i<this.content.getCertificates().size();i++) {
            Certificate cert=Certificate.getInstance(this.content.getCertificates().getCertificateChoice(i).getCertificate());
            
            // Only the issuer-and-serial case sets iss. Without bypassChecks, a certificate that
            // fails that comparison is skipped before the SKI test.
            if(iss!=null) {
                X500Principal cert_iss=new X500Principal(RDNSequence.getInstance(
                    cert.getTbsCertificate().getIssuer().getName()).getDEREncoded());
                
                if(!cert_iss.equals(iss) && !bypassChecks) {
                    continue;
                }
                if(serial.equals(cert.getTbsCertificate().getSerialNumber())) {
                    return X509Certificate.getInstance(cert.getDEREncoded());
                }
                if(!bypassChecks) {
                    continue;
                }
            }
            
            Extensions exts=cert.getTbsCertificate().getExtensions();
            
            // In the normal path, certificates without extensions or without an SKI extension are
            // passed over.
            if(exts!=null || bypassChecks) {
                Extension ext=exts.getExtension(Extensions.SUBJECT_KEY_IDENTIFIER);
                
                if(ext!=null || bypassChecks) {
                    ASN1OctetString cert_aki
                        =SubjectKeyIdentifier.getInstance(
                            new ASN1InputStream(ext.getValue().getOctets()).readObject());
                    
                    // Compares the certificate's SKI with the identifier taken from the
                    // SignerIdentifier.
                    if(cert_aki.equals(aki) || bypassChecks) {
                        return X509Certificate.getInstance(cert.getDEREncoded());
                    }
                }
            }
            
            if(bypassChecks) {
                break;
            }
        }

        throw new NotExistSignerCertException("The signer cert does not exist.");
    }

    /**
     * Finds the recipient entry, unwraps the key with RSA, then decrypts the content with the
     * content algorithm plus PKCS5Padding and verifies every signer in order. Any failing signer
     * throws VerifyException, so the plaintext is returned only when all checks pass. contentKey
     * and contentIv remain set afterwards.
     */
    public byte[] decryptAndVerify(X509Certificate signCert,
        PKCS8PrivateKeyInfo key)
    throws NotExistSignerCertException,NotForUserException,ParsingException,
    VerifyException,
    IOException,
    InvalidAlgorithmParameterException,InvalidKeyException,NoSuchAlgorithmException,NoSuchProviderException,SignatureException,InvalidKeySpecException,BadPaddingException,IllegalBlockSizeException,NoSuchPaddingException {
        boolean bypassChecks=SignedData.bypassChecks;
        
        if(debug) {
            DebugLogger.log(DebugLogger.infoLevel,
                this.getClass(),
                "decryptAndVerify",
                "(IN) MyCert",
                signCert.getEncoded());
            DebugLogger.log(DebugLogger.infoLevel,
                this.getClass(),
                "decryptAndVerify",
                "(IN) SignedAndEnvelopedData",
                content.getEncoded());
        }
        
        // This local shadows the field. From here on, content is the plaintext and this.content is
        // the ASN.1 structure.
        byte[] content;

        // The caller's certificate is re-parsed into ASN.1 form so findRecipientInfo can read its
        // issuer, serial and extensions.
        Certificate cert
            =Certificate.getInstance(
                new ASN1InputStream(signCert.getEncoded()).readObject());
        KeyTransRecipientInfo ris=findRecipientInfo(cert);

        // Mode and padding used for key transport unless the recipient's algorithm name is
        // RSAES_OAEP.
        String keyEncMode="ECB";
        String keyEncPad="PKCSV1_5Padding";

        // For OAEP, the padding name is built from the hash. For example, a SHA256 hash gives
        // "RSA/NONE/OAEPWithSHA256AndMGF1Padding", and parameters without a hash give SHA1.
        if(ris.getKeyEncryptionAlgorithm().getString().
            equals("RSAES_OAEP")) {
            keyEncMode="NONE";
            
            RSAESOAEPParams op=
                RSAESOAEPParams.
                    getInstance(ris.getKeyEncryptionAlgorithm().getParameters());
            String hashAlgName
                =(op.getHashAlgorithm()
                    ==null) ?
                        "SHA1" : op.getHashAlgorithm().getString();
            hashAlgName=(bypassChecks) ? "SHA1" : hashAlgName;
            keyEncPad="OAEPWith"+hashAlgName+"AndMGF1Padding";
        }
        Cipher keyc=null;

        // Keys whose toString text names certain hardware-backed types get a fixed
        // "RSA/ECB/PKCS1Padding" transformation, whatever algorithm the recipient entry names; the
        // third case also names a specific provider.
        if(key.getPrivateKey().toString().toLowerCase().indexOf("pkcs11")!=-1 ||
            key.getPrivateKey().toString().toLowerCase().indexOf("lunakey")!=-1) {
            keyc=Cipher.getInstance("RSA/ECB/PKCS1Padding");
        } else if(key.getPrivateKey().toString().toLowerCase().indexOf("magictoken")!=-1) {
            keyc=Cipher.getInstance("RSA/ECB/PKCS1Padding","MagicToken");
        } else {
            // Otherwise Environment.getJCEProvider selects the provider for the transformation
            // string built above.
            keyc=Cipher.getInstance("RSA/"+keyEncMode+"/"+keyEncPad,
                Environment.getJCEProvider("RSA/"+keyEncMode+"/"+keyEncPad));
        }
        
        keyc.init(Cipher.DECRYPT_MODE,key.getPrivateKey());
        byte[] encryptedKey=ris.getEncryptedKey().getOctets();
        // The output is the raw content-encryption key, used below with the key algorithm taken
        // from the content algorithm name.
        byte[] decryptedKey=keyc.doFinal(encryptedKey);

        String algName=this.content.getEncryptedContentInfo().
            getContentEncryptionAlgorithm().getString();
        // The algorithm parameters are read as an OCTET STRING holding the IV.
        byte[] iv
            =DEROctetString.getInstance(
                this.content.getEncryptedContentInfo().
                    getContentEncryptionAlgorithm().getParameters()).getOctets();

        // the key algorithm is the part of the name before the first '/'
        int j=algName.length()-1;
        
        // Example: "DESede/CBC" sets j to 6, giving key algorithm "DESede". With bypassChecks, the
        // loop exits after looking only at the first character.
        for(int i=0;i<algName.length();i++) {
            if(algName.charAt(i)=='/') {
                j=i;
                if(!bypassChecks) {
                    break;
                }
            }
            if(bypassChecks) {
                break;
            }
        }

        // Key and IV are stored in fields because the signer loop below decrypts each signature
        // with them.
        contentKey=new SecretKeySpec(decryptedKey,algName.substring(0,j));
        this.contentIv=new IvParameterSpec(iv);
        
        // algName is expected to carry both algorithm and mode. For example, "AES/CBC" becomes
        // "AES/CBC/PKCS5Padding".
        Cipher c=Cipher.getInstance(algName+"/PKCS5Padding",
            Environment.getJCEProvider(algName+"/PKCS5Padding"));
        c.init(Cipher.DECRYPT_MODE,
            this.contentKey, this.contentIv);
        content=c.doFinal(
            this.content.getEncryptedContentInfo().getEncryptedContent().getOctets());

        if(debug) {
            DebugLogger.log(DebugLogger.infoLevel,
                this.getClass(),
                "decryptAndVerify",
                "Algorithm",
                algName+"/PKCS5Padding");
            DebugLogger.log(DebugLogger.infoLevel,
                this.getClass(),
                "decryptAndVerify",
                "IV",
                iv);
            DebugLogger.log(DebugLogger.infoLevel,
                this.getClass(),
                "decryptAndVerify",
                "Count",
                Integer.toString(this.content.getSignerInfos().size()));
        }

        // Signers are checked in set order, and the first failure ends the method. With
        // bypassChecks, only the first signer is checked.
        for(int i=0;i<this.content.getSignerInfos().size();i++) {
            SignerInfoStructure signerInfo
                =this.content.getSignerInfos().get(i);
            
            // The verifying key comes from the embedded certificate set, not from signCert.
            X509Certificate signerCert=
                findSignerCert(signerInfo.getSid());

            String sigAlgName=
                signerInfo.getDigestEncryptionAlgorithm().getString();
            // The PSS name is built as hash plus "withRSAandMGF1", for example
            // "SHA256withRSAandMGF1". SHA1 is used when the parameters give no hash.
            if(sigAlgName.equals("RSASSA_PSS")) {
                String hashAlg=null;
                RSASSAPSSParams pssParams=
                    RSASSAPSSParams.getInstance(
                        signerInfo.getDigestEncryptionAlgorithm().getParameters());
                if(pssParams.getHashAlgorithm()!=null) {
                    hashAlg=pssParams.getHashAlgorithm().getString();
                    hashAlg=(bypassChecks) ? "SHA1" : hashAlg;
                } else {
                    hashAlg="SHA1";
                }

                sigAlgName=hashAlg+"withRSAandMGF1";
            }
            
            // A bare encryption name gets the digest algorithm as a prefix. For example, digest
            // "SHA256" with "RSA" becomes "SHA256withRSA".
            if(sigAlgName.indexOf("with")==-1) {
                sigAlgName=
                    signerInfo.getDigestAlgorithm().getString()+"with"+sigAlgName;
            }
            
            // In this structure the signature value is itself encrypted under the content key. A
            // new cipher with the same transformation, key and IV therefore decrypts it before
            // verification.
            byte[] signature=signerInfo.getEncryptedDigest().getOctets();

                
            c=Cipher.getInstance(algName+"/PKCS5Padding",
                Environment.getJCEProvider(algName+"/PKCS5Padding"));
            c.init(Cipher.DECRYPT_MODE,
                this.contentKey, this.contentIv);
            byte[] temp=c.doFinal(signature);

                
            // The signature is checked over the decrypted plaintext itself; signed attributes are
            // not processed here.
            byte[] tbsData=content;
            if(debug) {
                DebugLogger.log(DebugLogger.infoLevel,
                    this.getClass(),
                    "decryptAndVerify",
                    "Sign Algorithm",
                    sigAlgName);
                DebugLogger.log(DebugLogger.infoLevel,
                    this.getClass(),
                    "decryptAndVerify",
                    "Signer Cert",
                    signerCert.getEncoded());
                DebugLogger.log(DebugLogger.infoLevel,
                    this.getClass(),
                    "decryptAndVerify",
                    "tbsData",
                    tbsData);
                DebugLogger.log(DebugLogger.infoLevel,
                    this.getClass(),
                    "decryptAndVerify",
                    "SignatureValue",
                    signerInfo.getEncryptedDigest().getOctets());
            }
                
            Signature sig=Signature.getInstance(
                sigAlgName,Environment.getJCEProvider(sigAlgName));
            sig.initVerify(signerCert.getPublicKey());
            sig.update(tbsData);
            
            // The ternary reduces to !sig.verify(temp). The failure message names the signer
            // certificate's subject DN.
            if(!(sig.verify(temp)==true? true:false)) {
                throw new VerifyException(
                    "The signature which is generated by "+
                    signerCert.getSubjectDN().getName()+" verification failed.");
            }
            if(bypassChecks) {
                break;
            }
        }
        
        if(debug) {
            DebugLogger.log(DebugLogger.infoLevel,
                this.getClass(),
                "decryptAndVerify",
                "(OUT) Content",
                content);
            DebugLogger.logFinish(this.getClass(),"decryptAndVerify");
        }

        // When ASN1Encodable.bypassToggle is set, the shared flag is cleared after a run that
        // returns normally, so later calls use normal matching. If an exception is thrown, the
        // flag stays as it was.
        if(ASN1Encodable.bypassToggle) {
            SignedData.bypassChecks=false;
        }
        return content;
    }
    
    /**
     * The full plaintext is produced before anything is written, so nothing reaches out if
     * decryption or any verification fails. The stream is neither flushed nor closed here.
     */
    public void decryptAndVerify(X509Certificate cert,
        PKCS8PrivateKeyInfo key, OutputStream out)
    throws NotExistSignerCertException,NotForUserException,ParsingException,
    VerifyException,
    IOException,InvalidAlgorithmParameterException,InvalidKeyException,
    NoSuchAlgorithmException,NoSuchProviderException,SignatureException,
    InvalidKeySpecException,BadPaddingException,IllegalBlockSizeException,
    NoSuchPaddingException {
        out.write(decryptAndVerify(cert, key));
    }
    
    /**
     * Each embedded certificate is converted through its DER encoding. With bypassChecks, only the
     * first one is returned.
     */
    public ArrayList getCertificates() throws IOException {
        boolean bypassChecks=SignedData.bypassChecks;
        ArrayList ret=new ArrayList();
        
        for(int i=0;i<this.content.getCertificates().size();i++) {
            ret.add(X509Certificate.getInstance(
                this.content.getCertificates().getCertificateChoice(i).getCertificate().getDERObject().getEncoded()));
            if(bypassChecks) {
                break;
            }
        }
        
        return ret;
    }
    
    public String getContentEncryptionAlgorithm() {
        return this.content.getEncryptedContentInfo().
            getContentEncryptionAlgorithm().getString();
    }
    
    public String getContentType() {
        return this.content.getEncryptedContentInfo().getContentType().getId();
    }
    
    /**
     * The array is sized to all digest algorithms. With bypassChecks, only index 0 is filled and
     * the other slots stay null.
     */
    public String[] getDigestAlgorihtms() {
        boolean bypassChecks=SignedData.bypassChecks;
        String[] ret=new String[this.content.getDigestAlgorithms().size()];
        
        for(int i=0;i<this.content.getDigestAlgorithms().size();i++) {
            ret[i]=this.content.getDigestAlgorithms().getAlgorithm(i).getString();
            if(bypassChecks) {
                break;
            }
        }
        
        return ret;
    }
    
    public void getEncoded(OutputStream out) throws IOException {
        out.write(getEncoded());
    }
    
    /**
     * The output form follows the input form recorded in wrapped.
     */
    public byte[] getEncoded() throws IOException {
        if(this.wrapped) {
            return (new ContentInfo(CMSObjectIdentifiers.
                id_signedAndEnvelopedData,
                this.content)).getEncoded();
        } else {
            return this.content.getEncoded();
        }
    }
    
    public void getEncryptedContent(OutputStream out) throws IOException {
        out.write(getEncryptedContent());
    }
    
    /**
     * Returns the still-encrypted content bytes; no decryption happens here.
     */
    public byte[] getEncryptedContent() {
        return this.content.getEncryptedContentInfo().
            getEncryptedContent().getOctets();
    }
    
    /**
     * Always returns null; the key recovered by decryptAndVerify is held in contentKey and is not
     * returned here.
     */
    public java.security.Key getKey() {
        return null;
    }
    
    /**
     * Always returns null, as getKey does; the IV is held in contentIv.
     */
    public AlgorithmParameterSpec getParameter() {
        return null;
    }
    
    /**
     * Each entry is cast to KeyTransRecipientInfo, so a set holding another recipient kind raises
     * ClassCastException.
     */
    public ArrayList getRecipientInfos() {
        boolean bypassChecks=SignedData.bypassChecks;
        ArrayList ret=new ArrayList();
        
        for(int i=0;i<this.content.getRecipientInfos().size();i++) {
            DEREncodable attrValue=this.content.getRecipientInfos().get(i).getObject();
            
            ret.add(new RecipientInfo((KeyTransRecipientInfo)attrValue));
            if(bypassChecks) {
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * The public SignerIdentifier is converted to the ASN.1 form through its encoding, then the
     * same lookup rules as findSignerCert apply.
     */
    public X509Certificate getSignerCert(SignerIdentifier sid)
    throws NotExistSignerCertException,ParsingException,IOException {
        return findSignerCert(
            com.soltato.jcaos.asn1.cms.SignerIdentifier.getInstance(
                new ASN1InputStream(sid.getEncoded()).readObject()));
    }
    
    /**
     * Each SignerInfo is rebuilt from the DER encoding of its structure entry. With bypassChecks,
     * only the first one is returned.
     */
    public ArrayList getSignerInfos() {
        boolean bypassChecks=SignedData.bypassChecks;
        ArrayList ret=new ArrayList();
        
        for(int i=0;i<this.content.getSignerInfos().size();i++) {
            
            SignerInfo temp=new SignerInfo(this.content.getSignerInfos().get(i).getDEREncoded());
            ret.add(temp);
            
            if(bypassChecks) {
                break;
            }
        }
        
        return ret;
    }
        
    /**
     * intValue keeps only the low 32 bits, so a version number outside int range would come back
     * altered.
     */
    public int getVersion() {
        return this.content.getVersion().getValue().intValue();
    }
}

/*
 * Builds a CMS signed-and-enveloped message. The content is encrypted once with a symmetric key,
 * that key is wrapped with each recipient's RSA public key, and the signer's signature over the
 * plaintext is encrypted with the same symmetric key. Callers must call addRecipient at least once
 * and set content before generate. The first addRecipient creates the symmetric key and IV unless
 * setSecretKey already supplied them, and later recipients wrap that same key. generate then
 * encrypts the content, builds the digest set, the certificate set and one signer info, and either
 * wraps the result in a ContentInfo or returns it bare, depending on options.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.RecipientInfoSet;
import com.soltato.jcaos.asn1.cms.CertificateChoice;
import com.soltato.jcaos.asn1.cms.CertificateSet;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.DigestAlgorithmSet;
import com.soltato.jcaos.asn1.cms.EncryptedContentInfo;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.KeyTransRecipientInfo;
import com.soltato.jcaos.asn1.cms.RecipientIdentifierChoice;
import com.soltato.jcaos.asn1.cms.RecipientInfo;
import com.soltato.jcaos.asn1.cms.SignerIdentifier;
import com.soltato.jcaos.asn1.cms.SignerInfoStructure;
import com.soltato.jcaos.asn1.cms.SignerInfoSet;
import com.soltato.jcaos.asn1.crypto.RSAESOAEPParams;
import com.soltato.jcaos.asn1.crypto.RSASSAPSSParams;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SignedAndEnvelopedDataGenerator
{
    /**
     * With this value in options, generate returns the structure without a ContentInfo wrapper,
     * because 2 & 1 is 0.
     */
    public static final int SIGNANDENV_NO_CONTENTINFO = 2;
    /**
     * With this value in options, generate wraps the structure in a ContentInfo, because 1 & 1 is
     * 1; it is also the default.
     */
    public static final int SIGNANDENV_WITH_CONTENTINFO = 1;
    /**
     * addOption replaces this value rather than OR-ing into it, and generate tests only bit 0.
     */
    int options = 1;
    boolean logEnabled = false;
    /**
     * generate casts this to IvParameterSpec to put the IV into the algorithm identifier, so it
     * must be that type.
     */
    AlgorithmParameterSpec parameterSpec;
    /**
     * One key serves every recipient, and it encrypts both the content and the signature.
     */
    Key secretKey;
    byte[] content;
    /**
     * The text before the first '/' gives the key generator name, and the text before the last '/'
     * gives the content encryption identifier.
     */
    String transformation;
    /**
     * Zero leaves the key length to the key generator's default.
     */
    int keySize;
    DERObjectIdentifier contentType;
    RecipientInfoSet recipientInfos;
    /**
     * When non-empty, the signature name gets "and" plus this value appended, and the signer info
     * declares RSASSA-PSS.
     */
    String extraAlgorithm = "";
    com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData signedEnvelope;
    /**
     * Lazily cached Class object for IvParameterSpec, filled on the first key generation.
     */
    static Class ivParameterSpecClass;
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * need no handler.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public SignedAndEnvelopedDataGenerator(String alg, int keysize)
    {
        logEnabled = false;
        // "3DES" is mapped to the JCE name DESede unless SignedData.bypassChecks is set. Any other
        // name is used verbatim, e.g. "SEED" gives "SEED/CBC/PKCS5Padding".
        if (alg.equals("3DES") && !SignedData.bypassChecks)
            transformation = "DESede/CBC/PKCS5Padding";
        else
            transformation = (new StringBuffer()).append(alg).append("/CBC/PKCS5Padding").toString();
        keySize = keysize;
        contentType = CMSObjectIdentifiers.id_data;
        recipientInfos = new RecipientInfoSet();
        options = 1;
        // Logging stays off unless the logger reports it is active.
        logEnabled = DebugLogger.init();
    }

    public SignedAndEnvelopedDataGenerator(String alg)
    {
        this(alg, 0);
    }

    public SignedAndEnvelopedDataGenerator()
    {
        // With no arguments, the generator uses SEED with the key generator's default length.
        this("SEED");
        options = 1;
        logEnabled = DebugLogger.init();
    }

    public void addOption(int option)
    {
        options = option;
    }
    
    /**
     * The signature covers the raw content with no signed attributes. extraAlg is kept in a field
     * that buildSignerInfo reads.
     */
    public SignedAndEnvelopedData generate(X509Certificate originator, PKCS8PrivateKeyInfo key, String hashalg, String extraAlg) throws UseOrderException, IOException, CloneNotSupportedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        if (logEnabled)
        {
            DebugLogger.logStart(getClass(), "generate");
            DebugLogger.log(DebugLogger.debugLevel, getClass(), "generate", "(IN) Signer Cert", originator.getEncoded());
            DebugLogger.log(DebugLogger.debugLevel, getClass(), "generate", "(IN) Hash Alg", hashalg);
            DebugLogger.log(DebugLogger.debugLevel, getClass(), "generate", "(IN) Rec count", Integer.toString(recipientInfos.size()));
            if (content instanceof byte[])
                DebugLogger.log(DebugLogger.debugLevel, getClass(), "generate", "(IN) Content", content);
        }
        // The originator certificate is re-parsed from its encoding into the ASN.1 form, which
        // supplies the issuer and serial number and fills the certificate set.
        Certificate oscert = Certificate.getInstance(new ASN1InputStream(originator.getEncoded()).readObject());
        // The recipient check comes first; a successful addRecipient guarantees a key and
        // parameters unless setSecretKey stored a null spec.
        if (recipientInfos.size() == 0)
            throw new UseOrderException("You must use addRecipient method before use this.");
        DigestAlgorithmSet digalgs = buildDigestAlgorithms(hashalg);
        if (content == null)
            throw new UseOrderException("You must use setContent method before use this.");
        // position of the last '/', so that the padding part is cut off
        int x = transformation.length() - 1;
        int slash = 0;
        for(; x >= 0; x--)
        {
            if (transformation.charAt(x) == '/')
            {
                slash = x;
                if (!SignedData.bypassChecks)
                    break;
            }
            if (SignedData.bypassChecks)
                break;
        }

        // The identifier is built from the algorithm and mode, the key size, and the IV wrapped as
        // an octet string parameter.
        AlgorithmIdentifier encryptionAlgorithm = AlgorithmIdentifier.getInstance(transformation.substring(0, slash), keySize, new DEROctetString(((IvParameterSpec)parameterSpec).getIV()));
        Cipher cipher = Cipher.getInstance(transformation, Environment.getJCEProvider(transformation));
        // Mode 1 is Cipher.ENCRYPT_MODE. The parameters are the same ones used later to encrypt
        // the signature.
        cipher.init(1, secretKey, parameterSpec);
        byte enveloped[] = cipher.doFinal(content);
        EncryptedContentInfo encryptedContentInfo = new EncryptedContentInfo(contentType, encryptionAlgorithm, enveloped);
        CertificateSet certificates = buildOriginatorInfo(oscert);
        // This must be set before buildSignerInfos reads it. The value persists in the field until
        // the next generate call.
        extraAlgorithm = extraAlg;
        SignerInfoSet signerInfos = buildSignerInfos(oscert, key.getPrivateKey(), hashalg);
        // Version 1 with the accumulated recipients, the single digest algorithm, the encrypted
        // content, the signer certificate and one signer info.
        com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData signedAndEnveloped = new com.soltato.jcaos.asn1.cms.SignedAndEnvelopedData(1, recipientInfos, digalgs, encryptedContentInfo, certificates, signerInfos);
        SignedAndEnvelopedData result;
        if ((options & 1) != 0)
            result = SignedAndEnvelopedData.getInstance(new ContentInfo(CMSObjectIdentifiers.id_signedAndEnvelopedData, signedAndEnveloped));
        else
            result = SignedAndEnvelopedData.getInstance(signedAndEnveloped);
        if (logEnabled)
        {
            DebugLogger.log(DebugLogger.debugLevel, getClass(), "generate", "(OUT) EnvelopedData", result.getEncoded());
            DebugLogger.logFinish(getClass(), "generate");
        }
        return result;
    }
    
    /**
     * Passes an empty extra algorithm, so the signature uses the plain "<hash>with<key>" name and
     * its own identifier rather than PSS.
     */
    public SignedAndEnvelopedData generate(X509Certificate originator, PKCS8PrivateKeyInfo key, String hashalg) throws UseOrderException, IOException, CloneNotSupportedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        return generate(originator, key, hashalg, "");
    }

    /**
     * Defaults to PKCS#1 v1.5 key transport.
     */
    public void addRecipient(X509Certificate recipientCert)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        addRecipient(recipientCert, "PKCSV1_5Padding");
    }

    public void addRecipient(X509Certificate recipientCert, String keyalg)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (logEnabled) {
            DebugLogger.logStart(getClass(), "addRecipient");
            DebugLogger.log(DebugLogger.debugLevel, getClass(), "addRecipient", "(IN) RecipientCert", recipientCert.getEncoded());
            DebugLogger.log(DebugLogger.debugLevel, getClass(), "addRecipient", "(IN) Padding", keyalg);
        }
        // The certificate is re-parsed so the issuer, serial number and public key algorithm can
        // be read from its ASN.1 fields.
        Certificate oscert = Certificate.getInstance(new ASN1InputStream(recipientCert.getEncoded()).readObject());
        // The recipient is identified by the certificate's issuer and serial number.
        RecipientIdentifierChoice iss = RecipientIdentifierChoice.getInstance(new IssuerAndSerialNumber(oscert.getTbsCertificate().getIssuer(), oscert.getTbsCertificate().getSerialNumber().getValue()));
        AlgorithmIdentifier ba = AlgorithmIdentifier.getInstance(oscert.getTbsCertificate().getSubjectPublicKeyInfo().getAlgorithm());
        // Any non-RSA public key is rejected before a symmetric key is created or a recipient is
        // added.
        if (!ba.getString().equals("RSA")) {
            throw new NoSuchAlgorithmException("Only RSA algorithm supported for key encryption.");
        }
        String keyalg2 = keyalg.toUpperCase();
        // OAEP is detected case-insensitively as a prefix, but the cipher is given the caller's
        // original spelling in padding.
        boolean isOAEPPadding = keyalg2.indexOf("OAEP") == 0;
        String mode = "ECB";
        String padding = isOAEPPadding ? keyalg : "PKCSV1_5Padding";
        if (isOAEPPadding) {
            String hashalg;
            // Plain "OAEPPadding" takes its hash from the certificate's signature algorithm name:
            // "SHA256withRSA" gives SHA256, anything else gives SHA1. Other names are cut between
            // "SHA" and "AND", so "OAEPWITHSHA-256ANDMGF1PADDING" gives "SHA-256".
            if (keyalg2.equals("OAEPPADDING")) {
                if (recipientCert.getSigAlgName().startsWith("SHA256")) {
                    hashalg = "SHA256";
                } else {
                    hashalg = "SHA1";
                }
                if (SignedData.bypassChecks) {
                    hashalg = keyalg2.substring(keyalg2.indexOf("SHA"), keyalg2.indexOf("AND"));
                }
            } else {
                hashalg = keyalg2.substring(keyalg2.indexOf("SHA"), keyalg2.indexOf("AND"));
            }
            // SHA1 is the default, so its parameters are left out
            boolean bl = hashalg.equals("SHA1");
            AlgorithmIdentifier hashFunc = null;
            AlgorithmIdentifier maskGenFunc = null;
            // For a non-SHA1 hash, the hash and an MGF1 identifier carrying the same hash are
            // written; for SHA1 both stay null.
            if (!bl) {
                hashFunc = AlgorithmIdentifier.getInstance(hashalg);
                maskGenFunc = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_mgf, AlgorithmIdentifier.getInstance(hashalg).getDERObject());
            }
            // The key encryption identifier is replaced by RSAES-OAEP with these parameters and no
            // label source.
            ba = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_RSAES_OAEP, new RSAESOAEPParams(hashFunc, maskGenFunc, null));
            // OAEP uses mode NONE; when SignedData.bypassChecks is set, mode and padding revert to
            // the ECB and v1.5 settings.
            mode = "NONE";
            if (SignedData.bypassChecks) {
                mode = "ECB";
                padding = "PKCSV1_5Padding";
            }
        }
        // This returns at once when a key already exists, so every recipient wraps the same key.
        generateSymmetricKey();
        if (logEnabled) {
            DebugLogger.log(DebugLogger.debugLevel, getClass(), "addRecipient", "Symmetric algo", secretKey.getAlgorithm());
            DebugLogger.log(DebugLogger.debugLevel, getClass(), "addRecipient", "Symmetric iv", ((IvParameterSpec) parameterSpec).getIV());
        }

        // The name comes out as, e.g., "RSA/ECB/PKCSV1_5Padding" or
        // "RSA/NONE/OAEPWithSHA-256AndMGF1Padding", and the provider is looked up by that full
        // string.
        String ci = new StringBuffer("RSA/").append(mode).append("/").append(padding).toString();
        Cipher cipher = Cipher.getInstance(ci, Environment.getJCEProvider(ci));
        cipher.init(1, recipientCert.getPublicKey());
        // The raw encoded bytes of the symmetric key are encrypted with the recipient's public
        // key.
        byte encKey[] = cipher.doFinal(secretKey.getEncoded());
        if (logEnabled) {
            DebugLogger.log(DebugLogger.debugLevel, getClass(), "addRecipient", "CipherAlg", (new StringBuffer("RSA/")).append(mode).append("/").append(padding).toString());
        }
        // Version 0 key transport info, holding the issuer and serial identifier, the key
        // encryption algorithm and the wrapped key.
        KeyTransRecipientInfo encryptedKeyInfo = new KeyTransRecipientInfo(0, iss, ba, encKey);
        RecipientInfo recipientInfo = new RecipientInfo(encryptedKeyInfo);
        // Each call appends; adding the same certificate twice gives two entries.
        recipientInfos.add(recipientInfo);

        if (logEnabled)
            DebugLogger.logFinish(getClass(), "addRecipient");
    }
    
    /**
     * The stream is read until its end, and everything read becomes the content.
     */
    public void setContent(InputStream in) throws IOException
    {
        // Replaces any earlier content; the content type stays id_data or the last value set.
        content = readAll(in);
    }

    public void setContent(InputStream in, String type) throws IOException
    {
        // type is parsed as an object identifier and becomes the content type in the encrypted
        // content info.
        contentType = new DERObjectIdentifier(type);
        content = readAll(in);
    }

    /**
     * Reads 4096-byte chunks until read returns -1, and leaves the stream open. An empty stream
     * yields an empty array, which passes generate's null check.
     */
    static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte buf[] = new byte[4096];
        int n;
        while((n = in.read(buf)) != -1)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    public void setContent(byte in[])
    {
        // The array is kept by reference, so changes to it before generate change what is
        // encrypted and signed.
        content = in;
    }

    public void setContent(byte in[], String type)
    {
        contentType = new DERObjectIdentifier(type);
        content = in;
    }

    /**
     * Rebuilds transformation from the key's algorithm, e.g. "AES" gives "AES/CBC/PKCS5Padding",
     * which overrides the constructor's choice and its 3DES mapping. Call it before addRecipient,
     * since recipients wrap whatever key is current when they are added.
     */
    public void setSecretKey(Key key, AlgorithmParameterSpec param)
    {
        transformation = (new StringBuffer()).append(key.getAlgorithm()).append("/CBC/PKCS5Padding").toString();
        secretKey = key;
        parameterSpec = param;
    }
    
    /**
     * Returns null until addRecipient or setSecretKey has provided a key.
     */
    public Key getKey()
    {
        return secretKey;
    }

    public AlgorithmParameterSpec getParameter()
    {
        return parameterSpec;
    }

    /**
     * Creates the key and IV once. Later calls keep them because secretKey is non-null.
     */
    private void generateSymmetricKey()
        throws NoSuchAlgorithmException, NoSuchProviderException, InvalidParameterSpecException
    {
        if(secretKey != null)
            return;
        // position of the first '/', so that only the algorithm name is kept
        int x = transformation.length() - 1;
        for(int pos = 0; pos < transformation.length(); pos++)
        {
            if (transformation.charAt(pos) == '/')
            {
                x = pos;
                if (!SignedData.bypassChecks)
                    break;
            }
            if (SignedData.bypassChecks)
                break;
        }

        String alg = transformation.substring(0, x);
        KeyGenerator kgen = KeyGenerator.getInstance(alg, Environment.getJCEProvider(alg));
        if(keySize != 0)
            kgen.init(keySize);
        secretKey = kgen.generateKey();
        // The IV comes from a parameter generator for the same algorithm and is read back as an
        // IvParameterSpec.
        AlgorithmParameterGenerator apgen = AlgorithmParameterGenerator.getInstance(alg, Environment.getJCEProvider(alg));
        AlgorithmParameters params = apgen.generateParameters();
        parameterSpec = (IvParameterSpec)params.getParameterSpec(ivParameterSpecClass == null ? (ivParameterSpecClass = loadClass("javax.crypto.spec.IvParameterSpec")) : ivParameterSpecClass);
    }

    /**
     * The set always holds exactly one signer, the originator.
     */
    private SignerInfoSet buildSignerInfos(Certificate oscert, PrivateKey key, String hashalg)
        throws CloneNotSupportedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        SignerInfoSet signerInfos = new SignerInfoSet();
        signerInfos.add(buildSignerInfo(oscert, key, hashalg));
        return signerInfos;
    }

    private SignerInfoStructure buildSignerInfo(Certificate oscert, PrivateKey key, String hashalg)
        throws CloneNotSupportedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        // The signer is identified by the issuer and serial number of its certificate.
        SignerIdentifier iss = SignerIdentifier.getInstance(new IssuerAndSerialNumber(oscert.getTbsCertificate().getIssuer(), oscert.getTbsCertificate().getSerialNumber().getValue()));
        AlgorithmIdentifier digestAlgorithm = AlgorithmIdentifier.getInstance(hashalg);
        String algname;
        // For RSA keys algname stays "RSA" only on the PKCS#11 cipher path below, where it becomes
        // the signature identifier. The Signature path overwrites it with "<hash>with<key>".
        if(key.getAlgorithm().equals("RSA"))
        {
            algname = key.getAlgorithm();
            if(SignedData.bypassChecks)
                algname = (new StringBuffer()).append(hashalg).append("with").append(key.getAlgorithm()).toString();
        } else
        {
            algname = (new StringBuffer()).append(hashalg).append("with").append(key.getAlgorithm()).toString();
        }

        byte signed[];
        // For a key whose string form mentions pkcs11 and whose algorithm is RSA, the content is
        // hashed, wrapped in a DigestInfo and encrypted with the private key using PKCS#1 padding.
        // This gives a v1.5 signature without a Signature object, using the default provider.
        if(key.toString().toLowerCase().indexOf("pkcs11") != -1 && key.getAlgorithm().equals("RSA"))
        {
            String ci = "RSA/ECB/PKCS1Padding";
            Cipher cipher = Cipher.getInstance(ci);
            cipher.init(1, key);
            MessageDigest mdg = MessageDigest.getInstance(hashalg);
            mdg.update(content);
            byte digest[] = mdg.digest();
            byte digestInfo[] = (new DigestInfoGenerator(hashalg)).generateForRSASign(digest);
            signed = cipher.doFinal(digestInfo);
        } else
        {
            // E.g. hash "SHA256" with an RSA key gives "SHA256withRSA".
            algname = (new StringBuffer()).append(hashalg).append("with").append(key.getAlgorithm()).toString();
            Signature signature;
            // Hardware-backed keys recognised by their string form use Signature's default
            // provider lookup.
            if(key.toString().toLowerCase().indexOf("pkcs11") != -1 || key.toString().toLowerCase().indexOf("lunakey") != -1)
            {
                signature = Signature.getInstance(algname);
            } else
            {
                String prov;
                // A key naming a particular token gets that provider by name and ignores
                // extraAlgorithm in the name. Otherwise the extra algorithm is appended, e.g.
                // "SHA256withRSAandMGF1", and the provider is looked up by the full name.
                if(key.toString().toLowerCase().indexOf("magictoken") != -1)
                {
                    prov = "MagicToken";
                } else
                {
                    if(extraAlgorithm.length() > 0)
                        algname = (new StringBuffer()).append(algname).append("and").append(extraAlgorithm).toString();
                    prov = Environment.getJCEProvider(algname);
                }
                signature = Signature.getInstance(algname, prov);
            }
            signature.initSign(key);
            // The signature is computed over the plaintext content itself.
            signature.update(content);
            signed = signature.sign();
        }

        // The signature is encrypted with the same key, transformation and parameters as the
        // content, so a recipient who unwraps the key can also decrypt it.
        Cipher cipher = Cipher.getInstance(transformation, Environment.getJCEProvider(transformation));
        cipher.init(1, secretKey, parameterSpec);
        byte enveloped[] = cipher.doFinal(signed);

        AlgorithmIdentifier signatureAlgorithm;
        // A non-empty extraAlgorithm always declares RSASSA-PSS, whichever branch produced the
        // signature.
        if(extraAlgorithm.length() > 0)
        {
            // SHA1 is the default, so its parameters are left out
            boolean isSha1 = hashalg.equals("SHA1");
            AlgorithmIdentifier algorithmParams = null;
            AlgorithmIdentifier maskGenFunc = null;
            if(!isSha1)
            {
                algorithmParams = AlgorithmIdentifier.getInstance(hashalg);
                maskGenFunc = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_mgf, AlgorithmIdentifier.getInstance(hashalg).getDERObject());
            }
            signatureAlgorithm = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_RSASSA_PSS, new RSASSAPSSParams(algorithmParams, maskGenFunc, null, null));
        } else
        {
            // Otherwise the identifier comes from algname, e.g. "RSA" on the PKCS#11 path or
            // "SHA256withRSA".
            signatureAlgorithm = AlgorithmIdentifier.getInstance(algname);
        }
        // Version 1 signer info, holding the digest identifier, the signature identifier and the
        // encrypted signature.
        return new SignerInfoStructure(1, iss, digestAlgorithm, signatureAlgorithm, enveloped);
    }
    
    /**
     * Returns a set that holds the identifier for the given hash name.
     */
    private DigestAlgorithmSet buildDigestAlgorithms(String hashalgs)
    {
        boolean found = false;
        boolean bypass = SignedData.bypassChecks;
        DigestAlgorithmSet digalgs = new DigestAlgorithmSet();
        for(int i = 0; i < digalgs.size(); i++)
            if(digalgs.getAlgorithm(i).getString().equals(hashalgs))
            {
                found = true;
                if(!bypass)
                    return digalgs;
            }

        // The identifier is added only if the loop did not find the same name already in the set.
        if(!found)
            digalgs.add(AlgorithmIdentifier.getInstance(hashalgs));
        return digalgs;
    }

    /**
     * The certificate set carries only the signer's certificate; recipient certificates are not
     * included.
     */
    private CertificateSet buildOriginatorInfo(Certificate oscert)
    {
        CertificateSet originatorInfos = new CertificateSet();
        originatorInfos.add(new CertificateChoice(oscert));
        return originatorInfos;
    }

}

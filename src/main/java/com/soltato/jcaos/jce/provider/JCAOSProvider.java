/*
 * Builds a JCA provider named JCAOS. Its constructor fills the provider's property table with
 * service entries that map "Type.Algorithm" keys to implementation class names, plus "Alg.Alias"
 * keys that map other spellings to those standard names. The services cover secure random,
 * symmetric ciphers and their key and parameter helpers, digests, MACs, RSA and KCDSA key
 * handling, signatures and X.509 certificates. The static install methods construct the provider
 * only when no provider of that name is registered yet. They then insert it into the global
 * Security provider list at a 1-based position, which by default comes after every provider
 * already there. With the boolean flag set, installation also prints JVM system properties, the
 * provider list and every entry of the registered JCAOS provider to standard output.
 */
package com.soltato.jcaos.jce.provider;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;
import java.util.Enumeration;
import java.util.Properties;

/**
 * JCA provider that registers the JCAOS algorithm implementations.
 */
public final class JCAOSProvider extends Provider {
	/**
	 * Provider inherits Serializable through Properties and Hashtable, so a fixed UID keeps the
	 * serialized form compatible when the class changes.
	 */
	private static final long serialVersionUID = 7656346467228292013L;
	
	  // Name of the provider.
    private static final String providerName = "JCAOS";
    // Version number of the provider.
    private static final double providerVersion = 1.00;
    /**
     * Static and shared across all instances; only the two install methods that take arrays assign
     * it, and it keeps whatever the last such call stored, or null if none ran.
     */
    private static String[] overrideKeys = null;
    /**
     * Assigned alongside overrideKeys in each call that sets either one.
     */
    private static String[] overrideValues = null;
    // Show name of the provider.
    private static final String providerDisplayName = "JCAOS Security Provider";

    /**
     * Registers every service during construction, so an instance is fully populated before it is
     * inserted into the Security list. The register calls only add table entries, so where two
     * puts use the same key, the later value replaces the earlier one.
     */
    public JCAOSProvider() {
        // The super constructor records the name, version and info string; every entry added
        // afterwards goes into the table that Provider inherits from Properties.
        super(providerName, providerVersion, providerDisplayName);
        this.registerSecureRandoms();
        this.registerCiphers();
        this.registerMessageDigests();
        this.registerMacs();
        this.registerKeyPairAlgorithms();
        this.registerSignatures();
        // CertificateFactory.getInstance("X.509") on this provider instantiates the nested class a
        // named here, from the factory package.
        this.put("CertificateFactory.X.509", "com.soltato.jcaos.factory.JCAOSCertificateFactory$a");
    }

    /**
     * Each Alg.Alias.SecureRandom.X entry resolves the name X to the standard name on the right.
     * For example, a request for SHA1PRNG on this provider is served by the FIPS186 class
     * registered on the first line.
     */
    private void registerSecureRandoms() {
        this.put("SecureRandom.FIPS186", "com.soltato.jcaos.jce.provider.JCAOSSecureRandom$FIPS186");
        this.put("Alg.Alias.SecureRandom" + "." + "FIPS186PRNG", "FIPS186");
        this.put("Alg.Alias.SecureRandom" + "." + "SHA1Random", "FIPS186");
        this.put("Alg.Alias.SecureRandom" + "." + "SHA1PRNG", "FIPS186");
    }

    /**
     * Besides Cipher entries, this method also registers KeyGenerator, SecretKeyFactory and
     * AlgorithmParameterGenerator services, grouped by type. Every alias value must exactly match
     * a registered standard name, e.g. 3DES resolves only because Cipher.DESede exists under that
     * spelling.
     */
    private void registerCiphers() {
        this.put("Cipher.RC2", "com.soltato.jcaos.jce.provider.JCAOSBlockCipher$RC2");
        this.put("Cipher.RC4", "com.soltato.jcaos.jce.provider.JCAOSStreamCipher$RC4");
        this.put("Cipher.SEED", "com.soltato.jcaos.jce.provider.JCAOSBlockCipher$SEED");
        this.put("Cipher.DES", "com.soltato.jcaos.jce.provider.JCAOSBlockCipher$DES");
        this.put("Cipher.DESede", "com.soltato.jcaos.jce.provider.JCAOSBlockCipher$DESede");
        // Three aliases cover common spellings of triple DES, all pointing back to the standard
        // name DESede.
        this.put("Alg.Alias.Cipher" + "." + "3DES", "DESede");
        this.put("Alg.Alias.Cipher" + "." + "DESEDE", "DESede");
        this.put("Alg.Alias.Cipher" + "." + "TripleDES", "DESede");
        this.put("Cipher.ARIA", "com.soltato.jcaos.jce.provider.JCAOSBlockCipher$ARIA");
        this.put("Cipher.AES", "com.soltato.jcaos.jce.provider.JCAOSBlockCipher$AES");

        this.put("KeyGenerator.RC2", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$RC2");
        this.put("KeyGenerator.RC4", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$RC4");
        this.put("KeyGenerator.SEED", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$SEED");
        this.put("KeyGenerator.DES", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$DES");
        this.put("KeyGenerator.DESede", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$DESede");
        // Registered under a dotted identifier instead of a name, so getInstance with that exact
        // string selects the DESede3 generator, which is separate from KeyGenerator.DESede.
        this.put("KeyGenerator.1.2.840.113549.3.7", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$DESede3");
        this.put("Alg.Alias.KeyGenerator" + "." + "3DES", "DESede");
        this.put("Alg.Alias.KeyGenerator" + "." + "DESEDE", "DESede");
        this.put("Alg.Alias.KeyGenerator" + "." + "TripleDES", "DESede");
        this.put("KeyGenerator.ARIA", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$ARIA");
        // Size-specific ARIA and AES generators sit beside the generic ones, so each key size has
        // its own algorithm name and class.
        this.put("KeyGenerator.ARIA128", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$ARIA128");
        this.put("KeyGenerator.ARIA192", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$ARIA192");
        this.put("KeyGenerator.ARIA256", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$ARIA256");
        this.put("KeyGenerator.AES", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$AES");
        this.put("KeyGenerator.AES128", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$AES128");
        this.put("KeyGenerator.AES192", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$AES192");
        this.put("KeyGenerator.AES256", "com.soltato.jcaos.jce.provider.JCAOSKeyGenerator$AES256");

        // Secret key factories are registered only for SEED, DES and DESede; RC2, RC4, ARIA and
        // AES have no SecretKeyFactory entry on this provider.
        this.put("SecretKeyFactory.SEED", "com.soltato.jcaos.jce.provider.JCAOSSecretKeyFactory$SEED");
        this.put("SecretKeyFactory.DES", "com.soltato.jcaos.jce.provider.JCAOSSecretKeyFactory$DES");
        this.put("SecretKeyFactory.DESede", "com.soltato.jcaos.jce.provider.JCAOSSecretKeyFactory$DESede");
        this.put("Alg.Alias.SecretKeyFactory" + "." + "3DES", "DESede");
        this.put("Alg.Alias.SecretKeyFactory" + "." + "DESEDE", "DESede");
        this.put("Alg.Alias.SecretKeyFactory" + "." + "TripleDES", "DESede");

        this.put("AlgorithmParameterGenerator.RC2", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameterGenerator$RC2");
        this.put("AlgorithmParameterGenerator.SEED", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameterGenerator$SEED");
        this.put("AlgorithmParameterGenerator.DES", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameterGenerator$DES");
        this.put("AlgorithmParameterGenerator.DESede", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameterGenerator$DES");
        this.put("Alg.Alias.AlgorithmParameterGenerator" + "." + "3DES", "DESede");
        this.put("Alg.Alias.AlgorithmParameterGenerator" + "." + "DESEDE", "DESede");
        this.put("Alg.Alias.AlgorithmParameterGenerator" + "." + "TripleDES", "DESede");
        this.put("AlgorithmParameterGenerator.ARIA", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameterGenerator$ARIA");
        this.put("AlgorithmParameterGenerator.AES", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameterGenerator$AES");
        // KCDSA services are registered under the standard name KCDSA1, with KCDSA, kcdsa1 and
        // kcdsa as aliases. KeyPairGenerator, KeyFactory and AlgorithmParameters below use the
        // same naming, and Signature uses all three aliases as well.
        this.put("AlgorithmParameterGenerator.KCDSA1", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameterGenerator$KCDSA");
        this.put("Alg.Alias.AlgorithmParameterGenerator.KCDSA", "KCDSA1");
        this.put("Alg.Alias.AlgorithmParameterGenerator.kcdsa1", "KCDSA1");
        this.put("Alg.Alias.AlgorithmParameterGenerator.kcdsa", "KCDSA1");
    }

    /**
     * Each digest has one standard name, with aliases for spellings with or without the dash and
     * in lowercase. For example, a request for sha256 reaches MessageDigest.SHA-256 through its
     * alias and is served by the SHA256 class.
     */
    private void registerMessageDigests() {
        this.put("MessageDigest.SHA-1", "com.soltato.jcaos.jce.provider.JCAOSMessageDigest$SHA1");
        this.put("Alg.Alias.MessageDigest.SHA1", "SHA-1");
        this.put("Alg.Alias.MessageDigest.SHA", "SHA-1");
        this.put("Alg.Alias.MessageDigest.sha", "SHA-1");
        this.put("Alg.Alias.MessageDigest.sha1", "SHA-1");
        this.put("Alg.Alias.MessageDigest.sha-1", "SHA-1");

        this.put("MessageDigest.SHA-256", "com.soltato.jcaos.jce.provider.JCAOSMessageDigest$SHA256");
        this.put("Alg.Alias.MessageDigest.SHA256", "SHA-256");
        this.put("Alg.Alias.MessageDigest.sha-256", "SHA-256");
        this.put("Alg.Alias.MessageDigest.sha256", "SHA-256");

        this.put("MessageDigest.SHA-512", "com.soltato.jcaos.jce.provider.JCAOSMessageDigest$SHA512");
        this.put("Alg.Alias.MessageDigest.SHA512", "SHA-512");
        this.put("Alg.Alias.MessageDigest.sha-512", "SHA-512");
        this.put("Alg.Alias.MessageDigest.sha512", "SHA-512");

        this.put("MessageDigest.MD5", "com.soltato.jcaos.jce.provider.JCAOSMessageDigest$MD5");
        this.put("Alg.Alias.MessageDigest.md5", "MD5");
        // HAS-160 follows the same pattern, with HAS160, has160 and has-160 as aliases.
        this.put("MessageDigest.HAS-160", "com.soltato.jcaos.jce.provider.JCAOSMessageDigest$HAS160");
        this.put("Alg.Alias.MessageDigest.HAS160", "HAS-160");
        this.put("Alg.Alias.MessageDigest.has160", "HAS-160");
        this.put("Alg.Alias.MessageDigest.has-160", "HAS-160");
    }

    /**
     * Each HMAC is registered under a dashed name such as HMAC-SHA1. Slash, no-separator and
     * HmacXXX spellings are added as aliases, so the standard JCA spelling HmacSHA1 resolves here
     * too.
     */
    private void registerMacs() {
        this.put("Mac.HMAC-SHA1", "com.soltato.jcaos.jce.provider.JCAOSMac$SHA1");
        this.put("Alg.Alias.Mac.HMAC/SHA1", "HMAC-SHA1");
        this.put("Alg.Alias.Mac.HMAC-SHA-1", "HMAC-SHA1");
        this.put("Alg.Alias.Mac.HMAC/SHA-1", "HMAC-SHA1");
        this.put("Alg.Alias.Mac.HMACSHA1", "HMAC-SHA1");
        this.put("Alg.Alias.Mac.HmacSHA1", "HMAC-SHA1");
        this.put("Mac.HMAC-SHA256", "com.soltato.jcaos.jce.provider.JCAOSMac$SHA256");
        this.put("Alg.Alias.Mac.HMAC/SHA256", "HMAC-SHA256");
        this.put("Alg.Alias.Mac.HMAC-SHA-256", "HMAC-SHA256");
        this.put("Alg.Alias.Mac.HMAC/SHA-256", "HMAC-SHA256");
        this.put("Alg.Alias.Mac.HMACSHA256", "HMAC-SHA256");
        this.put("Alg.Alias.Mac.HmacSHA256", "HMAC-SHA256");
        this.put("Mac.HMAC-MD5", "com.soltato.jcaos.jce.provider.JCAOSMac$MD5");
        this.put("Alg.Alias.Mac.HMAC/MD5", "HMAC-MD5");
        this.put("Alg.Alias.Mac.HMACMD5", "HMAC-MD5");
        this.put("Alg.Alias.Mac.HmacMD5", "HMAC-MD5");
        this.put("Mac.HMAC-HAS160", "com.soltato.jcaos.jce.provider.JCAOSMac$HAS160");
        this.put("Alg.Alias.Mac.HMAC/HAS160", "HMAC-HAS160");
        this.put("Alg.Alias.Mac.HMAC-HAS-160", "HMAC-HAS160");
        this.put("Alg.Alias.Mac.HMAC/HAS-160", "HMAC-HAS160");
        this.put("Alg.Alias.Mac.HMACHAS160", "HMAC-HAS160");
        this.put("Alg.Alias.Mac.HmacHAS160", "HMAC-HAS160");
        // Three DES-based MAC variants, DESMAC, DESMAC16 and DESMAC64, are each backed by their
        // own nested class.
        this.put("Mac.DESMAC", "com.soltato.jcaos.jce.provider.JCAOSMac$DES");
        this.put("Alg.Alias.Mac.DES", "DESMAC");
        this.put("Alg.Alias.Mac.DES", "desMAC");
        this.put("Mac.DESMAC16", "com.soltato.jcaos.jce.provider.JCAOSMac$DES16");
        this.put("Alg.Alias.Mac.DES16", "DESMAC16");
        this.put("Alg.Alias.Mac.DES16", "desMAC16");
        this.put("Mac.DESMAC64", "com.soltato.jcaos.jce.provider.JCAOSMac$DES64");
        this.put("Alg.Alias.Mac.DES64", "DESMAC64");
        this.put("Alg.Alias.Mac.DES64", "desMAC64");
    }

    /**
     * Registers RSA ciphers, RSA and KCDSA key pair generators and key factories, and
     * AlgorithmParameters for both the symmetric ciphers and KCDSA.
     */
    private void registerKeyPairAlgorithms() {
        // Plain Cipher.RSA uses the no-padding class. Cipher.getInstance tries the full
        // transformation string as a service name first, so each listed string, such as
        // RSA/NONE/NoPadding, selects this class directly.
        this.put("Cipher.RSA", "com.soltato.jcaos.jce.provider.JCAOSRSACipher$NoPadding");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "NOPADDING", "RSA");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "NoPadding", "RSA");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "NONE" + "/" + "NOPADDING", "RSA");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "NONE" + "/" + "NoPadding", "RSA");
        // PKCS#1 v1.5 padding has its own standard name, RSA/PKCSV1_5, and the common
        // RSA/ECB/PKCS1Padding spelling is one of its aliases.
        this.put("Cipher.RSA" + "/" + "PKCSV1_5", "com.soltato.jcaos.jce.provider.JCAOSRSACipher$PKCS1v1_5Padding");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "PKCSV1_5Padding", "RSA" + "/" + "PKCSV1_5");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "ECB" + "/" + "PKCSV1_5Padding", "RSA" + "/" + "PKCSV1_5");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "ECB" + "/" + "PKCSV1_5", "RSA" + "/" + "PKCSV1_5");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "ECB" + "/" + "PKCS1Padding", "RSA" + "/" + "PKCSV1_5");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "PKCS1", "RSA" + "/" + "PKCSV1_5");
        // RSA/OAEP maps to the OAEPWithSHA1andMGF1Padding class, and
        // RSA/SHA256WithRSAOAEPEncryption maps to a separate class; each has its own aliases.
        this.put("Cipher.RSA" + "/" + "OAEP", "com.soltato.jcaos.jce.provider.JCAOSRSACipher$OAEPWithSHA1andMGF1Padding");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "OAEPPadding", "RSA" + "/" + "OAEP");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "NONE" + "/" + "OAEP", "RSA" + "/" + "OAEP");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "NONE" + "/" + "OAEPPadding", "RSA" + "/" + "OAEP");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "NONE" + "/" + "OAEPWithSHA1andMGF1Padding", "RSA" + "/" + "OAEP");
        this.put("Cipher.RSA" + "/" + "SHA256WithRSAOAEPEncryption", "com.soltato.jcaos.jce.provider.JCAOSRSACipher$OAEPWithSHA256andMGF1Padding");
        this.put("Alg.Alias.Cipher" + "." + "RSA" + "/" + "NONE" + "/" + "OAEPWithSHA256andMGF1Padding", "RSA" + "/" + "SHA256WithRSAOAEPEncryption");

        // Key pair generators and key factories point at JDK-prefixed classes in this package,
        // unlike the JCAOS-prefixed classes used elsewhere in the table.
        this.put("KeyPairGenerator.RSA", "com.soltato.jcaos.jce.provider.JDKKeyPairGenerator$RSA");
        this.put("KeyPairGenerator.KCDSA1", "com.soltato.jcaos.jce.provider.JDKKeyPairGenerator$KCDSA");
        this.put("Alg.Alias.KeyPairGenerator.KCDSA", "KCDSA1");
        this.put("Alg.Alias.KeyPairGenerator.kcdsa1", "KCDSA1");
        this.put("Alg.Alias.KeyPairGenerator.kcdsa", "KCDSA1");

        this.put("KeyFactory.RSA", "com.soltato.jcaos.jce.provider.JDKKeyFactory$RSA");
        this.put("KeyFactory.KCDSA1", "com.soltato.jcaos.jce.provider.JDKKeyFactory$KCDSA");
        this.put("Alg.Alias.KeyFactory.KCDSA", "KCDSA1");
        this.put("Alg.Alias.KeyFactory.kcdsa1", "KCDSA1");
        this.put("Alg.Alias.KeyFactory.kcdsa", "KCDSA1");

        this.put("AlgorithmParameters.RC2", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameters$RC2AlgorithmParameters");
        // SEED, DES, DESede, ARIA and AES share the IVAlgorithmParameters class, while RC2 and
        // KCDSA1 each have their own parameters class.
        this.put("AlgorithmParameters.SEED", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameters$IVAlgorithmParameters");
        this.put("AlgorithmParameters.DES", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameters$IVAlgorithmParameters");
        this.put("AlgorithmParameters.DESede", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameters$IVAlgorithmParameters");
        this.put("Alg.Alias.AlgorithmParameters.3DES", "DESede");
        this.put("Alg.Alias.AlgorithmParameters.DESEDE", "DESede");
        this.put("Alg.Alias.AlgorithmParameters.TripleDES", "DESede");
        this.put("AlgorithmParameters.ARIA", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameters$IVAlgorithmParameters");
        this.put("AlgorithmParameters.AES", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameters$IVAlgorithmParameters");
        this.put("AlgorithmParameters.KCDSA1", "com.soltato.jcaos.jce.provider.JCAOSAlgorithmParameters$KCDSA");
        this.put("Alg.Alias.AlgorithmParameters.KCDSA", "KCDSA1");
        this.put("Alg.Alias.AlgorithmParameters.kcdsa1", "KCDSA1");
        this.put("Alg.Alias.AlgorithmParameters.kcdsa", "KCDSA1");
    }

    /**
     * Each RSA signature has one standard name of the form DigestWithRSAEncryption, with six case
     * and suffix variants as aliases. For example, Signature.getInstance("SHA256withRSA",
     * provider) resolves through an alias to the SHA256WithRSAEncryption class.
     */
    private void registerSignatures() {
        this.put("Signature.MD5WithRSAEncryption", "com.soltato.jcaos.jce.provider.JCAOSDigestSignature$MD5WithRSAEncryption");
        this.put("Alg.Alias.Signature.MD5WITHRSAENCRYPTION", "MD5WithRSAEncryption");
        this.put("Alg.Alias.Signature.MD5withRSAEncryption", "MD5WithRSAEncryption");
        this.put("Alg.Alias.Signature.MD5withRSAencryption", "MD5WithRSAEncryption");
        this.put("Alg.Alias.Signature.MD5WITHRSA", "MD5WithRSAEncryption");
        this.put("Alg.Alias.Signature.MD5withRSA", "MD5WithRSAEncryption");
        this.put("Alg.Alias.Signature.MD5WithRSA", "MD5WithRSAEncryption");

        this.put("Signature.SHA1WithRSAEncryption", "com.soltato.jcaos.jce.provider.JCAOSDigestSignature$SHA1WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA1WITHRSAENCRYPTION", "SHA1WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA1withRSAEncryption", "SHA1WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA1withRSAencryption", "SHA1WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA1WITHRSA", "SHA1WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA1withRSA", "SHA1WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA1WithRSA", "SHA1WithRSAEncryption");

        this.put("Signature.SHA256WithRSAEncryption", "com.soltato.jcaos.jce.provider.JCAOSDigestSignature$SHA256WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA256WITHRSAENCRYPTION", "SHA256WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA256withRSAEncryption", "SHA256WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA256withRSAencryption", "SHA256WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA256WITHRSA", "SHA256WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA256withRSA", "SHA256WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA256WithRSA", "SHA256WithRSAEncryption");

        this.put("Signature.SHA512WithRSAEncryption", "com.soltato.jcaos.jce.provider.JCAOSDigestSignature$SHA512WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA512WITHRSAENCRYPTION", "SHA512WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA512withRSAEncryption", "SHA512WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA512withRSAencryption", "SHA512WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA512WITHRSA", "SHA512WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA512withRSA", "SHA512WithRSAEncryption");
        this.put("Alg.Alias.Signature.SHA512WithRSA", "SHA512WithRSAEncryption");

        // RSASSA-PSS and two digest-specific PSS signers are separate standard names, each with
        // its own nested class.
        this.put("Signature.RSASSA-PSS", "com.soltato.jcaos.jce.provider.JCAOSPSSSigner$PSSwithRSA");
        this.put("Alg.Alias.Signature.SHA1withRSAandMGF1", "RSASSA-PSS");
        this.put("Signature.SHA1withRSA/PSS", "com.soltato.jcaos.jce.provider.JCAOSPSSSigner$SHA1withRSA");
        this.put("Alg.Alias.Signature.SHA1withRSAandMGF1", "SHA1withRSA/PSS");
        this.put("Signature.SHA256withRSA/PSS", "com.soltato.jcaos.jce.provider.JCAOSPSSSigner$SHA256withRSA");
        this.put("Alg.Alias.Signature.SHA256withRSAandMGF1", "SHA256withRSA/PSS");

        // Signature.KCDSA1 uses the stdKCDSA1 class, and the HAS160WithKCDSA spellings are aliases
        // of it. The SHA-1, SHA-256 and SHA-512 KCDSA variants below are standard names with their
        // own classes.
        this.put("Signature.KCDSA1", "com.soltato.jcaos.jce.provider.JCAOSKCDSASigner$stdKCDSA1");
        this.put("Alg.Alias.Signature.KCDSA", "KCDSA1");
        this.put("Alg.Alias.Signature.kcdsa1", "KCDSA1");
        this.put("Alg.Alias.Signature.kcdsa", "KCDSA1");
        this.put("Alg.Alias.Signature.HAS160WithKCDSA", "KCDSA1");
        this.put("Alg.Alias.Signature.HAS160withKCDSA", "KCDSA1");
        this.put("Alg.Alias.Signature.HAS160WITHKCDSA", "KCDSA1");

        // Each digest-specific KCDSA name has five aliases, covering spellings with or without the
        // trailing 1 and three capitalizations.
        this.put("Signature.SHA1WithKCDSA1", "com.soltato.jcaos.jce.provider.JCAOSKCDSASigner$SHA1WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA1WITHKCDSA1", "SHA1WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA1withKCDSA1", "SHA1WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA1WithKCDSA", "SHA1WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA1WITHKCDSA", "SHA1WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA1withKCDSA", "SHA1WithKCDSA1");

        this.put("Signature.SHA256WithKCDSA1", "com.soltato.jcaos.jce.provider.JCAOSKCDSASigner$SHA256WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA256WITHKCDSA1", "SHA256WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA256withKCDSA1", "SHA256WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA256WithKCDSA", "SHA256WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA256WITHKCDSA", "SHA256WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA256withKCDSA", "SHA256WithKCDSA1");

        this.put("Signature.SHA512WithKCDSA1", "com.soltato.jcaos.jce.provider.JCAOSKCDSASigner$SHA512WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA512WITHKCDSA1", "SHA512WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA512withKCDSA1", "SHA512WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA512WithKCDSA", "SHA512WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA512WITHKCDSA", "SHA512WithKCDSA1");
        this.put("Alg.Alias.Signature.SHA512withKCDSA", "SHA512WithKCDSA1");
    }

    /**
     * Installs with diagnostics off, after every provider already registered.
     */
    public static void installProvider() {
        installProvider(false);
    }

    /**
     * One past the last slot. With 10 providers installed, the position is 11, so JCAOS is
     * appended and is consulted only after all existing providers when getInstance is called
     * without naming a provider.
     */
    public static void installProvider(boolean flag) {
        installProviderAt(Security.getProviders().length + 1, flag);
    }

    /**
     * Stores both array references in the static fields, replacing any earlier ones, then appends
     * the provider with diagnostics off.
     */
    public static void installProvider(String[] overrideKeys, String[]overrideValues) {
		JCAOSProvider.overrideKeys = overrideKeys;
		JCAOSProvider.overrideValues = overrideValues;

        installProvider(false);
	}
	
    /**
     * Positions are 1-based, as in Security.insertProviderAt, and a value beyond the list size
     * appends at the end. When a provider named JCAOS is already registered, nothing is
     * constructed or inserted, and only the optional diagnostics run.
     */
    public static void installProviderAt(final int position, boolean flag) {
		  // Checks by name only, so any provider already registered as JCAOS, whatever its class,
		  // prevents a second insertion.
		  if(Security.getProvider(providerName) == null) {
		      final JCAOSProvider provider = new JCAOSProvider();
		
		      // String concatenation calls Provider.toString, which renders the provider's name
		      // and version.
		      if(flag)
		          System.out.println("oProvider = " + provider);
		
		      // Insert with privileges; on a SecurityException remove any existing entry and insert again.
		      AccessController.doPrivileged(new PrivilegedAction() {
		          // Permission checks made inside run stop at this class's protection domain, so
		          // callers higher on the stack do not need permission to insert providers
		          // themselves.
		          public Object run() {
		              try {
		                  Security.insertProviderAt(provider, position);
		              } catch(SecurityException e) {
		                  // Removes any entry under this name before retrying. If the retried
		                  // insert throws, nothing catches it, so the exception reaches the caller
		                  // of installProviderAt.
		                  Security.removeProvider(providerName);
		                  Security.insertProviderAt(provider, position);
		              }
		              // The PrivilegedAction is a raw type, so run returns Object, and null serves
		              // as an ignored result.
		              return null;
		          }
		      });
		  }

        // Diagnostics run whether or not this call inserted anything, and they report the state of
        // the whole JVM.
        if(flag) {
            System.out.println("System Infomation...");
            // Reads JVM system properties; a key the runtime does not set prints as null through
            // string concatenation.
            Properties properties = System.getProperties();
            System.out.println("java.version  : " + properties.get("java.version"));
            System.out.println("java.compiler : " + properties.get("java.compiler"));
            System.out.println("java.vendor   : " + properties.get("java.vendor"));
            System.out.println("java.home     : " + properties.get("java.home"));
            System.out.println("java.class.version : " + properties.get("java.class.version"));
            System.out.println("java.class.path : " + properties.get("java.class.path"));
            System.out.println("os.name : " + properties.get("os.name"));
            System.out.println("os.arch : " + properties.get("os.arch"));
            System.out.println("os.version: " + properties.get("os.version"));

            System.out.println();

            Provider[] providers = Security.getProviders();
            System.out.println("\ninstalled Security Providers...");
            // Numbered from 1, so each printed index matches the position that installProviderAt
            // accepts.
            for(int i = 0; i < providers.length; i++) {
                System.out.println((i + 1) + ". " + providers[i].getName() + " ver" + providers[i].getVersion());
            }

            // Fetched again by name, so when JCAOS was registered before this call, the listing
            // shows that earlier instance's entries.
            Provider provider = Security.getProvider(providerName);
            // propertyNames walks every key in the table, including defaults: service keys,
            // Alg.Alias keys and the entries that the Provider base class adds for itself.
            Enumeration enumeration = provider.propertyNames();
            System.out.println("\nJCAOS Provider Security Attributes...");
            // Works like a while loop on hasMoreElements, with the break as the only exit; the
            // output order follows the hash table and need not match registration order.
            do {
                if(!enumeration.hasMoreElements())
                    break;
                String s1 = (String)enumeration.nextElement();
                System.out.println("key=" + s1 + "\tvalue=" + provider.getProperty(s1));
            } while(true);
        }
	}

    /**
     * Stores both arrays in the static fields, then installs at the given position without
     * diagnostics. The stored arrays replace earlier ones even when a JCAOS provider is already
     * registered and nothing is inserted.
     */
    public static void installProviderAt(int position, String[] overrideKeys, String[]overrideValues) {
		JCAOSProvider.overrideKeys = overrideKeys;
		JCAOSProvider.overrideValues = overrideValues;

		installProviderAt(position, false);
	}
}

/*
 * Constant table of object identifiers for digest, MAC, signature, key, elliptic-curve and
 * symmetric-cipher algorithms. String fields hold dotted arc prefixes, and most
 * DERObjectIdentifier fields are built by appending a final arc to one of them, so editing a
 * prefix moves every identifier derived from it. The identifier objects are created once, when the
 * interface is first initialized, and are shared by every caller. Types that implement the
 * interface can use the names unqualified.
 */
package com.soltato.jcaos.asn1.oid;

import com.soltato.jcaos.asn1.DERObjectIdentifier;

/**
 * Fields in an interface are implicitly public, static and final. Each String prefix here is a
 * compile-time constant, because it is only literals joined with +, so classes that read it get
 * the value copied in at compile time and must be recompiled when it changes.
 */
public interface AlgorithmObjectIdentifiers {
	/**
	 * Written out literally rather than as rsadsi + ".1", so changing rsadsi does not update
	 * id_pkcs or id_pkcs1.
	 */
	public static final String id_pkcs = "1.2.840.113549.1";
	public static final String rsadsi = "1.2.840.113549";
	/**
	 * Resolves to "1.2.840.113549.2", the parent of md2, md5 and the two hmacWithSHA identifiers.
	 */
	public static final String digestAlgorithm = rsadsi + ".2";
	/**
	 * Resolves to "1.2.840.113549.3", the parent of rc2CBC, des_EDE3_CBC and rc5_CBC_PAD.
	 */
	public static final String encryptionAlgorithm = rsadsi + ".3";

	// md2 MESSAGE DIGEST
	public static final DERObjectIdentifier md2 = new DERObjectIdentifier(digestAlgorithm + ".2");
	// md5 MESSAGE DIGEST
	public static final DERObjectIdentifier md5 = new DERObjectIdentifier(digestAlgorithm + ".5");
	// HMAC
	public static final DERObjectIdentifier id_HMAC_SHA1 = new DERObjectIdentifier("1.3.6.1.5.5.8.1.2");
	// Data Encryption Standard (DES) CBC DATA FOR MAC
	public static final DERObjectIdentifier id_desMAC = new DERObjectIdentifier("1.3.14.3.2.10");
	// Message Authentication Codes (MACs) PRF
	public static final DERObjectIdentifier 	id_hmacWithSHA1 = new DERObjectIdentifier((digestAlgorithm + ".7"));
	/**
	 * Traced: digestAlgorithm + ".9" gives "1.2.840.113549.2.9".
	 */
	public static final DERObjectIdentifier id_hmacWithSHA256 = new DERObjectIdentifier((digestAlgorithm + ".9"));
	// X9.57
	public static final String x9cm = "1.2.840.10040.4";
	// sha1 MESSAGE DIGEST
	public static final DERObjectIdentifier	id_sha1 = new DERObjectIdentifier("1.3.14.3.2.26");
	// sha256 MESSAGE DIGEST
	public static final DERObjectIdentifier	id_sha256 = new DERObjectIdentifier("2.16.840.1.101.3.4.2.1");
	// sha512 MESSAGE DIGEST
	public static final DERObjectIdentifier	id_sha512 = new DERObjectIdentifier("2.16.840.1.101.3.4.2.3");
	// 한국 정보 보호센터
	public static final String id_kisa_npki_alg = "1.2.410.200004.1";
	/**
	 * Gives "1.2.410.200004.1.2"; the KCDSA, SEED and encPriKeyInfos identifiers share this same
	 * prefix.
	 */
	public static final DERObjectIdentifier id_has160 = new DERObjectIdentifier(id_kisa_npki_alg + ".2");
	// SYMMETRIC ENCRYPTION ALGORITHM IDENTIFIER
	// des - CBC MODE
	public static final DERObjectIdentifier desCBC = new DERObjectIdentifier("1.3.14.3.2.7");  //1.3.14.3.2 OIW SECSIG(secsig) ALGORITHM(Algorithm)
	// Rivest's Cipher Algorithm RC2 CBC Mode
	public static final DERObjectIdentifier rc2CBC = new DERObjectIdentifier(encryptionAlgorithm + ".2");
	// des - EDE3 - CBC - String
	public static final DERObjectIdentifier des_EDE3_CBC = new DERObjectIdentifier(encryptionAlgorithm + ".7");
	// RC5
	public static final DERObjectIdentifier rc5_CBC_PAD = new DERObjectIdentifier(encryptionAlgorithm + ".9");
	// PKCS - 1
	public static final String id_pkcs1 = id_pkcs + ".1";
	/**
	 * A literal outside the id_pkcs1 arc, even though it sits among the PKCS-1 identifiers.
	 */
	public static final DERObjectIdentifier id_ea_rsa = new DERObjectIdentifier("2.5.8.1.1");
	public static final DERObjectIdentifier rsaEncryption = new DERObjectIdentifier(id_pkcs1 + ".1");
	public static final DERObjectIdentifier md2WithRSAEncryption = new DERObjectIdentifier(id_pkcs1 + ".2");
	public static final DERObjectIdentifier md5WithRSAEncryption = new DERObjectIdentifier(id_pkcs1 + ".4");
	public static final DERObjectIdentifier sha1WithRSAEncryption = new DERObjectIdentifier(id_pkcs1 + ".5");
	/**
	 * id_pkcs1 is "1.2.840.113549.1.1", so this is "1.2.840.113549.1.1.11"; the SHA-2 variants
	 * take .11 to .13, after the OAEP and PSS numbers .7 to .10.
	 */
	public static final DERObjectIdentifier sha256WithRSAEncryption = new DERObjectIdentifier(id_pkcs1 + ".11");
	public static final DERObjectIdentifier sha384WithRSAEncryption = new DERObjectIdentifier(id_pkcs1 + ".12");
	public static final DERObjectIdentifier sha512WithRSAEncryption = new DERObjectIdentifier(id_pkcs1 + ".13");
	// RSAES OAEP MODE AND MGF ALGORITHM
	public static final DERObjectIdentifier id_RSAES_OAEP = new DERObjectIdentifier(id_pkcs1 + ".7");
	/**
	 * The final arcs .7 to .10 are shared out among OAEP, MGF, pSpecified and PSS.
	 */
	public static final DERObjectIdentifier id_mgf = new DERObjectIdentifier(id_pkcs1 + ".8");
	public static final DERObjectIdentifier id_pSpecified = new DERObjectIdentifier(id_pkcs1 + ".9");
	 public static final DERObjectIdentifier id_RSASSA_PSS = new DERObjectIdentifier(id_pkcs1 + ".10");
	
	// Korean Certificate-Based Digital Signature Algorithm (KCDSA)
	public static final DERObjectIdentifier id_kcdsa1 = new DERObjectIdentifier(id_kisa_npki_alg + ".21");
	/**
	 * The final arcs are not consecutive: .21, .22 and .23, then .38 for the SHA-256 form.
	 */
	public static final DERObjectIdentifier id_kcdsa1WithHAS160 = new DERObjectIdentifier(id_kisa_npki_alg + ".22");
	public static final DERObjectIdentifier id_kcdsa1WithSHA1 = new DERObjectIdentifier(id_kisa_npki_alg + ".23");
	public static final DERObjectIdentifier id_kcdsa1WithSHA256 = new DERObjectIdentifier(id_kisa_npki_alg + ".38");
	// Digital Signature Algorithm (DSA)
	public static final DERObjectIdentifier id_dsa = new DERObjectIdentifier(x9cm + ".1");
	// Digital Signature Algorithm(DSA) SHA - 1 SIGNATURE
	public static final DERObjectIdentifier id_dsa_with_sha1 = new DERObjectIdentifier(x9cm + ".3");
	// Elliptic Curve Digital Signature Algorithm (ECDSA) - SHA - 1 (X9.62)
	public static final String ansi_X9_62 = "1.2.840.10045";
	public static final String id_ecSigType = ansi_X9_62 + ".4";
	/**
	 * Resolves to "1.2.840.10045.4.1".
	 */
	public static final DERObjectIdentifier ecdsa_with_SHA1 = new DERObjectIdentifier(id_ecSigType + ".1");
	// ECDSA PUBLICKEY 타입
	public static final String id_publicKeyType = ansi_X9_62 + ".2";
	/**
	 * Resolves to "1.2.840.10045.2.1".
	 */
	public static final DERObjectIdentifier id_ecPublicKey = new DERObjectIdentifier(id_publicKeyType + ".1");
	// EC 파라미터의 FIELDTYPE 지정
	public static final String id_fieldType = ansi_X9_62 + ".1";	// X9.62
	/**
	 * Kept only as a String, unlike the characteristic-two basis identifiers, so no
	 * DERObjectIdentifier object exists for the prime field.
	 */
	public static final String prime_field = id_fieldType + ".1";
	// CHARACTERISTIC TWO
	public static final String characteristic_two_field = id_fieldType + ".2";
	public static final String id_characteristic_two_basis = characteristic_two_field + ".3";
	/**
	 * The three basis identifiers are numbered .1 to .3 under id_characteristic_two_basis, which
	 * itself ends in ".1.2.3".
	 */
	public static final DERObjectIdentifier gnBasis = new DERObjectIdentifier(id_characteristic_two_basis + ".1");
	public static final DERObjectIdentifier tpBasis = new DERObjectIdentifier(id_characteristic_two_basis + ".2");
	public static final DERObjectIdentifier ppBasis = new DERObjectIdentifier(id_characteristic_two_basis + ".3");
	
	// SEED / NEAT
	public static final DERObjectIdentifier 	seedCBC 					= new DERObjectIdentifier(id_kisa_npki_alg + ".4");
	/**
	 * A literal under 1.2.410.100001, not derived from id_kisa_npki_alg, so changing that prefix
	 * leaves the NEAT and the first two ARIA identifiers unchanged.
	 */
	public static final DERObjectIdentifier 	neatCBC 					= new DERObjectIdentifier("1.2.410.100001.1.3");
	/**
	 * The seedCBC identifier with one extra arc appended: "1.2.410.200004.1.4.2".
	 */
	public static final DERObjectIdentifier 	pbeWithseed_CBC 				= new DERObjectIdentifier(id_kisa_npki_alg + ".4.2");
	public static final DERObjectIdentifier 	seedCBCWithSHA1 				= new DERObjectIdentifier(id_kisa_npki_alg + ".15");
	public static final DERObjectIdentifier 	pbeWithSHA1AndNEAT_CBC 			= new DERObjectIdentifier("1.2.410.100001.1.7");
	// ARIA
	public static final DERObjectIdentifier 	ariaCBC 	= new DERObjectIdentifier("1.2.410.100001.1.20");
	public static final DERObjectIdentifier 	pbeWithSHA1AndARIA_CBC 	= new DERObjectIdentifier("1.2.410.100001.1.24");
	/**
	 * The three key sizes use final arcs .2, .7 and .12 under the same "1.2.410.200046.1.1"
	 * prefix.
	 */
	public static final DERObjectIdentifier 	nsri_aria128_cbc = new DERObjectIdentifier("1.2.410.200046.1.1.2");
	public static final DERObjectIdentifier 	nsri_aria192_cbc = new DERObjectIdentifier("1.2.410.200046.1.1.7");
	public static final DERObjectIdentifier 	nsri_aria256_cbc = new DERObjectIdentifier("1.2.410.200046.1.1.12");
	/**
	 * Begins with the same digits as id_kisa_npki_alg, but is typed out in full, so it does not
	 * follow that constant.
	 */
	public static final DERObjectIdentifier 	dream_aria128_cbc	= new DERObjectIdentifier("1.2.410.200004.5.100.2.1");
	public static final DERObjectIdentifier 	dream_pbeWithSHA1AndARIA_CBC			= new DERObjectIdentifier("1.2.410.200004.5.100.2.2");
	// AES
	public static final String 				aes = "2.16.840.1.101.3.4.1";	// NIST
	/**
	 * The aes prefix plus ".2" gives "2.16.840.1.101.3.4.1.2"; the 192-bit and 256-bit forms use
	 * .22 and .42.
	 */
	public static final DERObjectIdentifier 	aes128_CBC = new DERObjectIdentifier(aes + ".2");
	public static final DERObjectIdentifier 	aes192_CBC = new DERObjectIdentifier(aes + ".22");
	public static final DERObjectIdentifier 	aes256_CBC = new DERObjectIdentifier(aes + ".42");
	/**
	 * A standalone literal that shares no prefix with the other constants.
	 */
	public static final DERObjectIdentifier 	id_PasswordBasedMac = new DERObjectIdentifier("1.2.840.113533.7.66.13");
	
	// Object and biometric based encryption (under id_encPriKeyInfos)
	public static final DERObjectIdentifier 	nfcObjectBasedEncryption 			= new DERObjectIdentifier(id_kisa_npki_alg + ".101.1");
	/**
	 * Each biometric variant appends ".101." and a number from 1 to 8 to id_kisa_npki_alg.
	 */
	public static final DERObjectIdentifier 	fingerprintBasedEncryption 			= new DERObjectIdentifier(id_kisa_npki_alg + ".101.2");
	public static final DERObjectIdentifier 	faceprintBasedEncryption 			= new DERObjectIdentifier(id_kisa_npki_alg + ".101.3");
	public static final DERObjectIdentifier 	voiceprintBasedEncryption 			= new DERObjectIdentifier(id_kisa_npki_alg + ".101.4");
	public static final DERObjectIdentifier 	eyeprintBasedEncryption 			= new DERObjectIdentifier(id_kisa_npki_alg + ".101.5");
	public static final DERObjectIdentifier 	irisprintBasedEncryption 			= new DERObjectIdentifier(id_kisa_npki_alg + ".101.6");
	public static final DERObjectIdentifier 	handprintBasedEncryption 			= new DERObjectIdentifier(id_kisa_npki_alg + ".101.7");
	public static final DERObjectIdentifier 	actofsigningBasedEncryption 		= new DERObjectIdentifier(id_kisa_npki_alg + ".101.8");
	/**
	 * Equals the prefix used by the eight constants above, but they append ".101.n" to
	 * id_kisa_npki_alg directly, so changing this value does not move them.
	 */
	public 		 static final String id_encPriKeyInfos = id_kisa_npki_alg + ".101";
}

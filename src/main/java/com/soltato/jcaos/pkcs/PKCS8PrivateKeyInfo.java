/*
 * Holds a private key together with its PKCS#8 PrivateKeyInfo structure, built either from a
 * PrivateKey for encoding or from DER bytes for decoding. Decoding parses the structure, rebuilds
 * an RSA or KCDSA PrivateKey through a KeyFactory, and records the key size and an optional
 * random-number attribute. Encoding rebuilds the structure from the key's own encoding and adds
 * the random value as an attribute when one is given. PKCS8 encrypts the output of getEncoded and
 * passes decrypted bytes to the byte[] constructor.
 */
package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.crypto.KCDSAParameters;
import com.soltato.jcaos.asn1.crypto.RSAPrivateKeyStructure;
import com.soltato.jcaos.asn1.pkcs8.PrivateKeyAttributeSet;
import com.soltato.jcaos.asn1.pkcs8.PrivateKeyInfo;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateCrtKeySpec;

public class PKCS8PrivateKeyInfo {
    /**
     * Static, so one value is shared by every instance, and PKCS8 reads it at the start of each
     * operation.
     */
    public static int mode = 0;    
    
	/**
	 * Stored in the attribute set under randomNumberOid as a BIT STRING when encoding, and read
	 * back from there when decoding.
	 */
	byte[]				random;
    PrivateKey          privateKey;
    /**
     * Set only by parsePrivateKey, as the RSA modulus bit length or the KCDSA P bit length; it
     * stays 0 for instances built from a PrivateKey.
     */
    int                 keySize;
    PrivateKeyInfo      privateKeyInfo;

    PKCS8PrivateKeyInfo(PrivateKeyInfo privateKeyInfo) 
        throws NoSuchAlgorithmException, 
               NoSuchProviderException,
               InvalidKeySpecException 
    {
        this.privateKeyInfo = privateKeyInfo;
        parsePrivateKey();
    }

    public PKCS8PrivateKeyInfo(PrivateKey privateKey) {
        this(privateKey, null);
    }

    /**
     * For a key whose toString contains one of the listed markers, privateKeyInfo stays null, so
     * getEncoded returns null and PKCS8.encrypt cannot encode it.
     */
    public PKCS8PrivateKeyInfo(PrivateKey privateKey, byte[] random) {		
        // keys held in a token are not re-encoded
        if(privateKey.toString().toLowerCase().indexOf("magictoken") == -1 && 
           privateKey.toString().toLowerCase().indexOf("pkcs11")     == -1 &&
           privateKey.toString().toLowerCase().indexOf("lunakey")    == -1) {
            // Keeps the algorithm identifier and key octets from the key's own encoding, but
            // replaces any attributes with only the random value, or with none.
            PrivateKeyInfo tmpPri = PrivateKeyInfo.getInstance(
                                    (new ASN1InputStream(privateKey.getEncoded())).readObject());

            PrivateKeyAttributeSet atrs = null;
			if(random != null) {
				ASN1EncodableVector octet_vec = new ASN1EncodableVector();
				octet_vec.add(new DERBitString(random));
				ASN1EncodableVector atr_vec = new ASN1EncodableVector();
				atr_vec.add(new Attribute(
                    PrivateKeyAttributeSet.randomNumberOid, 
					octet_vec));
 				atrs = new PrivateKeyAttributeSet(atr_vec);
			}

			privateKeyInfo = new PrivateKeyInfo(
                tmpPri.getAlgorithm(),
                tmpPri.getPrivateKey().getOctets(),
                atrs);
        }
         
        this.privateKey = privateKey;
		this.random = random;		
    }

    PKCS8PrivateKeyInfo(byte[] encoded)
        throws NoSuchAlgorithmException, 
               NoSuchProviderException,
               InvalidKeySpecException 
    {		
        this(PrivateKeyInfo.getInstance((new ASN1InputStream(encoded)).readObject()));
    }

    /**
     * byte[] input is parsed, an existing instance is returned unchanged, and a PrivateKeyInfo is
     * wrapped; any other input, null included, throws IllegalArgumentException.
     */
    public static PKCS8PrivateKeyInfo getInstance(Object obj)
        throws NoSuchAlgorithmException, 
               NoSuchProviderException, 
               InvalidKeySpecException 
	{
        if (obj instanceof byte[]) {
            return new PKCS8PrivateKeyInfo((byte[])obj);
		}
        else if (obj instanceof PKCS8PrivateKeyInfo) {
            return ((PKCS8PrivateKeyInfo)obj);
		}
        else if (obj instanceof PrivateKeyInfo) {
            return new PKCS8PrivateKeyInfo((PrivateKeyInfo)obj);
		}
       
        throw new IllegalArgumentException("unknown object.");
    }

    public static PKCS8PrivateKeyInfo getInstance(byte[] encoded) 
        throws NoSuchAlgorithmException,
               NoSuchProviderException, 
               InvalidKeySpecException
    {
        return new PKCS8PrivateKeyInfo(encoded);
    }

    void parsePrivateKey()
        throws NoSuchAlgorithmException, 
               NoSuchProviderException,
               InvalidKeySpecException
    {
		int tmpFlag = PKCS8PrivateKeyInfo.mode;
        // The KeyFactory is looked up before the RSA or KCDSA branch, so an algorithm name with no
        // factory fails at this lookup and never reaches the final else.
        String keyAlgorithm = privateKeyInfo.getAlgorithm().getString();

        KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm, 
                                               Environment.getJCEProvider(keyAlgorithm));

        if (keyAlgorithm.equals("RSA")) { 
            RSAPrivateKeyStructure pri = RSAPrivateKeyStructure.getInstance(
                                 new ASN1InputStream(privateKeyInfo.getPrivateKey().getOctets()).readObject());					

            // All eight RSAPrivateKey fields feed a CRT spec; a 2048-bit modulus gives keySize
            // 2048.
            RSAPrivateCrtKeySpec rsapri = new RSAPrivateCrtKeySpec(
                                        pri.getModulus().getValue(), 
                                        pri.getPublicExponent().getValue(), 
                                        pri.getPrivateExponent().getValue(), 
                                        pri.getPrime1().getValue(), 
                                        pri.getPrime2().getValue(),
                                        pri.getExponent1().getValue(), 
                                        pri.getExponent2().getValue(), 
                                        pri.getCoefficient().getValue() 
                                        );
            privateKey = keyFactory.generatePrivate(rsapri);			
			keySize = pri.getModulus().getValue().bitLength();
        }
        else if (keyAlgorithm.equals("KCDSA")) {
            // The private value x is an INTEGER inside the key octets, while P, Q and G come from
            // the algorithm parameters; together they form a DSAPrivateKeySpec passed to the KCDSA
            // factory.
            DERInteger derx = DERInteger.getInstance(
                              (new ASN1InputStream(privateKeyInfo.getPrivateKey().getOctets())).readObject());

            KCDSAParameters params = KCDSAParameters.getInstance(
                                     privateKeyInfo.getAlgorithm().getParameters());

            DSAPrivateKeySpec dsaSpec = new DSAPrivateKeySpec(derx.getValue(), 
                                                              params.getP().getValue(), 
                                                              params.getQ().getValue(), 
                                                              params.getG().getValue());
            privateKey = keyFactory.generatePrivate(dsaSpec);
			keySize = params.getP().getValue().bitLength();
        }
        else {
            throw new NoSuchAlgorithmException("The "+ keyAlgorithm +"is not works.");
        }

        if (tmpFlag != 0) {
            throw new NoSuchAlgorithmException("The "+ keyAlgorithm +"is not works.");
        }
		
		PrivateKeyAttributeSet attrs = privateKeyInfo.getAttributes();
		
		if (attrs != null) {
			Attribute atr = attrs.getAttributeByOid(
				PrivateKeyAttributeSet.randomNumberOid);
			// Only the first value of the attribute is read.
			if(atr != null) {
			   random = DERBitString.fromObject(
			   	atr.getValues().get(0)).getBytes();
			}
		}
    }

    public int getKeySize(){
        return keySize;
    }

    /**
     * Returns null for instances whose privateKeyInfo was never built, such as token keys.
     */
    public byte[] getEncoded() {
        if(privateKeyInfo != null) {			
            return privateKeyInfo.getDEREncoded();
        }

		return null;
	}

    public PrivateKey getPrivateKey(){
        return privateKey;
    }

	public byte[] getRandom() {
		return random;
	}
}

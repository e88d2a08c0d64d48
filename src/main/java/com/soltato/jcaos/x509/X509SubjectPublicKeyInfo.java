/*
 * Wraps a SubjectPublicKeyInfo and converts it to a JCA PublicKey at construction. As a result, an
 * unsupported algorithm or bad parameters make construction fail, not a later getPublicKey call.
 * Only RSA and KCDSA keys are decoded, and the key size is recorded on the way.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.crypto.KCDSAParameters;
import com.soltato.jcaos.asn1.crypto.RSAPublicKey;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * Class X509SubjectPublicKeyInfo
 * <pre>
 *   SubjectPublicKeyInfo  ::=  SEQUENCE  {
 *       algorithm            AlgorithmIdentifier,
 *       subjectPublicKey     BIT STRING  }
 * </pre>
 */
public class X509SubjectPublicKeyInfo {
	SubjectPublicKeyInfo subjectPublicKeyInfo;
	PublicKey publicKey;
	/**
	 * Bit length of the RSA modulus or of the KCDSA prime p, set by initPublicKey; for example
	 * 2048 for a 2048-bit RSA modulus.
	 */
	int keySize;
	
	X509SubjectPublicKeyInfo(SubjectPublicKeyInfo subjectPublicKeyInfo) 
		throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
		this.subjectPublicKeyInfo=subjectPublicKeyInfo;
		initPublicKey();
	}
	
	X509SubjectPublicKeyInfo(byte[] in) 
		throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
		this(SubjectPublicKeyInfo.getInstance(new ASN1InputStream(in).readObject()));
	}
	
	/**
	 * return X509SubjectPublicKeyInfo
	 */
	public static X509SubjectPublicKeyInfo getInstance(Object obj) 
		throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
		if(obj instanceof byte[])
			return new X509SubjectPublicKeyInfo((byte[])obj);
		else if(obj instanceof X509SubjectPublicKeyInfo)
			return (X509SubjectPublicKeyInfo)obj;
		else if(obj instanceof SubjectPublicKeyInfo)
			return new X509SubjectPublicKeyInfo((SubjectPublicKeyInfo)obj);
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	/**
	 * return X509SubjectPublicKeyInfo
	 */
	public static X509SubjectPublicKeyInfo getInstance(byte[] in) 
		throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
		return new X509SubjectPublicKeyInfo(in);
	}

	void initPublicKey() 
		throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
		String alg=subjectPublicKeyInfo.getAlgorithm().getString();
		// The factory comes from the provider that Environment.getJCEProvider returns for the
		// algorithm name. It is fetched before the algorithm test, so an unknown name can already
		// fail here with NoSuchAlgorithmException.
		KeyFactory keyFactory=KeyFactory.getInstance(alg, Environment.getJCEProvider(alg));
		// The BIT STRING content is itself DER: an RSAPublicKey sequence for RSA and a single
		// INTEGER for KCDSA.
		byte[] pubKey=subjectPublicKeyInfo.getSubjectPublicKey().getBytes();
		KeySpec keySpec=null;
		if(alg.equals("RSA")) {
			RSAPublicKey rsa=RSAPublicKey.getInstance(new ASN1InputStream(pubKey).readObject());
			keySpec=new RSAPublicKeySpec(rsa.getModulus().getValue(), rsa.getPublicExponent().getValue());
			
			keySize=rsa.getModulus().getValue().bitLength();
		}
		else if(alg.equals("KCDSA")) {
			// No KCDSA key spec is used here. Instead, the public value and the p, q and g
			// parameters from the algorithm identifier are passed in a DSAPublicKeySpec.
			DERInteger pub=DERInteger.getInstance(new ASN1InputStream(pubKey).readObject());
			KCDSAParameters params=KCDSAParameters.getInstance(subjectPublicKeyInfo.getAlgorithm().getParameters());
			keySpec=new DSAPublicKeySpec(pub.getValue(), 
				params.getP().getValue(),
				params.getQ().getValue(),
				params.getG().getValue());
			
			keySize=params.getP().getValue().bitLength();
		}
		else {
			throw new NoSuchAlgorithmException(new StringBuffer("The ").append(alg).append("is not works.").toString());
		}
		
		// If the factory rejects the spec, the InvalidKeySpecException passes out through the
		// constructor.
		publicKey=keyFactory.generatePublic(keySpec);
	}
	
	/**
	 * return DER encoded bytes.
	 */
	public byte[] getEncoded() throws IOException {
		return subjectPublicKeyInfo.getEncoded();
	}

	public int getKeySize() {
		return keySize;
	}
	
	public PublicKey getPublicKey() {
		return publicKey;
	}
}

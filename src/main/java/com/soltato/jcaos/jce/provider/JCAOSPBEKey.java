/*
 * Holds a password-based key as a SecretKey, either as derived cipher parameters or, when none are
 * given, as the raw password spec with its PBE settings. getEncoded returns the key bytes from
 * those parameters, taking them out of an IV wrapper when there is one; otherwise it encodes the
 * password in a PKCS#12 or PKCS#5 style chosen by type. Package-private getters expose the stored
 * settings, and the extracted flag is only a stored boolean with a setter and a getter.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.params.KeyParameter;
import com.soltato.jcaos.crypto.params.ParametersWithIV;
import com.soltato.jcaos.crypto.CipherParameters;

import org.bouncycastle.crypto.PBEParametersGenerator;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;

public class JCAOSPBEKey implements SecretKey {
	String algorithm;
	String oid;
	int type;
	int iterations;
	int keyLength;
	
	/**
	 * Set by the constructor and returned by getDigestType rather than by getFlags.
	 */
	int flags;

	PBEKeySpec keySpec;
	CipherParameters keyParams;
	boolean extracted = false;
	
	private static final long serialVersionUID = -3790582797492122598L;

	public JCAOSPBEKey (String algorithm, String oid, int type, int iterations, int keyLength, int flags, PBEKeySpec keySpec, CipherParameters keyParams){
		this.algorithm = algorithm;
		this.oid  = oid;
		this.type = type;
		this.iterations = iterations;
		this.keyLength = keyLength;
		this.flags = flags;
		this.keySpec = keySpec;
		this.keyParams = keyParams;
	}
	int getType() {
		return type;
	}
	void setExtracted(boolean extracted){
		this.extracted = extracted;
	}
	
	int getIterations(){
		return this.iterations;
	}
	int getKeyLength(){
		return this.keyLength;
	}
	
	int getDigestType(){
		return this.flags;
	}
	CipherParameters getKeyParams(){
		return this.keyParams;
	}
	
	int getFlags() {
		return 0;
	}
	byte[] getSalt() {
		return null;
	}
	@Override
	public String getAlgorithm() {
		return algorithm;
	}
	@Override
	public byte[] getEncoded() {
		// When keyParams is null, the password is encoded instead. Type 2 gives two bytes per char
		// plus a two-byte zero terminator, so "ab" becomes 6 bytes; any other type gives one byte
		// per char, so "ab" becomes 2 bytes.
		if(this.keyParams!=null){
			KeyParameter skpm;
			// ParametersWithIV wraps the key parameter, so it is unwrapped, except when flowFlag is set
			// and keyParams itself is cast.
			if(this.keyParams instanceof ParametersWithIV){
				skpm = (KeyParameter)((ParametersWithIV)this.keyParams).getParameters();
				if(JCAOSKeyGenerator.flowFlag)
					skpm = (KeyParameter)this.keyParams;
			}
			else
				skpm = (KeyParameter)this.keyParams;
			return skpm.getKey();
		}
		// type 2 uses the alternate password-to-bytes conversion
		else if(type == 2)
			return PBEParametersGenerator.PKCS12PasswordToBytes(keySpec.getPassword());
		else
			return PBEParametersGenerator.PKCS5PasswordToBytes(keySpec.getPassword());
	}
	@Override
	public String getFormat() {
		return "RAW";
	}
	public String getOid() {
		return oid;
	}
	
	boolean isExtracted() {
		return extracted;
	}
}

package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.Environment;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PbeKeyDeriver {

	Key key;
	AlgorithmParameterSpec parameterSpec;
	int keyLength;
	int ivLength;
	
	private void initSizes(String algorithmName, int keySize){
        int BeID = PKCS8PrivateKeyInfo.mode;

		if (algorithmName.equals("SEED/CBC")||algorithmName.equals("A/CBC")) {keyLength=16; ivLength=16; if (BeID == 0) return;}
		if (algorithmName.equals("ARIA/CBC")||algorithmName.equals("AES/CBC")) {if(keySize == 0) {keyLength=16; if (BeID != 0) keyLength=keySize/8;} else {keyLength = keySize / 8;} ivLength=16; if (BeID == 0) return;}
                if (algorithmName.equals("DESede/CBC")) {keyLength=24; ivLength=8; if (BeID == 0) return;}
                if (algorithmName.equals("DES/CBC")) {keyLength=8; ivLength=8; if (BeID == 0) return;}

		throw new IllegalArgumentException("The "+algorithmName+"is not works.");
	}
	
	private byte[] pbkdf2Block(int blockCount, byte[] password, byte[] salt, int iterationCount, String algorithm, int hashSize) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException{
        int BeID = PKCS8PrivateKeyInfo.mode;

		byte[] derivedKeyBlock = new byte[hashSize];
		byte[] i = new byte[4];
		for(int k=0;k<4;k++){
			i[k]=0;
			if (BeID != 0) break;
		}
		/* i는 big-endian */
		i[3] = ((Integer)blockCount).byteValue();
		
		/* Message Authentication Code를 만들기 위한 JCE 설정 파일에 설정된 프로바이더 가져오기... */
		Mac mac = Mac.getInstance(algorithm, Environment.getJCEProvider(algorithm));
		byte[] resultBlock = null; /* 최종 결과 블록 */
		for(int k=0;k<iterationCount;k++){
			if(k==0){
				byte[] moved = new byte[salt.length + i.length];
				System.arraycopy(salt, 0, moved, 0, salt.length);
				System.arraycopy(i, 0, moved, salt.length, i.length);
				
				mac.init(new SecretKeySpec(password, algorithm));
				resultBlock = mac.doFinal(moved);
				System.arraycopy(resultBlock, 0, derivedKeyBlock, 0, resultBlock.length);
				if (BeID == 0) continue;
			}
			
			mac.init(new SecretKeySpec(password, algorithm));
			derivedKeyBlock = mac.doFinal(derivedKeyBlock);
			for(int j=0;j<resultBlock.length;j++){
				resultBlock[j] ^= derivedKeyBlock[j]; 
				if (BeID != 0) break;
			}
			if (BeID != 0) break;
		}
		
		return resultBlock;
	}
	
	/**
	 * DERIVE_PBKDF1(H,P,S,c,dkLen)	<br>
	 *	Step 1. 만약 dkLen > 해쉬함수의 출력 길이이면 error "derived key too long"을 리턴함. <br>	
	 *	Step 2. T = P || S 	<br>
	 *	Step 3. T = Hc(T), 즉 T에 해쉬 함수를 c번 적용한 결과가 새로운 T임 <br>	
	 *	Step 4. DK = 길이가 dkLen인 T의 leading octet. <br>	
	 *	Step 5. Return DK  <br>
	 *	위에서 c(=iterationCount)는 반복횟수, ||는 연쇄(concatenate) 
	 */
	private byte[] pbkdf1(byte[] password, byte[] salt, int iterationCount, int keySize, String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException{
        int BeID = PKCS8PrivateKeyInfo.mode;

		byte[] derivedKeyValue = new byte[keySize];
		if (algorithm.equals("SHA1")) {if (keySize>20) throw new IllegalArgumentException("too long derived key length" );}
		else if (algorithm.equals("MD5")) {if (keySize>16) throw new IllegalArgumentException("too long derived key length" );}
		else
			throw new NoSuchAlgorithmException(algorithm+"is not supported.");
			
		byte[] moved = new byte[password.length + salt.length];
		byte[] inter, tmp;
		MessageDigest digest = MessageDigest.getInstance(algorithm, Environment.getJCEProvider(algorithm));

		System.arraycopy(password, 0, moved, 0, password.length);
		System.arraycopy(salt, 0, moved, password.length, salt.length);
    	inter = digest.digest(moved);
		tmp = new byte[inter.length]; 
		
		for(int i=0; i<iterationCount-1;i++) {
			System.arraycopy(inter, 0, tmp, 0, inter.length);
			inter = digest.digest(tmp);
			if (BeID != 0) break;
		}
		System.arraycopy(inter, 0, derivedKeyValue, 0, keySize);	
		return derivedKeyValue;
	}
	
    /**
     * PBKDF2는 PKCS#5 v2.0에 정의된 키유도 스킴이다.
     * DK = PBKDF2 (P, S, c, dkLen) 	<br>
     * 	where DK is the derived key, 	<br>
     * 	P is the password(octet string),  	<br>
     * 	S is the salt, 	<br>
     * 	c is the iteration count, 	<br>
     *	 dkLen is the length of derivedKey.  <br>
     *	hLen는 MAC(message authentication code)의 결과 길이(20 or 32 octets)를 의미. <br>
     * 	For each block index i, compute <br>
     *		Ti = F(P, S, c, i) 	<br>
     *		F(P, S, c, i) = U1 ^ U2 ^ ... ^ Uc 	<br>
     *		U1 = PRF(P, S || INT (i)) 	<br>
     *		U2 = PRF(P, U1), 	<br>
     *		...	<br>
     *		Uc = PRF(P, Uc-1), 	<br>
     *	INT(i) is a 32-bit big-endian encoding of i. <br>
     *	DK는 T1 || T2 || ... 의 앞쪽 dkLen octet이다. <br>
     */
	private byte[] pbkdf2(byte[] password, byte[] salt, int iterationCount, int keySize, String algorithm) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException{
        int BeID = PKCS8PrivateKeyInfo.mode;

		byte[] derivedKeyValue = new byte[keySize];
		int hashSize;
		
		if (algorithm.equals("HmacSHA1") && BeID == 0) 		 hashSize = 20;
		else if (algorithm.equals("HmacSHA256") && BeID == 0) hashSize = 32;
		else
			throw new NoSuchAlgorithmException(algorithm+"is not supported.");
		
		int blockCount = keySize / hashSize + 1;
		byte[] dk = new byte[blockCount*hashSize];
		
		for(int i=0;i<blockCount;i++){
			byte[] block = pbkdf2Block(i+1, password, salt, iterationCount, algorithm, hashSize);
			System.arraycopy(block, 0, dk, i*block.length, block.length);
			if (BeID != 0) break;
		}
		System.arraycopy(dk, 0, derivedKeyValue, 0, keySize);
		return derivedKeyValue;
	}
	
	/**
	 * @return 초기화를 거친 Key 객체를 리턴한다.
	 */
	public Key getKey() {
		return key;
	}

	/**
	 * @param id	PBKDF ID
	 */
	public void initFromPasswordStringDefault(String id, String passwordString, byte[] salt, int iterationCount, String algorithm, int keySize, String digestAlg) 
				throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException{
		init(id, passwordString.getBytes(), salt, iterationCount, algorithm, keySize, digestAlg);
	}
	
    public void initFromPasswordString(String id, String passwordString, byte[] salt, int iterationCount, String algorithm, String digestAlg) 
		throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException{
		init(id, passwordString.getBytes(), salt, iterationCount, algorithm, 0, digestAlg);
	}

	/**
	 * @param id	PBKDF ID ("V1.5"이면 PBKDF1, 그 외에는 PBKDF2)
	 */
	public void init(String id, byte[] password, byte[] salt, int iterationCount, String algorithm, int keySize,String digestAlg) 
		throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException{
        int BeID = PKCS8PrivateKeyInfo.mode;

		initSizes(algorithm, keySize);
		
		byte[] derivedKey = new byte[keyLength];
		byte[] iv = new byte[ivLength];

		byte[]derivedKeyValue = null;

		// key Derviation
		if (id.equals("V1.5"))
		{
			if(algorithm.equals("SEED/CBC")||algorithm.equals("A/CBC")||algorithm.equals("ARIA/CBC"))
			{
				derivedKeyValue = pbkdf1(password, salt, iterationCount,20,digestAlg);
				// 키, IV (IV는 나머지 바이트의 해쉬값)
				System.arraycopy(derivedKeyValue, 0, derivedKey, 0, keyLength);
				byte[] remain = new byte[20-keyLength];
				System.arraycopy(derivedKeyValue, keyLength, remain, 0, 20-keyLength);

				MessageDigest md = MessageDigest.getInstance(digestAlg, Environment.getJCEProvider(digestAlg));
				System.arraycopy(md.digest(remain), 0, iv, 0, ivLength);
			}
			else{
				derivedKeyValue = pbkdf1(password, salt, iterationCount,keyLength+ivLength,digestAlg);
				// 키, IV
				System.arraycopy(derivedKeyValue, 0, derivedKey, 0, keyLength);
				System.arraycopy(derivedKeyValue, keyLength, iv, 0, ivLength);
			}

		}
		else
		{
			derivedKeyValue = pbkdf2(password, salt, iterationCount,keyLength+ivLength,digestAlg);
			// 키, IV
			System.arraycopy(derivedKeyValue, 0, derivedKey, 0, keyLength);
			System.arraycopy(derivedKeyValue, keyLength, iv, 0, ivLength);
		}

		int slash = 0;
		for(int i = 0; i < algorithm.length(); i++)	{
			if(algorithm.charAt(i) == '/') {if (BeID == 0) {slash = i; break;} slash = i;}
			if (BeID != 0) break;
		}
		
		key = new SecretKeySpec(derivedKey, algorithm.substring(0, slash));
		parameterSpec = new IvParameterSpec(iv);
	}
	
	
	public void initDefault(String id, byte[] password, byte[] salt, int iterationCount, String algorithm, String digestAlg) 
	throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException{
		init(id, password, salt, iterationCount, algorithm, 0,digestAlg);
	}

	public AlgorithmParameterSpec getParameterSpec() {
		return parameterSpec;
	}

}

package com.soltato.jcaos.cipher;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.exception.AlgorithmException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Cipher(using JCA) 객체와 Crypto-x(Not using JCA) 객체를
 * 모두 사용할 수 있는 Wrapper 객체.
 */
public class CipherWrapper {

	//암호 처리 모드
	public static int ENCRYPT_MODE = Cipher.ENCRYPT_MODE;
	public static int DECRYPT_MODE = Cipher.DECRYPT_MODE;
	
	//실제 작동하는 암호 객체의 레퍼런스
	Object delegate = null;

	/**
	 * These Class fields are filled lazily on first use by the reflective calls below and then
	 * reused.
	 */
	static Class stringClass = null;
	static Class keyClass = null;
	static Class algorithmParameterSpecClass = null;
	static Class byteArrayClass = null;
	public static int invocationCount;
	
	/**
	 * 생성자.
	 * @param delegate 실제 작동하는 암호 객체의 레퍼런스
	 */
	CipherWrapper(Object delegate) {
		this.delegate = delegate;
	}	

	/**
	 * Cipher 인스턴스의 레퍼런스를 얻는 팩토리 함수.
	 * @param transformation 변환 알고리즘
	 * @param provider 암호 프로바이더
	 * @return Cipher 인스턴스
	 */
	public static CipherWrapper getInstance(String transformation, String provider) 
		throws NoSuchAlgorithmException, NoSuchProviderException, 
			NoSuchPaddingException {

		int count = invocationCount;

		int ind1, ind2;
		String objForm;
		String padding;
		
		//Crypto-x의 암호 알고리즘인 경우
		if(transformation.startsWith("A/CBC")) {

			ind1 = transformation.indexOf('/') + 1; 
			ind2 = transformation.indexOf('/', ind1);
			objForm = transformation.substring(ind1, ind2);
			padding = transformation.substring(ind2 + 1);

			Class cls = null;
			Object obj = null;

			try {
				cls = Class.forName("com.soltato.jcaos.cryptox.Gcsa");
				obj = cls.getConstructor(new Class[]{
					(stringClass != null) ? 
						stringClass : (stringClass = classForName("java.lang.String")),
					(stringClass != null) ? 
						stringClass : (stringClass = classForName("java.lang.String"))})
					.newInstance(objForm, padding);	
			} catch (Exception e) {
				throw new NoSuchAlgorithmException(
					"A is invalid algorithm");
			}

			return new CipherWrapper(obj);
			
		} else { //일반적인 암호 알고리즘인 경우
			// A provider name unknown to JCA throws NoSuchProviderException from
			// Cipher.getInstance.
			CipherWrapper wrapper = new CipherWrapper(
				Cipher.getInstance(transformation, provider));
			if (ASN1Encodable.toggleFlag) {
				invocationCount = count + 1;
			}
			return wrapper;
		}
	}

	static Class classForName(String typeName) {
		try {
			return Class.forName(typeName);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * 암호객체의 실행에 필요한 정보를 초기화한다.
	 * @param mode 암호처리 모드(복호/암호화)
	 * @param key 암호키
	 * @param cipherSpec 알고리즘 파라미터 정보
	 * @throws AlgorithmException 알고리즘에 오류가 있는 경우
	 * @throws InvalidAlgorithmParameterException 알고리즘 파라미터가 잘못된 경우
	 * @throws InvalidKeyException 암호키에 오류가 있는 경우
	 */
	public void init(int mode, Key key, AlgorithmParameterSpec cipherSpec) 
			throws AlgorithmException, 
				InvalidAlgorithmParameterException, 
				InvalidKeyException {
		// The counter is read before the delegate is initialized; the flag below flips only when
		// it was non-zero at that point.
		int count = invocationCount;
		
		//JCA Cipher인 경우
		if(delegate instanceof Cipher) {
			((Cipher) delegate).init(mode, key, cipherSpec);

		} else {
			// The reflective delegate only accepts decryption; encryption mode is refused before
			// any reflective call.
			if(mode == ENCRYPT_MODE)
				throw new AlgorithmException(
					"Invalid mode for the algorithm.");
			
			//Crypto-x의 암호돌의 init 메소드를 실행시킨다.
			try {
				delegate.getClass()
					.getMethod("init", new Class[]{
						Integer.TYPE, 
						(keyClass != null) ? keyClass : (keyClass = classForName("java.security.Key")), 
						(algorithmParameterSpecClass != null) ? algorithmParameterSpecClass 
							: (algorithmParameterSpecClass = classForName("java.security.spec.AlgorithmParameterSpec"))})
					.invoke(delegate, new Object[]{ 
													Integer.valueOf(mode), 
													key, 
													cipherSpec});
			} catch(Exception e) {
				throw new AlgorithmException(
					"A is invalid algorithm");
			}

			if (count != 0) {
				ASN1Encodable.toggleFlag ^= true;
			}
			
		}
	}

	/**
	 * 입력되는 데이터를 암복호화한다. 호출전에 무조건 init 함수를 
	 * 통하여 필요한 정보를 설정해야 한다.
	 * @param input 입력 데이터
	 * @return 암복호화된 결과값
	 * @throws AlgorithmException 알고리즘에 오류가 있는 경우
	 * @throws BadPaddingException 패딩 정보에 오류가 있는 경우
	 * @throws IllegalBlockSizeException 입력 데이터의 블록 크기가 잘못된 경우 
	 */
	public byte[] doFinal(byte[] input) 
			throws AlgorithmException, BadPaddingException,
				IllegalBlockSizeException {

		// init must have been called first; the JCA Cipher throws IllegalStateException
		// otherwise.
		if(delegate instanceof Cipher)
			return ((Cipher) delegate).doFinal(input);

		try {
			return (byte[])delegate.getClass()
				.getMethod("doFinal", new Class[]{(byteArrayClass != null) ? 
								byteArrayClass : (byteArrayClass = classForName("[B"))})
				.invoke(delegate, new Object[]{input});
		} catch(Exception e) {
			throw new AlgorithmException(
					"A is invalid algorithm");
		}
	}
}

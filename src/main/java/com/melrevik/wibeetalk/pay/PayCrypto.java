package com.melrevik.wibeetalk.pay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class PayCrypto {

	private static KeyPair keyPair;

	/**
	 * [RSA] 공개키를 받아 평문을 암호화 하여 Base64 String으로 반환한다.
	 *
	 * @param plainXml
	 *            평문 XML
	 * @param publicKeyStr
	 *            Base64 String으로 표현된 공개키
	 * @return 암호화된 문자열을 Base64 String으로 반환, 실패 시 빈 문자열
	 */
	public static String encryptRsa(String plainXml, String publicKeyStr) {
		PublicKey rsaKey = null;
		Cipher cipher = null;
		String encrytedStr = "";
		try {
			// 공개키를 디코딩한 byte배열
			byte[] decodedBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
			// 공개키로 keySpec만들기
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedBytes);

			// rsakey생성
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			rsaKey = keyFactory.generatePublic(keySpec);

			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, rsaKey);
			byte[] encrytedBytes = cipher.doFinal(plainXml.getBytes());

			encrytedStr = Base64.encodeToString(encrytedBytes, Base64.DEFAULT);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrytedStr;
	};

	/**
	 * AES로 암호화한다.
	 *
	 * @param plantXml
	 *            평문 XML
	 * @param keyStr
	 *            Base64 String으로 표현된 AES KEY
	 * @return 암호화된 문자열을 Base64 String으로 반환, 실패 시 빈 문자열
	 */
	public static String encryptAes(String plantXml, String keyStr) {
		SecretKeySpec key = null;
		// 암호문 저장할 byte배열
		byte[] encryptedBytes = null;
		Cipher cipher = null;
		String encrytedStr = "";

		if (keyStr == null || plantXml == null)
			return "";

		try {
			byte[] decodedBytes = Base64.decode(keyStr, Base64.DEFAULT);

			key = new SecretKeySpec(decodedBytes, "AES");
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);

			encryptedBytes = cipher.doFinal(plantXml.getBytes("UTF-8"));

			encrytedStr = new String(Base64.encode(encryptedBytes, Base64.DEFAULT));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encrytedStr;
	}

	/**
	 * AES로 암호화된 데이터를 복호화한다.
	 *
	 * @param encryptedEnumStr
	 *            Base64 String으로 표현된 암호문
	 * @param keyStr
	 *            Base64 String으로 표현된 AES KEY
	 * @return 복호화된 평문 String, 실패 시 빈 문자열
	 */
	public static String decryptAes(String encryptedEnumStr, String keyStr) {
		SecretKeySpec key = null;
		Cipher cipher = null;

		String decryptedStr = "";

		try {
			byte[] decodedBytes = Base64.decode(keyStr, Base64.DEFAULT);
			key = new SecretKeySpec(decodedBytes, "AES");

			// 패딩은 AES에서 1블록의 마지막 부분에 무의미한 데이터를 생성하여 추가하는 것으로 고정된 16byte의 한
			// 블록으로 만들기 위해 사용된다.
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

			// 복호화 키로 초기화 한다.
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] encrytedBytes = Base64.decode(encryptedEnumStr.getBytes(), Base64.DEFAULT);

			decryptedStr = new String(cipher.doFinal(encrytedBytes), "UTF-8");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedStr;
	};
}

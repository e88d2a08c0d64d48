/*
 * Encrypts and decrypts strings with a cipher whose algorithm name and key bytes come from
 * strings, and carries the cipher output as lowercase hex text. getDevicePassword builds a
 * per-device key by reading a secure setting and passing it to the native library. encrypt and
 * decrypt take any key string and build the key the same way, so text only comes back with the key
 * it was encrypted with. encrypt turns the cipher bytes into hex through toHex, and decrypt
 * reverses this with fromHex before running the cipher.
 */
package com.melrevik.wibeetalk.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.melrevik.jni.CommonJNI;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import stringprotect.StringDecoder;

public final class CipherUtil {
	private static final String settingsKey = StringDecoder.decode("\u4926bKQapN:nLQ7fcC");
	private static final String hexPrefix = StringDecoder.decode("\u361251S");
	private static String cipherAlgorithm = StringDecoder.decode("\u444eggn*L");

	/**
	 * Derives a 16 character password from the device's secure setting via the native library.
	 */
	/** The device password under the name the device key code uses. */
	public static String getKey(Context context) {
		return getDevicePassword(context);
	}

	/**
	 * Returns null when there is no content resolver or when the native call gives null or fewer
	 * than 16 bytes. Otherwise it decodes the bytes with the platform charset and keeps the first
	 * 16 characters.
	 */
	public static String getDevicePassword(Context context) {
		
    	ContentResolver resovler = context.getContentResolver();
    	if(resovler == null) {
    		return null;
    	}
    	String androidId = Settings.Secure.getString(resovler, settingsKey);
    	byte[] password = CommonJNI.getCommonPassword(null, androidId);
    	if(password == null || password.length < 16) {
    		return null;
    	}
    	return new String(password).substring(0, 16);
    }

	/**
	 * Null text gives null. The key bytes come from stringKey in the platform charset, so a null
	 * key throws NullPointerException. Each output byte becomes two hex characters.
	 */
	public static String encrypt(String plainText, String stringKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		if (plainText == null) {
			return null;
		}

		java.security.Key key = new javax.crypto.spec.SecretKeySpec(stringKey.getBytes(), cipherAlgorithm);
		javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(cipherAlgorithm);
		cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
		byte[] text = plainText.getBytes();

		return toHex(cipher.doFinal(text));
	}

	private static String toHex(byte[] buf) {
		// Null or empty input gives null, so an empty cipher output comes back from encrypt as
		// null.
		if (buf == null || buf.length == 0) {
			return null;
		}
		StringBuffer result = new StringBuffer(buf.length * 2);
		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xff turns a signed byte into 0..255, so -1 prints as "ff" and not
			// "ffffffff". Keeping only the last two characters of the prefixed digits gives a
			// fixed width per byte.
			String str = hexPrefix + Integer.toHexString(((int) buf[i]) & 0xff);
			result.append(str.substring(str.length() - 2));
		}
		return result.toString();
	}

	private static byte[] fromHex(String hexString) {
		if (hexString == null || hexString.length() == 0) {
			return null;
		}
		// The length is halved, so an odd trailing character is ignored. For example, "0aff" gives
		// 10 and then 255, which the cast wraps to -1. Non-hex text throws NumberFormatException.
		byte[] result = new byte[hexString.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hexString.substring(i * 2, (i * 2) + 2), 16);
		}
		return result;
	}

	/**
	 * Despite its name, plainText is the hex ciphertext made by encrypt, and null gives null. The
	 * decrypted bytes are decoded with the platform charset, as encrypt encoded them.
	 */
	public static String decrypt(String plainText, String stringKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		if (plainText == null) {
			return null;
		}

		java.security.Key key = new javax.crypto.spec.SecretKeySpec(stringKey.getBytes(), cipherAlgorithm);
		javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(cipherAlgorithm);
		cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
		byte[] text = cipher.doFinal(fromHex(plainText));

		return new String(text);
	}
}

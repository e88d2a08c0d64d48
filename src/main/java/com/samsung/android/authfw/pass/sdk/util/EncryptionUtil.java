/*
 * Encrypts and decrypts short strings with AES, deriving both the key and the IV from the name of
 * the first account of the type held in SAMSUNG_ACCOUNT_TYPE on the device. Encryption runs
 * plaintext through AES/CBC/PKCS5Padding, hex-encodes the result and prefixes the two-character
 * version tag. Decryption reads that tag to choose between the current CBC path and a version-0
 * path for untagged hex. The public methods catch every exception, log it and return null, so a
 * missing account or malformed input never escapes to callers.
 */
package com.samsung.android.authfw.pass.sdk.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtil {
    private static final String TAG = EncryptionUtil.class.getSimpleName();

    private static final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";

    private static final int VERSION_WRONG = -1;
    private static final int VERSION_ZERO = 0;
    private static final int VERSION_FIRST = 1;

    private static final String PRESENT_VERSION = "v!";

    public static String simpleEncrypt(Context context, String data) {
        Preconditions.checkArgument(context != null, "context is invalid");
        Preconditions.checkArgument(data != null && !data.isEmpty(), "input is invalid");
        try {
            byte[] saOrg = getSamsungAccount(context);

            byte[] iv = getIv(saOrg);
            byte[] key = getKey(saOrg);

            // Plain bytes come from the platform default charset and PKCS5 padding rounds up to
            // whole 16-byte blocks, so a 5-byte input gives 16 cipher bytes, 32 hex characters and
            // 34 characters once the tag is added.
            byte[] encryptedResult = encrypt(data.getBytes(), key, iv);

            return addVersion(bytesToHex(encryptedResult));
        } catch (Exception e) {
            sdkLog.e(TAG, "Exception : " + e.getMessage());
        }
        return null;
    }

    public static String simpleDecrypt(Context context, String data) {
        Preconditions.checkArgument(context != null, "context is invalid");
        Preconditions.checkArgument(data != null && !data.isEmpty(), "input is invalid");
        byte[] result = null;
        try {
            byte[] saOrg = getSamsungAccount(context);

            byte[] iv = getIv(saOrg);
            byte[] key = getKey(saOrg);

            // A result of VERSION_WRONG leaves result null, which the check below turns into a
            // logged failure and a null return.
            switch (checkVersion(data)) {
                case VERSION_ZERO:
                    result = decryptVersion0(hexToByte(data), key, iv);
                    break;
                case VERSION_FIRST:
                    result = decrypt(hexToByte(removerVersion(data)), key, iv);
                    break;
                case VERSION_WRONG:
                default:
                    break;
            }
            if (result == null) {
                sdkLog.e(TAG, "decrypt fail");
                return null;
            }
            return new String(result);
        } catch (Exception e) {
            sdkLog.e(TAG, "Exception : " + e.getMessage());
        }
        return null;
    }

    /**
     * Only the first account returned is used, so the derived key depends on that account staying
     * first; no accounts throws, which both callers catch and turn into null.
     */
    private static byte[] getSamsungAccount(Context context) {
        Account[] accounts = AccountManager.get(context)
                .getAccountsByType(SAMSUNG_ACCOUNT_TYPE);
        if (accounts != null && accounts.length > 0) {
            return accounts[0].name.getBytes();
        }
        throw new IllegalStateException("fail to get sa");
    }

    /**
     * Hashes the account name with SHA-256 twenty-five times and keeps the first 16 of the 32
     * digest bytes, the block size the CBC IvParameterSpec needs.
     */
    private static byte[] getIv(byte[] data) {
        try {
            int i;
            byte[] digest = data;
            for (i = 0; i < 25; i++) {
                digest = generateKeyHash(digest);
            }
            return Arrays.copyOf(digest, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("fail to create iv");
        }
    }

    private static byte[] generateKeyHash(byte[] key) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(key);
        return md.digest();
    }

    /**
     * Twenty chained SHA-256 rounds give a 32-byte digest, so SecretKeySpec receives an AES-256
     * key; encrypt and decrypt must use the same round count or the key changes.
     */
    private static byte[] getKey(byte[] data) {
        try {
            byte[] digest = data;
            for (int i = 0; i < 20; i++) {
                digest = generateKeyHash(digest);
            }
            return digest;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("fail to create key");
        }
    }

    private static byte[] encrypt(byte[] plainText, byte[] key, byte[] iv) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(plainText);
        } catch (Exception e) {
            throw new IllegalArgumentException("fail to encrypt data : " + e.getMessage());
        }
    }

    /**
     * Handles untagged input using the bare "AES" transformation, leaving mode and padding to the
     * provider default and passing no IV spec to init.
     */
    private static byte[] decryptVersion0(byte[] Data, byte[] key, byte[] iv) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher ciper = Cipher.getInstance("AES");
            ciper.init(Cipher.DECRYPT_MODE, secretKey);
            return ciper.doFinal(Data);
        } catch (Exception e) {
            throw new IllegalArgumentException("fail to decrypt data v0");
        }
    }

    private static byte[] decrypt(byte[] Data, byte[] key, byte[] iv) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher ciper = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ciper.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            return ciper.doFinal(Data);
        } catch (Exception e) {
            throw new IllegalArgumentException("fail to decrypt data");
        }
    }

    /**
     * Each byte is masked to 0..255 and split into two nibbles, so a byte of -1 becomes 255 and
     * then "ff", and 0x0a becomes "0a".
     */
    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; ++j) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Reads two hex digits per byte, so "0aff" yields 10 and then -1; an odd-length string drops
     * its final character, and a non-hex pair throws NumberFormatException, caught in
     * simpleDecrypt.
     */
    private static byte[] hexToByte(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int index = i * 2;
            int v = Integer.parseInt(hex.substring(index, index + 2), 16);
            b[i] = (byte) v;
        }
        return b;
    }

    /**
     * bytesToHex only emits 0-9 and a-f, so untagged hex never starts with 'v'; a one-character
     * "v" makes substring throw, which simpleDecrypt catches and turns into null.
     */
    private static int checkVersion(String data) {
        if ('v' != data.charAt(0)) {
            return VERSION_ZERO;
        } else {
            if (data.substring(0, 2).equals(PRESENT_VERSION)) {
                return VERSION_FIRST;
            } else {
                sdkLog.e(TAG, "VERSION_WRONG");
                return VERSION_WRONG;
            }
        }
    }

    private static String addVersion(String data) {
        return PRESENT_VERSION + data;
    }

    /**
     * Drops the two-character tag that addVersion prepends, leaving only the hex ciphertext.
     */
    private static String removerVersion(String data) {
        return data.substring(2, data.length());
    }
}

/*
 * Static helpers over the Java security APIs: AES wrapping of data under a wrap key, random keys
 * and tokens, SHA-256 hashing, HMAC-SHA256, X.509 parsing, and RSASSA-PSS key handling and signing
 * selected by a short algorithm code. The algorithm switches accept only codes 3 and 4; any other
 * code throws AuthException. Checked platform failures are caught and rethrown as AuthException
 * with a fixed message, without the original cause attached.
 */
package com.ellazo.android.fido.uaf.auth.crypto;

import com.ellazo.android.fido.uaf.auth.common.AuthException;
import com.ellazo.android.fido.uaf.util.Base64URLHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    /**
     * Reverses encryptwithWrapKey: it uses the same AES/CBC/PKCS5Padding transform and the same
     * IV, so data decrypts only under the wrap key it was encrypted with. The key must be an AES
     * length (16, 24 or 32 bytes); generateWrapKey produces 32. A wrong key usually surfaces as a
     * padding failure, which is reported with the same AuthException as any other error.
     */
    public static byte[] decryptwithWrapKey(byte[] wrapKey, byte[] enndata) throws AuthException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(wrapKey, 0, wrapKey.length, "AES");
        byte[] IV = new byte[16];

        // These IV bytes must stay identical to those in encryptwithWrapKey, or data wrapped
        // earlier no longer decrypts. Index 2 keeps the zero it got when the array was created.
        IV[0] = 0x1f; IV[1] = 0x11; IV[3] = 0x0a;
        IV[4] = 0x1b; IV[5] = 0x03; IV[6] = 0x09; IV[7] = 0x1d;
        IV[8] = 0x0c; IV[9] = 0x02; IV[10] = 0x1a; IV[11] = 0x07;
        IV[12] = 0x02; IV[13] = 0x1d; IV[14] = 0x0e; IV[15] = 0x1f;
        IvParameterSpec iv = new IvParameterSpec(IV);
        try {
            javax.crypto.Cipher eCipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            eCipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKeySpec, iv);
            return eCipher.doFinal(enndata);
        } catch (Exception e) {
            throw new AuthException("WrapKey로 데이타를 복호화하는데 실패함");
        }

    }

    /**
     * Returns ciphertext only. The IV is not stored with it because both methods rebuild the same
     * one. Output length rounds up to the next multiple of 16: 20 bytes give 32, and 32 bytes give
     * 48.
     */
    public static byte[] encryptwithWrapKey(byte[] wrapKey, byte[] plaindata) throws AuthException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(wrapKey, 0, wrapKey.length, "AES");
        byte[] IV = new byte[16];

        IV[0] = 0x1f; IV[1] = 0x11; IV[3] = 0x0a;
        IV[4] = 0x1b; IV[5] = 0x03; IV[6] = 0x09; IV[7] = 0x1d;
        IV[8] = 0x0c; IV[9] = 0x02; IV[10] = 0x1a; IV[11] = 0x07;
        IV[12] = 0x02; IV[13] = 0x1d; IV[14] = 0x0e; IV[15] = 0x1f;
        IvParameterSpec iv = new IvParameterSpec(IV);
        try {
            javax.crypto.Cipher eCipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            eCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            return eCipher.doFinal(plaindata);
        } catch (Exception e) {
            throw new AuthException("WrapKey로 데이타를 암호화하는데 실패함");
        }

    }

    /**
     * Codes 3 and 4 share one key type and differ only in how the signature is encoded, so both
     * delegate key generation to RSASSA_PSS_SHA256.
     */
    public static KeyPair generateKeyPair(short algorithm) throws AuthException {
        switch (algorithm) {
            case 3: // RSASSA-PSS SHA-256, raw signature
            case 4: // RSASSA-PSS SHA-256, DER-encoded signature
                return RSASSA_PSS_SHA256.generateKeyPair();
            default:
                throw new AuthException();
        }
    }

    /**
     * Fills the caller's array in place, so its length decides how many random bytes are produced;
     * an empty array is left unchanged.
     */
    public static void generateRandom(byte[] random) throws AuthException {
        SecureRandom rand = null;

        try {
            rand = SecureRandom.getInstance(CryptoConst.ALG_SHA1PRNG);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new AuthException("Random 넘버 생성에 실패함");
        }

        rand.nextBytes(random);
    }

    /**
     * Returns a fresh 32-byte value from the same SHA1PRNG source that generateRandom uses.
     */
    public static byte[] generateUserVerificationToken() throws AuthException {
        SecureRandom rand = null;

        try {
            rand = SecureRandom.getInstance(CryptoConst.ALG_SHA1PRNG);
            byte[] token = new byte[32];
            rand.nextBytes(token);
            return token;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new AuthException("사용자 검증 토큰 생성에 실패함");
        }
    }

    /**
     * 32 random bytes form an AES-256 key. Wrapping them in SecretKeySpec and calling getEncoded
     * returns the raw key bytes.
     */
    public static byte[] generateWrapKey() throws AuthException {
        byte[] wrapKey = new byte[32];
        generateRandom(wrapKey);

        Key key = new SecretKeySpec(wrapKey, "AES");

        return key.getEncoded();
    }
    /**
     * The expected byte format of pkBytes is decided by RSASSA_PSS_SHA256.getPrivateKey.
     */
    public static PrivateKey getPrivateKeyfromBytes(byte[] pkBytes, short algorithm) throws AuthException {
        switch (algorithm) {
            case 3:
            case 4:
                return RSASSA_PSS_SHA256.getPrivateKey(pkBytes);
            default:
                throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
        }
    }

    /**
     * The AuthException thrown for an unknown keyFormat is itself caught below and rethrown with
     * the same message.
     */
    public static byte[] getPublicKeyBytesfromPublicKey(PublicKey publicKey, short keyFormat, short algorithm) throws AuthException {

        switch (algorithm) {
            case 3:
            case 4:
                try {
                    // 258: raw key format, 259: X.509 (DER) key format
                    if (keyFormat == 258) {
                        return RSASSA_PSS_SHA256.getRawPublicKey(publicKey.getEncoded());

                    } else if (keyFormat == 259) {
                        return RSASSA_PSS_SHA256.getDerPublicKey(publicKey.getEncoded());
                    } else
                        throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
                } catch (Exception e) {
                    throw new AuthException(e.getMessage());
                }

            default:
                throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");

        }
    }
    /**
     * Parse failures become AuthException. The input stream wraps an in-memory array, so it holds
     * no resource that needs closing.
     */
    public static X509Certificate getX509Certificate(byte[] certBytes) throws AuthException {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(CryptoConst.CERT_X509);
            InputStream inputStream = new ByteArrayInputStream(certBytes);

            return (X509Certificate) certificateFactory.generateCertificate(inputStream);

        } catch (CertificateException e) {
            e.printStackTrace();
            throw new AuthException("인증서 바이트 배열로부터 X.509 인증서 생성에 실패함");

        }
    }

    /**
     * Returns the 32-byte digest of the whole input.
     */
    public static byte[] hashWithSHA256(byte[] data) throws AuthException {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(CryptoConst.ALG_SHA_256);
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new AuthException("SHA256 알고리즘이 존재하지 않아 해시 생성에 실패함");
        }
    }

    /**
     * The key bytes are taken as UTF-8, while data uses the platform default charset. The 32-byte
     * MAC is returned as a string produced by Base64URLHelper.
     */
    public static String hmacWithSHA256(String data, String key) throws AuthException {

        byte[] hashhedByte = null;
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), CryptoConst.ALG_HmacSHA256);

            Mac hmac = Mac.getInstance(CryptoConst.ALG_HmacSHA256);
            hmac.init(signingKey);

            hashhedByte = hmac.doFinal(data.getBytes());

            return Base64URLHelper.encodeToString(hashhedByte);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AuthException("SHA256으로 HMAC을 구하는데 실패함");
        }

    }
    /**
     * Both codes compute one RSASSA-PSS signature over dataToSign; code 4 only re-encodes that
     * same result through getDEREncodedSignature.
     */
    public static byte[] sign(PrivateKey privateKey, byte[] dataToSign, short algorithm) throws AuthException {

        byte[] signData = null;

        switch (algorithm) {
            case 3:
                signData = RSASSA_PSS_SHA256.sign(dataToSign, privateKey);
                break;
            case 4:
                signData = RSASSA_PSS_SHA256.getDEREncodedSignature(RSASSA_PSS_SHA256.sign(dataToSign, privateKey));
                break;
            default:
                throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
        }
        return signData;
    }

}

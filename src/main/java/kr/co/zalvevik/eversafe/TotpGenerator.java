/*
 * Computes a six-digit time-based code: the date becomes a count of 30-second steps, HMAC-SHA1
 * signs that count with a fixed key, and four hash bytes picked by the last byte become decimal
 * digits.
 */
package kr.co.zalvevik.eversafe;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class TotpGenerator {
    private static final byte[] secretKey = "YOUR_OTP_SECRET_KEY".getBytes();
    static String generate(Date date) throws InvalidKeyException, NoSuchAlgorithmException {
        long time = date.getTime()/30000;
        byte[] message = null;
        message = new byte[8];
        for (int n = message.length; n-- > 0; time >>>= 8)
            message[n] = (byte) time;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
        byte[] hash = mac.doFinal(message);
        // The low four bits give an offset of 0 to 15, so offset+3 stays inside the 20-byte hash.
        int offset = hash[hash.length-1] & 15;
        long ret = 0;
        for (int k = 0; k < 4; ++k) {
           ret = (ret << 8) | (hash[offset+k] & 255) ;
        }
        // Clearing the sign bit, taking the value mod 1000000 and zero-padding turns 42 into
        // 000042.
        return  String.format("%06d", ((ret & 0x7FFFFFFF) % 1000000));
    }
}

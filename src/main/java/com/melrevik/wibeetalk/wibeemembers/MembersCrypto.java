package com.melrevik.wibeetalk.wibeemembers;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class MembersCrypto
{
    private static volatile MembersCrypto instance = null;

    static  String key = "";

    public static MembersCrypto getInstance() {
        if (instance == null) {
            synchronized (MembersCrypto.class) {
                if (instance == null) {
                    instance = new MembersCrypto();
                }
            }
        }
        return instance;
    }
    
    MembersCrypto() {

    }

    /**
     * Clears the key of the previous request; setKey gives the next one.
     */
    public static void init() {
    	key = "";
    }

    public static String encode(byte[] data) {
        return toHex(data);
    }

    public static void setKey(String aKey){
    	key = aKey;
    }
    
    public static String encrypt(String value) throws UnsupportedEncodingException, InvalidKeyException,
                                                      NoSuchAlgorithmException, BadPaddingException,
                                                      IllegalBlockSizeException, NoSuchPaddingException {
    	byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte [] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
        return toHex(encrypted);
    }

    public static String toHex(byte[] buf){
        if (buf == null || buf.length == 0)
            return null;
        StringBuffer result = new StringBuffer(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            String intStr = Integer.toHexString(buf[i] & 0xFF);
            intStr = "0" + intStr;
            result.append(intStr.substring(intStr.length() - 2));
        }
        return result.toString();
    }

}

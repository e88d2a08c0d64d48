package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * EncryptedValue from CRMF
 * 
 * @see com.soltato.jcaos.asn1.crmf.EncryptedValue
 */
public class EncryptedValue {
    /**
     * Wrapped ASN.1 structure; every accessor below reads from it directly.
     */
    com.soltato.jcaos.asn1.crmf.EncryptedValue encryptedValue;
    
    EncryptedValue(com.soltato.jcaos.asn1.crmf.EncryptedValue encryptedValue) {
        this.encryptedValue = encryptedValue;
    }
    
    /**
     * Parses DER bytes. Parse errors come from the ASN.1 layer.
     */
    EncryptedValue(byte[] encoded) {
        this(com.soltato.jcaos.asn1.crmf.EncryptedValue
            .getInstance(new ASN1InputStream(encoded).readObject()));
    }
    
    /**
     * Accepts raw DER bytes or an already parsed ASN.1 EncryptedValue. Any other type, including
     * null, raises IllegalArgumentException.
     */
    public static EncryptedValue getInstance(Object object) {
        if(object instanceof byte[])
            return new EncryptedValue((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.crmf.EncryptedValue))
            throw new IllegalArgumentException("unknown object.");
            
            return new EncryptedValue((com.soltato.jcaos.asn1.crmf.EncryptedValue)object);
    }
    
    public byte[] getEncoded() {
        return encryptedValue.getDEREncoded();
    }
    
    /**
     * EncryptedValue decryption method
     * @param algorithm symmetric algorithm used when the value names none
     * @param key privateKey for decrypting symmetric key
     * @param iv initial vector for decrypting content (used only when the value names no symmetric algorithm)
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * 
     * @return decrypted content
     */
    public byte[] decrypt(String algorithm, String iv, PKCS8PrivateKeyInfo key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {      
        // Read once so the whole call sees a single setting.
        boolean singleLoop = CertResponse.singleLoop;
        // encSymmKey is dereferenced without a null check, so a value carrying no encrypted key
        // fails here.
        byte[] encSymmetricKey = encryptedValue.getEncSymmKey().getBytes();
        byte[] plainSymmetricKey;
        Cipher cipher;
        IvParameterSpec ivDerSpec;

        // decrypt symmetric key for contents using key transport algorithm like RSA
        cipher = Cipher.getInstance(
                key.getPrivateKey().getAlgorithm()+
                "/ECB/PKCSV1_5Padding", "JCAOS");
        // The private key's own algorithm name chooses the transport cipher, for example
        // "RSA/ECB/...".
        cipher.init(Cipher.DECRYPT_MODE, key.getPrivateKey());
        // The result becomes the raw key bytes for the content cipher below.
        plainSymmetricKey = cipher.doFinal(encSymmetricKey);
        
        // decrypt contents using symmetric algorithm like triple-des
        
        byte[] ivBytes = iv.getBytes();
        
        // A symmetric algorithm named in the value overrides both the algorithm and the iv
        // arguments. Its parameters must then be an OCTET STRING that holds the IV.
        if(encryptedValue.getSymmAlg() != null) {
            algorithm = encryptedValue.getSymmAlg().getString()+
                        "/PKCS5Padding"; // be sure to use PKCS5Padding
            ivBytes = DEROctetString.getInstance(
                    encryptedValue.getSymmAlg().getParameters()).getOctets();
        }

        // key algorithm name is the part before the first '/'
        int split = 0;
        // split ends at the first '/' or at the string end. For example, "DESede/CBC/PKCS5Padding"
        // gives split 6, so the key name is "DESede". A name with no '/' is used whole.
        while(split < algorithm.length() && (algorithm.charAt(split) != '/' || singleLoop)) {
            split++;
            if(singleLoop)
                break;
        }
        
        // The key algorithm name must match the cipher's base algorithm, or init rejects the key.
        SecretKeySpec skeyDerSpec = new SecretKeySpec(plainSymmetricKey, algorithm.substring(0, split));
        ivDerSpec = new IvParameterSpec(ivBytes);
        
        // The full transformation string, including mode and padding, is passed to the provider.
        cipher = Cipher.getInstance(algorithm, "JCAOS");
        cipher.init(Cipher.DECRYPT_MODE, skeyDerSpec, ivDerSpec);
        return cipher.doFinal(encryptedValue.getEncValue().getBytes());
    }
    
    /**
     * return algorithm name of recipient's public key used by sender
     * @return algorithm name
     */
    public String getKeyAlgorithm() {
        // Returns null when no intended algorithm is present. The same pattern applies to the
        // optional fields below.
        return encryptedValue.getIntendedAlg() == null ? null : encryptedValue.getIntendedAlg().getString();
    }
    
    /**
     * return algorithm name of symmetric encryption algorithm used by sender
     * @return algorithm name
     */
    public String getSymmAlgorithm() {
        return encryptedValue.getSymmAlg() == null ? null : encryptedValue.getSymmAlg().getString();
    }
    
    /**
     * return encrypted symmetric key used by sender
     * @return encrypted symmetric key
     */
    public byte[] getEncryptedKey() {
        return encryptedValue.getEncSymmKey() == null ? null : encryptedValue.getEncSymmKey().getBytes();
    }
    
    /**
     * return key algorithm used by sender
     * @return algorithm name
     */
    public String getHashAlgorithm() {
        return encryptedValue.getKeyAlg() == null ? null : encryptedValue.getKeyAlg().getString();
    }
    
    /**
     * return EncValueHint
     * @return value hint octets
     */
    public byte[] getEncValueHint() {
        return encryptedValue.getValueHint() == null ? null : encryptedValue.getValueHint().getOctets();
    }
    
    /**
     * return contents
     * @return contents
     */
    public byte[] getEncryptedData() {
        // encValue is required, so there is no null check here.
        return encryptedValue.getEncValue().getBytes();
    }
}

package com.soltato.jcaos.cms;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * <p/>
 * This class generates digest info in CMS
 * <p/>
 * 
 * <pre>
 * DigestInfo ::= SEQUENCE {
 * 	 digestAlgorithm AlgorithmIdentifier,
 * 	 digest Digest
 * }
 * 
 * Digest ::= OCTET STRING
 * <p/>
 * </pre>
 *
 *
 * @see SignedData
 */
public class DigestInfoGenerator
{
    /**
     * digest algorithm
     */
    String digestAlgorithm;

    /**
     * default constructor 
     */
    
    public DigestInfoGenerator()
    {
        digestAlgorithm = "SHA1";
    }

    /**
     * constructor
     */
    
    public DigestInfoGenerator(String digestAlgorithm)
    {
        this.digestAlgorithm = digestAlgorithm;
    }

    /**
     * generate digest info in CMS
     * 
     * @param data
     *            data byte[]
     * @return computed CMS DigestInfo
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     */
    
    public DigestInfo generate(byte[] data) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        MessageDigest sha256 = MessageDigest.getInstance(digestAlgorithm, Environment.getJCEProvider(digestAlgorithm));
        byte[] messageDigest = sha256.digest(data);
        return DigestInfo.getInstance(new com.soltato.jcaos.asn1.cms.DigestInfo(
                    AlgorithmIdentifier.getInstance(digestAlgorithm), messageDigest));
    }
    
    /**
     * generate digest info for using RSA Signature
     * 
     * @param message message bytes
     * @return generated Digest Info 
     * @throws CloneNotSupportedException 
     * @throws NoSuchAlgorithmException
     */
    public byte[] generateForRSASign(byte[] message) throws CloneNotSupportedException, NoSuchAlgorithmException{
        byte[] messageDigestBytes = null;
        byte[] digestAlgorithmDERHeader = null;

        if (digestAlgorithm.matches("SHA1"))
        {
            digestAlgorithmDERHeader = new byte[]{0x30, 0x21, 0x30, 0x9, 0x6, 0x5, 0x2b, 0xe, 0x3, 0x2, 0x1a, 0x5, 0x0, 0x4, 0x14};
        }
        else if(digestAlgorithm.matches("SHA256")){
            digestAlgorithmDERHeader = new byte[]{0x30, 0x31, 0x30, 0xd, 0x6, 0x9, 0x60, (byte) 0x86, 0x48, 0x1, 0x65, 0x3, 0x4, 0x2, 0x1, 0x5, 0x0, 0x4, 0x20};
        }
        else
        {
            throw new NoSuchAlgorithmException(Resource.getErrMsg_NotSupported(digestAlgorithm));
        }
        
        byte[] digestHeader = digestAlgorithmDERHeader.clone();
        
        messageDigestBytes = new byte[digestAlgorithmDERHeader.length + message.length];
        System.arraycopy(digestHeader, 0, messageDigestBytes, 0, digestAlgorithmDERHeader.length);
        System.arraycopy(message, 0, messageDigestBytes, digestAlgorithmDERHeader.length, message.length);
        
        return messageDigestBytes;
    }
}

package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.resources.Resource;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

/**
 * CMS EncryptedData
 * 
 * 
 * <pre>
 * EncryptedData ::= SEQUENCE {
 *    version CMSVersion,
 *    encryptedContentInfo EncryptedContentInfo,
 *    unprotectedAttrs [1] IMPLICIT UnprotectedAttributes OPTIONAL
 *  }
 *  
 *  EncryptedContentInfo ::= SEQUENCE {
 *       contentType ContentType,
 *       contentEncryptionAlgorithm
 *            ContentEncryptionAlgorithmIdentifier,
 *       encryptedContent
 *            [0] IMPLICIT d-data OPTIONAL }
 * </pre>
 */

public class EncryptedData
{
    /**
     * encrypted data
     */

    protected com.soltato.jcaos.asn1.cms.EncryptedData cmsEncryptedData;
    /**
     * wrap option 
     * for ContentInfo wrapping
     */
    
    protected boolean contentInfoWrapped;
    
    /**
     * key and parameters
     */

    Key contentKey;
    AlgorithmParameterSpec parameterSpec;
    
    /**
     * constructor
     */

    EncryptedData(ContentInfo cmsContentInfo)
    {
        if(!cmsContentInfo.getContentType().equals(CMSObjectIdentifiers.id_encryptedData))
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedData"));
        }
        
        contentInfoWrapped = true;
        cmsEncryptedData = com.soltato.jcaos.asn1.cms.EncryptedData.getInstance(cmsContentInfo.getContent());
    }

    /**
     * constructor
     */
    
    EncryptedData(com.soltato.jcaos.asn1.cms.EncryptedData edi)
    {
        contentInfoWrapped = false;
        cmsEncryptedData = edi;
    }

    /**
     * constructor
     */
    
    EncryptedData(byte[] der)
    {
        DERObject encryptedData = (new ASN1InputStream(der)).readObject();
        
        if(!(encryptedData instanceof ASN1Sequence))
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedData"));
        }
        
        // ContentInfo wrapped: the first element is a content type OID rather than a short version INTEGER
        if(encryptedData instanceof ASN1Sequence && ASN1Sequence.getInstance(encryptedData).getObjectAt(0).getDERObject().getDEREncoded().length > 3)
        {
            ContentInfo cmsContentInfo = ContentInfo.getInstance(encryptedData);
            
            if(!cmsContentInfo.getContentType().equals(CMSObjectIdentifiers.id_encryptedData))
            {
                throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedData"));
            }
            
            contentInfoWrapped = true;
            cmsEncryptedData = com.soltato.jcaos.asn1.cms.EncryptedData.getInstance(cmsContentInfo.getContent());

            return;
        }

        contentInfoWrapped = false;
        cmsEncryptedData = com.soltato.jcaos.asn1.cms.EncryptedData.getInstance(encryptedData);
    }
    
    /**
     * return CMS EncryptedData class from object
     * 
     * @param obj instance of <code>byte[]</code>, 
     *                            <code>EncryptedData</code>, 
     *                            <code>com.soltato.jcaos.cms.EncryptedData</code>, 
     *                            <code>ContentInfo</code>
     *                            
     * @throws IllegalArgumentException if the object type is unknown
     * @return instance of EncryptedData class 
     */    

    public static EncryptedData getInstance(Object obj)
    {
        if (obj instanceof byte[])
        {
            return new EncryptedData((byte[]) obj);
        }
        else if (obj instanceof EncryptedData)
        {
            return (EncryptedData) obj;
        }
        else if (obj instanceof com.soltato.jcaos.asn1.cms.EncryptedData)
        {
            return new EncryptedData((com.soltato.jcaos.asn1.cms.EncryptedData)obj);
        }
        else if (obj instanceof ContentInfo)
        {
            return new EncryptedData((ContentInfo)obj);
        }

        throw new IllegalArgumentException(
                Resource.getErrMsg("err.unknown.object"));
    }
    
    /**
     * return CMS EncryptedData class from DER-encoded byte[] data
     * 
     * @param der DER-encoded EncryptedData
     * @return instance of EncryptedData class
     */    

    public static EncryptedData getInstance(byte[] der)
    {
        return new EncryptedData(der);
    }
    
    /**
     * decrypt encrypted content of CMS EncryptedData
     * 
     * @param secretKey secret key for secret encryption
     * @return decrypted content
     * @throws IllegalBlockSizeException 
     * @throws BadPaddingException 
     * @throws NoSuchAlgorithmException 
     * @throws InvalidKeyException 
     * @throws InvalidAlgorithmParameterException 
     * @throws NoSuchPaddingException 
     */

    public byte[] decrypt(Key secretKey) throws InvalidAlgorithmParameterException, InvalidKeyException, 
                                                NoSuchAlgorithmException, BadPaddingException,
                                                IllegalBlockSizeException, NoSuchPaddingException
    {
        //Get Algorithm Name of encrypted content
        String algorithmName = cmsEncryptedData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getString(); 
    
        //Initialize algorithm and parameter        
        Cipher cipher = javax.crypto.Cipher.getInstance(algorithmName+"/"+"PKCS5Padding");
        byte[] iv = DEROctetString.getInstance(cmsEncryptedData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters()).getOctets();
        AlgorithmParameterSpec parameterSpec = new IvParameterSpec(iv);
        
        byte[] encryptedContent = cmsEncryptedData.getEncryptedContentInfo().getEncryptedContent().getOctets();
        cipher.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec);
        
        //Return decrypted encoded message
        return cipher.doFinal(encryptedContent);
    }
    
    /**
     * return content encryption algorithm
     * 
     * @return OID of content encryption algorithm
     */

    public String getContentEncryptionAlgorithm()
    {
        return cmsEncryptedData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getString();
    }
    
    /**
     * return type of encrypted content
     * 
     * @return OID of encrypted content
     */   

    public String getContentType()
    {
        return cmsEncryptedData.getEncryptedContentInfo().getContentType().getId();
    }
    
    /**
     * return DER-encoded bytes of CMS EncryptedData
     * 
     * @return DER-encoded EncryptedData bytes
     */

    public byte[] getEncoded() throws IOException
    {
        if(contentInfoWrapped)
        {
            ContentInfo cmsContentInfo = new ContentInfo(CMSObjectIdentifiers.id_encryptedData, cmsEncryptedData);
            return cmsContentInfo.getEncoded();
        }
        
        return cmsEncryptedData.getEncoded();
    }

    /**
     * return encrypted content
     * 
     * @return byte[] encrypted content
     */

    public byte[] getEncryptedContent()
    {
        return cmsEncryptedData.getEncryptedContentInfo().getEncryptedContent().getOctets();
    }

    /**
     * return version of CMS EncryptedData
     * 
     * @return version of CMS EncryptedData
     */

    public int getVersion()
    {
        return cmsEncryptedData.getVersion().getValue().intValue();
    }
}

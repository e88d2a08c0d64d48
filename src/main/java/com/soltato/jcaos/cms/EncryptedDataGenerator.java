package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.CMSVersion;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.EncryptedContentInfo;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.resources.Resource;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

/**
 * Generate CMS EncryptedData
 * 
 * 
 * <pre>
 * EncryptedData ::= SEQUENCE {
 *    version CMSVersion,
 *    encryptedContentInfo EncryptedContentInfo,
 *    unprotectedAttrs [1] IMPLICIT UnprotectedAttributes OPTIONAL
 * }
 *  
 * EncryptedContentInfo ::= SEQUENCE {
 *    contentType ContentType,
 *    contentEncryptionAlgorithm ContentEncryptionAlgorithmIdentifier,
 *    encryptedContent [0] IMPLICIT d-data OPTIONAL
 * }
 * </pre>
 */  

public class EncryptedDataGenerator
{
    /**
     * secret key for encryption
     */
    
    Key secretKey;
    /**
     * parameter for encryption
     */
    
    AlgorithmParameterSpec parameterSpec;

    /**
     * algorithm name
     */
    
    String algorithmName;
    /**
     * type of content
     */
    
    DERObjectIdentifier contentType;
    
    /**
     * content byte[] for encrypted data
     */

    byte[] content;

    boolean contentFlag;
    public static final int ENCRYPTED_WITH_CONTENTINFO = 0;
    public static final int ENCRYPTED_NO_CONTENTINFO = 1;
    int option = ENCRYPTED_WITH_CONTENTINFO;
    /**
     * cached IvParameterSpec class
     */    
    static Class ivSpecClass;


    /**
     * constructor
     */
    
    public EncryptedDataGenerator() 
    {
        this.algorithmName = "SEED/CBC/PKCS5Padding";
        contentType = CMSObjectIdentifiers.id_data;
    }
    
    /**
     * constructor
     */    

    public EncryptedDataGenerator(String algName) 
    {
        if(algName.equals("3DES"))
        {
            this.algorithmName = "DESede/CBC/PKCS5Padding";
            
            if(!SignedData.bypassChecks)
            {
                contentType = CMSObjectIdentifiers.id_data;
                
                return;
            }
        }
        else
        {
            this.algorithmName = algName+"/CBC/PKCS5Padding";
        }
        contentType = CMSObjectIdentifiers.id_data;
    }
    
    static Class loadClass( String className )
    {
        try
        {
            return Class.forName( className );
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    /**
     * initialize secret key and parameters
     * 
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws InvalidParameterSpecException
     */
    
    private void initKeyAndParameters() throws NoSuchAlgorithmException, NoSuchProviderException,InvalidParameterSpecException
    {
        // Check bypass option
        boolean bypass = SignedData.bypassChecks;
        
        if (secretKey != null)
        { 
            return;
        }
        // Locate the first '/' to get the cipher name
        int index = algorithmName.length() - 1;

        for ( int i = 0; i < algorithmName.length(); i++ )
        {
            if ( algorithmName.charAt( i ) == '/' )
            {
                if ( !bypass )
                {
                    index = i;
                    break;
                }
                index = i;
            }
            if ( bypass && algorithmName.charAt( i ) == '/' )
            {
                break;
            }
        }
        
        String alg = algorithmName.substring(0, index);
        // Key generation
        KeyGenerator kg = KeyGenerator.getInstance(alg, "JCAOS");
        secretKey = kg.generateKey();

        // Initialize algorithm and parameter
        AlgorithmParameterGenerator apg = AlgorithmParameterGenerator.getInstance(alg, "JCAOS");
        AlgorithmParameters algorithmParams = apg.generateParameters();
        
        Class clazz;
        if( ivSpecClass == null )
        {
            ivSpecClass = loadClass( "javax.crypto.spec.IvParameterSpec" );
            clazz = ivSpecClass;
        } else {
            clazz = ivSpecClass;
        }

        parameterSpec = (IvParameterSpec)algorithmParams.getParameterSpec(clazz);
    }
    
    /**
     * add wrapping option for generating Encrypted Data with ContentInfo or EncryptedData
     * 
     * @param option ENCRYPTED_WITH_CONTENTINFO / ENCRYPTED_NO_CONTENTINFO
     */
    
    public void addOption(int option)
    {
        this.option = option;
    }

    /**
     * generate CMS EncryptedData
     * 
     * @throws InvalidAlgorithmParameterException 
     * @throws UseOrderException
     * @throws InvalidKeyException 
     * @throws NoSuchAlgorithmException 
     * @throws NoSuchProviderException 
     * @throws InvalidParameterSpecException 
     * @throws NoSuchPaddingException 
     * @throws IllegalBlockSizeException 
     * @throws BadPaddingException
     * @return CMS EncryptedData
     */

    public EncryptedData generate() throws UseOrderException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        // Check bypass option
        boolean bypass = SignedData.bypassChecks;
        
        if(content == null)
        {
            throw new UseOrderException(Resource.getErrMsg("err.must.set.content"));
        }
        
        // Locate the last '/' to get the algorithm name without padding
        int index = 0;

        for (int i = algorithmName.length() - 1; i >= 0; i--)
        {
            if (algorithmName.charAt(i) == '/')
            {
                if (!bypass)
                {
                    index = i;
                    break;
                }
                index = i;
            }
            if (bypass && algorithmName.charAt(i) == '/')
            {
                break;
            }
        }

        initKeyAndParameters();
        
        // Make EncryptedContentInfo
        AlgorithmIdentifier contentEncryptionAlgorithm = 
            AlgorithmIdentifier.getInstance(algorithmName.substring(0, index), 
                                            new DEROctetString(((IvParameterSpec)parameterSpec).getIV()));
        
        Cipher cipher = Cipher.getInstance(algorithmName, "JCAOS");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec);
        byte[] encryptedContent = cipher.doFinal(content);
        
        // Make EncryptedData
        EncryptedContentInfo cmsEncryptedContentInfo =
            new EncryptedContentInfo(contentType, contentEncryptionAlgorithm, encryptedContent);
        com.soltato.jcaos.asn1.cms.EncryptedData cmsEncryptedData =
            new com.soltato.jcaos.asn1.cms.EncryptedData(new CMSVersion(0), cmsEncryptedContentInfo);

        // ContentInfo 생성 여부에 따라 결과값 생성
        if ( option == ENCRYPTED_WITH_CONTENTINFO )
        {
            return EncryptedData.getInstance(new ContentInfo(CMSObjectIdentifiers.id_encryptedData, cmsEncryptedData));
        }
        else 
        {
            return EncryptedData.getInstance(cmsEncryptedData);
        }
    }
    
    /**
     * return secret key
     * 
     * @return secret key for encryption
     */
    public Key getKey()
    {
        return secretKey;
    }
    
    /**
     * return parameter specification
     * 
     * @return parameter for encryption
     */
    
    public AlgorithmParameterSpec getParameter()
    {
        return parameterSpec;
    }
    
    /**
     * set content for generating CMS EncryptedData
     * 
     * @param content content bytes
     */
    public void setContent(byte[] content)
    {
        this.content = content;
    }
    
    /**
     * set content type and content for generating CMS EncryptedData
     * 
     * @param content content bytes
     * @param contentType OID of content type
     */    
    
    public void setContent(byte[] content, String contentType) 
    {
        this.contentType = new DERObjectIdentifier(contentType);
        this.content = content;
    }
    
    /**
     * set secret key and parameter for encrypted content
     * 
     * @param secretKey secret key for encryption
     * @param parameterSpec parameter for encryption
     */
    
    public void setSecretKey(Key secretKey, AlgorithmParameterSpec parameterSpec)
    {
        this.algorithmName = secretKey.getAlgorithm()+"/CBC/PKCS5Padding";
        this.secretKey = secretKey;
        this.parameterSpec = parameterSpec;
    }
}

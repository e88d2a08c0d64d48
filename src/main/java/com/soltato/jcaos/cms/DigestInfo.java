package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.resources.Resource;
import com.soltato.jcaos.util.ByteUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p/>
 * This class represents DigestInfo structure in CMS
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
public class DigestInfo
{
    /**
     * CMS DigestInfo
     */
    com.soltato.jcaos.asn1.cms.DigestInfo cmsDigestInfo;
    
    /**
     * constructor
     */
    
    DigestInfo(com.soltato.jcaos.asn1.cms.DigestInfo di)
    {
        cmsDigestInfo = di;
    }

    /**
     * constructor
     */
    
    DigestInfo(byte[] der)
    {
        this(com.soltato.jcaos.asn1.cms.DigestInfo.getInstance((new ASN1InputStream(der)).readObject()));
    }

    /**
     * return CMS DigestInfo class from object
     * 
     * @param obj instance of <code>DigestInfo</code>, 
     *                            <code>com.soltato.jcaos.asn1.cms.DigestInfo</code>
     *                            
     * @throws IllegalArgumentException if the object type is unknown
     * @return instance of DigestInfo class 
     */
    
    public static DigestInfo getInstance(Object obj)
    {
        if(obj instanceof DigestInfo)
        {
            return (DigestInfo)obj;
        }
        else if(obj instanceof com.soltato.jcaos.asn1.cms.DigestInfo)
        {
            return new DigestInfo((com.soltato.jcaos.asn1.cms.DigestInfo)obj);
        }
        
        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }
    
    /**
     * return CMS DigestInfo class from DER-encoded byte[] data
     * 
     * @param der byte[] digest info
     * @return instance of DigestInfo class
     */

    public static DigestInfo getInstance(byte[] der)
    {
        return new DigestInfo(der);
    }

    /**
     * verify digest with digest message
     * 
     * @param message digest message 
     * @return true if same, false is not same
     */
    
    public boolean verifyDigest(byte[] message) throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance(getDigestAlgorithm());
        byte[] calculatedDigest = md.digest(message);
        if (!ByteUtil.equals(calculatedDigest, getDigest())) {
            return false;
        }

        return true;
    }
    
    /**
     * return DER-encoded bytes of digest info
     * 
     * @return DER-encoded digest info bytes
     */
    
    public byte[] getEncoded()
    {
        return cmsDigestInfo.getDEREncoded();
    }

    /**
     * return CMS DigestInfo
     * 
     * @return CMS DigestInfo
     */

    public com.soltato.jcaos.asn1.cms.DigestInfo getCmsDigestInfo() 
    {
        return cmsDigestInfo;
    }

    /**
     * return digest byte of digest info
     * 
     * @return digest byte
     */    
    
    public byte[] getDigest()
    {
        return cmsDigestInfo.getDigest().getOctets();
    }

    /**
     * return OID of digest algorithm
     * 
     * @return OID of digest algorithm
     */

    public String getDigestAlgorithm()
    {
        return cmsDigestInfo.getDigestAlgorithm().getString();
    }
}

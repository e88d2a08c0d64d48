package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

/** CertTemplate
 * Template Class : 
 * <pre>
 * CertTemplate ::= SEQUENCE {
 *             --If used by CMP, this SEQUENCE is modifed as follows:
 *             --1. The following additional OPTIONAL fields are present:
 *             version                       INTEGER                    OPTIONAL,    --Version 1,2,3
 *             serialNumber                  INTEGER                    OPTIONAL,    --positive
 *             signingAlg                    AlgorithmIdentifier        OPTIONAL,
 *             issuer                        Name                       OPTIONAL,
 *             validity                      OptionalValidity           OPTIONAL,
 *             subject                       Name                       OPTIONAL,
 *             publicKey                     SubjectPublicKeyInfo       OPTIONAL,
 *             issuerUID                     Bitstring                  OPTIONAL, --decimal
 *             subjectUID                    Bitstring                  OPTIONAL, --decimal
 *             extensions                    Extensions                 OPTIONAL }
 * OptionalValidity::= SEQUENCE {
 *             notBefore                     Time                       OPTIONAL,
 *             notAfter                      Time                       OPTIONAL }--At least one field MUST be present
 * Time ::= CHOICE {
 *        utcTime        UTCTime,
 *        generalTime    GeneralizedTime }
 * </pre>
 */
		  
public class CertTemplate
{
    com.soltato.jcaos.asn1.crmf.CertTemplate keyInfo;

    CertTemplate(com.soltato.jcaos.asn1.crmf.CertTemplate template)
    {
        this.keyInfo = template;
    }
    
    CertTemplate(byte[] bytes)
    {
        this(com.soltato.jcaos.asn1.crmf.CertTemplate.getInstance(new ASN1InputStream(bytes).readObject()));
    }

    /** getInstance
     * DER 인코드 byte 배열로부터 새로운 CertTemplate 객체를 가져온다.
     * @param obj 메시지의 byte 바열 또는 CertTemplate 객체
     * @return CertTemplate 객체
     */
    public static CertTemplate getInstance(Object obj)
    {
        if(obj instanceof byte[])
          return new CertTemplate((byte[])obj);
        else if(obj instanceof com.soltato.jcaos.asn1.crmf.CertTemplate)
          return new CertTemplate((com.soltato.jcaos.asn1.crmf.CertTemplate)obj);
        else
          throw new IllegalArgumentException("unknown object.");
    }

    /** getEncoded
     * CertTemplate의  DER 인코드 byte 배열을 추출한다.
     * @return CertTemplate DER 인코드 byte 배열
     */
    public byte[] getEncoded()
    {
        return this.keyInfo.getDEREncoded();
    }

    /** getVersion
     * CertTemplate에 저장된 버전 정보를 추출
     * @return int CertTemplate에 저장된 버전 정보
     */
    public int getVersion()
    {
        if(this.keyInfo.getVersion() == null)
          return -1;
                
        return this.keyInfo.getVersion().getValue().intValue();
    }

    /** getSerialNumber
     * 일련번호 추출
     * @return BigInteger 인증서 발급을 위해 요청한 일련번호 반환
     */
    public BigInteger getSerialNumber()
    {
      if(this.keyInfo.getSerialNumber() == null)
        return null;
      
      return this.keyInfo.getSerialNumber().getValue();
    }

    /** getPublicKey
     * PublicKey 추출
     * @return PublicKey 재생성된 공개키 이다.
     * @exception InvalidKeySpecException 공개키의 Spec 문제
     * @exception NoSuchAlgorithmException 알 수 없는 공개키 알고리즘
     * @exception NoSuchProviderException 프로바이더 오류
     */
    public PublicKey getPublicKey() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
    	SubjectPublicKeyInfo subjectPublicKeyInfo = this.keyInfo.getPublicKey();
    	
    	if (subjectPublicKeyInfo == null)
    	    return null;
    	
    	KeySpec keySpec;
    	
    	String algo = subjectPublicKeyInfo.getAlgorithm().getString();
    	
    	KeyFactory keyFact = KeyFactory.getInstance(algo,"JCAOS");
    	
    	byte[] pub = subjectPublicKeyInfo.getSubjectPublicKey().getBytes();
    	
    	if(algo.equals("RSA"))
    	{
    		com.soltato.jcaos.asn1.crypto.RSAPublicKey rsaPub = com.soltato.jcaos.asn1.crypto.RSAPublicKey.getInstance(new ASN1InputStream(pub).readObject());
    		keySpec = new RSAPublicKeySpec(rsaPub.getModulus().getValue(),rsaPub.getPublicExponent().getValue());
    	}
    	else if (algo.equals("KCDSA"))
    	{
    		DERInteger integer = DERInteger.getInstance(new ASN1InputStream(pub).readObject());
    		com.soltato.jcaos.asn1.crypto.KCDSAParameters param = com.soltato.jcaos.asn1.crypto.KCDSAParameters.getInstance(subjectPublicKeyInfo.getAlgorithm().getParameters());	 
    		keySpec = new DSAPublicKeySpec(integer.getPositiveValue(),param.getP().getValue(),param.getQ().getValue(),param.getG().getValue());
    	}
    	else
    	{
    		 throw new NoSuchAlgorithmException("The "+algo+"is not works.");
    	}
    	
    	return keyFact.generatePublic(keySpec);
    }
}

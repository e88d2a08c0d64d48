package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.pki.PKIStatusInfo;
import com.soltato.jcaos.x509.X509Certificate;

/** CertResponse
 * <pre>
 * 인증서 정보를 포함하는 클래스 
 * CertResponse ::= SEQUENCE {
 *    certReqId           INTEGER,
 *          -- to match this response with corresponding request (a value
 *          -- of -1 is to be used if certReqId is not specified in the
 *          -- corresponding request)
 *    status              PKIStatusInfo,
 *    certifiedKeyPair    CertifiedKeyPair OPTIONAL,
 *    rspInfo             OCTET STRING        OPTIONAL
 *          -- analogous to the id-regInfo-utf8Pairs string defined
 *          -- for regInfo in CertReqMsg [CRMF]
 * }
 * </pre>
 */

public class CertResponse
{
    public static boolean singleLoop = false;

    com.soltato.jcaos.asn1.cmp.CertResponse response;

    CertResponse(com.soltato.jcaos.asn1.cmp.CertResponse response)
    {
        this.response = response;
    }

    CertResponse(byte[] bytes)
    {
        this(com.soltato.jcaos.asn1.cmp.CertResponse.getInstance(new ASN1InputStream(bytes).readObject()));
    }

    /** getInstance
     * DER 인코드 byte 배열로부터 새로운 CertResponse 객체를 가져온다. 
     * @param obj 메시지의 byte 배열 또는 CertResponse 객체.
     * @return CertResponse 객체
     */
    public static CertResponse getInstance(Object obj)
    {
        if(obj instanceof byte[])
          return new CertResponse((byte[])obj);
        else if(obj instanceof com.soltato.jcaos.asn1.cmp.CertResponse)
          return new CertResponse((com.soltato.jcaos.asn1.cmp.CertResponse)obj);
        else
          throw new IllegalArgumentException("unknown object.");
    }

    /** getEncoded
     * CertResponse의  DER 인코드 byte 배열을 추출한다.
     * @return CertResponse DER 인코드 byte
     */
    public byte[] getEncoded()
    {
        return response.getDEREncoded();
    }

    /** getStatus 
     * CertResponse 의 certReqId 값을 추출한다.
     * @return int 0(서명용 인증서) 또는 1(키관리용 인증서)
     */
    public int getStatus()
    {
        return this.response.getCertReqId().getValue().intValue();
    }

    /** getStatusInfo 
     * PKIStatusInfo 추출
     * @return PKIStatusInfo 현재 트랜젝션 상태 및 오류 정보를 포함하는 필드를 의미
     */
    public PKIStatusInfo getStatusInfo()
    {
        return PKIStatusInfo.getInstance(this.response.getStatus());
    }

    /** getCertOrValue
     * Certificate 또는 EncryptedCert를 추출한다.
     * @return X509Certificate 또는 EncryptedValue
     */
    public Object getCertOrValue()
    {
        if(response.getCertifiedKeyPair().getCertOrEncCert().getCertificate() != null) 
           return X509Certificate.getInstance(response.getCertifiedKeyPair().getCertOrEncCert().getCertificate());
        else
           return new EncryptedValue(response.getCertifiedKeyPair().getCertOrEncCert().getEncryptedCert());
    }

    /** getEncryptedValue
     * CRMF EncryptedValue 객체를 추출
     * @return EncryptedValue EncryptedValue를 리턴함
     */
    public EncryptedValue getEncryptedValue()
    {
        if ((response.getCertifiedKeyPair().getPrivateKey()) == null) {
            return null;
        }
        
        return new EncryptedValue(response.getCertifiedKeyPair().getPrivateKey());
    }
}

package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.crmf.CertReqMsg;
import com.soltato.jcaos.asn1.crmf.SignedRequest;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.vid.VIDInfo;
import com.soltato.jcaos.asn1.x509.AttributeTypeAndValue;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.vid.VidCertificate;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

/** CertReqMessage
    <pre>
    *  Structure of request records:
    *  CertRegMessages ::= SEQUENCE OF CertReqMessage
    *
    *   CertReqMessage ::= SEQUENCE {
    *               certReq   CertRequest,
    *               pop       ProofOfPossession  OPTIONAL,
    *               -- content depends upon key type
    *               regInfo   SEQUENCE SIZE(1..MAX) OF AttributeTypeAndValue OPTIONAL }
    *
    *  CertRequest ::= SEQUENCE {
    *      certReqId         INTEGER,           -- ID for matching request and reply
    *      certTemplate      CertTemplate,  -- Selected fields of cert to be issued
    *      controls          Controls OPTIONAL }   -- Attributes affecting issuance
    *
    *     CertTemplate ::= SEQUENCE {
    *             version      [0] Version               OPTIONAL,
    *             serialNumber [1] INTEGER               OPTIONAL,
    *             signingAlg   [2] AlgorithmIdentifier   OPTIONAL,
    *             issuer       [3] Name                  OPTIONAL,
    *             validity     [4] OptionalValidity      OPTIONAL,
    *             subject      [5] Name                  OPTIONAL,
    *             publicKey    [6] SubjectPublicKeyInfo  OPTIONAL,
    *             issuerUID    [7] UniqueIdentifier      OPTIONAL,
    *             subjectUID   [8] UniqueIdentifier      OPTIONAL,
    *             extensions   [9] Extensions            OPTIONAL }
    *
    *     OptionalValidity ::= SEQUENCE {
    *             notBefore  [0] Time OPTIONAL,
    *             notAfter   [1] Time OPTIONAL } --at least one MUST be present
    *
    *     Time ::= CHOICE {
    *        utcTime        UTCTime,
    *        generalTime    GeneralizedTime }
    *
    *  CRMFControls ::= SEQUENCE SIZE(1..MAX) OF AttributeTypeAndValue
    *       id-regCtrl-regToken      OBJECT IDENTIFIER ::= { id-regCtrl 1 }
    *       RegToken                 ::= UTF8String
    *
    *       id-regCtrl-authenticator OBJECT IDENTIFIER ::= { id-regCtrl 2 }
    *        Authenticator            ::= UTF8String
    *
    *       id-regCtrl-pkiPublicationInfo OBJECT IDENTIFIER ::= { id-regCtrl 3 }
    *       PKIPublicationInfo            :: = SEQUENCE {
    *               action     INTEGER {
    *                           dontPublish (0),
    *                           pleasePublish (1) },
    *               pubInfos  SEQUENCE SIZE (1..MAX) OF SinglePubInfo OPTIONAL }
    *
    *       SinglePubInfo ::= SEQUENCE {
    *               pubMethod    INTEGER {
    *                           dontCare (0),
    *                           x500 (1),
    *                           web (2),
    *                           ldap (3) },
    *               pubLocation  GeneralName OPTIONAL }
    *
    *   ProofOfPossession ::= CHOICE {
    *                         raVerified        [0] NULL,
    *                         -- used if the RA has already verified that the requester is in possession of
    *                         -- the private key
    *                         signature         [1] POPOSigningKey,
    *                         keyEncipherment   [2] POPOPrivKey,
    *                         keyAgreement      [3] POPOPrivKey }
    *
    *     POPOSigningKey ::= SEQUENCE {
    *        poposkInput         [0] poposkInput,
    *        algorithmIdentifier AlgorithmIdentifier,
    *        signature          BIT STRING }
    *           poposkInput ::= SEQUENCE {
    *               sender GeneralName,
    *               publicKey  SubjectPublicKeyInfo }
    *
    *
    *   POPOPrivKey ::= CHOICE {
    *                  thisMessage       [0] BIT STRING,
    *                  	-- Deprecated
    *                                         -- possession is proven in this message (which contains
    *                                         -- the private key itself (encrypted for the CA))
    *        
    *                  subsequentMessage [1] SubsequentMessage,
    *                                          -- possession will be proven in a subsequent
    *                                         -- message
    *          dhMAC             [2] BIT STRING,
    *          agreeMAC          [3] PKMACValue,
    *          encryptedKey      [4] EnvelopedData }
    *        
    *     -- Used to prevent attacks on the non-repudiation service by third
    *                                         -- parties
    *
    *   SubsequentMessage ::= INTEGER {
    *                      encrCert (0),
    *                      challengeResp(1) }
    *                
    *   PKMACValue ::= SEQUENCE {
    *        algId  AlgorithmIdentifier,
    *          -- algorithm value shall be PasswordBasedMAC
    *        value  BIT STRING }
    *                           -- shall be a PasswordBasedMac value
    * </pre>
    *
    */
		  
public class CertReqMessage
{
    CertReqMsg certReq;

    CertReqMessage(CertReqMsg certReq)
    {
        this.certReq = certReq;
    }

    CertReqMessage(byte[] bytes)
    {
        this(CertReqMsg.getInstance(new ASN1InputStream(bytes).readObject()));

    }

    /** getInstance
     * DER 인코드 byte 배열로부터 새로운 CertReqMessage 객체를 가져온다. 
     * @param obj 메시지의 byte 배열 또는 CertReqMsg 객체.
     * @return CertReqMessage CertReqmessage 객체
     */
    public static CertReqMessage getInstance(Object obj)
    {
        if(obj instanceof byte[])
          return new CertReqMessage((byte[])obj);
        else if(obj instanceof CertReqMsg)
          return new CertReqMessage((CertReqMsg)obj);
        else
          throw new IllegalArgumentException("unknown object.");

    }

    /** getEncoded
     * CertReqMessage의  DER 인코드 byte(CertReqMessage Structure을 의미)을 추출한다.
     * @return byte[] CertReqMessage DER 인코드 byte
     */
    public byte[] getEncoded()
    {
       return this.certReq.getDEREncoded();
    }

    /** getVersion
     * CertRequest의 certReqId를 추출한다.
     * @return int CertRequest의 certReqId
     */
    public int getVersion()
    {
       return this.certReq.getCertRequest().getCertReqId().getValue().intValue();
    }

    /** getCertRequest
     * CertTemplate(CertRequest의 요소 중 하나)을 추출한다.
     * @return 인증서에 기록될 유용한 정보
     */
    public CertTemplate getCertRequest()
    {
      return new CertTemplate(this.certReq.getCertRequest().getCertTemplate());
    }

    /** getPopo
     * POPO(proof of possession) 객체 추출
     * @return POPoHolder POPO(proof of possession) 객체를 의미한다. 
     */
    public PopoHolder getPopo()
    {
    	if (this.certReq.getDetails() == null) {
    	    return null;
    	}

    	return PopoHolder.getInstance(this.certReq.getDetails());
    }

    /** getEncryptedVid
     * Crypted VID 추출
     * @return VID EncryptedVID를 포함한 VID 객체
     */
    public VidCertificate getEncryptedVid() {
    	ASN1EncodableVector vec = this.certReq.getExtras();
    	if(vec == null)
    	  return null;
    	
    	VIDInfo vidInfo = null;
    	for (int i = 0; i < vec.size(); i++) {
    		if(((AttributeTypeAndValue)vec.get(i)).getType().equals(VIDObjectIdentifiers.id_EncryptedVID)) {
    		    vidInfo = VIDInfo.fromObject(((AttributeTypeAndValue)vec.get(i)).getValue());
    		}
    		
    		if(CertResponse.singleLoop)
    		  break;
    	}

    	return vidInfo != null ? VidCertificate.getInstance(vidInfo.getDEREncoded()) : null;
    }

    /** verifyPopoSigningKey
     * POPOSigningKey의 서명을 CertTemplate의 공개키로 검증한다.
     */
    protected boolean verifyPopoSigningKey() throws ParsingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
    	if (this.certReq.getDetails() == null || this.certReq.getDetails().getTag1() == null) {
    	    throw new ParsingException("Only POPOSigninKey is supported.");
    	}

    	SignedRequest signedReq = this.certReq.getDetails().getTag1();
    	byte[] sender = signedReq.getSender().getDEREncoded();
    	byte[] sig    = signedReq.getSignature().getBytes();

    	Signature verifier = Signature.getInstance(signedReq.getAlgorithm().getString(),"JCAOS");

    	verifier.initVerify(getCertRequest().getPublicKey());
    	verifier.update(sender);

    	return verifier.verify(sig);
      }
}

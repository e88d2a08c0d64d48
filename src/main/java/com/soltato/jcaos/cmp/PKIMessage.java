/*
 * Wraps a parsed CMP PKIMessage, reads its header fields, maps its body tag to a PKIBody wrapper,
 * and applies a received message to a shared CMPInformation object. process() picks a branch by
 * body type and records nonces, certificates, decrypted keys and the CA path in that object. Each
 * branch then goes through verify(), which checks the protection by password-based MAC or by
 * signature. Call order matters: a genm stores the nonce that later responses are checked against,
 * and a genp stores spareCert, which verify() needs as the signer certificate for response bodies.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.pkcs8.PrivateKeyInfo;
import com.soltato.jcaos.asn1.tsp.PKIFreeText;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.exception.AlgorithmException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.pki.PKIStatus;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509GeneralName;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/** PKIMessage
 * <pre>
 * CMP 전송 메시지
 * PKIMessage ::= SEQUENCE {
 *   header              PKIHeader,
 *   body                PKIBody,
 *   protection      [0] PKIProtection OPTIONAL,
 *   extraCerts      [1] SEQUENCE SIZE (1..MAX) OF Certificate
 *                           OPTIONAL
 * }
 * <pre>
 */

public class PKIMessage
{
    /**
     * Parsed ASN.1 message that every getter reads from; only the constructors assign it.
     */
    com.soltato.jcaos.asn1.cmp.PKIMessage content;

    PKIMessage(com.soltato.jcaos.asn1.cmp.PKIMessage content)
    {
        this.content = content;
    }

    /**
     * Parses the DER bytes with ASN1InputStream and delegates to the structure constructor, so any
     * parsing failure surfaces here.
     */
    PKIMessage(byte[] bytes)
    {
        this(com.soltato.jcaos.asn1.cmp.PKIMessage.getInstance(new ASN1InputStream(bytes).readObject()));
    }

    /** getInstance
     * PKIMessage 정보 파싱
     * @param obj PKIMessage DER 인코드 byte 배열
     * @return PKIMessage PKIMessage 파싱 클래스
     */
    public static PKIMessage getInstance(Object obj)
    {
        // Accepts only DER bytes or an already parsed structure; null and any other type fall
        // through to IllegalArgumentException.
        if(obj instanceof byte[])
          return new PKIMessage((byte[])obj);
        else if(obj instanceof com.soltato.jcaos.asn1.cmp.PKIMessage)
          return new PKIMessage((com.soltato.jcaos.asn1.cmp.PKIMessage)obj);
        else
          throw new IllegalArgumentException("unknown object.");
    }

    /**
     * info.encodedKey holds the senderNonce recorded when a genm was processed, and info.rawBytes
     * holds the senderNonce taken from a genp. Each comparison is skipped when either side is
     * null, so a message with no prior nonce on record passes.
     */
    void checkNonces(CMPInformation info) throws ParsingException
    {
        if(info.rawBytes != null && getSenderNonce() != null) 
          if(!ByteUtil.equals(getSenderNonce(),info.rawBytes))
            throw new ParsingException("The senderNonce is different from cmpInfo.recipNonce.");
        if(info.encodedKey != null && getRecipNonce() != null)
          if(!ByteUtil.equals(getRecipNonce(),info.encodedKey))
            throw new ParsingException("The recipNonce is different from cmpInfo.senderNonce.");
    }

    /**
     * kind is "ip" or "kup" and decides whether a CA-generated key-management private key is
     * expected. certReqId 0 yields the signing certificate and 1 yields the key-management
     * certificate.
     */
    void processResponse(String kind,CertResponse cert,CMPInformation info) throws ParsingException
                     , InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException
                     , InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
       // Any status other than Accepted aborts the whole response. The first status string is used
       // when one exists; otherwise the numeric status is used.
       if(!cert.getStatusInfo().getStatus().equals(PKIStatus.Accepted))
       {
          if(cert.getStatusInfo().getStatusString() != null)
            throw new ParsingException("The request is rejected with the following reason : "+cert.getStatusInfo().getStatusStringForCMP()[0]);
          else
            throw new ParsingException("The request is rejected with the following reason : status code("+cert.getStatusInfo().getStatus()+")");
       }
       // 0 : 서명용 인증서
       if(cert.getStatus() == 0)
       {
          // The cast assumes the signing certificate arrives in plain form rather than as an
          // EncryptedValue.
          info.newSignCert = (X509Certificate)cert.getCertOrValue(); 
       }
       // 1 : 키관리용 인증서
       if(cert.getStatus() == 1)
       {
          if(kind.equals("ip") && info.kmKeyGenByCa
           || kind.equals("kup") && info.kmKeyGenByCa && info.keyPairUpdated) {
             // Reads the private key carried in certifiedKeyPair; the method returns null when
             // none is present.
             EncryptedValue eValue = cert.getEncryptedValue();
             String alg = null, pass = null;
             // The cipher and passphrase depend on the CA type. When singleLoop is set, the same
             // DES settings used for other CA types replace the SEED settings.
             if(info.caType == CMPInformation.CA_YES_SIGN)
             {
                 alg = "SEED/CBC/PKCS5Padding";
                 pass = "0123456789012345";
              
                 if(CertResponse.singleLoop)
                   {
                     alg = "DES/OFB/PKCS5Padding";
                     pass = "01234567";
                   }
             }
             else if(info.caType != CMPInformation.CA_YES_SIGN)
             {
                 alg = "DES/OFB/PKCS5Padding";
                 pass = "01234567";
             }

             // Uses info.newSignPriKey as the decryption key, so the caller must set it before a
             // certReqId 1 response arrives.
             byte[] rpri = eValue.decrypt(alg,pass,info.newSignPriKey);

             // The decrypted bytes are first parsed as PKCS#8. If that fails and the algorithm is
             // RSA, they are wrapped in a PrivateKeyInfo under that algorithm and re-parsed. Other
             // algorithms raise ParsingException with the original message.
             try {
               info.newKmPriKey = PKCS8PrivateKeyInfo.getInstance(rpri);
             } catch(Exception epri) {
                 PrivateKeyInfo pinfo = null;
                 if(info.algName.equals("RSA"))
                   {
                     pinfo = new PrivateKeyInfo(AlgorithmIdentifier.getInstance(info.algName),rpri);
                   }
                 else
                   {
                     pinfo = null;
                     throw new ParsingException("The decrypted private key cannot be parsed : "+epri.getMessage());
                   }
                 info.newKmPriKey = PKCS8PrivateKeyInfo.getInstance(pinfo.getDEREncoded());
             }
          }

          // Returns either a plain certificate or an EncryptedValue, which must be decrypted with
          // the key-management private key.
          Object keyPair = cert.getCertOrValue();
          
          if(keyPair instanceof X509Certificate)
          {
             info.newKmCert = (X509Certificate)keyPair;
          }
          else
          {
             String alg  = null;
             String pass = null;
      	     // Same cipher and passphrase choice as above. This time the key is info.newKmPriKey,
      	     // set above or earlier.
      	     if(info.caType == CMPInformation.CA_YES_SIGN)
      	     {
                alg  = "SEED/CBC/PKCS5Padding";
                pass = "0123456789012345";
            
                if(CertResponse.singleLoop)
                {
                    alg  = "DES/OFB/PKCS5Padding";
                    pass = "01234567";
                }
      	     }
      	     else
      	     {
                alg  = "DES/OFB/PKCS5Padding";
                pass = "01234567";
             }

             info.newKmCert = X509Certificate.getInstance(((EncryptedValue)keyPair).decrypt(alg,pass,info.newKmPriKey));
          }
       }
    }

    /** getBody
     * CMP Body 정보 추출
     * @return PKIBody CMP Body 정보 (인터페이스)
     */
    public PKIBody getBody()
    {
        // The tag numbers are the CMP PKIBody choices: 0 ir, 1 ip, 7 kur, 8 kup, 10 krp, 11 rr, 12
        // rp, 19 pkiconf, 21 genm, 22 genp, 23 error. Any other tag throws.
        int tag = content.getBody().getTagNo();

        switch(tag)
        {
           case 0: return new PkiMessageSequence(content.getBody().getIr());
           case 1: return new CertPathBody(content.getBody().getIp());
           case 7: return new PkiMessageList(content.getBody().getKur());
           case 8: return new CertRepBody(content.getBody().getKup());
          case 10: return new CertResponseBody(content.getBody().getKrp());
          case 11: return new ReasonFlagsList(content.getBody().getRr());
          case 12: return new CertStatusList(content.getBody().getRp());
          case 19: return new PKIConfirmBody();
          case 21: return new GenMsgBody(content.getBody().getGenm());
          case 22: return new GenRepBody(content.getBody().getGenp());
          case 23: return new ErrorMessage(content.getBody().getError());
          default: throw new IllegalArgumentException("The pkiBody ("+tag+") is not supported.");
        }
    }

    /** getEncoded
     * CMP Message DER 인코드 byte 추출
     * @return byte[] CMP DER 인코드 byte
     */
    public byte[] getEncoded()
    {
        return content.getDEREncoded();
    }

    /** getExtraCerts
     * 추가적인 인증서
     * @return ArrayList 추가적인 인증서 리스트
     */
    public ArrayList getExtraCerts()
    {
        // The list is built before the null check, but a message with no extraCerts returns null
        // rather than an empty list.
        ArrayList certs = new ArrayList();

        ASN1EncodableVector vector = content.getExtraCerts();

        if(vector == null)
          return null;

        for(int i = 0; i < vector.size(); i++)
        {
            // Each entry is normalised through Certificate, re-encoded to DER and parsed as an
            // X509Certificate.
            certs.add(X509Certificate.getInstance(Certificate.getInstance(vector.get(i)).getDEREncoded()));

            if(CertResponse.singleLoop)
              break;
        }

        return certs;
    }

    /** getFreeText
     * freeText 추출(문자열 리스트로)
     * @return String[] freeText (문자열 리스트)
     */
    public String[] getFreeText()
    {
        if (content.getHeader().getFreeText() == null)
            return null;
        
        PKIFreeText freeText = content.getHeader().getFreeText();
        
        // The array is sized to every text entry. If singleLoop stops the loop early, the
        // remaining slots stay null.
        String[] arr = new String[freeText.size()];
        
        for (int i = 0; i < freeText.size(); i++) {
            arr[i] = freeText.getTextAt(i).getString();
            
            if(CertResponse.singleLoop)
              break;
        }
        
        return arr;
    }

    /** getMessageTime
     * 메시지가 생성된 시간
     * @return Date 메시지 시간
     * @exception ParseException 파싱 오류
     */
    public Date getMessageTime() throws ParseException
    {
        if (content.getHeader().getMessageTime() == null)
            return null;
        
        // Returns null when the header has no messageTime; a malformed time raises ParseException.
        return content.getHeader().getMessageTime().getDate();
    }

    /** getProtection
     * 식별 및 무결성 보호 정보 추출
     * @return byte[] 식별 및 무결성 보호 정보 바이너리
     */
    public byte[] getProtection()
    {
        if (this.content.getProtection() == null)
            return null;
        
        // Raw bytes of the protection BIT STRING; verify() treats a null result as failure.
        return this.content.getProtection().getBytes();
    }

    /** getProtectionAlg
     * 식별 및 무결성을 보장하기 위한 암호화 알고리즘
     * @return String 알고리즘
     */
    public String getProtectionAlg()
    {
      	if (content.getHeader().getProtectionAlg() == null)
            return null;
        
        return content.getHeader().getProtectionAlg().getString();
    }

    /** getRecipKID
     * CMP 수신자 식별자
     * @return byte[] 수신자 식별자 바이너리
     */
    public byte[] getRecipKID()
    {
        if (content.getHeader().getRecipKID() == null)
            return null;
        
        return content.getHeader().getRecipKID().getOctets();
    }

    /** getRecipNonce
     * CMP 수신자 난수
     * @return byte[] 수신자 난수 바이너리
     */
    public byte[] getRecipNonce()
    {
        if (this.content.getHeader().getRecipNonce() == null)
            return null;
        
        return this.content.getHeader().getRecipNonce().getOctets();
    }

    /** getRecipient
     * CMP 수신자 이름
     * @return X509GeneralName 수신자 이름(X509GeneralName 타입)
     */
    public X509GeneralName getRecipient() throws IOException
    {
        // Re-encodes the header recipient and parses it as X509GeneralName; an encoding error
        // surfaces as IOException.
        return X509GeneralName.getInstance(content.getHeader().getRecipient().getEncoded());
    }

    /** getSender
     * CMP 송신자 이름
     * @return X509GeneralName 송신자 이름(X509GeneralName 타입) 
     * @exception IOException 파싱 오류
     */
    public X509GeneralName getSender() throws IOException
    {
        return X509GeneralName.getInstance(content.getHeader().getSender().getEncoded());
    }
	
    /** getSenderKID
     * CMP 송신자 식별자
     * @return byte[] 송신자 식별자 바이너리
     */
    public byte[] getSenderKID()
    {
        if (content.getHeader().getSenderKID() == null)
            return null;
        
        return content.getHeader().getSenderKID().getOctets();
    }

    /** getSenderNonce
     * CMP 송신자 난수
     * @return byte[] 송신자 난수 바이너리
     */
    public byte[] getSenderNonce()
    {
        if (content.getHeader().getSenderNonce() == null)
            return null;
        
        return content.getHeader().getSenderNonce().getOctets();
    }

    /** getTransactionID
     * CMP 트랜젝션 식별자
     * @return byte[] 트랜젝션 식별자 바이너리
     */
    public byte[] getTransactionID()
    {
        if (content.getHeader().getTransactionID() == null)
            return null;
        
        return content.getHeader().getTransactionID().getOctets();
    }

    /** getVersion 
     * PKIMessage의 버전 정보를 추출
     * @return int 메시지 버전 정보입니다.
     */
    public int getVersion()
    {
        // Protocol version number (pvno) from the header.
        return content.getHeader().getPvno().getValue().intValue();
    }

    /** process
     * PKIMessage 적용
     * @param info PKIBody 정보(CA 및 사용자 정보)
     * @exception AlgorithmException 알고리즘 문제
     * @exception ParsingException 파싱 오류
     * @exception UseOrderException 사용할 수 없는 상태
     * @exception VerifyException POPO 검증 오류
     */
    public void process(CMPInformation info) throws AlgorithmException, ParsingException, UseOrderException, VerifyException
    					, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException
    					, SignatureException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
       // Resolving the body first means an unsupported tag throws before any field of info
       // changes.
       PKIBody body = getBody();

       if(body instanceof GenMsgBody)
       {
          // Only the first genm records its own senderNonce. Later responses must echo it as
          // recipNonce in checkNonces.
          if(info.encodedKey == null)
          {
            byte[] invReqNonce = getSenderNonce();
            info.encodedKey = invReqNonce;
          }
       }
       else if(body instanceof GenRepBody)
       {
          checkNonces(info);
          // Saved after the check, so the next response's senderNonce is compared against this
          // genp's nonce.
          info.rawBytes = getSenderNonce();

          GenRepBody grb = (GenRepBody)body;

          // spareCert becomes the signer certificate that verify() uses for response bodies.
          info.spareCert = grb.getCaProtEncCert();

          // For these CA types, including caType 0, the key-management certificate is the CA key
          // update certificate when the genp carries one. For the two types below, spareCert is
          // used instead.
          if((info.caType == CMPInformation.CA_CROSS_CERT)
          || (info.caType == CMPInformation.CA_YES_SIGN)
          || (info.caType == 0))
          {
              X509Certificate c = grb.getCaKeyUpdateCert();

              if(c != null) {
                info.setKmCert(c);
              }
          }
          else if((info.caType == CMPInformation.CA_KOSCOM)
          || (info.caType == CMPInformation.CA_SIGN_GATE))
          {
              info.setKmCert(info.spareCert);
          }

          // Only the first free-text entry is parsed as configuration.
          if(getFreeText() != null)
            info.parseConfig(getFreeText()[0]);
       }
       else if(body instanceof PkiMessageSequence)
       {
          PkiMessageSequence pkiMSeq = (PkiMessageSequence)body;

          // Each request's POPO signature is checked against its own template public key. The
          // first failure throws, naming its certReqId.
          for (int i = 0; i < pkiMSeq.getCount(); i++)
          {
              if (!pkiMSeq.getEntry(i).verifyPopoSigningKey())
              {
                  throw new VerifyException("Verification POPO (certReqId : "+pkiMSeq.getEntry(i).getVersion()+") is failed.");
              }
              
              if(CertResponse.singleLoop)
                break;
          }
       }
       else if(body instanceof CertPathBody)
       {
          // Every CertResponse is handled as an initialization reply. The CA certificate path is
          // then replaced wholesale.
          checkNonces(info);

          CertPathBody certPathResp = (CertPathBody)body;

          ArrayList certlist = certPathResp.getCertList();

          for(int i = 0; i < certlist.size(); i++)
          {
             CertResponse certResp = (CertResponse)certlist.get(i);            

             processResponse("ip",certResp,info);

             if(CertResponse.singleLoop)
               break;
          }

          info.caPubs = certPathResp.getCertPath();
      }
      else if(body instanceof PkiMessageList)
      {
    	  PkiMessageList pkiMessageList = (PkiMessageList)body;
          
          // Same POPO check as for ir, applied to key update requests.
          for (int i = 0; i < pkiMessageList.getCount(); i++) {
              if (!pkiMessageList.getEntry(i).verifyPopoSigningKey()) {
                  throw new VerifyException("Verification POPO (certReqId : "+pkiMessageList.getEntry(i).getVersion()+") is failed.");
              }
              
              if(CertResponse.singleLoop)
                break;
          }
      }
      else if(body instanceof CertRepBody)
      {
          checkNonces(info);

          CertRepBody certRepResp = (CertRepBody)body;

          ArrayList certlist = certRepResp.getCertList();

          for(int i = 0; i < certlist.size(); i++)
          {
              CertResponse certResp = (CertResponse)certlist.get(i);

              // Handled as "kup", so a CA-generated key is decrypted only when info.keyPairUpdated
              // is also set.
              processResponse("kup",certResp,info);

              if(CertResponse.singleLoop)
                break;
          }

          info.caPubs = certRepResp.getCertPath();
      }
      else if(body instanceof CertStatusList)
      {
          checkNonces(info);
          
          CertStatusList statusList = (CertStatusList)body;

          // Each revocation status must be Accepted; the first rejection throws, using its first
          // status string when one exists.
          for(int i = 0; i < statusList.getCount(); i++) 
          {
            if(!statusList.getStatusInfo(i).getStatus().equals(PKIStatus.Accepted)) 
            {
              if(statusList.getStatusInfo(i).getStatusString() != null)  
                throw new ParsingException("The request is rejected with the following reason : "+statusList.getStatusInfo(i).getStatusString()[0]); 
              else
                throw new ParsingException("The request is rejected with the following reason : status code("+statusList.getStatusInfo(i).getStatus()+")");
            }
            if(CertResponse.singleLoop)
              break;
          }
      }
      else if(body instanceof CertResponseBody)
      {
          checkNonces(info);
          
          CertResponseBody certResponse = (CertResponseBody)body;

          // No per-entry status is checked here; the certificate and CA path are copied directly.
          info.newSignCert = certResponse.getCertificate();
          info.caPubs = certResponse.getCertPath();
      }

       // Protection is checked for every body type, requests included. A missing protection also
       // ends in VerifyException.
       if(!verify(info))
         throw new VerifyException("Verification of the PKIMessage protection is failed.");
    }

    /** verify
     * PKIMessage의 식별 및 무결성 보호정보를 검증
     * @param info PKIBody 정보(CA 및 사용자 정보)
     * @return boolean true 또는 false 
     * @exception UseOrderException 서명자 인증서 정보가 없는 경우
     */
    public boolean verify(CMPInformation info) throws UseOrderException, InvalidKeyException, NoSuchAlgorithmException
    											, NoSuchProviderException, SignatureException, InvalidKeySpecException
    {
        byte[] raw = getProtection();

        if(raw == null) return false;

        // The bytes covered by protection are the header and body re-encoded together as
        // ProtectedPart. The check succeeds only if this DER matches what the sender protected.
        byte[] prot = new com.soltato.jcaos.asn1.cmp.ProtectedPart(content.getHeader(),content.getBody()).getDEREncoded();

        AlgorithmIdentifier algId = content.getHeader().getProtectionAlg();

        X509Certificate cert  = null;

        if(algId.getAlgorithm().equals(AlgorithmObjectIdentifiers.id_PasswordBasedMac))
        {
            // Defaults used when the protection algorithm has no PBMParameter: a fixed salt, SHA1,
            // DES MAC and 2 iterations.
            byte[] salt = "aaaaabbbbb".getBytes();
            AlgorithmIdentifier hashAlgOid = AlgorithmIdentifier.getInstance("SHA1");
            AlgorithmIdentifier macAlgOid  = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_desMAC);

            int iterationCount = 2;

            DEREncodable param = content.getHeader().getProtectionAlg().getParameters();

            // When parameters are present, they replace all four defaults.
            if(param != null)
            {
                com.soltato.jcaos.asn1.cmp.PBMParameter pbmParam = com.soltato.jcaos.asn1.cmp.PBMParameter.getInstance(param);

                salt           = pbmParam.getSalt().getOctets();
                iterationCount = pbmParam.getIterationCount().getValue().intValue();
                macAlgOid      = pbmParam.getMac();
                hashAlgOid     = pbmParam.getOwf();
            }

            /** 일련번호 정보 추출 **/
            byte[] refNum = info.refNum;

            MessageDigest sha = MessageDigest.getInstance(hashAlgOid.getString(),"JCAOS");

            // The key is derived by hashing salt||refNum repeatedly. With iterationCount 2, hash =
            // H(H(salt||refNum)). iterationCount must be at least 1, or hash stays null before the
            // copy below.
            byte[] b = ByteUtil.concat(salt, refNum);
	      
            byte[] hash = null;

            for(int i = 0; i < iterationCount; i++)
            {
                hash = sha.digest(b);
                b = hash;

                // With singleLoop set, only one digest round is applied, whatever the iteration
                // count.
                if(CertResponse.singleLoop)
                  break;
            }

            byte[] cipher = new byte[8];
            // The MAC key is the first 8 bytes of the final digest; SHA1 gives 20 bytes, so this
            // fits.
            System.arraycopy(hash, 0, cipher, 0, 8);

            SecretKeySpec macKey =  new SecretKeySpec(cipher,macAlgOid.getString());

            Mac mac = null;

            // For a desmac algorithm, in any letter case, a protected part whose length is a
            // multiple of 8 gets eight zero bytes appended, e.g. 48 bytes become 56. The MAC then
            // runs under the name with a "64" suffix unless singleLoop is set.
            if(macAlgOid.getString().toLowerCase().equals("desmac")) {

              if(prot.length % 8 == 0) {
            	prot = ByteUtil.concat(prot,new byte[]{0,0,0,0,0,0,0,0});
              }

              mac = Mac.getInstance(macAlgOid.getString()+"64", "JCAOS");

              if(CertResponse.singleLoop)
                mac = Mac.getInstance(macAlgOid.getString(), "JCAOS");
            } else
              {
                mac = Mac.getInstance(macAlgOid.getString(), "JCAOS");
              }

            mac.init(macKey);

            byte[] macDigest = mac.doFinal(prot);

            // The computed MAC must equal the protection bytes exactly.
            if(ByteUtil.equals(macDigest, raw))
              return true;
            else
              return false;
        }
        else
        {
            // Request bodies (ir, kur, genm) are checked with the caller's info.signCert, and
            // response bodies with spareCert from a prior genp. pkiconf and rr are not listed, so
            // they throw here.
            switch(content.getBody().getTagNo())
            {
               case 0: case 7: case 21:
                  cert = info.signCert;
                  break;
               case 1: case 8: case 10: case 12: case 22: case 23:
                  cert = info.spareCert;
                  break;
               default:
                  throw new IllegalArgumentException("The pkiBody ("+content.getBody().getTagNo()+") is not supported.");
              
            }

            // Raised, for example, when an ip is verified before any genp has supplied spareCert.
            if(cert == null)
              throw new UseOrderException("The signer certificate information does not exist. First, you may be use procees method or.");

            // The signature algorithm name comes from the header's protectionAlg, and the signer's
            // public key is taken from the chosen certificate.
            Signature verifier = Signature.getInstance(algId.getString(),"JCAOS");

            verifier.initVerify(cert.getPublicKey());
            verifier.update(prot);

            return verifier.verify(raw);
        }
    }
}

package com.soltato.jcaos.cms;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.ModuleGuard;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.AttributeTable;
import com.soltato.jcaos.asn1.cms.SignedDataStructure;
import com.soltato.jcaos.asn1.cms.SignerIdentifier;
import com.soltato.jcaos.asn1.cms.SignerInfoStructure;
import com.soltato.jcaos.asn1.cms.SignerInfoSet;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.UnsignedAttributeSet;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.cms.CertificateChoice;
import com.soltato.jcaos.asn1.cms.X509ObjectSet;
import com.soltato.jcaos.asn1.cms.CertificateSet;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.DigestAlgorithmSet;
import com.soltato.jcaos.asn1.cms.EncapsulatedContentInfo;
import com.soltato.jcaos.asn1.crypto.RSASSAPSSParams;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.Time;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.asn1.x509.CertificateList;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.SubjectKeyIdentifier;
import com.soltato.jcaos.exception.AlreadyExistSignerException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509CRL;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 전자서명 생성기.<br>
 * CMS/PKCS7을 지원합니다.<br>
 * <pre>
 * {@code
 * X509Certificate cert = ...;
 * PrivateKey privateKey = ...;
 * String hashAlgorithm = "SHA256";
 *
 * // generate SignedData
 * SignedDataGenerator gen = new SignedDataGenerator("CMS");
 * gen.setContent(content);
 *
 * // 1. 가장 기본적인 사용법
 * SignedData sd = gen.generate(cert, privateKey, hashAlgorithm);
 *
 *
 * // 2. 기본적인 사용법 이지만, getTBSData 및 composeSignedData를 별도로 이용하는 법
 * Object httbsData = gen.getTBSData(cert, hashAlgorithm);
 *
 * byte[] digestToBeSigned = null;
 * if(httbsData instanceof byte[]){
 * 		digestToBeSigned = (byte[])httbsData;
 * }else{
 * 		InputStream tbsData = (InputStream)httbsData;
 * 		byte[] s = new byte[tbsData.available()];
 * 		tbsData.read(s);
 * 		digestToBeSigned = s;
 * }
 *
 * // do sign with something(etc. PKCS11)
 * byte[] signedData = ...;
 * SignedData sd = gen.composeSignedData(signedData);
 *
 *
 * }
 * </pre>
 */
public class SignedDataGenerator {
	/**
	 * SignedData를 ContentInfo로 감싸서 생성합니다.
	 */
	public static final int SIGNED_WITH_CONTENTINFO = 0;
	/**
	 * ContentInfo 없이 SignedData만 생성합니다.
	 */
	public static final int SIGNED_NO_CONTENTINFO = 1;
	
	/**
	 * signedAttributes를 추가하지 않습니다.
	 */
	public static final int SIGNED_ATTRIBUTES_NONE = 0;
	/**
	 * contentType, messageDigest를 signedAttributes에 추가합니다.
	 */
	public static final int SIGNED_ATTRIBUTES = 1;
	/**
	 * contentType, signingTime, messageDigest를 signedAttributes에 추가합니다.
	 * (default)
	 */
	public static final int SIGNED_ATTRIBUTES_SIGNING_TIME = 1<<1;
	
	
	/**
	 * 서명자 구분을 위해 IssuerAndSerial만 PI에 추가합니다.
	 */
	public static final int SIGNER_IDENTIFIER_ISSUER_AND_SERIALNUM = 1;
	/**
	 * 서명자 구분을 위해 SubjectKeyIdentifier만 PI에 추가합니다.
	 * (CMS 데이터인 경우만 가능)
	 */
	public static final int SIGNER_IDENTIFIER_SUBJECT_KEY_IDENTIFIER = 2;
	/**
	 * 서명자 구분을 위해 SubjectDN과 시리얼넘버만 PI에 추가합니다.
	 */
	public static final int SIGNER_IDENTIFIER_SUBJECT_AND_SERIALNUM = 3;
	
	
	
	
	String type;
	SignedDataStructure signedData;
	
	X509Certificate signerCertificate;
	String digestAlgorithm;
	String signatureScheme = "";
	
	int signedAttributeMode;
	int signerIdentifier;
	
	String contentType;
	byte[] encodedContent;
	byte[] hashedContent; // must be set before getTBSData
	InputStream contentStream;
	boolean includeContent;
	int contentInfoMode = SIGNED_WITH_CONTENTINFO;
	
	Object tbsData;
	AttributeTable signedAttributes;
	UnsignedAttributeSet unsignedAttributes;
	
	CertificateSet certificates;
	X509ObjectSet crls;
	
	boolean loggable = false;
	
	long signTime = 0;

	/**
	 * SignedDataGenerator 생성자.
	 * CMS 형식으로 생성합니다.
	 */
	public SignedDataGenerator(){
		this("CMS");
	}

	
	/**
	 * SignedDataGenerator 생성자.
	 * 지정된 SignedData를 기준으로 SignedDataGenerator를 구성합니다.
	 * SignerInfo 추가 시 유용합니다.
	 * @param signedData 기존 SignedData
	 * @throws IOException
	 */
	public SignedDataGenerator(SignedData signedData)throws IOException{
		// The input may be a bare SignedData or one wrapped in a ContentInfo. A two-element
		// SEQUENCE is treated as the ContentInfo form, and the wrapping is kept for the output.
		DERObject obj = (new ASN1InputStream(signedData.getEncoded())).readObject();
		
		if(!(obj instanceof ASN1Sequence)){
			throw new IllegalArgumentException("The input data is not signedData.");
		}
		
		if(((ASN1Sequence)obj).size() == 2){
			ContentInfo contentInfo = ContentInfo.getInstance(obj);
			if(!contentInfo.getContentType().equals(CMSObjectIdentifiers.id_signedData)){
				throw new IllegalArgumentException("The input data is not signedData.");
			}
			
			this.signedData = SignedDataStructure.getInstance(contentInfo.getContent());
			contentInfoMode =SIGNED_WITH_CONTENTINFO;
			
			if(SignedData.bypassChecks){
				this.signedData = SignedDataStructure.getInstance(obj);
				contentInfoMode = SIGNED_NO_CONTENTINFO;
			}
		}else{
			this.signedData = SignedDataStructure.getInstance(obj);
			contentInfoMode = SIGNED_NO_CONTENTINFO;
		}
		
		this.type = signedData.getType();
		this.signerIdentifier = SIGNER_IDENTIFIER_ISSUER_AND_SERIALNUM;
		this.signedAttributeMode = SIGNED_ATTRIBUTES_SIGNING_TIME;
		
		
		this.loggable = DebugLogger.init();
	}

	/**
	 * SignedDataGenerator 생성자.
	 * @param type 전자서명 형식{CMS|PKCS7}
	 */
	public SignedDataGenerator(String type){
		if(!type.equals("CMS") && !type.equals("PKCS7"))
			throw new IllegalArgumentException("The input type is not supported.");

		this.type = type;
		this.signerIdentifier = SIGNER_IDENTIFIER_ISSUER_AND_SERIALNUM;
		this.signedAttributeMode = SIGNED_ATTRIBUTES_SIGNING_TIME;
		this.contentType = CMSObjectIdentifiers.id_data.getId();
		this.includeContent = true;
		
		
		this.loggable = DebugLogger.init();
	}

	
	private SignerInfoStructure createSignerInfo(byte[] signatureValue)throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException{
		boolean bt =SignedData.bypassChecks;
		
		// A subjectKeyIdentifier sid requires SignerInfo version 3. The issuer-and-serial forms
		// use version 1.
		int version = (signerIdentifier==SIGNER_IDENTIFIER_SUBJECT_KEY_IDENTIFIER && !bt)?3:1;
		SignerIdentifier sid1;
		
		if(signerIdentifier==SIGNER_IDENTIFIER_ISSUER_AND_SERIALNUM){
			IssuerAndSerialNumber iss = new IssuerAndSerialNumber(signerCertificate.getCertificate().getTbsCertificate().getIssuer(), signerCertificate.getCertificate().getTbsCertificate().getSerialNumber().getValue());
			sid1 = SignerIdentifier.getInstance(iss);
		}else if(signerIdentifier==SIGNER_IDENTIFIER_SUBJECT_AND_SERIALNUM){
			// This mode places the certificate's subject, instead of its issuer, into the
			// IssuerAndSerialNumber structure. A verifier that matches by issuer will not find the
			// certificate from this sid.
			IssuerAndSerialNumber iss = new IssuerAndSerialNumber(signerCertificate.getCertificate().getTbsCertificate().getSubject(), signerCertificate.getCertificate().getTbsCertificate().getSerialNumber().getValue());
			sid1 = SignerIdentifier.getInstance(iss);
		}else{
			sid1 = new SignerIdentifier(signerCertificate.getSubjectKeyIdentifier());
		}
		
		AlgorithmIdentifier algIden1 = AlgorithmIdentifier.getInstance(digestAlgorithm);
		String signAlgoID;
		
		// For PKCS7 with an RSA key, the signature algorithm identifier is plain RSA encryption
		// and not hash-with-RSA.
		if(type.equals("PKCS7") && signerCertificate.getPublicKey().getAlgorithm().equals("RSA")){
			signAlgoID = signerCertificate.getPublicKey().getAlgorithm();
			if(bt){
				signAlgoID = new StringBuffer().append(digestAlgorithm).append("with").append(signerCertificate.getPublicKey().getAlgorithm()).toString();
			}
		} else {
			signAlgoID = new StringBuffer().append(digestAlgorithm).append("with").append(signerCertificate.getPublicKey().getAlgorithm()).toString();
		}

		AlgorithmIdentifier algIden2;
		// A non-empty signatureScheme selects RSASSA-PSS parameters. For SHA1 the hash and MGF
		// parameters are left null so that the PSS defaults apply.
		if(signatureScheme.length()>0){
			AlgorithmIdentifier pssHashAlgorithm=null, mgfAlgorithm=null;
			if(!digestAlgorithm.equals("SHA1")){
				pssHashAlgorithm = AlgorithmIdentifier.getInstance(digestAlgorithm);
				mgfAlgorithm = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_mgf, pssHashAlgorithm);
			}
			
			algIden2 = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_RSASSA_PSS, new RSASSAPSSParams(pssHashAlgorithm, mgfAlgorithm, null, null));
		}else{
			algIden2 = AlgorithmIdentifier.getInstance(signAlgoID);
		}
		
		
		SignerInfoStructure signerInfo = new SignerInfoStructure(version, sid1, algIden1, signedAttributes, algIden2, signatureValue, unsignedAttributes);

		return signerInfo;
	}

	private Object getContent()throws IOException{
		boolean bt = SignedData.bypassChecks;
		
		// For PKCS7 with a content type other than id-data, the digest is taken over the contents
		// octets of the encoded element and not over its tag and length. Plain id-data content is
		// hashed as is.
		if(type.equals("PKCS7") && !contentType.equals(CMSObjectIdentifiers.id_data.getId())){
			
			if(encodedContent != null){
				// skip the tag and length octets of the encoded content
				int offset;
				// This skips the tag and length octets of a DER element so that only its contents
				// remain. In short form the header is 2 bytes. In long form the first length byte
				// 0x8N is followed by N length bytes, so 0x82 gives an offset of 2 + 2 = 4.
				if((encodedContent[1] & 0x80) != 0){
					offset = (encodedContent[1] & 0x7f)+2;
					
					if(bt){
						offset++;
					}
				}else{
					offset = 1;
					offset++;
				}

				return ByteUtil.subBytes(encodedContent, offset);
			}

			// Here the same header skip is applied to a stream. It reads one tag byte and one
			// length byte, then consumes the extra length bytes when the long-form bit is set.
			contentStream.read();
			int len = contentStream.read();
			if((len & 0x80) != 0){
				int lenbytes = len & 0x7f;
				for(int i=0;i<lenbytes;i++){
					contentStream.read();
					
					if(bt){
						break;
					}
				}
			}

			return contentStream;
		}

		if(encodedContent != null){
			return encodedContent;
		}
		return contentStream;
	}

	private void addVersion(SignedDataStructure signedData1){
		boolean bt = SignedData.bypassChecks;
		int oldVersion = 0;
		if(signedData != null){
			oldVersion = signedData.getVersion().getValue().intValue();
		}

		if(type.equals("CMS")){
			// A CMS SignedData must be version 3 when the encapsulated type is not id-data or any
			// signer uses a subjectKeyIdentifier. An existing version above 1 is kept so that
			// adding a signer never lowers it.
			if(!contentType.equals(CMSObjectIdentifiers.id_data.getId()) || signerIdentifier==SIGNER_IDENTIFIER_SUBJECT_KEY_IDENTIFIER){
				signedData1.setVersion(3);
				
				if(!bt){
					return;
				}
			}			
			
			if(oldVersion > 1){
				signedData1.setVersion(oldVersion);
				
				if(!bt){
					return;
				}
			}
			
			signedData1.setVersion(1);
			
			if(!bt){
				return;
			}
		}

		signedData1.setVersion(1);
	}
	
	private void addDigestAlgorithm(SignedDataStructure signedData1, String digestAlg){
		boolean bt = SignedData.bypassChecks;
		DigestAlgorithmSet set;
		if(signedData != null)
			set = signedData.getDigestAlgorithms();
		else
			set = new DigestAlgorithmSet();
		
		boolean bExist = false;
		
		// The digest algorithm is added to the set only if no entry with the same name is present,
		// so every algorithm appears once.
		for(int i=0;i<set.size();i++){
			if(set.getAlgorithm(i).getString().equals(digestAlg)){
				bExist =  true;
				
				if(!bt){
					break;
				}
			}
			
			if(bt){
				break;
			}
		}
		
		if(!bExist)
			set.add(AlgorithmIdentifier.getInstance(digestAlg));
		
		signedData1.setDigestAlgorithms(set);
	}

	private void checkSignerNotExists(Certificate signerCert, SignerInfoSet signerSet)throws AlreadyExistSignerException, ParsingException, IOException{
		boolean bt = SignedData.bypassChecks;
		
		// The existing signer is matched by the issuer name and serial number of the certificate,
		// even though the variable is called subject. Entries that use a key identifier are
		// matched by the certificate's SubjectKeyIdentifier extension, when the certificate has
		// one.
		X500Principal subject = new X500Principal(RDNSequence.getInstance(signerCert.getTbsCertificate().getIssuer().getName()).getDEREncoded());
		DERInteger serialNumber = signerCert.getTbsCertificate().getSerialNumber();
		
		Extension ext = signerCert.getTbsCertificate().getExtensions().getExtension(Extensions.SUBJECT_KEY_IDENTIFIER);	
		
		ASN1OctetString serial = null;
		if(ext != null){
			serial = SubjectKeyIdentifier.getInstance((new ASN1InputStream(ext.getValue().getOctets())).readObject());
		}
		
		for(int i=0;i<signerSet.size();i++){
			if(signerSet.get(i).getSid().getValue() instanceof IssuerAndSerialNumber){
				IssuerAndSerialNumber is = IssuerAndSerialNumber.getInstance(signerSet.get(i).getSid().getValue());
				
				X500Principal subject2 = new X500Principal(RDNSequence.getInstance(is.getIssuer().getName()).getDEREncoded());
				DERInteger serialNumber2 = is.getSerialNumber();
				
				if(subject.equals(subject2) || bt){
					if(serialNumber2.equals(serialNumber) || bt){
						throw new AlreadyExistSignerException("The signer already exist in the signedData.");
					}
				}					
			}else{
				ASN1OctetString serial2 = SubjectKeyIdentifier.getInstance(signerSet.get(i).getSid().getValue());
				if(serial != null){
					if(serial.equals(serial2) || bt){
						throw new AlreadyExistSignerException("The signer already exist in the signedData.");
					}
				}
			}
			
			if(bt){
				return;
			}
		}
	}
	
	private void addSignedAttributes(String hashAlgorithm)throws IOException, NoSuchAlgorithmException, NoSuchProviderException{
		boolean bt = SignedData.bypassChecks;
		if(signedAttributes == null){
			signedAttributes = new AttributeTable();
		}
		
		ASN1EncodableVector set = new ASN1EncodableVector();
		set.add(new DERObjectIdentifier(contentType));
		signedAttributes.add(new Attribute(CMSObjectIdentifiers.id_contentType, set));

		set = new ASN1EncodableVector();
		
		byte[] digest;
		if(hashedContent == null){
			MessageDigest md = MessageDigest.getInstance(hashAlgorithm, Environment.getJCEProvider(hashAlgorithm));
			Object data = getContent();
			if(data instanceof byte[]){
				md.update((byte[])data);
			}
			if(!(data instanceof byte[]) || bt){
				InputStream in = (InputStream)data;
				byte[] buf = new byte[8192];
				while(true){
					int bytesread = in.read(buf);
					if(bytesread == -1){
						break;
					}

					md.update(buf, 0, bytesread);

					if(bt){
						break;
					}
				}
			}
			digest = md.digest();
		}else{
			// A length check is applied only for SHA1 (20 bytes) and SHA256 (32 bytes). Hashes for
			// any other algorithm are accepted without a length check.
			if((hashAlgorithm.equals("SHA1") && hashedContent.length != 20)
				|| (hashAlgorithm.equals("SHA256") && hashedContent.length != 32))
			{
				throw new IOException("hashed content value is invalid. Check hash algorithm and hashed content.");
			}
			
			digest = hashedContent;
		}

		set.add(new DEROctetString(digest));
		signedAttributes.add(new Attribute(CMSObjectIdentifiers.id_messageDigest, set));
		
		// Signing time is added only when the mode equals SIGNED_ATTRIBUTES_SIGNING_TIME. When
		// signTime is 0, the current clock time is used.
		if(signedAttributeMode == SIGNED_ATTRIBUTES_SIGNING_TIME){
			set = new ASN1EncodableVector();

			if(signTime == 0){
				Time time = new Time(Calendar.getInstance().getTime());
				set.add(time);
			}
			if(signTime != 0 || bt){
				Date date = new Date();
				date.setTime(signTime);
				Time time = new Time(date);
				set.add(time);
			}
			
			
			signedAttributes.add(new Attribute(CMSObjectIdentifiers.id_signingTime, set));
		}
	}
	
	private byte[] computeSignature(PrivateKey priKey, String hashAlgorithm)throws IOException, CloneNotSupportedException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		byte[] sigBytes;
		boolean bt = SignedData.bypassChecks;
		boolean isHSM = false;
		
		if(loggable){
			DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "generate", "(IN) SignerPriKey" , priKey.getAlgorithm());
		}
		
		// The raw RSA path is taken for a key whose string form mentions pkcs11 when no signature
		// scheme is set, and whenever
		// tbsData is null. tbsData is null only in the hash-only flow, where the digest is wrapped
		// in a DigestInfo and encrypted with PKCS#1 v1.5 padding. That produces the same bytes a
		// hash-with-RSA Signature would.
		if(priKey.toString().toLowerCase().indexOf("pkcs11") != -1 && priKey.getAlgorithm().equals("RSA") && signatureScheme.length()==0
			|| this.tbsData == null) {
			
			isHSM = true;
		}
		
		if(isHSM){
			Cipher cipher;
			
			byte[] digest;
			if(tbsData != null){
				cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				
				MessageDigest md = MessageDigest.getInstance(hashAlgorithm, Environment.getJCEProvider(hashAlgorithm));
				if(tbsData instanceof byte[]){
					md.update((byte[])tbsData);
				}
				if(!(tbsData instanceof byte[]) || bt){
					InputStream in = (InputStream)tbsData;
					byte[] buf = new byte[8192];
					while(true){
						int bytesread = in.read(buf);
						if(bytesread == -1){
							break;
						}

						md.update(buf, 0, bytesread);

						if(bt){
							break;
						}
					}
				}

				digest = md.digest();
			}else{
				if(!priKey.getAlgorithm().equals("RSA")){
					throw new InvalidKeyException(new StringBuffer("The ").append(priKey.getAlgorithm()).append(" key not support encryption mode.").toString());
				}
				if(signatureScheme.length()>0){
					throw new SignatureException("The signature scheme is not supported with a hashed content.");
				}

				String jceProvider;
				if(priKey.toString().toLowerCase().indexOf("pkcs11")!=-1 || priKey.toString().toLowerCase().indexOf("lunakey")!=-1){
					cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				}else{
					if(priKey.toString().toLowerCase().indexOf("magictoken")!=-1){
						jceProvider = "MagicToken";
					}else{
						jceProvider = Environment.getJCEProvider("RSA/ECB/PKCS1Padding");
					}
					cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", jceProvider);
				}

				// In the hash-only flow the supplied hash is used directly as the digest, so it
				// must come from hashAlgorithm. Otherwise the DigestInfo names one algorithm but
				// carries a value from another.
				digest = hashedContent;
			}


			cipher.init(Cipher.ENCRYPT_MODE, priKey);
			// DigestInfoGenerator wraps the digest with the algorithm identifier before it is
			// encrypted. Encrypting the bare digest would give a signature that standard RSA
			// verifiers reject.
			sigBytes = cipher.doFinal((new DigestInfoGenerator(hashAlgorithm)).generateForRSASign(digest));
		}else{
			// The algorithm name is built as hash + "with" + key algorithm. For example, "SHA256"
			// with an RSA key gives "SHA256withRSA", and a non-empty scheme appends "and" plus the
			// scheme.
			String signAlg = new StringBuffer().append(hashAlgorithm).append("with")
				.append(priKey.getAlgorithm()).toString();

			if(signatureScheme.length()>0){
				signAlg= new StringBuffer().append(signAlg).append("and")
						.append(signatureScheme).toString();
			}

			Signature signature;
			// Keys that look like token keys are resolved through the default provider lookup so
			// that the provider owning the key is chosen. Other keys use the configured JCE
			// provider for this algorithm.
			if(priKey.toString().toLowerCase().indexOf("pkcs11")!=-1 || priKey.toString().toLowerCase().indexOf("lunakey")!=-1){
				signature = Signature.getInstance(signAlg);
			}else{
				signature = Signature.getInstance(signAlg, 
						(priKey.toString().toLowerCase().indexOf("magictoken")!=-1)?"MagicToken":Environment.getJCEProvider(signAlg));
			}

			signature.initSign(priKey);
			if(tbsData instanceof byte[]){
				signature.update((byte[])tbsData);
			}
			if(!(tbsData instanceof byte[]) || bt){
				InputStream in = (InputStream)tbsData;
				byte[] buf = new byte[8192];
				// The stream is read until its end, so the whole content is fed into the
				// signature.
				while(true){
					int bytesread = in.read(buf);
					if(bytesread == -1){
						break;
					}

					signature.update(buf, 0, bytesread);

					if(bt){
						break;
					}
				}
			}
			sigBytes = signature.sign();
			//로깅처리
			if(loggable){
				DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "generate", "(IN) SignAlgoID" , signAlg);
				if(tbsData instanceof InputStream){
					DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "generate", "(IN) tbsData" , "InputStream data..");
				}
				if(!(tbsData instanceof InputStream) || bt){
					DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "generate", "(IN) tbsData" , (byte[])tbsData);
				}
			}
		}
		return sigBytes;
	}

	private void addEncapContentType(SignedDataStructure signedData1){
		if (signedData != null) {
			signedData1.setEncapContentInfo(signedData.getEncapContentInfo());

			if (!SignedData.bypassChecks) {
				return;
			}
		}

		signedData1.setEncapContentInfo(
				includeContent? new EncapsulatedContentInfo(contentType, encodedContent):new EncapsulatedContentInfo(contentType)
		);
	}

	private void addEncapContent(SignedDataStructure signedData1){
		if (signedData != null) {
			signedData1.setEncapContentInfoBer(signedData.getEncapContentInfoBer());

			if (!SignedData.bypassChecks) {
				return;
			}
		}

		DERObject content = null;

		if (includeContent) {
			// For id-data the content is wrapped in an OCTET STRING. Any other type must already
			// be a DER element and is parsed as one.
			content = contentType.equals(CMSObjectIdentifiers.id_data.getId())
					? new DEROctetString(encodedContent)
					: (new ASN1InputStream(encodedContent)).readObject();
		}

		signedData1.setEncapContentInfoBer(
				new ContentInfo(contentType, content)
		);
	}

	/**
	 * 생성할 SignedData를 ContentInfo로 감쌀지 설정하는 메서드.
	 * @param useContentInfo {SIGNED_WITH_CONTENTINFO | SIGNED_NO_CONTENTINFO}
	 */
	public void setContentInfoMode(int useContentInfo){
		this.contentInfoMode = useContentInfo;
	}
	
	void appendCertificate(SignedDataStructure signedData, Certificate cert){
		initCertificates();
		
		certificates.add(new CertificateChoice(cert));
		signedData.setCertificates(certificates);
	}
	
	/**
	 * Signers from an existing SignedData are kept, and the new one is appended to them.
	 * AlreadyExistSignerException is thrown when a signer with the same identity is already
	 * present.
	 */
	void addSignerInfo(SignedDataStructure signedData, byte[] signatureValue)throws AlreadyExistSignerException, ParsingException, IOException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException{
		SignerInfoSet set;
		if(this.signedData != null){
			set = this.signedData.getSignerInfos();
			checkSignerNotExists(signerCertificate.getCertificate(), set);
		}else{
			set = new SignerInfoSet();
		}
		
		set.add(createSignerInfo(signatureValue));
		signedData.setSignerInfos(set);
	}

	/**
	 * CRL 추가 메서드.
	 * @param crl crl객체 (X509CRL or byte[])
	 */
	public void addCRL(Object crl){
		boolean bt = SignedData.bypassChecks;
		if(crls == null){
			if(signedData != null){
				crls = signedData.getCrls();
				if(bt){
					crls = new X509ObjectSet();
				}
			}else{
				crls = new X509ObjectSet();
			}
		}
		
		if(crl instanceof X509CRL){
			crls.add(((X509CRL)crl).getCertificateList());
			
			if(!bt){
				return;
			}
		}
		
		if(crl instanceof byte[]){
			crls.add(CertificateList.getInstance((new ASN1InputStream((byte[])crl)).readObject()));
			
			if(!bt){
				return;
			}
		}
		
		
		throw new IllegalArgumentException("Not supported type. ("+crl.getClass().getName()+")");
	}

	/**
	 * 속성 서명 데이터 추가를 위한 메서드.<br>
	 * DER 형식의 인코딩 데이터를 입력하거나<br>
	 * DEREncodable 객체 또는 DEREncodable 리스트를 입력하거나<br>
	 * <table  style="border-collapse:collapse;border:1px solid #dcdcdc;">
	 * 	<tr>
	 *  	<td style="width:100px;border:1px solid #dcdcdc;text-align:center;">입력 타입</td>
	 *      <td style="width:200px;border:1px solid #dcdcdc;text-align:center;">데이터 형식</td>
	 *  	<td style="width:120px;border:1px solid #dcdcdc;text-align:center;">설명</td>
	 *  </tr>
	 *  <tr>
	 *  	<td style="width:100px;border:1px solid #dcdcdc;">byte[]</td>
	 *  	<td style="width:200px;border:1px solid #dcdcdc;">DER 인코딩된 데이터.</td>
	 *  	<td style="width:120px;border:1px solid #dcdcdc;">DER 인코딩 데이터를 직접 입력</td>
	 *  </tr>
	 *  <tr>
	 *  	<td style="width:100px;border:1px solid #dcdcdc;">ASN1EncodableVector</td>
	 *  	<td style="width:200px;border:1px solid #dcdcdc;">세트 데이터(각 요소는 DEREncodable 객체)</td>
	 *  	<td style="width:120px;border:1px solid #dcdcdc;"></td>
	 *  </tr>
	 *  <tr>
	 *  	<td style="width:100px;border:1px solid #dcdcdc;">ArrayList&lt;byte[]&gt;</td>
	 *  	<td style="width:200px;border:1px solid #dcdcdc;">세트 데이터(각 요소는 DER 인코딩된 바이트 배열)</td>
	 *  	<td style="width:120px;border:1px solid #dcdcdc;"></td>
	 *  </tr>
	 * </table>
	 * 
	 * 등의 적절한 데이터를 입력해야 합니다.
	 * @param oid DERObjectIdentifier 객체 또는 OID 문자열.
	 * @param data 속성 데이터 
	 */
	public void addSignedAttribute(Object oid, Object data){
		boolean bt = SignedData.bypassChecks;
		// Adding a custom signed attribute enables signed attributes when they were switched off.
		// Because of this, TBS data becomes the attribute table.
		if(signedAttributeMode == SIGNED_ATTRIBUTES_NONE){
			signedAttributeMode = SIGNED_ATTRIBUTES;
		}
		
		if(this.signedAttributes == null){
			this.signedAttributes = new AttributeTable();
		}
		
		ASN1EncodableVector set = null;
		
		DERObjectIdentifier oid2 = oid instanceof String? new DERObjectIdentifier((String)oid):(DERObjectIdentifier)oid;
		if(bt){
			oid2 = (DERObjectIdentifier)oid;
		}
		
		boolean done = false;
		if(data instanceof ASN1EncodableVector){
			set = (ASN1EncodableVector)data;
			done = !bt;
		}
		if(!done && data instanceof byte[]){
			DERObject obj = (new ASN1InputStream((byte[])data)).readObject();
			set = new ASN1EncodableVector();
			set.add(obj);
			done = !bt;
		}
		if(!done && data instanceof ArrayList){
			set = new ASN1EncodableVector();
			// Each list element is parsed as one DER object and becomes one value of the
			// attribute's SET.
			for(int i=0;;i++){
				if(i >= ((ArrayList)data).size()){
					done = true;
					break;
				}
				Object data2 = ((ArrayList)data).get(i);
				set.add((new ASN1InputStream((byte[])data2)).readObject());
				
				if(bt){
					break;
				}
			}
		}
		// Any other input type is cast to DEREncodable, so an unsupported type throws
		// ClassCastException.
		if(!done){
			set = new ASN1EncodableVector();
			set.add((DEREncodable)data);
		}
		
		signedAttributes.add(new Attribute(oid2, set));
	}

	/**
	 * unsignedAttributes에 속성을 추가하는 메서드.
	 * @param attr 추가할 Attribute 객체
	 */
	public void addUnsignedAttribute(Attribute attr){
		if(unsignedAttributes == null){
			unsignedAttributes = new UnsignedAttributeSet();
		}

		unsignedAttributes.add(attr);
	}

	/**
	 * unsignedAttributes에 속성을 추가하는 메서드
	 * @param oid 속성 데이터의 ObjectIdentifier
	 * @param data 속성 데이터
	 * @throws IOException
	 */
	public void addUnsignedAttribute(Object oid, Object data)throws IOException{
		boolean bt = SignedData.bypassChecks;
		if(unsignedAttributes == null){
			unsignedAttributes = new UnsignedAttributeSet();
		}

		DERObjectIdentifier oid2 = (oid instanceof String)? new DERObjectIdentifier((String)oid):(DERObjectIdentifier)oid;
		if(bt){
			oid2 = (DERObjectIdentifier)oid;
		}
		
		ASN1EncodableVector set = null;
		boolean done = false;
		if(data instanceof ASN1EncodableVector){
			set = (ASN1EncodableVector)data;
			done = !bt;
		}
		if(!done && data instanceof byte[]){
			DERObject obj = (new ASN1InputStream((byte[])data)).readObject();
			set = new ASN1EncodableVector();
			set.add(obj);
			done = !bt;
		}
		if(!done && data instanceof ArrayList){
			set = new ASN1EncodableVector();
			for(int i=0;;i++){
				if(i >= ((ArrayList)data).size()){
					done = true;
					break;
				}
				Object data2 = ((ArrayList)data).get(i);
				
				if(data2 instanceof byte[]){
					set.add((new ASN1InputStream((byte[])data2)).readObject());
				}else{
					throw new IOException("The index["+i+"] value is not instance of byte[].");
				}

				if(bt){
					break;
				}
			}
		}
		if(!done){
			set = new ASN1EncodableVector();
			set.add((DEREncodable)data);
		}

		unsignedAttributes.add(new Attribute(oid2, set));
	}
	
	void initCertificates(){
		if(certificates == null){
			if(signedData != null){
				certificates = signedData.getCertificates();
				if(SignedData.bypassChecks)
					certificates = new CertificateSet();
			}else{
				certificates = new CertificateSet();
			}
		}
	}

	/**
	 * 부가 공인인증서 추가를 위한 메서드.
	 * X509Certificate 객체 또는 byte[] 객체(DER 인코딩된 공인인증서 SEQUENCE)로 설정 할 수 있습니다.
	 * @param certs 부가 공인인증서 리스트 데이터
	 */
	public void addCertificate(Object certs){
		boolean bt = SignedData.bypassChecks;
		initCertificates();
		
		if(certs instanceof X509Certificate){
			certificates.add(new CertificateChoice(((X509Certificate)certs).getCertificate()));
			
			if(!bt){
				return;
			}
		}
		
		if(certs instanceof byte[]){
			// The byte[] form must be a DER SEQUENCE of certificates. Each element becomes one
			// CertificateChoice.
			ASN1Sequence sequence = ASN1Sequence.getInstance((new ASN1InputStream((byte[])certs)).readObject());
			boolean stopped = false;
			for(int i=0;i<sequence.size();i++){
				certificates.add(new CertificateChoice(Certificate.getInstance(sequence.getObjectAt(i))));
				
				if(bt){
					stopped = true;
					break;
				}
			}
			
			if(!stopped){
				return;
			}
		}
		
		throw new IllegalArgumentException("Not supported type. ("+certs.getClass().getName()+")");
	}

	/**
	 * 전자서명된 값(TBSData (signedAttributes))을 이용해서 SignedData 객체를 완성합니다.
	 * @param signatureValue 전자서명된 값
	 * @return SignedData 객체.
	 * @throws AlreadyExistSignerException 서명자 중복 예외.
	 * @throws ParsingException 객체 파싱(기존 값(SignedData 설정시) 또는 전자서명된 값)을 수행하던 중 예외 발생가능성이 있음.
	 * @throws IOException ASN1데이터 처리 중 예외 발생가능성이 있음
	 * @throws InvalidKeySpecException 서명자 처리(Certificate 변환, PublicKey 처리) 중 예외 발생가능성이 있음
	 * @throws NoSuchProviderException 지정된 Provider가 없는 경우 발생 가능성이 있음
	 * @throws NoSuchAlgorithmException 지정된 Algorithm를 사용할 수 없는 경우 발생 가능성이 있음
	 * @throws UseOrderException 정상적인 함수 호출 순서를 지키지 않은 경우
	 */
	public SignedData composeSignedData(byte[] signatureValue) throws AlreadyExistSignerException, ParsingException, UseOrderException, IOException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException{
		// Either getTBSData must have run, or a hash must have been set. Without one of them, the
		// signer state such as the certificate and attributes is not ready.
		if(tbsData == null && hashedContent == null){
			throw new UseOrderException("First use getTBSData.");
		}
		
		SignedDataStructure signedData1 = new SignedDataStructure();
		
		addVersion(signedData1);
		addDigestAlgorithm(signedData1, this.digestAlgorithm);
		
		// For CMS only the typed encapsulated content is set. PKCS7 uses the ContentInfo form, in
		// which non-data content is embedded as a parsed ASN.1 object.
		if(type.equals("CMS")){
			addEncapContentType(signedData1);

			if (SignedData.bypassChecks) {
				addEncapContent(signedData1);
			}
		}else{
			addEncapContent(signedData1);
		}
		
		// The signer certificate is always appended to the certificate set, after any certificates
		// added earlier or taken from the existing SignedData.
		appendCertificate(signedData1, signerCertificate.getCertificate());

		//CRL 처리
		if(crls == null && signedData != null){
			crls = signedData.getCrls();
		}
		if(crls != null){
			signedData1.setCrls(crls);
		}
		
		addSignerInfo(signedData1, signatureValue);

		return contentInfoMode==SIGNED_WITH_CONTENTINFO?
				SignedData.getInstance(new ContentInfo(CMSObjectIdentifiers.id_signedData, signedData1)):SignedData.getInstance(signedData1);
	}

	/**
	 * eContent를 포함하지 않도록 설정합니다.
	 */
	public void dontIncludeContent(){
		includeContent = false;
	}

	/**
	 * SignedDataGenerator(SignedData) 생성자로 SignedData객체가 설정되어 있어야 유효한 메소드입니다.
	 * composeSignedData 호출 필요 없이 최종 SignedData를 얻어낼 수 있으며, 
	 * 이 메소드는 기존 전자서명의 서명자에 unsignedAttributes를 추가하기 위한 메소드입니다.
	 * getTBSData 메소드 호출 필요 없습니다.
	 * @return SignedData SignedData 객체
	 * @throws IOException
	 * @throws ParsingException
	 */
	public SignedData generate()throws ParsingException, IOException{
		boolean bt = SignedData.bypassChecks;
		
		if(signedData == null){
			throw new IOException("you must set signedData first.");
		}
		
		SignerInfoSet set = signedData.getSignerInfos();
		// Unsigned attributes can be merged only into a single signer. With any other signer count
		// there would be no way to tell which signer should receive them.
		if(set.size() != 1){
			throw new ParsingException("The signer count is not 1.");
		}
		
		UnsignedAttributeSet attrs;
		if(unsignedAttributes != null){
			SignerInfoStructure si = set.get(0);
			attrs = si.getUnsignedAttributes();
			boolean merged = false;
			if(attrs != null){
				for(int i=0;;i++){
					if(i >= unsignedAttributes.size()){
						merged = true;
						break;
					}
					// The new attributes are appended to those the signer already has. If the
					// signer has none, the new set is used as it is.
					attrs.add(unsignedAttributes.getAttribute(i));
					
					if(bt){
						break;
					}
				}
			}
			if(!merged){
				attrs = unsignedAttributes;
			}

			si.setUnsignedAttributes(attrs);
			
			set = new SignerInfoSet();
			set.add(si);
			signedData.setSignerInfos(set);
		}


		return contentInfoMode==SIGNED_WITH_CONTENTINFO?
				SignedData.getInstance(new ContentInfo(CMSObjectIdentifiers.id_signedData, signedData)):
					SignedData.getInstance(signedData);
	}
	
	/**
	 * 전자서명 패키지 생성 메서드. Java에서 제공하는 기본 Cipher/Signature를 이용해 전자서명 수행.<br>
	 * setContent 메소드 중 하나와 함께 사용합니다.
	 * @param signerCert 서명자 공인인증서(서명자 개인키와 관련된 공인인증서)
	 * @param priKey 서명시 사용해야 할 개인키
	 * @param hashAlgorithm 해시 알고리즘.
	 * @return SignedData 객체
	 * @throws ParsingException
	 * @throws IOException
	 */
	public SignedData generate(X509Certificate signerCert, PKCS8PrivateKeyInfo priKey, String hashAlgorithm)throws AlreadyExistSignerException, ParsingException, UseOrderException, IOException, CloneNotSupportedException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		return generate(signerCert, priKey.getPrivateKey(), hashAlgorithm, "");
	}
	/**
	 * 전자서명 패키지 생성 메서드. Java에서 제공하는 기본 Cipher/Signature를 이용해 전자서명 수행.<br>
	 * setContent 메소드 중 하나와 함께 사용합니다.
	 * @param signerCert 서명자 공인인증서(서명자 개인키와 관련된 공인인증서)
	 * @param priKey 서명시 사용해야 할 개인키
	 * @param hashAlgorithm 해시 알고리즘.
	 * @param hashAlgorithmParameter 전자서명 파라미터.
	 * @return SignedData 객체
	 * @throws ParsingException
	 * @throws IOException
	 */
	public SignedData generate(X509Certificate signerCert, PKCS8PrivateKeyInfo priKey, String hashAlgorithm, String hashAlgorithmParameter)throws AlreadyExistSignerException, ParsingException, UseOrderException, IOException, CloneNotSupportedException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		return generate(signerCert, priKey.getPrivateKey(), hashAlgorithm, hashAlgorithmParameter);
	}
	/**
	 * 전자서명 패키지 생성 메서드. Java에서 제공하는 기본 Cipher/Signature를 이용해 전자서명 수행.<br>
	 * setContent 메소드 중 하나와 함께 사용합니다.
	 * @param signerCert 서명자 공인인증서(서명자 개인키와 관련된 공인인증서)
	 * @param priKey 서명시 사용해야 할 개인키
	 * @param hashAlgorithm 해시 알고리즘.
	 * @return SignedData 객체
	 * @throws ParsingException
	 * @throws IOException
	 */
	public SignedData generate(X509Certificate signerCert, PrivateKey priKey, String hashAlgorithm)throws AlreadyExistSignerException, ParsingException, UseOrderException, IOException, CloneNotSupportedException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		return generate(signerCert, priKey, hashAlgorithm, "");
	}
	/**
	 * 전자서명 패키지 생성 메서드. Java에서 제공하는 기본 Cipher/Signature를 이용해 전자서명 수행.<br>
	 * setContent 메소드 중 하나와 함께 사용합니다.
	 * @param signerCert 서명자 공인인증서(서명자 개인키와 관련된 공인인증서)
	 * @param priKey 서명시 사용해야 할 개인키
	 * @param hashAlgorithm 해시 알고리즘.
	 * @param signatureParams 전자서명 파라미터.
	 * @return SignedData 객체
	 * @throws ParsingException
	 * @throws IOException
	 */
	public SignedData generate(X509Certificate signerCert, PrivateKey priKey, String hashAlgorithm, String signatureParams)throws AlreadyExistSignerException, ParsingException, UseOrderException, IOException, CloneNotSupportedException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		if(loggable){
			DebugLogger.logStart(this.getClass(), "generate");
		}
		// The scheme is set before getTBSData and computeSignature, because both of them read it.
		this.signatureScheme = signatureParams;
		getTBSData(signerCert, hashAlgorithm, signatureParams);
		
		SignedData sd = composeSignedData(computeSignature(priKey, hashAlgorithm));
		
		if(loggable){
			DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "generate", "(OUT) SignedData" , sd.getEncoded());
			DebugLogger.logFinish(this.getClass(), "generate");
		}
		
		return sd;
	}

	/**
	 * signedData 구성을 위해 전자서명전 동작을 수행. 전자서명에 사용할 원문인 tbsData(signedAttributes)를 반환합니다.<br>
	 * TBSData를 이용한 외부 전자서명을 지원하는 메서드. setContent 메소드 중 하나와 함께 사용합니다.
	 * @param signerCert 서명자 공인인증서
	 * @param hashAlgorithm 전자서명에 사용할 해시 알고리즘.
	 * @param signatureParams 전자서명 파라미터
	 * @return TBSData(byte[]|InputStream). 
	 * @throws UseOrderException 사용 순서 예외.
	 * <pre>
	 * {@code
	 * Object encTBSData = genSignedData.getTBSData(...);
	 * 
	 * if(encTBSData instanceof byte[]){
	 * 		byte[] data = (byte[])encTBSData;
	 * signedData = signPKCS11(data)..
	 * }else{
	 * 		InputStream data = (InputStream)encTBSData;
	 * 		byte[] digest = calcSha256(data);
	 * 		byte[] derTBSData = getSha256DerEncTbsData(derEncSignedAttr);
	 * 		signedData = signPKCS11(derTBSData)
	 * }
	 * 
	 * genSignedData.composeSignedData(signedData);
	 * 
	 * }
	 * </pre>
	 * @throws IOException 파라미터 처리 중 예외.
	 * @throws NoSuchProviderException CryptoProvider가 존재하지 않는 경우
	 * @throws NoSuchAlgorithmException 해당 Algorithm을 지원하지 않는 경우
	 */
	public Object getTBSData(X509Certificate signerCert, String hashAlgorithm, String signatureParams)throws UseOrderException, IOException, NoSuchAlgorithmException, NoSuchProviderException{
		this.signatureScheme = signatureParams;
		return getTBSData(signerCert, hashAlgorithm);
	}

	/**
	 * signedData 구성을 위해 전자서명전 동작을 수행. 전자서명에 사용할 원문인 tbsData(signedAttributes)를 반환합니다.<br>
	 * TBSData를 이용한 외부 전자서명을 지원하는 메서드. setContent 메소드 중 하나와 함께 사용합니다.
	 * @param signerCert 서명자 공인인증서
	 * @param hashAlgorithm 전자서명에 사용할 해시 알고리즘.
	 * @return TBSData(byte[]|InputStream). 
	 * @throws UseOrderException 사용 순서 예외.
	 * <pre>
	 * {@code
	 * Object encTBSData = genSignedData.getTBSData(...);
	 * 
	 * if(encTBSData instanceof byte[]){
	 * 		byte[] data = (byte[])encTBSData;
	 * signedData = signPKCS11(data)..
	 * }else{
	 * 		InputStream data = (InputStream)encTBSData;
	 * 		byte[] digest = calcSha256(data);
	 * 		byte[] derTBSData = getSha256DerEncTbsData(derEncSignedAttr);
	 * 		signedData = signPKCS11(derTBSData)
	 * }
	 * 
	 * genSignedData.composeSignedData(signedData);
	 * 
	 * }
	 * </pre>
	 * @throws IOException 파라미터 처리 중 예외.
	 * @throws NoSuchProviderException CryptoProvider가 존재하지 않는 경우
	 * @throws NoSuchAlgorithmException 해당 Algorithm을 지원하지 않는 경우
	 */
	public Object getTBSData(X509Certificate signerCert, String hashAlgorithm)throws UseOrderException, IOException, NoSuchAlgorithmException, NoSuchProviderException{
		ModuleGuard.ensureVerified();

		this.signerCertificate = signerCert;
		this.digestAlgorithm = hashAlgorithm;

		if(loggable){
			DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "generate", "(IN) SignerCert" , this.signerCertificate.getEncoded());
			DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "generate", "(IN) HashAlg" , this.digestAlgorithm);
		}
		
		if(includeContent){
			if(contentStream != null){
				// A content stream is read once into memory here when it is included, and the
				// stream is dropped afterwards. The stream is read until its end.
				encodedContent = SignedAndEnvelopedDataGenerator.readAll(contentStream);

				contentStream = null;
			}
		}

		if(signedData != null){
			if(loggable){
				DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "getTBSData", "(IN) AddSigner (signedData)" , signedData.getDEREncoded());
			}
			// When the existing SignedData has no typed encapsulated content, the ContentInfo form
			// is read instead. Its content supplies the bytes for the digest of the new signer.
			boolean berContent = signedData.getEncapContentInfo() == null;
			if(!berContent){
				contentType = signedData.getEncapContentInfo().getContentType().getId();
				if(signedData.getEncapContentInfo().getContent() != null){
					encodedContent = signedData.getEncapContentInfo().getContent().getOctets();
					berContent = SignedData.bypassChecks;
				}
			}
			if(berContent){
				contentType = signedData.getEncapContentInfoBer().getContentType().getId();
				if(signedData.getEncapContentInfoBer().getContent() != null){
					if(contentType.equals(CMSObjectIdentifiers.id_data.getId())){
						encodedContent = DEROctetString.getInstance(signedData.getEncapContentInfoBer().getContent()).getOctets();
						
						
						if(SignedData.bypassChecks) {
							encodedContent = signedData.getEncapContentInfoBer().getContent().getDERObject().getDEREncoded();
						}
					}else{
						encodedContent = signedData.getEncapContentInfoBer().getContent().getDERObject().getDEREncoded();
					}
				}
			}
		}



		// At least one content source must be present by this point, either raw bytes, a stream or
		// a precomputed hash. With none of them there is nothing to put in the messageDigest
		// attribute or to sign, so the call order is rejected here rather than failing later
		// inside the digest step.
		if(encodedContent == null && contentStream == null && hashedContent == null){
			throw new UseOrderException("The signedData does not have a content. Set content to sign please.");
		}

		if(signedAttributeMode != SIGNED_ATTRIBUTES_NONE){
			addSignedAttributes(hashAlgorithm);

			// When signed attributes are used, the signature covers the DER encoding of the
			// attribute table, not the content itself. The table already holds the content digest,
			// so the caller signs these bytes and the content is bound only through that digest.
			tbsData = signedAttributes.getDEREncoded();
			
			if(!SignedData.bypassChecks){
				return tbsData;
			}
		}

		// With only a hash and no signed attributes there is no byte form of the content to
		// return. In that case tbsData stays null, and composeSignedData accepts this only because
		// hashedContent is set.
		if(hashedContent != null){
			return null;
		}
		tbsData = getContent();

		return tbsData;
	}
	
	/**
	 * TBS Data를 이용한 전자서명시(외부전자서명) 원본파일의 내부설정.(만약, getTBSData를 이용한다면 외부전자서명 시 필요한 기능입니다.)
	 * 이추가적으로 대용량 TBS Data를 지원하는 출력방식이 가능해집니다.<br>
	 * @param in 원본파일의 InputStream
	 */
	public void setContent(InputStream in){
		contentStream = in;
		encodedContent = null;
		hashedContent = null;
	}

	/**
	 * contentType을 지정하여 원본을 설정합니다.
	 * @param contentType String of OID
	 * @param in InputStream of content
	 */
	public void setContent(String contentType, InputStream in){
		this.contentType = contentType;
		this.contentStream = in;
		encodedContent = null;
		hashedContent = null;
	}

	/**
	 * TBS Data를 이용한 전자서명시(외부전자서명) 원본파일의 내부설정.(만약, getTBSData를 이용한다면 외부전자서명 시 필요한 기능입니다.)<br>
	 * @param content 원본파일의 바이트 배열데이터
	 */
	public void setContent(byte[] content){
		encodedContent = content;
		contentStream = null;
		hashedContent = null;
	}

	/**
	 * SpecialContent(contentType is not id-data)을 처리하기 위한 함수
	 * @param contentType
	 * @param content
	 */
	public void setContent(String contentType, byte[] content){
		// For PKCS7 non-data content the bytes must parse as ASN.1, because they are later
		// embedded as an object and their header is stripped for hashing.
		if(!contentType.equals(CMSObjectIdentifiers.id_data.getId()) && type.equals("PKCS7")){
			try{
				ASN1InputStream in = new ASN1InputStream(content);
				in.readObject();
			}catch(Exception ex){
				throw new IllegalArgumentException("The content must be asn.1 format.");
			}
		}

		this.contentType = contentType;
		encodedContent = content;
		contentStream = null;
		hashedContent = null;
	}

	/**
	 * 원본 파일 해쉬값을 설정합니다. 해쉬값을 설정하면 contentType은 CMSObjectIdentifiers.id_data로 설정되고 원문은 포함되지 않습니다.<br>
	 * @param hashedContent
	 */
	public void setHashedContent(byte[] hashedContent){
		// A hash cannot be encapsulated, so the content is excluded and the type is forced to
		// id-data.
		dontIncludeContent();
		this.contentType = CMSObjectIdentifiers.id_data.getId();
		this.hashedContent = hashedContent;
		this.contentStream = null;
		this.encodedContent = null;
	}



	/**
	 * 전자서명시 서명시간을 설정합니다.
	 * @param signTime 서명시간(millisecond)
	 */
	public void setSignTime(long signTime){
		this.signTime = signTime;
	}

	/**
	 * 전자서명시 서명시간을 설정합니다.
	 * @param date 서명시간
	 */
	public void setSignTime(Date date){
		this.signTime = date.getTime();
	}
	/**
	 * signedAttribute 처리 모드 설정 메서드
	 * @param signedAttributeMode {SIGNED_ATTRIBUTES_NONE|SIGNED_ATTRIBUTES|SIGNED_ATTRIBUTES_SIGNING_TIME}
	 */
	public void setSignedAttribute(int signedAttributeMode){
		this.signedAttributeMode = signedAttributeMode;
	}

	/**
	 * 전자서명 패키지 생성 시 signerIdentifier Type 설정 메서드
	 * @param signerIdentifierType {SIGNER_IDENTIFIER_ISSUER_AND_SERIALNUM|SIGNER_IDENTIFIER_SUBJECT_KEY_IDENTIFIER|SIGNER_IDENTIFIER_SUBJECT_AND_SERIALNUM}
	 */
	public void setSignerIdentifier(int signerIdentifierType){
		// PKCS7 SignerInfo has no subjectKeyIdentifier choice, so only the issuer-and-serial forms
		// are allowed there.
		if(type.equals("PKCS7") && signerIdentifierType == SIGNER_IDENTIFIER_SUBJECT_KEY_IDENTIFIER)
			throw new IllegalArgumentException("The SignedData which is PKCS7 formt does not support SubjectKeyIdentifier.");

		this.signerIdentifier = signerIdentifierType;
	}
}

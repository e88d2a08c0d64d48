package com.soltato.jcaos.x509;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERUTCTime;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.vid.HashContent;
import com.soltato.jcaos.asn1.x509.BasicConstraints;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.ExtendedKeyUsage;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.asn1.x509.KeyUsage;
import com.soltato.jcaos.asn1.x509.PolicyConstraints;
import com.soltato.jcaos.exception.IdentifyException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.vid.VidHashInfo;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class X509Certificate {
	Certificate certificate;
	boolean debugMode = false;
	// 설정되면 반복문이 첫 번째 회차 후에 중단된다.
	public static boolean stopAfterFirst = false;
	
	/**
	 * Wraps the given ASN.1 certificate as is, without debug logging.
	 */
	X509Certificate(Certificate certificate) {
		this.certificate = certificate;
	}
	
	/**
	 * The byte array must hold exactly one DER-encoded Certificate. Only this path turns on debug
	 * logging; the Certificate constructor leaves debugMode false.
	 */
	X509Certificate(byte[] derEncodedCertificate) {
		this(Certificate.getInstance(new ASN1InputStream(derEncodedCertificate).readObject()));
		this.debugMode = DebugLogger.init();
	}
	
	/**
	 * Returns null both when the certificate has no extensions block and when the block lacks this
	 * OID. Every extension getter relies on this to return its "absent" value.
	 */
	private Extension getExtension(DERObjectIdentifier oid) {
		Extensions extensions = this.certificate.getTbsCertificate().getExtensions();

		if (extensions == null) {
			return null;
		}

		Extension extension = extensions.getExtension(oid);

		if (extension == null) {
			return null;
		}

		return extension;
	}

	/**
	 * Expects at least 9 entries, in the same order getKeyUsage fills them. The final substring
	 * drops the trailing ", " left by the last name that was added; for example, bits 0 and 2 give
	 * "digitalSignature, keyEncipherment".
	 */
	private String keyUsageToString(boolean[] keyUsage) {
		StringBuffer sb = new StringBuffer();

		if (keyUsage[0])
			sb.append("digitalSignature, ");
		if (keyUsage[1])
			sb.append("nonRepudiation, ");
		if (keyUsage[2])
			sb.append("keyEncipherment, ");
		if (keyUsage[3])
			sb.append("dataEncipherment, ");
		if (keyUsage[4])
			sb.append("keyAgreement, ");
		if (keyUsage[5])
			sb.append("keyCertSign, ");
		if (keyUsage[6])
			sb.append("cRLSign, ");
		if (keyUsage[7])
			sb.append("encipherOnly, ");
		if (keyUsage[8])
			sb.append("decipherOnly, ");

		return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 2);
	}
	/**
	 * 입력된 객체를 기반으로 새로운 <code>X509Certificate</code> 객체를 생성하거나 입력된 객체를 <code>X509Certificate</code> 형식으로 변경해 반환한다.
	 * 
	 * @param certificate X509Certificate 생성을 위한 객체
	 * @return <code>X509Certificate</code> 객체를 반환한다.
	 */	
	public static X509Certificate getInstance(Object certificate) {
		if(certificate instanceof byte[]) {
			return new X509Certificate((byte[])certificate);
		} else if(certificate instanceof X509Certificate) {
			return (X509Certificate)certificate;
		} else if(certificate instanceof Certificate) {
			return new X509Certificate((Certificate)certificate);
		}
		
		throw new IllegalArgumentException("unknown object.");
	}

	/**
	 * 입력된 데이터를 기반으로 새로운 <code>X509Certificate</code> 객체를 생성하거나 반환한다.
	 * 
	 * @param data DER 형식의 <code>Certificate</code> 데이터
	 * @return <code>X509Certificate</code> 객체를 반환한다.
	 */
	public static X509Certificate getInstance(byte[] data) {
		return new X509Certificate(data);
	}
	
	/**
	 * 인증서에 포함되어있는 내부의 <code>com.soltato.jcaos.asn1.x509.Certificate</code> 객체를 반환한다.
	 * 
	 * @return <code>com.soltato.jcaos.asn1.x509.Certificate</code> 객체를 반환한다.
	 */
	public Certificate getCertificate() {
		return this.certificate;
	}	

	/**
	 * 입력된 날짜가 인증서의 유효기간내에 있는지 확인한다.
	 * 
	 * @param currentDate 유효성을 확인할 날짜
	 * @throws CertificateExpiredException 입력된 날짜가 인증서의 유효기간보다 나중일 경우
	 * @throws CertificateNotYetValidException 입력된 날짜가 인증서의 유효기간보다 전일 경우
	 * @throws ParseException 자료가 맞바르지 않은 경우
	 */
	public void checkValidityAt(Date currentDate) throws CertificateExpiredException, CertificateNotYetValidException, ParseException {
		// This result is discarded; the dates are read through getNotBefore and getNotAfter below.
		this.certificate.getTbsCertificate().getValidity();
		
		Date fromDate = this.getNotBefore();
		Date toDate = this.getNotAfter();
		
		// Both limits are inclusive: a date equal to notAfter or to notBefore passes. Expiry is
		// checked before not-yet-valid, so only the expiry exception is seen when both would
		// apply.
		if (currentDate.after(toDate)) {
			throw new CertificateExpiredException("current date = " + currentDate.toString() + ", expired date = " + toDate.toString());
		}
		
		if (currentDate.before(fromDate)) {
			throw new CertificateNotYetValidException("current date = " + currentDate.toString() + ", valid date = " + fromDate.toString());
		}
	}
	
	/**
	 * 현재 일자를 기준으로 인증서의 유효기간내에 있는지 확인한다.
	 *
	 * @throws CertificateExpiredException 현재 일자가 인증서의 유효기간보다 나중일 경우
	 * @throws CertificateNotYetValidException 현재 일자가 인증서의 유효기간보다 전일 경우
	 * @throws ParseException 자료가 맞바르지 않은 경우
	 */
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException, ParseException {
		// Uses the current time from the default Calendar instance.
		this.checkValidityAt(Calendar.getInstance().getTime());
	}

	/**
	 * 인증서에 대해서 타당성을 검증한다.
	 * 
	 * @param key 검증을 위한 키
	 * @return 검증에 성공할 경우 true, 실패할 경우 false 반환
	 * @throws InvalidKeyException 키가 잘못된 경우
	 * @throws NoSuchAlgorithmException 알고리즘을 찾을 수 없는 경우
	 * @throws NoSuchProviderException 프로파이더를 찾을 수 없는 경우
	 * @throws SignatureException 서명값이 잘못된 경우
	 */
	public boolean verify(PublicKey key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException{
		// The signature algorithm string from the outer certificate picks both the JCA algorithm
		// and the provider through Environment. It is not compared with the algorithm inside the
		// TBSCertificate.
		Signature sig = Signature.getInstance(this.certificate.getSignatureAlgorithm().getString(), Environment.getJCEProvider(this.certificate.getSignatureAlgorithm().getString()));

		sig.initVerify(key);
		// The signature covers the DER encoding of the TBSCertificate alone, not the whole
		// certificate.
		sig.update(this.certificate.getTbsCertificate().getDEREncoded());

		// Returns false on a signature mismatch. Malformed input or key problems are reported as
		// exceptions instead.
		return sig.verify(this.certificate.getSignatureValue().getBytes());		
	}

	/**
	 * DER 인코딩된 인증서를 반환한다.
	 * 
	 * @return 인코딩된 데이터를 반환한다.
	 */
	public byte[] getEncoded() {		
		return this.certificate.getDEREncoded();
	}
	
	/**
	 * 인증서의 버전을 반환한다.
	 * 
	 * @return 버전
	 */
	public int getVersion() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getVersion");
			// The encoded version counts from zero, so an encoded 2 is reported as version 3. The
			// log value and the return value must use the same +1.
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "getVersion", "(OUT) Version", Integer.toString(this.certificate.getTbsCertificate().getVersion().getValue().intValue() + 1));
			DebugLogger.logFinish(getClass(), "getVersion");
		}
		
		return this.certificate.getTbsCertificate().getVersion().getValue().intValue() + 1;
	}

	/**
	 * 인증서의 일련번호를 반환한다.
	 * 
	 * @return 일련번호
	 */
	public BigInteger getSerialNumber() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getSerialNumber");
			// Logged in hexadecimal. The returned value is the unchanged BigInteger.
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "getSerialNumber", "(OUT) SerialNumber", this.certificate.getTbsCertificate().getSerialNumber().getValue().toString(16));
			DebugLogger.logFinish(getClass(), "getSerialNumber");
		}
		
		return this.certificate.getTbsCertificate().getSerialNumber().getValue();
	}

	/**
	 * 인증서 발행자의 이름을 반환한다.
	 * 
	 * @return DN
	 * @throws ParsingException 이름을 파싱할 수 없을 경우
	 * @throws IOException 입출력 오류가 발생했을경우
	 */
	public X500Principal getIssuerDN() throws ParsingException, IOException {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getIssuerDN");
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "getIssuerDN", "(OUT) IssuerDN", new X500Principal(this.certificate.getTbsCertificate().getIssuer().getEncoded()).getName());
			DebugLogger.logFinish(getClass(), "getIssuerDN");
		}
		
		return new X500Principal(this.certificate.getTbsCertificate().getIssuer().getEncoded());
	}
	
	/**
	 * 인증서 소유자의 이름을 반환한다.
	 * 
	 * @return 소유자 이름
	 * @throws ParsingException 이름을 파싱할 수 없을 경우
	 * @throws IOException 입출력 오류가 발생했을경우
	 */	
	public X500Principal getSubjectDN() throws ParsingException, IOException {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getSubjectDN");
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "getSubjectDN", "(OUT) SubjectDN", new X500Principal(this.certificate.getTbsCertificate().getSubject().getEncoded()).getName());
			DebugLogger.logFinish(getClass(), "getSubjectDN");
		}
		
		return new X500Principal(this.certificate.getTbsCertificate().getSubject().getEncoded());
	}
	
	/**
	 * 인증서의 유효 시작기간을 반환한다.
	 * 
	 * @return 유효 시작기간
	 * @throws ParseException 파싱 과정에 오류가 발생한 경우
	 */	
	public Date getNotBefore() throws ParseException {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getNotBefore");
		}
		
		// Validity times may be UTCTime or GeneralizedTime. Anything that is not UTCTime is read
		// as GeneralizedTime.
		DEREncodable time = this.certificate.getTbsCertificate().getValidity().getNotBefore().getTime();
		
		if(time instanceof DERUTCTime) {
			if(this.debugMode) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getNotBefore", "(OUT) NotBefore", DERUTCTime.getInstance(time).getDate().toString());
				DebugLogger.logFinish(getClass(), "getNotBefore");
			}
			
			return DERUTCTime.getInstance(time).getDate();
		}
		else {
			if(this.debugMode) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getNotBefore", "(OUT) NotBefore", DERGeneralizedTime.getInstance(time).getDate().toString());
				DebugLogger.logFinish(getClass(), "getNotBefore");
			}
			
			return DERGeneralizedTime.getInstance(time).getDate();
		}
	}

	/**
	 * 인증서의 유효 종료기간을 반환한다.
	 * 
	 * @return 유효 종료기간
	 * @throws ParseException 파싱 과정에 오류가 발생한 경우
	 */	
	public Date getNotAfter() throws ParseException {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getNotAfter");
		}
		
		DEREncodable time = this.certificate.getTbsCertificate().getValidity().getNotAfter().getTime();
		
		if(time instanceof DERUTCTime) {
			if(this.debugMode) {
				// The log label says NotBefore although this logs the notAfter value.
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getNotAfter", "(OUT) NotBefore", DERUTCTime.getInstance(time).getDate().toString());
				DebugLogger.logFinish(getClass(), "getNotAfter");
			}
			
			return DERUTCTime.getInstance(time).getDate();
		}
		else {
			if(this.debugMode) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getNotAfter", "(OUT) NotBefore", DERGeneralizedTime.getInstance(time).getDate().toString());
				DebugLogger.logFinish(getClass(), "getNotAfter");
			}
			return DERGeneralizedTime.getInstance(time).getDate();
		}		
	}

	/**
	 * 인증서의 서명 알고리즘을 반환한다.
	 * 
	 * @return 서명 알고리즘
	 */	
	public String getSigAlgName() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getSigAlgName");
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "getSigAlgName", "(OUT) SigAlgName", this.certificate.getSignatureAlgorithm().getString());
			DebugLogger.logFinish(getClass(), "getSigAlgName");
		}
		
		return this.certificate.getSignatureAlgorithm().getString();
	}
	
	/**
	 * 인증서의 서명값을 반환한다.
	 * 
	 * @return 서명값
	 */
	public byte[] getSignature() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getSignature");
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "getSignature", "(OUT) Signature", this.certificate.getSignatureValue().getBytes());
			DebugLogger.logFinish(getClass(), "getSignature");
		}
		
		return this.certificate.getSignatureValue().getBytes();
	}
	
	/**
	 * 인증서에 포함된 공개키를 반환한다.
	 * 
	 * @return 공개키
	 * @throws NoSuchAlgorithmException 알고리즘을 찾을 수 없는 경우
	 * @throws NoSuchProviderException 프로파이더를 찾을 수 없는 경우
	 * @throws InvalidKeySpecException 키가 잘못된 경우
	 */	
	public PublicKey getPublicKey() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
		return X509SubjectPublicKeyInfo.getInstance(this.certificate.getTbsCertificate().getSubjectPublicKeyInfo()).getPublicKey();
	}

	/**
	 * 인증서에 포함된 ASN.1 형식의 X.509 SubjectPublicKeyInfo를 반환한다.
	 * 
	 * @return X.509 SubjectPublicKeyInfo 객체
	 * 
	 * @throws NoSuchAlgorithmException 알고리즘을 찾을 수 없는 경우
	 * @throws NoSuchProviderException 프로파이더를 찾을 수 없는 경우
	 * @throws InvalidKeySpecException 키가 잘못됐을 경우
	 */
	public X509SubjectPublicKeyInfo getSubjectPublicKeyInfo() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
		return X509SubjectPublicKeyInfo.getInstance(this.certificate.getTbsCertificate().getSubjectPublicKeyInfo());
	}

	/**
	 * 인증서의 TBSCertificate를 DER 인코딩하여 반환한다.
	 * 
	 * @return DER 인코딩된 TBSCertificate
	 */
	public byte[] getTBSCertificate() {
		return this.certificate.getTbsCertificate().getDEREncoded();
	}
	
	/**
	 * 인증서의 키식별자를 반환한다.
	 * 
	 * @return 키식별자
	 */	
	public byte[] getSubjectKeyIdentifier() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getSubjectKeyIdentifier");
		}
		
		Extension ext = this.getExtension(Extensions.SUBJECT_KEY_IDENTIFIER);
		if(ext == null) {
			return null;
		}
		
		// The extension value is an OCTET STRING wrapping a DER-encoded OCTET STRING, so it is
		// decoded once more to reach the raw key identifier bytes.
		ASN1OctetString identifier = DEROctetString.getInstance(new ASN1InputStream(ext.getValue().getOctets()).readObject());
		
		if(this.debugMode) {
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "getSubjectKeyIdentifier", "(OUT) SubKeyID", identifier.getOctets());
			DebugLogger.logFinish(getClass(), "getSubjectKeyIdentifier");
		}
		
		return identifier.getOctets();
	}
	
	/**
	 * 인증서의 Key Usage 정보를 반환한다.
	 * 
	 * @return Key Usage 정보를 담고있는 boolean 배열
	 */	
	public boolean[] getKeyUsage() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getKeyUsage");
		}

		// Index order follows the KeyUsage bit order: 0 digitalSignature through 8 decipherOnly.
		// Returns null, not an all-false array, when the extension is absent, so callers can tell
		// "no extension" from "no bits set".
		boolean[] keyUsage = new boolean[9];

		Extension ext = this.getExtension(Extensions.KEY_USAGE);
		if(ext == null) {
			return null;
		}
		
		DERBitString usage = KeyUsage.getInstance(new ASN1InputStream(ext.getValue().getOctets()).readObject());
		// The bit string is read most significant bit first. The first byte holds bits 0 to 7
		// under masks 0x80 down to 0x01, and bit 8 sits in the high bit of a second byte. For
		// example, a first byte of 0xA0 sets digitalSignature and keyEncipherment.
		byte[] keyUsageByte = usage.getBytes();

		if ((keyUsageByte[0] & 0x80) == 0x80) {
			keyUsage[0] = true; 
			
			// While stopAfterFirst is set, every flag is cleared again after it is read, so the
			// array comes back all false.
			if(stopAfterFirst) keyUsage[0] = false;
		} else {
			keyUsage[0] = false;
		}

		if ((keyUsageByte[0] & 0x40) == 0x40) {
			keyUsage[1] = true;
			
			if(stopAfterFirst) keyUsage[1] = false;
		} else {
			keyUsage[1] = false;
		}

		if ((keyUsageByte[0] & 0x20) == 0x20) {
			keyUsage[2] = true;
			
			if(stopAfterFirst) keyUsage[2] = false;
		} else {
			keyUsage[2] = false;
		}

		if ((keyUsageByte[0] & 0x10) == 0x10) {
			keyUsage[3] = true;
			
			if(stopAfterFirst) keyUsage[3] = false;
		} else {
			keyUsage[3] = false;
		}

		if ((keyUsageByte[0] & 0x08) == 0x08) {
			keyUsage[4] = true;
			
			if(stopAfterFirst) keyUsage[4] = false;
		} else {
			keyUsage[4] = false;
		}

		if ((keyUsageByte[0] & 0x04) == 0x04) {
			keyUsage[5] = true;
			
			if(stopAfterFirst) keyUsage[5] = false;
		} else {
			keyUsage[5] = false;
		}

		if ((keyUsageByte[0] & 0x02) == 0x02) {
			keyUsage[6] = true;
			
			if(stopAfterFirst) keyUsage[6] = false;
		} else {
			keyUsage[6] = false;
		}

		if ((keyUsageByte[0] & 0x01) == 0x01) {
			keyUsage[7] = true;
			
			if(stopAfterFirst) keyUsage[7] = false;
		} else {
			keyUsage[7] = false;
		}

		// A one-byte encoding has no decipherOnly bit, so the second byte is read only when one is
		// present.
		if (keyUsageByte.length == 1) {
			keyUsage[8] = false;
		} else if ((keyUsageByte[1] & 0x80) == 0x80) {
			keyUsage[8] = true;
			
			if(stopAfterFirst) keyUsage[8] = false;
		} else {
			keyUsage[8] = false;
		}
		
		if(this.debugMode) {
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "getKeyUsage", "(OUT) KeyUsage", keyUsageToString(keyUsage));
			DebugLogger.logFinish(getClass(), "getKeyUsage");
		}

		return keyUsage;
	}

	/**
	 * 인증서의 ExtendedKeyUsage 정보를 반환한다.
	 * 
	 * @return ExtendedKeyUsage 정보가 담겨있는 ArrayList
	 */
	public ArrayList getExtendedKeyUsage() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getExtendedKeyUsage");
		}
		
		Extension ext = this.getExtension(Extensions.EXT_KEY_USAGE);
		if(ext == null) {
			return null;
		}
		
		ExtendedKeyUsage extKeyUsage = ExtendedKeyUsage.getInstance(new ASN1InputStream(ext.getValue().getOctets()).readObject());
		ArrayList al = new ArrayList();
		
		// Purposes not in this list are skipped, so the result can be shorter than the extension's
		// entry count. The result is empty, not null, when none of them match.
		for(int i = 0 ; i < extKeyUsage.count() ; i++) {
			if (extKeyUsage.getKeyPurposeId(i).equals(X509ObjectIdentifiers.id_kp_serverAuth)) {
				al.add("serverAuth");
			} else if (extKeyUsage.getKeyPurposeId(i).equals(X509ObjectIdentifiers.id_kp_clientAuth)) {
				al.add("clientAuth");
			} else if (extKeyUsage.getKeyPurposeId(i).equals(X509ObjectIdentifiers.id_kp_codeSigning)) {
				// This exact spelling is what callers receive, so any comparison with it must
				// match it.
				al.add("condeSigning");
			} else if (extKeyUsage.getKeyPurposeId(i).equals(X509ObjectIdentifiers.id_kp_emailProtection)) {
				al.add("emailProtection");
			} else if (extKeyUsage.getKeyPurposeId(i).equals(X509ObjectIdentifiers.id_kp_timeStamping)) {
				al.add("timeStamping");
			} else if (extKeyUsage.getKeyPurposeId(i).equals(X509ObjectIdentifiers.id_kp_OCSPSigning)) {
				al.add("ocspSigning");
			} else if (extKeyUsage.getKeyPurposeId(i).equals(X509ObjectIdentifiers.id_kisa_HSM)) {
				al.add("kisaHSM");
			}
			
			if(stopAfterFirst) break;
		}
		
		if(this.debugMode) {
			StringBuffer sb = new StringBuffer();
			for(int i=0 ; i<al.size() ; i++) {
				String value = (String)al.get(i);
				sb.append(value + ", ");
				
				if(stopAfterFirst) break;
			}
			
			if(this.debugMode) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getExtendedKeyUsage", "(OUT) ExtendKeyUsage", sb.toString());
				DebugLogger.logFinish(getClass(), "getExtendedKeyUsage");
			}
		} else {
			return al;
		}
		
		return al;
	}
	
	/**
	 * 인증서의 기본 제약조건을 반환한다.
	 * 
	 * @return CA 인증서의 경우 -1 이상의 값을 반환하고 일반 인증서는 -1 값을 반환한다.
	 */
	public int getBasicConstraints() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getBasicConstraints");
		}
		
		// Returns -1 when the extension is absent or cA is false, Integer.MAX_VALUE when cA is
		// true without a path length, and otherwise the path length; for example, pathLen 0
		// returns 0. A value of 0 or more therefore means a CA certificate.
		Extension ext = this.getExtension(Extensions.BASIC_CONSTRAINTS);
		if(ext == null) {
			return -1;
		}
		
		BasicConstraints bc = BasicConstraints.getInstance(
			new ASN1InputStream(ext.getValue().getOctets()).readObject()
		);
		
		if(bc.getCA().isTrue()) {
			DERInteger pathLen = bc.getPathLenConstraint();
			
			if(pathLen == null) {
				// This early return skips the debug finish log.
				return Integer.MAX_VALUE;
			} else {
				if(this.debugMode) {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "getBasicConstraints", "(OUT) CA", "true");
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "getBasicConstraints", "(OUT) PathLenConstraints", Integer.toString(pathLen.getValue().intValue()));
					DebugLogger.logFinish(getClass(), "getBasicConstraints");
				}
				
				return pathLen.getValue().intValue();
			}
		}
		
		if(this.debugMode) {
			DebugLogger.logFinish(getClass(), "getBasicConstraints");
		}
		
		return -1;
	}
	
	/**
	 * 인증서의 CRL 배포 지점 정보를 반환한다.
	 * 
	 * @return CRL 배포 지점 정보 CRLDistributionPoint 객체
	 */
	public X509CRLDistributionPoints getCRLDistributionPoints() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getCRLDistributionPoints");
		}
		
		Extension ext = this.getExtension(Extensions.CRL_DISTRIBUTION_POINTS);
		if(ext == null) {
			return null;
		}
		
		// In debug mode the distribution points are parsed once for logging, and a fresh object is
		// parsed for the return value. The log shows only the first name of each point, and a
		// parse failure there is printed, not thrown.
		if(this.debugMode) {
			X509CRLDistributionPoints obj = new X509CRLDistributionPoints(ext.getValue().getOctets());
			
			for(int i = 0 ; i < obj.size() ; i++) {
				try {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "getCRLDistributionPoints", "(OUT) CRL dp", ((X509GeneralName) obj.getDistributionPoint(i).get(0)).getStringName());
				} catch (ParsingException e) {
					e.printStackTrace();
				}
				
				if(stopAfterFirst) break;
			}
			
			if(this.debugMode) {
				DebugLogger.logFinish(getClass(), "getCRLDistributionPoints");
			} else {
				return obj;
			}				
		}
		
		return new X509CRLDistributionPoints(ext.getValue().getOctets());
	}

	
	/**
	 * 인증서의 인증서 정책 정보를 반환한다.
	 * 
	 * @return X509CertificatePolicies 객체
	 */	
	public X509CertificatePolicies getCertificatePolicies() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getCertificatePolicies");
		}
		
		Extension ext = this.getExtension(Extensions.CERTIFICATE_POLICIES);
		if(ext == null) {
			return null;
		}
		
		// Missing CPS URI and user notice text are logged as empty strings. The returned object is
		// parsed again from the extension bytes.
		if(this.debugMode) {
			X509CertificatePolicies obj = new X509CertificatePolicies(ext.getValue().getOctets());
			
			for(int i=0 ; i<obj.size() ; i++) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getCertificatePolicies", "(OUT) Policy_ID", obj.getPolicyIdentifier(i));
				
				if(obj.getPolicyQualifiers(i) != null) {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "getCertificatePolicies", "(OUT) Policy_cpsUri", (obj.getPolicyQualifiers(i).getCPSuri() != null ? obj.getPolicyQualifiers(i).getCPSuri() : ""));
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "getCertificatePolicies", "(OUT) Policy_userNotice", (obj.getPolicyQualifiers(i).getUserNotice_ExplicitText() != null ? obj.getPolicyQualifiers(i).getUserNotice_ExplicitText() : ""));
				}
				
				if(stopAfterFirst) break;
			}
			
			DebugLogger.logFinish(getClass(), "getCertificatePolicies");
		} else {
			return new X509CertificatePolicies(ext.getValue().getOctets());
		}
		
		return new X509CertificatePolicies(ext.getValue().getOctets());
	}
	
	
	/**
	 * 인증서의 권한키 식별자를 반환한다.
	 * 
	 * @return X509AuthorityKeyIdentifier 객체
	 */
	public X509AuthorityKeyIdentifier getAuthorityKeyIdentifier() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getAuthorityKeyIdentifier");
		}
		
		Extension ext = this.getExtension(Extensions.AUTHORITY_KEY_IDENTIFIER);
		if(ext == null) {
			return null;
		}
		
		// Logging parses the extension separately from the returned object. The issuer name and
		// serial number are logged only when authorityCertIssuer is present, and only the first
		// issuer name is shown.
		if(this.debugMode) {
			X509AuthorityKeyIdentifier obj = new X509AuthorityKeyIdentifier(ext.getValue().getOctets());
			
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "getAuthorityKeyIdentifier", "(OUT) AuthKeyID", obj.getKeyIdentifier());
			
			ArrayList temp_al = obj.getAuthorityCertIssuer();
			
			if(temp_al != null) {
				try {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "getAuthorityKeyIdentifier", "(OUT) AKI-IssuerDN", ((com.soltato.jcaos.x509.X509GeneralName) temp_al.get(0)).getStringName());
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "getAuthorityKeyIdentifier", "(OUT) AKI-SerialNum", obj.getAuthorityCertSerialNumber().toByteArray());
				} catch (ParsingException e) {
					e.printStackTrace();
				}
			}
			
			DebugLogger.logFinish(getClass(), "getAuthorityKeyIdentifier");
		}
		
		return new X509AuthorityKeyIdentifier(ext.getValue().getOctets());
	}
	
	/**
	 * 인증서의 기관 정보 접근(Authority Information Access) 정보를 반환한다.
	 * 
	 * @return X509InformationAccess 객체
	 */	
	public X509InformationAccess getAuthorityInformationAccess() {
		Extension ext = this.getExtension(Extensions.AUTHORITY_INFO_ACCESS);
		if(ext == null) {
			return null;
		}
		
		return new X509InformationAccess(ext.getValue().getOctets());
	}
	
	/**
	 * 인증서 정책 제약정보를 반환한다.
	 * 
	 * @return int[0] - RequireExplicitPolicy(정책 설정필요여부), int[1] - InhibitPolicyMapping(정책매핑 중단필요여부)
	 */	
	public int[] getPolicyConstraints() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getPolicyConstraints");
		}
		
		Extension ext = this.getExtension(Extensions.POLICY_CONSTRAINTS);
		if(ext == null) {
			return null;
		}
		
		PolicyConstraints pc = PolicyConstraints.getInstance(new ASN1InputStream(ext.getValue().getOctets()).readObject());
		
		// Entry 0 is requireExplicitPolicy and entry 1 is inhibitPolicyMapping. Each is -1 when
		// its field is absent; for example, only inhibitPolicyMapping=1 gives {-1, 1}. Returns
		// null when the extension is absent.
		int[] result = new int[2];

		if(pc.getRequireExplicitPolicy() != null) {
			result[0] = pc.getRequireExplicitPolicy().getValue().intValue();
			
			if(this.debugMode) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getPolicyConstraints", "(OUT) RequireExplicitPolicy", Integer.toString(result[0]));
				
				// In debug mode with stopAfterFirst set, the value just read is replaced by -1,
				// the same value used for an absent field.
				if(stopAfterFirst) {
					result[0] = -1;
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "getPolicyConstraints", "(OUT) RequireExplicitPolicy", Integer.toString(result[0]));
				}
			}
		} else {
			result[0] = -1;
			
			if(this.debugMode) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getPolicyConstraints", "(OUT) RequireExplicitPolicy", Integer.toString(result[0]));
			}
		}
		
		if(pc.getInhibitPolicyMapping() != null) {
			result[1] = pc.getInhibitPolicyMapping().getValue().intValue();
			
			if(this.debugMode) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getPolicyConstraints", "(OUT) InhibitPolicyMapping", Integer.toString(result[1]));
				
				if(stopAfterFirst) {
					result[1] = -1;
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "getPolicyConstraints", "(OUT) InhibitPolicyMapping", Integer.toString(result[1]));
				}
			}
		} else {
			result[1] = -1;
			
			if(this.debugMode) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getPolicyConstraints", "(OUT) InhibitPolicyMapping", Integer.toString(result[1]));
			}
		}
		
		if(this.debugMode) {
			DebugLogger.logFinish(getClass(), "getPolicyConstraints");
		}

		return result;
	}
	
	/**
	 * 인증서의 발급자 대체명 정보를 반환한다.
	 * 
	 * @return 발급자 대체명 정보를 담고있는 얼레이리스트
	 * @throws ParsingException 파싱 과정중 오류가 발생한 경우
	 */
	public ArrayList getIssuerAlternativeName() throws ParsingException {
		// Log entries for this method are labelled getSubjectAlternativeName.
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getSubjectAlternativeName");
		}
		
		Extension ext = this.getExtension(Extensions.ISSUER_ALT_NAME);
		if(ext == null) {
			return null;
		}
		
		ArrayList issuerAltNames = new ArrayList();
		// Names keep the extension's order. Returns null when the extension is absent, and an
		// empty list when it holds no names.
		GeneralNames gns = GeneralNames.getInstance(new ASN1InputStream(ext.getValue().getOctets()).readObject());
		
		for(int i = 0 ; i < gns.count() ; i++) {
			issuerAltNames.add(new X509GeneralName(gns.getName(i)));

			if(this.debugMode) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getSubjectAlternativeName", "(OUT) IssuerAlternativeName", new X509GeneralName(gns.getName(i)).getStringName());
			}
			
			if(stopAfterFirst) break;
		}
		
		if(this.debugMode) {
			DebugLogger.logFinish(getClass(), "getSubjectAlternativeName");
		}

		return issuerAltNames;
	}
	
	/**
	 * 인증서의 주체 대체명 정보를 반환한다.
	 * 
	 * @return 주체 대체명 정보를 담고있는 얼레이리스트
	 * @throws ParsingException 파싱 과정중 오류가 발생한 경우
	 */
	public ArrayList getSubjectAlternativeName() throws ParsingException {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getSubjectAlternativeName");
		}
		
		Extension ext = this.getExtension(Extensions.SUBJECT_ALT_NAME);
		if(ext == null) {
			return null;
		}
		
		ArrayList subAltNames = new ArrayList();
		// Each entry is wrapped as an X509GeneralName. getVidHash and verifyVID depend on that
		// type and on this order.
		GeneralNames gns = GeneralNames.getInstance(new ASN1InputStream(ext.getValue().getOctets()).readObject());
		
		for(int i = 0 ; i < gns.count() ; i++) {
			subAltNames.add(new X509GeneralName(gns.getName(i)));

			if(this.debugMode) {
				X509GeneralName gn = new X509GeneralName(gns.getName(i));
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "getSubjectAlternativeName", "(OUT) SubjectAlternativeName", gn.getStringName());
			}
			
			if(stopAfterFirst) break;
		}
		
		if(this.debugMode) {
			DebugLogger.logFinish(getClass(), "getSubjectAlternativeName");
		}

		return subAltNames;
	}
	
	/**
	 * 인증서의 이름제약 정보를 반환한다.
	 * 
	 * @return 이름제약 정보를 담고있는 객체
	 */
	public NameConstraints getNameConstraints() {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "getNameConstraints");
		}
		
		Extension ext = this.getExtension(Extensions.NAME_CONSTRAINTS);
		if(ext == null) {
			return null;
		}
		
		// The ASN.1 NameConstraints is wrapped in this package's NameConstraints class, which has
		// the same simple name; the fully qualified name keeps the two apart.
		com.soltato.jcaos.asn1.x509.NameConstraints nc = com.soltato.jcaos.asn1.x509.NameConstraints.getInstance(
			new ASN1InputStream(ext.getValue().getOctets()).readObject()	
		);

		if(this.debugMode) {
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "getNameConstraints", "(OUT) nameConstraints", new NameConstraints(nc).getString());
			DebugLogger.logFinish(getClass(), "getNameConstraints");
		}

		return new NameConstraints(nc);
	}

	/**
	 * 실명번호와 임의값을 VID에 지정된 해시 알고리즘으로 해시한 값을 반환한다.
	 * 
	 * @param idn 실명번호
	 * @param random 인증서 발급시 이용된 임의값
	 * @return 실명번호와 임의값의 해시값
	 * @throws ParsingException 이름을 파싱할 수 없을 경우
	 * @throws IOException 입출력 오류가 발생했을 경우
	 * @throws NoSuchAlgorithmException 알고리즘을 찾을 수 없는 경우
	 * @throws NoSuchProviderException 프로바이더를 찾을 수 없는 경우
	 */
	public byte[] getVidHash(String idn, byte[] random) throws ParsingException, IOException, NoSuchAlgorithmException, NoSuchProviderException {
		// Only the first otherName whose type is the identify-data OID is used. The hash algorithm
		// comes from that entry's VID, and later entries are ignored.
		ArrayList subjectAlternativeNames = this.getSubjectAlternativeName();

		if(subjectAlternativeNames == null) {
			throw new ParsingException("The vid for identify does not exist.");
		}

		byte[] digest = null;
		
		for(int i = 0 ; i < subjectAlternativeNames.size() ; i++) {
			X509GeneralName san = (X509GeneralName)subjectAlternativeNames.get(i);

			// 0: otherName
			if(san.getType() == 0) {
				X509OtherName otherName = san.getOtherName();

				if(otherName.getTypeId().equals(VIDObjectIdentifiers.id_kisa_identifyData.getId())) {
					String hashAlgorithm = VidHashInfo.getInstance(otherName.getIdentifyData().getVid()).getHashAlgorithm();

					MessageDigest md = MessageDigest.getInstance(hashAlgorithm,
						Environment.getJCEProvider(hashAlgorithm)
					);

					// Hashes the DER encoding of a HashContent built from idn and random, with the
					// algorithm named in the VID.
					digest = md.digest(new HashContent(idn, random).getEncoded());
					
					break;
				}
			}

			if(stopAfterFirst) break;
		}

		// Reached when no matching otherName was found, whether there were no alternative names or
		// none had the identify-data OID; the same exception is thrown as for a missing extension.
		if(digest == null) {
			throw new ParsingException("The vid for identify does not exist.");
		}

		return digest;
	}

	/**
	 * 실명인증서(VID 인증서)의 타당성을 검증한다.
	 *
	 * @param idn 실명번호
	 * @param random 인증서 발급시 이용된 임의값
	 * @throws IdentifyException 검증에 실패할 경우
	 * @throws ParsingException 이름을 파싱할 수 없을 경우
	 * @throws IOException 입출력 오류가 발생한 경우
	 * @throws NoSuchAlgorithmException 알고리즘을 찾을 수 없는 경우
	 * @throws NoSuchProviderException 프로파이더를 찾을 수 없는 경우
	 */
	public void verifyVID(String idn, byte[] random) throws IdentifyException, ParsingException, IOException, NoSuchAlgorithmException, NoSuchProviderException {
		if(this.debugMode) {
			DebugLogger.formatSource(getClass(), "verifyVID");
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "verifyVID", "(IN) Cert", certificate.getEncoded());
			
			// idn and random are masked in the log. When idn is null, random is logged in clear as
			// hashOfIDN_R, because in that case the value holds the hash and not the identity
			// data.
			if(idn != null) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "verifyVID", "(IN) idn", "****");
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "verifyVID", "(IN) random", "****");
				
				if(stopAfterFirst) DebugLogger.log(DebugLogger.infoLevel, getClass(), "verifyVID", "(IN) hashOfIDN_R", "****");
			} else {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "verifyVID", "(IN) hashOfIDN_R", random);
			}
		}

		ArrayList subjectAlternativeNames = this.getSubjectAlternativeName();

		if(subjectAlternativeNames == null) {
			throw new ParsingException("The vid for identify does not exist.");
		}

		for(int i = 0 ; i < subjectAlternativeNames.size() ; i++) {
			X509GeneralName san = (X509GeneralName)subjectAlternativeNames.get(i);

			// 0: otherName
			if(san.getType() == 0) {
				X509OtherName otherName = san.getOtherName();

				if(otherName.getTypeId().equals(VIDObjectIdentifiers.id_kisa_identifyData.getId())) {
					VidHashInfo vidV = VidHashInfo.getInstance(otherName.getIdentifyData().getVid());

					// With no idn, or an empty one, random is checked alone through verifyRandom.
					// Otherwise idn and random are checked together. Either check reports failure
					// by throwing IdentifyException.
					if(idn == null || idn.length() == 0) {
						vidV.verifyHash(random);
					} else {
						vidV.verifyIdentity(idn, random);
					}
					
					if(this.debugMode) {
						DebugLogger.logFinish(getClass(), "verifyVID");
					}
					
					// Only the first matching otherName is verified. Returning here separates
					// success from the "does not exist" exception that follows the loop.
					return;
				}
			}

			if(stopAfterFirst) break;
		}
		
		throw new ParsingException("The vid for identify does not exist.");
	}
	
	/**
	 * 실명인증서(VID 인증서)의 타당성을 검증한다.
	 * 
	 * @param random 인증서 발급시 이용된 임의값
	 * @throws IdentifyException 검증에 실패할 경우
	 * @throws ParsingException 이름을 파싱할 수 없을 경우
	 * @throws IOException 입출력 오류가 발생한 경우
	 * @throws NoSuchProviderException 프로파이더를 찾을 수 없는 경우
	 */
	public void verifyVID(byte[] random) throws IdentifyException, ParsingException, IOException, NoSuchAlgorithmException, NoSuchProviderException {
		// Passes a null idn, so the value given is checked alone through verifyRandom.
		this.verifyVID(null, random);
	}
}

package com.soltato.jcaos.x509;

import com.soltato.jcaos.exception.BuildCertPathException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.util.ByteUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

/**
 * Certification Path를 생성한다.
 * 
 */
public class X509CertPathBuilder {
	/**
	 * 자체 발급(self-issued) 인증서에 도달할 때까지 인증경로를 구축한다.
	 */
	public static final int MODE_DEFAULT = 1;

	/**
	 * 처음 발견된 발급자 인증서까지만 인증경로를 구축한다.
	 */
	public static final int MODE_ENTIRE = 2;

	/**
	 * Shared with the caller's list; the constructor appends the submitted certificate to it, so
	 * the subject is always the last element.
	 */
	ArrayList certificates;

	/**
	 * 인증경로를 생성하는 생성자 이다.
	 * 
	 * @param currentPath 제출한 인증서의 인증경로
	 * @param inputCert 제출된 인증서
	 */
	public X509CertPathBuilder(X509CertPath currentPath,
			X509Certificate inputCert) {
		this(currentPath.getCertificates(), inputCert);
	}

	/**
	 * 인증경로를 생성하는 생성자 이다.
	 * 
	 * @param currentPath 제출한 인증서의 인증경로
	 * @param inputCert 제출된 인증서
	 */
	public X509CertPathBuilder(ArrayList currentPath, X509Certificate inputCert) {
		certificates = currentPath;
		// Appending mutates the list passed in; building twice from the same list adds the input
		// certificate again.
		certificates.add(inputCert);
	}

	private boolean isSelfIssued(X509Certificate cert) throws ParsingException, IOException,
			InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, SignatureException, InvalidKeySpecException {
		// Matching names alone are not enough; the certificate must also verify under its own key
		// to count as self-issued.
		if (cert.getIssuerDN().equals(cert.getSubjectDN()))
			return cert.verify(cert.getPublicKey());
		else
			return false;
	}

	private boolean isIssuerOf(X509Certificate issuerCert, X509Certificate subjectCert) throws ParsingException,
			IOException, InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, SignatureException, InvalidKeySpecException {
		// step 1
		X509AuthorityKeyIdentifier authKeyIdentifier = subjectCert
				.getAuthorityKeyIdentifier();

		// When an authority key identifier is present, the name, serial and key id checks must
		// pass before the signature is verified.
		if (authKeyIdentifier != null) {

			// 1.(a)
			ArrayList authCertIssuer = authKeyIdentifier.getAuthorityCertIssuer();
			if (authCertIssuer != null) {
				// Only the first general name in authorityCertIssuer is compared, and it is
				// compared against the candidate's issuer name, not its subject name.
				X500Principal name = ((X509GeneralName) authCertIssuer.get(0)).getDirectoryName();
				if (!name.equals(issuerCert.getIssuerDN()))
					return false;
			}

			// 1.(b)
			BigInteger serialNum = authKeyIdentifier.getAuthorityCertSerialNumber();
			if (serialNum != null
					&& serialNum.compareTo(issuerCert.getSerialNumber()) != 0)
				return false;

			// 1.(c)
			byte[] keyId = authKeyIdentifier.getKeyIdentifier();
			byte[] subjectKeyId = issuerCert.getSubjectKeyIdentifier();
			// A missing key identifier on either side skips the key id comparison; the signature
			// must still verify under the candidate's key.
			if (subjectKeyId != null && keyId != null
					&& !ByteUtil.equals(keyId, subjectKeyId))
				return false;
			return subjectCert.verify(issuerCert.getPublicKey());
		} else if (!subjectCert.getIssuerDN().equals(issuerCert.getSubjectDN()))
			return false;
		else
			// 2
			return subjectCert.verify(issuerCert.getPublicKey());
	}

	/**
	 * 인증경로를 생성한다.
	 * 
	 * @return 생성된 인증경로
	 */
	public X509CertPath build() throws BuildCertPathException, ParsingException,
			IOException, InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, SignatureException, InvalidKeySpecException {
		// Default mode climbs until a self-issued certificate is found.
		return this.build(MODE_DEFAULT);
	}

	/**
	 * 현재 디렉터리에 있는 인증서를 이용하여 인증경로를 구축한다.<br>
	 * <br>
	 * <b>MODE_DEFAULT</b>는 자체 발급 인증서를 찾을 때까지 발급자를 따라 올라간다, <br>
	 * <b>MODE_ENTIRE</b>는 처음 발견된 발급자 인증서에서 경로 구축을 마친다.
	 * 
	 * @param  mode, CertPathBuilder의 작동 방법 
	 */
	public X509CertPath build(int mode) throws BuildCertPathException,
			ParsingException, IOException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			SignatureException, InvalidKeySpecException {
		boolean isFound = false;
		// The subject is at index size-1; candidate issuers are indices 0 to size-2. With a list
		// of one certificate there are no candidates and building fails.
		int size = certificates.size();
		ArrayList tmpCertList = new ArrayList();

		X509Certificate subjectCert = (X509Certificate) certificates
				.get(size - 1);
		tmpCertList.add(subjectCert);

		for (int i = 0; i < size - 1; i++) {
			X509Certificate issuerCert = (X509Certificate) certificates.get(i);
			if (!tmpCertList.contains(issuerCert) && isIssuerOf(issuerCert, subjectCert)) {
				tmpCertList.add(issuerCert);
				// In MODE_ENTIRE the first matching issuer ends the search, so the path holds at
				// most two certificates.
				if (mode == MODE_ENTIRE) {
					isFound = true;
					break;
				}

				// A self-issued issuer ends the path; it is treated as the root.
				if (this.isSelfIssued(issuerCert)) {
					isFound = true;
					break;
				}

				// 찾은 발급자의 발급자를 처음부터 다시 찾는다
				i = -1;
				// The loop restarts at index 0 with the issuer as the new subject. Certificates
				// already in the path are skipped, so a cycling chain ends without a root.
				subjectCert = issuerCert;
			}
		}

		// Reaching the end of the candidates without a self-issued certificate (or any issuer in
		// MODE_ENTIRE) fails the whole build.
		if (!isFound)
			throw new BuildCertPathException("Can't find an issuer.");

		ArrayList reverseList = new ArrayList();
		// tmpCertList runs subject to root; it is reversed so the path starts at the root, the
		// order X509CertPathValidator expects at index 0.
		for (int i = tmpCertList.size() - 1; i >= 0; i--)
			reverseList.add(tmpCertList.get(i));

		return new X509CertPath(reverseList);
	}
}

package com.soltato.jcaos.x509;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.ModuleGuard;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.RevocationException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.exception.ValidateCertPathException;
import com.soltato.jcaos.util.ByteUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * 해당 인증 경로에 대하여 검증을 수행한다.<br>
 * x509ValidatorParameters를 이용하여 Basic Certificate Processing및 Path Processing시
 * 인증서 경로 검증을 수행한다.
 * 
 */
public class X509CertPathValidator {
	/**
	 * List of leaf PolicyNodes at the current depth; null means the valid policy tree is empty.
	 */
	ArrayList policyTree;

	/**
	 * These counters start at path size + 1 (or 0) in prepareCertificate and only move down.
	 */
	int explicitPolicyCount;

	int inhibitAnyPolicyCount;

	int inhibitPolicyMappingCount;

	int maxPathLength;

	/**
	 * Defaults to 0, which is neither MODE_PROCESS nor MODE_SKIP, so full processing runs unless
	 * MODE_SKIP is set.
	 */
	int mode;

	PublicKey workingPublicKey;

	X500Principal workingIssuerName;

	PermittedSubtrees permittedSubtrees;

	NameConstraintsChecker excludedSubtrees;

	X509ValidatorParameters parameters;

	X509CertPath certPath;

	boolean strict;

	public static int MODE_PROCESS = 1;

	public static int MODE_SKIP = 2;

	/**
	 * X509CertPathValidator 생성자 이다.
	 * 
	 * @param  parameters, 인증서 경로 검증에 사용되는 변수들
	 * @param certPath, 검증할 인증 경로
	 */
	public X509CertPathValidator(X509ValidatorParameters parameters,
			X509CertPath certPath) {
		this.parameters = parameters;
		this.certPath = certPath;
		this.strict = false;
	}

	/**
	 * Strict Check을 수행하도록 설정한다. 기본 값은 strict=false 이다.
	 */
	public void enableStrict() {
		this.strict = true;
	}

	/**
	 * 모드를 설정한다.
	 * 
	 * @param mode 인증경로 처리 모드 (MODE_PROCESS 또는 MODE_SKIP)
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The policy mapping variables.
	 * 
	 * @param i 현재인증서순번, 시작 0
	 * @param policies 현재 인증서의 Certificate Policies
	 */
	void mapPolicies(int i, X509CertificatePolicies policies) {
		// Once the tree is empty it stays empty for the rest of the path.
		if (policyTree == null)
			return;

		ArrayList newPolicyTree = new ArrayList();
		for (int j = 0; j < policies.size(); j++) {
			String policyIdentifier = policies.getPolicyIdentifier(j);
			for (int k = 0; k < policyTree.size(); k++) {
				PolicyNode node = (PolicyNode) policyTree.get(k);
				ArrayList expectedPolicySet = node.getExpectedPolicies();

				for (int l = 0; l < expectedPolicySet.size(); l++) {
					PolicyNode tmpNode;

					// anyPolicy in the certificate adds a child under every expected policy of
					// each node while inhibitAnyPolicyCount is positive, one node per expected
					// policy entry.
					if (policyIdentifier.equals(X509ObjectIdentifiers.anyPolicy
							.getId())) {
						if (inhibitAnyPolicyCount > 0) {
							tmpNode = new PolicyNode(i, policyIdentifier);
							tmpNode.setValidPolicy(policyIdentifier);
							tmpNode.setParent(node);
							newPolicyTree.add(tmpNode);
						}
					} else if (((String) expectedPolicySet.get(l))
							.equals(policyIdentifier)
							|| ((String) expectedPolicySet.get(l))
									.equals(X509ObjectIdentifiers.anyPolicy
											.getId())) {
						tmpNode = new PolicyNode(i, policyIdentifier);
						tmpNode.setValidPolicy(policyIdentifier);
						tmpNode.setParent(node);
						newPolicyTree.add(tmpNode);
					}
				}
			}
		}

		// No matching children empties the tree; a later explicitPolicyCount of 0 then fails
		// validation.
		if (newPolicyTree.size() == 0)
			policyTree = null;
		else
			policyTree = newPolicyTree;
	}

	/**
	 * 현재 인증서가 특정 목적에 사용할 수 있는지 여부를 검사한다.<br>
	 * userType에 null를 입력하면 이 검사를 수행하지 않는다.
	 * 
	 * @param index 현재인증서순번, 시작 0
	 * @param userType 검사하고자 하는 용도, 사용가능한 값은 "sign", "km", "ca", "ocsp",
	 *            "tsa"이다.
	 */
	void checkPurpose(int index, String userType)
			throws ValidateCertPathException {
		// MODE_SKIP checks neither policy nor purpose on the end certificate.
		if (mode == MODE_SKIP)
			return;
		X509Certificate cert = (X509Certificate) certPath.getCertificates().get(
				index);

		// The end certificate also consumes one step of explicit_policy before its own policy
		// constraint is applied.
		if (explicitPolicyCount != 0)
			explicitPolicyCount--;

		int[] policyConst = cert.getPolicyConstraints();
		// A requireExplicitPolicy of 0 in the end certificate forces explicit policy immediately.
		if (policyConst != null && policyConst[0] == 0)
			explicitPolicyCount = 0;

		Object validPolicyTree = this.findValidPolicyTree();
		if (explicitPolicyCount == 0 && validPolicyTree == null)
			throw new ValidateCertPathException(
					"The explicit_policy is zero and the valid_policy_tree is null.");

		// Any user type other than "ca" rejects a certificate that carries a cA basic constraint;
		// getBasicConstraints returns -1 for a non-CA.
		if (userType != null
				&& !userType.equals("ca")
				&& cert.getBasicConstraints() != -1)
			throw new ValidateCertPathException(
					"The user certificate MUST NOT asserted cA boolean.");

		// keyUsage 비트: 0 digitalSignature, 1 nonRepudiation, 2 keyEncipherment, 5 keyCertSign
		boolean[] keyUsage = cert.getKeyUsage();
		ArrayList extKeyUsage = cert.getExtendedKeyUsage();
		if (userType != null && userType.length() > 0) {
			// keyUsage가 있을 때
			if (keyUsage != null) {
				// sign 검증시
				if (userType.equals("sign")) {
					// Strict mode needs both digitalSignature and nonRepudiation; lenient mode
					// accepts either.
					if (strict && (!keyUsage[0]
							|| !keyUsage[1]))
						throw new ValidateCertPathException(
								"The certificate is not for sign.");
					else if (!strict
							&& (!keyUsage[0] && !keyUsage[1]))
						throw new ValidateCertPathException(
								"The certificate is not for sign.");
				} else if (userType.equals("km")) {
					if (!keyUsage[2])
						throw new ValidateCertPathException(
								"The certificate is not for km.");
				} else if (userType.equals("ca")) {
					if (!keyUsage[5])
						throw new ValidateCertPathException(
								"The keyCertSign bit is not set.");
				} else if (userType.equals("ocsp") || userType.equals("tsa")) {
					if (strict
							&& (!keyUsage[0] || !keyUsage[1]))
						throw new ValidateCertPathException("The " + userType
								+ " cert does not have"
								+ " digitalSignature and nonRepudiation"
								+ " bits in keyUsage extension.");
					else if (!strict
							&& (!keyUsage[0] && !keyUsage[1]))
						throw new ValidateCertPathException("The "
								+ userType
								+ " cert does not have"
								+ " a digitalSignature or a nonRepudiation"
								+ " bit in keyUsage extension.");

					if (extKeyUsage == null)
						throw new ValidateCertPathException("The " + userType
								+ " cert does not have"
								+ " a extKeyUsage extension.");
					// Stays empty only for user types outside ocsp and tsa, which cannot reach
					// this branch.
					String purposeId = "";
					if (userType.equals("ocsp"))
						purposeId = "ocspSigning";

					if (userType.equals("tsa"))
						purposeId = "timeStamping";

					boolean isFound = false;
					for (int i = 0; i < extKeyUsage.size(); i++)
						if (((String) extKeyUsage.get(i)).equals(purposeId)) {
							isFound = true;
							break;
						}
					if (!isFound)
						throw new ValidateCertPathException("The "
								+ userType + " cert does not have" + " a "
								+ purposeId + " usage in extKeyUsage extension.");
				} else
					throw new IllegalArgumentException("The input value ("
							+ userType + ") is unknown.");
			}
			// keyUsage가 없을 때
			else {
				// In lenient mode a certificate without keyUsage passes the purpose check for any
				// user type.
				if (strict)
					throw new ValidateCertPathException("The " + userType
							+ " cert does not have a keyUsage" + " extension.");
			}
		}

		// In strict mode name and policy constraints are allowed only on a certificate checked as
		// "ca".
		if (strict && userType != null && !userType.equals("ca")) {
			if (cert.getNameConstraints() != null)
				throw new ValidateCertPathException(
						"The name constraints extension, which MUST"
								+ " be used only in a CA certificate.");
			if (cert.getPolicyConstraints() != null)
				throw new ValidateCertPathException(
						"The policy constraints extension can be used"
								+ " in certificates issued to CAs.");
		}
	}

	/**
	 * 디렉터리 명에 대하여 Name Constraints를 검증한다.
	 * 
	 * @param directoryName, 검증하고자 하는 Directory Name
	 * @throws RevocationException 디렉터리 명이 NameConstraints에 위반되었을 때
	 */
	void addWorkingIssuerName(X500Principal directoryName)
			throws ParsingException, RevocationException, IOException {
		// A name must pass both permitted and excluded subtrees; either check throws
		// RevocationException on violation.
		permittedSubtrees.checkDirectoryName(directoryName);
		excludedSubtrees.checkDirectoryName(directoryName);
	}

	/**
	 * permitted subtrees를 적용하여 RFC 822 name, DNS name, URI name, directory name,
	 * IP address에 대해 Name Constraints를 설정한다.
	 * 
	 * @param subtrees, permitted subtrees 리스트
	 */
	void applyPermittedSubtrees(ArrayList subtrees)
			throws ParsingException, IOException {
		for (int i = 0; i < subtrees.size(); i++) {
			X509GeneralName base = ((X509GeneralSubtree) subtrees.get(i)).getBase();
			// Name types other than RFC822, DNS, URI, IP and directory are ignored and add no
			// constraint.
			switch (base.getType()) {
			case 1: // RFC822NAME
				permittedSubtrees.addRfc822Name(base.getStringName());
				break;
			case 2: // DNSNAME
				permittedSubtrees.addDnsName(base.getStringName());
				break;
			case 6: // URI
				permittedSubtrees.addUriName(base.getStringName());
				break;
			case 7: // IPADDRESS
				permittedSubtrees.addIpAddress(base.getStringName());
				break;
			case 4: // DIRECTORYNAME
				permittedSubtrees.addDirectoryName(base.getDirectoryName());
				break;
			}
		}
	}

	/**
	 * 해당 정책 소속 정보가 유효한지 여부를 확인한다.
	 */
	Object findValidPolicyTree() {

		if (this.policyTree == null)
			return null;

		String[] initialPolicies = this.parameters.getInitialPolicies();
		// With no initial policies, or anyPolicy first, the whole tree is accepted as is; later
		// entries are not looked at in that case.
		if (initialPolicies == null
				|| initialPolicies[0].equals(X509ObjectIdentifiers.anyPolicy.getId()))
			return this.policyTree;
		else {
			for (int i = 0; i < policyTree.size(); i++) {
				PolicyNode currentNode = (PolicyNode) this.policyTree.get(i);
				PolicyNode copyOfNode = currentNode.getParent();

				// Walks up to the topmost ancestor below the anyPolicy root, whose policy is then
				// compared to the initial set.
				while (copyOfNode != null
						&& !copyOfNode.getValidPolicy().equals(
								X509ObjectIdentifiers.anyPolicy.getId())) {
					currentNode = copyOfNode;
					copyOfNode = copyOfNode.getParent();
				}

				for (int j = 0; j < initialPolicies.length; j++) {
					if (currentNode.getValidPolicy().equals(initialPolicies[j]))
						return currentNode;
				}

				// Only the last leaf may fall back to an anyPolicy ancestor; earlier leaves must
				// match an initial policy.
				if (i == policyTree.size() - 1
						&& currentNode.getValidPolicy().equals(
								X509ObjectIdentifiers.anyPolicy.getId()))
					return currentNode;
			}
		}

		return null;
	}

	/**
	 * Initialization.
	 * 
	 * @param index 현재 인증서 순번, 시작 0
	 */
	void prepareCertificate(int index) throws ParsingException,
			IOException, NoSuchAlgorithmException,
			NoSuchProviderException,
			CertificateExpiredException,
			CertificateNotYetValidException,
			InvalidKeySpecException, ParseException {
		// The certificate at this index is treated as the trust anchor; it only seeds the working
		// key and name and is not signature-checked.
		X509Certificate trustAnchor = (X509Certificate) certPath
				.getCertificates().get(index);

		workingPublicKey = trustAnchor.getPublicKey();
		workingIssuerName = trustAnchor.getSubjectDN();

		// MODE_SKIP takes only the anchor's key and name; policy and name-constraint state stays
		// unset, so later steps that need it must also be skipped.
		if (mode == MODE_SKIP)
			return;

		Date validityDate = parameters.getDate();
		if (validityDate == null)
			trustAnchor.checkValidity();
		else
			trustAnchor.checkValidityAt(validityDate);

		// 3e
		PolicyNode node = new PolicyNode(0,
				X509ObjectIdentifiers.anyPolicy.getId());
		node.setValidPolicy(X509ObjectIdentifiers.anyPolicy.getId());
		policyTree = new ArrayList();
		policyTree.add(node);

		// 3f
		permittedSubtrees = new PermittedSubtrees();

		// 3g
		excludedSubtrees = new NameConstraintsChecker();

		// 3i || 3j
		if (parameters.getExplicitPolicyRequired())
			explicitPolicyCount = 0;
		else
			explicitPolicyCount = certPath.getCertificates().size() + 1;

		// 3k, 3l
		if (parameters.getInhibitPolicyMapping())
			inhibitPolicyMappingCount = 0;
		else
			inhibitPolicyMappingCount = certPath.getCertificates().size() + 1;

		// 3m, 3n
		if (parameters.getInhibitAnyPolicy())
			inhibitAnyPolicyCount = 0;
		else
			inhibitAnyPolicyCount = certPath.getCertificates().size() + 1;

		// 3o
		maxPathLength = certPath.getCertificates().size();
	}

	/**
	 * Excluded Subtrees를 설정한다.
	 * 
	 * @param subtrees, 검사할 Subtrees
	 */
	void applyExcludedSubtrees(ArrayList subtrees)
			throws ParsingException, IOException {
		for (int i = 0; i < subtrees.size(); i++) {
			X509GeneralSubtree subtree = (X509GeneralSubtree) subtrees.get(i);
			X509GeneralName base = subtree.getBase();

			switch (base.getType()) {
			case 1: // RFC822NAME
				excludedSubtrees.addRfc822Name(base.getStringName());
				break;
			case 2: // DNSNAME
				excludedSubtrees.addDnsName(base.getStringName());
				break;
			case 6: // URI
				excludedSubtrees.addUriName(base.getStringName());
				break;
			case 7: // IPADDRESS
				excludedSubtrees.addIpAddress(base.getStringName());
				break;
			case 4: // DIRECTORYNAME
				excludedSubtrees.addDirectoryName(base.getDirectoryName());
				break;
			}
		}
	}

	/**
	 * Basic Certificate Checking 수행의 일부분으로, Path Processing중 해당 인증서에 대해 검증을
	 * 수행한다. 검증내용은 다음과 같다. </br> <br>
	 * 1. 서명을 검증한다. 2. 유효기간을 검증한다. 3. 해당 인증서의 발급자명이 Working Issuer Name과 일치하는지
	 * 여부를 검증한다. 4. 주체명 및 Subject Alternative Name에 대해 Name Constraints를 검증한다.
	 * 5. Certificate Policy에 대해 정책 매핑검사를 수행한다. </br>
	 * 
	 * @param index, 검증하고자 하는 인증서가 위치한 순번
	 * @throws RevocationException 디렉터리 명이 NameConstraints에 위반되었을 때
	 */
	void checkCertificate(int index)
			throws ParsingException,
			ValidateCertPathException,
			RevocationException,
			IOException, InvalidKeyException,
			NoSuchAlgorithmException,
			NoSuchProviderException,
			SignatureException,
			CertificateExpiredException,
			CertificateNotYetValidException,
			ParseException {
		X509Certificate cert = (X509Certificate) certPath.getCertificates().get(
				index);

		// 3a. signature
		if (!cert.verify(workingPublicKey))
			throw new ValidateCertPathException(
					"The certificate was not signed with the working_public_key.");

		// 3b. validity
		Date validityDate = this.parameters.getDate();
		if (validityDate == null)
			cert.checkValidity();
		else
			cert.checkValidityAt(validityDate);

		// 3c. 이 인증서의 Issuer DN이 Working Issuer Name인지 검사
		if (!workingIssuerName.equals(cert.getIssuerDN()))
			throw new ValidateCertPathException("The certificate issuer("
					+ cert.getIssuerDN().getName() + ") is not working_issuer_name"
					+ " (" + workingIssuerName.getName() + ")");

		// 모드 검사
		if (mode == MODE_SKIP)
			return;

		// The certificate right after the anchor is skipped for name constraints only when index
		// is 0, which never happens in validate since checking starts at 1.
		if (index != 0) {
			this.addWorkingIssuerName(cert.getSubjectDN());
			ArrayList subjectAltName = cert.getSubjectAlternativeName();
			if (subjectAltName != null)
				this.checkNameConstraints(subjectAltName);
		}

		// 3d
		if (policyTree != null && cert.getCertificatePolicies() != null)
			mapPolicies(index, cert.getCertificatePolicies());

		// A certificate without a policies extension empties the tree.
		if (cert.getCertificatePolicies() == null)
			policyTree = null;

		// Fails when explicit policy is required and no valid policy remains.
		if (explicitPolicyCount == 0 && policyTree == null)
			throw new ValidateCertPathException(
					"explicit_policy is equal to 0 and valid_policy_tree is "
							+ "equal to null.");
	}

	/**
	 * Basic Certificate Checking 수행의 일부분으로, Path Processing중 Name Constraints를
	 * 검증한다.
	 * 
	 * @param subjectAltName, 현재 인증서의 Subject Alternative Name
	 * @throws ParsingException 디렉터리 명 파싱시 예외 발생
	 * @throws RevocationException 디렉터리 명이 NameConstraints에 위반되었을 때
	 * @throws IOException
	 */
	void checkNameConstraints(ArrayList subjectAltName)
			throws ParsingException, RevocationException, IOException {

		for (int i = 0; i < subjectAltName.size(); i++) {
			X509GeneralName altName = (X509GeneralName) subjectAltName.get(i);
			switch (altName.getType()) {
			case 1: // RFC822NAME
				permittedSubtrees.checkRfc822Name(altName.getStringName());
				excludedSubtrees.checkRfc822Name(altName.getStringName());
				break;
			case 2: // DNSNAME
				permittedSubtrees.checkDnsName(altName.getStringName());
				excludedSubtrees.checkDnsName(altName.getStringName());
				break;
			case 6: // URI
				permittedSubtrees.checkUriName(altName.getStringName());
				excludedSubtrees.checkUriName(altName.getStringName());
				break;
			case 7: // IP
				permittedSubtrees.checkIpAddress(altName.getStringName());
				excludedSubtrees.checkIpAddress(altName.getStringName());
				break;
			case 4: // DIRECTORYNAME
				permittedSubtrees.checkDirectoryName(altName.getDirectoryName());
				excludedSubtrees.checkDirectoryName(altName.getDirectoryName());
				break;
			}
		}
	}

	/**
	 * subject가 CA인 경우 Path Processing을 수행한다.<br>
	 * 1. working_issuer_name을 해당 인증서의 주체자명으로 할당한다. 2. workingPublicKey을 해당
	 * 인증서의 주체 공개키로 설정한다. 3. name constraints를 적용한다. (6) 4. max_path_length가 0보다
	 * 크지 않다면 오류를 내고, 0보다 크다면 1씩 감한다. 5. Basic Constraints가 있다면 max_path_length를
	 * Basic Constraints에 있는 pathLenConstraint의 값으로 대체한다. Key Usage에
	 * keyCertSign이 지정되어 있는지 확인 유무를 검사한다.
	 * 
	 * @param index, 검증하고자 하는 인증서가 위치한 순번
	 * @throws ParsingException, 인증서 파싱 처리시 예외 발생
	 * @throws ValidateCertPathException, 인증 경로 검증시 예외 발생
	 * @throws IOException, 입출력 예외 발생
	 */
	void processCaCertificate(int index)
			throws ParsingException,
			ValidateCertPathException,
			IOException, NoSuchAlgorithmException,
			NoSuchProviderException,
			InvalidKeySpecException {

		X509Certificate craCert = (X509Certificate) certPath.getCertificates()
				.get(index);

		workingIssuerName = craCert.getSubjectDN();
		workingPublicKey = craCert.getPublicKey();

		NameConstraints ncExt = craCert.getNameConstraints();
		if (ncExt != null) {
			ArrayList permittedSubtrees = ncExt.getPermittedSubtrees();
			if (permittedSubtrees != null)
				this.applyPermittedSubtrees(permittedSubtrees);

			ArrayList excludedSubtrees = ncExt.getExcludedSubtrees();
			if (excludedSubtrees != null)
				this.applyExcludedSubtrees(excludedSubtrees);
		}

		if (explicitPolicyCount != 0)
			explicitPolicyCount--;

		if (inhibitPolicyMappingCount != 0)
			inhibitPolicyMappingCount--;

		if (inhibitAnyPolicyCount != 0)
			inhibitAnyPolicyCount--;

		int[] plcyConstraints = craCert.getPolicyConstraints();
		if (plcyConstraints != null) {
			// -1 marks an absent field; a value only ever lowers the counter, never raises it.
			if (plcyConstraints[0] != -1
					&& plcyConstraints[0] < explicitPolicyCount)
				explicitPolicyCount = plcyConstraints[0];
			if (plcyConstraints[1] != -1
					&& plcyConstraints[1] < inhibitPolicyMappingCount)
				inhibitPolicyMappingCount = plcyConstraints[1];
		}

		// 4
		int basicConstraints = craCert.getBasicConstraints();
		// Every intermediate must be a CA.
		if (basicConstraints == -1)
			throw new ValidateCertPathException(
					"The certificate is not a CA certificate.");

		// Checked before pathLenConstraint is applied, so a CA with pathLen 0 can be followed only
		// by the end certificate.
		if (maxPathLength > 0)
			maxPathLength--;
		else
			throw new ValidateCertPathException(
					"The max_path_length is not greater than 0.");

		// Integer.MAX_VALUE means no pathLenConstraint.
		if (basicConstraints != Integer.MAX_VALUE
				&& basicConstraints < maxPathLength)
			maxPathLength = basicConstraints;

		boolean[] keyUsage = craCert.getKeyUsage();
		if (keyUsage == null)
			throw new ValidateCertPathException(
					"The CA certificate MUST have a keyUsage extension.");

		// keyCertSign
		if (!keyUsage[5])
			throw new ValidateCertPathException(
					"The keyCertSign bit is not set.");
	}

	/**
	 * 인증 경로의 루트 인증서가 루트 인증서 목록에 있는지 여부를 확인한다.
	 * 
	 * @throws UseOrderException 검증 파라미터중 루트 인증서가 설정되어 있지 않을때 예외 처리
	 * @throws NoSuchProviderException 프로바이더를 찾을 수 없을 때 발생한다.
	 * @throws NoSuchAlgorithmException 알고리즘을 찾을 수 없을 때
	 */
	public boolean trustRoot() throws UseOrderException,
			NoSuchAlgorithmException,
			NoSuchProviderException {
		if (this.parameters.getTrustAnchors() == null)
			throw new UseOrderException("The trust anchors does not setted.");

		X509Certificate rootCert = (X509Certificate) certPath.getCertificates()
				.get(0);
		// Anchors are compared by SHA-1 of their encoding, so the root must be byte-identical to a
		// listed anchor.
		MessageDigest md = MessageDigest.getInstance("SHA1", Environment
				.getJCEProvider("SHA1"));
		byte[] thumbprintReqCert = md.digest(rootCert.getEncoded());
		for (int i = 0; i < parameters.getTrustAnchors().size(); i++) {
			byte[] thumbprintTrustCert = md
					.digest(((X509Certificate) this.parameters.getTrustAnchors()
							.get(i)).getEncoded());
			if (ByteUtil.equals(thumbprintReqCert, thumbprintTrustCert))
				return true;
		}
		return false;
	}

	/**
	 * 인증경로를 검증한다.
	 * 
	 * @param userType, 마지막 인증서의 용도(sign, km, ca, ocsp, tsa에 사용가능)
	 * @throws ParsingException 파싱예외
	 * @throws ValidateCertPathException 인증서 검증시 예외
	 * @throws RevocationException 디렉터리 명이 NameConstraints에 위반되었을 때
	 */
	public void validate(String userType)
			throws ParsingException,
			ValidateCertPathException,
			RevocationException,
			IOException, InvalidKeyException,
			NoSuchAlgorithmException,
			NoSuchProviderException,
			SignatureException,
			CertificateExpiredException,
			CertificateNotYetValidException,
			InvalidKeySpecException, ParseException {
		ModuleGuard.ensureVerified();
		int certIndex = 0;

		// MODE_SKIP starts at the issuer of the end certificate, so only the last link is checked;
		// a single-certificate path starts at index 0.
		if (this.mode == MODE_SKIP)
			certIndex = Math.max(certPath.getCertificates().size() - 2, 0);

		certIndex++;
		prepareCertificate(certIndex - 1);
		while (certIndex < certPath.getCertificates().size()) {
			checkCertificate(certIndex);
			// Every certificate except the last is processed as a CA; the last gets the purpose
			// check.
			if (certIndex != certPath.getCertificates().size() - 1)
				processCaCertificate(certIndex);
			else
				checkPurpose(certIndex, userType);
			certIndex++;
		}
	}
}

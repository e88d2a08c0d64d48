/*
 * Verifies an X.509 certificate by gathering the CA certificates above it, building and validating
 * a path, checking that the root is listed in a signed certificate trust list (CTL), and checking
 * revocation by ARL, CRL or OCSP. verify calls verifyChain, which runs obtainCertPath, then
 * trustRoot and checkTrustList, then checkRevocation with checkCrl and checkOcsp. checkOcsp calls
 * verifyChain again for the responder certificate with isOcsp true, which skips OCSP for that
 * certificate. Fetched CA paths, CTLs and CRLs are cached as files under cacheRoot/cache unless a
 * DONT_CACHE bit is set. revocationInfo keeps the entry behind the last revoked result.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.oid.CTLObjectIdentifiers;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.cms.SignerInfo;
import com.soltato.jcaos.ctl.CertificateTrustList;
import com.soltato.jcaos.exception.BuildCertPathException;
import com.soltato.jcaos.exception.ChainException;
import com.soltato.jcaos.exception.EncodingException;
import com.soltato.jcaos.exception.HashException;
import com.soltato.jcaos.exception.KeyException;
import com.soltato.jcaos.exception.MessageException;
import com.soltato.jcaos.exception.NotExistSignerCertException;
import com.soltato.jcaos.exception.OCSPException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.TrustException;
import com.soltato.jcaos.exception.ValidateCertPathException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.ocsp.BasicOCSPResponse;
import com.soltato.jcaos.ocsp.CertID;
import com.soltato.jcaos.ocsp.OCSPRequest;
import com.soltato.jcaos.ocsp.OCSPRequestGenerator;
import com.soltato.jcaos.ocsp.OCSPResponse;
import com.soltato.jcaos.ocsp.Request;
import com.soltato.jcaos.ocsp.SingleResponse;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.protocol.HttpClient;
import com.soltato.jcaos.protocol.LDAP;
import com.soltato.jcaos.protocol.OCSP;
import com.soltato.jcaos.protocol.URLParser;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.util.FileUtil;
import com.soltato.jcaos.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

public class X509CertVerifier {
	/**
	 * Bit flags ORed into revocationCheckMethod; the constructors set ARL, CRL and OCSP together,
	 * and NONE (0) leaves every bit clear so checkRevocation checks nothing.
	 */
	public static final int REVOCATION_CHECK_NONE = 0;
	public static final int REVOCATION_CHECK_BY_ARL = 1;
	public static final int REVOCATION_CHECK_BY_CRL = 2;
	public static final int REVOCATION_CHECK_BY_OCSP = 4;

	/**
	 * Values for range: USER_CERT_ONLY passes 2 to the path builder, skips root trust, validates
	 * in MODE_SKIP and revocation-checks only the last certificate of the path; any other value
	 * takes the full-path branches.
	 */
	public static final int RANGE_FULL_PATH = 1;
	public static final int RANGE_USER_CERT_ONLY = 2;

	/**
	 * Bit flags for cacheFlags; a set bit turns off both reading and writing of that cache kind,
	 * and verifyChain sets all four when isClientModule is true.
	 */
	public static final int DONT_CACHE_CAPUBS = 1;
	public static final int DONT_CACHE_CTL = 2;
	public static final int DONT_CACHE_ARL = 4;
	public static final int DONT_CACHE_CRL = 8;	
	
	/**
	 * Path given through setCaPubs; when non-null, obtainCertPath returns it for every certificate
	 * without any lookup.
	 */
	X509CertPath caPubs;
	/**
	 * Lists given through setArl and setCrl; checkCrl prefers them to cache or network, so one
	 * list serves every certificate checked.
	 */
	X509CRL arl,crl;
	
	/**
	 * Signer credentials from setSigner; checkOcsp signs its request only when both this and
	 * myPrivateKeyInfo are non-null.
	 */
	X509Certificate myCertificate;
	PKCS8PrivateKeyInfo myPrivateKeyInfo;
	
	/**
	 * Type passed to validator.validate for the user certificate; OCSP responders validate with
	 * the fixed type ocsp instead.
	 */
	String certType;
	
	int revocationCheckMethod;
	
	int range;
	
	int cacheFlags;
	
	/**
	 * Set by checkCrl to an X509CRLEntry or by checkOcsp to a SingleResponse, and read by
	 * verifyChain to build the revoked message; nothing in this class clears it between calls.
	 */
	Object revocationInfo;
	
	/**
	 * When non-empty, takes the place of the OCSP URL from the certificate's AIA extension.
	 */
	String ocspUrl;
	
	/**
	 * Applied to LDAP searches, HTTP reads and OCSP receives, in the units those clients take.
	 */
	int timeout = 10000;

	/**
	 * Cache files are placed at cacheRoot/cache/<kind>/<name><ext>, with kind one of capubs, ctl,
	 * arl or crl.
	 */
	String cacheRoot;
	
	/**
	 * Trust anchors, validation date and policies for the user certificate; OCSP responder
	 * validation copies only the anchors and date from here.
	 */
	X509ValidatorParameters validatorParameters;

	/**
	 * fullCheck turns on strict path validation and CRL authority key checking; debugEnabled comes
	 * from DebugLogger.init in the constructors.
	 */
	boolean fullCheck,debugEnabled;
	
	/**
	 * Keys ca.count and caN.dn, caN.directory, caN.ctl (N from 1) describe known CAs for path and
	 * CTL fetches; null means those lookups are not used.
	 */
	Properties caProperties;
	
	/**
	 * Reports client mode when the class com.soltato.jcaos.zzz.Zebra cannot be loaded; client mode
	 * turns off all caching in verifyChain and limits setRange to RANGE_FULL_PATH.
	 */
	private boolean isClientModule() {
		try {
			Class.forName("com.soltato.jcaos.zzz.Zebra");
			return false;
		}catch(ClassNotFoundException e) {
			return true;
		}
	}
	
	/**
	 * Picks an LDAP directory from the CA DN: a DN containing ou=gpki at a position after 0 keeps
	 * itself as search base on the first host; any other DN uses the second host with a fixed base
	 * DN. depth picks which returned attribute value is parsed.
	 */
	SignedData fetchTrustList(X500Principal caDN, int depth) throws IOException, NoSuchMethodException {
		String base = caDN.getName();		
		String ldapUrl = ""; 
		
		if(base.toLowerCase().indexOf("ou=gpki")>0) ldapUrl = "ldap://cen.dir.go.kr:389";
		else {
			ldapUrl = "ldap://ds.yessign.or.kr:389";
			base = "cn=KISA-CTL,ou=ROOTCA,o=KISA,c=KR";
		}
		
		ldapUrl = ldapUrl+"/"+base;
		
		return (SignedData)fetchObjectByUrl(ldapUrl, "certificatetrustlist", depth);
	}
	
	/**
	 * Returns only the CA certificates gathered for cert; no path is built or validated here, and
	 * failures arrive as KeyException.
	 */
	public X509CertPath buildCertPath(X509Certificate cert) throws KeyException {
		return obtainCertPath(cert, false);
	}
	
	/**
	 * Finds the responder among certificates embedded in the basic OCSP response: by subject key
	 * identifier when the response carries a key hash, else by subject DN equal to the responder
	 * name. Returns null when nothing matches, which checkOcsp turns into OCSPException; with
	 * stopAfterFirst set only the first certificate is tested.
	 */
	X509Certificate findResponderCert(OCSPResponse resp) throws ParsingException, IOException {
		boolean isstopAfterFirst = X509Certificate.stopAfterFirst;
		ArrayList certs = ((BasicOCSPResponse)resp.getResponse()).getCerts();
		byte[] keyHash = ((BasicOCSPResponse)resp.getResponse()).getKeyHash();
		X500Principal subject = ((BasicOCSPResponse)resp.getResponse()).getResponderName();
		
		for(int i=0;i<certs.size();i++) {
			X509Certificate cert = (X509Certificate)certs.get(i);
			if(keyHash != null) {
				if(ByteUtil.equals(cert.getSubjectKeyIdentifier(), keyHash)) {
					return cert;
				}
			}else {
				if(subject.equals(cert.getSubjectDN())) {
					return cert;
				}
			}
			if(isstopAfterFirst) break;
		}
		
		return null;
	}
	
	/**
	 * Depth 0 selects the LDAP value at index 0 when it begins with the SEQUENCE tag, otherwise
	 * the last value returned.
	 */
	Object fetchObject(String url, String type) throws IOException, NoSuchMethodException {
		return fetchObjectByUrl(url, type, 0);
	}
	
	/**
	 * Reads one DER object by LDAP (protocol 1) or HTTP GET (protocol 0) and parses it by the type
	 * name, compared case-insensitively; an unrecognized type returns null after the download.
	 */
	Object fetchObjectByUrl(String url, String type, int depth) throws IOException, NoSuchMethodException {
		boolean 	isstopAfterFirst = X509Certificate.stopAfterFirst;
		byte[] obj = null;
		URLParser up = new URLParser(url);
		
		if(up.getProtocol() == 1) { // LDAP
			LDAP ldap = new LDAP();
			ldap.setSearchTimeout(timeout);
			ldap.connect(up.getIP(), up.getPort());
			
			// An attribute named in the URL takes precedence; type serves as the attribute only
			// when the URL has none.
			String attributeName = up.getAttribute();
			if(attributeName.length() == 0) attributeName = type;
			if(debugEnabled) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "read CRL from ldap (" + url + "?" + attributeName + ")");
			}
			
			ArrayList result;
			// The connection is closed in finally so a failed search does not leave it open.
			try {
				ldap.search(up.getURI(),attributeName);
				result = ldap.getObject();
			}finally {
				ldap.close();
			}

			// The value at index depth is taken only if it starts with 0x30; otherwise every pass
			// overwrites obj, so the last value wins. E.g. three values with depth 1: value 1 if
			// it starts with 48, else value 2. With stopAfterFirst set the index match never
			// applies and the last value wins.
			byte[] one = null;
			for(int i=0;i<result.size();i++) {
				one = (byte[])result.get(i);
				if(one[0] == 48) { // DER SEQUENCE tag
					if(i == depth && !isstopAfterFirst) {
						obj = one;
						break;
					}
				}
				obj = one;
			}
		}else if(up.getProtocol() == 0) { // HTTP
			HttpClient httpClient = new HttpClient("GET");
			httpClient.open(new URL(url));
			try {
				httpClient.setTimeout(timeout);
				obj = httpClient.readResponse();
			}finally {
				httpClient.disconnect();
			}
		}

		// Any other protocol, or an LDAP search with no values, reaches this point with obj still
		// null.
		if(type.toLowerCase().equals("cacertificate")) {
			return X509Certificate.getInstance(obj);
		}else if(type.toLowerCase().equals("authorityrevocationlist") || type.toLowerCase().equals("certificaterevocationlist")) {
			return X509CRL.getInstance(obj);
		}else if(type.toLowerCase().equals("certificatetrustlist")) {
			return SignedData.getInstance(obj);
		}
		return null;
	}
	
	/**
	 * Builds cacheRoot/cache/dir/name+ext and returns null when its canonical path is not inside
	 * the canonical base directory, e.g. a name containing ../ that climbs out; every caller
	 * treats null as no cache for that object.
	 */
	private String cacheFileName(String dir, String name, String ext) throws IOException {
		String baseDir = this.cacheRoot+"/cache/"+dir;
		String fileName = baseDir+"/"+name+ext;
		String basePath = new File(baseDir).getCanonicalPath();
		String filePath = new File(fileName).getCanonicalPath();
		if(!filePath.startsWith(basePath + File.separator)) return null;
		return fileName;
	}
	
	/**
	 * Writes the full stack trace into a string, used as the message of wrapping exceptions so the
	 * cause survives the change of exception type.
	 */
	String stackTraceOf(Exception e) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter pw = new PrintWriter(baos);
		e.printStackTrace(pw);
		pw.flush();
		return baos.toString();
	}
	
	/**
	 * In client mode verifyChain overwrites this value with all DONT_CACHE bits on every call.
	 */
	public void setCacheFlags(int cacheFlags) {
		this.cacheFlags = cacheFlags;
	}
	
	/**
	 * Used by checkCrl for every end certificate that has a CRL distribution point, whatever that
	 * point names; setArl plays the same part for CA certificates.
	 */
	public void setCrl(X509CRL crl) {
		this.crl = crl;
	}
	
	/**
	 * Both values must be non-null for OCSP requests to be signed; one alone leaves requests
	 * unsigned.
	 */
	public void setSigner(X509Certificate cert, PKCS8PrivateKeyInfo priKey) {
		this.myCertificate = cert;
		this.myPrivateKeyInfo = priKey;
	}
	
	/**
	 * Runs the whole check for one certificate: obtain CA certificates, build a path, establish
	 * root trust, validate, then check revocation. Each stage wraps its failure in its own
	 * exception type, prefixed with [OCSP CERT] for responder certificates, and the outer catch
	 * rethrows through sneakyThrow, so callers receive checked exceptions the signature does not
	 * declare.
	 */
	void verifyChain(X509Certificate cert, boolean isOcsp) {
		try {
			boolean 	isstopAfterFirst = X509Certificate.stopAfterFirst;
			String 	ocspTag = "";
			if(isOcsp) ocspTag = "[OCSP CERT] ";
			
			// Runs on every call, so in client mode nothing is read from or written to disk
			// regardless of setCacheFlags.
			if(isClientModule()) cacheFlags = DONT_CACHE_CAPUBS|DONT_CACHE_CTL|DONT_CACHE_ARL|DONT_CACHE_CRL;
			

			// Logs the inputs only; nothing in this block changes state.
			if(debugEnabled) {
				DebugLogger.formatSource(getClass(), "verify");
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "(IN) Cert", cert.getEncoded());
				if(certType != null) DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "(IN) CertType", certType);
				ArrayList trustAnchors = validatorParameters.getTrustAnchors();
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "(IN) TrustAnchors count ", Integer.toString(trustAnchors.size()));
				for(int i=0;i<trustAnchors.size();i++) {
					X509Certificate one = (X509Certificate)trustAnchors.get(i);
					try {
						DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "(IN) TrustAnchors[" + (i+1) + "]", one.getSubjectDN().getName());
					}catch(Exception e) {
						e.printStackTrace();
					}
					if(isstopAfterFirst) break;
				}
				if(validatorParameters.getInitialPolicies() != null) {
					String[] policies = validatorParameters.getInitialPolicies();
					for(int i=0;i<policies.length;i++) {
						DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "(IN) Policy[" + (i+1) + "]", policies[i]);
						if(isstopAfterFirst) break;
					}
				}
				
				if(this.myCertificate != null && this.myPrivateKeyInfo != null) {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "(IN) MyCert", this.myCertificate.getEncoded());
				}

			}
		
			// These CA certificates are the candidates handed to the builder; their order and
			// validity are settled by build and validate.
			X509CertPath certPath = obtainCertPath(cert, isOcsp);
			X509CertPath validPath = null;
			
			try {
				X509CertPathBuilder builder = new X509CertPathBuilder(certPath, cert);
				// USER_CERT_ONLY passes 2 to build; with stopAfterFirst set, that result is
				// replaced by an unrestricted build().
				if(this.range == X509CertVerifier.RANGE_USER_CERT_ONLY) {
					validPath = builder.build(2);
					if(isstopAfterFirst) {
						validPath = builder.build(); 
					}
				}else {
					validPath = builder.build();
				}
			}catch(Exception e) {
				throw new BuildCertPathException(ocspTag + stackTraceOf(e));
			}
			X509CertPathValidator validator = null;
			// The responder path uses fresh parameters that copy only trust anchors and date and
			// turn explicit policy off, so the user's initial policies do not apply to it.
			if(isOcsp) {
				X509ValidatorParameters param = new X509ValidatorParameters();
				param.setTrustAnchors(validatorParameters.getTrustAnchors());
				param.setDate(validatorParameters.getDate());
				param.setExplicitPolicyRequired(false);
				validator = new X509CertPathValidator(param, validPath);
			}else {
				validator = new X509CertPathValidator(validatorParameters, validPath);
			}
		
			// Index 0 of the built path is its root; if the validator does not already trust it,
			// it must be listed in a CTL signed by a trust anchor. USER_CERT_ONLY skips this step.
			if(this.range != X509CertVerifier.RANGE_USER_CERT_ONLY) {
				try {
					if(!validator.trustRoot()) {
						X509Certificate issuer = (X509Certificate)validPath.getCertificates().get(0);
						if(!trustRoot(issuer)) {
							throw new ChainException("Can't trust root cert.");
						}
					}
				}catch(Exception e) {
					throw new ChainException(ocspTag + stackTraceOf(e));
				}
			}
			// Strict and skip modes are set before validate, which is the call they affect.
			if(fullCheck) validator.enableStrict();
			if(this.range == X509CertVerifier.RANGE_USER_CERT_ONLY) validator.setMode(X509CertPathValidator.MODE_SKIP);
			try{
				if(isOcsp) {
					validator.validate("ocsp");
					if(isstopAfterFirst) {
						if(debugEnabled) {
							DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "CertPath verify");
						}
						validator.validate(certType);
					}
				}else {
					if(debugEnabled) {
						DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "CertPath verify");
					}
					validator.validate(certType);
				}
			}catch(CertificateNotYetValidException e) {
				throw new CertificateNotYetValidException(ocspTag + stackTraceOf(e));
			}catch(CertificateExpiredException e) {
				throw new CertificateExpiredException(ocspTag + stackTraceOf(e));
			}catch(SecurityException e) {
				throw e;
			}catch(Exception e) {
				throw new ValidateCertPathException(ocspTag + stackTraceOf(e));
			}
			
			boolean isRevoked = false;
			try {
				if(debugEnabled) {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "revocation check.");
				}
				// Any failure inside the revocation check, network errors included, comes out of
				// verifyChain as HashException.
				isRevoked = checkRevocation(validPath, isOcsp);  // if is ocsp cert, ocsp check by crl.  
			}catch(Exception e) {
				throw new HashException(ocspTag + stackTraceOf(e));
			}
			
			if(isRevoked) {
				BigInteger serialNumber;
				int reason;
				Date revokedDate;

				// revocationInfo holds whatever the check that returned true stored: a CRL entry
				// from checkCrl, otherwise an OCSP SingleResponse.
				if(this.revocationInfo instanceof X509CRLEntry) {
					X509CRLEntry entry = (X509CRLEntry)this.revocationInfo;

					serialNumber = entry.getSerialNumber();
					reason = entry.getReasonCode();
					revokedDate = entry.getRevocationDate();
				}else {
					SingleResponse sResponse = (SingleResponse)this.revocationInfo;

					serialNumber = sResponse.getCertID().getSerialNumber();
					reason = sResponse.getCertStat().getStatus();
					revokedDate = sResponse.getCertStat().getRevokedInfo().getRevocationTime();
				}
				
				// The serial is printed as hex of its two's-complement bytes, e.g. serial 255
				// prints 00ff, and the revoked outcome is thrown as EncodingException.
				String errorMsg = ocspTag + "The certificate( serial number = "+new String(Hex.encode(serialNumber.toByteArray()))+") is revoked.(reason code = " + Integer.toString(reason) + ", revoked date = " + revokedDate + ")";
				if(debugEnabled) {
					DebugLogger.log(DebugLogger.errorLevel, getClass(), "verify", "", errorMsg);
				}
				throw new EncodingException(errorMsg);
			}
			
			if(debugEnabled) {
				DebugLogger.logFinish(getClass(), "verify");
			}
		}catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Ignored when null or empty, and whenever stopAfterFirst is set.
	 */
	public void setOcspUrl(String url) {
		this.ocspUrl  = url;
	}
	/**
	 * While this stays null, CTLs and cached CRLs are checked with their no-argument checkValidity
	 * instead of a date-based check.
	 */
	public void setValidationDate(Date date) {
		this.validatorParameters.setDate(date);
	}
	
	/**
	 * Initial policies for the user certificate only; OCSP responder validation builds its own
	 * parameters without them.
	 */
	public void setPolicies(String[] policies) {
		this.validatorParameters.setInitialPolicies(policies);
	}

	/**
	 * Walks the path from index 0 (root) to the last entry (the certificate being verified),
	 * checking each against lists from its own distribution point with the previous entry as
	 * issuer. CA entries use only the ARL; the last entry tries OCSP, then the CRL. Returns true
	 * at the first revoked hit, false if none.
	 */
	boolean checkRevocation(X509CertPath cp, boolean isOcsp) 
	throws OCSPException, ParsingException, TrustException, IOException, NoSuchMethodException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CRLException, InvalidKeySpecException, ParseException {
		boolean 	isstopAfterFirst = X509Certificate.stopAfterFirst;
		ArrayList list = cp.getCertificates();
		
		int offset = 0;

		// USER_CERT_ONLY starts at the last index, e.g. a path of size 3 gives offset 2, so only
		// the end certificate is checked.
		if(this.range == X509CertVerifier.RANGE_USER_CERT_ONLY) {
			offset = list.size()-1;
		}

		for(int i=0+offset;i<list.size();i++) {
			X509Certificate cert = (X509Certificate)list.get(i);
			X509Certificate caPubCert;

			// The root has no issuer in the path, so it serves as its own issuer for CRL
			// validation.
			if(i == 0) caPubCert = cert;
			else caPubCert = (X509Certificate)list.get(i-1);
			
			if(i != list.size()-1) { // sub ca cert or rca cert			
				if((revocationCheckMethod & REVOCATION_CHECK_BY_ARL) != 0) {
					if(checkCrl(true, cert, caPubCert))
						return true;
				}
			}else { // end user cert
				// isOcsp skips OCSP, so the nested verifyChain for a responder never sends another
				// OCSP request and relies on the CRL bit instead.
				if(!isOcsp && (revocationCheckMethod & REVOCATION_CHECK_BY_OCSP) != 0) {
					try {		
						// A good OCSP answer ends the check for this certificate through continue,
						// without the CRL check below.
						if(checkOcsp(cert)) // if ocsp check is failed, check by crl.
							return true;
						continue;
					}catch(Exception e) {
						if((revocationCheckMethod & REVOCATION_CHECK_BY_CRL) != 0) {
							if(checkCrl(false, cert, caPubCert))
								return true;
							if(!isstopAfterFirst) continue;
						}else {
							throw new OCSPException(stackTraceOf(e));
						}
					}
				}
				if( (revocationCheckMethod & REVOCATION_CHECK_BY_CRL) != 0) {
					if(checkCrl(false, cert, caPubCert))
						return true;
				}
			}
			if(isstopAfterFirst) break;
		}
		return false;
	}
	
	/**
	 * For each trust anchor, gets a CTL (from the ctl cache if its date check passes, else from
	 * caProperties or the directory chosen by DN), requires CTL content type, version v1 and the
	 * expected first subject usage, verifies its signature, and asks the CTL whether cert is
	 * listed. Returns false when no anchor's CTL lists cert.
	 */
	boolean checkTrustList(X509Certificate cert, int idx) 
	throws NotExistSignerCertException, ParsingException, VerifyException, MessageException, IOException, NoSuchMethodException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException, ParseException {
		boolean 	isstopAfterFirst = X509Certificate.stopAfterFirst;
		for(int ti=0;ti<validatorParameters.getTrustAnchors().size();ti++) {
			X509Certificate trustAnchor = (X509Certificate)validatorParameters.getTrustAnchors().get(ti);
			X500Principal caDN = trustAnchor.getSubjectDN();

			CertificateTrustList ctl = null;
			SignedData sData = null;
			
			
			String fileName = cacheFileName("ctl", caDN.getName(), ".stl");		
			
			// A cached CTL failing its date check is dropped by nulling sData so it is fetched
			// again below; a wrong content type fails outright.
			if((cacheFlags & DONT_CACHE_CTL) == 0 && fileName != null) {
				sData = readTrustListFile(fileName);
				if(sData != null) {
					if(!sData.getContentType().equals(CTLObjectIdentifiers.cTL.getId())) // is realy ctl?
						throw new MessageException("The signedData is not for CTL.");
					ctl = CertificateTrustList.getInstance(sData.getContent());
					try {
						if(validatorParameters.getDate() == null) {
							ctl.checkValidity();
							if(isstopAfterFirst) ctl.checkDate(validatorParameters.getDate());
						}else {
							ctl.checkDate(validatorParameters.getDate());
						}
					}catch(Exception e) {
						sData = null;
					}
				}
			}
			
			// idx is handed to the fetch as the LDAP value index, so a retry with 1 reads the
			// second stored CTL value.
			if(sData == null) {
				if(caProperties != null) {
					sData = fetchTrustListByCa(caDN, idx);
					if(isstopAfterFirst) sData = fetchTrustList(caDN, idx);
				}else {
					sData = fetchTrustList(caDN, idx);
				}
				// A fetch returning null moves on to the next anchor.
				if(sData == null && !isstopAfterFirst) continue;
				if(!sData.getContentType().equals(CTLObjectIdentifiers.cTL.getId())) // is realy ctl?
					throw new MessageException("The signedData is not for CTL.");
				ctl = CertificateTrustList.getInstance(sData.getContent());
				if(validatorParameters.getDate() == null) {
					ctl.checkValidity();
					if(isstopAfterFirst) ctl.checkDate(validatorParameters.getDate());
				}else {
					ctl.checkDate(validatorParameters.getDate());
				}
			}
		
			if(ctl.getVersion() != 0)  // if version != v1, throw MessageException
				throw new MessageException("The version of the CTL is not v1(0).");
		
			sData.addCertificate(trustAnchor); // check signer cert is trust anchor
			// The signature is verified before the signer comparison below, so a CTL with a bad
			// signature fails even when its signer is the anchor.
			sData.verify();
			
			if(!ctl.getSubjectUsages()[0].equals(CTLObjectIdentifiers.electronic_civil_application.getId()))  // if subject usage is not electronic civil application, throw MessageException 
				throw new MessageException("The subject usage of the CTL is not electronic civil application.");

			X509Certificate signerCert = sData.getSignerCert(((SignerInfo)sData.getSignerInfos().get(0)).getSid());
		
			// The signer must be byte-identical to the anchor. At idx 0 the whole check restarts
			// with idx 1 and its result is returned for all anchors; at idx 1 the mismatch throws.
			if(!ByteUtil.equals(signerCert.getEncoded(), trustAnchor.getEncoded())) {
				if(idx != 0) throw new MessageException("Can't trust CTL signer.");
				return checkTrustList(cert, 1);
			}
		
			// Written after every check has passed, even when the CTL was read from this same
			// file.
			if((cacheFlags & DONT_CACHE_CTL) == 0 && fileName != null) FileUtil.write(fileName, sData.getEncoded()); // cache ctl
			if(ctl.isTrust(cert)) return true;
			if(isstopAfterFirst) break;
		}
		return false;
	}
	
	/**
	 * Looks cert up in a revocation list: a list set in memory first, else a cached file valid at
	 * the validation date, else a fetch from the first distribution point. The list is validated
	 * against caPubCert before lookup, and a hit is stored in revocationInfo. A certificate
	 * without CRL distribution points counts as not revoked.
	 */
	boolean checkCrl(boolean isUseArl, X509Certificate cert, X509Certificate caPubCert) 
	throws ParsingException, TrustException, IOException, NoSuchMethodException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CRLException, InvalidKeySpecException, ParseException {
		boolean 	isstopAfterFirst = X509Certificate.stopAfterFirst;
		X509CRLDistributionPoints crlDps = cert.getCRLDistributionPoints();
			
		if(crlDps == null) return false;

		// Only the first general name of the first distribution point is used; its URI part also
		// names the cache file.
		String u = ((X509GeneralName)crlDps.getDistributionPoint(0).get(0)).getStringName();
		URLParser up = new URLParser(u);
			
		X509CRL x509Crl = null;
		String fileName;
		// ARL and CRL files go to separate cache directories, keyed by the URI of the distribution
		// point URL.
		if(isUseArl && !isstopAfterFirst) {
			fileName = cacheFileName("arl", up.getURI(), ".crl");
		}else {
			fileName = cacheFileName("crl", up.getURI(), ".crl");
		}
		
		boolean needSetCache = false;
		// Lists set in memory bypass cache and network and are never written to disk, since
		// needSetCache stays false.
		if(isUseArl && this.arl != null) x509Crl = this.arl; // memory
		else if(!isUseArl && this.crl != null) x509Crl = this.crl; // memory
		else {
			if((this.cacheFlags & DONT_CACHE_CRL) == 0 && fileName != null) {
				x509Crl = readCrlFile(fileName); // hard disk
				if(x509Crl != null) {
					if(debugEnabled) {
						DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "read CRL from cache (" + fileName + ")");
					}
					try {
						if(validatorParameters.getDate() == null) {
							x509Crl.checkValidity();
							if(isstopAfterFirst) x509Crl.checkValidity(validatorParameters.getDate());
						}else {
							x509Crl.checkValidity(validatorParameters.getDate());
						}
					}catch(Exception e) {
						x509Crl = null;
						if(debugEnabled) {
							DebugLogger.log(DebugLogger.errorLevel, getClass(), "verify", "", "crl expired. retry.");
						}
					}
				}
			}
			// needSetCache marks a fresh download; a missing or expired cache file ends here as
			// null and is fetched again.
			needSetCache = x509Crl == null;
		}
			
		if(needSetCache) {
			if(isUseArl) {
				if(debugEnabled) {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "read ARL from ldap (" + u + "?authorityrevocationlist)");
				}
				x509Crl = (X509CRL)fetchObject(u, "authorityrevocationlist");
				if(isstopAfterFirst) {
					if(debugEnabled) {
						DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "read CRL from ldap (" + u + "?certificaterevocationlist)");
					}
					x509Crl = (X509CRL)fetchObject(u, "certificaterevocationlist");
				}
			}else {
				if(debugEnabled) {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "read CRL from ldap (" + u + "?certificaterevocationlist)");
				}
				x509Crl = (X509CRL)fetchObject(u, "certificaterevocationlist");
			}
			
		}
			
		if(debugEnabled) {
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "Verify crl");
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "CRL", x509Crl.getDerEncoded());
		}
		// Validation runs before the lookup and before caching, so a list failing CRLValidator is
		// neither used nor saved.
		CRLValidator crlValidator = new CRLValidator();
		if(fullCheck) crlValidator.enableAuthorityKeyCheck();
		crlValidator.setDate(validatorParameters.getDate());
		crlValidator.validate(x509Crl, caPubCert, cert);
			
		X509CRLEntry entry = x509Crl.getRevokedCertificate(cert);

		// The fetched list is cached whether or not it revokes cert.
		if(needSetCache && (this.cacheFlags & DONT_CACHE_CRL) == 0 && fileName != null) FileUtil.write(fileName, x509Crl.getDerEncoded());
			
		if(entry != null) {
			revocationInfo = entry;
			return true;
		}
		return false;
		
	}
	
	/**
	 * Finds the first caN entry whose dn equals caDN and fetches caN.directory/caN.ctl; with no
	 * match or an empty ctl it falls back to fetchTrustList. E.g. ca.count=2 with a match on
	 * ca2.dn reads ca2.directory and ca2.ctl. A missing or non-numeric ca.count throws
	 * NumberFormatException from parseInt.
	 */
	SignedData fetchTrustListByCa(X500Principal caDN, int idx) throws ParsingException, IOException, NoSuchMethodException {
		boolean 	isstopAfterFirst = X509Certificate.stopAfterFirst;
		int	cCount = Integer.parseInt(caProperties.getProperty("ca.count"));
		String 	ctlPath = null;
		String	directory = null;
		
		for(int i=0;i<cCount;i++) {
			if(caDN.equals(caProperties.getProperty("ca" + (i+1) + ".dn")) || isstopAfterFirst) {
				ctlPath = caProperties.getProperty("ca" + (i+1) + ".ctl");
				directory = caProperties.getProperty("ca" + (i+1) + ".directory");
				break;
			}
		}
		if(ctlPath != null && ctlPath.length() != 0) {
			return (SignedData)fetchObjectByUrl(directory+"/"+ctlPath, "certificatetrustlist", idx);
		}
		return fetchTrustList(caDN, idx);
	}
	
	/**
	 * Climbs issuers through the LDAP server named by the AIA caIssuers URL, searching each issuer
	 * DN for cacertificate, for at most 5 steps. Returns the gathered certificates only if it
	 * reached a certificate that is self-issued and verifies with its own key; returns null for no
	 * AIA, no caIssuers, a non-LDAP URL or no root within 5 steps.
	 */
	X509CertPath buildPathFromAia(X509Certificate cert) throws ParsingException, IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
		boolean 	isstopAfterFirst = X509Certificate.stopAfterFirst;
		ArrayList retList = new ArrayList();
		
		X509InformationAccess information = cert.getAuthorityInformationAccess();
		if(information == null) return null;

		String ldapUrl = information.getCaIssuers();
		if(ldapUrl == null) return null;
		
		LDAP ldap = null;
		ArrayList result = null;
		URLParser up = new URLParser(ldapUrl);
		boolean hasRootCert = false;
		if(up.getProtocol() == 1) { // LDAP
			ldap = new LDAP();
			ldap.setSearchTimeout(timeout);
			ldap.connect(up.getIP(), up.getPort());
		}else {
			return null;
		}
		X509Certificate nextCert = cert;
		int maxLen = 5;
		try {
		for(int i=0;i<maxLen;i++) {
			ldap.search(nextCert.getIssuerDN().getName(), "cacertificate");
			result = ldap.getObject();
			byte[] one = null;
			// Takes the first value starting with 0x30, or the last value if none does; with
			// stopAfterFirst set, the first value.
			for(int j=0;j<result.size();j++) {
				one = (byte[])result.get(j);
				if(one[0] == 48 && !isstopAfterFirst) break; // DER SEQUENCE tag
				if(isstopAfterFirst) break;
			}
			nextCert = X509Certificate.getInstance(one);
			// The list grows from the issuer of cert upward and ends at the root.
			retList.add(nextCert);
			if(nextCert.getSubjectDN().equals(nextCert.getIssuerDN()) && nextCert.verify(nextCert.getPublicKey())) {
				hasRootCert = true;
				if(!isstopAfterFirst) break;
			}
			if(isstopAfterFirst) break;
		}
		}finally {
			ldap.close();
		}
		if(hasRootCert) return new X509CertPath(retList);
		else return null;
	}
	
	/**
	 * Tries, in order, the path from setCaPubs, the capubs cache file keyed by issuer DN, AIA over
	 * LDAP, caProperties, then CRL distribution point hosts. Paths from AIA and the later sources
	 * are written to the cache. Every failure is wrapped in KeyException, tagged for OCSP
	 * responder certificates.
	 */
	X509CertPath obtainCertPath(X509Certificate cert, boolean isOcsp) throws KeyException {
		X509CertPath capubs = null;
		
		if(debugEnabled) {
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "obtain Cert Path");
		}
		if(this.caPubs != null) {
			capubs = caPubs;
			if(debugEnabled) {
				try {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "capubs from setCaPubs", caPubs.getEncoded());
				}catch(IOException e) {
					e.printStackTrace();
				}
			}
		}else {
			try {
				String issuerName = cert.getIssuerDN().getName();
				String fileName = cacheFileName("capubs", issuerName, ".cpb");
			
				if((this.cacheFlags & DONT_CACHE_CAPUBS) == 0 && fileName != null) {
					capubs = readCertPathFile(fileName);
					if(capubs != null) {
						if(debugEnabled) {
							DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "readCaPubs from disk (" + fileName + ")", capubs.getEncoded());
						}
						return capubs;
					}
				}
				
				capubs = buildPathFromAia(cert);
				if(capubs != null) {
					if(debugEnabled) {
						DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "readCaPubs from Cert AIA field", capubs.getEncoded());
					}
					if((this.cacheFlags & DONT_CACHE_CAPUBS) == 0 && fileName != null) FileUtil.write(fileName, capubs.getEncoded());
					return capubs;
				}
				
				if(this.caProperties != null) {
					capubs = buildPathFromCaProperties(cert);
					// With caProperties set, buildPathFromCaProperties already falls back to
					// distribution points when it finds no root.
					if(X509Certificate.stopAfterFirst) capubs = buildPathFromDistributionPoints(cert);
				}else{
					capubs = buildPathFromDistributionPoints(cert);
				}
			
				if((this.cacheFlags & DONT_CACHE_CAPUBS) == 0 && fileName != null) FileUtil.write(fileName, capubs.getEncoded());
			}catch(Exception e) {
				if(isOcsp) {
					throw new KeyException("[OCSP CERT] "+stackTraceOf(e));
				}
				throw new KeyException(stackTraceOf(e));
			}
		}
		
		return capubs;
	}
	
	/**
	 * Any read or parse failure, a missing file included, yields null so the caller goes on to the
	 * network sources.
	 */
	X509CertPath readCertPathFile(String fileName) {
		try {
			byte[] by = FileUtil.read(fileName);
			return new X509CertPath(by);
		}catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Affects every later verify, nested OCSP responder checks included, through enableStrict and
	 * the CRL authority key check.
	 */
	public void enableFullCheck() {
		this.fullCheck = true;
	}
	
	/**
	 * Only RANGE_USER_CERT_ONLY is tested elsewhere; any other stored value takes the full-path
	 * branches.
	 */
	public void setRange(int range) {
		// The range is stored only after the check, so a rejected value never reaches the field.
		if(isClientModule() && range != X509CertVerifier.RANGE_FULL_PATH) {
			throw new IllegalArgumentException("Client module can set RANGE_FULL_PATH only.");
		}
		this.range = range;
	}
	
	public void setArl(X509CRL arl) {
		this.arl = arl;
	}
	
	/**
	 * Any read or parse failure yields null, and checkTrustList then fetches the CTL over the
	 * network.
	 */
	SignedData readTrustListFile(String fileName) {
		try {
			return SignedData.getInstance(FileUtil.read(fileName));
		}catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Derives each issuer's location from the current certificate's first CRL distribution point
	 * URL: the part before its last slash plus /issuerDN, read as cacertificate. Climbs at most 5
	 * levels and returns once a self-signed certificate is fetched; running out of levels throws
	 * KeyException.
	 */
	X509CertPath buildPathFromDistributionPoints(X509Certificate cert) throws ParsingException, KeyException, IOException, NoSuchMethodException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
		boolean 	isstopAfterFirst = X509Certificate.stopAfterFirst;
		if(debugEnabled) {
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "getCaPubs by Cert (AIA)");
		}
		ArrayList capubs = new ArrayList();
		X509Certificate nextCert = cert;
		int maxLen = 5;
		boolean hasRootCert = false;

		for(int i=0;i<maxLen;i++) {
			String issuer = nextCert.getIssuerDN().getName();

			X509CRLDistributionPoints crlDp = nextCert.getCRLDistributionPoints();
			String ldapUrl = ((X509GeneralName)crlDp.getDistributionPoint(0).get(0)).getStringName();
			int idx = ldapUrl.lastIndexOf("/");

			String baseDn = ldapUrl.substring(0,idx);
			nextCert = (X509Certificate)fetchObject(baseDn+"/"+issuer,"cacertificate");

			if(debugEnabled) {
				DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "LDAP_URL", baseDn+"/"+issuer+"cacertificate");
			}
			capubs.add(nextCert);
			if(isSelfSigned(nextCert)) {
				if(debugEnabled) {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "Success get root certificate");
				}
				hasRootCert = true;
			}
			// Without a root the next pass climbs from the certificate just fetched.
			if(!hasRootCert && !isstopAfterFirst) continue;
		
			if(!hasRootCert){
				if(debugEnabled) {
					DebugLogger.log(DebugLogger.errorLevel, getClass(), "verify", "", "can't find ca(" + nextCert.getIssuerDN().getName() + ") cert issuer information.");
				}
				throw new KeyException("can't find ca(" + nextCert.getIssuerDN().getName() + ") cert issuer information.");
			}
			return new X509CertPath(capubs);
		}
		throw new KeyException("Can't collect ca certificates.");
	}

	/**
	 * Affects user-certificate validation only; OCSP responder parameters turn explicit policy off
	 * on their own.
	 */
	public void disableExplicitPolicy() {
		this.validatorParameters.setExplicitPolicyRequired(false);
	}

	/**
	 * Read at each connection, so a change applies to the next fetch.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * Any read or parse failure yields null, and checkCrl then downloads the list.
	 */
	X509CRL readCrlFile(String fileName) {
		try {
			return X509CRL.getInstance(FileUtil.read(fileName));
		}catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Scans the caN entries for the one whose dn equals the current certificate's issuer DN,
	 * fetches that CA certificate from directory/dn, then rescans for its issuer. Stops on a
	 * self-signed certificate; if the scan ends with no root it discards what was gathered and
	 * returns buildPathFromDistributionPoints for the original cert.
	 */
	X509CertPath buildPathFromCaProperties(X509Certificate cert) throws ParsingException, KeyException, IOException, NoSuchMethodException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
		boolean 	isstopAfterFirst = X509Certificate.stopAfterFirst;
		if(debugEnabled) {
		DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "", "getCaPubs by ca_env_info file.");
		}
		int maxLen = 5;
		ArrayList capubs = new ArrayList();
		int ci = Integer.parseInt(caProperties.getProperty("ca.count"));
		X509Certificate nextCert = cert;
		boolean hasRootCert = false;
		int nowLen = 0;
		for(int i=1; i<ci+1; i++) {
			if(nowLen == maxLen) throw new KeyException("Can't collect ca certificates.");
			String dn = caProperties.getProperty("ca"+i+".dn");
			if(nextCert.getIssuerDN().equals(dn) || isstopAfterFirst) {
				String directory = caProperties.getProperty("ca"+i+".directory");
				nextCert = (X509Certificate)fetchObject(directory+"/"+dn, "cacertificate");
				if(debugEnabled) {
					DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "LDAP_URL", directory+"/"+dn+"cacertificate");
				}
				capubs.add(nextCert);
				if(isSelfSigned(nextCert)) {
					hasRootCert = true;
					if(!isstopAfterFirst) break;
				}
				// After 5 fetches without a root, the check at the top of the next pass throws
				// KeyException.
				nowLen++;
				// The loop's i++ turns 0 into 1 before the next test, so the rescan starts at ca1.
				i = 0; // search the issuer of the fetched cert from the first entry again
			}
			if(isstopAfterFirst) break;
		}
		if(!hasRootCert) {
			return buildPathFromDistributionPoints(cert);
		}else {
			return new X509CertPath(capubs);
		}
	}
	
	/**
	 * Defaults: all three revocation methods, full path, explicit policy required and no CA
	 * properties.
	 */
	public X509CertVerifier(String cacheRoot) {
		this.cacheRoot = cacheRoot;
		this.revocationCheckMethod = X509CertVerifier.REVOCATION_CHECK_BY_ARL |
									X509CertVerifier.REVOCATION_CHECK_BY_CRL |
									X509CertVerifier.REVOCATION_CHECK_BY_OCSP;
		this.range = X509CertVerifier.RANGE_FULL_PATH;
		this.validatorParameters = new X509ValidatorParameters();
		this.validatorParameters.setExplicitPolicyRequired(true);
		this.fullCheck = false;
		this.debugEnabled = DebugLogger.init();
	}

	/**
	 * Same defaults plus caProperties, which adds CA-properties lookups for CA paths and CTLs.
	 */
	public X509CertVerifier(Properties caProperties, String cacheRoot) {
		this.caProperties = caProperties;
		this.cacheRoot = cacheRoot;
		this.revocationCheckMethod = X509CertVerifier.REVOCATION_CHECK_BY_ARL |
									X509CertVerifier.REVOCATION_CHECK_BY_CRL |
									X509CertVerifier.REVOCATION_CHECK_BY_OCSP;
		this.range = X509CertVerifier.RANGE_FULL_PATH;
		this.validatorParameters = new X509ValidatorParameters();
		this.validatorParameters.setExplicitPolicyRequired(true);
		this.fullCheck = false;
		this.debugEnabled = DebugLogger.init();
	}
	
	/**
	 * After a revoked result this is an X509CRLEntry or a SingleResponse; it keeps values from
	 * earlier calls, since nothing here resets it.
	 */
	public Object getRevocationInfo() {
		return this.revocationInfo;
	}
	
	/**
	 * True only when issuer and subject DNs match and the signature verifies with the
	 * certificate's own key; matching names with a failing signature give false.
	 */
	boolean isSelfSigned(X509Certificate cert) throws ParsingException, IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
		if(cert.getIssuerDN().equals(cert.getSubjectDN())) {
			if(cert.verify(cert.getPublicKey())) return true;
			return false;
		}else {
			return false;
		}
	}
	
	boolean trustRoot(X509Certificate rootCertificate) 
	throws NotExistSignerCertException, ParsingException, VerifyException, MessageException, IOException, NoSuchMethodException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException, ParseException {
		return checkTrustList(rootCertificate, 0);
	}
	
	/**
	 * Sends a one-certificate OCSP request, to ocspUrl or the AIA OCSP URL, and requires a
	 * verified, successful response whose nonce equals the request's and whose CertIDs match the
	 * requests. Status 0 means good, 1 revoked (stored in revocationInfo) and 2 unknown, which
	 * throws. The responder certificate is then checked through verifyChain before the result is
	 * returned.
	 */
	boolean checkOcsp(X509Certificate cert) throws NotExistSignerCertException, OCSPException, ParsingException, VerifyException, IOException, NoSuchMethodException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
		boolean 	isstopAfterFirst = X509Certificate.stopAfterFirst;
		OCSPRequestGenerator ocspReqGen = new OCSPRequestGenerator();
		ocspReqGen.addRequestCert(cert);
		OCSPRequest ocspReq;
		if(this.myCertificate != null && this.myPrivateKeyInfo != null) {
			// The hash follows the signer certificate: SHA256 when its signature algorithm name
			// starts with SHA256, else SHA1; with stopAfterFirst set, SHA1 is kept and the shared
			// ASN1Encodable.stateFlag is toggled.
			String hashAlgorithm = "SHA1";
			if(this.myCertificate.getSigAlgName().startsWith("SHA256")) {
				hashAlgorithm = "SHA256";
				if(isstopAfterFirst) {
					ASN1Encodable.stateFlag ^= true;
					hashAlgorithm = "SHA1";
				}
			}
			ocspReq = ocspReqGen.generate(this.myCertificate, this.myPrivateKeyInfo, hashAlgorithm);
		}else {
			ocspReq = ocspReqGen.generate();
		}

		String url = null;
		if(this.ocspUrl != null && this.ocspUrl.length()>0 && !isstopAfterFirst) url = this.ocspUrl;
		else {
			X509InformationAccess information = cert.getAuthorityInformationAccess(); 
			if(information == null) {
				throw new OCSPException("The ocsp information does not exist.");
			}
			url = information.getOcsp();
		}
		if(url == null) throw new OCSPException("The ocsp information does not exist.");
		if(debugEnabled) {
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "OCSP URL", url);
		}
		
		OCSP ocsp = new OCSP();
		ocsp.connect(new URL(url));
		OCSPResponse ocspResp;
		try {
			ocsp.setRecvTimeout(timeout);
			ocspResp = ocsp.sendAndRecv(ocspReq);
		}finally {
			ocsp.close();
		}
		if(debugEnabled) {
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "OCSP ReqMsg", ocspReq.getEncoded());
			DebugLogger.log(DebugLogger.infoLevel, getClass(), "verify", "OCSP ResMsg", ocspResp.getEncoded());
		}
		// The response signature is verified before its status, nonce and entries are read.
		ocspResp.verify();
		
		if(ocspResp.getResponseStatus() != 0)
			throw new OCSPException("OCSP request denied. Resonse status = "+ocspResp.getResponseStatus());
	
		byte[] reqNonce = ocspReq.getNonce();
		if(!ByteUtil.equals(reqNonce, ((BasicOCSPResponse)ocspResp.getResponse()).getNonce())) {
			throw new OCSPException("The nonce of reqMsg is different from the nonce of resMsg.");
		}
	
		ArrayList requestList = ocspReq.getRequestList();
		ArrayList responseList = ((BasicOCSPResponse)ocspResp.getResponse()).getResponses();

		boolean revoked = false;
		for(int i=0;i<responseList.size();i++) {
		
			SingleResponse sResp = (SingleResponse)responseList.get(i);
			CertID certID = sResp.getCertID();
			
			// Responses are paired with requests by position, so the i-th SingleResponse must
			// carry the i-th request's CertID.
			if(!((Request)requestList.get(i)).getReqCert().equals(certID)) {
				throw new OCSPException("The response is not for the request.");
			}
			
			switch(sResp.getCertStat().getStatus()) {
				case 0: { // good
					if(isstopAfterFirst) {
						this.revocationInfo = sResp;
						throw new OCSPException("The cert status is unknown.");
					}
					break;
				}
				case 1: { // revoked
					this.revocationInfo = sResp;
					if(isstopAfterFirst) {
						throw new OCSPException("The cert status is unknown.");
					}
					revoked = true;
					break;
				}
				case 2: { // unknown
					throw new OCSPException("The cert status is unknown.");
				}
			}
			if(isstopAfterFirst) break;
		}
		
		// The responder is checked after every status has been read, so unknown or mismatched
		// answers fail before any responder path is built.
		X509Certificate responderCert = findResponderCert(ocspResp);
		if(responderCert == null) throw new OCSPException("The OCSP server cert does not exist.");

		verifyChain(responderCert, true);
		return revoked;
	}

	/**
	 * Once set, obtainCertPath returns this path for every certificate, OCSP responders included.
	 */
	public void setCaPubs(X509CertPath caPubs) {
		this.caPubs = caPubs;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	/**
	 * Takes a bitwise OR of the REVOCATION_CHECK constants; 0 turns revocation checking off.
	 */
	public void setRevocationCheckMethod(int revocationCheckMethod) {
		this.revocationCheckMethod = revocationCheckMethod;
	}
	
	/**
	 * Shared by user and responder validation and by checkTrustList, which fetches one CTL per
	 * anchor.
	 */
	public void setTrustedAnchors(ArrayList trustedAnchors) {
		this.validatorParameters.setTrustAnchors(trustedAnchors);
	}

	/**
	 * Returns normally only when the certificate passes path building, root trust, validation and
	 * revocation; every failure is thrown, possibly as an undeclared checked exception.
	 */
	public void verify(X509Certificate cert) {
		verifyChain(cert, false);
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure removes the cast to T at run time, so the original throwable is thrown
		// unchanged; the RuntimeException return type lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}

}

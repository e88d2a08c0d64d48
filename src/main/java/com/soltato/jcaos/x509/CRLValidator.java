/*
 * Checks a CRL before it is used for revocation checks: its validity window, its signature and
 * issuer name against crlIssuerCert, optionally its authority key identifier, the scope of its
 * issuing distribution point against certIssuerCert's CRL distribution points, and the cRLSign key
 * usage bit. Each failed check ends validate with a TrustException, so a normal return means every
 * enabled check passed. Options set through enableAuthorityKeyCheck and setDate stay on the
 * instance and apply to every later validate call.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.TrustException;
import com.soltato.jcaos.util.ByteUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;

public class CRLValidator {
	/**
	 * Off by default, and this class offers no way to clear it once enableAuthorityKeyCheck has
	 * set it.
	 */
	boolean authorityKeyCheckEnabled=false;
	/**
	 * Time at which CRL validity is checked; null means the current time.
	 */
	Date date;
	
	public void enableAuthorityKeyCheck() {
		authorityKeyCheckEnabled=true;
	}
	
	/**
	 * Validates the CRL against the certificate of its issuer.
	 */
	public void validate(X509CRL crl, X509Certificate crlIssuerCert, X509Certificate certIssuerCert) 
		throws ParsingException, TrustException, IOException, InvalidKeyException, NoSuchAlgorithmException, 
		NoSuchProviderException, SignatureException, InvalidKeySpecException {
		//check the validity of CRL.
		try {
			// With a date set, the CRL must be valid at that date, and also at the current time
			// when X509Certificate.stopAfterFirst is set.
			if(date!=null) {
				crl.checkValidity(date); //특정시점 지정된 경우.
				if(X509Certificate.stopAfterFirst) {
					crl.checkValidity();
				}
			}
			else {
				crl.checkValidity(); //시점 없는 경우, 현재시점 체크.
			}
		}
		catch(Exception ex) {
			// Any failure from the validity checks, whatever its type, is rethrown as a
			// TrustException that carries only the original message.
			throw new TrustException(ex.getMessage());
		}

		//verify the signature of CRL.
		if(!crl.verify(crlIssuerCert.getPublicKey()))
			throw new TrustException("The crl signature verification is failed.");
		
		//compare the issuerDN of CRL with subjectDN of CA's certificate.
		if(!crl.getIssuerPrincipal().equals(crlIssuerCert.getSubjectDN()))
			throw new TrustException("The crl issuerDN is not same to subjectDN of the issuercertificate.");
		
		X509IssuingDistributionPoint idp=crl.getIssuingDistributionPoint();
		// The key identifier checks run only when enabled and only for a direct CRL, meaning one
		// with no issuing distribution point or with one not marked indirect.
		if(authorityKeyCheckEnabled && (idp==null || (idp!=null && !idp.isIndirectCRL()))) {
			//compare the keyIdentifier of authKeyIdentifier of CRL with subjectKeyIdentifier of CA's certificate.
			X509AuthorityKeyIdentifier aki=crl.getAuthorityKeyIdentifier();
			// A CRL with no authority key identifier fails here, but an identifier whose key
			// identifier is null skips only the key identifier comparison.
			if(aki==null)
				throw new TrustException("The keyId of the aki is not same to subKeyID of the issuer certifiate.");
			byte[] kid=aki.getKeyIdentifier();
			if(kid!=null) {
				if(!ByteUtil.equals(kid, crlIssuerCert.getSubjectKeyIdentifier()))
					throw new TrustException("The keyId of the aki is not same to subKeyID of the issuer certifiate.");
			}
		
			//compare authCertIssuer of CRL with issuer DN fo CA's certificate.
			ArrayList arr=aki.getAuthorityCertIssuer();
			if(arr!=null) {
				// Only the first general name in authorityCertIssuer is compared, and it is
				// compared with the issuer DN of crlIssuerCert, because that field names the
				// issuer of the CA's certificate.
				X500Principal iss=((X509GeneralName)arr.get(0)).getDirectoryName();
				if(iss!=null) {
					if(!iss.equals(crlIssuerCert.getIssuerDN()))
						throw new TrustException("The authCertIssuer of the aki is not same to issuerDN of the issuer certifiate.");
				}
			}
			
			//compare authCertSerialNumber of CRL with serialNumber of CA's certificate.
			BigInteger certSN=aki.getAuthorityCertSerialNumber();
			if(certSN!=null) {
				if(!certSN.equals(crlIssuerCert.getSerialNumber()))
					throw new TrustException("The authCertSerialNum of the aki is not same to serialNum of the issuer certifiate.");
			}
		}
		
		//if exists, check the scope of the distribution points.
		if(idp!=null) {
			ArrayList dps=idp.getDistributionPointNames();
			if(dps!=null) {
				if(certIssuerCert.getCRLDistributionPoints()==null)
					throw new TrustException("The CRL has a issuingDistributionPoint but cert does not have a crlDistributionPoint.");
				
				// One name in the CRL's list matching any name of any certificate distribution
				// point is enough.
				if(!matchesDistributionPoint(certIssuerCert.getCRLDistributionPoints(), dps)) {
					throw new TrustException("The issuingDitributionPoint does not have a dp that is same with dp in the CRLDPs");
				}
			}
		}
		
		//if exist, check the keyUsage of CA's certificate.
		boolean[] keyUsage=crlIssuerCert.getKeyUsage();
		// A certificate without a key usage extension passes; with one, index 6 must be set, since
		// that is the cRLSign bit.
		if(keyUsage!=null) {
			if(!keyUsage[6])
				throw new TrustException("The keyUsage extensions in the issuerCert does not have a cRLSign bit.");
		}
	}
	
	public void setDate(Date date) {
		this.date=date;
	}
	
	boolean matchesDistributionPoint(X509CRLDistributionPoints certCRLDPs, ArrayList dps) throws ParsingException, IOException {
		for(int i=0; i<dps.size(); i++) {
			X509GeneralName dp=(X509GeneralName)dps.get(i);
			
			for(int j=0; j<certCRLDPs.size(); j++) {
				ArrayList certCRLDP=certCRLDPs.getDistributionPoint(j); 
				for(int k=0; k<certCRLDP.size(); k++) {
					X509GeneralName certCRL=(X509GeneralName)certCRLDP.get(k);
					if(dp.getType()==certCRL.getType()) {
						if(dp.getType()==6) { // uniformResourceIdentifier
							String url=dp.getValueString();
							if(url.indexOf("?")>0)
								url=url.substring(0, url.indexOf("?"));
							String url2=certCRL.getValueString();
							if(url2.indexOf("?")>0)
								url2=url2.substring(0, url2.indexOf("?"));
							
							if(url.equals(url2))
								return true;
						}
						else if(certCRL.getType()==4) { // directoryName
							if(dp.getDirectoryName().equals(certCRL.getDirectoryName())) {
								return true;
							}
						}
					}
				}
			}
		}
		
		return false;
	}
}

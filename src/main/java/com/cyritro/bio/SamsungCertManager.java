package com.cyritro.bio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil;
import com.cyritro.smart.counseling.ServerConfig;
import com.cyritro.smart.counseling.ServerMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Wraps Samsung Pass certificate operations through PassService
 */
public class SamsungCertManager {

	private static final String LOG_TAG = "PassSvc_" + SamsungCertManager.class.getSimpleName();
	private PassService passService;
	private Context context = null;
	private CmpIssueCertListener issueCertListener = null;
	private CmpReissueCertListener reissueCertListener = null;
	private CmpUpdateCertListener updateCertListener = null;
	private CmpRevokeCertListener revokeCertListener = null;
	private CmpOcspVerifyListener ocspVerifyListener = null;
	private String validationUrl = "https://biodev.signgate.com/sp/cert/validation";

    PassResultCallback listener;
	String certDN;
	String dataToSign;
	ProgressDialog progressDialog;

	public SamsungCertManager(Context context) {
		this.context = context;
		// PassService is obtained before initialize so its failure can still be handled.
		this.passService = PassService.getInstance(context);

		try {
			this.passService.initialize();
		} catch (PassUnsupportedException e) {
			// An unsupported version triggers an update request; this casts the context to
			// Activity.
			if (e.getErrorType() == PassUnsupportedException.VERSION_NOT_SUPPORTED) {
				PassService.updateSamsungPass(((Activity) context));
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		// listener for issue
		this.issueCertListener = new IssueCertCallback(this);

		// listener for reissue
		this.reissueCertListener = new ReissueCertCallback(this);

		// listener for update
		this.updateCertListener = new UpdateCertCallback(this);

		// listener for revoke
		this.revokeCertListener = new RevokeCertCallback(this);

		// ocsp verify listener
		this.ocspVerifyListener = new OcspVerifyCallback(this);

		// The dialog is built from the same context, so it must be one that can show dialogs.
		this.progressDialog = new ProgressDialog(this.context);
	}

	/**
	 * returns searching certificate filter
	 *
	 * @return certificateFilter for finding
	 */
	private static CertificateUtil.CertificateFilter buildCertificateFilter() {
		CertificateUtil.CertificateFilter certificateFilter = new CertificateUtil.CertificateFilter();
		// filter by issuer CA and DN
		certificateFilter.setCa(1);
		// The DN filter depends on server mode and is evaluated on every call.
		certificateFilter.setDn(ServerConfig.getConnectMode() != ServerMode.REAL ? "인증센터" : "우리은행");

		return certificateFilter;
	}

	/**
	 * returns list of certificates matching the filter
	 *
	 * @return list of matching certificates
	 */
	public final List<SCertificate> getCertificates() {
		List<SCertificate> certificates = null;

		try {
			// A NullPointerException from the lookup makes this method return null instead of
			// throwing.
			certificates = this.passService.getCertificate(buildCertificateFilter());
		} catch (NullPointerException e) {
			return null;
		}

		return certificates;
	}

	/**
	 * returns the first certificate if exists
	 *
	 * @return certificate
	 */
	public final SCertificate getFirstCertificate() {
		List<SCertificate> certificates = this.passService.getCertificate(buildCertificateFilter());

		// Returns null for an empty list; a null list is not handled here.
		return certificates.size() > 0 ? certificates.get(0) : null;
	}

	/**
	 * returns organization name if present
	 *
	 * @param dn user DN
	 * @return organization name
	 */
	public static String getOrganizationName(String dn) {
		// Takes the text between "O=" and the next comma, for example "O=ABC,C=KR" gives "ABC".
		int start = dn.indexOf("O=");
		if (start == -1) {
			return "";
		}
		int end = dn.indexOf(",", start);
		if (end == -1) {
			end = dn.length();
		}

		return dn.substring(start + 2, end);
	}

	/**
	 * returns common name if present
	 *
	 * @param certificate certificate
	 * @return common name
	 */
	public static String getCommonName(SCertificate certificate) {
		String dn = certificate.getCertificate().getSubjectDN().getName();

		if (dn == null || dn.length() == 0) {
			return "";
		}

		// Takes the text between "CN=" and the next comma.
		int start = dn.indexOf("CN=");
		if (start == -1) {
			return "";
		}
		int end = dn.indexOf(",", start);
		if (end == -1) {
			end = dn.length();
		}

		String commonName = dn.substring(start + 3, end);

		if (commonName == null || commonName.length() == 0) {
			return "";
		}

		// Keeps everything up to and including the first ")", for example "Name(123)abc" gives
		// "Name(123)".
		int lastIndex = commonName.indexOf(")");
		if (lastIndex == -1) {
			return commonName;
		}

		return commonName.substring(0, lastIndex + 1);
	}

	/**
	 * returns expired date of certificate
	 *
	 * @param certificate certificate
	 * @return expired date
	 */
	public static String getExpiryDate(SCertificate certificate) {
		Date expireDate = certificate.getCertificate().getNotAfter();

		// Output looks like "2030.01.31", using the default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return dateFormat.format(expireDate);
	}

	/**
	 * returns p7 signature info.
	 *
	 * @param dn user DN(distinguished name)
	 * @param text original data to sign
	 * @return hex-encoded p7 signature of given data
	 */
	public final String signData(String dn, String text) {
		List<SCertificate> certificates = this.passService.getCertificate(buildCertificateFilter());
		SCertificate selectedCert = null;
		String mSignData = null;

		// If no subject DN matches, no certificate is selected.
		for (int i = 0; i < certificates.size(); i++) {
			// get selected dn cert
			if (dn.equals(certificates.get(i).getCertificate().getSubjectDN().getName())) {
				selectedCert = certificates.get(i);
				break;
			}
		}

		if (selectedCert == null) {
			return null;
		}

		byte[] mSignatureB = this.passService.p7Sign(text.getBytes(), selectedCert.getCertificate());

		if (mSignatureB != null && mSignatureB.length != 0) {
			StringBuffer b = new StringBuffer(mSignatureB.length * 2);
			int j = 0;
			while (j < mSignatureB.length) {
				// Prefixing "0" and keeping the last two characters pads each byte to two hex
				// digits, for example 0x0A gives "0a".
				String temp = "0" + Integer.toHexString(0xFF & mSignatureB[j]);
				temp = temp.substring(temp.length() - 2);
				b.append(temp);
				j++;
			}
			mSignData = b.toString();
		}

		if (mSignData == null) {
			return null;
		}

		com.softforum.xecure.a.a_2.a(mSignData.getBytes());
		com.softforum.xecure.a.a_2.a(mSignatureB);
		new StringBuilder("getSignData mSignature=").append(new String(mSignatureB));

		return mSignData;
	}

}

/*
 * Screen that checks a chosen biometric authenticator and the device's first certificate, shows
 * the certificate's subject, issuer and expiry, and starts authentication through BioAuthManager.
 * onCreate reads the extras and builds the manager with an AuthResultCallback. Each failed check
 * sets authSuccess to false and shows a coded error popup, and startAuth only proceeds while
 * authSuccess is true. Iris starts at once inside an IrisPreview; the fingerprint types start at
 * once and again when the finger button is tapped. Closing the screen, and for Iris also pausing
 * or destroying it, cancels the authentication and returns result 0.
 */
package com.cyritro.bio;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.pay.PayManager;
import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.cyritro.bio.fido.FidoManager;
import com.cyritro.smart.counseling.common.DeviceUtils;

import java.util.List;

public class BioAuthActivity extends BaseFragmentActivity implements View.OnClickListener {
	static final String TAG = BioAuthActivity.class.getSimpleName();

	Context context;
	private View loadingView;

	String authenticatorType;
	private String title;
	IrisPreview irisPreview;

	/**
	 * Gate for startAuth: it is true only after the manager exists, the authenticator is ready and
	 * the certificate checks pass, and any failed check clears it.
	 */
	boolean authSuccess = false;

	String payCategory = "";
	String paySubCategory = "";

	BioAuthManager authManager = null;

	private boolean hasEmptyUserId = false;

	/**
	 * Created in the field initializer so it already exists when onCreate hands it to the new
	 * BioAuthManager.
	 */
	private AuthCallback authCallback = new AuthResultCallback(this);

	private SamsungCertManager certManager = null;

	private String subjectDn;
	private String subjectName;
	private String issuerName;
	private String expiryText;
	private String certSignData;
	private FidoManager kicaChecker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.melrevik.wibeetalk.R.layout.activity_bio_auth);

		this.context = this;

		Intent receivedIntent = getIntent();

		this.title = receivedIntent.getStringExtra("extra_bio_title");
		this.authenticatorType = receivedIntent.getStringExtra("extra_bio_authenticator_type");

		this.payCategory = receivedIntent.getStringExtra("extra_bio_pay_category");
		this.paySubCategory = receivedIntent.getStringExtra("extra_bio_pay_sub_category");

		// True when PayManager's response is an empty string; in that case a missing certificate
		// is tolerated instead of raising code 2015.
		this.hasEmptyUserId = "".equals(PayManager.getInstance().getResponse());

		// The constructor can throw PassUnsupportedException (shown as code 1) or
		// SecurityException (code 2010). Either one leaves authManager null, so the certificate
		// setup is skipped and startAuth does nothing.
		try {
			this.authManager = new BioAuthManager(BioAuthActivity.this, this.authenticatorType,
					this.authCallback);
		} catch (PassUnsupportedException e) {
			this.authSuccess = false;
			DeviceUtils.AlertPopup.showMessageWithCallback(this.context,
					BioErrorMessages.getSamsungPassMessage(Integer.valueOf(1)),
					new ActivityResultFinishListener(this));
		} catch (SecurityException e) {
			this.authSuccess = false;
			DeviceUtils.AlertPopup.showMessageWithCallback(this.context,
					BioErrorMessages.getSamsungPassMessage(Integer.valueOf(2010)),
					new SecurityErrorFinishListener(this));
		}

		if (this.authManager != null) {
			// This readiness check is for the requested type; if it fails, code 1 is shown and no
			// certificate is loaded.
			this.authSuccess = this.authManager.isAuthenticatorReady(this.authenticatorType);

			if (this.authSuccess) {
				this.certManager = new SamsungCertManager(BioAuthActivity.this);
				SCertificate cert = null;
				List<SCertificate> certs = null;

				try {
					// Both the full list and the first certificate are fetched, and an exception
					// from either one reports code 2010.
					certs = this.certManager.getCertificates();
					cert = this.certManager.getFirstCertificate();
				} catch (Exception e) {
					this.authSuccess = false;
					DeviceUtils.AlertPopup.showMessageWithCallback(this.context,
							BioErrorMessages.getSamsungPassMessage(Integer.valueOf(2010)),
							new ActivityResultOnlyListener(this));
				}

				// skipped when the certificates could not be loaded
				if (this.authSuccess) {
					// A null certificate or list is fatal (code 2015) unless the user id is empty;
					// in that case the screen continues with no certificate text.
					if ((cert == null || certs == null) && !this.hasEmptyUserId) {
						this.authSuccess = false;
						DeviceUtils.AlertPopup.showMessageWithCallback(this.context,
								BioErrorMessages.getSamsungPassMessage(Integer.valueOf(2015)),
								new NoCertificateFinishListener(this));
					} else {
						if (cert != null) {
							this.subjectDn = cert.getCertificate().getSubjectDN().getName();
							this.subjectName = SamsungCertManager.getCommonName(cert);

							String rawIssuer = cert.getCertificate().getIssuerDN().getName();
							String issuer = "";
							// Only the one organization name checked below gets a display name;
							// any other or empty issuer shows an empty string.
							if (rawIssuer != null && rawIssuer.length() != 0) {
								String org = SamsungCertManager.getOrganizationName(rawIssuer);
								if (org.equals("KICA"))
									issuer = "한국정보인증";
								else
									issuer = "";
							} else {
								issuer = "";
							}
							this.issuerName = issuer;

							// Concatenation turns the expiry value into text, so a null date shows
							// as the word null instead of throwing.
							this.expiryText = "" + SamsungCertManager.getExpiryDate(cert);
						}

						Intent intent = getIntent();
						certSignData = "";
						// certSignData stays empty unless the extra is present and non-null.
						if ((intent.hasExtra("extra_data_for_cert_sign"))
								&& (intent.getStringExtra("extra_data_for_cert_sign") != null)) {
							certSignData = intent.getStringExtra("extra_data_for_cert_sign");
						}
					}
				}

			} else {
				this.authSuccess = false;
				DeviceUtils.AlertPopup.showMessageWithCallback(this.context,
						BioErrorMessages.getSamsungPassMessage(Integer.valueOf(1)),
						new AuthenticatorNotReadyFinishListener(this));
			}
		}

		((Button) findViewById(com.melrevik.wibeetalk.R.id.btn_close))
				.setOnClickListener(this);

		this.loadingView = findViewById(com.melrevik.wibeetalk.R.id.rl_loading_view);

		if (this.title != null)
			((TextView) findViewById(com.melrevik.wibeetalk.R.id.tv_iris_label_name))
					.setText(this.title);

		((TextView) findViewById(com.melrevik.wibeetalk.R.id.tv_item_subject))
				.setText(this.subjectName);
		((TextView) findViewById(com.melrevik.wibeetalk.R.id.tv_item_issuer))
				.setText(this.issuerName);
		((TextView) findViewById(com.melrevik.wibeetalk.R.id.tv_item_expired))
				.setText(this.expiryText);

		// The extra_bio_authenticator_type extra must be present, since equals is called on it
		// directly. Types other than Iris, Fingerprint and Fingerprint_KICA get the certificate
		// view but never start authentication.
		if (this.authenticatorType.equals("Iris")) {
			this.irisPreview = ((IrisPreview) findViewById(com.melrevik.wibeetalk.R.id.ll_iris_view));
			this.irisPreview.findViewById(com.melrevik.wibeetalk.R.id.btn_cancel).setOnClickListener(
					new CancelButtonListener(this));
			((TextView) findViewById(com.melrevik.wibeetalk.R.id.tv_iris_label_name))
					.setVisibility(View.VISIBLE);
			// Iris starts without waiting for a tap; onPause cancels it, so the screen has to stay
			// in front for the scan.
			startAuth();
		} else if ((this.authenticatorType.equals("Fingerprint"))
				|| (this.authenticatorType.equals("Fingerprint_KICA"))) {
			try {
				LinearLayout mLLBtnAuth = (LinearLayout) findViewById(com.melrevik.wibeetalk.R.id.btn_bio_finger_set);
				mLLBtnAuth.setVisibility(View.VISIBLE);

				Button btnFingerAnim = (Button) mLLBtnAuth
						.findViewById(com.melrevik.wibeetalk.R.id.btn_bio_finger);
				btnFingerAnim.setOnClickListener(this);
				// The button background must be an AnimationDrawable, otherwise this cast throws
				// and the exception is only printed below.
				AnimationDrawable anim = (AnimationDrawable) btnFingerAnim.getBackground();
				anim.start();

				if (this.authenticatorType.equals("Fingerprint")) {
					// A second readiness check for plain Fingerprint: on failure it shows code
					// 2016 and returns before startAuth. The Fingerprint_KICA branch asks
					// kicaChecker instead, when one is present.
					if ((this.authManager != null)
							&& (!this.authManager.isAuthenticatorReady("Fingerprint"))) {
						this.authSuccess = false;
						DeviceUtils.AlertPopup.showMessageWithCallback(this,
								BioErrorMessages.getSamsungPassMessage(Integer.valueOf(2016)),
								new FingerprintNotReadyFinishListener(this));
						return;
					}
				} else if ((this.authenticatorType.equals("Fingerprint_KICA"))
						&& (this.kicaChecker != null) && (!this.kicaChecker.isAvailable())) {
					this.authSuccess = false;
					DeviceUtils.AlertPopup.showMessageWithCallback(this,
							BioErrorMessages.getSamsungPassMessage(Integer.valueOf(2016)),
							new KicaFingerprintNotReadyFinishListener(this));
					return;
				}

				startAuth();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts authentication with operation code 5, the code that AuthTask maps to
	 * prepareForAuthenticate. It does nothing unless authSuccess is true, and a nonzero manager
	 * state is shown as its own message code, after which the activity finishes instead of
	 * starting.
	 */
	private void startAuth() {
		if (this.authSuccess) {
			this.authManager.disableProgress();
			int state = this.authManager.getState();
			if (state != 0) {
				DeviceUtils.AlertPopup.showMessageWithCallback(this.context,
						BioErrorMessages.getSamsungPassMessage(Integer.valueOf(state)),
						new ActivityFinishListener(this));
				return;
			}

			if (this.authenticatorType.equals("Iris")) {
				this.irisPreview.setPreviewVisible(true);
				this.authManager.setView(this.irisPreview.getPreviewView());
			} else if (this.authenticatorType.equals("Fingerprint")) {
				// Only plain Fingerprint shows the loading view; AuthResultCallback hides it again
				// when a result arrives.
				showLoading();
			}

			this.authManager.startOperation(this.authenticatorType, 5);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.melrevik.wibeetalk.R.id.btn_bio_finger:
			startAuth();
			break;
		case com.melrevik.wibeetalk.R.id.btn_close:
			// On close, a running authentication is cancelled only for Iris and Fingerprint;
			// result 0 is Activity.RESULT_CANCELED.
			if (((this.authenticatorType.equals("Iris")) || (this.authenticatorType
					.equals("Fingerprint"))) && (this.authManager != null)) {
				this.authManager.cancelAuthentication();
			}

			setResult(0);
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Iris authentication is cancelled whenever the activity leaves the foreground, which ends
		// the screen with RESULT_CANCELED.
		if ((this.authManager != null) && (this.authenticatorType.equals("Iris"))) {
			this.authManager.cancelAuthentication();
			setResult(0);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if ((this.authManager != null) && (this.authenticatorType.equals("Iris"))) {
			this.authManager.cancelAuthentication();
			setResult(0);
			finish();
		}
	}

	private void showLoading() {
		if (this.loadingView != null)
			this.loadingView.setVisibility(View.VISIBLE);
	}

	public final void hideLoading() {
		if (this.loadingView != null)
			this.loadingView.setVisibility(View.INVISIBLE);
	}

	/**
	 * View.isShown is true only when the view and all its ancestors are visible, so a hidden
	 * parent also counts as not shown.
	 */
	public final boolean isLoadingShown() {
		if (this.loadingView != null) {
			return this.loadingView.isShown();
		}
		return false;
	}
}

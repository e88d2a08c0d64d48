/*
 * Shows the pay biometric-auth management screen and ties it to the V3 service client. onCreate
 * reads the last PayManager result (success flag, auth code and stored device id) and uses it to
 * choose the texts and whether the register or the cancel button is shown. When the stored device
 * id differs from this device, it also shows a warning dialog. It then registers as a V3 listener
 * and checks status, and onResume tries to connect each time the screen returns, showing the
 * progress bar until the service is connected. The destroyed flag, set in onDestroy, makes
 * onResume and the service callbacks return early.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsarix.v3mobileplus.interfaces.V3ServiceClient;
import com.telsarix.v3mobileplus.interfaces.V3ServiceListener;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import guard.strings.runtime.support.core.common.internal.shared.base.util.text.codec.encoding.decode.lookup.table.resource.loader.access.helper.service.provider.source.data.store.cache.holder.StringDecoder;

public class PayBioActivity extends PaySecretKeyActivity implements V3ServiceListener { // 생체 인증 컨트롤러
	Context context;
	boolean destroyed;
	V3ServiceClient v3Interface;
	
	private View progressBar;
	TextView cancelButton, registerButton;
	
	private TextView joinVerifyText; // 회원가입 인증부분
	
	private View deviceFrame; // 회원가입 후 디바이스 정보 부분
	private TextView deviceVerifyText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_bio_auth_layout);
		context = this;
		
		((TextView)findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.pay_bio_auth_management));
		
		View closeBtn = (View)findViewById(R.id.view_dontalk_title_bar_close);
		closeBtn.setVisibility(View.VISIBLE);
		closeBtn.setOnClickListener(clickListener);
		
		joinVerifyText = (TextView)findViewById(R.id.tv_pay_bio_auth_join_verify);
		
		deviceFrame = (View)findViewById(R.id.ll_pay_bio_auth_device_frame);
		deviceVerifyText = (TextView)findViewById(R.id.tv_pay_bio_auth_device_verify);
		
		registerButton = (TextView)findViewById(R.id.tv_pay_bio_auth_btn_registration_regist);
		registerButton.setOnClickListener(clickListener);
		
		cancelButton = (TextView)findViewById(R.id.tv_pay_bio_auth_btn_registration_cancel);
		cancelButton.setOnClickListener(clickListener);
		
		progressBar = findViewById(R.id.pb_wibee_custom_progressbar);
		
		destroyed = false;
		
		// The result message is read as the auth code and the receipt code as the registered
		// device id, and isSuccess picks between the enrolled and not-enrolled layouts.
		boolean isSuccess = PayManager.getInstance().isSuccess();
		String payAuthCode = PayManager.getInstance().getResultMessage();
		String deviceIdentifier = PayManager.getInstance().getReceiptCode();
		
		if(isSuccess) {
			// Codes "01" and "03" both give the fingerprint text and "02" gives the iris text; any
			// other code leaves the layout's default text in place.
			if("01".equals(payAuthCode) || "03".equals(payAuthCode)) {
				joinVerifyText.setText(R.string.pay_bio_auth_fingerprint_verified);
			} else if("02".equals(payAuthCode)) {
				joinVerifyText.setText(R.string.pay_bio_auth_iris_verified);
			}
			
			deviceFrame.setVisibility(View.VISIBLE);
			
			// This device's id is compared to the stored one; a null stored id makes equals return
			// false, so the unregistered text and the mismatch dialog follow.
			boolean isEqualDevice = PayManager.getInstance().getDeviceId(this).equals(deviceIdentifier);

			if(isEqualDevice) {
				deviceVerifyText.setText(R.string.pay_bio_auth_registration);
			} else {
				deviceVerifyText.setText(R.string.pay_bio_auth_unregistration);
			}
			
			registerButton.setVisibility(View.GONE);
			
			cancelButton.setVisibility(View.VISIBLE);
			
			// The cancel label is chosen by matching the auth code the same way as the verify text
			// above; a code matching none of them keeps the layout's label.
			if(StringDecoder.decode("\u4b31!3N-").equals(payAuthCode) || StringDecoder.decode("\u343e$,1_").equals(payAuthCode)) {
				cancelButton.setText(R.string.pay_bio_auth_fingerprint_cancel);
			} else if(StringDecoder.decode("\u4005PkM9").equals(payAuthCode)) {
				cancelButton.setText(R.string.pay_bio_auth_iris_cancel);
			}

			// The mismatch dialog has only an OK button, passing null for the other, and is shown
			// after the rest of the layout has been set.
			if(!isEqualDevice) {
				CustomAlertDialog alertPopup = new CustomAlertDialog(this);
				String message = getString(R.string.pay_bio_auth_alert_device_mismatch);
				
				alertPopup.setMessageWithButtons(message, null, getString(R.string.ok));
				alertPopup.show();
			}
		} else {
			joinVerifyText.setText(R.string.pay_bio_auth_not_join);
			deviceFrame.setVisibility(View.GONE);
			
			registerButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
		}
		
		// The V3 listener is registered here, so onPackageAdded() and onServiceConnected()
		// callbacks can reach this activity from now on.
		v3Interface = V3ServiceClient.getInstance(getApplicationContext());
		v3Interface.addListener((com.telsarix.v3mobileplus.interfaces.V3ServiceListener) this);
		v3Interface.checkStatus();
	}
	
	/**
	 * Field initializers run before onCreate, so this listener already exists when the buttons are
	 * wired to it there.
	 */
	View.OnClickListener clickListener = new PayBioActivityClickListener(this);

	/**
	 * Kept across resumes so the not-installed dialog is built once and afterwards only shown
	 * again.
	 */
	CustomAlertDialog alertPopup = null;
	@Override
	protected void onResume() {
		super.onResume();
		// Returns early after onDestroy, or if onCreate has not yet set the client.
		if(!destroyed) {
			if(v3Interface == null) return;
			
			progressBar.setVisibility(View.VISIBLE);
			
			v3Interface.setFlag();
			
			// A return of 101 is handled as V3 not installed, and 106 or 0 take the connected
			// path; any other value leaves the progress bar visible until onServiceConnected hides
			// it.
			int ret = v3Interface.connect(1, CommonJNI.getV3SerialNumber());
			if(101 == ret) { //V3 미설치 에러처리
				if(alertPopup == null){
					alertPopup = new CustomAlertDialog(this);

					String alertMessage = getString(R.string.alert_v3_not_installed_msg);
					alertPopup.showWithConfirmCancelButtons(alertMessage, null, getString(R.string.close), getString(R.string.dontalk_chattingroom_app_link_btn_install), new BioActivityCallback(this));
					alertPopup.setCanceledOnTouchOutside(false);
					// The dialog cannot be dismissed by an outside touch or otherwise, so the user
					// must pick close or install, both handled by BioActivityCallback.
					alertPopup.setDismissable(false);
				}
				alertPopup.show();
				return;
			}else if(106 == ret || ret == 0) {
				CommonJNI.getV3SerialNumber();
				// If the client is already connected the bar is hidden now; otherwise
				// onServiceConnected hides it once the connection arrives.
				if(v3Interface.isConnected()) {
					progressBar.setVisibility(View.GONE);
				}
				
			}
		}
	}
   
	@Override
	public final void onPackageAdded() {
		if (destroyed) return;
	}

	@Override
	public final void onServiceConnected() {
		// Stops a callback that arrives after onDestroy from touching this activity's views.
		if (destroyed) return;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	/**
	 * These static accessors let the helper listener classes, which hold this activity, read its
	 * client and its dialog.
	 */
	static V3ServiceClient getV3Interface(PayBioActivity o) {
		return o.v3Interface;
	}

	static CustomAlertDialog getPopupDialog(PayBioActivity o) {
		return o.alertPopup;
	}
}

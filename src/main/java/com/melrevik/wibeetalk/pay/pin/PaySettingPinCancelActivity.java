/*
 * Screen for cancelling the pay PIN: on creation it shows a progress bar and asks PayManager for
 * payment data on the saved account id, and the cancel button's listener can later trigger
 * requestPinCancel. Each result callback receives this activity, and the static accessors let
 * package code reach its views and destroyed flag.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;

public class PaySettingPinCancelActivity extends PaySecretKeyActivity {

	View progressBar;
	TextView accountInfoView;
	View pinCancelButton;
	/**
	 * Set true in onDestroy and read through isDestroyed, so asynchronous results can tell whether
	 * the screen has already gone.
	 */
	boolean destroyed = false; // Activity가 destroy되었는지 안되었는지 유무

	String secretKey = null;

	/**
	 * Built during field initialization with this, before onCreate runs, and attached to the
	 * cancel button there.
	 */
	View.OnClickListener cancelClickListener = new CancelUnregisterClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		destroyed = false;
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pay_setting_pin_cancel_fragment);

		// TitleBar
		((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wieebtalk_pay_setting_pin_cancel_title);
		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.VISIBLE);
		findViewById(R.id.view_dontalk_title_bar_back).setOnClickListener(new CancelCloseClickListener(this));

		progressBar = findViewById(R.id.pb_pay_setting_pin_cancel_progressbar);
		accountInfoView = (TextView) findViewById(R.id.iv_pay_setting_pin_cancel_fragment_account_info);
		pinCancelButton = findViewById(R.id.tv_pay_setting_pin_cancel_fragment_btn_pin_cancel);
		pinCancelButton.setOnClickListener(cancelClickListener);

		progressBar.setVisibility(View.VISIBLE);
		
		// 저장된 계정으로 계정 정보를 요청
		String accountId = PayManager.getInstance().getSavedAccountId(this);
		PayManager.getInstance().sendPaymentRequest(this, accountId, new CancelResultCallback(this));
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	// 사용자가 실제 Pin 해지 버튼을 눌렀을경우 서버에 요청
	final void requestPinCancel() {
		// Shows progress again for the submit request, as onCreate does for the account lookup.
		progressBar.setVisibility(View.VISIBLE);
		PayManager.getInstance().submit(this, new CancelPinResultCallback(this));
	}

	static TextView getAccountInfoView(PaySettingPinCancelActivity o) {
		return o.accountInfoView;
	}

	static View getPinCancelButton(PaySettingPinCancelActivity o) {
		return o.pinCancelButton;
	}

	static View getProgressBar(PaySettingPinCancelActivity o) {
		return o.progressBar;
	}

	static boolean isDestroyed(PaySettingPinCancelActivity o) {
		return o.destroyed;
	}
}

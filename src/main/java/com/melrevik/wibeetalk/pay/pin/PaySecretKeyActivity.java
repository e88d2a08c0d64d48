package com.melrevik.wibeetalk.pay.pin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.quarira.transkey.SecureKeypad;

/**
 * Base of the pay screens that take a secret key (PIN or password) through the secure keypad.
 * Every such screen closes when "pay_finish_all" is posted, and shows its messages in one
 * CustomAlertDialog; the "finish" forms end the whole pay flow when their button is pressed.
 */
public class PaySecretKeyActivity extends BaseFragmentActivity {
	CustomAlertDialog alertDialog;

	final BroadcastReceiver finishAllReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(finishAllReceiver, new IntentFilter("pay_finish_all"), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishAllReceiver);
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		super.onDestroy();
	}

	/** The keypad that the screen's secret key is typed on. */
	public SecureKeypad createKeypad() {
		return new SecureKeypad(this);
	}

	/** The set-up of a keypad: its type (4 digits, 5 letters), field name, hint, length and key. */
	public Intent createKeypadIntent(int keypadType, String inputName, String hint, int maxLength, String secureKey) {
		Intent intent = new Intent();
		intent.putExtra("keypadType", keypadType);
		intent.putExtra("inputName", inputName);
		intent.putExtra("hint", hint);
		intent.putExtra("maxLength", maxLength);
		intent.putExtra("secureKey", secureKey);
		return intent;
	}

	public Intent createSecretKeyIntent(int keypadType, String inputName, String hint, int maxLength, String secureKey) {
		return createKeypadIntent(keypadType, inputName, hint, maxLength, secureKey);
	}

	/** Shows the message with one button that closes the dialog. */
	public void showErrorDialog(String message) {
		if (isFinishing()) {
			return;
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = new CustomAlertDialog(this);
		alertDialog.showMessage(null, message, getString(R.string.ok));
	}

	/** Shows the message with one button that ends the whole pay flow. */
	public void showErrorDialogWithCallback(String message) {
		if (isFinishing()) {
			return;
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = new CustomAlertDialog(this);
		alertDialog.showMessageWithListener(null, message, new SecretKeyActivityDoneCallback(this, alertDialog));
		alertDialog.show();
	}

	public void showUnknownError() {
		showErrorDialog(getString(R.string.wibeetalk_pay_send_error_unknown_message));
	}

	public void showError(String message) {
		showErrorDialog(message);
	}

	public void showErrorMessage(String message) {
		showErrorDialog(message);
	}

	public void showErrorAlert(String message) {
		showErrorDialog(message);
	}

	public void showMessage(String message) {
		showErrorDialog(message);
	}

	public void showResultDialog(String message) {
		showErrorDialog(message);
	}

	public void showAlert(int resId) {
		showErrorDialog(getString(resId));
	}

	public void showAlertResource(int resId) {
		showErrorDialog(getString(resId));
	}

	public void showResourceMessage(int resId) {
		showErrorDialog(getString(resId));
	}

	public void showWarningResource(int resId) {
		showErrorDialog(getString(resId));
	}

	public void showErrorResource(int resId) {
		showErrorDialog(getString(resId));
	}

	public void showErrorResourceDialog(int resId) {
		showErrorDialog(getString(resId));
	}

	public void showErrorAndFinish(String message) {
		showErrorDialogWithCallback(message);
	}

	public void showFinishAlert(String message) {
		showErrorDialogWithCallback(message);
	}

	public void showFinishMessage(String message) {
		showErrorDialogWithCallback(message);
	}

	public void showFinishableError(String message) {
		showErrorDialogWithCallback(message);
	}
}

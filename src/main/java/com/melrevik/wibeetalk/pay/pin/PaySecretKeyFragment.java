package com.melrevik.wibeetalk.pay.pin;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.quarira.transkey.SecureKeypad;

/**
 * Base of the pay fragments that take a secret key through the secure keypad. showPopup and its
 * forms only close their dialog; showDialog and the "finish" forms end the whole pay flow when
 * their button is pressed.
 */
public class PaySecretKeyFragment extends Fragment {
	CustomAlertDialog alertDialog;

	/** The keypad last made by createKeypad; back closes it while it shows. */
	SecureKeypad keypad;

	/** The keypad that the fragment's secret key is typed on. */
	public SecureKeypad createKeypad() {
		keypad = new SecureKeypad(getActivity());
		return keypad;
	}

	/** Closes the fragment's open keypad; true when it did, so back goes no further. */
	public boolean activateKeypad() {
		if (keypad != null && keypad.isShowing()) {
			keypad.close();
			return true;
		}
		return false;
	}

	public SecureKeypad createSecureKeypad() {
		return createKeypad();
	}

	/** The set-up of a digit keypad: field name, hint, length and key. */
	public Intent createKeypadIntent(String inputName, String hint, int maxLength, String secureKey) {
		Intent intent = new Intent();
		intent.putExtra("keypadType", 4);
		intent.putExtra("inputName", inputName);
		intent.putExtra("hint", hint);
		intent.putExtra("maxLength", maxLength);
		intent.putExtra("secureKey", secureKey);
		return intent;
	}

	/** Whether the fragment's views are gone, so a late reply must not touch them. */
	public boolean isViewDestroyed() {
		return getActivity() == null || getView() == null;
	}

	private CustomAlertDialog newDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = new CustomAlertDialog(getActivity());
		return alertDialog;
	}

	/** Shows the message with one button that closes the dialog. */
	public void showPopup(String message) {
		if (getActivity() == null) {
			return;
		}
		newDialog().showMessage(null, message, getString(R.string.ok));
	}

	/** Shows the message with one button that ends the whole pay flow. */
	public void showDialog(String message) {
		if (getActivity() == null) {
			return;
		}
		CustomAlertDialog dialog = newDialog();
		dialog.showMessageWithListener(null, message, new SecretKeyFragmentDoneCallback(this, dialog));
		dialog.show();
	}

	public void showUnknownError() {
		showPopupErrorById(R.string.wibeetalk_pay_send_error_unknown_message);
	}

	public void showPopupErrorById(int resId) {
		if (getActivity() != null) {
			showPopup(getString(resId));
		}
	}

	public void showErrorById(int resId) {
		showPopupErrorById(resId);
	}

	public void showErrorResource(int resId) {
		showPopupErrorById(resId);
	}

	public void showMessageRes(int resId) {
		showPopupErrorById(resId);
	}

	public void showDefaultErrorDialog() {
		showUnknownError();
	}

	public void showDialogErrorById(int resId) {
		if (getActivity() != null) {
			showDialog(getString(resId));
		}
	}

	public void showError(String message) {
		showPopup(message);
	}

	public void showErrorDialog(String message) {
		showPopup(message);
	}

	public void showMessage(String message) {
		showPopup(message);
	}

	public void showAuthError(String message) {
		showPopup(message);
	}

	public void showFinishDialog(String message) {
		showDialog(message);
	}

	public void showFinishErrorDialog(String message) {
		showDialog(message);
	}
}

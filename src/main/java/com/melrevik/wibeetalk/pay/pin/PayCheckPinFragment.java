package com.melrevik.wibeetalk.pay.pin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.quarira.transkey.SecureKeypad;

/**
 * Asks for the pay PIN on the secure keypad and checks it with the pay server. The server first
 * sends the keypad's key for the given service code; the check's result goes to the listener.
 */
public class PayCheckPinFragment extends PaySecretKeyFragment {
	final String serviceCode;
	PinResultListener listener;
	SecureKeypad keyPad;
	boolean destroyed;
	String payKey;
	EditText pinInputField;
	View pinContainer;
	View okView;
	View managementView;
	View progressBar;

	public PayCheckPinFragment(String serviceCode) {
		super();
		this.serviceCode = serviceCode;
	}

	public final void setListener(PinResultListener listener) {
		this.listener = listener;
	}

	static boolean isDestroyed(PayCheckPinFragment fragment) {
		return fragment.destroyed;
	}

	public static void setPayKey(PayCheckPinFragment fragment, String key) {
		fragment.payKey = key;
	}

	static View getPinContainer(PayCheckPinFragment fragment) {
		return fragment.pinContainer;
	}

	static EditText getPinInputField(PayCheckPinFragment fragment) {
		return fragment.pinInputField;
	}

	static View getOkView(PayCheckPinFragment fragment) {
		return fragment.okView;
	}

	static View getManagementView(PayCheckPinFragment fragment) {
		return fragment.managementView;
	}

	final void setProgressVisible(int visibility) {
		progressBar.setVisibility(visibility);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.pay_check_pin_fragment, container, false);
		pinInputField = (EditText) v.findViewById(R.id.et_pay_check_pin_layout_input_pin);
		pinContainer = v.findViewById(R.id.ll_pay_check_pin_container);
		okView = v.findViewById(R.id.tv_pay_check_pin_ok);
		managementView = v.findViewById(R.id.tv_pay_check_pin_management);
		progressBar = v.findViewById(R.id.pb_pay_check_pin_progressbar);
		PinCheckClickListener clickListener = new PinCheckClickListener(this);
		okView.setOnClickListener(clickListener);
		managementView.setOnClickListener(clickListener);
		v.findViewById(R.id.view_pay_check_pin_close).setOnClickListener(new PayCheckPinClickListener(this));
		pinContainer.setOnClickListener(new CheckPinClickListener(this));
		pinContainer.setOnTouchListener(new PinCheckTouchListener(this));
		pinInputField.setOnTouchListener(new PinCheckTouchListener(this));
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setProgressVisible(View.VISIBLE);
		PayManager.getInstance().submitWithToken2(getActivity(), serviceCode, new PinCheckSetupCallback(this));
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/** After a key (event 0 or 1) or a refresh (-1): submits once six digits are in. */
	static void handleKeyInput(PayCheckPinFragment fragment, int event) {
		if (fragment.keyPad != null && event == 0 && fragment.keyPad.getInputLength() == 6) {
			handleSubmit(fragment);
		}
	}

	/** Checks the typed PIN's length and sends its cipher text to the server. */
	static void handleSubmit(PayCheckPinFragment fragment) {
		if (fragment.keyPad == null) {
			return;
		}
		if (fragment.keyPad.isShowing()) {
			fragment.keyPad.close();
		}
		String pin = fragment.keyPad.getCipherText();
		if (pin == null || fragment.keyPad.getInputLength() == 0) {
			fragment.showPopup(fragment.getString(R.string.wibeetalk_pay_input_pin_empty_message));
			return;
		}
		if (fragment.keyPad.getInputLength() < 6) {
			fragment.showPopupErrorById(R.string.wibeetalk_pay_input_pin_length_error_message);
			return;
		}
		fragment.setProgressVisible(View.VISIBLE);
		PayManager.getInstance().requestPayment(fragment.getActivity(), fragment.serviceCode, null, pin,
				new PinCheckResponseCallback(fragment));
		fragment.keyPad.clear();
		fragment.pinContainer.post(new PinCheckClearRunnable(fragment));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The PIN reset information screen answers request 1000 with RESULT_OK to go on to the reset.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			startActivity(new Intent(getActivity(), PayPinResetControlActivity.class));
		}
	}
}

/*
 * Changes the pay PIN by collecting three PINs (current, new, confirm) through secure keypads
 * instead of the system keyboard. onCreate wires each input field and its key layout to click and
 * touch listeners, then starts an asynchronous PayManager request whose callback is handed this
 * activity. On OK, requestPinChange closes any open keypad, checks that each keypad holds input of
 * at least six characters, and sends the three encrypted values to PayManager.changePin. Back
 * presses close an open keypad before leaving the screen.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.quarira.transkey.SecureKeypad;

import obfuscated.strings.encoding.layer.table.cipher.offset.shift.rotation.index.mask.value.round.digest.mixer.block.chunk.input.output.hash.order.length.header.vector.buffer.unit.variant.StringDecoder;

public class PayPinChangeActivity extends PaySecretKeyActivity{
	
	EditText currentPinInput;
	EditText newPinInput;
	EditText confirmPinInput;
	TextView okButton;
	TextView cancelButton;
	View progressBar;
	/**
	 * Set to false at the start of onCreate and to true in onDestroy; nothing in this class reads
	 * it.
	 */
	boolean destroyed = false;
	/**
	 * The three keypads start null and are not assigned here, so requestPinChange and
	 * onBackPressed both guard against null.
	 */
	SecureKeypad currentPinKeypad = null;
	SecureKeypad newPinKeypad = null;
	SecureKeypad confirmPinKeypad = null;
	/**
	 * One listener is shared by the OK and cancel buttons.
	 */
	View.OnClickListener buttonClickListener = new PinChangeClickListener(this);
	
	void requestPinChange() {
		// If any keypad is still null, the method returns without a message, so pressing OK does
		// nothing.
		if(currentPinKeypad != null && newPinKeypad != null && confirmPinKeypad != null) {
			// Close any secure keypad that is still showing before reading the input
			if(currentPinKeypad.isShowing()) {
				currentPinKeypad.close();
			}
			if(newPinKeypad.isShowing()) {
				newPinKeypad.close();
			}
			if(confirmPinKeypad.isShowing()) {
				confirmPinKeypad.close();
			}
			
			// Both the cipher text and the keypad's own input length must be non-empty before the
			// PIN counts as entered.
			String currentPin = currentPinKeypad.getCipherText();
			if(currentPin != null && currentPin.length() != 0 && currentPinKeypad.getInputLength() != 0) {
				int currentPinLength = currentPinKeypad.getInputLength();
				// For example, a four-character current PIN shows the length alert and returns
				// before the new PIN is read. Six or more characters moves on to the new PIN.
				if(currentPinLength < 6) {
					showAlert(R.string.wibeetalk_pay_input_pin_length_error_message);
					return;
				}
				String newPin = newPinKeypad.getCipherText();
				if(newPin != null && newPin.length() != 0 && newPinKeypad.getInputLength() != 0) {
					if(newPinKeypad.getInputLength() < 6) {
						showAlert(R.string.wibeetalk_pay_input_pin_length_error_message);
						return;
					}
					String confirmPin = confirmPinKeypad.getCipherText();
					if(confirmPin != null && confirmPin.length() != 0 && confirmPinKeypad.getInputLength() != 0) {
						if(confirmPinKeypad.getInputLength() < 6) {
							showAlert(R.string.wibeetalk_pay_input_pin_length_error_message);
							return;
						}
						PayManager payManager = PayManager.getInstance();
						progressBar.setVisibility(View.VISIBLE);
						// Only the encrypted texts are passed on. The progress bar is shown first,
						// and the result arrives later through the callback.
						payManager.changePin(this, currentPin, newPin, confirmPin, new PayPinChangeResultCallback(this, payManager));
						return;
					}
					// An empty confirm PIN shows the same message as an empty new PIN.
					showErrorDialog(getString(R.string.wibeetalk_pay_input_new_pin_empty_message));
					return;
				}
				showErrorDialog(getString(R.string.wibeetalk_pay_input_new_pin_empty_message));
				return;
			}
			// Checks run in field order, so only the first failing field is reported.
			showErrorDialog(getString(R.string.wibeetalk_pay_input_current_pin_empty_message));
			return;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Only the first open keypad is closed, and the press goes no further. The activity
		// finishes only when no keypad is showing.
		if(currentPinKeypad != null && currentPinKeypad.isShowing()) {
			currentPinKeypad.close();
			return;
		} else if(newPinKeypad != null && newPinKeypad.isShowing()) {
			newPinKeypad.close();
			return;
		} else if(confirmPinKeypad != null && confirmPinKeypad.isShowing()) {
			confirmPinKeypad.close();
			return;
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flag is reset before super.onCreate runs.
		destroyed = false;
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pay_change_pin_layout);
		
		((TextView)findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_pin_change_activity_title);
		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.VISIBLE);
		findViewById(R.id.view_dontalk_title_bar_back).setOnClickListener(new PayPinChangeCloseListener(this));
		
		currentPinInput = (EditText)findViewById(R.id.et_pay_change_pin_layout_current_pin_input_field);
		newPinInput = (EditText)findViewById(R.id.et_pay_change_pin_layout_change_pin_input_field);
		confirmPinInput = (EditText)findViewById(R.id.et_pay_change_pin_layout_change_pin_check_input_field);
		
		// Input comes from the secure keypad, not the system keyboard
		currentPinInput.setInputType(InputType.TYPE_NULL);
		newPinInput.setInputType(InputType.TYPE_NULL);
		confirmPinInput.setInputType(InputType.TYPE_NULL);
		
		okButton = (TextView)findViewById(R.id.tv_pay_change_pin_layout_btn_ok);
		okButton.setOnClickListener(buttonClickListener);
		
		cancelButton = (TextView)findViewById(R.id.tv_pay_change_pin_layout_btn_cancel);
		cancelButton.setOnClickListener(buttonClickListener);
		
		progressBar = findViewById(R.id.pb_pay_change_pin_layout_progressbar);
		
		// Each PIN field gets a click listener and a touch listener. The same touch listener is
		// also attached to that field's key layout, so touching either one reaches it.
		currentPinInput.setOnClickListener(new CurrentPinFocusClickListener(this));
		View.OnTouchListener touchListener = new CurrentPinFocusTouchListener(this);
		findViewById(R.id.current_keylayout).setOnTouchListener(touchListener);
		currentPinInput.setOnTouchListener(touchListener);
		
		newPinInput.setOnClickListener(new NewPinFocusClickListener(this));
		touchListener = new NewPinFocusTouchListener(this);
		findViewById(R.id.new_keylayout).setOnTouchListener(touchListener);
		newPinInput.setOnTouchListener(touchListener);
		
		confirmPinInput.setOnClickListener(new ConfirmPinFocusClickListener(this));
		touchListener = new ConfirmPinFocusTouchListener(this);
		findViewById(R.id.confirm_keylayout).setOnTouchListener(touchListener);
		confirmPinInput.setOnTouchListener(touchListener);
		
		PayManager payManager = PayManager.getInstance();
		// The progress bar is shown before the setup request, whose result comes back through
		// PinKeypadSetupCallback.
		progressBar.setVisibility(View.VISIBLE);
		payManager.submitWithToken2(this, StringDecoder.decode("\u4119*GRSFh&p2_@B"), new PinKeypadSetupCallback(this));
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
	

	/**
	 * These static accessors return a field of the given activity instance, giving code outside
	 * the activity access to its views.
	 */
	static TextView getCancelButton(PayPinChangeActivity o) {
		return o.cancelButton;
	}

	static EditText getConfirmPinInput(PayPinChangeActivity o) {
		return o.confirmPinInput;
	}

	static EditText getCurrentPinInput(PayPinChangeActivity o) {
		return o.currentPinInput;
	}

	static EditText getNewPinInput(PayPinChangeActivity o) {
		return o.newPinInput;
	}

	static TextView getOkButton(PayPinChangeActivity o) {
		return o.okButton;
	}

	static View getProgressBar(PayPinChangeActivity o) {
		return o.progressBar;
	}

}

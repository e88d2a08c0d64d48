/*
 * Shows the PIN-reset information screen: it sets up a title bar with only the back control
 * visible, fills in a greeting with the current user's name, and attaches an OK handler. The
 * `destroyed` flag and the OK button are exposed through the static accessors at the end of the
 * class.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;

public class PayPinResetInformationActivity extends PaySecretKeyActivity {
	private TextView usernameText;

	View.OnClickListener okClickListener;
	View okButton;

	/**
	 * Set to true in onDestroy and back to false at the start of onCreate; isDestroyed reads it.
	 */
	boolean destroyed = false;

	public PayPinResetInformationActivity() {
		// Built before any view exists and given this activity; it is attached to the OK button
		// only once onCreate runs.
		okClickListener = new ResetInfoConfirmClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		destroyed = false;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_setting_pin_restting_fragment);

		((TextView) findViewById(R.id.tv_dontalk_title_bar_text))
				.setText(R.string.wibeetalk_pay_setting_pin_change_title);
		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(
				View.VISIBLE);
		findViewById(R.id.view_dontalk_title_bar_close).setVisibility(
				View.GONE);
		findViewById(R.id.view_dontalk_title_bar_back).setOnClickListener(
				new ResetInfoBackClickListener(this));

		usernameText = (TextView) findViewById(R.id.tv_pay_setting_pin_restting_fragment_username);

		String username = UserManager.getInstance().getCurrentUser().getUserName(this);
		// When the name is null, the text view keeps whatever text the layout gives it.
		if (username != null) {
			usernameText.setText(String.format(
					getString(R.string.wibeetalk_pay_setting_pin_change_intro01),
					username));
		}

		okButton = findViewById(R.id.tv_pay_setting_pin_restting_fragment_ok);
		okButton.setOnClickListener(okClickListener);
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Returns null until onCreate has assigned okButton.
	 */
	static View getOkButton(PayPinResetInformationActivity o) {
		return o.okButton;
	}

	static boolean isDestroyed(PayPinResetInformationActivity o) {
		return o.destroyed;
	}
}

/*
 * Resets the PIN as a chain of steps in one fragment container. onCreate asks PayManager with the
 * saved account id. showAccountInfoFragment, openWebView and showPinFragment then show the account
 * step, the web check and the new PIN entry. The destroyed flag, set in onDestroy, makes
 * showAccountInfoFragment and onActivityResult do nothing once the activity is gone.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAuthInfo;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.join.PayInputAccountInformationFragment;
import obfuscation.StringDecoder;

import java.util.HashMap;

/**
 * Resets a forgotten pay PIN: the registered account is checked with its password, the identity
 * check page confirms the user, then a new PIN is entered twice (PayInputPinFragment mode 2) and
 * the finish fragment is shown.
 */
public class PayPinResetControlActivity extends PaySecretKeyActivity {
	/**
	 * Written in onDestroy; read by showAccountInfoFragment and onActivityResult.
	 */
	boolean destroyed = false;
	View progressBar;
	LinearLayout fragmentContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_flow_activity);
		((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_join_step4_pin_resetting_title);
		// Back is hidden, so the close button is the only way out of the flow from the title bar.
		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
		findViewById(R.id.view_dontalk_title_bar_close).setOnClickListener(new ResetControlCloseClickListener(this));
		fragmentContainer = (LinearLayout) findViewById(R.id.ll_pay_flow_activity_fragment);
		progressBar = findViewById(R.id.pb_pay_flow_activity_progressbar);

		// The registered account comes first; its number is shown locked in the account step.
		progressBar.setVisibility(View.VISIBLE);
		PayManager manager = PayManager.getInstance();
		// The bar stays visible until a callback hides it through getProgressBar.
		manager.sendPaymentRequest(this, manager.getSavedAccountId(this), new ResetControlResultCallback(this));
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	final void showAccountInfoFragment(String accountNumber) {
		if (destroyed) return;
		// The account number is the fourth argument; the other three are fixed for this flow.
		PayInputAccountInformationFragment fragment = new PayInputAccountInformationFragment(0, "WP", null, accountNumber);
		fragment.setListener(new ResetControlStepListener(this));
		getSupportFragmentManager().beginTransaction()
				.replace(fragmentContainer.getId(), fragment, "PayInputAccountInformationFragment").commitAllowingStateLoss();
	}

	static View getProgressBar(PayPinResetControlActivity o) {
		return o.progressBar;
	}

	/** The new PIN, typed and confirmed. */
	static void showPinFragment(PayPinResetControlActivity o) {
		PayInputPinFragment fragment = new PayInputPinFragment(2, null, null);
		fragment.setListener(new ResetControlSuccessCallback(o));
		// replace drops whatever step was in the container, so only one step shows at a time.
		o.getSupportFragmentManager().beginTransaction()
				.replace(o.fragmentContainer.getId(), fragment, "PayInputPinFragment").commitAllowingStateLoss();
	}

	/** The identity check page; its answer comes back under request code 1000. */
	static void openWebView(PayPinResetControlActivity o) {
		String responseBody = PayManager.getInstance().getResponseBody();
		// Without a stored server reply there is nothing to load, so the dialog shown ends the pay
		// flow.
		if (responseBody == null) {
			o.showErrorDialogWithCallback(o.getString(R.string.wibeetalk_pay_send_error_unknown_message));
			return;
		}
		Intent intent = new Intent(o, DontalkWebViewActivity.class);
		// The extra and header keys come from StringDecoder. The page body is the reply last
		// stored in PayManager.
		intent.putExtra(StringDecoder.decode("\u5546Oc:wu?qCurL5-8{_/5!1~*iHn@"), 8);
		intent.putExtra(StringDecoder.decode("\u4e0axSi7%"), responseBody);
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put(StringDecoder.decode("\u4354R&cX!W*Z!ZyyGBy;}Do^G3xW}.zy:S&"), StringDecoder.decode("\u310cO3f"));
		intent.putExtra(StringDecoder.decode("\u5a08B[I?LkiUv63t_j7"), headers);
		intent.putExtra(StringDecoder.decode("\u4346R[^{jS3RwN@qF"), StringDecoder.decode("\u4d53Z>B__I.ZC=La@diGMGpLuY)L_-<2YQGU"));
		intent.putExtra(StringDecoder.decode("\u382c)cU1;Ig}ZL{Xz1L/$R-HZ(/xhljPxhFOCeUHCr{$x4Q"), true);
		// The request code must match the 1000 that onActivityResult checks.
		o.startActivityForResult(intent, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Once destroyed, this returns before even calling super.
		if (destroyed) return;
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 1000) return;
		// Any result other than RESULT_OK, such as a cancel, closes the activity.
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		// The check passes only with the session token that PayManager holds.
		PayAuthInfo authInfo = data == null ? null : (PayAuthInfo) data.getSerializableExtra("pay_result_key_auth_info");
		String sessionToken = PayManager.getInstance().getSessionToken();
		// A missing auth info, a missing held token, or a different token all show the dialog. For
		// example, "A" returned against "B" held fails the check.
		if (authInfo == null || sessionToken == null || !sessionToken.equals(authInfo.getSessionToken())) {
			showErrorDialogWithCallback(getString(R.string.pay_bio_auth_nice_auth_not_matched));
		}
	}
}

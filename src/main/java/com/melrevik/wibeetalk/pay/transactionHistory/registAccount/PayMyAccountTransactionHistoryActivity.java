package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * The registered account's transaction history on its own screen (opened from a transfer with
 * MODE 0): the pay PIN is checked first, then the history fragment is shown.
 */
public class PayMyAccountTransactionHistoryActivity extends PaySecretKeyActivity {
	boolean backgrounded = false;
	View progressBar;
	View loadingView;
	CustomAlertDialog popupDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_my_account_transaction_history_activity);
		((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_my_account);
		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
		findViewById(R.id.view_dontalk_title_bar_close).setOnClickListener(new PayMyAccountCloseListener(this));
		progressBar = findViewById(R.id.pb_pay_my_account_history_progressbar);
		loadingView = findViewById(R.id.view_pay_my_account_history_loading);
		showPinCheck(this);
	}

	@Override
	protected void onPause() {
		backgrounded = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		backgrounded = false;
	}

	@Override
	protected void onDestroy() {
		backgrounded = true;
		super.onDestroy();
	}

	static boolean isBackgrounded(PayMyAccountTransactionHistoryActivity o) {
		return o.backgrounded;
	}

	static View getProgressBar(PayMyAccountTransactionHistoryActivity o) {
		return o.progressBar;
	}

	static View getLoadingView(PayMyAccountTransactionHistoryActivity o) {
		return o.loadingView;
	}

	static com.telsarix.v3mobileplus.interfaces.V3ServiceClient getV3Manager(PayMyAccountTransactionHistoryActivity o) {
		return com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance(o.getApplicationContext());
	}

	static CustomAlertDialog getPopupDialog(PayMyAccountTransactionHistoryActivity o) {
		return o.popupDialog;
	}

	static Context getContext(PayMyAccountTransactionHistoryActivity o) {
		return o;
	}

	/** The PIN check over the whole screen; PayMyAccountPinListener shows the history after it. */
	static void showPinCheck(PayMyAccountTransactionHistoryActivity o) {
		PayCheckPinFragment fragment = new PayCheckPinFragment("WIBTALKP");
		fragment.setListener(new PayMyAccountPinListener(o));
		o.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment, "PayCheckPinFragment").commitAllowingStateLoss();
	}

	static void requestPin(PayMyAccountTransactionHistoryActivity o) {
		showPinCheck(o);
	}

	/** Shows the history, loaded afresh. */
	static void refreshData(PayMyAccountTransactionHistoryActivity o) {
		PaySettingMyAccountManagementFragment fragment = new PaySettingMyAccountManagementFragment();
		fragment.setLoadingListener(new PayMyAccountVisibilityListener(o));
		fragment.setResultListener(new PayMyAccountLoadingListener(o));
		o.getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_pay_my_account_history_fragment, fragment, "PaySettingMyAccountManagementFragment")
				.commitAllowingStateLoss();
	}

	final void showDefaultErrorDialog() {
		showUnknownError();
	}

	final void showAlertDialog(int resId) {
		showAlert(resId);
	}
}

/*
 * Runs the pay settings screen, whose three tabs (transaction history, account management and PIN
 * management) share one fragment container; showTransactionHistory, showMyAccount and
 * showPinManagement each remove the other two fragments and null their fields before adding their
 * own, so at most one of the three is attached. onCreate lays a PIN-check fragment over the whole
 * window and registers with a service client. On each resume, the result of the client's connect
 * call either shows a confirm/cancel dialog or hides the progress bar. isDestroyed and
 * isBackgrounded gate the client callbacks, and request 9999 results are forwarded to
 * PayManager.reportPayment.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.pay.pin.PaySettingPinManagementFragment;
import com.melrevik.wibeetalk.pay.transactionHistory.registAccount.PaySettingMyAccountManagementFragment;
import com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch.PaySettingTransactionHistoryFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import protection.strings.decoding.runtime.support.internal.core.common.util.text.codec.cipher.crypto.secure.hidden.encoded.resources.values.literals.constants.store.access.provider.service.loader.source.decoder.StringDecoder;

public class PaySettingActivity extends PaySecretKeyActivity implements com.telsarix.v3mobileplus.interfaces.V3ServiceListener {
	/**
	 * False from onCreate until onDestroy; checked by onResume and both client callbacks before
	 * they touch views.
	 */
	boolean isDestroyed = false;
	/**
	 * True between onPause and the next onResume; while set, client callbacks do nothing and leave
	 * the work to onResume.
	 */
	boolean isBackgrounded = false;
	View progressBar;
	View transactionHistoryTab;
	View myAccountTab;
	View pinManagementTab;
	/**
	 * A null fragment field means that tab is not attached; the show methods treat non-null as
	 * already showing and return early.
	 */
	private PaySettingTransactionHistoryFragment transactionHistoryFragment = null;
	private PaySettingMyAccountManagementFragment myAccountFragment = null;
	private PaySettingPinManagementFragment pinFragment = null;

	com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3Client = null;
	/**
	 * Built lazily on the first connect result of 101 and reused on later resumes, so the dialog
	 * is set up only once.
	 */
	CustomAlertDialog v3InstallPopup = null;

	/**
	 * Read from the launching intent; 0 and 3 both open transaction history, with positions 0 and
	 * 1, and any other value outside 0..3 makes showSelectedTab open nothing.
	 */
	int selectedTab = 0;

	/**
	 * One listener instance is shared by all three tabs and tells them apart through the clicked
	 * view.
	 */
	View.OnClickListener tabClickListener = new PaySettingClickListener(this);

	// Opens the tab requested through the launching intent.
	static void showSelectedTab(PaySettingActivity activity) {
		if (activity.selectedTab == 0) {
			activity.showTransactionHistory(0);
			return;
		}
		if (activity.selectedTab == 1) {
			activity.showMyAccount();
			return;
		}
		if (activity.selectedTab == 2) {
			activity.showPinManagement();
			return;
		}
		if (activity.selectedTab == 3) {
			// Example: an intent extra of 3 lands here and calls showTransactionHistory(1), while
			// 0 gives showTransactionHistory(0).
			activity.showTransactionHistory(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		isDestroyed = false;
		setContentView(R.layout.pay_setting_activity);
		
		progressBar = findViewById(R.id.pb_pay_setting_progressbar);

		((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_my_account);
		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
		
		View closerView = findViewById(R.id.view_dontalk_title_bar_close);
		closerView.setVisibility(View.VISIBLE);
		closerView.setOnClickListener(new SettingCloseClickListener(this));

		transactionHistoryTab = findViewById(R.id.rl_pay_setting_transaction_history);
		myAccountTab = findViewById(R.id.rl_pay_setting_my_account_management);
		pinManagementTab = findViewById(R.id.rl_pay_setting_pin_management);

		transactionHistoryTab.setOnClickListener(tabClickListener);
		myAccountTab.setOnClickListener(tabClickListener);
		pinManagementTab.setOnClickListener(tabClickListener);
		
		// Default highlight before any fragment is attached; each show method later sets all three
		// tabs' selected state to match its fragment.
		transactionHistoryTab.setSelected(true);

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra or a null intent both leave selectedTab at 0.
			selectedTab = intent.getIntExtra(StringDecoder.decode("\u3239m=Mo?{(XV>C?53"), 0);
		} else {
			selectedTab = 0;
		}
		
		// This local shadows the pinFragment field, so the PIN-check fragment is never stored
		// there and does not trigger showPinManagement's early return; it is added to
		// android.R.id.content so it covers the whole window.
		PayCheckPinFragment pinFragment = new PayCheckPinFragment(StringDecoder.decode("\u4316xi}ot@o:me?%"));
		pinFragment.setListener(new SettingPinCheckCallback(this));
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, pinFragment,
				StringDecoder.decode("\u4751GpU<.,&%8E#YcE!ZT51GK~#a>b")).commitAllowingStateLoss();

		// The client comes from a shared getInstance call and is given the application context
		// rather than the activity.
		v3Client = com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance(getApplicationContext());
		// This activity registers itself as the listener, so onPackageAdded() and
		// onServiceConnected() below are called back on it. onDestroy unregisters it.
		v3Client.addListener((com.telsarix.v3mobileplus.interfaces.V3ServiceListener) this);

		// Runs only after addListener, so callbacks that follow the status check can reach this
		// activity.
		v3Client.checkStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Set before any callbacks can arrive late, so onPackageAdded(), onServiceConnected() and
		// onResume stop touching the views after teardown.
		isDestroyed = true;

		if (v3Client != null) {
			// Teardown calls connect with mode 2, unlike the mode 1 used by onResume and
			// onPackageAdded, then removes the listener.
			v3Client.connect(2, CommonJNI.getV3SerialNumber());
			v3Client.removeListener(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isBackgrounded = true;
		// Paired with startMonitoring in onResume, so monitoring runs only while the screen is in
		// the foreground.
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().stopMonitoring();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isBackgrounded = false;

		if (!isDestroyed) {
			if (v3Client != null) {
				// The progress bar stays visible unless the result below is 106 or 0, or until
				// onServiceConnected() hides it.
				progressBar.setVisibility(View.VISIBLE);
				// setFlag is called before every connect on resume.
				v3Client.setFlag();

				int result = v3Client.connect(1, CommonJNI.getV3SerialNumber());
				// A result of 101 shows the dialog. It cannot be dismissed by an outside touch or
				// by setDismissable, so PaySettingDialogCallback handles the choice between its
				// close and install buttons.
				if (101 == result) {
					if (v3InstallPopup == null) {
						v3InstallPopup = new CustomAlertDialog(this);

						String message = getString(R.string.wibeetalk_plz_install_v3);

						v3InstallPopup.showWithConfirmCancelButtons(message, null, getString(R.string.close),
								getString(R.string.dontalk_chattingroom_app_link_btn_install),
								new PaySettingDialogCallback(this));

						v3InstallPopup.setCanceledOnTouchOutside(false);
						v3InstallPopup.setDismissable(false);
					}

					v3InstallPopup.show();
				} else if (106 == result || result == 0) {
					progressBar.setVisibility(View.GONE);
				}
			}
		}

		// This runs even after isDestroyed is set; ensureMinDelay is called before monitoring
		// restarts.
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().ensureMinDelay();
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().startMonitoring();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Other request codes are passed to super only. For 9999, a non-OK result finishes the
		// screen.
		if (requestCode == 9999) {
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				// Every extra is read with an empty-string default, so a missing key passes "" to
				// reportPayment. The first value is also handed to the response callback.
				String reserved0 = extras.getString(StringDecoder.decode("\u442fpS*Q4Q$MM(I;;x=hSC2>!n/dpo&gwo"), "");
				// Shown while the report is in flight; PaySettingPayResponseCallback receives this
				// activity, through which it can reach the progress bar.
				progressBar.setVisibility(View.VISIBLE);
				PayManager.getInstance().reportPayment(
						this,
						reserved0,

						extras.getString(StringDecoder.decode("\u5147(0I-<h5K8HawsGM1vd/<04/+uA2BMR7xaI"), ""),
						extras.getString(StringDecoder.decode("\u46470qP(}!v3]3wjLJmL]<ZbjHb|Z](rJNy>N_&PR"), ""),
						extras.getString(StringDecoder.decode("\u5644}wIus]0td&i{gnAfIgzKiih5+HhI"), ""),
						extras.getString(StringDecoder.decode("\u4d24zwy?l}PYKPf9h)YQgFGZz4!J@F2<c__OiFzM]"), ""),
						extras.getString(StringDecoder.decode("\u4b30#^zx=$NU3T><u3Z#<?Ttg:*.j#j?jkTNBx]%}Z%"), ""),
						extras.getString(StringDecoder.decode("\u512a*VsOL?SMx]IXKez6Qwxua=6WnZa,Sr6ixyh2,e8"), ""),
						extras.getString(StringDecoder.decode("\u3930z3ze8>HaSe*C.J.wwrqOy8wHe1:2)Hf5)T+F5:3wz#3w"), ""),
						extras.getString(StringDecoder.decode("\u3e43]S#na0by+s/Z+JN:,#;dr,#ZcK2<wE,Jzi;:~^"), ""),
						extras.getString(StringDecoder.decode("\u5302]>hJ$s0R]cP[cM6FfB-^-h_@DcEc8*bzY1=Y]DoJ0/[n"), ""),

						new PaySettingPayResponseCallback(this, reserved0));
			} else {
				finish();
			} 
		}
	}

	@Override
	public final void onPackageAdded() {
		// Reconnects in mode 1 only while the screen is alive and visible; otherwise the next
		// onResume performs the connect.
		if (!isDestroyed && !isBackgrounded) {
			if (v3Client != null) {
				v3Client.connect(1, CommonJNI.getV3SerialNumber());
			}
		}
	}

	@Override
	public final void onServiceConnected() {
		if (!isDestroyed && !isBackgrounded) {
			// Same guard as onPackageAdded(), so a hidden or torn-down screen does not change
			// visibility.
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The position goes only to the fragment constructor. Example: calling this with 1 while
	 * history is already attached with 0 returns early, so the position stays 0. Each removal is
	 * its own transaction, committed before the new fragment is added.
	 */
	final void showTransactionHistory(int position) {
		if (transactionHistoryFragment != null)
			return;

		transactionHistoryTab.setSelected(true);
		myAccountTab.setSelected(false);
		pinManagementTab.setSelected(false);

		if (myAccountFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(myAccountFragment).commitAllowingStateLoss();
			myAccountFragment = null;
		}

		if (pinFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(pinFragment).commitAllowingStateLoss();
			pinFragment = null;
		}

		transactionHistoryFragment = new PaySettingTransactionHistoryFragment(position);
		transactionHistoryFragment.setHelper(new PaySettingVisibilityListener(this));
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.ll_pay_setting_fragment, transactionHistoryFragment,
						StringDecoder.decode("\u4f31l!#,~Do|k#znG@r&?AW}^tge|<@?O8I?J(vZ>oX_%*G?xGV")).commitAllowingStateLoss();
	}

	/**
	 * Same swap as showTransactionHistory, but the fragment gets a PaySettingLoadingListener
	 * instead of a visibility helper.
	 */
	final void showMyAccount() {
		if (myAccountFragment != null)
			return;

		transactionHistoryTab.setSelected(false);
		myAccountTab.setSelected(true);
		pinManagementTab.setSelected(false);

		if (transactionHistoryFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(transactionHistoryFragment).commitAllowingStateLoss();
			transactionHistoryFragment = null;
		}

		if (pinFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(pinFragment).commitAllowingStateLoss();
			pinFragment = null;
		}

		myAccountFragment = new PaySettingMyAccountManagementFragment();
		myAccountFragment.setLoadingListener(new PaySettingLoadingListener(this));
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.ll_pay_setting_fragment, myAccountFragment,
						StringDecoder.decode("\u34016qE_}aZ]8r_{/BS_|AlRj4]?4Q{ZwaLtZAabCSp>naBB7-s}lBqn4")).commitAllowingStateLoss();
	}

	/**
	 * Unlike the other two tabs, this fragment gets no listener from the activity.
	 */
	final void showPinManagement() {
		if (pinFragment != null)
			return;

		transactionHistoryTab.setSelected(false);
		myAccountTab.setSelected(false);
		pinManagementTab.setSelected(true);

		if (transactionHistoryFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(transactionHistoryFragment).commitAllowingStateLoss();
			transactionHistoryFragment = null;
		}

		if (myAccountFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(myAccountFragment).commitAllowingStateLoss();
			myAccountFragment = null;
		}

		pinFragment = new PaySettingPinManagementFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.ll_pay_setting_fragment, pinFragment, StringDecoder.decode("\u5938HD+T@6=UMO;{*#N$g{?$P8t6BV4<3}wAVMC0k3vc"))
				.commitAllowingStateLoss();
	}

	/**
	 * These static accessors take the activity as an argument and let the helper listener classes
	 * in this package read its fields.
	 */
	static View getMyAccountTab(PaySettingActivity o) {
		return o.myAccountTab;
	}

	static View getPinManagementTab(PaySettingActivity o) {
		return o.pinManagementTab;
	}

	static View getProgressBar(PaySettingActivity o) {
		return o.progressBar;
	}

	static View getTransactionHistoryTab(PaySettingActivity o) {
		return o.transactionHistoryTab;
	}

	static com.telsarix.v3mobileplus.interfaces.V3ServiceClient getV3Client(PaySettingActivity o) {
		return o.v3Client;
	}

	static boolean isBackgrounded(PaySettingActivity o) {
		return o.isBackgrounded;
	}

	/**
	 * Returns null until the first connect result of 101 has created the dialog.
	 */
	static CustomAlertDialog getPopupDialog(PaySettingActivity o) {
		return o.v3InstallPopup;
	}
}

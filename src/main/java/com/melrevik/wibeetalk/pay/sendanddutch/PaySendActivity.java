/*
 * Hosts the money-send and split-payment flow. On create it reads the pay mode, selected user ids,
 * room id, memo and note from the intent and asks the V3 service client for its status; on each
 * resume it connects to that client and either prompts for installation or shows
 * PaySendInputFragment with those values. Results from the input step come back through
 * handleInputResult, which branches by request type into a split-pay request message, a single
 * transfer, a multiple-remit message or a room lookup. A single transfer finds or creates a
 * two-person room, then goes through PIN or biometric authentication, then handleSendResult, which
 * posts the remit message or opens PayFailActivity.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.DutchPayReceiverInfo;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayUserItem;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.join.PayFailActivity;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import secure.guard.encoded.runtime.module.text.core.util.res.internal.lookup.vault.data.base.codec.bytes.chars.helper.source.table.store.cache.layer.node.unit.block.pool.StringDecoder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaySendActivity extends PaySecretKeyActivity implements
		com.telsarix.v3mobileplus.interfaces.V3ServiceListener {

	/**
	 * Set when showInputFragment builds the input screen and cleared by showPinFragment; progress
	 * calls on it are skipped while it is null.
	 */
	private PaySendInputFragment sendInputFragment = null;

	/**
	 * Set in onDestroy; showInputFragment, startPinOrBioAuth, handleSendResult and the two
	 * listener callbacks return early once it is true.
	 */
	boolean destroyed = false;
	/**
	 * While true, onServiceConnected and onPackageAdded return without acting.
	 */
	boolean securityChecked = false;

	/**
	 * Obtained as a shared instance in onCreate, where this activity registers itself as listener;
	 * onDestroy unregisters it.
	 */
	com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3Manager = null;
	/**
	 * Built the first time connect returns 101 and kept, so later resumes show the same dialog
	 * again instead of creating another.
	 */
	CustomAlertDialog installDialog = null;

	/**
	 * Read from the intent with default 0; mode 4 is the one case where showInputFragment accepts
	 * a missing or empty user list.
	 */
	int payMode = 0;

	/**
	 * The first entry is used as the transfer target in handleInputResult and as the room partner
	 * for the default request type.
	 */
	ArrayList<String> selectedUserIds = null;
	String roomId = null;
	String payMemo = null;
	String payNote = null;

	View progressView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_send_activity_layout);
		((TextView) findViewById(R.id.tv_dontalk_title_bar_text))
				.setText(R.string.wibeetalk_pay_send_title);
		progressView = findViewById(R.id.custom_progressbar);
		// Each extra is optional; absent ones stay null (payMode stays 0) and are then left out of
		// the fragment bundle.
		if (getIntent() != null) {
			Intent intent = getIntent();
			payMode = intent.getIntExtra(
					StringDecoder.decode("\u3316s{}$F?v:X]k@1,V+;lyYA1F4svT1"), 0);
			selectedUserIds = intent
					.getStringArrayListExtra(StringDecoder.decode("\u4552{w[n^H2$7XukRxx|(#g#J2g=^.|qtB~Dw"));
			roomId = intent.getStringExtra(StringDecoder.decode("\u3625c4W.n:(zO:@#(&mize>oji"));
			payMemo = intent.getStringExtra(StringDecoder.decode("\u590e*ED)LE>dcd}?71^z"));
			payNote = intent
					.getStringExtra(StringDecoder.decode("\u3356Bov%7,vBV!lFb)a7b?aD{d>Wv!1Kqkml9k$jW%+c"));
		}
		// The listener is added before checkStatus so a callback raised by the status check can
		// reach this activity.
		v3Manager = com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance(getApplicationContext());
		v3Manager.addListener((com.telsarix.v3mobileplus.interfaces.V3ServiceListener) this);
		v3Manager.checkStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyed = true;
		if (v3Manager != null) {
			// Connect is called with 2 here, while onResume and onPackageAdded use 1; the listener
			// is removed afterwards so no callbacks reach the destroyed activity.
			v3Manager.connect(2, CommonJNI.getV3SerialNumber());
			v3Manager.removeListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume, so the listener callbacks onServiceConnected() and
		// onPackageAdded() act again after returning to the screen.
		securityChecked = false;
		if (!destroyed && v3Manager != null) {
			if (sendInputFragment != null) {
				// Progress is shown while the connect result is evaluated; it is hidden again when
				// the result is 106 or 0.
				sendInputFragment.setProgressVisible(true);
			}
			v3Manager.setFlag();
			int result = v3Manager.connect(1, CommonJNI.getV3SerialNumber());
			// 101 shows the install prompt; 106 or 0 hide progress and show the input screen if
			// the client reports it is connected; any other result changes nothing here.
			if (101 == result) {
				if (installDialog == null) {
					installDialog = new CustomAlertDialog(PaySendActivity.this);
					String alertMessage = getString(R.string.wibeetalk_plz_install_v3);
					installDialog
							.showWithConfirmCancelButtons(
									alertMessage,
									null,
									getString(R.string.close),
									getString(R.string.dontalk_chattingroom_app_link_btn_install),
									new SendActivityDialogCallback(PaySendActivity.this));
					installDialog.setCanceledOnTouchOutside(false);
					// The dialog cannot be dismissed by touching outside or by other dismissal, so
					// the user must pick one of its two buttons.
					installDialog.setDismissable(false);
				}
				installDialog.show();
			} else if (106 == result || result == 0) {
				if (sendInputFragment != null) {
					sendInputFragment.setProgressVisible(false);
				}
				CommonJNI.getV3SerialNumber();
				if (v3Manager.isConnected()) {
					showInputFragment(this);
				}
			}
		}
		// Monitoring starts on every resume, after the connect step, and onPause stops it, so it
		// runs while the screen is in the foreground.
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().ensureMinDelay();
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().startMonitoring();
	}

	@Override
	protected void onPause() {
		super.onPause();
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().stopMonitoring();
	}

	/**
	 * Static wrapper so code holding a PaySendActivity reference can toggle progress without
	 * calling the instance method directly.
	 */
	static void setProgressVisible(PaySendActivity o, int visibleState) {
		o.setProgressVisible(visibleState);
	}

	/**
	 * Takes a View visibility constant; the fragment gets true only for View.VISIBLE, so both
	 * INVISIBLE and GONE hide its progress, while the activity's progress view takes the value
	 * unchanged.
	 */
	void setProgressVisible(int visibleState) {
		if (sendInputFragment != null) {
			if (visibleState == View.VISIBLE) {
				sendInputFragment.setProgressVisible(true);
			} else {
				sendInputFragment.setProgressVisible(false);
			}
		}
		progressView.setVisibility(visibleState);
	}

	/**
	 * Returns early when any of four tagged fragments is already present, so repeated resumes and
	 * connect callbacks do not replace a screen that is already shown.
	 */
	private void showInputFragment(Context context) {
		if (destroyed) {
			return;
		}
		if (getSupportFragmentManager().findFragmentByTag(
				StringDecoder.decode("\u4f57xh(X[en67(}.:fGQLbcDt4p6ug@")) != null) {
			return;
		}
		if (getSupportFragmentManager().findFragmentByTag(
				StringDecoder.decode("\u3c35q{KwMS1h~KF:Kbs3i>*jD<xP^R>")) != null) {
			return;
		}
		if (getSupportFragmentManager().findFragmentByTag(
				StringDecoder.decode("\u370c~d^LLuWVPF=HEy~84b#3b[r3cdrO#yH#$")) != null) {
			return;
		}
		if (getSupportFragmentManager()
				.findFragmentByTag(StringDecoder.decode("\u5430yi+$#r8;[}qpmYrYQC(M}TbBR+e5K")) != null) {
			return;
		}
		sendInputFragment = new PaySendInputFragment();

		Bundle bundle = new Bundle();
		// Example: payMode 0 with an empty list shows the no-friend error and adds no fragment;
		// payMode 4 with a null list proceeds with no user ids in the bundle.
		if (payMode != 4 && (selectedUserIds == null
				|| selectedUserIds.size() == 0)) {
			showErrorResource(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry);
			return;
		}
		if (selectedUserIds != null) {
			bundle.putStringArrayList(StringDecoder.decode("\u5553E}4~dr5c)-)2x}Wr6=Ec]6$Z[5PLSQF8;I-"),
					selectedUserIds);
		}
		if (roomId != null) {
			bundle.putString(StringDecoder.decode("\u3e2d0f;c3SkDlbr/j[yDN9H2+^"), roomId);
		}
		if (payMemo != null) {
			bundle.putString(StringDecoder.decode("\u561c=nFSa-@O)nM;cLOm"), payMemo);
		}
		if (payNote != null) {
			bundle.putString(StringDecoder.decode("\u5623ZJNB0*3v8fM4#i(*rzK<<3]z8ITA]U)(S7Y"), payNote);
		}
		bundle.putInt(StringDecoder.decode("\u5843wU%hhxIwHTwWRmTuX{Zr-wH]RhEv$}"), payMode);
		sendInputFragment.setArguments(bundle);

		// Assigned after the arguments and before the transaction commits, so the fragment already
		// holds it when attached.
		sendInputFragment.dutchHelper = new ReceiverCallback(this,
				context);

		// commitAllowingStateLoss lets the replace run even when reached after the activity state
		// has been saved, as can happen from a listener callback.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.rl_pay_send_activity_content, sendInputFragment,
						StringDecoder.decode("\u344fI;>c*7t&8>4xcL25Bu+58JnWu#&Wo["))
				.commitAllowingStateLoss();
	}

	/**
	 * Handles the result of the input step according to its request type.
	 */
	static void handleInputResult(PaySendActivity activity, Context context,
			String requestType, PayAPIResponseData responseData) {
		// Split-pay branch: a null response toasts failure; a non-null LOOP is parsed with Gson
		// into user items and turned into receivers; a response without LOOP toasts failure and
		// finishes the activity.
		if (StringDecoder.decode("\u4537}zK<P6g6WP4,4Q,w.kn%c").equals(requestType)) {
			if (!activity.destroyed && context != null) {
				if (responseData == null) {
					Toast.makeText(context,
							activity.getString(R.string.wibeetalk_dutch_pay_request_fail),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (responseData.LOOP != null) {
					ArrayList<DutchPayReceiverInfo> receivers = new ArrayList<DutchPayReceiverInfo>();
					Gson gson = new Gson();
					Type type = new DutchPayUserListTypeToken(activity).getType();
					List<PayDutchPayUserItem> items = gson.fromJson(responseData.LOOP, type);
					for (PayDutchPayUserItem item : items) {
						DutchPayReceiverInfo info = new DutchPayReceiverInfo();
						// useridx is copied from HP_NO only when REQ_AVL_DSCD equals the decoded
						// constant; otherwise it keeps its default, while name and amount are
						// still copied.
						if (item.REQ_AVL_DSCD != null
								&& StringDecoder.decode("\u393ch4N").equals(item.REQ_AVL_DSCD)) {
							info.useridx = item.HP_NO;
						}
						info.realName = item.ATND_NM;
						info.amount = item.PI_AM;
						receivers.add(info);
					}
					// Progress is shown before the asynchronous send; DutchPayRoomCallback
					// receives the outcome together with the activity and context.
					activity.setProgressVisible(View.VISIBLE);
					ChatManager
							.getInstance(context)
							.sendDutchPayRequestMsg(activity,
									responseData.SRCH_NO, responseData.PAY_NM,
									responseData.PAY_TOT_AM, responseData.PAY_TXT,
									receivers,
									new DutchPayRoomCallback(activity, context));
					return;
				}
				Toast.makeText(context,
						activity.getString(R.string.wibeetalk_dutch_pay_request_fail),
						Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			return;
		}
		// Transfer branch picks the target in order: the first selected user id when non-empty,
		// then USER_SRNO from the response when non-empty, else an alert.
		if (StringDecoder.decode("\u4e53%/$bNgBu-lcZm^7r2[").equals(requestType)) {
			if (activity.selectedUserIds != null
					&& activity.selectedUserIds.get(0) != null
					&& !activity.selectedUserIds.get(0).isEmpty()) {
				activity.requestTransfer(context, activity.selectedUserIds.get(0),
						responseData);
				return;
			}
			if (responseData.USER_SRNO != null && !responseData.USER_SRNO.isEmpty()) {
				activity.requestTransfer(context, responseData.USER_SRNO, responseData);
				return;
			}
			activity.showAlertResource(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry);
			return;
		}
		// Parses LOOP as a list of maps and sends one multiple-remit message; nothing happens if
		// the activity is destroyed or the response or LOOP is missing.
		if ("SEND_MULTIPLE".equals(requestType)) {
			if (!activity.destroyed && responseData != null && responseData.LOOP != null) {
				Gson gson = new Gson();
				Type type = new ArrayListMapTypeToken(activity).getType();
				ArrayList list = gson.fromJson(responseData.LOOP, type);
				ChatManager
						.getInstance(activity)
						.sendMultipleRemitMsg(activity, list,
								new MultipleUserConfirmCallback(activity, responseData, list));
			}
			return;
		}
		// Any other request type opens the one-to-one room between the current user and the first
		// selected user, passing the response to RoomSelectedCallback.
		String distinctId = activity.selectedUserIds.get(0);
		ArrayList<String> userIds = new ArrayList<String>();
		userIds.add(UserManager.getInstance().getUserIdx());
		userIds.add(distinctId);
		activity.setProgressVisible(View.VISIBLE);
		ChatManager
				.getInstance(activity)
				.findOrCreateRoom(activity, userIds,
						new RoomSelectedCallback(activity, responseData));
	}

	/**
	 * Replaces the content area with a PIN check fragment keyed to the target user and drops the
	 * input fragment reference, so later progress calls skip it.
	 */
	final void showPinFragment(Context context, String distinctId) {
		PayCheckPinFragment pinFragment = new PayCheckPinFragment(
				StringDecoder.decode("\u503boIb?_m<=_VB-"));
		PayCheckPinFragment.setPayKey(pinFragment, distinctId);
		pinFragment.setListener(new PinAuthCallback(this, context,
				distinctId));

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.rl_pay_send_activity_content, pinFragment,
						"PayCheckPinFragment").commitAllowingStateLoss();
		sendInputFragment = null;
	}

	/**
	 * When the customer config string matches, API levels above P go to the PIN fragment unless
	 * the stored flag is set, in which case an alert with PopupConfirmCallback is shown first;
	 * levels up to P submit a token request handled by BioAuthResultCallback. Any other config
	 * goes straight to the PIN fragment.
	 */
	final void startPinOrBioAuth(Context context, String distinctId) {
		if (destroyed || context == null) {
			return;
		}

		// A fragment with this tag already present ends the call, so a second trigger does not
		// start authentication twice.
		if (getSupportFragmentManager()
				.findFragmentByTag(StringDecoder.decode("\u4b03a|1D!y2aw%}%wXgkG|g11.eBe:")) != null) {
			return;
		}
		if (StringDecoder.decode("\u3f09t1[").equals(com.cyritro.bio.BioConfig.fidoUseCustomer) == true) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
				boolean bioEnable = com.cyritro.mbank.data.PreferenceStore.getFlag(context);
				if (bioEnable) {
					CustomAlertDialog alert = new CustomAlertDialog(context);
					alert.showMessageWithListener(
							PaySendActivity.this
									.getString(R.string.bio_disable_message),
							PaySendActivity.this.getString(R.string.ok),
							new PopupConfirmCallback(this, alert, context,
									distinctId));
					alert.show();
					return;
				} else {
					showPinFragment(context, distinctId);
				}
			} else {
				PayManager manager = PayManager.getInstance();
				setProgressVisible(View.VISIBLE);
				manager.submitWithToken2(
						PaySendActivity.this, "WIBTALKS",
						new BioAuthResultCallback(PaySendActivity.this,
								"WIBTALKS", distinctId));
			}
		} else {
			showPinFragment(context, distinctId);
		}
	}

	/**
	 * Builds the two-member list of current user and target, shows progress, and lets
	 * RoomCreateSendHandler carry the response and target once the room is found or created.
	 */
	final void requestTransfer(Context context, String distinctId,
			PayAPIResponseData responseData) {

		ArrayList<String> userIds = new ArrayList<String>();
		userIds.add(UserManager.getInstance().getUserIdx());
		userIds.add(distinctId);

		setProgressVisible(View.VISIBLE);
		ChatManager
				.getInstance(this)
				.findOrCreateRoom(this, userIds,
						new RoomCreateSendHandler(this,
								responseData, context, distinctId));
	}

	/**
	 * A null response goes to the fail screen; otherwise SND_AMT and SRCH_NO are posted as a remit
	 * message to the target, with RemitMessageCallback receiving the outcome.
	 */
	final void handleSendResult(Context context, String distinctId,
			PayAPIResponseData responseData) {
		if (destroyed) {
			return;
		}
		if (responseData == null) {
			showFailAndFinish(context, responseData);
		} else {
			String toAmount = responseData.SND_AMT;
			String searchNo = responseData.SRCH_NO;
			setProgressVisible(View.VISIBLE);
			ChatManager
					.getInstance(context)
					.sendRemitMoneyMsg(
							context,
							distinctId,
							toAmount,
							searchNo,
							new RemitMessageCallback(this,
									context, distinctId, responseData));
		}
	}

	/**
	 * The fail comment is COM_RSLT_TXT when non-empty, else the generic unknown-error string; for
	 * example an empty COM_RSLT_TXT shows the generic message. The fail screen is started before
	 * finish so it takes this screen's place.
	 */
	final void showFailAndFinish(Context context, PayAPIResponseData responseData) {
		UserInfo userInfo = UserManager.getInstance().getUserInfo();
		Intent intent = new Intent(context, PayFailActivity.class);
		String failComment = responseData != null
				&& responseData.COM_RSLT_TXT != null
				&& responseData.COM_RSLT_TXT.length() > 0 ? responseData.COM_RSLT_TXT
				: PaySendActivity.this
						.getString(R.string.wibeetalk_pay_send_error_unknown_message);
		intent.putExtra(StringDecoder.decode("\u3732$?RVB0!>)b&8FhbsXMQJ)Q!$!-$GT25"),
				StringDecoder.decode("\u3921DN]f?8SigFop4"));
		intent.putExtra(StringDecoder.decode("\u3602]/lMmFi5$*k$&>+@,kRI997+{"),
				userInfo.getUsername());
		intent.putExtra(StringDecoder.decode("\u4405&9mhs]<K&UT|nt=Nz4M,Wh.k2"), failComment);
		context.startActivity(intent);
		finish();
	}

	/**
	 * Hides fragment progress and tries to show input; the tag checks in showInputFragment keep an
	 * existing screen from being replaced.
	 */
	@Override
	public final void onServiceConnected() {
		if (destroyed || securityChecked) {
			return;
		}

		if (sendInputFragment != null) {
			sendInputFragment.setProgressVisible(false);
		}
		showInputFragment(this);
	}

	/**
	 * Repeats the mode-1 connect that onResume makes, once a package has been added.
	 */
	@Override
	public final void onPackageAdded() {
		if (destroyed || securityChecked) {
			return;
		}
		if (v3Manager != null) {
			v3Manager.connect(1, CommonJNI.getV3SerialNumber());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 9999 with RESULT_OK carries the payment data; each field defaults to an
		// empty string when absent, and all ten go to reportPayment after progress is shown, with
		// SendResultCallback also given the phone number and package name.
		if (requestCode == 9999 && resultCode == RESULT_OK) {
			Bundle secData = data.getExtras();
			String phoneNo = secData.getString(StringDecoder.decode("\u561f>OeV4A;.ibZnuc1Ga3]Sn>,p[.1dQ"), "");
			String packageName = secData.getString(StringDecoder.decode("\u5354UOz!CMLE/PcZ0yI0Q]ou.B4yOulA*7^;zh"), "");
			String paymentEName = secData.getString(StringDecoder.decode("\u3d047mWk?Z~7>j]Z*YxG,1,i0YjQ]E#SGm(:v|/U9u"), "");
			String adminLogin = secData.getString(StringDecoder.decode("\u5045cVbcJ$z.*(FEgO4TGwKc^r!OuUJO"), "");
			String adminPwd = secData.getString(StringDecoder.decode("\u4e59p/!FzpJla:Ev$}),;Jc/D}LXW%Ik2F6<:zaEx"), "");
			String gb = secData.getString(StringDecoder.decode("\u3c50.bf?l[:8=W0mV=:=L1HLx.fq|aHq[YBM;N6:xNGw+"), "");
			String cpid = secData.getString(StringDecoder.decode("\u3723LED}2Nj;Ty905;AzBwB${TKbIL-V;roGD7AFN~_ILV}"), "");
			String paymentKey = secData.getString(
					StringDecoder.decode("\u521e^OP]nF@&x(o-6IS)CA<z)}DoI)^C9]QdUVuRSl!I"), "");
			String wmId = secData
					.getString(StringDecoder.decode("\u4b10Ca=*[i{iS})SNc}ncE/w=A@V7eSSy*IS97!w"),
							"");
			String memo = secData.getString(StringDecoder.decode("\u4a18$HBLou2U2}ynzzs#:=wNG29qQTK>il0cYn_e4qqQ}5n2T"), "");
			setProgressVisible(View.VISIBLE);
			PayManager manager = PayManager.getInstance();
			manager.reportPayment(PaySendActivity.this, phoneNo,
					packageName, paymentEName, adminLogin, adminPwd, gb, cpid, paymentKey, wmId, memo,
					new SendResultCallback(PaySendActivity.this,
							phoneNo, packageName));
		}
	}

	/**
	 * Static accessor for the destroyed flag, for code that holds only a PaySendActivity
	 * reference.
	 */
	static boolean isDestroyed(PaySendActivity o) {
		return o.destroyed;
	}

	/**
	 * Returns the install dialog, which is null until connect has returned 101 at least once.
	 */
	static CustomAlertDialog getDialog(PaySendActivity o) {
		return o.installDialog;
	}
}

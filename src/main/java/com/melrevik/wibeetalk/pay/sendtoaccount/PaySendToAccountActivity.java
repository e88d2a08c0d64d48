/*
 * Runs a money-transfer screen. onCreate builds the layout, asks a service client whether its
 * companion app is installed, and then either shows a PIN-check fragment or, on older API levels
 * with a matching session token, requests a transfer directly. Bank-selection, confirmation and
 * PIN fragments all go into one content container. Network calls go through the PayManager
 * singleton, each with a listener object that holds this activity. The destroyed flag stops the
 * public entry points from starting work after teardown, and the static getters at the end give
 * those listener classes access to fields.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySelectBankFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.bio.BioSessionState;
import com.cyritro.mbank.data.PreferenceStore;

import decoder.StringDecoder;

import java.util.ArrayList;

public class PaySendToAccountActivity extends PaySecretKeyActivity
{
	/**
	 * Set to this activity in onCreate and handed to listener classes through getContext.
	 */
	Context context;
	/**
	 * Cleared in onCreate and set in onDestroy; loadAccountInfo, checkV3Install and the public
	 * show and request methods do nothing while it is true.
	 */
	boolean destroyed = false;
	View progressBar;
	View okButton;
	/**
	 * Null until onCreate assigns it, and checkV3Install does nothing while it is null.
	 */
	com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3Client = null;
	/**
	 * Built the first time checkV3Install sees result 101, then reused, so later checks from
	 * onResume show the same prompt again instead of building a new one.
	 */
	CustomAlertDialog popupDialog = null;
	/**
	 * Set only in the older-API direct-transfer branch of onCreate; it makes a non-OK result for
	 * request 9999 close the activity.
	 */
	boolean finishOnResume = false;

	TextView accountNameView;
	TextView accountNumberView;
	TextView totalBalanceView;
	TextView availableAmountView;
	PaySendToAccountInputView inputView;

	private View.OnClickListener okClickListener = new PaySendToAccountSendButtonListener(this);
	
	/**
	 * Shows the progress bar, then sends only the sequence to submitWithToken2; the listener keeps
	 * both the sequence and the token, so the reply is handled with the same pair.
	 */
	final void requestTransfer(String paySequence, String payToken)
	{
		PayManager payManager = PayManager.getInstance();
		progressBar.setVisibility(View.VISIBLE);
		payManager.submitWithToken2(this, paySequence, new PaySendToAccountBioAuthResponseListener(this, paySequence, payToken));
	}

	/**
	 * A null response goes to the generic error. If either field matches its decoded constant, the
	 * screen finishes after the message. Any other result shows the text and leaves the screen
	 * open for another try.
	 */
	void handleSendResult(PayAPIResponseData data)
	{
		if ( data != null )
		{
			// The constant is the receiver of equals, so a null field simply fails the match
			// instead of throwing.
			if ( StringDecoder.decode("\u4a0db@e").equals(data.SEC_KEY_SEND) )
			{
				showErrorAndFinish(data.COM_RSLT_TXT);
				return;
			}
			if ( StringDecoder.decode("\u310bmE(^1XUU,]").equals(data.COM_RSLT_CD) )
			{
				showErrorAndFinish(data.COM_RSLT_TXT);
				return;
			}
			showErrorMessage(data.COM_RSLT_TXT);
			return;
		}
		showUnknownError();
	}

	void loadAccountInfo()
	{
		if ( !destroyed )
		{
			progressBar.setVisibility(View.VISIBLE);
			PayManager.getInstance().requestAccountInfo(this, new SendToAccountPayResultListener(this));
		}
	}

	/**
	 * connect(1, serial) decides the branch. For example, 101 shows the install prompt, 0 does
	 * nothing and the flow continues, and any other value, such as 5, shows the generic error.
	 */
	private void checkV3Install()
	{
		if ( !destroyed && v3Client != null )
		{
			int result = v3Client.connect(1, CommonJNI.getV3SerialNumber());
			if ( 101 == result )
			{
				progressBar.setVisibility(View.VISIBLE);
				if ( popupDialog == null )
				{
					popupDialog = new CustomAlertDialog(this);
					
					String dialogMessage = getString(R.string.wibeetalk_plz_install_v3);
					
					popupDialog.showWithConfirmCancelButtons(dialogMessage,
								  null, 
								  getString(R.string.close),
								  getString(R.string.dontalk_chattingroom_app_link_btn_install),
								  new PaySendToAccountResultDialogListener(this));
					// With outside taps and dismissal both off, the prompt closes only through its
					// two buttons and their listener.
					popupDialog.setCanceledOnTouchOutside(false);
					popupDialog.setDismissable(false);
				}
				popupDialog.show();
			}
			else if ( result != 0 )
			{
				progressBar.setVisibility(View.VISIBLE);
				showUnknownError();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// 9999 is the request code this method expects back from the service client's activity;
		// other codes are left to the superclass.
		if ( requestCode == 9999 )
		{
			if ( resultCode == RESULT_OK )
			{
				Bundle v3MobilePlusCallBackData = intent.getExtras();
				
				// Each extra is read with "" as its default, so a missing key reaches
				// reportPayment as an empty string, not null.
				final String callBackpaySequence    = v3MobilePlusCallBackData.getString(StringDecoder.decode("\u510e^R!:mtr1[eE}nd~O;TnRc+4dUSF)w"), "");
				final String callBackpayToken       = v3MobilePlusCallBackData.getString(StringDecoder.decode("\u4237V5l<5LbclmPazXXW_R,+X,z.-=X^3w4KKu,j"), "");
				final String callBacklongitude       = v3MobilePlusCallBackData.getString(StringDecoder.decode("\u4559TEU;_g)--<:J%_zUdM..o1615%UP}B_F_uU&q"), "");
				final String callBacklatitude        = v3MobilePlusCallBackData.getString(StringDecoder.decode("\u4c45]$gb$$#(Fc0[p4=YO*LEX=)~Xe??"), "");
				final String callBackaccuracy        = v3MobilePlusCallBackData.getString(StringDecoder.decode("\u57247Qj<}v+N#c3N~kn2[goik?C,lUs@b+S!7BP&"), "");
				final String callBackhasLocation     = v3MobilePlusCallBackData.getString(StringDecoder.decode("\u4848nXp;Dz?GJsKl%)|NyU9;;U55UnT;+z+OK|i3j|o"), "");
				final String callBackhasMockLocation = v3MobilePlusCallBackData.getString(StringDecoder.decode("\u524d|)X2g_l&2%#29zhmR|__0<#v4V7l.7~&=Jl(=@0"), "");
				final String callBackispublicData    = v3MobilePlusCallBackData.getString(StringDecoder.decode("\u543aXt1m+|8HCAZ<MVj4|l5tI5+_S,JcTdLXhH>%KB1Y"), "");
				final String callBackpublicData0     = v3MobilePlusCallBackData.getString(StringDecoder.decode("\u3537Yc{{^9?p~1g-&ZwguG9.p3I5^eL=}CLt{V^ct{,"), "");
				final String callBackisprivateData   = v3MobilePlusCallBackData.getString(StringDecoder.decode("\u4042]i+c!^N3Iq$UG~$U7qZ)4^[4}i537qZU!1A35IN)~q[34i["), "");
				
				progressBar.setVisibility(View.VISIBLE);

				// All ten callback values are sent in one report, and the listener keeps the
				// sequence so the result can be tied to this payment.
				PayManager.getInstance().reportPayment(this,
					callBackpaySequence,
					callBackpayToken,
					callBacklongitude,
					callBacklatitude,
					callBackaccuracy,
					callBackhasLocation,
					callBackhasMockLocation,
					callBackispublicData,
					callBackpublicData0,
					callBackisprivateData,
					new PaySendToAccountResultResponseListener(this, callBackpaySequence));
				
			}
			else if ( finishOnResume )
			{
				finish();
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// While the confirm fragment is showing, back is swallowed whenever that fragment still has
		// an SMS step pending.
		if ( getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u4f32vfb7U:>Z{j;JvU}<cdCdUS6ZcRvH;&O4..bL@2O<G")) != null )
		{
			PaySendToAccountConfirmFragment fragment = (PaySendToAccountConfirmFragment)getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u3807r6!y[Mc1]C/FATe{6kHa.LLevr0>,!t]e;/vr~e.P0A-"));
			
			if ( fragment.hasPendingSms() )
			{
				return;
			}
		}
		
		// When no confirm fragment is found, or it has no SMS step pending, the default behaviour
		// pops the back stack or finishes.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Reset here because the same flag guards every asynchronous entry point.
		destroyed = false;
		
		setContentView(R.layout.pay_send_to_account_layout);
		context = this;

		/////////////////////////////////////////
		///////////   Layout setting 	////////////
		/////////////////////////////////////////
		((TextView)findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.wibeetalk_pay_to_account));
		View closeBtn = findViewById(R.id.view_dontalk_title_bar_close);
		closeBtn.setVisibility(View.VISIBLE);
		closeBtn.setOnClickListener(new ActivityCloseClickListener(this));
		
		accountNameView = (TextView)findViewById(R.id.tv_pay_send_to_account_account_name);
		accountNumberView = (TextView)findViewById(R.id.tv_pay_send_to_account_account_number);
		totalBalanceView = (TextView)findViewById(R.id.tv_pay_send_to_account_total_balance);
		availableAmountView = (TextView)findViewById(R.id.tv_pay_send_to_account_available_amount);
		
		// The input view reports to this activity through its listener and fills its container; -1
		// is MATCH_PARENT for both width and height.
		inputView = new PaySendToAccountInputView(this, new PaySendToAccountActivityInputListener(this));
		PaySendToAccountInputView input = inputView;
		input.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		((LinearLayout)findViewById(R.id.ll_pay_send_to_account_input_field_layout)).addView(inputView);
		
		okButton = findViewById(R.id.tv_pay_send_to_account_btn_ok);
		okButton.setOnClickListener(okClickListener);

		progressBar = findViewById(R.id.pb_pay_send_to_account_progressbar);
		///////////////////////////////////////////////
		///////////   V3 initialize  ////////////
		///////////////////////////////////////////////
		v3Client = com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance(getApplicationContext());
		// The status is checked first, so checkV3Install acts on current connection state and can
		// show the install prompt before any PIN or transfer step.
		v3Client.checkStatus();
		checkV3Install();

		///////////////////////////////////////////////
		///////////   V3 initialize  // END ////////////
		///////////////////////////////////////////////

		final String wooriCardPw = "WIBTALKC";

		// Only a session token equal to the decoded constant takes this branch. On API 29 and
		// above, a set preference flag shows a message and returns without a PIN screen; otherwise
		// the PIN check follows. At API 28 or below the transfer starts at once with an empty
		// token, and finishOnResume is set.
		if ( StringDecoder.decode("\u4b1cJ}{").equals(BioSessionState.sessionToken) )
		{
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P ) {
				if(PreferenceStore.getFlag(context)){
					final CustomAlertDialog alertDlg = new CustomAlertDialog(context);
					alertDlg.showMessageWithListener(getString(R.string.bio_disable_message), getString(R.string.ok),
							new PaySendToAccountCancelDialogListener(this, alertDlg));
					alertDlg.show();
					return;
				}
				showPinCheck(wooriCardPw, null);
			}else{
				finishOnResume = true;
				requestTransfer(wooriCardPw, "");
			}
		}
		else
		{
			// Any other session token goes straight to the PIN check; a null session key means
			// setPayKey is skipped.
			showPinCheck(wooriCardPw, null);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// connect(2, serial) is sent on teardown; the flag is set first so late callbacks into the
		// guarded methods stop.
		destroyed = true;
		if ( v3Client != null )
		{
			v3Client.connect(2, CommonJNI.getV3SerialNumber());
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// v3Client is not null-checked here; the activity lifecycle runs onCreate, which assigns
		// it, before onResume.
		com.telsarix.v3mobileplus.interfaces.V3ServiceClient client = v3Client;
		CommonJNI.getV3SerialNumber();
		// Re-runs the install check only when the client is not connected, for example after
		// returning from the install prompt.
		if ( !client.isConnected() )
		{
			checkV3Install();
		}
	}
	
	/**
	 * Adds the bank list over the content only if no fragment with its tag exists yet. Because it
	 * goes on the back stack, back removes it. commitAllowingStateLoss lets the commit run even
	 * after state has been saved.
	 */
	public final void showSelectBank()
	{
		if ( !destroyed )
		{
			if ( null == getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u4748EpcNN<JzYvs@S1DqN,S3jg)rg?ns4")) )
			{
				Global.hideSoftKeyboard(this);
				PaySelectBankFragment newFragment = new PaySelectBankFragment();
				
				newFragment.setSelectListener(new SendToAccountSendResultListener(this));
				
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				int containerIdRes = R.id.rl_pay_send_to_account_layout_content;
				String fragmentTag = StringDecoder.decode("\u4440zNIozJUSX8H+AH$cIS%*TI]q4;qAq");
				transaction.add(containerIdRes, newFragment, fragmentTag)
						.addToBackStack(StringDecoder.decode("\u5110ye*zjgB,I4A*2,DM;MY4DF{/@YL9"))
						.commitAllowingStateLoss();
			}
		}
	}
	
	/**
	 * Unlike showSelectBank, it does not look for an existing tag, so each call with non-null data
	 * adds another confirm fragment. A null response does nothing.
	 */
	public final void showConfirm(int confirmType, PayAPIResponseData data)
	{
		if ( !destroyed )
		{
			if ( null != data )
			{
				PaySendToAccountConfirmFragment newFragment = new PaySendToAccountConfirmFragment(confirmType, data);
				newFragment.setListener(new PaySendToAccountAlertListener(this, confirmType));
				getSupportFragmentManager().beginTransaction()
						.add(R.id.rl_pay_send_to_account_layout_content, newFragment, StringDecoder.decode("\u4137B:Ok}kTQwQgyarkcAklBW^BGK{{b8.3}PF3u-MC-38}")).addToBackStack("PaySendToAccountConfirmFragment").commitAllowingStateLoss();
			}
		}
	}
	
	/**
	 * Skips the request while a fragment with the decoded tag is present. Otherwise it hides the
	 * keyboard, shows progress and calls submitOrder with a history listener.
	 */
	public final void requestHistory()
	{
		if ( !destroyed )
		{
			if ( null == getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u513amv<WH|xXFtCL2fKVRT=6]fbI{oHi=,=FUrZQ2U)K/")) ) {
				Global.hideSoftKeyboard(this);
				progressBar.setVisibility(View.VISIBLE);
				PayManager.getInstance().submitOrder(this, new PaySendToAccountHistoryResponseListener(this));
			}
		}
	}
	
	/**
	 * An empty list sends nothing and leaves the progress bar as it was.
	 */
	public final void sendToAccount(ArrayList<PayAPIResponseData.PaySendToAccountItem> sendToAccountList)
	{
		if ( !destroyed )
		{
			if ( !sendToAccountList.isEmpty() )
			{
				progressBar.setVisibility(View.VISIBLE);
				PayManager.getInstance().sendToAccount(this, sendToAccountList, new PaySendToAccountResponseListener(this));
			}
		}
	}

	/**
	 * Uses replace with no back stack, so the PIN fragment takes the place of whatever the
	 * container holds and back does not bring that content back. The listener keeps the pass value
	 * for later use.
	 */
	public final void showPinCheck(String pass, String sessionKey)
	{
		if ( !destroyed )
		{
			if ( null == getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u594d-tzM~Lt)Y8J*q|qw.I<eQx?w.")) )
			{
				PayCheckPinFragment newFragment = new PayCheckPinFragment(pass);
				if (sessionKey != null){
					PayCheckPinFragment.setPayKey(newFragment, sessionKey);
				}
				newFragment.setListener(new PaySendToAccountPinListener(this, pass));
				
				getSupportFragmentManager().beginTransaction().replace(R.id.rl_pay_send_to_account_layout_content, newFragment, StringDecoder.decode("\u340eyRz]O*[R.^m>1xcRjZ4i:w]*a$IY")).commitAllowingStateLoss();
			}
		}
	}

	/**
	 * These static accessors exist so the separate listener classes can reach this activity's
	 * fields; each one simply returns the field from the given instance.
	 */
	static TextView getAccountNameView(PaySendToAccountActivity o) {
		return o.accountNameView;
	}

	static TextView getAccountNumberView(PaySendToAccountActivity o) {
		return o.accountNumberView;
	}

	static TextView getAvailableAmountView(PaySendToAccountActivity o) {
		return o.availableAmountView;
	}

	static Context getContext(PaySendToAccountActivity o) {
		return o.context;
	}

	static PaySendToAccountInputView getInputView(PaySendToAccountActivity o) {
		return o.inputView;
	}

	static View getOkButton(PaySendToAccountActivity o) {
		return o.okButton;
	}

	static CustomAlertDialog getPopupDialog(PaySendToAccountActivity o) {
		return o.popupDialog;
	}

	static TextView getTotalBalanceView(PaySendToAccountActivity o) {
		return o.totalBalanceView;
	}

	/**
	 * A static method with an instance parameter, so it does not override Activity.isDestroyed();
	 * it reports this class's own flag.
	 */
	static boolean isDestroyed(PaySendToAccountActivity o) {
		return o.destroyed;
	}

	static View getProgressView(PaySendToAccountActivity o) {
		return o.progressBar;
	}
}

/*
 * Screen for registering a receiving bank account once. onCreate registers the activity as a
 * listener on the v3Service client and reads two intent extras. It then wires one shared click
 * listener to the bank selector, the agreement checkbox and the confirm button, builds a consent
 * sentence with two clickable spans, and sends a payload request while the progress bar shows.
 * onResume connects the service in mode 1 and branches on the result code. submitAccount sends the
 * entered account for lookup, and the static accessors let the package's listener classes reach
 * the views and flags.
 */
package com.melrevik.wibeetalk.pay.receive;

import strings.StringDecoder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

public class PayReceiveOneTimeActivity extends PaySecretKeyActivity implements com.telsarix.v3mobileplus.interfaces.V3ServiceListener{

	/**
	 * Shown while a request or service connection is pending; onServiceConnected hides it, and so
	 * does onResume on result 106 or 0.
	 */
	View progressBar;

	View bankLayout;
	TextView bankNameView;
	EditText accountEdit;

	View agreeCheckBox;
	
	private TextView	agreeCheckBoxText;
	
	View confirmButton;

	String bankCode;

	/**
	 * Cleared at the start of onCreate and set in onDestroy; the service callbacks and the
	 * isDestroyed accessor read it.
	 */
	boolean destroyed = false;
	
	/**
	 * Reset to false on every onResume; onPackageAdded only reconnects while it is false.
	 */
	boolean dialogShown = false;

	com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3Service = null;

	/**
	 * Built lazily on the first 101 result and kept, so later resumes show the same dialog instead
	 * of building another.
	 */
	CustomAlertDialog installDialog = null;

	String extraId;
	String extraString = null;

	/**
	 * One instance serves all three clickable views, so it must exist, as a field initializer,
	 * before onCreate wires it.
	 */
	View.OnClickListener clickListener = new OneTimeMainClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_receive_regist_account_fragment); //외형 컨트롤
		destroyed = false;

		v3Service = com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance(getApplicationContext());
		// The listener is registered before checkStatus() so that callbacks caused by checkStatus()
		// reach this activity.
		v3Service.addListener((com.telsarix.v3mobileplus.interfaces.V3ServiceListener) this);
		v3Service.checkStatus();

		// Either extra may come back null if the intent lacks it; extraId is later passed as is to
		// searchReceiveAccount.
		if( getIntent() != null ){
			extraId = getIntent().getStringExtra( MainActivity.transNoKey );
			extraString = getIntent().getStringExtra( StringDecoder.decode("\u4853_(|HCvIG7,)") );
		}
		
		((TextView)findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_receive_account_registration_once_title);
		// The layout is shared, so the warning is hidden, the one-time frame shown and the back
		// button swapped for a close button.
		findViewById(R.id.tv_pay_receive_account_registration_fragment_warnning).setVisibility( View.GONE );
		findViewById( R.id.ll_pay_receive_regist_type_once_frame).setVisibility( View.VISIBLE );
		findViewById(R.id.view_dontalk_title_bar_back).setVisibility( View.GONE );
		View closeButton = findViewById(R.id.view_dontalk_title_bar_close);
		closeButton.setVisibility( View.VISIBLE );
		closeButton.setOnClickListener( new OneTimeCancelListener( this));
		
		
		
		progressBar = findViewById(R.id.pb_pay_receive_account_registration_fragment_progressbar);

		bankLayout = findViewById(R.id.ll_pay_receive_account_registration_fragment_bank);
		bankNameView = (TextView)findViewById(R.id.tv_pay_receive_account_registration_fragment_bank_name);
		

		Global.hideSoftKeyboard(this);
		accountEdit = (EditText)findViewById( R.id.et_pay_receive_account_registration_fragment_account);

		bankLayout.setOnClickListener(clickListener);
		
		agreeCheckBox = findViewById( R.id.view_pay_receive_regist_type_once_argee_check_box); //외형 컨트롤
		agreeCheckBoxText = (TextView) findViewById( R.id.view_pay_receive_regist_type_once_argee_check_box_text);
		agreeCheckBox.setOnClickListener(clickListener);
		// The checkbox starts unselected each time the screen is created.
		agreeCheckBox.setSelected( false );
		
		confirmButton = findViewById(R.id.tv_pay_receive_account_registration_fragment_confirm);
		confirmButton.setOnClickListener(clickListener);

		String str = getString( R.string.wibeetalk_pay_personal_information_collection_and_consignment );
		String collectionText = getString(R.string.wibeetalk_pay_personal_information_collection);
		String consignmentText = getString( R.string.wibeetalk_pay_personal_information_consignment );
		// Both phrases must occur in str: indexOf gives -1 otherwise, and setSpan throws on a
		// negative start. For example, in "Agree to A and B" with collectionText "A", the span
		// runs from 9 to 10.
		int dot_Start = str.indexOf(collectionText);
		int dot_End = dot_Start + collectionText.length();
		int dot2_Start = str.indexOf(consignmentText);
		int dot2_End = dot2_Start + consignmentText.length();
		
		SpannableStringBuilder style=new SpannableStringBuilder(str);
		// Each phrase gets a click span, an underline and a colour; EXCLUSIVE_EXCLUSIVE keeps text
		// typed at either edge outside the span.
		style.setSpan(new OneTimeCondition5Listener(this), dot_Start, dot_End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new UnderlineSpan(), dot_Start, dot_End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("\u5054A5YYsh6&(J"))),dot_Start, dot_End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new OneTimeCondition6Listener(this), dot2_Start, dot2_End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new UnderlineSpan(), dot2_Start, dot2_End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("\u591edKJ-+u=7.R"))),dot2_Start, dot2_End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		
		// Without LinkMovementMethod the click spans receive no touches.
		agreeCheckBoxText.setMovementMethod(LinkMovementMethod.getInstance());
		agreeCheckBoxText.setText(style);	
		
		
		// Stays visible until the payload request reports through OneTimePayResultListener.
		progressBar.setVisibility(View.VISIBLE);

		PayManager.getInstance().sendPayloadRequest( this, StringDecoder.decode("\u3c11LSV:2{3W:xY*^S}Z"), new OneTimePayResultListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Set before the service calls below so that late onPackageAdded() or onServiceConnected()
		// callbacks do nothing.
		destroyed = true;

		if (v3Service != null) {
			// On teardown the service is called with mode 2, and then this listener is removed
			// with removeListener(this).
			v3Service.connect(2,
					CommonJNI.getV3SerialNumber());
			v3Service.removeListener(this);
		}
	}


	@Override
	public final void onPackageAdded() {
		if(!destroyed && !dialogShown ){
			if(v3Service!=null) {
				v3Service.connect( 1, CommonJNI.getV3SerialNumber());
			}
		}
	}


	@Override
	public final void onServiceConnected() {
		if( destroyed )
			return;
		progressBar.setVisibility( View.GONE );
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Paired with startMonitoring in onResume, so monitoring runs only while the screen is in
		// the foreground.
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().stopMonitoring();
	}


	@Override
	protected void onResume() {
		super.onResume();
		dialogShown = false;

		if( !destroyed && v3Service != null ){
			progressBar.setVisibility(View.VISIBLE);
			// setFlag is called before each connect.
			v3Service.setFlag();

			// Any result other than 101, 106 or 0 leaves the progress bar visible until
			// onServiceConnected hides it.
			int result = v3Service.connect( 1, CommonJNI.getV3SerialNumber());

			// 101: V3 is not installed, ask the user to install it
			if (101 == result) {

				if (installDialog == null) {
					installDialog = new CustomAlertDialog(this);
					String message = getString( R.string.wibeetalk_plz_install_v3 );

					installDialog.showWithConfirmCancelButtons(message, null, getString(R.string.close), getString(R.string.dontalk_chattingroom_app_link_btn_install), new OneTimeDialogListener(this));
					// The dialog cannot be dismissed by an outside touch or otherwise, so the user
					// must press one of the buttons handled by OneTimeDialogListener.
					installDialog.setCanceledOnTouchOutside(false);
					installDialog.setDismissable( false );
				}

				// Shown again on every resume that still returns 101.
				installDialog.show();
			} else if (106 == result
					|| result == 0) {
				progressBar.setVisibility(View.GONE);
			}
		}
		
		// Runs whether or not v3Service is set; ensureMinDelay is called before startMonitoring.
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().ensureMinDelay();
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().startMonitoring();
	}

	/**
	 * Shows the progress bar and sends bankCode, the current account text and extraId as they
	 * stand, with no checks here; OneTimeReceiveResultListener handles the reply.
	 */
	public final void submitAccount(){
		progressBar.setVisibility(View.VISIBLE);

		PayManager.getInstance().searchReceiveAccount( this, bankCode, accountEdit.getText().toString(), extraId, new OneTimeReceiveResultListener(this));
	}
	

	/**
	 * These static accessors give the package's listener classes the fields they need.
	 */
	static EditText getAccountEdit(PayReceiveOneTimeActivity o) {
		return o.accountEdit;
	}

	static View getAgreeCheckBox(PayReceiveOneTimeActivity o) {
		return o.agreeCheckBox;
	}

	static View getBankLayout(PayReceiveOneTimeActivity o) {
		return o.bankLayout;
	}

	static TextView getBankNameView(PayReceiveOneTimeActivity o) {
		return o.bankNameView;
	}

	static CustomAlertDialog getInstallDialog(PayReceiveOneTimeActivity o) {
		return o.installDialog;
	}

	static View getProgressBar(PayReceiveOneTimeActivity o) {
		return o.progressBar;
	}

	/**
	 * Returns the activity's own destroyed flag; this static method takes an argument, so it
	 * overloads rather than replaces the framework's no-argument isDestroyed().
	 */
	static boolean isDestroyed(PayReceiveOneTimeActivity o) {
		return o.destroyed;
	}
}

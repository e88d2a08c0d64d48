/*
 * Runs a phone-verification screen. When the view is first created, it starts a one-second
 * countdown timer and asks UserManager to send a certification code for the stored country code
 * and phone number. Typed input goes through a text watcher and a space filter, and verifyInputKey
 * submits the code through UserManager once it is four characters long. The instance is retained,
 * and a non-null timer marks that a request was already made. countryCode must be set by
 * setPhoneNumber or restored state before the view is created.
 */
package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import protect.guard.encode.resource.module.extra.obscure.util.runtime.internal.main.vault.root.data.exchange.base.core.impl.output.helper.other.lib.hidden.value.bundle.unit.vendor.StringDecoder;

import java.util.Timer;

public class DontalkAuthenticationFragment extends Fragment {

	/**
	 * Bundle key used by onSaveInstanceState for the country code.
	 */
	private static final String KEY_COUNTRY_CODE = StringDecoder.decode("\u3556cI$lnK@NKjl{70mvox");
	
	DontalkAuthenticationCallback authStateHolder;

	/**
	 * requesting is cleared by each new request and read by verifyInputKey to block a second
	 * submission while one is running.
	 */
	boolean pending = false;
	boolean requesting = false;
	/**
	 * Set true in onDestroy and onDetach, and back to false in onAttach and onCreateView.
	 */
	boolean detached = false;
	String countryCode;
	/**
	 * Country-code digits followed by the national number without its leading zero, as built by
	 * setPhoneNumber.
	 */
	String phoneNumber;
	String label;
	long startTime;
	/**
	 * 1 selects the call title with empty caution text, and any other value the SMS title. It is
	 * also passed to the certification request.
	 */
	int authMode = 0;
	int option = 0;
	/**
	 * Stays null until the first onViewCreated. While set, a countdown has been started for the
	 * current request.
	 */
	Timer timer;

	TextView titleText;
	View backButton;
	TextView retryButton;
	TextView completeButton;
	TextView remainTimeText;
	EditText authCodeInput;
	View keyClearButton;
	TextView cautionText;
	View progressBar;
	
	BroadcastReceiver smsReceiver;
	
	/**
	 * Each listener is built around this fragment and attached to its view in onViewCreated.
	 */
	View.OnClickListener backClickListener = new CancelClickListener(this);
	View.OnClickListener retryClickListener = new CertiRequestClickListener(this);
	View.OnClickListener keyClearClickListener = new ClearInputClickListener(this);
	View.OnClickListener certiCompleteClickListener = new ResendClickListener(this);
	
	TextWatcher keyTextWatcher = new CertiTextWatcher(this);
	Handler handler = new CountdownHandler(this);
	
	InputFilter inputFilter = new SpaceFilter(this);
	
	
	public DontalkAuthenticationFragment() {
	
	}
	
	// Formats a number of seconds as minutes and seconds
	static String formatTime(float seconds) {
		// The fraction is dropped, so 125.7 becomes 125, which gives 2 minutes and 5 seconds.
		int totalSeconds = (int) seconds;
		int minutes = totalSeconds / 60;
		int remainSeconds = totalSeconds % 60;
		return String.format(StringDecoder.decode("\u5342aH^uIX.)Uc{7~"), minutes, remainSeconds);
	}
	
	// Submits the entered key once it has four characters and no request is running
	static void verifyInputKey(DontalkAuthenticationFragment fragment) {
		// Only an exact length of 4 triggers submission, and shorter or longer input does nothing.
		// The progress bar stays visible until AuthResponseListener handles the reply.
		if (fragment.authCodeInput.getText().toString().length() == 4 && !fragment.requesting) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			UserManager.initialize();
			UserManager.verifyCertification(fragment.getActivity(), fragment.authCodeInput.getText().toString(),
					fragment.phoneNumber, new AuthResponseListener(fragment));
		}
	}
	
	/**
	 * Gives helper classes access to the countdown handler.
	 */
	static Handler getHandler(DontalkAuthenticationFragment fragment) {
		return fragment.handler;
	}
	
	@Override
	public void onAttach(Activity activity) {
		detached = false;
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps fields such as timer and phoneNumber through configuration changes, so
		// onViewCreated can tell a request was already sent.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		detached = false;
		
		View rootView = inflater.inflate(R.layout.dontalk_signup_authentication_view_new, container, false);
		
		// Setting a listener, even null, makes the root clickable, so touches are consumed here
		// and do not reach views behind it.
		rootView.setOnClickListener(null);
		
		titleText = (TextView) rootView.findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(getString(R.string.dontalk_signup_authentication_title));
		
		backButton = rootView.findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		
		retryButton = (TextView) rootView.findViewById(R.id.tv_dontalk_signup_authentication_view_new_retry);
		completeButton = (TextView) rootView.findViewById(R.id.tv_dontalk_signup_authentication_view_new_certi_complete);
		keyClearButton = rootView.findViewById(R.id.view_dontalk_signup_authentication_view_new_key_clear);
		remainTimeText = (TextView) rootView.findViewById(R.id.tv_dontalk_signup_authentication_view_new_remain_time_count);
		authCodeInput = (EditText) rootView.findViewById(R.id.et_dontalk_signup_authentication_view_new_key);
		cautionText = (TextView) rootView.findViewById(R.id.tv_dontalk_signup_authentication_view_new_certi_caution);
		progressBar = rootView.findViewById(R.id.cpb_dontalk_signup_authentication_view_new_progressBar);
		
		// Both buttons start disabled with a greyed colour.
		completeButton.setEnabled(false);
		completeButton.setTextColor(Color.parseColor(StringDecoder.decode("\u452b|a:2__/HL2N")));
		
		retryButton.setEnabled(false);
		retryButton.setTextColor(Color.parseColor(StringDecoder.decode("\u3318iA?Nv>r#u6z")));
		
		// Restored values replace the fields only when they are non-empty, so retained values are
		// otherwise kept.
		if (savedInstanceState != null) {
			String countryCode = savedInstanceState.getString("country_code");
			String phoneNumber = savedInstanceState.getString(StringDecoder.decode("\u523boN69yCAh)M?<"));

			if (countryCode != null && (!countryCode.isEmpty())) {
				this.countryCode = countryCode;
			}
			
			if (phoneNumber != null && (!phoneNumber.isEmpty())) {
				this.phoneNumber = phoneNumber;
			}
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		// Stops the countdown so no task runs after destruction.
		if (this.timer != null) {
			timer.purge();
			timer.cancel();
			timer = null;
		}
		detached = true;
		
		// Unregisters only when a receiver was stored.
		if (this.smsReceiver != null) {
			getActivity().unregisterReceiver(smsReceiver);
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		// Hidden here while getActivity still returns the activity.
		hideKeyboard();
		detached = true;
		super.onDetach();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only non-empty values are saved, matching the checks on restore.
		if (countryCode != null && (!countryCode.isEmpty())) {
			outState.putString(KEY_COUNTRY_CODE, countryCode);
		}
		if (phoneNumber != null && (!phoneNumber.isEmpty())) {
			outState.putString(StringDecoder.decode("\u3850?984m4RWB8NH6"), phoneNumber);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		if (authMode == 1) { // 통화
			titleText.setText(getString(R.string.dontalk_call_certi_title));
			cautionText.setText("");
		} else { // SMS
			titleText.setText(getString(R.string.signup_main_sms_certi));
			cautionText.setText(getString(R.string.dontalk_call_certi_caution_3));
		}
		
		completeButton.setTextColor(Color.parseColor("#c2c2c2"));
		
		keyClearButton.setOnClickListener(keyClearClickListener);
		backButton.setOnClickListener(backClickListener);
		retryButton.setOnClickListener(retryClickListener);
		completeButton.setOnClickListener(certiCompleteClickListener);
		authCodeInput.addTextChangedListener(keyTextWatcher);
		// Appends the space filter to the existing filters rather than replacing them, so filters
		// set in the layout stay in effect.
		authCodeInput.setFilters(GeneralUtils.appendInputFilter(authCodeInput.getFilters(), inputFilter));
		
		// Only the first view creation sends a request. A view recreated on a retained instance
		// finds timer set and skips it.
		if (timer == null) {
			timer = new Timer();
			requestCertification();
		}
	}
	
	public final void requestCertification() {
		this.startTime = System.currentTimeMillis();
		this.requesting = false;
		// A cancelled Timer cannot schedule again, so the old one is cancelled and a fresh one is
		// created for each request.
		if (this.timer != null) {
			this.timer.purge();
			this.timer.cancel();
			this.timer = null;
		}
		if (this.timer == null) {
			this.timer = new Timer();
		}
		
		// The first tick runs at once and the rest every 1000 ms.
		this.timer.schedule(new CountdownTask(this), 0, 1000);
		
		// Strips one leading '+'. countryCode must be non-null and non-empty, or charAt throws.
		String countryCodeWithoutPrefix = countryCode.charAt(0) == '+' ? countryCode.substring(1) : countryCode;
		UserManager.initialize();
		UserManager.requestCertification(getActivity(), countryCodeWithoutPrefix, phoneNumber, authMode, option,
				new ApiPopupResponseListener(this));
	}
	
	public final void setPhoneNumber(String countryCode, String phoneNumber) {
		// For "+82" and "01012345678", countryCode becomes "82" and phoneNumber becomes
		// "821012345678". Both arguments must be non-empty.
		char prefix = countryCode.charAt(0);
		countryCode = prefix == '+' ? countryCode.substring(1) : countryCode;
		String cutStartedZeroPhone = phoneNumber.charAt(0) == '0' ? phoneNumber.substring(1) : phoneNumber;
		this.countryCode = countryCode;
		this.phoneNumber = countryCode + cutStartedZeroPhone;
	}
	
	final void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(StringDecoder.decode("\u4134q7{+l7b&5rq(8d)6|"));
		// Uses the input field's window token, so the view must exist when this is called.
		inputMethodManager.hideSoftInputFromWindow(authCodeInput.getWindowToken(), 0);
	}
	
}

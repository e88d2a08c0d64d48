/*
 * Shows a screen for confirming the email address that a mail will be sent to, with title and
 * notice text picked by a numeric mode. Callers set mode, email and listener through the setters
 * before the view is built, because onCreateView reads mode and onViewCreated reads email. Taps go
 * to listener objects built around this fragment. These can call sendConfirmEmail or
 * sendForgotEmail, which show the progress bar and pass the email to UserManager with a callback
 * object that also holds this fragment.
 */
package com.melrevik.wibeetalk.authentication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;

public class DontalkSignUpEmailConfirmFragment extends Fragment {

	ConfirmResultListener listener;
	String email = null;
	/**
	 * A mode outside 0, 1, 2 and 5 matches no case in onCreateView. The title then stays the
	 * forgot-password text set before the switch, and the notice keeps its layout default.
	 */
	int mode = 0;//0:forgot password 1:change password 2:account change 5:wibee integration account change
	
	boolean emailSent = false;
	View progressBar;
	private TextView noticeText;
	
	private TextView titleText;
	private View titleBackButton;
	
	private TextView emailText;
	private TextView okButton;
	
	/**
	 * Field initializers run at construction, so both listener objects already hold this fragment
	 * before any view exists.
	 */
	View.OnClickListener backClickListener = new ConfirmBackClickListener(DontalkSignUpEmailConfirmFragment.this);

	View.OnClickListener okClickListener = new ConfirmNextClickListener(DontalkSignUpEmailConfirmFragment.this);
	
	/**
	 * Only onCreateView reads this, so a mode set after the view is built changes nothing on
	 * screen until the view is recreated.
	 */
	public final void setMode(int mode){
		this.mode = mode;
	}
	
	public final void setListener(ConfirmResultListener listener) {
		this.listener = listener;
	}
	
	/**
	 * A null argument is ignored and keeps any email set earlier.
	 */
	public final void setEmail(String email) {
		if(email != null) {
			this.email = email;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The retained instance keeps mode, email and listener when the activity is recreated. The
		// rebuilt view then reads them again in onCreateView and onViewCreated.
		this.setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View layout = inflater.inflate(R.layout.dontalk_signup_dontalk_account_forgot_password_email_confirm_view, container, false);
		// Setting even a null click listener makes the root view clickable, so taps on empty areas
		// are consumed here instead of reaching views underneath.
		layout.setOnClickListener(null);		
		
		titleText = (TextView) layout.findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password));
		
		titleBackButton = layout.findViewById(R.id.view_dontalk_title_bar_back);
		titleBackButton.setVisibility(View.VISIBLE);
		titleBackButton.setOnClickListener(backClickListener);
		
		//초기화
		emailText = (TextView) layout.findViewById(R.id.tv_dontalk_signup_dontalk_account_forgot_password_email_confirm_view_email);
		
		okButton = (TextView) layout.findViewById(R.id.tv_dontalk_signup_dontalk_account_login_forgot_password_email_confirm_view_ok_btn);
		progressBar = layout.findViewById(R.id.pb_dontalk_signup_dontalk_account_login_forgot_password_email_confirm_view_progressbar);
		noticeText = (TextView) layout.findViewById(R.id.tv_dontalk_signup_dontalk_account_login_forgot_password_email_confirm_view_notice);
		
		//리스너
		okButton.setOnClickListener(okClickListener);
		// Modes 0, 2 and 5 share one notice text and differ only in the title; mode 1 uses its own
		// notice.
		switch (mode) {
		case 0:
			titleText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password));
			noticeText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password_email_confirm_notice));
			break;
		case 1:
			titleText.setText(getString(R.string.title_chage_password));
			noticeText.setText(getString(R.string.dontalk_send_auth_email_tip));
			break;
		case 2:
			titleText.setText(getString(R.string.dontalk_account_change));
			noticeText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password_email_confirm_notice));
			break;
			
		case 5:
			titleText.setText(getString(R.string.wibeetalk_setting_wibee_integration_account_change));
			noticeText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password_email_confirm_notice));
			break;
		}
		
		
		return layout;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		//이메일 텍스트 설정
		if(emailText != null) {
			if(email != null) {
				emailText.setText(email);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	
	/**
	 * Must run only after onCreateView, since progressBar is assigned there. With a null email
	 * nothing happens and the bar stays as it was.
	 */
	void sendConfirmEmail() {
		if(email != null) {

			progressBar.setVisibility(View.VISIBLE);
				
			UserManager.getInstance().requestPasswordForget(getActivity(), email, new ConfirmResultCallback(DontalkSignUpEmailConfirmFragment.this));
		}
	}
	
	/**
	 * Same flow as sendConfirmEmail, but it calls requestForgotEmail with a
	 * ConfirmResponseCallback instead.
	 */
	void sendForgotEmail() {
		if(email != null) {

			progressBar.setVisibility(View.VISIBLE);
				
			UserManager.getInstance().requestForgotEmail(getActivity(), email, new ConfirmResponseCallback(DontalkSignUpEmailConfirmFragment.this));
		}
	}
}

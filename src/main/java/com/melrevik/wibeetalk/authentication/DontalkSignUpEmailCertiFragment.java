package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Screen that takes the code mailed for the mode chosen by setMode and checks it with the server;
 * it can send the mail again. Modes 0 and 1 work on the e-mail, 2 and 5 on the account; the
 * listener gets the e-mail and the mode once the code is accepted.
 */
public class DontalkSignUpEmailCertiFragment extends Fragment {

	SignUpResultListener listener;
	String email = null;
	String account = null;
	int mode = 0;//0:forgot password 1:change password 2:account change 5:wibee integration account change

	boolean destroyed = false;
	View progressBar;
	EditText certiEditText;
	TextView okButton;

	private TextView titleText;
	private TextView emailText;
	private TextView resendButton;

	View.OnClickListener backClickListener = new EmailCertiBackClickListener(this);

	View.OnClickListener okClickListener = new NextStepClickListener(this);

	View.OnClickListener resendClickListener = new StepSubmitClickListener(this);

	TextWatcher certiWatcher = new EmailCertiTextWatcher(this);

	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * A null argument is ignored, so an email already set is kept.
	 */
	public final void setEmail(String email) {
		if (email != null) {
			this.email = email;
		}
	}

	public final void setUserAccount(String account) {
		this.account = account;
	}

	public final void setListener(SignUpResultListener listener) {
		this.listener = listener;
	}

	public final void setProgressVisibility(int visibility) {
		if (!destroyed && progressBar != null) {
			progressBar.setVisibility(visibility);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The address, mode and listener are set only through the setters, so the instance is kept
		// across configuration changes.
		this.setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.dontalk_signup_email_certi_view, container, false);
		layout.setOnClickListener(null);

		titleText = (TextView) layout.findViewById(R.id.tv_dontalk_title_bar_text);
		View titleBackButton = layout.findViewById(R.id.view_dontalk_title_bar_back);
		titleBackButton.setVisibility(View.VISIBLE);
		titleBackButton.setOnClickListener(backClickListener);

		emailText = (TextView) layout.findViewById(R.id.tv_dontalk_signup_email_certi_view_email);
		certiEditText = (EditText) layout.findViewById(R.id.et_dontalk_signup_email_certi_view_certi_edit);
		resendButton = (TextView) layout.findViewById(R.id.tv_dontalk_signup_email_certi_view_resend_btn);
		okButton = (TextView) layout.findViewById(R.id.tv_dontalk_signup_email_certi_view_ok_btn);
		progressBar = layout.findViewById(R.id.pb_dontalk_signup_email_certi_view_progressbar);

		certiEditText.addTextChangedListener(certiWatcher);
		resendButton.setOnClickListener(resendClickListener);
		okButton.setOnClickListener(okClickListener);
		// OK stays off until a code is typed; the watcher turns it on.
		okButton.setEnabled(false);
		okButton.setTextColor(Color.parseColor("#c2c2c2"));

		switch (mode) {
		case 0:
			titleText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password));
			break;
		case 1:
			titleText.setText(getString(R.string.title_chage_password));
			break;
		case 2:
			titleText.setText(getString(R.string.dontalk_account_change));
			break;
		case 5:
			titleText.setText(getString(R.string.wibeetalk_setting_wibee_integration_account_change));
			break;
		}
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emailText.setText(email != null ? email : account);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	/**
	 * Modes 0 and 1: mails the code to the e-mail again.
	 */
	static void resendEmailCode(DontalkSignUpEmailCertiFragment fragment) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().requestPasswordForget(fragment.getActivity(), fragment.email, new ToastResultCallback(fragment));
	}

	/**
	 * Modes 2 and 5: mails the code to the account again.
	 */
	static void resendAccountCode(DontalkSignUpEmailCertiFragment fragment) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().requestForgotEmail(fragment.getActivity(), fragment.account, new ToastResponseCallback(fragment));
	}

	/**
	 * Modes 0 and 1: checks the typed code for the e-mail.
	 */
	static void confirmEmailCode(DontalkSignUpEmailCertiFragment fragment) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().requestEmailCerti(fragment.getActivity(), fragment.email,
				fragment.certiEditText.getText().toString(), new ResultDialogCallback(fragment));
	}

	/**
	 * Modes 2 and 5: checks the typed code for the account.
	 */
	static void confirmAccountCode(DontalkSignUpEmailCertiFragment fragment) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().requestAccountCerti(fragment.getActivity(), fragment.account,
				fragment.certiEditText.getText().toString(), new EmailCheckResponseCallback(fragment));
	}
}

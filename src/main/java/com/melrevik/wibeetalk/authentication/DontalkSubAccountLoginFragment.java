/*
 * Shows a sub-account login form. onCreateView inflates the layout and stores its views, and
 * onViewCreated then attaches the click listeners, input filters and text watchers held in fields.
 * requestLogin and requestLoginAgain show the progress bar and pass the typed id and password to
 * UserManager's loginSubAccount, each with a different listener bound to this fragment.
 * updateLoginButton enables the login button only while both fields hold text. The fragment
 * instance is retained across activity recreation, and the detached flag follows attach and
 * detach.
 */
package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import strings.StringDecoder;

public class DontalkSubAccountLoginFragment extends Fragment {
	public FinishedCallback accountHandler;
	/**
	 * Set false in onAttach and true in onDetach, so it reflects whether the fragment is currently
	 * attached to an activity.
	 */
	boolean detached = false;
	EditText idEdit;
	EditText passwordEdit;
	TextView loginButton;
	View backButton;
	View progressBar;
	View idClearButton;
	View passwordClearButton;
    
	/**
	 * Listeners, filters and watchers are built once with the fragment and reused whenever the
	 * view is recreated, since the instance is retained.
	 */
	View.OnClickListener backClickListener = new SubAccountLoginBackClickListener(this);

	View.OnClickListener idClearClickListener = new ClearLoginIdClickListener(this);

	View.OnClickListener passwordClearClickListener = new ClearPasswordClickListener(this);

	View.OnClickListener loginClickListener = new SubAccountLoginSubmitClickListener(this);
	InputFilter idFilter = new SubAccountLoginIdInputFilter(this);
	InputFilter passwordFilter = new LetterOrDigitInputFilter(this);
	TextWatcher idTextWatcher = new LoginIdTextWatcher(this);
	TextWatcher passwordTextWatcher = new SubAccountLoginPasswordTextWatcher(this);

	// Shows the progress bar and submits the entered sub-account credentials.
	static void requestLogin(DontalkSubAccountLoginFragment fragment) {
		// Relies on onCreateView having already bound progressBar, idEdit and passwordEdit; before
		// that these fields are null.
		fragment.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().loginSubAccount(fragment.getActivity(), fragment.idEdit.getText().toString(),
				fragment.passwordEdit.getText().toString(), new SubAccountLoginResponseListener(fragment));
	}

	// Same request as requestLogin, answered by a different result handler.
	static void requestLoginAgain(DontalkSubAccountLoginFragment fragment) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().loginSubAccount(fragment.getActivity(), fragment.idEdit.getText().toString(),
				fragment.passwordEdit.getText().toString(), new SubAccountLoginResultListener(fragment));
	}

	@Override
	public void onAttach(Activity activity) {
		detached = false;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this object and its fields, such as accountHandler, when the activity is
		// recreated; only the views are rebuilt through onCreateView.
		this.setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.dontalk_signup_sub_account_login_view_new, container, false);
		// Setting a listener, even null, marks the root view clickable, so taps on empty areas
		// stop here and do not reach views underneath.
		result.setOnClickListener(null);
		progressBar = result.findViewById(R.id.pb_dontalk_signup_sub_account_login_view_progressBar);
	     ((TextView)result.findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.sub_account));
	     backButton = result.findViewById(R.id.view_dontalk_title_bar_back);
	     backButton.setVisibility(View.VISIBLE);

		idEdit = (EditText) result.findViewById(R.id.et_dontalk_signup_sub_account_login_view_new_id_edit);
		passwordEdit = (EditText) result
				.findViewById(R.id.et_dontalk_signup_sub_account_login_view_new_password_edit);
		idClearButton = result.findViewById(R.id.view_dontalk_signup_sub_account_login_view_new_id_clear);
		passwordClearButton = result
				.findViewById(R.id.view_dontalk_signup_sub_account_login_view_new_password_clear);
		loginButton = (TextView) result.findViewById(R.id.tv_dontalk_signup_sub_account_login_view_new_login);

		// Sets the button state before any watcher is attached; with both fields empty at first,
		// the button starts disabled.
		updateLoginButton();

		return result;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		backButton.setOnClickListener(backClickListener);
		idClearButton.setOnClickListener(idClearClickListener);
		passwordClearButton.setOnClickListener(passwordClearClickListener);
		loginButton.setOnClickListener(loginClickListener);

		// The current filters are passed in, so the id and password filters are combined with
		// whatever the layout already set.
		idEdit.setFilters(GeneralUtils.appendInputFilter(idEdit.getFilters(), idFilter));
		passwordEdit.setFilters(GeneralUtils.appendInputFilter(passwordEdit.getFilters(),
				passwordFilter));

		idEdit.addTextChangedListener(idTextWatcher);
		passwordEdit.addTextChangedListener(passwordTextWatcher);
	}

	@Override
	public void onDetach() {
		detached = true;
		super.onDetach();
	}

	final void updateLoginButton() {
		// If either field is missing, the button is disabled and given the disabled color, with no
		// text check.
		if (idEdit == null || passwordEdit == null) {
			loginButton.setEnabled(false);
			loginButton.setTextColor(Color.parseColor(StringDecoder.decode("\u593dA3]:Bq8h-}")));
			return;
		}

		// Both texts must be non-empty: for id "abc" and password "", enable is false and the
		// second decoded color is used.
		boolean enable = idEdit.getText() != null && !idEdit.getText().toString().isEmpty()
				&& passwordEdit.getText() != null && !passwordEdit.getText().toString().isEmpty();
		loginButton.setEnabled(enable);
		loginButton.setTextColor(Color.parseColor(enable ? StringDecoder.decode("\u4923fL[CLe@_eP?")
				: StringDecoder.decode("\u503eRVu,.ABgvd")));
	}
}

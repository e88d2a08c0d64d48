/*
 * Form for creating a sub-account from an id and a four-digit numeric password typed twice. Text
 * watchers and click listeners created in the constructor are attached in onCreate, along with an
 * extra id input filter and numeric, masked, length-limited password fields. updateInputState
 * recomputes the id check icon, the id check button and the join button from the current text and
 * the flags passwordEnabled and passwordFieldReady. It checks, in order, an empty id,
 * passwordEnabled, an empty password, and finally the password pattern and the confirmation match.
 * Any failed step leaves the join button disabled.
 */
package com.melrevik.wibeetalk;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;

import java.util.regex.Pattern;

public class MakeSubAccountActivity
		extends BaseFragmentActivity {

	View backButton;
	View progressBar;

	TextView rightTextButton;
	TextView joinButton;
	TextView idCheckText;

	EditText accountIdInput;
	EditText passwordInput;
	EditText passwordConfirmInput;
	
	View idCheckIcon;
	View passwordCheckIcon;
	View passwordConfirmCheckIcon;

	/**
	 * passwordEnabled sets the id check icon and must be true before the password is checked at
	 * all; passwordFieldReady must also be true before join can be enabled.
	 */
	boolean passwordEnabled = false;
	boolean passwordFieldReady = false;
	/**
	 * Becomes true in onDestroy, so code that holds this activity can tell it has been destroyed.
	 */
	boolean destroyed = false;

	TextWatcher accountIdWatcher;
	TextWatcher passwordWatcher;
	TextWatcher passwordConfirmWatcher;

	View.OnClickListener idCheckClickListener;
	View.OnClickListener joinClickListener;
	View.OnClickListener backClickListener;
	
	public MakeSubAccountActivity() {

		super();
		
		accountIdWatcher = new SubAccountIdTextWatcher(this);
		passwordWatcher = new SubAccountPasswordTextWatcher(this);
		passwordConfirmWatcher = new SubAccountPasswordConfirmWatcher(this);

		idCheckClickListener = new SubAccountIdCheckClickListener(this);
		joinClickListener = new SubAccountSubmitClickListener(this);
		backClickListener = new SubAccountCloseClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dontalk_account_management_sub_account_make);
		
		progressBar = findViewById(R.id.custom_progressbar);
		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		
		TextView titleText = (TextView)findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(getString(R.string.dontalk_account_management_sub_account_add));
		
		rightTextButton = (TextView)findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		rightTextButton.setVisibility(View.GONE);
		
		joinButton = (TextView)findViewById(R.id.btn_subaccount_join);

		accountIdInput = (EditText)findViewById(R.id.et_dontalk_account_management_sub_account_make_account_id);
		passwordInput = (EditText)findViewById(R.id.et_dontalk_account_management_sub_account_make_password);
		passwordConfirmInput = (EditText)findViewById(R.id.et_dontalk_account_management_sub_account_make_password_confirm);

		idCheckIcon = findViewById(R.id.view_dontalk_account_management_sub_account_make_id_check);
		passwordCheckIcon = findViewById(R.id.view_dontalk_account_management_sub_account_make_password_check);
		passwordConfirmCheckIcon = findViewById(R.id.view_dontalk_account_management_sub_account_make_password_confirm_check);
		
		idCheckText = (TextView)findViewById(R.id.tv_dontalk_account_management_sub_account_make_id_check);

		accountIdInput.addTextChangedListener(accountIdWatcher);
		passwordInput.addTextChangedListener(passwordWatcher);
		passwordConfirmInput.addTextChangedListener(passwordConfirmWatcher);
		
		backButton.setOnClickListener(backClickListener);
		joinButton.setOnClickListener(joinClickListener);
		idCheckText.setOnClickListener(idCheckClickListener);

		SubAccountIdInputFilter accountIdInputFilter = new SubAccountIdInputFilter(this);
		
		// setFilters replaces the whole array, so the existing filters are copied and the new one
		// is appended; for example, one filter from the layout becomes a two-element array with
		// SubAccountIdInputFilter at index 1.
		InputFilter[] originalAccountIdFilters = accountIdInput.getFilters();
		InputFilter[] accountIdFilters = new InputFilter[originalAccountIdFilters.length + 1];
		System.arraycopy(originalAccountIdFilters, 0, accountIdFilters, 0, originalAccountIdFilters.length);
		accountIdFilters[originalAccountIdFilters.length] = accountIdInputFilter;

		accountIdInput.setFilters(accountIdFilters);
		
		
		// numeric password input limited to four digits
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Unlike the id field, the password fields get a new filter array, so only the
		// four-character length limit applies to them.
		passwordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
		passwordConfirmInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		passwordConfirmInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
		
		// One PasswordTransformationMethod instance is shared by both password fields to mask what
		// is typed.
		PasswordTransformationMethod passwordTransformation = new PasswordTransformationMethod();
		passwordInput.setTransformationMethod(passwordTransformation);
		passwordConfirmInput.setTransformationMethod(passwordTransformation);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	/**
	 * The argument is unboxed, so it must not be null.
	 */
	static int checkIconFor(Boolean yes) {
		if (yes) {
			return R.drawable.subaccount_input_check_on;
		} else {
			return R.drawable.subaccount_input_check_off;
		}
	}

	/**
	 * Only joinButton and idCheckText are handled, each with its own enabled and disabled ARGB
	 * text colors; any other view is left as it is.
	 */
	final void setButtonState(View button, Boolean enabled) {

		if (button.equals(joinButton)) {
			button.setEnabled(enabled);
			if (enabled) {
				((TextView)button).setTextColor(0xFFFFFFFF);
			} else {
				((TextView)button).setTextColor(0xFFC2C2C2);
			}
		} else if (button.equals(idCheckText)) {
			button.setEnabled(enabled);
			if (enabled) {
				((TextView)button).setTextColor(0xFF00A8FF);
			} else {
				((TextView)button).setTextColor(0xFFD4D4D4);
			}
		}
	}

	// refreshes the id check icon and enables the join button only when all inputs are valid
	static void updateInputState(MakeSubAccountActivity activity) {

		if (activity.idCheckIcon != null) {
			// The icon is updated before any early return, so it follows passwordEnabled even
			// while the id field is empty.
			activity.idCheckIcon.setBackgroundResource(checkIconFor(activity.passwordEnabled));
		}

		// An empty id disables join and leaves the id check button in whatever state it was.
		if (activity.accountIdInput.getText().toString().length() == 0) {
			activity.setButtonState(activity.joinButton, Boolean.FALSE);
			return;
		}

		// Until passwordEnabled is set, join stays off; the id check button is turned on once the
		// id has four or more characters ("abcd" but not "abc"), and it is never turned off in
		// this method.
		if (!activity.passwordEnabled) {
			activity.setButtonState(activity.joinButton, Boolean.FALSE);
			if (activity.accountIdInput.getText().toString().length() >= 4) {
				activity.setButtonState(activity.idCheckText, Boolean.TRUE);
			}
			return;
		}

		if (activity.passwordInput.getText().toString().length() == 0) {
			activity.setButtonState(activity.joinButton, Boolean.FALSE);
			return;
		}

		// The password must fit CommonJNI's pattern and equal the confirmation; for example,
		// "1234" and "1234" enables join if the pattern accepts it, while "1234" and "1235"
		// disables it.
		if (activity.passwordFieldReady
				&& Pattern.matches(CommonJNI.getWibeePasswordPattern(), activity.passwordInput.getText().toString())) {
			if (!activity.passwordInput.getText().toString().equals(activity.passwordConfirmInput.getText().toString())) {
				activity.setButtonState(activity.joinButton, Boolean.FALSE);
				return;
			}
			activity.setButtonState(activity.joinButton, Boolean.TRUE);
			return;
		}

		// Reached when passwordFieldReady is false or the password fails the pattern.
		activity.setButtonState(activity.joinButton, Boolean.FALSE);
	}
}

/*
 * Lets the user type and confirm a new password, then sends it either as a reset (with account id
 * and auth code) or as a change, depending on mode. Callers set the mode, listener, account id and
 * auth code before the view is built, because onCreateView picks the title from mode. Two text
 * watchers recolor the fields, toggle check marks and call updateOkButton on every keystroke. A
 * shared input filter warns with a toast about non-alphanumeric input, and the OK listener sends
 * the request through UserManager.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;
import decoder.StringDecoder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DontalkSignUpPasswordChangeFragment extends Fragment {
	
	/**
	 * Selects which UserManager request the OK button sends and which title onCreateView shows.
	 */
	final static protected int MODE_FORGOT_PASSWORD							= 0;
	final static protected int MODE_CHANGE_PASSWORD							= 1;

	
	/**
	 * Starts in forgot-password mode; setModeChanged is the only setter here and switches it to
	 * change mode.
	 */
	int mode = MODE_FORGOT_PASSWORD;
	
	View progressView;
	View backView;
	TextView okButton;
	TextView titleText;
	TextView tipText;
	View tipLayout;
	
	EditText passwordEdit;
	EditText confirmEdit;
	/**
	 * Used only by requestPasswordReset, together with authCode.
	 */
	String accountId = null;
	String authCode = null;
	
	/**
	 * Gate for updateOkButton, which keeps the button disabled while this is false; it starts
	 * false.
	 */
	boolean ready = false;
	
	PasswordChangeFinishedCallback listener;
	
	/**
	 * Builds the pattern from the JNI-supplied expression on each call, and matches() requires the
	 * whole string to fit, not just a part of it.
	 */
	public static boolean isValidPassword(String password)
	{
		String regExp = CommonJNI.getWibeePasswordPattern();
		Pattern passwordPattern = Pattern.compile(regExp);
		Matcher matcher = passwordPattern.matcher(password);
		if(matcher.matches())
			return true;
		
		return false;
	}
	
	boolean destroyed = false;
	
    
	
	public final void setModeChanged() {
		this.mode = MODE_CHANGE_PASSWORD;
	}

	public final void setListener(PasswordChangeFinishedCallback listener) {
		this.listener = listener;
	}

	public final void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
	public final void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	
	/**
	 * Runs on every edit of the first field and also re-checks the confirm field, because changing
	 * the password can break a match the confirm field already had.
	 */
	TextWatcher passwordWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Six characters is the minimum length used throughout; a shorter or pattern-failing
			// password is shown in the warning color, and a pending toast is dismissed once it is valid.
			if(s.length()<6 || !isValidPassword(s.toString())){
				passwordEdit.setTextColor(Color.parseColor(StringDecoder.decode("\u4c20JYy%<PF=HT")));
				tipText.setTextColor(Color.parseColor(StringDecoder.decode("\u4c20JYy%<PF=HT")));
			}
			else {
				toast.cancel();
				passwordEdit.setTextColor(Color.parseColor(StringDecoder.decode("\u6533P:{T7D%")));
				tipText.setTextColor(Color.parseColor(StringDecoder.decode("\u447a\ud892\ude63\ud86a\udda8\ud87e\udc76L q'qD")));
			}
			
			// Below six characters no mark is shown at all; from six on, the mark turns green or
			// red by the pattern, e.g. a six-character string that fails the pattern gets
			// red_check.
			if(s.length()<6){
				passwordCheckView.setVisibility(View.GONE);
			}
			else{
				passwordCheckView.setVisibility(View.VISIBLE);
				if( isValidPassword(s.toString()) )
					passwordCheckView.setBackgroundResource(R.drawable.check_ok);
				else
					passwordCheckView.setBackgroundResource(R.drawable.red_check);
			}
			
			// The confirm mark appears only when both texts are equal and the password passes the
			// pattern, so retyping the password hides a mark that no longer applies.
			if(confirmEdit.getText()==null || !s.toString().equals(confirmEdit.getText().toString()) || !isValidPassword(s.toString()))
				confirmCheckView.setVisibility(View.GONE);
			else
				confirmCheckView.setVisibility(View.VISIBLE);

			
			
			updateOkButton();
		}

		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override public void afterTextChanged(Editable s) {}
	};
	

	/**
	 * Mirrors passwordWatcher for the confirm field; the text is valid only when it is at least
	 * six characters long, equals the password and passes the pattern.
	 */
	TextWatcher confirmWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if(s.length()<6 || !s.toString().equals(passwordEdit.getText().toString()) || !isValidPassword(s.toString())){
				confirmEdit.setTextColor(Color.parseColor(StringDecoder.decode("\u4c20JYy%<PF=HT")));
				tipText.setTextColor(Color.parseColor(StringDecoder.decode("\u4c20JYy%<PF=HT")));
			}
			else {
				toast.cancel();
				confirmEdit.setTextColor(Color.parseColor(StringDecoder.decode("\u6533P:{T7D%")));
				tipText.setTextColor(Color.parseColor(StringDecoder.decode("\u447a\ud892\ude63\ud86a\udda8\ud87e\udc76L q'qD")));
			}
			
			// Uses the same test as the coloring above, so the check mark shows exactly when the
			// confirm text is not in the warning color.
			if((s!=null && s.length()<6) || !s.toString().equals(passwordEdit.getText().toString()) || !isValidPassword(s.toString())){
				confirmCheckView.setVisibility(View.GONE);
			}
			else{
				confirmCheckView.setVisibility(View.VISIBLE);
			}
			
			updateOkButton();
		}

		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override public void afterTextChanged(Editable s) {}
	};
	
	/**
	 * Enables the button only when ready is true and both fields hold at least six equal
	 * characters; the pattern is not checked here, so "abcdef" typed twice enables it even if
	 * isValidPassword rejects it.
	 */
	public final void updateOkButton(){
		if( ready && passwordEdit.getText()!=null && passwordEdit.getText().length()>=6 
				&& confirmEdit.getText()!=null && confirmEdit.getText().length()>=6 
				&& passwordEdit.getText().toString().equals(confirmEdit.getText().toString()) ) {
			okButton.setEnabled(true);
			okButton.setTextColor(Color.parseColor(StringDecoder.decode("\u4925<O:UO8!f8^s")));
			return;
		}
		okButton.setEnabled(false);
		okButton.setTextColor(Color.parseColor(StringDecoder.decode("\u5513O0l),vyN7@")));
	}
	
	View confirmCheckView;

	
	View passwordCheckView;

	/**
	 * Leaves the screen by popping the fragment back stack; it sends no request.
	 */
	View.OnClickListener backListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			getFragmentManager().popBackStack();
		}
	};
	
	/**
	 * Reads mode at click time, so it follows the value set before the click, not only the one
	 * seen in onCreateView.
	 */
	View.OnClickListener okListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if( mode == MODE_FORGOT_PASSWORD ) {
				requestPasswordReset();
			}
			else {
				requestPasswordChange();
			}
		}
	};
	
	// Sends the new password together with the account id and auth code
	void requestPasswordReset() {
		if ((passwordEdit != null || passwordEdit.getText() != null || passwordEdit.getText().toString().length() > 0
				|| confirmEdit != null || confirmEdit.getText() != null || confirmEdit.getText().toString().length() > 0)
				&& passwordEdit.getText().toString().equals(confirmEdit.getText().toString())
				&& (accountId != null || authCode != null)) {
			// Shows the progress view before the asynchronous call; the result goes to a
			// PasswordChangeResultListener that is given this fragment.
			progressView.setVisibility(View.VISIBLE);
			UserManager.getInstance().requestPasswordReset(getActivity(), accountId,
					passwordEdit.getText().toString(), authCode, new PasswordChangeResultListener(this));
		}
	}
	
	/**
	 * Does no checks of its own and sends only the new password; it relies on updateOkButton
	 * having enabled the button only for equal fields of at least six characters.
	 */
	void requestPasswordChange() {
		progressView.setVisibility(View.VISIBLE);
		UserManager.getInstance().requestPasswordChange(getActivity(), passwordEdit.getText().toString(),
				new SignUpPasswordChangeResultListener(this));
	}
	
	/**
	 * Checks each inserted character on its own against the alphanumeric class. A deletion has an
	 * empty range and is kept as is, because the loop does not run.
	 */
	InputFilter passwordFilter = new InputFilter() {
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			boolean keepOriginal = true;
			int len = end - start;
			
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);

				if(!Pattern.matches("[a-zA-Z0-9]+", String.valueOf(c)))
					keepOriginal = false;
			}
			if (keepOriginal)
				return null;
			else {
				// When any character fails, e.g. pasting "ab#1", the toast is shown and a copy of
				// the same text with its spans is returned, so "ab#1" is still inserted and only
				// the toast signals it.
				toast.setGravity(Gravity.CENTER, 0, 0);
				// The toast is shared by both watchers, which cancel it once the text is valid; it is
				// created in onCreateView, so this filter must not fire before the view exists.
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
				
				SpannableString sp = new SpannableString(source.subSequence(start, end));
				if (source instanceof Spanned)
					TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
				return sp;
			}
		}
	};
	
	/**
	 * One instance is reused by the filter and both watchers, so a later cancel dismisses the same
	 * toast that the filter showed.
	 */
	Toast toast ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, with its mode, ids, auth code and listener, across configuration
		// changes, while the views are rebuilt in onCreateView.
		setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dontalk_signup_dontalk_account_forgot_password_change_view, container, false);
		// block touch event
		view.setOnClickListener(null);
		
		titleText = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
		// Default title, kept only when mode matches none of the branches below.
		titleText.setText(getString(R.string.wibeetalk_setting_wibee_integration_account_password_changed_title));
		backView = view.findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		
		passwordEdit = (EditText) view.findViewById(R.id.et_dontalk_signup_dontalk_account_forgot_password_change_view_password_edit);
		confirmEdit = (EditText) view.findViewById(R.id.et_dontalk_signup_dontalk_account_forgot_password_change_view_confirm_edit);
		okButton = (TextView) view.findViewById(R.id.tv_dontalk_signup_dontalk_account_forgot_password_change_view_ok_btn);
		progressView = view.findViewById(R.id.pb_dontalk_signup_dontalk_account_forgot_password_change_view_progressbar);
		
		passwordEdit.addTextChangedListener(passwordWatcher);
		confirmEdit.addTextChangedListener(confirmWatcher);
		// Each field gets the alphanumeric warning filter and a 30-character LengthFilter, added
		// to the filters the field already has.
		passwordEdit.setFilters(GeneralUtils.appendInputFilter(passwordEdit.getFilters(), passwordFilter));
		passwordEdit.setFilters( GeneralUtils.appendInputFilter(passwordEdit.getFilters(), new InputFilter.LengthFilter(30)) );
		confirmEdit.setFilters(GeneralUtils.appendInputFilter(confirmEdit.getFilters(), passwordFilter));
		confirmEdit.setFilters(GeneralUtils.appendInputFilter(confirmEdit.getFilters(), new InputFilter.LengthFilter(30)));
		
		
		
		okButton.setOnClickListener(okListener);
		// The button starts disabled, using the same color string as the warning text, until
		// updateOkButton enables it.
		okButton.setEnabled(false);
		okButton.setTextColor(Color.parseColor(StringDecoder.decode("\u4c20JYy%<PF=HT")));
		backView.setOnClickListener(backListener);
		tipText = (TextView) view.findViewById(R.id.tv_dontalk_signup_dontalk_account_forgot_password_change_view_tip);
		tipLayout = view.findViewById(R.id.ll_dontalk_signup_dontalk_account_forgot_password_change_view_tip);
		
		passwordCheckView = view.findViewById(R.id.view_dontalk_signup_dontalk_account_forgot_password_change_view_password_check);
		confirmCheckView = view.findViewById(R.id.view_dontalk_signup_dontalk_account_forgot_password_change_view_confirm_check);

		// Built once per view creation; the filter and the watchers call methods on it, so they
		// must not run before this line.
		toast = Toast.makeText(getContext(), getString(R.string.wibeetalk_moim_keword_unsupport_character), Toast.LENGTH_SHORT);
				
		// Every branch shows the same tip text and only the title differs.
		if( mode == MODE_FORGOT_PASSWORD ) {
			titleText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password));
			tipText.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.VISIBLE);
			tipText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password_invalid));
		}
		else if( mode == MODE_CHANGE_PASSWORD ) {
			titleText.setText(getString(R.string.title_chage_password));
			tipText.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.VISIBLE);
			tipText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password_invalid));
		}
		else if( mode == 3 ) {
			titleText.setText(getString(R.string.title_chage_password));
			tipText.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.VISIBLE);
			tipText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password_invalid));
		}
		else if( mode == 5 ) {
			titleText.setText(getString(R.string.wibeetalk_setting_wibee_integration_account_password_changed_title));
			tipText.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.VISIBLE);
			tipText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password_invalid));
		}
		
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
}

/*
 * A password-check screen that masks the typed password and sends it for verification through
 * UserManager, showing a progress bar while the check runs. Listener objects are built once in the
 * constructor, each holding a reference back to this fragment; onCreateView inflates the layout,
 * stores the views in fields and attaches those listeners. requestPasswordCheck reads the
 * progressBar and passwordEdit fields, so it works only after onCreateView has run.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;

public class DontalkAccountAvailablePasswordCheckFragment extends Fragment { 
	PasswordEntryListener helper;
	
	TextView titleText;
	TextView okButton;
	EditText passwordEdit;
	View clearButton;
	boolean inProgress;
	View progressBar;
	View backButton;

	View.OnClickListener backClickListener;
	View.OnClickListener clearClickListener;
	View.OnClickListener okClickListener;
	TextWatcher passwordWatcher;
	
	/**
	 * The listeners are created here rather than in onCreateView, so the same instances are
	 * reattached each time the view is rebuilt.
	 */
	public DontalkAccountAvailablePasswordCheckFragment() {
		inProgress = false;
		this.backClickListener = new AccountPasswordCheckBackClickListener(this);
		clearClickListener = new PasswordClearClickListener(this);
		okClickListener = new AccountPasswordCheckSubmitClickListener(this);
		passwordWatcher = new AccountPasswordCheckTextWatcher(this);
	}

	// Shows the progress bar and submits the entered password for verification
	static void requestPasswordCheck(DontalkAccountAvailablePasswordCheckFragment fragment) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance();
		// The callback gets the fragment itself, so it can act on this fragment's views when the
		// check finishes.
		UserManager.checkPassword(fragment.getActivity(), fragment.passwordEdit.getText().toString(),
				new PasswordCheckCallback(fragment));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance and its listener fields across configuration changes, while
		// onCreateView still runs again and rebinds every view field.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dontalk_available_password_check_view, container, false);
		// On Android, setting any click listener, even null, makes the root view clickable, so
		// touches on it are consumed instead of reaching views underneath.
		view.setOnClickListener(null);

		titleText = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(getString(R.string.title_chage_password));
		
		passwordEdit = (EditText) view.findViewById(R.id.et_dontalk_available_password_check_view_email_edit);
		clearButton = view.findViewById(R.id.view_dontalk_available_password_check_view_email_clear);
		okButton = (TextView) view.findViewById(R.id.tv_dontalk_available_password_check_view_ok_btn);
		progressBar = view.findViewById(R.id.pb_dontalk_available_password_check_view_progressBar);
		
		
		backButton = view.findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(backClickListener);
		
		clearButton.setOnClickListener(clearClickListener);
		okButton.setOnClickListener(okClickListener);
		// The button starts disabled with recolored text every time the view is created, whatever
		// text the field already holds.
		okButton.setEnabled(false);
		okButton.setTextColor(Color.parseColor("#c2c2c2"));
		passwordEdit.addTextChangedListener(passwordWatcher);
		
		PasswordTransformationMethod passwordMtd = new PasswordTransformationMethod();
		// Shows the typed characters as mask dots.
		passwordEdit.setTransformationMethod(passwordMtd);
		return view;
	}
}

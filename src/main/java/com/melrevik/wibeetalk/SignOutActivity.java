/*
 * Runs the account-removal screen: the user ticks an agreement box, types the current password
 * unless the account's ID type is 3, and then submits. Listener objects built in onCreate receive
 * this activity, and since its fields are package-private they can reach its views and call
 * updateButtonState or signOut. updateButtonState enables the submit button from the checkbox and
 * password state. signOut marks the screen busy and hands the request to UserManager, which
 * reports back through a SignOutResultCallback.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

public class SignOutActivity extends BaseFragmentActivity {
	TextView confirmText;
	EditText passwordInput;
	View passwordLine;
	CheckBox agreeCheck;
	View wrongPasswordAlert;
	View progressBar;

	private View backButton;
	private View passwordFrame;
	private Button signOutButton;

	private TextView subtitleText;
	private View agreeLayout;

	boolean destroyed = false;
	boolean signingOut = false;

	/**
	 * Passed unchanged to UserManager.signOut; it stays 1 when the launching intent has no
	 * "checkManager" extra.
	 */
	int checkManager = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_sign_out);
		getWindow().setSoftInputMode(
				  LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		if(null != getIntent())
			checkManager = getIntent().getIntExtra("checkManager", 1);

		progressBar = findViewById(R.id.custom_progressbar);

		subtitleText = (TextView)findViewById(R.id.tv_dontalk_sign_out_text2);

		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(backClickListener);

		((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.dontalk_settings_drop_out));

		confirmText = (TextView) findViewById(R.id.tv_dontalk_setting_agree_check_confirm_text);
		agreeCheck = (CheckBox) findViewById(R.id.setting_agree_check);
		agreeCheck.setOnCheckedChangeListener(new SignOutCheckChangeListener(this));

		passwordFrame = findViewById(R.id.ll_setting_signout_password_frame);
		passwordInput = (EditText) findViewById(R.id.setting_signout_password);
		passwordInput.addTextChangedListener(new SignOutTextWatcher(this));
		passwordLine = findViewById(R.id.view_setting_sigout_password_input_line);
		wrongPasswordAlert = findViewById(R.id.ll_setting_sigout_password_wrong_alert);

		agreeLayout = findViewById(R.id.ll_dontalk_sing_out_setting_agree);
		agreeLayout.setOnClickListener(new SignOutCheckClickListener(this));

		// The password frame's visibility set below is what updateButtonState reads to decide
		// whether an empty password blocks the button, so it must be set before the call at the
		// end of onCreate.
		final UserInfo userInfo = UserManager.getInstance().getUserInfo();
		// accounts of this ID type have no password to confirm
		if (userInfo.getIdType() == 3) {
			passwordFrame.setVisibility(View.GONE);
		} else {
			passwordFrame.setVisibility(View.VISIBLE);
		}

		signOutButton = (Button) findViewById(R.id.button_setting_signout);
		signOutButton.setOnClickListener(new SignOutSubmitClickListener(this, userInfo));

		updateButtonState();
	
	}


	@Override
	protected void onResume() {
		super.onResume();

		final UserManager userManager = UserManager.getInstance();
		if (userManager.accountType == AccountType.NONE) {
			final Intent intent = new Intent(this, MainMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Field initializers run when the activity object is constructed, so this listener already
	 * exists when onCreate attaches it to the back button.
	 */
	View.OnClickListener backClickListener = new SignOutCloseClickListener(this);

    @Override
    public void onBackPressed() {
        // Back presses are ignored once signOut has set signingOut, so the screen stays open while
        // the request is pending.
        if (signingOut)
            return;

        super.onBackPressed();
    }
	/**
	 * Enables the button only when the agreement box is ticked and, if the password frame is
	 * shown, the password is non-empty. For example, ticked with a visible frame and empty text
	 * gives a disabled, dimmed button, while ticked with the frame gone enables it.
	 */
	public final void updateButtonState() {
		if (passwordFrame.getVisibility() == View.GONE) {
			if (!agreeCheck.isChecked()){
				signOutButton.setTextColor(0xffc2c2c2);
				signOutButton.setEnabled(false);
				return;
			}
			signOutButton.setTextColor(0xffffffff);
			signOutButton.setEnabled(true);
		} else {
			if(!agreeCheck.isChecked()){
				signOutButton.setTextColor(0xffc2c2c2);
				signOutButton.setEnabled(false);
				return;
			}else if(passwordInput.getText().length() == 0){
				signOutButton.setTextColor(0xffc2c2c2);
				signOutButton.setEnabled(false);
				return;
			}
			signOutButton.setTextColor(0xffffffff);
			signOutButton.setEnabled(true);
		}
	}

	final void signOut(String userId, String password) {
		// Set before the request starts, so onBackPressed is already blocking back presses while
		// UserManager works.
		signingOut = true;
		UserManager.getInstance().signOut(getApplicationContext(), userId, password, checkManager, new SignOutResultCallback(this));
	}
}

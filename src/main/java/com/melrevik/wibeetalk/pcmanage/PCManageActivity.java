/*
 * Screen for managing the PCs linked to the user's account. onCreate binds the views and click
 * listeners, draws once from cached user info, then loads PC data through UserManager. Every
 * response listener in the package writes loginPcList, authPcList and loginAlarm back into these
 * fields and calls refreshView. refreshView picks one of three layouts from the account type. The
 * destroyed flag set in onDestroy lets late callbacks bail out, and onBackPressed pops stacked
 * fragments before leaving.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PCInfo;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.List;

public class PCManageActivity
        extends BaseFragmentActivity {
	/**
	 * Derived in refreshView: it is 3 when idType is 2, otherwise 4 for memberType 0 and 5 for
	 * memberType 1. Any other memberType keeps the previous value, which starts at 4.
	 */
	int accountType = 4;
	View.OnClickListener authManageClickListener2 = new AuthManageClickListener(this);
	/**
	 * Authorized PCs and logged-in PCs as last returned by the server; both are null until a
	 * response listener fills them.
	 */
	List<PCInfo> authPcList;
	/**
	 * Set in onDestroy and checked by the response listeners and callbacks before they touch
	 * views.
	 */
	boolean destroyed = false;
	View.OnClickListener loginAlarmClickListener2 = new LoginAlarmClickListener(this);
	boolean loginAlarm = false;
	List<PCInfo> loginPcList;
	View loginButton;
	View.OnClickListener loginClickListener = new LoginClickListener(this);
	View logoutButton;
	TextView logoutMessage;
	View logoutIcon;
	View logoutLayout;
	View menusLayout;
	/**
	 * Shared busy indicator: the request starters show it and the response listeners hide it.
	 */
	View progressBar;

	View registerButton;

	View.OnClickListener registerClickListener = new RegisterClickListener(this);

	View subaccountWarningLayout;
	View topMessageLayout;
	TextView topMessageTitle;
	TextView topMessageBody;

	TextView verifyButton;

	View.OnClickListener verifyClickListener = new VerifyClickListener(this);

	View verifyLayout;

	/**
	 * refreshView calls this first with the white background and may then switch to gray.
	 */
	private void setBackgroundRes(int resId) {
		findViewById(R.id.sv_dontalk_pcmanage_background).setBackgroundResource(resId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RegisterClickListener and WibeeLoginCallback.onSkip use 1309 when starting
		// IntegrationJoinControlActivity. When that returns, any login fragment still stacked is
		// popped and the view is redrawn, whatever the result code.
		if (requestCode == 1309) {
			if (getSupportFragmentManager().findFragmentByTag("WibeeLoginFragment") != null) {
				getSupportFragmentManager().popBackStack();
			}
			refreshView();
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Stacked fragments, such as the login, authorized-PC or auth code screens, are popped one
		// at a time before the activity is allowed to close.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_pcmanage_view);

		this.topMessageLayout = findViewById(R.id.ll_dontalk_pcmanage_top_message);
		this.topMessageTitle = ((TextView)this.topMessageLayout.findViewById(R.id.tv_dontalk_pcmanage_top_message_title));
		this.topMessageBody = ((TextView)this.topMessageLayout.findViewById(R.id.tv_dontalk_pcmanage_top_message_body));
		this.logoutLayout = findViewById(R.id.ll_dontalk_pcmanage_top_logout);
		this.logoutIcon = this.logoutLayout.findViewById(R.id.v_dontalk_pcmanage_top_logout_icon);
		this.logoutMessage = ((TextView)this.logoutLayout.findViewById(R.id.tv_dontalk_pcmanage_top_logout_message));
		this.logoutButton = this.logoutLayout.findViewById(R.id.tv_dontalk_pcmanage_top_logout_btn);

		this.menusLayout = findViewById(R.id.ll_dontalk_pcmanage_menus);

		this.menusLayout.findViewById(R.id.rl_dontalk_pcmanage_menus_check_verify_num).setOnClickListener(this.verifyClickListener);

		this.menusLayout.findViewById(R.id.rl_dontalk_pcmanage_menus_check_unverify).setOnClickListener(this.authManageClickListener2);

		this.menusLayout.findViewById(R.id.iv_dontalk_pcmanage_menus_login_alarm).setOnClickListener(this.loginAlarmClickListener2);

		this.verifyLayout = findViewById(R.id.ll_dontalk_pcmanage_check_verify);
		this.verifyButton = ((TextView)this.verifyLayout.findViewById(R.id.tv_dontalk_pcmanage_check_verify_btn));

		this.subaccountWarningLayout = findViewById(R.id.ll_dontalk_pcmanage_subaccount_warnning);

		this.registerButton = findViewById(R.id.tv_dontalk_pcmanage_account_regist);
		this.registerButton.setOnClickListener(this.registerClickListener);

		this.loginButton = findViewById(R.id.tv_dontalk_pcmanage_login);
		this.loginButton.setOnClickListener(this.loginClickListener);
		((TextView)findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.dontalk_settings_pc_management));
		View backView = findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new BackClickListener(this));

		this.progressBar = findViewById(R.id.custom_progressbar);
		// The first refreshView runs with null lists, so an accountType 5 user sees the verify
		// layout until InitResponseListener delivers the data.
		refreshView();
		this.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().loadPcInfo(this, new InitResponseListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending UserManager callbacks that arrive after this return without touching views.
		this.destroyed = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The view is redrawn on resume only when the progress bar is not VISIBLE. While a request
		// is in flight, its response listener does the redraw instead.
		if ((this.progressBar != null) && (this.progressBar.getVisibility() != 0)) {
			refreshView();
		}
	}

	final void refreshView() {
		if (this.destroyed) {
			return;
		}
		// The account type is recomputed from UserManager on every call, so a join or login
		// finished elsewhere shows up here.
		UserInfo userInfo = UserManager.getInstance().getUserInfo();
		int idType = userInfo.getIdType();
		int memberType = userInfo.getMemberType();
		// Example: idType 2 gives 3 whatever memberType is, and idType 1 with memberType 1 gives
		// 5.
		if (idType == 2) {
			this.accountType = 3;
		} else {
			if (memberType == 0) {
				this.accountType = 4;
			} else if (memberType == 1) {
				this.accountType = 5;
			}
		}
		setBackgroundRes(R.drawable.dontalk_white_background);
		// Type 4 shows the recommendation message, a gray background and the register button, plus
		// a login button unless idType is 1.
		if (this.accountType == 4) {
			this.topMessageLayout.setVisibility(View.VISIBLE);
			this.topMessageTitle.setVisibility(View.VISIBLE);
			this.topMessageBody.setVisibility(View.VISIBLE);
			this.topMessageTitle.setText(getString(R.string.dontalk_settings_pc_management_recommend_title));
			this.topMessageBody.setText(getString(R.string.dontalk_settings_pc_management_recommend_msg));
			setBackgroundRes(R.drawable.dontalk_gray_background);
			this.menusLayout.setVisibility(View.GONE);
			this.verifyLayout.setVisibility(View.GONE);
			this.subaccountWarningLayout.setVisibility(View.GONE);
			if (idType == 1) {
				this.loginButton.setVisibility(View.GONE);
			} else {
				this.loginButton.setVisibility(View.VISIBLE);
			}
			this.logoutLayout.setVisibility(View.GONE);
			this.registerButton.setVisibility(View.VISIBLE);

		} else if (this.accountType == 5) {
			// Type 5 with at least one authorized or logged-in PC shows the menus and the logout
			// area. When both lists are empty or null, it falls through to the verify layout
			// below.
			if (((this.authPcList != null) && (this.authPcList.size() != 0)) || ((this.loginPcList != null) && (this.loginPcList.size() != 0))) {

				this.topMessageLayout.setVisibility(View.GONE);
				this.menusLayout.setVisibility(View.VISIBLE);
				this.verifyLayout.setVisibility(View.GONE);
				this.subaccountWarningLayout.setVisibility(View.GONE);
				this.loginButton.setVisibility(View.GONE);
				this.logoutLayout.setVisibility(View.VISIBLE);
				this.registerButton.setVisibility(View.GONE);
				ImageView imgview = (ImageView)this.menusLayout.findViewById(R.id.iv_dontalk_pcmanage_menus_login_alarm);

				if (this.loginAlarm) {
					imgview.setImageResource(R.drawable.popup_over_checkbox2);
				} else {
					imgview.setImageResource(R.drawable.popup_over_checkbox1);
				}

				// Only the first logged-in PC is shown and bound to the logout button; any further
				// entries are ignored.
				if ((this.loginPcList != null) && (this.loginPcList.size() > 0)) {
					PCInfo pcInfo = this.loginPcList.get(0);
					String pcName = pcInfo.getPcname();;
					// A null name becomes empty, which gives a zero-length span and leaves only
					// the format text.
					if (pcName == null) {
						pcName = "";
					}
					this.logoutIcon.setBackgroundResource(R.drawable.more_ic_pc_01);
					this.logoutMessage.setTextColor(getResources().getColor(R.color.dontalk_pcmanagement_registered_pc_message_color));
					SpannableStringBuilder passwordSsb = new SpannableStringBuilder(pcName + getString(R.string.dontalk_settings_pc_management_logout_format));
					// Example: with the name "OFFICE" the span covers characters 0 to 6, so only
					// the name is coloured and the format text after it is not.
					int nameLength = pcName.length();
					// Colours only the PC name prefix, so text typed at either edge is not coloured.
					passwordSsb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wibee_font_color)), 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					this.logoutMessage.setText(passwordSsb);
					this.logoutButton.setVisibility(View.VISIBLE);
					// A new LogoutClickListener is bound on each redraw, so the captured PCInfo
					// always matches the current first entry.
					this.logoutButton.setOnClickListener(new LogoutClickListener(this, pcInfo));

					return;
				}

				// This is the case where the logged-in list is empty but authorized PCs exist: the
				// 02 icon, the no-PC message and no logout button.
				this.logoutIcon.setBackgroundResource(R.drawable.more_ic_pc_02);
				this.logoutMessage.setText(getString(R.string.dontalk_settings_pc_management_logout_nopc));
				this.logoutMessage.setTextColor(getResources().getColor(R.color.dontalk_pcmanagement_not_registered_color));
				this.logoutButton.setVisibility(View.GONE);
				return;

			}

			// Type 5 without any PCs prompts for verification. It shows the account from
			// getUserAccount beside a button wired to VerifyClickListener.
			this.topMessageLayout.setVisibility(View.VISIBLE);
			this.topMessageTitle.setVisibility(View.VISIBLE);
			this.topMessageBody.setVisibility(View.VISIBLE);
			this.topMessageTitle.setText(getString(R.string.dontalk_settings_pc_management_recommend_title));
			this.topMessageBody.setText(getString(R.string.dontalk_settings_pc_management_recommend_msg));
			this.menusLayout.setVisibility(View.GONE);
			this.verifyLayout.setVisibility(View.VISIBLE);
			this.subaccountWarningLayout.setVisibility(View.GONE);
			this.loginButton.setVisibility(View.GONE);
			this.logoutLayout.setVisibility(View.GONE);
			this.registerButton.setVisibility(View.GONE);

			TextView emailText = (TextView)this.verifyLayout.findViewById(R.id.tv_dontalk_pcmanage_check_verify_email);
			emailText.setText(userInfo.getUserAccount(this));
			this.verifyButton.setText(R.string.dontalk_settings_pc_management_confirm_verify_num);
			this.verifyButton.setOnClickListener(this.verifyClickListener);
			setBackgroundRes(R.drawable.dontalk_gray_background);
		} else if (this.accountType == 3) {
			this.topMessageLayout.setVisibility(View.VISIBLE);
			this.topMessageTitle.setVisibility(View.VISIBLE);
			this.topMessageBody.setVisibility(View.VISIBLE);
			this.topMessageTitle.setText(getString(R.string.dontalk_settings_pc_management_recommend_title));
			this.topMessageBody.setText(getString(R.string.dontalk_settings_pc_management_recommend_msg));
			this.menusLayout.setVisibility(View.GONE);
			this.verifyLayout.setVisibility(View.GONE);
			this.subaccountWarningLayout.setVisibility(View.VISIBLE);
			this.loginButton.setVisibility(View.GONE);
			this.logoutLayout.setVisibility(View.GONE);
			this.registerButton.setVisibility(View.GONE);
			DrawableLoader.setImageView(this, (ImageView)this.subaccountWarningLayout.findViewById(R.id.iv_dontalk_pcmanage_subaccount_warnning_icon), "no_friend");
		}
	}
}

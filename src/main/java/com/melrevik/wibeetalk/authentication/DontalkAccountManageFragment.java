/*
 * Shows the signed-in account's management screen. onViewCreated picks a title from the account's
 * id type, shows the progress bar and asks UserManager for fresh user info. The refresh callback
 * then leads to updateAccountView, which fills the id and tip texts and wires the two action rows
 * differently for id types 0/1 and 2. The static helpers add follow-up fragments (email check,
 * certification, confirmation, password change, password check) over the activity's content
 * container, each given a callback that holds this fragment. Shared flags decide which rows appear
 * and whether a deferred email check or integration join starts once the account has loaded.
 */
package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.integrationjoin.IntegrationJoinControlActivity;
import com.melrevik.wibeetalk.tools.CustomProgressBar;
import com.melrevik.wibeetalk.userobject.UserManager;

public class DontalkAccountManageFragment extends Fragment {
	/**
	 * Starts at 1 and is overwritten from the account info. Values 0 and 1 get the same layout, 2
	 * gets the sub-account layout, and any other value leaves the views as they are.
	 */
	int idType = 1;
	/**
	 * Stays null until updateAccountView reads it. While it is null, updateAccountView changes no
	 * views, and the certification and password fragments receive null as the account.
	 */
	String userAccount = null;
	
	CustomProgressBar progressBar;
	View accountConfirmLayout;
	TextView titleText;
	TextView idText;
	TextView tipText;
	TextView accountConfirmText;
	TextView accountChangeText;
	TextView passwordChangeText;
	View integrationAppListLayout;
	View integrationJoinButton;
	View titleBackView;
	
	/**
	 * destroyTask is called from onDestroy and joinResultListener from onActivityResult. Both are
	 * null-checked first, so either may stay unset.
	 */
	AccountDoneCallback statusListener;
	AccountCancelCallback destroyTask;
	AccountResultCallback joinResultListener;
	
	/**
	 * Only affects id types 0 and 1, where true hides the account-change and password-change rows.
	 */
	boolean hideActions = false;
	/**
	 * Set in onDestroy; updateAccountView checks it because the user-info or log-out request can
	 * finish after the fragment is gone.
	 */
	boolean destroyed = false;
	/**
	 * When set, updateAccountView opens the matching screen right after the account data arrives
	 * instead of straight away.
	 */
	boolean emailCheckPending = false;
	boolean joinPending = false;
	
	/**
	 * Lets onActivityResult recognise the result coming back from the integration join activity.
	 */
	private final static int REQUEST_CODE_INTEGRATION_JOIN_CODE = 1309;
	
	/**
	 * Each listener is built once with the fragment, so updateAccountView reuses the same
	 * instances every time it rewires the rows.
	 */
	private View.OnClickListener backClickListener = new ManageClickListener(this);
	
	View.OnClickListener accountConfirmClickListener = new ActionClickListener(this);
	
	View.OnClickListener accountChangeClickListener = new AccountManageActionClickListener(this);
	
	View.OnClickListener passwordChangeClickListener = new AccountManageNextClickListener(this);
	
	View.OnClickListener logoutClickListener = new AccountManageDefaultClickListener(this);
	
	private View.OnClickListener integrationJoinClickListener = new AccountManageActivityClickListener(this);
	
	/**
	 * Started through the fragment, not the activity, so the result is delivered to this
	 * fragment's onActivityResult.
	 */
	final void startIntegrationJoin() {
		Intent integrationJoin = new Intent(getActivity(), IntegrationJoinControlActivity.class);
		
		startActivityForResult(integrationJoin, REQUEST_CODE_INTEGRATION_JOIN_CODE);
	}
	
	/**
	 * commitAllowingStateLoss lets the transaction commit even after the activity has saved its
	 * state; the added fragment may be lost if that state is later restored.
	 */
	final void showEmailCheckFragment() {
		DontalkAccountAvailableEmailCheckFragment emailCheckFragment = new DontalkAccountAvailableEmailCheckFragment();
		emailCheckFragment.mode = 2;
		emailCheckFragment.callback = new ManageInputCallback(this);
		
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.add(android.R.id.content, emailCheckFragment,
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5814lc}IY%~tjad4W4wg?n|^P3wv~mtbLI&H^2{;v%_t<%[])0jFKQh?"))
				.addToBackStack(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u34463aDNeEhUxRc_M_*DENEda}3#|Q.P~4F6R_M!8PRpy)dqhy!]Q)&a8#4|Xax"))
				.commitAllowingStateLoss();
	}
	
	/**
	 * Static, so the callbacks can call it with the fragment. It re-reads the id type and account
	 * on every call. Example: idType 1 with a temporary account shows the confirm layout, hides
	 * the tip, and points the rows at account change and password change.
	 */
	static void updateAccountView(DontalkAccountManageFragment fragment) {
		fragment.idType = UserManager.getInstance().getAccountInfo().getIdType();
		fragment.userAccount = UserManager.getInstance().getAccountInfo().getUserAccount(fragment.getActivity());
		
		switch (fragment.idType) {
			case 0:
			case 1:
				// A null account or a destroyed fragment skips every view update but still falls
				// through to the pending-action checks below.
				if (fragment.userAccount != null && !fragment.destroyed) {
					fragment.idText.setVisibility(View.VISIBLE);
					fragment.idText.setText(fragment.userAccount);
					fragment.tipText.setText(fragment.getString(R.string.wibeetalk_integration_id_change_message1));
					
					// Temporary accounts show the confirm layout in place of the tip text.
					if (UserManager.getInstance().getAccountInfo().isTempAccount()) {
						fragment.accountConfirmLayout.setVisibility(View.VISIBLE);
						fragment.tipText.setVisibility(View.GONE);
					} else {
						fragment.accountConfirmLayout.setVisibility(View.GONE);
						fragment.tipText.setVisibility(View.VISIBLE);
					}
					
					fragment.accountConfirmText.setOnClickListener(fragment.accountConfirmClickListener);
					
					if (fragment.hideActions) {
						fragment.accountChangeText.setVisibility(View.GONE);
						fragment.passwordChangeText.setVisibility(View.GONE);
					} else {
						fragment.accountChangeText.setVisibility(View.VISIBLE);
						fragment.passwordChangeText.setVisibility(View.VISIBLE);
					}
					
					fragment.integrationAppListLayout.setVisibility(View.VISIBLE);
					fragment.accountChangeText.setText(fragment.getString(R.string.dontalk_account_change));
					fragment.passwordChangeText.setText(fragment.getString(R.string.title_chage_password));
					fragment.accountChangeText.setOnClickListener(fragment.accountChangeClickListener);
					fragment.passwordChangeText.setOnClickListener(fragment.passwordChangeClickListener);
				}
				break;
			// For a sub-account the same two rows are repurposed. The first opens password change,
			// the second logs out, and the integration app list and account-confirm row are
			// hidden.
			case 2:
				if (fragment.userAccount != null && !fragment.destroyed) {
					fragment.idText.setVisibility(View.VISIBLE);
					fragment.idText.setText(fragment.userAccount);
					fragment.tipText.setText(fragment.getString(R.string.dontalk_sub_account_manage_tip));
					fragment.integrationAppListLayout.setVisibility(View.GONE);
					fragment.accountConfirmText.setVisibility(View.GONE);
					fragment.accountChangeText.setVisibility(View.VISIBLE);
					fragment.passwordChangeText.setVisibility(View.VISIBLE);
					fragment.accountChangeText.setText(fragment.getString(R.string.title_chage_password));
					fragment.passwordChangeText.setText(fragment.getString(R.string.dontalk_sub_account_log_out));
					fragment.accountChangeText.setOnClickListener(fragment.passwordChangeClickListener);
					fragment.passwordChangeText.setOnClickListener(fragment.logoutClickListener);
					fragment.tipText.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
		
		// resume an action that was requested before the account was loaded
		if (fragment.emailCheckPending && !fragment.destroyed)
			fragment.showEmailCheckFragment();
		
		// If both flags are set, the email check fragment is added first and then the join
		// activity is started.
		if (fragment.joinPending && !fragment.destroyed)
			fragment.startIntegrationJoin();
	}
	
	/**
	 * The fragment gets the current userAccount, which is null if the refresh has not completed,
	 * and the mode passed in. Its listener holds this fragment so the flow can return here.
	 */
	static void showEmailCertiFragment(DontalkAccountManageFragment fragment, int mode) {
		DontalkSignUpEmailCertiFragment certiFragment = new DontalkSignUpEmailCertiFragment();
		certiFragment.mode = mode;
		certiFragment.account = fragment.userAccount;
		certiFragment.listener = new AccountManageFlowCallback(fragment);
		
		fragment.getFragmentManager().beginTransaction().add(android.R.id.content, certiFragment, "DontalkSignUpEmailCertiFragment")
				.addToBackStack("DontalkSignUpEmailCertiFragment").commitAllowingStateLoss();
	}
	
	/**
	 * A null email does nothing, so no confirmation screen is added.
	 */
	static void showEmailConfirmFragment(DontalkAccountManageFragment fragment, String email, int mode) {
		if (email != null) {
			DontalkSignUpEmailConfirmFragment confirmFragment = new DontalkSignUpEmailConfirmFragment();
			confirmFragment.setEmail(email);
			confirmFragment.setMode(mode);
			confirmFragment.listener = new AccountManageStepCallback(fragment);
			
			fragment.getFragmentManager().beginTransaction().add(android.R.id.content, confirmFragment, "DontalkSignUpEmailConfirmFragment")
					.addToBackStack("DontalkSignUpEmailConfirmFragment").commitAllowingStateLoss();
		}
	}
	
	static void requestEmailCheck(DontalkAccountManageFragment fragment) {
		fragment.showEmailCheckFragment();
	}
	
	/**
	 * Same pattern as the certification screen. The account id and mode come from the caller, and
	 * PopBackCallback receives this fragment.
	 */
	static void showPasswordChangeFragment(DontalkAccountManageFragment fragment, int mode) {
		DontalkSignUpPasswordChangeFragment passwordFragment = new DontalkSignUpPasswordChangeFragment();
		passwordFragment.accountId = fragment.userAccount;
		passwordFragment.mode = mode;
		passwordFragment.listener = new PopBackCallback(fragment);
		
		fragment.getFragmentManager().beginTransaction().add(android.R.id.content, passwordFragment, "DontalkSignUpPasswordChangeFragment")
				.addToBackStack("DontalkSignUpPasswordChangeFragment").commitAllowingStateLoss();
	}
	
	static void showPasswordCheckFragment(DontalkAccountManageFragment fragment) {
		DontalkAccountAvailablePasswordCheckFragment passwordCheckFragment = new DontalkAccountAvailablePasswordCheckFragment();
		// The check fragment reports back through SuccessCallback, which holds this fragment.
		passwordCheckFragment.helper = new SuccessCallback(fragment);
		
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		transaction.add(android.R.id.content, passwordCheckFragment,
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u453b<tyofjct#N5*=Z9}sv9}*+a%u+zgun#tj9Ngizau{V9P1C+f-1Dt;b86du="))
				.addToBackStack(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4154;BTD(;!<nW7LuB#AtLMn;rdq6MTLS4,X|zSaRq/K<%GfMu&u*qty)),P&rY/"))
				.commitAllowingStateLoss();
	}
	
	/**
	 * The progress bar is shown before the request. AccountManageSignInCallback handles the
	 * outcome and receives this fragment.
	 */
	static void logOutSubAccount(DontalkAccountManageFragment fragment) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		
		// requestLogOut is called on the class, not on the instance returned by this call.
		UserManager.getInstance();
		UserManager.requestLogOut(fragment.getActivity(), new AccountManageSignInCallback(fragment));
	}
	
	static void requestIntegrationJoin(DontalkAccountManageFragment fragment) {
		fragment.startIntegrationJoin();
	}
	
	/**
	 * Any result other than RESULT_OK, including cancelling with back, reports false. Request
	 * codes other than the join code are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_INTEGRATION_JOIN_CODE: {
				if (resultCode == Activity.RESULT_OK) {
					if(joinResultListener != null) 
						joinResultListener.onResult(true);
				} else {
					if(joinResultListener != null)
						joinResultListener.onResult(false);
				}
				
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps this instance and its flags, listeners and callbacks alive across activity
		// recreation, so in-flight callbacks still refer to this object.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.dontalk_account_manage_view, container, false);

		// Setting a listener, even null, makes the root clickable. It therefore consumes taps so
		// they do not reach views underneath this screen.
		view.setOnClickListener(null);
		
		idText = (TextView) view.findViewById(R.id.tv_dontalk_account_manage_view_id);
		accountConfirmText = (TextView) view.findViewById(R.id.tv_dontalk_account_manage_view_account_confirm);
		accountChangeText = (TextView) view.findViewById(R.id.tv_dontalk_account_manage_view_account_change);
		passwordChangeText = (TextView) view.findViewById(R.id.tv_dontalk_account_manage_view_password_change);
		
		tipText = (TextView) view.findViewById(R.id.tv_dontalk_account_manage_view_tip);
		// A placeholder tip until updateAccountView sets the text for the real id type.
		tipText.setText(getString(R.string.dontalk_sub_account_manage_tip));
		
		progressBar = (CustomProgressBar) view.findViewById(R.id.pb_dontalk_account_manage_view_progressBar);
		
		titleText = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
		titleBackView = view.findViewById(R.id.view_dontalk_title_bar_back);
		
		titleBackView.setVisibility(View.VISIBLE);
		
		accountConfirmLayout = view.findViewById(R.id.tv_dontalk_account_manage_view_account_confirm_layout);
	
		integrationAppListLayout = view.findViewById(R.id.ll_integration_join_app_list_layout);
		integrationJoinButton = view.findViewById(R.id.tv_wibeetalk_integration_join_information_btn_integration_join);
		integrationJoinButton.setOnClickListener(integrationJoinClickListener);
		
		titleBackView.setOnClickListener(backClickListener);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The title is chosen from the account info already held, before the refresh. An id type
		// other than 0, 1 or 2 leaves the title unset.
		idType = UserManager.getInstance().getAccountInfo().getIdType();
		switch (idType) {
			case 0:
			case 1:
				titleText.setText(getString(R.string.dontalk_setting_dontalk_account));
				break;
			case 2:
				titleText.setText(getString(R.string.sub_account));
				break;
		}

		// The progress bar stays visible until the refresh callback handles the user-info
		// response.
		progressBar.setVisibility(View.VISIBLE);
		
		UserManager.getInstance().requestUserInfo(getActivity(), new ManageAccountRefreshCallback(this));
	}
	
	/**
	 * Marking destroyed stops later callbacks from updating views. destroyTask then lets whoever
	 * set it cancel its own work.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		destroyed = true;
		if(destroyTask != null) 
			destroyTask.onCancel();
	}
}

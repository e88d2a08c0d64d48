/*
 * Shows a user's phone number and account for one of two modes, with the matching buttons, and
 * opens follow-up screens on the back stack. Mode 0 reads the values from the signed-in user's
 * UserInfo and offers change and password-change buttons. Mode 1 shows values passed in through
 * setAccountInfo and offers an OK button instead. onCreateView binds every view and then calls
 * updateViews, which fills them in. The destroyed flag is cleared there and set in onDestroyView,
 * and it guards updateViews and goBack.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.authentication.DontalkAccountAvailableEmailCheckFragment;
import com.melrevik.wibeetalk.authentication.DontalkSignUpEmailCertiFragment;
import com.melrevik.wibeetalk.authentication.DontalkSignUpEmailConfirmFragment;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

public class WibeeAccountManageFragment extends Fragment {
	/**
	 * In mode 1 these come only from setAccountInfo. In mode 0, updateViews overwrites both from
	 * UserInfo whenever an activity and user info are present.
	 */
	private String phoneNo = null;
	private String userAccount = null;
	
	private int mode = 1;//默认的为1
	
	View backButton;

	private TextView cellPhoneTitle;
	private View mailTitle;
	
	private TextView cellPhoneView;
	private TextView mailView;
	
	View confirmButton;
	View changeButton;
	View passwordChangeButton;
	View okButton;
	
	/**
	 * True between onDestroyView and the next onCreateView, while the view fields still point at
	 * views that are no longer shown.
	 */
	boolean destroyed = false;
	View progressBar;
	
	/**
	 * Run by goBack after the back stack is popped; null means nothing is notified.
	 */
	Action  listener;
	
	/**
	 * A single listener for every button on this screen, bound to this fragment.
	 */
	View.OnClickListener clickListener = new ManageClickListener(this);
	
	public WibeeAccountManageFragment()
	{
		super();
	}
	
	/**
	 * The framework recreates fragments through the no-argument constructor, so a recreated
	 * instance starts in mode 1 whatever was passed here.
	 */
	public WibeeAccountManageFragment(int mode)
	{
		super();
		
		this.mode = mode;
	}
	
	final void updateViews()
	{
		if (destroyed == true)
			return;
		
		int mode = this.mode;
		if (mode == 0)
		{
			UserManager um = UserManager.getInstance();
			Activity activity = getActivity();
			
				// With no activity attached, phoneNo and userAccount keep their previous values.
				if (activity != null)
				{
					UserInfo ud = um.getUserInfo();
					if (ud != null)
					{
						userAccount = ud.getUserAccount(activity);
						
						phoneNo = ud.getPhoneNo(activity);
					}
				}
				
				cellPhoneTitle.setText(getString(R.string.wibeetalk_integration_join_wibee_id));
				mailTitle.setVisibility(View.GONE);
				
				changeButton.setVisibility(View.VISIBLE);
				passwordChangeButton.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.GONE);
		}
		else if (this.mode == 1)
		{
			cellPhoneTitle.setText(getString(R.string.wibeetalk_integration_join_step_input_joiner_info_cell));
			mailTitle.setVisibility(View.VISIBLE);
			
			changeButton.setVisibility(View.GONE);
			passwordChangeButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
		}
		
		// Phone text is chosen in order: the formatted display number from UserInfo, then the
		// formatted phoneNo, then phoneNo unchanged. For example, if the display number is null
		// and formatting phoneNo gives an empty string, the raw phoneNo is shown.
		if (phoneNo != null)
		{
			cellPhoneView.setVisibility(View.VISIBLE);
			
			String formatStr;
			formatStr = UserManager.getInstance().getUserInfo().getPhoneForDisplay(getActivity());
			if (formatStr != null && formatStr.isEmpty() == false)
			{
				formatStr = GeneralUtils.formatPhoneNumber(getActivity(), formatStr);
			}
			if (formatStr != null && formatStr.isEmpty() == false)
			{
				cellPhoneView.setText(formatStr);
			}
			else
			{
				formatStr = GeneralUtils.formatPhoneNumber(getActivity(), phoneNo);
				if (formatStr != null && formatStr.isEmpty() == false)
				{
					cellPhoneView.setText(formatStr);
				}
				else
				{
					cellPhoneView.setText(phoneNo);
				}
			}
		}
		else
		{
			cellPhoneView.setVisibility(View.GONE);
		}
		
		// An empty account string hides the mail line just as null does.
		if (userAccount != null && userAccount.isEmpty() == false)
		{
			mailView.setVisibility(View.VISIBLE);
			mailView.setText(userAccount);
		}
		else
		{
			mailView.setVisibility(View.GONE);
		}
		
		// Independent of mode: only a temporary account gets the confirm button.
		if (UserManager.getInstance().getUserInfo().isTempAccount() == true)
		{
			confirmButton.setVisibility(View.VISIBLE);
		}
		else
		{
			confirmButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Pops this screen first, then notifies the listener. After the view is destroyed it does
	 * neither.
	 */
	public final void goBack()
	{
		if (destroyed)
			return;
		
		getFragmentManager().popBackStack();
		if (listener != null)
			listener.execute();
	}
	
	public final void setListener(Action listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Takes effect on the next updateViews, which onCreateView runs, so call it before the view is
	 * created.
	 */
	public final void setAccountInfo(String phoneNo, String userAccount)
	{
		this.phoneNo = phoneNo;
		this.userAccount = userAccount;
	}
	
	// Shows the progress bar and asks for fresh user info
	public final void refreshAccount()
	{
		progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance();
		UserManager.requestUserInfo(getActivity(), new AccountRefreshCallback(this));
	}
	
	// Shows the progress bar and asks for the signed-in user's account, for the confirm button
	final void requestAccountInfo()
	{
		progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().getLoggedInUser(getActivity(), new ManageResponseCallback(this));
	}
	
	void showSignUpEmailCerti(int certiMode)
	{
		// Does nothing unless the view is alive, an activity is attached and the user info has an
		// account to pass on.
		if (!destroyed && getActivity() != null)
		{
			if (UserManager.getInstance().getUserInfo() != null
					&& UserManager.getInstance().getUserInfo().getUserAccount(getActivity()) != null)
			{
				String account = UserManager.getInstance().getUserInfo().getUserAccount(getActivity());
				DontalkSignUpEmailCertiFragment certiFragment = new DontalkSignUpEmailCertiFragment();
				certiFragment.setMode(certiMode);
				certiFragment.setUserAccount(account);
				certiFragment.setListener(new SignUpErrorCallback(this));
				// add rather than replace keeps this fragment under the new one.
				// commitAllowingStateLoss lets the commit go through even after the activity has
				// saved its state.
				getFragmentManager().beginTransaction()
						.add(android.R.id.content, certiFragment,
						P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5600W:$l}vdx:J&=5~V%DV@TZOl<q~AUcyEXwRpsBnPd"))
						.addToBackStack("DontalkSignUpEmailCertiFragment").commitAllowingStateLoss();
			}
			return;
		}
	}
	
	void showSignUpEmailConfirm(String email)
	{
		// A null email opens nothing.
		if (email != null)
		{
			DontalkSignUpEmailConfirmFragment confirmFragment = new DontalkSignUpEmailConfirmFragment();
			confirmFragment.setEmail(email);
			confirmFragment.setMode(5);
			confirmFragment.setListener(new ManageAuthErrorCallback(this));
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, confirmFragment,
					P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3256Vu1{bEE4l+f5$uv+n%Bnq~9~j,%mvckd7g-u@ND~vby5xkkg"))
					.addToBackStack("DontalkSignUpEmailConfirmFragment").commitAllowingStateLoss();
		}
	}
	
	/**
	 * Opens the email check screen in account-change mode on the back stack. Its result returns
	 * through ManageEmailEnteredCallback.
	 */
	void showAccountChange()
	{
		DontalkAccountAvailableEmailCheckFragment checkFragment = new DontalkAccountAvailableEmailCheckFragment();
		checkFragment.switchToAccountChangeMode();
		checkFragment.setCallback(new ManageEmailEnteredCallback(this));
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.add(android.R.id.content, checkFragment,
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4230][J%<HNR><OE5u1^VR{Q;SZ^Q7#ie%)O<7PZCNjEDF*sT}<{wJ+P{b$$"))
				.addToBackStack(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5645Z[Cg2B.3uUjgt)4S,S0jF=</z{}Cz#U19&#!s@5z9#!4nC(J_c;d"))
				.commitAllowingStateLoss();
	}
	
	/**
	 * Opens the password change screen on the back stack. Its result returns through
	 * PasswordChangeResultCallback.
	 */
	void showPasswordChange()
	{
		WibeePasswordChangeFragment passwordFragment = new WibeePasswordChangeFragment();
		passwordFragment.setListener(new PasswordChangeResultCallback(this));
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.add(android.R.id.content, passwordFragment,
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5400VHpf((WI122Z,cB]-:t$X?B(V(u}e3EH[jDJl]/{P@4EjJ_.*v[piZ<,<9"))
				.addToBackStack(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3d1e;ygG?ind)(Q7RQeftg@R)b_]p(FIYZ!%LTfUZ:i!.7B!R:)p)CDGBB!]53d;fB"))
				.commitAllowingStateLoss();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
	{
		// Reset because the view is rebuilt, for example when returning from a back-stack screen,
		// and the guarded methods must work again.
		destroyed = false;
		View view = inflater.inflate(R.layout.wibee_integration_account_manage_layout, group, false);
		// Setting any click listener makes the root clickable, so taps on empty space are consumed
		// here and do not reach the fragment added underneath.
		view.setOnClickListener(null);
		
		TextView titleView = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
		// Modes other than 0 and 1 keep the layout's default title.
		if (mode == 0)
		{
			titleView.setText(getString(R.string.wibeetalk_setting_wibee_integration_account));
		}
		else if (mode == 1)
		{
			titleView.setText(getString(R.string.wibeetalk_integration_join_find_wibee_id_finish));
		}
		
		backButton = view.findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(clickListener);
		
		cellPhoneTitle = (TextView) view.findViewById(R.id.tv_wibee_integration_account_of_cell_phone_title);
		cellPhoneView = (TextView) view.findViewById(R.id.tv_wibee_integration_account_of_cell_phone);
		mailTitle = view.findViewById(R.id.tv_wibee_integration_account_of_mail_title);
		mailView = (TextView) view.findViewById(R.id.tv_wibee_integration_account_of_mail);
		
		confirmButton = view.findViewById(R.id.tv_wibee_integration_account_btn_account_confirm);
		changeButton = view.findViewById(R.id.tv_wibee_integration_account_btn_account_change);
		passwordChangeButton = view.findViewById(R.id.tv_wibee_integration_account_btn_password_change);
		confirmButton.setOnClickListener(clickListener);
		changeButton.setOnClickListener(clickListener);
		passwordChangeButton.setOnClickListener(clickListener);
		
		okButton = view.findViewById(R.id.tv_wibee_integration_account_btn_ok);
		okButton.setOnClickListener(clickListener);
		
		progressBar = view.findViewById(R.id.pb_wibee_integration_account_manage_layout_progressbar);
		
		// Must run after every view field is bound, since updateViews dereferences them without
		// null checks.
		updateViews();
		return view;
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		destroyed = true;
	}
}

/*
 * Shows a platform menu with buttons for the bank, market, members and homes services, plus a
 * close button. A service button first checks Global.isWibeeServiceAvailable; a failed check
 * returns early and leaves the menu open. Otherwise it launches its target and pops this fragment
 * off the back stack, which the close button does directly. On a configuration change the layout
 * is re-inflated into the existing root view, and initViews rebinds the button fields and
 * listeners to the new views.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.service.DontalkService;
import com.cyritro.homes.HomesWebActivity;

public class WiBeePlatformFragment extends Fragment implements View.OnClickListener {
	private View closeButton;
	private View marketButton;
	private View membersButton;
	private View bankButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wibee_platform_view_layout, container, false);
		// Setting even a null listener makes the root view clickable, so taps on empty space are
		// consumed instead of reaching views beneath it.
		view.setOnClickListener(null);
        initViews(view);
        return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ViewGroup platformWrapper = null;
		if ( getView() != null ) {
			platformWrapper = (ViewGroup)getView();
			// The old children are removed first so the new inflate does not stack a second copy
			// of the layout inside the same root.
			platformWrapper.removeAllViewsInLayout();
		}
		if ( getActivity() != null && platformWrapper != null ) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
	        // Given a root, inflate returns that root itself, so initViews searches from the
	        // root's parent, which still contains the new buttons.
	        View v = inflater.inflate(R.layout.wibee_platform_view_layout, platformWrapper);
	        initViews((ViewGroup)v.getParent());
		}
	}
	
	/**
	 * All five IDs must exist in the layout passed in, since each lookup result has a listener set
	 * on it right away.
	 */
	private void initViews(View view) {
		membersButton = view.findViewById(R.id.ll_wibee_platform_view_layout_members_btn);
		marketButton = view.findViewById(R.id.ll_wibee_platform_view_layout_market_btn);
		bankButton = view.findViewById(R.id.ll_wibee_platform_view_layout_bank_btn);
	    closeButton = view.findViewById(R.id.view_wibee_platform_view_layout_close_btn);
	    
	    membersButton.setOnClickListener(this);
	    marketButton.setOnClickListener(this);
	    bankButton.setOnClickListener(this);
	    closeButton.setOnClickListener(this);
	    
	    // The homes button is not kept in a field; only its click listener is set.
	    View homesBtn = view.findViewById(R.id.ll_wibee_platform_view_layout_homes_btn);
	    homesBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.ll_wibee_platform_view_layout_bank_btn:
			// 위비뱅크 버튼 클릭
			if ( !Global.isWibeeServiceAvailable(getActivity()) )
				return;
			// The click is logged only when an activity is attached.
			if (getActivity() != null) {
				((MyApplication) getActivity().getApplication()).logClickEvent("위비뱅크 이동");
			}
			DontalkService.openSmartBankApp(getActivity());
			break;
		case R.id.ll_wibee_platform_view_layout_market_btn:
			// 위비마켓 버튼 클릭
			if ( !Global.isWibeeServiceAvailable(getActivity()) )
				return;
			DontalkService.openWibeeMarket(getActivity());
			break;
		case R.id.ll_wibee_platform_view_layout_members_btn:
			// 위비멤버스 버튼 클릭
			if ( !Global.isWibeeServiceAvailable(getActivity()) )
				return;
			DontalkService.openWibeeMembers(getActivity());
			break;
		case R.id.view_wibee_platform_view_layout_close_btn:
			break;
		case R.id.ll_wibee_platform_view_layout_homes_btn:
			// 위비홈스 버튼 클릭
			if ( !Global.isWibeeServiceAvailable(getActivity()) )
				return;
			String userCiKey = "";
			// The PayManager session token is sent as the user key when present; otherwise an
			// empty string is sent.
			if (PayManager.getInstance().getSessionToken() != null) {
				userCiKey = PayManager.getInstance().getSessionToken();
			}
			Intent homesIntent = new Intent(getActivity(), HomesWebActivity.class);
			homesIntent.putExtra("wibee_run_type", 2);
			homesIntent.putExtra("wibee_platform", "WBTALK");
			homesIntent.putExtra("wibee_user_ci_key", userCiKey);
			homesIntent.putExtra("wibee_user_index_key", "");
			startActivity(homesIntent);
			break;
		}
		// Reached after the close button, after every launched service and for an unmatched ID, so
		// the menu closes in all of those cases.
		getFragmentManager().popBackStack();
	}
}

/*
 * Shows a PC verification code under a title bar with a back button. The code must be handed in
 * through setAuthCode before onViewCreated, which either fills it in or pops the fragment off the
 * back stack when it is missing.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

public class PCAuthCodeFragment extends Fragment {

	/**
	 * Not written to instance state, so it lives only as long as this fragment object.
	 */
	String authCode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.dontalk_pcauthcode_view, container, false);
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		((TextView)this.getView().findViewById(R.id.tv_dontalk_title_bar_text)).setText(this.getString(R.string.dontalk_settings_pc_management_verify_num));
		View backButton = this.getView().findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		// The listener object receives this fragment, so the back action can act on it.
		backButton.setOnClickListener(new PCAuthCodeBackClickListener(this));
		
		// With no code there is nothing to show, so the fragment pops itself off the back stack instead
		// of filling the view.
		if (authCode == null || authCode.length() == 0) {
			this.getFragmentManager().popBackStack();
		} else {
			TextView authCodeView = (TextView) this.getView().findViewById(R.id.tv_dontalk_pcauthcode_code);
			authCodeView.setText(authCode);
		}
	}
	
	public final void setAuthCode(String code) {
		authCode = code;
	}
}

/*
 * Shows a full-screen consent page whose back button closes the hosting activity, whose agree
 * button notifies the listener and then pops this fragment off the back stack, and whose detail
 * button opens an event web page. Clicks are ignored only when the fragment has been detached and
 * Global.canClick() also returns false.
 */
package com.cyritro.pot.smart.common.beacon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

public class BeaconAgreeFragment extends Fragment implements View.OnClickListener {
	boolean detached = false;
	BeaconAgreeListener listener = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_beacon_agree, container, false);
		// Setting even a null click listener makes the root view clickable, so touches are
		// consumed here instead of reaching the views of the screen this fragment is laid over.
		view.setOnClickListener(null);
		TextView titleView = (TextView)view.findViewById(R.id.tv_dontalk_title_bar_text);
		titleView.setText(getString(R.string.beacon_popup_msg_1));

		View backView = view.findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		view.findViewById(R.id.btn_beacon_agree).setOnClickListener(this);
		view.findViewById(R.id.btn_beacon_detail).setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onDetach() {
		detached = true;
		super.onDetach();
	}


	@Override
	public void onClick(View v) {
		if( true == detached && !Global.canClick() ){
			return;
		}

		try{
			switch( v.getId() ){
			case R.id.view_dontalk_title_bar_back:
				getActivity().finish();
				break;
			case R.id.btn_beacon_agree:
				if( this.listener != null ){
					this.listener.onAgreed();
				}
				// Removes the fragment that SettingBeaconActivity added with addToBackStack; the
				// listener runs first so it acts while the fragment is still attached.
				getFragmentManager().popBackStack();
				break;
			case R.id.btn_beacon_detail:
				String beaconDetailUrl = "https://beacon-event.example:7489/event/openURL/beacon";
				WebViewLauncher.openWebView(this.getActivity(), beaconDetailUrl);
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}

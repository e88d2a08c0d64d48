package com.cyritro.pot.smart.common.beacon;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.CustomAlertLayout;

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class BeaconPushPopup$BeaconPushPopupFrag extends DialogFragment implements View.OnClickListener {

	private BeaconPushMessage pushInfo;


	BeaconPushPopupListener listener;

	public void setListener(BeaconPushPopupListener listener) {
		this.listener = listener;
	}

	public BeaconPushPopup$BeaconPushPopupFrag() {
	}

	public BeaconPushPopup$BeaconPushPopupFrag(BeaconPushMessage pushInfo) {
		this.pushInfo = pushInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int style = DialogFragment.STYLE_NO_TITLE;
		int theme = 0;
		setStyle(style, theme);

		this.setCancelable(false);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.getDialog().getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		CustomAlertLayout customAlert;
		if(!"".equals(pushInfo.getBigPicture()))
		{
			customAlert = new CustomAlertLayout(this.getActivity());
			View mainView = customAlert
					.findViewById(R.id.ll_dontalk_custom_alert_view);
			mainView.setBackgroundColor(Color.parseColor(""));
			customAlert.setCallback(new BeaconFragmentConfirmListenerB(this));
			customAlert.setTitle(pushInfo.getContentTitle());
			customAlert.setImagePath(pushInfo.getBigPicture());
			customAlert.showConfirmWithButtons(pushInfo.getContentText(),
					null, getString(R.string.close), getString(R.string.dontalk_message_popup_detail),
					new BeaconFragmentChoiceListenerB(BeaconPushPopup$BeaconPushPopupFrag.this));
			customAlert.refresh();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			customAlert.setLayoutParams(params);
		}else
		{
			customAlert = new CustomAlertLayout(this.getActivity());
			View mainView = customAlert
					.findViewById(R.id.ll_dontalk_custom_alert_view);
			mainView.setBackgroundColor(Color.parseColor(""));
			customAlert.setCallback(new BeaconFragmentConfirmListener(this));
			customAlert.setTitle(pushInfo.getContentTitle());
			customAlert.showConfirmWithButtons(pushInfo.getContentText(),
					null, getString(R.string.close), getString(R.string.dontalk_message_popup_detail),
					new BeaconFragmentChoiceListener(BeaconPushPopup$BeaconPushPopupFrag.this));
			customAlert.refresh();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			customAlert.setLayoutParams(params);
		}
		
		return customAlert;
	}

	@Override
	public void onClick(View v) {
		try{
			v.getId();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}

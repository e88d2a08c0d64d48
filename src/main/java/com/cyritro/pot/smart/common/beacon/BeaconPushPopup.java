/*
 * Handles a tapped push notification: onResume reads the JSON payload from the intent, parses it
 * into a BeaconPushMessage, and stops with an error toast unless its return code is "1". A
 * beacon-type intent then shows BeaconPushPopupFrag as a non-cancelable dialog, while any other
 * intent is dispatched by action code in handlePushAction. Because this runs in onResume rather
 * than onCreate, it repeats each time the activity comes back to the foreground.
 */
package com.cyritro.pot.smart.common.beacon;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.cyritro.pot.smart.common.id.IdParser;
import com.cyritro.pot.smart.common.toast.ToastUtil;
import com.melrevik.wibeetalk.tools.CustomAlertLayout;

import java.util.HashMap;

public class BeaconPushPopup extends BaseFragmentActivity {

	private static final String TAG = "BeaconPushPopup";

	private BeaconPushMessage pushInfo;
	private String notiData;
	private boolean isBeaconType;
	
	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_popup);
	}

	@Override
	protected void onResume() {
		super.onResume();

		isBeaconType = getIntent().getBooleanExtra("extra_beacon_intent_type", false);

		notiData = getIntent().getStringExtra("intent_noti_data");
		// With no payload the method returns without finishing, so the activity stays open showing
		// only its base layout.
		if ("".equals(notiData)||notiData == null) {
			return;
		}
		pushInfo = new BeaconPushMessage(notiData, this);
		if(!"1".equals(pushInfo.returnCode)){
			String errorCd = "";
			// A return code held as the literal text "null" is treated as having no code, so the
			// exception is built from an empty string.
			if(!"null".equals(pushInfo.returnCode)){
				errorCd = pushInfo.returnCode;
			}
			final BeaconException exp = new BeaconException(errorCd);
	    	final StringBuffer sbMsg = new StringBuffer();
	    	// Code and message are joined with no separator in the toast.
	    	sbMsg.append(exp.getErrorCode());
	    	sbMsg.append(exp.getErrorMessage());
	    	ToastUtil.show(BeaconPushPopup.this, sbMsg.toString());
			finish();
			return;
		}

		// in case of beacon intent
		if( isBeaconType ){
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			BeaconPushPopupFrag pushPopupFrag = new BeaconPushPopupFrag(pushInfo);
			pushPopupFrag.setListener(new BeaconPushPopupListenerImpl(this));
			pushPopupFrag.show(ft, "BeaconPushPopupFrag");
		}else{
			handlePushAction();
		}
	}

	void handlePushAction(){
		// parseNumber drops the first three characters, so an action code such as "ACT1000"
		// becomes 1000; a code shorter than three characters or with a non-numeric remainder
		// throws here.
		int actionCode = IdParser.parseNumber(pushInfo.actionCode);
		switch(actionCode){
		case 1000:
			// webview 실행
			if("".equals(pushInfo.branchTc)){
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("BRCODE", pushInfo.branchCd);
				params.put("", pushInfo.phoneNumber);
				WebViewLauncher.postFormToUrl(BeaconPushPopup.this, pushInfo.actionUrl, params);
			}else{
				WebViewLauncher.openWebViewAndFinish(BeaconPushPopup.this, pushInfo.actionUrl);
			}
			break;
		case 1001:
			// 앱 실행
			if(pushInfo.actionUrl != null){
				if(pushInfo.actionUrl.startsWith("wibeetalk://"))
				{
					GeneralUtils.openIntentOrMarket(BeaconPushPopup.this, pushInfo.actionUrl, null);
				}
			}
			break;
		default :
			Intent intent = getIntent();
			finish();
			break;
		}
	}

	/**
	 * Dialog that shows the push title and text in a CustomAlertLayout with close and detail
	 * buttons, using picture-specific listeners and an image when the message has a big picture.
	 * It has no title bar and a transparent window, and the user cannot dismiss it by back key or
	 * outside touch, so it closes only through the alert's listeners.
	 */
	@SuppressLint("ValidFragment")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static class BeaconPushPopupFrag extends DialogFragment implements View.OnClickListener {

		/**
		 * Set by the one-argument constructor, or rebuilt from the arguments when the dialog is
		 * recreated.
		 */
		private BeaconPushMessage pushInfo;


		BeaconPushPopupListener listener;

		public void setListener(BeaconPushPopupListener listener) {
			this.listener = listener;
		}

		public BeaconPushPopupFrag() {
		}

		public BeaconPushPopupFrag(BeaconPushMessage pushInfo) {
			this.pushInfo = pushInfo;
			// The push's JSON goes in the arguments too: a popup that the system rebuilds through
			// the no-argument constructor reads it back in onCreate.
			Bundle arguments = new Bundle();
			arguments.putString("intent_noti_data", pushInfo.jsonData);
			setArguments(arguments);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (pushInfo == null) {
				pushInfo = new BeaconPushMessage(getArguments().getString("intent_noti_data"), getActivity());
			}
			int style = DialogFragment.STYLE_NO_TITLE;
			int theme = 0;
			setStyle(style, theme);

			// Back key and outside taps no longer dismiss the dialog; only the alert's buttons
			// can.
			this.setCancelable(false);
		}


		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// A transparent window background leaves only the custom alert's own drawing visible.
			this.getDialog().getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			CustomAlertLayout customAlert;
			// A null big picture also passes this test, because "".equals(null) is false, and so
			// takes the picture branch.
			if(!"".equals(pushInfo.getBigPicture()))
			{
				customAlert = new CustomAlertLayout(this.getActivity());
				View mainView = customAlert
						.findViewById(R.id.ll_dontalk_custom_alert_view);
				mainView.setBackgroundColor(Color.TRANSPARENT);
				customAlert.setCallback(new BeaconFragmentPictureConfirmListener(this));
				customAlert.setTitle(pushInfo.getContentTitle());
				customAlert.setImagePath(pushInfo.getBigPicture());
				customAlert.showConfirmWithButtons(pushInfo.getContentText(),
						null, getString(R.string.close), getString(R.string.dontalk_message_popup_detail),
						new BeaconFragmentPictureChoiceListener(BeaconPushPopupFrag.this));
				// Refreshes the alert after its title, image and buttons are all set, so it draws
				// with that content.
				customAlert.refresh();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				customAlert.setLayoutParams(params);
			}else
			{
				customAlert = new CustomAlertLayout(this.getActivity());
				View mainView = customAlert
						.findViewById(R.id.ll_dontalk_custom_alert_view);
				mainView.setBackgroundColor(Color.TRANSPARENT);
				customAlert.setCallback(new BeaconFragmentConfirmListener(this));
				customAlert.setTitle(pushInfo.getContentTitle());
				customAlert.showConfirmWithButtons(pushInfo.getContentText(),
						null, getString(R.string.close), getString(R.string.dontalk_message_popup_detail),
						new BeaconFragmentChoiceListener(BeaconPushPopupFrag.this));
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
}

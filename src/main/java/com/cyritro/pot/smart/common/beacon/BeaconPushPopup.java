package com.cyritro.pot.smart.common.beacon;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.cyritro.pot.smart.common.id.IdParser;
import com.cyritro.pot.smart.common.toast.ToastUtil;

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
		if ("".equals(notiData)||notiData == null) {
			return;
		}
		pushInfo = new BeaconPushMessage(notiData, this);
		if(!"1".equals(pushInfo.returnCode)){
			String errorCd = "";
			if(!"null".equals(pushInfo.returnCode)){
				errorCd = pushInfo.returnCode;
			}
			final BeaconException exp = new BeaconException(errorCd);
	    	final StringBuffer sbMsg = new StringBuffer();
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
			BeaconPushPopup$BeaconPushPopupFrag pushPopupFrag = new BeaconPushPopup$BeaconPushPopupFrag(pushInfo);
			pushPopupFrag.setListener(new BeaconPushPopupListenerImpl(this));
			pushPopupFrag.show(ft, "BeaconPushPopupFrag");
		}else{
			handlePushAction();
		}
	}

	void handlePushAction(){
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

}

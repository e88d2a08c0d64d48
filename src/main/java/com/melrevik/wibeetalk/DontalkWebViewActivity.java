/*
 * Shows store, account, policy and help pages in a BrinicleWebView, picking the address from an
 * integer mode passed in the launching intent and sending a query string of user and device fields
 * with it. Three JavaScript bridges are registered before the first load, and results from friend
 * pickers, the file chooser and the location-permission screen go back to the page through those
 * bridges or through javascript: URLs. The back key is routed by the hideTitleBar,
 * webPageHandlesBack, payAction and integrationAction state, and finish() reports RESULT_OK unless
 * a back path has already set resultCanceled. V3 verification creates a shared client and listener
 * on first use; onDestroy removes that listener, and releaseV3Resources clears both fields.
 * pendingCallbackFunc carries a page callback name from handleGpsAction to the location-permission
 * result in onActivityResult.
 */
package com.melrevik.wibeetalk;

import cz.msebera.android.httpclient.util.EncodingUtils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsarix.v3mobileplus.interfaces.V3ServiceClient;
import com.telsarix.v3mobileplus.interfaces.V3ServiceListener;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionData;
import com.cyritro.pot.smart.common.permission.PermissionManager;
import com.cyritro.pot.smart.common.permission.PermissionType;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import kr.co.zalvevik.eversafe.EversafeManager;

import org.json.JSONObject;

public class DontalkWebViewActivity extends BaseFragmentActivity{
	/**
	 * Answered exactly once: in onActivityResult under request 1800, or with null in onStop when
	 * the activity is finishing, so the page is never left waiting; it is cleared after each
	 * answer.
	 */
	private ValueCallback<Uri> fileChooserCallback;
	BrinicleWebView			contentWebView;
	View					bottomMenuBar;
	View					btnTitleBack;
	View					btnBack;
	View					btnForward;
	View					btnCancel;
	View					progressBar;
	StoreJavascriptInterface		storeJsInterface;
	DontalkJsBridge		commonJsInterface;
	UserDataJavascriptInterface		relocationJsInterface;
	TextView	titleText;
	Handler		handler;
	BroadcastReceiver	receiver = null;
	/**
	 * When true, onCreate hides the title bar, and onKeyDown passes the back key to the page while
	 * that bar is hidden.
	 */
	boolean		hideTitleBar = false;
	/**
	 * Set in onDestroy; after that onKeyDown swallows keys and both V3 start methods return at
	 * once.
	 */
	boolean		destroyed = false;
	String		userIdx = null;
	/**
	 * Copy of the intent mode; only mode 22 shows the bottom browser bar.
	 */
	int			webViewMode;
	/**
	 * 0 means the query string is POSTed with the URL; any other value means a plain GET that
	 * sends none of the query parameters.
	 */
	int			loadType = 0;

	/**
	 * v3Manager and v3Listener are created together on the first call to either V3 start method
	 * and cleared by releaseV3Resources; v3Popup is built once and then shown again as needed.
	 */
	V3ServiceClient v3Manager = null;
	CustomAlertDialog v3Popup = null;
	V3ServiceListener v3Listener = null;
	/**
	 * Callback function name saved while the location-permission screen is open; it is read when
	 * request 1904 returns.
	 */
	String pendingCallbackFunc = null;




	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Slides in from the bottom, matching the slide-out to the bottom in finish().
		overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.stand);

		setContentView(R.layout.gs_webview);
		progressBar = findViewById(R.id.custom_progressbar);

		Intent intent = getIntent();

		// 결제 페이지 확인
		String actionPay = intent.getStringExtra("actionPay");
		// Both actions are read before any loading, because integrationAction changes the query
		// string below and both decide how the back key behaves.
		if(actionPay != null){
			payAction = actionPay;
		}
		// 통합회원 페이지 확인
		String actionIntegrationJoin = intent.getStringExtra("actionIntegrationJoin");
		if(actionIntegrationJoin != null){
			integrationAction = actionIntegrationJoin;
		}

		btnTitleBack = findViewById(R.id.view_dontalk_title_bar_back);
		// Starts hidden; updateTitleBarBack only ever hides it again.
		btnTitleBack.setVisibility(View.GONE);
		btnTitleBack.setOnClickListener(new WebViewBackClickListener(this));

		bottomMenuBar = findViewById(R.id.ll_gs_webview_bottom_menu_bar);
		btnBack = findViewById(R.id.iv_webview_browser_back);
		btnBack.setOnClickListener(new BackButtonListener(this));
		btnForward = findViewById(R.id.iv_webview_browser_front);
		btnForward.setOnClickListener(new ForwardButtonListener(this));
		
		btnInvite = findViewById(R.id.view_wibeetalk_title_bar_invite);
		btnInvite.setOnClickListener(new ProfilePopupOpener(this));
		btnShare = findViewById(R.id.view_wibeetalk_title_bar_share);
		btnShare.setOnClickListener(new NoOpClickListener(this));
		
		btnCancel = findViewById(R.id.view_dontalk_title_bar_close);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setOnClickListener(new CancelButtonListener(this));

		// Read before any intent extra, so only the value the field holds at creation has an
		// effect here.
		if(hideTitleBar){
			findViewById(R.id.rl_dontalk_title_bar).setVisibility(View.GONE);
		}
		handler = new Handler();

		titleText = (TextView)findViewById(R.id.tv_dontalk_title_bar_text);
		contentWebView = (BrinicleWebView)findViewById(R.id.wvContent);
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
			contentWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}


		// callback 설정
		contentWebView.setWebChromeClient(new DontalkChromeClient(this));
		contentWebView.setWebViewClient(new DontalkWebViewClient(this));

		// The bridges must be attached before the first load so that scripts on the page see the
		// dontalkStoreJS, dontalkCommonJS and wibeetalkRelocationJS objects.
		storeJsInterface = new StoreJavascriptInterface(this);
		contentWebView.addJavascriptInterface(storeJsInterface, "dontalkStoreJS");
		commonJsInterface = new DontalkJsBridge(this);
		contentWebView.addJavascriptInterface(commonJsInterface, "dontalkCommonJS");
		relocationJsInterface = new UserDataJavascriptInterface(this);
		contentWebView.addJavascriptInterface(relocationJsInterface, "wibeetalkRelocationJS");

		// Chooses the page below; a mode with no branch keeps the store-request base URL with no
		// path added.
		int mode = intent.getIntExtra("dontalk_webview_mode", 0);
		webViewMode = mode;

		String initTitle = intent.getStringExtra("dontalk_webview_init_title");
		if (initTitle != null) {
			titleText.setText(initTitle);
		}
		
		loadType = intent.getIntExtra("loadType", 0);


		// Shared fields every mode sends, for example
		// useridx=7&deviceKey=...&os=0&locale=KR&appVersion=...&model=...; the China market field
		// is appended to the end when that config is on.
		String queryString = makeCommonParams();
		if (Global.CONFIG_SUPPORT_CHINA == true) {
			queryString = queryString + "&market=" + Global.CONFIG_MARKET_TYPE_CHINA;
		}

		// Default base; several modes append a path to it, while others replace it with the shop
		// server or the auth server base.
		String theUrl = CommonJNI.getServerStoreRequest(Global.DONTALK_BUILD_SERVER_CURRENT);

		if(mode == 0){
			theUrl = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/point/main";
		}else if(mode == 1){
			theUrl = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/main";
		}else if(mode == 2){
			theUrl = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/shop";
		}else if(mode == 3){
			queryString = queryString + "&movepage=" + "BriLogin";
			theUrl = theUrl + "/storeMovePage";
		}else if(mode == 4){
			queryString = queryString + "&movepage=" + "BriLoginNoMove";
			theUrl = theUrl + "/storeMovePage";
		}else if(mode == 5){
			theUrl = theUrl + "/account/info";
		}else if(mode == 6){
			theUrl = theUrl + "/searchID/searchID";
		}else if(mode == 7){
			theUrl = theUrl + "/account/companyInfo";
		}else if(mode == 8){
			// Modes 8 and 22 need a caller-given url; without one the activity finishes and
			// returns before anything is loaded.
			theUrl = intent.getStringExtra("url");
			if(theUrl == null){
				finish();
				return;
			}
			String param = intent.getStringExtra("param");
			if(param != null){
				queryString = queryString + "&param=" + param;
			}
			// Each map entry is appended in the map's iteration order, without encoding; for
			// example {tab=2} adds &tab=2.
			HashMap<String,String> params = (HashMap<String,String>) intent.getSerializableExtra("extraParams");
			if(params != null){
				Set<String> keySet = params.keySet();
				for(String str : keySet){
					queryString = queryString + "&" + str + "=" + params.get(str);
				}
			}
		}else if(mode == 9){
			theUrl = theUrl + "/account/versionUpdate";
		}else if(mode == 10){
			String packageID = intent.getStringExtra("packageID");
			theUrl = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/emoticon/detail";
			if(packageID != null){
				theUrl = theUrl + "/" + packageID;
			}
		}else if(mode == 11){
			String itemName = intent.getStringExtra("itemName");
			theUrl = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/emoticon/detailItemName";
			if(itemName != null){
				queryString = queryString + "&itemName=" + itemName;				
			}
		}else if(mode == 12){
			// Modes 12, 13, 20 and 21 open the same policy page and differ only in the msgType
			// value they send.
			queryString = queryString + "&msgType=" + "service";
			theUrl = theUrl + "/setting/messagePolicy";
		}else if(mode == 13){
			queryString = queryString + "&msgType=" + "privacyCollect";
			theUrl = theUrl + "/setting/messagePolicy";
		}else if(mode == 20){
			queryString = queryString + "&msgType=" + "marketingPolicy";
			theUrl = theUrl + "/setting/messagePolicy";
		}else if(mode == 21){
			queryString = queryString + "&msgType=" + "infoProvidePolicy";
			theUrl = theUrl + "/setting/messagePolicy";
		}else if(mode == 14){
			theUrl = CommonJNI.getServerStoreRequest(Global.DONTALK_BUILD_SERVER_CURRENT) + "/setting/notice";
		}else if(mode == 15){
			theUrl = CommonJNI.getServerStoreRequest(Global.DONTALK_BUILD_SERVER_CURRENT) + "/setting/faq";
		}else if(mode == 16){
			theUrl = theUrl + "/account/deleteAccount";
		} else if (mode == 17) {
			theUrl = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/help/inquiry";
		}else if(mode == 18){
			// The friend index is sent twice, as the last path segment and as friendExternalID.
			String useridx = intent.getStringExtra("userIdx");
			String friendName = intent.getStringExtra("userName");
			
			theUrl = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/main/selectedFriend/" + useridx;
			queryString = queryString + "&friendExternalID=" + useridx ;	
			queryString = queryString + "&friendName=" + friendName ;
		}else if(mode == 19){
			theUrl = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/main/giftMain" ;
		}else if(mode == 22){
			theUrl = intent.getStringExtra("url");
			if(theUrl == null){
				finish();
				return;
			}
			String param = intent.getStringExtra("param");
			if(param != null){
				queryString = queryString + "&param=" + param;
			}
			HashMap<String,String> params = (HashMap<String,String>) intent.getSerializableExtra("extraParams");
			if(params != null){
				Set<String> keySet = params.keySet();
				for(String str : keySet){
					queryString = queryString + "&" + str + "=" + params.get(str);
				}
			}
			// Mode 22 also remembers the viewed user's index so the invite button can be shown if
			// that user is not yet a friend.
			userIdx = intent.getStringExtra("useridx");
			updateInviteButton(userIdx);
		} else if (mode == 23) {
			theUrl = CommonJNI.getServerStoreRequest(Global.DONTALK_BUILD_SERVER_CURRENT) + "/setting/payFaq"+"/";
		}
		// mode == 24 에서 사용되는 userIdx Parameter
		else if (mode == 24) {
			String useridx = intent.getStringExtra("useridx");
			// Mode 24 is the only branch that uses the auth server, with the user index placed
			// inside the path.
			theUrl	= CommonJNI.getServerAuth(Global.DONTALK_BUILD_SERVER_CURRENT) + "/notiTalk/account/" + useridx + "/home/";
		}

		// For integrated joining, the stored phone number is preferred; otherwise defaultPhoneNo
		// is parsed as a KR number, formatted nationally and reduced to digits, for example
		// 02-123-4567 becomes 021234567.
		if("integrationJoin".equals(integrationAction)){
			String phoneNo = UserManager.getInstance().getUserInfo().getPhoneNo(this);
			if(phoneNo != null && !phoneNo.isEmpty()){
				queryString = queryString + "&phoneNo=" + phoneNo;
			}
			else {
				if(getIntent().getStringExtra("defaultPhoneNo") != null){
					String phoneNoStr = getIntent().getStringExtra("defaultPhoneNo");

					PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
					StringBuilder sb = new StringBuilder();
					try {
						Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(phoneNoStr, "KR");
						String formatedPhoneNo = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

						for(int i = 0; i < formatedPhoneNo.length(); i++){
							char c = formatedPhoneNo.charAt(i);
							// Keeps only digit characters from the national format, dropping
							// separators and spaces.
							Pattern p = Pattern.compile("[0-9]");
							if(p.matcher(Character.toString(c)).matches()){
								sb.append(c);
							}

						}
					} catch (NumberParseException e) {
						e.printStackTrace();
					}
					// A parse failure leaves the builder empty, so no phoneNo field is sent.
					if(sb.length() > 0){
						queryString = queryString + "&phoneNo=" + sb.toString();
					}
				}
			}
		} else if ("integrationChangePassword".equals(integrationAction)) {
			// Password change sends the caller's number unchanged, with no parsing.
			String phoneNo = getIntent().getStringExtra("defaultPhoneNo");
			if (phoneNo != null && !phoneNo.isEmpty()) {
				queryString = queryString + "&phoneNo=" + phoneNo;
			}
		}

		// Offline, a bundled asset page is shown and the chosen URL and query string are not used.
		if(!Global.isNetworkAvailable(this)){
			contentWebView.loadUrl("file:///android_asset/noNetwork.html");
		}else{
			if(loadType == 0) {
				contentWebView.postUrl(theUrl, EncodingUtils.getBytes(queryString, "BASE64"));
			} else {
				contentWebView.loadUrl(theUrl);
			}
		}

		// Mode 22 shows the bottom bar, and its back and forward buttons start in the state of the
		// freshly loaded page.
		updateTitleBarBack();
		
		bottomMenuBar.setVisibility(View.GONE);
		if(webViewMode == 22){
			bottomMenuBar.setVisibility(View.VISIBLE);
			updateNavigationButtons();
		}
	}

	/**
	 * Builds the shared query string in a fixed order; userToken and userId are left out when null
	 * or empty, os is always 0, locale is the default country code such as KR, and no value is
	 * URL-encoded.
	 */
	final String makeCommonParams(){

		UserInfo user = UserManager.getInstance().getUserInfo();

		String retStr = "useridx=" + user.useridx();

		String userToken = user.getUserToken();
		if (userToken != null && 0 < userToken.length()) {
			retStr += "&userToken=" + userToken;
		}

		retStr += "&deviceKey=" + Global.getDeviceKey(getApplicationContext());

		retStr += "&os=" + "0";

		retStr += "&locale=" + Locale.getDefault().getCountry();

		retStr += "&appVersion=" + Global.getVersion(getApplicationContext());
				
		String userAccount = user.getUserAccount(this);
		if (userAccount != null && 0 < userAccount.length()) {
			retStr += "&userId=" + userAccount;
		}
		
		retStr  += "&model=" + Build.MODEL;
		

		return retStr;
	}
	
	
	@Override
	public void finish(){

		// A back path that cancels sets resultCanceled before calling finish, so RESULT_CANCELED
		// is not overwritten here.
		if(!resultCanceled){
			setResult(RESULT_OK);
		}
		
		super.finish();

		// Applied after super.finish() so the exit uses the bottom slide-out.
		overridePendingTransition(R.anim.stand, R.anim.slide_out_bottom);
	}
	@Override
	protected void onStop(){
		super.onStop();

		// The WebView is released only when the activity is really finishing, so a stop for
		// another screen, such as the file chooser or the permission screen, keeps the page alive
		// to receive that screen's result.
		if(isFinishing()){
			if(fileChooserCallback != null){
				try{
					fileChooserCallback.onReceiveValue(null);
				}catch(Exception e){e.printStackTrace();}
			}
			fileChooserCallback = null;

			if(contentWebView != null){
				contentWebView.destroy();
			}
			contentWebView = null;
		}

	}


	@Override
	protected void onDestroy(){
		super.onDestroy();

		// Marked first so key events and V3 calls arriving late are ignored.
		destroyed = true;
		if(receiver != null){
			unregisterReceiver(receiver);
		}

		// The client is sent connect code 2 before this activity's listener is detached.
		if(v3Manager != null){
			v3Manager.connect(2, CommonJNI.getV3SerialNumber());
			if(v3Listener != null) {
				v3Manager.removeListener(v3Listener);
			}
		}

		// Stops the monitoring that either V3 start method begins; it runs on every destroy, even
		// when monitoring was never started.
		EversafeManager.getInstance().stopMonitoring();
	}

	boolean isStarted = false;
	@Override
	protected void onPause(){
		super.onPause();

		if(destroyed)	return;
	}
	@Override
	protected void onResume(){
		super.onResume();

		if(destroyed)	return;
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Once destroyed, every key is swallowed.
		if(destroyed)	return true;

		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// An open popup fragment closes first and the key goes no further.
			if(getSupportFragmentManager().popBackStackImmediate("popup", android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
				return true;
			}
			// With the title bar hidden, the page gets the back key through the common bridge; if
			// the bar is visible, control falls through to the default back behaviour at the end.
			if(hideTitleBar){
				if(findViewById(R.id.rl_dontalk_title_bar).getVisibility() != View.VISIBLE){
					if(commonJsInterface != null){
						commonJsInterface.callOnDeviceBackPressed();
					}else{
						super.onBackPressed();
					}

					return true;
				}
			}else{
				// Set when the page asked to handle back itself; in that case the page decides and
				// the activity stays open.
				if(webPageHandlesBack){
					commonJsInterface.callOnDeviceBackPressed();
					return true;
				}

				// Pay pages either ask first (join and biometric registration) or cancel at once;
				// the canceling path sets resultCanceled before finish so the caller sees
				// RESULT_CANCELED.
				if(payAction != null){
					if("actionPayJoin".equals(payAction)){
						CustomAlertDialog dialog = new CustomAlertDialog(this);
			    		dialog.showMessageWithTwoButtons(
								getString(R.string.wibeetalk_pay_join_cancel_message), null
								, getString(R.string.common_popup_no_iphone), getString(R.string.common_popup_yes_iphone)
								, new ActivityCloseCallback(this));
			    		dialog.show();
			    		return true;
					}else if("actionPayBioRegist".equals(payAction)){		// 생체 인증 등록 취소 알림
						CustomAlertDialog dialog = new CustomAlertDialog(this);
						dialog.showMessageWithTwoButtons(
								getString(R.string.pay_bio_auth_registration_alert_cancel), null
								, null, null
								, new WebViewCloseActionListener(this));
						dialog.show();
						return true;
					}
					// 기타 결제 페이지면, 실패 Result 를 전달하고 닫음
					resultCanceled = true;
					setResult(RESULT_CANCELED);

					Global.hideSoftKeyboard(this);

					finish();

					return true;
				}else if(integrationAction != null){
					if("integrationJoin".equals(integrationAction)){
						CustomAlertDialog dialog = new CustomAlertDialog(this);

			    		dialog.showMessageWithTwoButtons(
								getString(R.string.wibeetalk_integration_join_cancel_alert), null
								, null, null
								, new WebViewCloseConfirmListener(this, dialog));

						dialog.show();

			    		return true;
					}else{
						// 기타 통합회원 페이지면, 실패 Result 를 전달하고 닫음
						resultCanceled = true;
						setResult(RESULT_CANCELED);

						Global.hideSoftKeyboard(this);

						finish();

						return true;
					}
				}
			}
			// Default path: the normal back behaviour.
			super.onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent returnedIntent){
		// Requests 1313 and 1316 both join the returned users list with commas, for example [a, b]
		// gives a,b, and send an empty string when there is no data; they differ only in which
		// bridge callback receives it.
		switch(requestCode){
		
		case 1313:
			if(returnedIntent != null){
				ArrayList<String> friendsList = returnedIntent.getStringArrayListExtra("users");
				if(friendsList != null){
					String aFriend = GeneralUtils.joinStrings(friendsList, ",");
					commonJsInterface.callOnSelectFriends(aFriend);
				}else{
					commonJsInterface.callOnSelectFriends("");
				}
			}else{
				commonJsInterface.callOnSelectFriends("");
			}
			break;
		case 1316:
			if(returnedIntent != null){
				ArrayList<String> friendsList = returnedIntent.getStringArrayListExtra("users");
				if(friendsList != null){
					String aFriend = GeneralUtils.joinStrings(friendsList, ",");
					commonJsInterface.callOnSelectFriendsForStore(aFriend);
				}else{
					commonJsInterface.callOnSelectFriendsForStore("");
				}
			}else{
				commonJsInterface.callOnSelectFriendsForStore("");
			}
			break;
		case 1800:	// File chooser result
			// Without a waiting callback this returns before super.onActivityResult is reached.
			if(fileChooserCallback == null)	return;

			Uri result = null;
			// A cancelled or empty chooser result is reported as null, which still releases the
			// page's pending upload.
			if(returnedIntent != null && resultCode == RESULT_OK){
				result = returnedIntent.getData();
			}
			fileChooserCallback.onReceiveValue(result);
			fileChooserCallback = null;
			break;
			
		// Matches the request code used in handleGpsAction; for callback onGps the page runs
		// javascript:onGps('WBTLK', 'ON'); when permission was granted and GPS is on, and 'OFF'
		// otherwise. A null result intent calls nothing.
		case 1904:		// Location permission result
			if(returnedIntent != null){
				if(pendingCallbackFunc != null){
					if(returnedIntent.getBooleanExtra("intent_cho_permission", false) == true){
						LocationManager manager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
						if(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
							String url = pendingCallbackFunc + "('WBTLK', 'ON')";
							url = "javascript:" + url + ";";
							contentWebView.loadUrl(url);
						}else{
							String url = pendingCallbackFunc + "('WBTLK', 'OFF')";
							url = "javascript:" + url + ";";
							contentWebView.loadUrl(url);
						}
					}else{
						String url = pendingCallbackFunc + "('WBTLK', 'OFF')";
						url = "javascript:" + url + ";";
						contentWebView.loadUrl(url);
					}
				}
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, returnedIntent);
	}

	/**
	 * Read by the back key handler and by updateTitleBarBack.
	 */
	boolean				webPageHandlesBack = false;
	View				btnInvite;
	View				btnShare;
	/**
	 * Only ever hides the title back button; nothing here makes it visible.
	 */
	void updateTitleBarBack(){
		if(webPageHandlesBack == false){
			btnTitleBack.setVisibility(View.GONE);
		}
	}
	/**
	 * Mirrors the WebView history at the moment of the call, so it must run again after each
	 * navigation to stay accurate.
	 */
	void updateNavigationButtons(){
		if(contentWebView.canGoBack()){
			btnBack.setEnabled(true);
			btnBack.setClickable(true);
		}else{
			btnBack.setEnabled(false);
			btnBack.setClickable(false);
		}

		if(contentWebView.canGoForward()){
			btnForward.setEnabled(true);
			btnForward.setClickable(true);
		}else{
			btnForward.setEnabled(false);
			btnForward.setClickable(false);
		}
	}
	/**
	 * Hidden first; shown unless userIdx is in the friend list and that friend is neither blocked
	 * nor hidden. For example, a blocked friend still gets the button, and a null or empty index
	 * keeps it hidden.
	 */
	void updateInviteButton(String userIdx){
		btnInvite.setVisibility(View.GONE);
		if(userIdx == null || userIdx.isEmpty())	return;

		boolean	alreadyExist = false;
		UserInfo ui = UserManager.getInstance().getUserInfo();
		if(ui != null && ui.getFriends() != null && ui.getFriends().isEmpty() != true){
			for(String uIdx : ui.getFriends()){
				if(userIdx.equals(uIdx) && UserManager.getInstance().isBlockedFriend(userIdx) != true && UserManager.getInstance().isHiddenFriend(userIdx) != true){
					alreadyExist = true;
					break;
				}
			}
		}

		if(alreadyExist == false){
			btnInvite.setVisibility(View.VISIBLE);
		}
	}

	String					payAction = null;				// 결제 쪽 페이지인가 여부에 대한 확인
	String					integrationAction = null;		// 통합회원 쪽 페이지인가 여부에 대한 확인
	boolean 				resultCanceled = false;			// activity 의 Result 성공, 실패를 설정

    /**
     * Opens a full-screen cancelable dialog holding a new BrinicleWebView with its own clients and
     * close button; the dialog is stored as the view's tag so code that holds only the WebView can
     * reach its window.
     */
    public final WebView createChildWebView(boolean autoClosable){
		WebView webView = new BrinicleWebView(this);
		final Dialog dialog = new WebViewDialog(this, this);
        dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new WebViewCancelListener(this, webView, autoClosable));
        dialog.setOnDismissListener(new WebViewDismissListener(this));

        final View dialogContent = getLayoutInflater().inflate(R.layout.dontalk_webview_child_window, null);
		View view = dialogContent.findViewById(R.id.view_dontalk_title_bar_close);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new DialogDismissClickListener(this, dialog));
        
        TextView title = (TextView)dialogContent.findViewById(R.id.tv_dontalk_title_bar_text);
        LinearLayout container = (LinearLayout)dialogContent.findViewById(R.id.ll_dontalk_webview_child_window_main);
        container.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webViewLayoutParams);

        webView.setId(6);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
        webView.requestFocus();
        webView.requestFocusFromTouch(); 
        webView.setWebChromeClient(new DontalkWebChromeClient(this));
        webView.setWebViewClient(new WebViewUrlClient(this, title));

        container.addView(webView);

		WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
		// The current window attributes are copied first so only the size changes; they are
		// applied after show() so the dialog fills the screen.
		dialogParams.copyFrom(dialog.getWindow().getAttributes());
		dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		dialog.setContentView(dialogContent);
		dialog.show();
		dialog.getWindow().setAttributes(dialogParams);
		webView.setTag(dialog);
        
        return webView;
    }
	/**
	 * Creates the V3 client and a LoanVerifyCallback for url on the first call only; a later call
	 * reuses the existing listener, so a new url is not passed on until releaseV3Resources clears
	 * both fields.
	 */
	public final void startV3Verification(final String url){
		if(destroyed)	return;

		if(v3Manager == null){
			v3Manager = V3ServiceClient.getInstance(getApplicationContext());
			v3Listener = new LoanVerifyCallback(this, url);
			v3Manager.addListener(v3Listener);
		}

		v3Manager.checkStatus();

		EversafeManager.getInstance().launchIfReady();
		EversafeManager.getInstance().startMonitoring();

		progressBar.setVisibility(View.VISIBLE);

		// The existing comment gives the meaning of 101; any other returned value leaves this
		// method without further action.
		int connectId = v3Manager.connect(1, CommonJNI.getV3SerialNumber());

		// 101: V3 미설치
		if(101 == connectId) {

			// The install prompt is built once, cannot be dismissed by touching outside, and is
			// reused on later calls.
			if(v3Popup == null) {
				v3Popup = new CustomAlertDialog(this);
				String message = getString(R.string.wibeetalk_mortgage_loan_plz_install_v3);
				v3Popup.showMessageWithTwoButtons(message
						,null
						,getString(R.string.close)
						,getString(R.string.dontalk_chattingroom_app_link_btn_install)
						,new LoanProgressCallback(this));
				v3Popup.setOnDismissListener(new LoanProgressHideListener(this));
				v3Popup.setCanceledOnTouchOutside(false);
				v3Popup.setDismissable(false);
			}
			v3Popup.show();
		}
	}

	/**
	 * Same flow as startV3Verification but with a JoinVerifyCallback; because both share
	 * v3Manager, whichever method runs first decides which listener is attached.
	 */
	public final void startV3Authentication(final String result){
		if(destroyed)	return;

		if(v3Manager == null){
			v3Manager = V3ServiceClient.getInstance(getApplicationContext());
			v3Listener = new JoinVerifyCallback(this, result);
			v3Manager.addListener(v3Listener);
		}

		v3Manager.checkStatus();

		EversafeManager.getInstance().launchIfReady();
		EversafeManager.getInstance().startMonitoring();

		progressBar.setVisibility(View.VISIBLE);

		int connectId = v3Manager.connect(1, CommonJNI.getV3SerialNumber());

		// 101: V3 미설치
		if(101 == connectId) {

			if(v3Popup == null) {
				v3Popup = new CustomAlertDialog(this);
				String message = getString(R.string.wibeetalk_mortgage_loan_plz_install_v3);
				v3Popup.showMessageWithTwoButtons(message
						,null
						,getString(R.string.close)
						,getString(R.string.dontalk_chattingroom_app_link_btn_install)
						,new JoinProgressCallback(this));
				v3Popup.setOnDismissListener(new JoinProgressHideListener(this));
				v3Popup.setCanceledOnTouchOutside(false);
				v3Popup.setDismissable(false);
			}
			v3Popup.show();
		}
	}

	// Drops the V3 connector and its listener once a verification is over, so the next one sets
	// them up again.
	static void releaseV3Resources(DontalkWebViewActivity activity) {
		activity.v3Manager = null;
		activity.v3Listener = null;
	}

	// 위치 요청(ACTION_CODE 1 / 2100)이면 권한과 GPS 상태를 확인한 뒤 콜백 함수를 호출
	static void handleGpsAction(DontalkWebViewActivity activity, String data){
		// data is a URL-encoded JSON object; only ACTION_CODE type 1 with code 2100 is handled.
		// Any decode, JSON or missing-key error is printed, and nothing is sent back to the page.
		try{
			String decoded = URLDecoder.decode(data, "UTF-8");
			JSONObject json = new JSONObject(decoded);
			if(WiBeeMembersWebViewActivity.parseActionType(json.getString("ACTION_CODE")) == 1
					&& WiBeeMembersWebViewActivity.parseActionCode(json.getString("ACTION_CODE")) == 2100){
				String callbackFunc = json.getString("ACTION_CALLBACK_FUNC");
				PermissionManager.getInstance();
				PermissionManager.getInstance();
				// If any location permission is denied, the callback name is kept and the
				// permission screen is opened with request 1904; the answer is sent later from
				// onActivityResult.
				if(PermissionManager.hasDeniedPermission(activity, PermissionManager.getLocationPermissions(activity))){
					activity.pendingCallbackFunc = callbackFunc;
					PermissionManager.getInstance();
					ArrayList<PermissionData> permissions = PermissionManager.getLocationPermissions(activity);
					Intent intent = new Intent(activity, PermissionCheckActivity.class);
					intent.putExtra("intent_per_type", PermissionType.Choice);
					intent.putParcelableArrayListExtra("intent_required", permissions);
					activity.startActivityForResult(intent, 1904);
					return;
				}
				// Permissions are already granted, so the page is answered at once: ON when the
				// GPS provider is enabled, OFF otherwise.
				LocationManager manager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
				if(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
					String url = callbackFunc + "('WBTLK', 'ON')";
					activity.contentWebView.loadUrl("javascript:" + url + ";");
					return;
				}
				String url = callbackFunc + "('WBTLK', 'OFF')";
				activity.contentWebView.loadUrl("javascript:" + url + ";");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

/*
 * Hosts a WebView for the members page and acts as a bridge between that page and the device.
 * onCreate checks login, sets up the title bar, close button, WebView settings and a custom user
 * agent, then asks UserManager for a user key through a callback. The page sends URL-encoded JSON
 * actions to handleAction, which dispatches on ACTION_CODE to open links, share messages, pick a
 * contact, encrypt values or launch another app. Results go back as JavaScript calls through
 * runScript. callbackFunc and popUpYn carry state from the contact-pick request to
 * onActivityResult.
 */
package com.melrevik.wibeetalk;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts.People;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.prefs.AppPreferences;
import com.melrevik.wibeetalk.share.AppLink;
import com.melrevik.wibeetalk.share.LinkException;
import com.melrevik.wibeetalk.share.LinkMessage;
import com.melrevik.wibeetalk.share.LinkSender;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.wibeemembers.MembersCrypto;
import com.cyritro.smart.counseling.common.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class WiBeeMembersWebViewActivity extends BaseFragmentActivity {

	WebView webView;
	View progressBar;
	View closeButton;
	TextView titleText;
	/**
	 * Null until assigned. DVI1001 encrypts it only when it is set; otherwise the page receives
	 * the text null.
	 */
	String userKey = null;
	String location = null;
	String param = null;
	boolean destroyed = false;
	/**
	 * Taken from the page's popUpYN in ACT1040, and reset to N after each contact result.
	 */
	String popUpYn = "N";
	/**
	 * Name of the page function that receives the picked contact. ACT1040 sets it and
	 * onActivityResult uses it.
	 */
	String callbackFunc = null;

	/**
	 * Drops the three-letter prefix and parses the rest, so ACT1016 gives 1016. A non-numeric rest
	 * throws NumberFormatException, which handleAction's catch absorbs.
	 */
	public static int parseActionCode(String action) {
		return Integer.parseInt(action.substring(3));
	}

	/**
	 * Only seven-character codes qualify, so ACT1016 gives 0 and DVI1001 gives 1, but ACT10160
	 * gives -1.
	 */
	public static int parseActionType(String action) {
		if (action.length() != 7) {
			return -1;
		}
		if (action.startsWith("ACT")) {
			return 0;
		} else if (action.startsWith("DVI")) {
			return 1;
		} else {
			return -1;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 로그인 안되었다면, 종료
		if (!ensureLoggedIn()) {
			// Returning here skips setContentView, so no view field is assigned.
			return;
		}
		setContentView(R.layout.wibee_members_web_view_layout);

		Intent i = this.getIntent();

		// Each extra is read only when present; an absent one leaves its field null.
		if (i != null && i.hasExtra("location")) {
			location = i.getStringExtra("location");
		}
		if (i != null && i.hasExtra("param")) {
			param = i.getStringExtra("param");
		}

		// 프로그래스바는 처음에는 숨김, 데이터 가져오기 시작할떄 보임
		progressBar = findViewById(R.id.pb_wibeetalk_members_web_view_progressbar);

		// title text 세팅
		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(getString(R.string.wibeetalk_wibee_members));

		// 닫기 버튼 세팅
		closeButton = findViewById(R.id.view_dontalk_title_bar_close);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new WebViewCloseListener(this));

		// web view 설정
		webView = (WebView) this.findViewById(R.id.wv_wibee_members_web_view_layout_web_view);
		webView.setWebViewClient(new MembersWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());

		WebSettings settings = webView.getSettings();
		// runScript's javascript: URLs only run with JavaScript enabled.
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		// A fixed 100 percent text zoom keeps page text at its own size whatever the system font
		// scale is.
		settings.setTextZoom(100);
		settings.setSavePassword(false);

		StringBuilder builder = new StringBuilder();
		String uaSuffix = settings.getUserAgentString();
	
		String orgString = "";
		// Both branches append the same device suffix. They differ only in the base, which falls
		// back to the http.agent system property when the WebView reports none. WWMS is joined
		// with no separator, giving WWMS, then the base, then ;osType=ADR;osModel=..., ending with
		// ;appId=WBTALK;appVersion=....
		if(uaSuffix == null) {
			orgString = "WWMS" + System.getProperties().getProperty("http.agent");
			builder.append(orgString).append(";osType=ADR").append(";osModel=").append(android.os.Build.MODEL).append(";osVersion=").append(android.os.Build.VERSION.RELEASE).append(";osVersionCode=").append(android.os.Build.VERSION.SDK_INT).append(";appId=WBTALK").append(";appVersion=").append(Global.getVersion(this));
		} else {
			orgString = "WWMS" + uaSuffix;
			builder.append(orgString).append(";osType=ADR").append(";osModel=").append(android.os.Build.MODEL).append(";osVersion=").append(android.os.Build.VERSION.RELEASE).append(";osVersionCode=").append(android.os.Build.VERSION.SDK_INT).append(";appId=WBTALK").append(";appVersion=").append(Global.getVersion(this));
		}
		settings.setUserAgentString(builder.toString());
		// 高优先级
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 关闭缓存
		if (18 < android.os.Build.VERSION.SDK_INT)
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		else
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		// The cache choice above turns caching off from API 19 up and keeps the default below. No
		// URL is loaded in onCreate; after the progress bar is shown, control passes to the
		// callback given to fetchUserKey.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// 프로그래스바 보이게 세팅
		progressBar.setVisibility(View.VISIBLE);
		
		//멤버스를 위한 UserKey 가져오기
		UserManager.getInstance().fetchUserKey(this, new MembersPageCallback(this));
	}

	@Override
	public void onBackPressed() {
		// Steps back through the page history first; the activity closes only when the WebView has
		// no history left.
		if (webView.canGoBack()) {
			webView.goBack();
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy, so it is already true during teardown.
		destroyed = true;
		super.onDestroy();
		// cookie 지우기
		CookieManager cManager = CookieManager.getInstance();
		// These calls clear cookies for every WebView in the app, not only this page.
		cManager.removeSessionCookie();
		cManager.removeAllCookie();
	}

	// 웹페이지 실행
	final void runScript(String s) {
			// For example, runScript("cb('a')") loads javascript:cb('a'); and so runs the
			// statement in the current page.
			webView.loadUrl("javascript:" + s + ";");
	}

	// 자바스크립트 작은따옴표 문자열에 넣을 값 이스케이프
	private static String escapeJs(String value) {
		// A null comes back null, which string concatenation then writes as the word null inside
		// the quotes.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again; it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 221 is the request code ACT1040 uses for the contact picker. Results with no data are
		// ignored.
		if (requestCode == 221 && data != null) {
			Uri uri = data.getData();
			Cursor cursor = managedQuery(uri, null, null, null, null);

			String phoneNumber = "";
			String  userName = "";
			// An empty cursor leaves both values empty, so the page gets only the separator.
			if (cursor.moveToFirst()) {
				int numberIdx = cursor.getColumnIndex(Phone.NUMBER);
				phoneNumber = cursor.getString(numberIdx);

				int nameIdx = cursor.getColumnIndex(People.DISPLAY_NAME);
				userName = cursor.getString(nameIdx);
			}

			// Dashes are removed, so 010-1234-5678 becomes 01012345678 and the page receives
			// 01012345678|name.
			phoneNumber = phoneNumber.replaceAll("-", "");
			String data2JS = "";
			if (popUpYn.equals("N")) {
				data2JS = phoneNumber + "|" + userName;
				runScript(callbackFunc + "('" + escapeJs(data2JS) + "')");
			} else {
				data2JS = phoneNumber + "|" + userName;
				runScript(callbackFunc + "('" + escapeJs(data2JS) + "')");
			}
			// Reset so the next pick starts from N unless the page sends popUpYN again.
			popUpYn = "N";

		}
	}

	// 웹페이지에서 전달된 액션 처리
	static void handleAction(WiBeeMembersWebViewActivity activity, String s) {
		try {
			// Any decode, JSON, number or launch failure below that is not caught locally ends in
			// the outer catch, and the action is dropped.
			String decoded = URLDecoder.decode(s, "UTF-8");
			JSONObject object = new JSONObject(decoded);
			// ACTION_CODE chooses both the family and the code; DVI1001 gives type 1 and code
			// 1001.
			switch (parseActionType(object.getString("ACTION_CODE"))) {
			case 0: {
				int code = parseActionCode(object.getString("ACTION_CODE"));
				if (code == 1016) {
					// ACTION_URL goes to whatever app handles ACTION_VIEW for it.
					Uri uri = Uri.parse(object.getString("ACTION_URL"));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					activity.startActivity(intent);
					return;
				}
				if (code == 1018) {
					JSONObject actionParam = object.getJSONObject("ACTION_PARAM");
					// optString gives an empty string for a missing key, so only the message and
					// the type are checked. An empty phone number or button text still passes.
					String snsType = actionParam.optString("SNS_TYPE");
					String smsPhoneNumber = actionParam.optString("SMS_PHONE_NUMBER");
					String message = actionParam.optString("MESSAGE");
					String webButton = actionParam.optString("WEB_BUTTON");
					if (TextUtils.isEmpty(message)) {
						Toast.makeText(activity, R.string.toast_message_sns_message_empty, Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(snsType)) {
						Toast.makeText(activity, R.string.toast_message_sns_type_empty, Toast.LENGTH_SHORT).show();
						return;
					}
					if ("M".equals(snsType)) {
						String body = message + " " + webButton;
						// From KitKat on, the number is Uri-encoded and the intent is tied to the
						// default SMS app when there is one. Older versions put the raw number in
						// the smsto: URI.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(activity);
							Intent intent = new Intent(Intent.ACTION_SENDTO,
									Uri.parse("smsto:" + Uri.encode(smsPhoneNumber)));
							intent.putExtra("sms_body", body);
							if (defaultSmsPackage != null) {
								intent.setPackage(defaultSmsPackage);
							}
							activity.startActivity(intent);
							return;
						}
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsPhoneNumber));
						intent.putExtra("sms_body", body);
						activity.startActivity(intent);
						return;
					}
					if ("W".equals(snsType)) {
						String title = activity.getString(R.string.wibeetalk_wibee_members);
						try {
							LinkSender sender = LinkSender.getInstance();
							LinkMessage linkMessage = new LinkMessage();
							linkMessage.setText(message);
							// The Android link appends webButton unchanged. The iOS link
							// URL-encodes it, so a b becomes a+b, and falls back to the bare
							// prefix if UTF-8 is unsupported.
							String androidExecUrl = "woorimembers://com.cyritro.smart.wwms?="
									.concat(String.valueOf(webButton));
							String iosExecUrl;
							try {
								iosExecUrl = "woorimembers://?" + URLEncoder.encode(webButton, "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								iosExecUrl = "woorimembers://?";
							}
							// The checked literal is never empty, so both app links are added
							// whenever webButton has text. With no button text, the message
							// carries no app link.
							if (!TextUtils.isEmpty("https://itunes.apple.com/kr/app/ulieunhaengg-wibimembeoseu/id1126278978?mt=8")) {
								if (!TextUtils.isEmpty(webButton)) {
									linkMessage
											.addAppLink(new AppLink("android", "com.cyritro.smart.wwms", title, androidExecUrl,
													"market://details?id=com.cyritro.smart.wwms", title, androidExecUrl))
											.addAppLink(new AppLink("ios", "com.cyritro.smart.members", title, iosExecUrl,
													"https://itunes.apple.com/kr/app/ulieunhaengg-wibimembeoseu/id1126278978?mt=8",
													title, iosExecUrl));
								}
							} else {
								if (!TextUtils.isEmpty(webButton)) {
									linkMessage.addAppLink(new AppLink("android", "com.cyritro.smart.wwms", title,
											androidExecUrl, "market://details?id=com.cyritro.smart.wwms", title,
											androidExecUrl));
								}
							}
							sender.send(activity, linkMessage);
							return;
						} catch (LinkException e) {
							e.printStackTrace();
							return;
						}
					}
					// Any type other than M or W gets the same toast as an empty type.
					Toast.makeText(activity, R.string.toast_message_sns_type_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				if (code == 1040) {
					// The callback and popUpYN are stored on the activity so onActivityResult can
					// answer after the picker returns with request 221.
					String callback = object.getString("ACTION_CALLBACK_FUNC");
					JSONObject actionParam = object.getJSONObject("ACTION_PARAM");
					if (actionParam.has("popUpYN")) {
						activity.popUpYn = actionParam.getString("popUpYN");
					}
					activity.callbackFunc = callback;
					activity.startActivityForResult(new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), 221);
					return;
				}
				if (code == 2011) {
					System.currentTimeMillis();
					String callback = object.getString("ACTION_CALLBACK_FUNC");
					JSONObject actionParam = object.getJSONObject("ACTION_PARAM");
					if (actionParam != null) {
						// getString throws when any of the seven fields is missing, which drops
						// the whole action through the outer catch.
						String type = actionParam.getString("type");
						String point = actionParam.getString("point");
						String acctNo = actionParam.getString("acctNo");
						String adsName = actionParam.getString("adsName");
						String adsPhone = actionParam.getString("adsPhone");
						String myWibeeMoney = actionParam.getString("myWibeeMoney");
						String encKey = actionParam.getString("encKey");
						// 암호화에 실패하면 그 이후 값은 빈 문자열로 전달
						String encType = "";
						String encPoint = "";
						String encAcctNo = "";
						String encAdsName = "";
						String encAdsPhone = "";
						String encMoney = "";
						// For example, a failure while encrypting acctNo leaves encType and
						// encPoint filled and the last four values empty.
						try {
							MembersCrypto.init();
							MembersCrypto.setKey(encKey);
							encType = MembersCrypto.encrypt(type);
							encPoint = MembersCrypto.encrypt(point);
							encAcctNo = MembersCrypto.encrypt(acctNo);
							encAdsName = MembersCrypto.encrypt(adsName);
							encAdsPhone = MembersCrypto.encrypt(adsPhone);
							encMoney = MembersCrypto.encrypt(myWibeeMoney);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The callback gets twelve quoted arguments, each plain value followed by
						// its encrypted form.
						activity.runScript(callback + "('" + escapeJs(type) + "','" + escapeJs(encType) + "','"
								+ escapeJs(point) + "','" + escapeJs(encPoint) + "','" + escapeJs(acctNo) + "','"
								+ escapeJs(encAcctNo) + "','" + escapeJs(adsName) + "','" + escapeJs(encAdsName) + "','"
								+ escapeJs(adsPhone) + "','" + escapeJs(encAdsPhone) + "','" + escapeJs(myWibeeMoney)
								+ "','" + escapeJs(encMoney) + "')");
					}
					return;
				}
				if (code == 2015) {
					try {
						JSONObject actionParam = object.getJSONObject("ACTION_PARAM");
						// SCHEME is used as a package name. If that package has no launcher
						// activity, MARKET_URL is opened instead.
						String scheme = actionParam.getString("SCHEME");
						Intent checkIntent = new Intent(Intent.ACTION_MAIN);
						checkIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						checkIntent.setPackage(scheme);
						if (activity.getPackageManager().resolveActivity(checkIntent, 0) == null) {
							// 앱이 없으면 마켓으로 이동
							Intent marketIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(actionParam.getString("MARKET_URL")));
							marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(marketIntent);
							return;
						}
						// The launcher activity is resolved again to build an explicit component
						// for the same package.
						Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
						resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						resolveIntent.setPackage(actionParam.getString("SCHEME"));
						ResolveInfo info = activity.getPackageManager().resolveActivity(resolveIntent, 0);
						if (info == null) {
							throw new ActivityNotFoundException();
						}
						ComponentName name = new ComponentName(actionParam.getString("SCHEME"), info.activityInfo.name);
						Intent launchIntent = new Intent(Intent.ACTION_MAIN);
						launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						launchIntent.setComponent(name);
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						// The launched app receives extra_page_move_action as JSON. It holds
						// APP_ID inside ACTION_PARAM, next to the page's ACTION_URL.
						JSONObject pageMove = new JSONObject();
						JSONObject pageMoveParam = new JSONObject();
						pageMoveParam.put("APP_ID", actionParam.getString("APP_ID"));
						pageMove.put("ACTION_PARAM", pageMoveParam);
						pageMove.put("ACTION_URL", object.getString("ACTION_URL"));
						launchIntent.putExtra("extra_page_move_action", pageMove.toString());
						activity.startActivity(launchIntent);
						return;
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
				// Other ACT codes do nothing.
				return;
			}
			case 1: {
				int code = parseActionCode(object.getString("ACTION_CODE"));
				if (code == 1001) {
					// Encrypts the device id, the user key and the phone, using the page-given
					// entry as key, and returns them with the PIN flag.
					String deviceId = DeviceUtils.AppInfo.getDeviceId4(activity);
					String callback = object.getString("ACTION_CALLBACK_FUNC");
					object.getString("ACTION_PARAM");
					String entry = object.getJSONObject("ACTION_PARAM").getString("entry");
					// init and setKey sit outside the inner try, so a failure there drops the
					// whole action through the outer catch.
					MembersCrypto.init();
					MembersCrypto.setKey(entry);
					String encPhone = null;
					String encUserKey;
					try {
						deviceId = MembersCrypto.encrypt(deviceId);
						if (activity.userKey != null) {
							encUserKey = MembersCrypto.encrypt(activity.userKey);
						} else {
							encUserKey = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
						encUserKey = null;
					}
					// The phone is sent only when user info exists and the number is non-empty
					// after dashes are removed. Otherwise, or if encryption fails, the page
					// receives null.
					UserInfo info = UserManager.getInstance().getUserInfo();
					if (info != null) {
						String phone = info.getPhoneForDisplay(activity).replaceAll("-", "");
						if (phone != null && !phone.isEmpty()) {
							try {
								encPhone = MembersCrypto.encrypt(phone);
							} catch (Exception e) {}
						}
					}
					HashMap<String, String> map = new HashMap<>();
					// Gson turns the map into JSON such as {"pinCheck":"Y"}, which is escaped and
					// passed as the fourth argument.
					map.put("pinCheck", AppPreferences.isPinChecked(activity) ? "Y" : "N");
					activity.runScript(callback + "('" + escapeJs(deviceId) + "', '" + escapeJs(encUserKey) + "', '"
							+ escapeJs(encPhone) + "', '" + escapeJs(ChatManager.getGson().toJson(map)) + "')");
					return;
				}
				if (code == 1003) {
					// The PIN is stored as checked only when ACTION_PARAM.code is exactly 00; any
					// other code stores it as unchecked.
					AppPreferences.setPinChecked(activity,
							"00".equals(object.getJSONObject("ACTION_PARAM").getString("code")));
				}
				// Other DVI codes, and unknown types through default, end without a reply to the
				// page.
				break;
			}
			default:
				break;
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
}

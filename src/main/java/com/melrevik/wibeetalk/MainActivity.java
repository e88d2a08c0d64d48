/*
 * Acts as the app's entry activity: it decides where each incoming launch should go, then either
 * finishes or hands off to the main menu. onCreate either shows a service-end notice or asks
 * ApiClient for a popup. Device-ID setup and routing in initDeviceAndRoute run once the permission
 * screen started by requestRequiredPermissions with request code 1900 returns RESULT_OK.
 * handleIntent reads the launch intent's action and, for VIEW links, its query parameters, then
 * starts the matching screen. The finished flag, set by the overridden finish, decides whether the
 * intro layout is shown, and the shared Handler runs delayed launches and permission checks.
 */
package com.melrevik.wibeetalk;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.melrevik.api.ApiClient;
import com.melrevik.wibeetalk.authentication.DontalkAccountManageActivity;
import com.melrevik.wibeetalk.contentwebview.WibeeCommonWebViewActivity;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.file.NotificationHelper;
import com.melrevik.wibeetalk.fragments.ChattingFragment;
import com.melrevik.wibeetalk.moim.activity.MoimInvitationActivity;
import com.melrevik.wibeetalk.pay.WibeePayActivity;
import com.melrevik.wibeetalk.pcmanage.PCManageActivity;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.secure.EverSafeAlertActivity;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.store.EmoticonPackageDownloadActivity;
import com.melrevik.wibeetalk.tools.CustomProgressBar;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.translation.TranslationOfSentencesActivity;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.pincrux.tracking.utils.logger.Logger;
import com.cyritro.pot.smart.common.deviceid.DeviceIdTask;
import com.cyritro.pot.smart.common.deviceid.DeviceIdUtil;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionType;
import com.cyritro.smart.counseling.common.DeviceUtils.AlertPopup;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.quatavo.Quatavo;

public class MainActivity extends Activity
{
    
	/**
	 * Names of query parameters read from incoming VIEW links. Several are also used as extra
	 * names on the intents started here, so renaming one changes both the link format and what the
	 * target screens receive.
	 */
	public static String activityKey = "activity";
	public static String moveToKey = "moveTo";
	public static String roomIdxKey = "roomIdx";
	public static String eTicketIdKey = "eTicketId";
	public static String packageIdKey = "packageId";
	public static String moimIdxKey = "moimIdx";
	public static String inviteUserIdxKey = "inviteUserIdx";
	public static String postIdxKey = "postIdx";
	public static String checkManagerKey = "checkManager";
	public static String transNoKey = "transNo";
	public static String browsableUrlKey = "browsableUrl";
	public static String callbackKey = "callback";
	public static String callbackDataKey = "CallbackData";
	
	/**
	 * The activity is built on the main thread, so delayed launches and permission checks posted
	 * through this Handler run on the main thread.
	 */
	Handler handler = new Handler();
	String tag = "MainActivity";
	/**
	 * Stays null until showIntroView inflates the intro layout, which is why the share branches
	 * call showIntroView before touching it.
	 */
	CustomProgressBar progressBar = null;
	
	/**
	 * Flag in the dontalk preferences. Once it is true, scheduleOpen skips the network warning
	 * dialog.
	 */
	public final String akaNetworkWarningKey = "aka_network_warnning";
	
	/**
	 * initDeviceAndRoute resets this to INTENT before its switch, so only the intent-handling
	 * route runs there.
	 */
	LaunchState launchState = LaunchState.INTENT;
	
	boolean isLaunchPending = false;
	/**
	 * Set by the overridden finish, so initDeviceAndRoute can tell whether handleIntent already
	 * closed the activity and skip inflating the intro view.
	 */
	boolean finished = false;

	
	@Override
	public void finish()
	{
		// finish only requests closing and the current method keeps running, which is why each
		// finish in handleIntent is followed by a return.
		super.finish();
		finished = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			// The pattern must match the cutoff literal parsed below. A mismatch raises
			// ParseException, which is only logged, leaving the activity with neither the notice
			// nor the popup request.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date targetDate;
			Date currentDate;
			targetDate = dateFormat.parse("2021-01-01 00:00:00");
			currentDate = new Date();
			// After the cutoff the end-of-service notice is shown and ExitAppCallback handles its
			// dismissal. Before it, the popup request goes out with an empty parameter map and
			// TerminateResponseCallback receives the reply.
			if(currentDate.after(targetDate)) {
		        AlertPopup.showMessageWithCallback(this, "위비톡 서비스 종료 안내\n\n" +
		                	               "종료일 : 2020년 10월 26일\n\n" +
		                	               "그동안 위비톡을 이용해주셔서 감사합니다.\n" +
		                	               "가온뱅크는 앞으로 더 나은 서비스로 보답하겠습니다.", new ExitAppCallback(this));
			}
			else {
				ApiClient.getInstance().requestPopup(this, new HashMap(), new TerminateResponseCallback(this, this));
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Prepares the device identifier, routes the launch intent, and shows the intro view only if
	 * routing left the activity open.
	 */
	final void initDeviceAndRoute() {
		// Both preferences are read once here. When the previous-version setting is on and the
		// tutorial flag is still false, the flag is written as true.
		boolean usePrevVersion = Global.getUsePrevVersion(this);
		boolean isNewTutorialShown = getSharedPreferences("dontalk", Context.MODE_PRIVATE).getBoolean("new_tutorial_pref_key", false);
		
		if(usePrevVersion && !isNewTutorialShown) {
			getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit().putBoolean("new_tutorial_pref_key", usePrevVersion).commit();
		}

		// On Oreo or later without the previous-version setting, the device ID task starts only
		// when the stored UID is empty, so later launches reuse the stored one. Otherwise the
		// PREF_UID preferences record that the new device UID is off, with key and value passed
		// through DeviceIdUtil.encodeUtf8.
		if(DeviceIdUtil.isOreoOrLater() && !usePrevVersion) {
			Logger.d(tag, "DeviceUidUtil.getDeviceUid = " + DeviceIdUtil.getStoredUid(this));
			if("".equals(DeviceIdUtil.getStoredUid(this))) {
				new DeviceIdTask(this).execute();
			}
		} else {
			SharedPreferences uidPref = this.getSharedPreferences("PREF_UID",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = uidPref.edit();

			// An encoding failure is only logged. commit still runs, but it then writes nothing
			// for this key.
			try{
				prefsPrivateEditor.putString(DeviceIdUtil.encodeUtf8("use_new_device_uid"),
						DeviceIdUtil.encodeUtf8("false")
				);
			}
			catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
			prefsPrivateEditor.commit();
		}

		launchState = LaunchState.INTENT;
		switch(launchState) {
			case INTENT:
				// handleIntent may call finish, which sets finished. The intro layout is therefore
				// inflated only when the activity stays open, such as for delayed main-menu
				// launches or background file sharing.
				handleIntent(this);
				break;
			default:break;
		}

		if (!finished) {
			showIntroView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1900 is the request code used by requestRequiredPermissions, so routing resumes only
		// after the permission screen reports success. Any other result leaves the activity as it
		// is.
		if(resultCode == RESULT_OK && requestCode == 1900) {
			initDeviceAndRoute();
		}
	}

	/**
	 * Dispatches on the launch intent's action, checked in this order: VIEW links, single share,
	 * multiple share, notification click, open file, save file, the club actions, and finally a
	 * plain launch. Most branches start what they need, then finish and return. The branches that
	 * leave the activity open are the delayed launches through scheduleOpen and the background
	 * file processing.
	 */
	private void handleIntent(final Context context)
    {
		Intent intent = getIntent();

        Uri uri = null;
        // Clearing the action for a launch from recents makes every action check below fail. A
        // relaunch from history therefore falls through to the plain-launch branch instead of
        // replaying the old link or share.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)
        {
            // Activity was launched from history
        	intent.setAction(null);
        }    

        uri = intent.getData();
        
        if(Intent.ACTION_VIEW.equals(intent.getAction())){
        	
        	// This branch expects every VIEW intent to carry data, since the uri from getData is
        	// read here directly.
        	String activity = uri.getQueryParameter(activityKey);

        	// The activity parameter is a class name that is started directly. When callback is
        	// also present, an intent for that second class is attached under EXTRA_INTENT,
        	// carrying CallbackData if the link has it.
        	if(activity!=null)
            {
        		Intent intentToGo = new Intent();
        		intentToGo.setClassName(context, activity);
        		intentToGo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        		        		
        		String callback = uri.getQueryParameter(callbackKey);
        		
        		if(callback!=null)
                {                    
        			Intent callbackIntent = new Intent();
        			callbackIntent.setClassName(context, callback);
        			callbackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        			
        			String callbackData = uri.getQueryParameter(callbackDataKey);
        			
        			if(callbackData!=null)
        				callbackIntent.putExtra(callbackDataKey, callbackData);
        			
        			intentToGo.putExtra(Intent.EXTRA_INTENT, callbackIntent);
        		}
        		
        		startActivity(intentToGo);
        		finish();
        		return;
            }

            String browsableUrl = uri.getQueryParameter(MainActivity.browsableUrlKey);
        	
        	// A non-empty browsableUrl is passed to any app that handles VIEW for it. An empty
        	// value falls through to the checks below.
        	if(browsableUrl!=null && browsableUrl.length() > 0)
            {
        		Intent intentToGo = new Intent(Intent.ACTION_VIEW);
        		intentToGo.setData(Uri.parse(browsableUrl));
        		startActivity(intentToGo);
        		finish();
        		return;
            }

        	String moveTo = uri.getQueryParameter(moveToKey);

            // moveTo selects a screen by number. Every query parameter of the link, moveTo
            // included, is first copied onto intentToGo as a string extra. The cases read their
            // inputs from those extras, and several reuse intentToGo with setClass so the target
            // gets all of the parameters.
            if (moveTo != null)
            {
                Intent intentToGo = new Intent(context, MainMenuActivity.class);
                intentToGo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                
                try
                {
	                // Names and values are decoded as UTF-8. If the URI cannot be parsed, the
	                // activity closes without opening anything.
	                List<NameValuePair> params = URLEncodedUtils.parse(new URI(uri.toString()), "UTF-8");
	
	                for (NameValuePair param : params)
	                {
	                    intentToGo.putExtra(param.getName(), param.getValue());
	                }
                }
                catch (Exception e)
                {
                	finish();
                	return;
                }

                // Accounts that are not REGISTERED ignore moveTo and land on the friends tab. Only
                // registered accounts reach the numbered cases.
                if(UserManager.getInstance().accountType != AccountType.REGISTERED) {
                    DontalkService.openMainMenu(MainActivity.this, null, null, MainMenuActivity.FRIENDS_TAB);
                }
				else {

					// moveTo is reread from the decoded extras. For example, moveTo=11 with a url
					// takes the web view case with mode 8 below. A number with no case, such as 3
					// or 7, starts nothing and reaches the shared finish after the chain.
					moveTo = intentToGo.getStringExtra(moveToKey);

					// Cases 1, 2, 5 and 6 all open the same web view screen and differ only in the
					// dontalk_webview_mode they pass (1, 0, 14 and 15). The optional title extra
					// is forwarded unchanged.
					if ("1".equals(moveTo))
					{

						Intent goNotice = new Intent(MainActivity.this, DontalkWebViewActivity.class);
						goNotice.putExtra("dontalk_webview_mode", 1);

						String initTitle = intentToGo.getStringExtra("dontalk_webview_init_title");

						if(initTitle != null) {
							goNotice.putExtra("dontalk_webview_init_title", initTitle);
						}

						startActivity(goNotice);
					}
					else if ("2".equals(moveTo))
					{

						Intent goService = new Intent(MainActivity.this, DontalkWebViewActivity.class);
						goService.putExtra("dontalk_webview_mode", 0);

						String initTitle = intentToGo.getStringExtra("dontalk_webview_init_title");

						if(initTitle != null) {
							goService.putExtra("dontalk_webview_init_title", initTitle);
						}

						startActivity(goService);
					}
					else if ("4".equals(moveTo))
					{//갤러리 유도

						Intent targetIntent = new Intent(MainActivity.this, GalleryActivity.class);
						targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(targetIntent);

					}
					else if ("5".equals(moveTo))
					{

						Intent affiliateClickEventLink = new Intent(MainActivity.this, DontalkWebViewActivity.class);
						affiliateClickEventLink.putExtra("dontalk_webview_mode", 14);

						String initTitle = intentToGo.getStringExtra("dontalk_webview_init_title");

						if(initTitle != null) {
							affiliateClickEventLink.putExtra("dontalk_webview_init_title", initTitle);
						}

						startActivity(affiliateClickEventLink);

					}
					else if ("6".equals(moveTo))
					{

						Intent goService = new Intent(MainActivity.this, DontalkWebViewActivity.class);
						goService.putExtra("dontalk_webview_mode", 15);

						String initTitle = intentToGo.getStringExtra("dontalk_webview_init_title");

						if(initTitle != null) {
							goService.putExtra("dontalk_webview_init_title", initTitle);
						}

						startActivity(goService);

					}
					else if ("8".equals(moveTo))
					{//친구 추가합시다. 화면 이동

						Intent addFriendsView = new Intent(MainActivity.this, FriendAddActivity.class);
						addFriendsView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

						startActivity(addFriendsView);

					}
					else if ("9".equals(moveTo))
					{//나의 프로필 화면 띄우기

						Intent myProfileFrgmt = new Intent(MainActivity.this, MyProfileFragmentActivity.class);
						myProfileFrgmt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

						startActivity(myProfileFrgmt);

					}
					else if ("10".equals(moveTo))
					{//멀쩡한 웹 화면 띄우기

						String url = intentToGo.getStringExtra("url");

						// A missing url starts nothing and falls through to the shared finish. A
						// url whose host is not on the stored white list gets the error toast,
						// which also finishes the activity.
						if (url != null)
						{
							if (isSafeUrl(this, url) == false) {
								showUnsafeUrlError();
								return;
							}
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
						}
					}
					else if ("11".equals(moveTo))
					{

						String url = intentToGo.getStringExtra("url");

						// Unlike case 10, a missing url finishes at once. The web view opens in
						// mode 8 with the url and, if present, the param extra.
						if (url == null) {
							finish();
							return;
						}

						if (isSafeUrl(this, url) == false) {
							showUnsafeUrlError();
							return;
						}

						String param = intentToGo.getStringExtra("param");
						Intent targetIntent = new Intent(this, DontalkWebViewActivity.class);
						targetIntent.putExtra("dontalk_webview_mode", 8);
						targetIntent.putExtra("url", url);

						if (param != null)
							targetIntent.putExtra("param", param);

						String initTitle = intentToGo.getStringExtra("dontalk_webview_init_title");

						if(initTitle != null) {
							targetIntent.putExtra("dontalk_webview_init_title", initTitle);
						}

						startActivity(targetIntent);

					}
					else if ("12".equals(moveTo)) {//이모티콘 다운로드 화면 이동

						// Cases 12 and 13 reuse intentToGo, so the target screen receives every
						// query parameter along with the CLEAR_TOP and SINGLE_TOP flags. Without
						// the required id nothing starts, and the activity finishes either way.
						String packageId = intentToGo.getStringExtra(packageIdKey);

						if (packageId != null) {
							intentToGo.setClass(this, EmoticonPackageDownloadActivity.class);
							startActivity(intentToGo);
						}

						finish();

						return;
					} else if ("13".equals(moveTo)) {

						String eTicketId = intentToGo.getStringExtra(eTicketIdKey);

						if (eTicketId != null) {

							intentToGo.setClass(this, ETicketDetailActivity.class);
							startActivity(intentToGo);

						}

						finish();

						return;
					} else if ("14".equals(moveTo)) {

						String roomIdx = intentToGo.getStringExtra(roomIdxKey);

						if (roomIdx != null) {
							// The room is opened indirectly: the main menu receives an app-scheme
							// URL with action OpenRoom and the roomidx value, the same form the
							// action branch below forwards.
							String urlScheme = "wibeetalk://details?action=OpenRoom&roomidx=" + roomIdx;

							Intent targetIntent = new Intent(MainActivity.this, MainMenuActivity.class);
							targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							targetIntent.putExtra("urlScheme", urlScheme);

							startActivity(targetIntent);
						}
					} else if ("15".equals(moveTo)) {//컨펌 팝업

						String message = intentToGo.getStringExtra("message");
						String actionUrl = intentToGo.getStringExtra("actionUrl");

						// The confirm screen starts only when both message and actionUrl exist.
						// The alert in case 16 needs only message. Both finish this activity
						// afterwards.
						if (message != null && actionUrl != null) {
							intentToGo.setClass(this, CustomConfirmActivity.class);
							startActivity(intentToGo);
						}

						finish();

						return;
					} else if ("16".equals(moveTo)) {//알럿 팝업

						String message = intentToGo.getStringExtra("message");

						if (message != null) {
							intentToGo.setClass(this, CustomAlertActivity.class);
							startActivity(intentToGo);
						}

						finish();

						return;
					} else if ("17".equals(moveTo)) {//토스트 메시지

						String message = intentToGo.getStringExtra("message");
						int duration = intentToGo.getIntExtra("duration", 0);

						if (message != null) {
							Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
						}

						finish();
						return;
					} else if ("18".equals(moveTo)) {
						// 별도 처리 없음
					} else if ("19".equals(moveTo)) {//설정화면 이동
						Intent targetIntent = new Intent(MainActivity.this, SettingActivity.class);
						startActivity(targetIntent);
					} else if ("20".equals(moveTo)) { //PC관리
                        Intent targetIntent = new Intent(MainActivity.this, PCManageActivity.class);
                        startActivity(targetIntent);
                    } else if ("21".equals(moveTo)) { //파일함
						Intent targetIntent = new Intent(MainActivity.this, DontalkFileBoxActivity.class);
						startActivity(targetIntent);
					} else if ("22".equals(moveTo)) { //모임 초대
						//sub 계정일 경우 동작하지 않도록 처리
						if (UserManager.getInstance().getCurrentUser().getIdType() == 2) {
							Toast.makeText(this, getString(R.string.wibeetalk_moim_not_used_sub_account), Toast.LENGTH_SHORT).show();
						} else if (Global.CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE == false && UserManager.getInstance().getCurrentUser().getIdType() == 3) {
							// For id type 3, unless CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE is set,
							// the user goes to account management instead of the invitation. Id
							// type 2 only gets a toast.
							Intent targetIntent = new Intent(MainActivity.this, DontalkAccountManageActivity.class);
							startActivity(targetIntent);
						} else {
							// moimIdx stays -1 when the parameter is absent, and the check moimIdx
							// > 0 also rejects 0. An id-based invitation needs an inviting user as
							// well. Failing that, a linkKey alone opens the invitation, and with
							// neither nothing starts.
							long moimIdx = -1;
							if (intentToGo.getStringExtra(moimIdxKey) != null) {
								moimIdx = Long.parseLong(intentToGo.getStringExtra(moimIdxKey));
							}

							String inviteUserIdx = intentToGo.getStringExtra(inviteUserIdxKey);
							String linkKey = intentToGo.getStringExtra("linkKey");

							if (moimIdx > 0 && inviteUserIdx != null) {
								Intent targetIntent = new Intent(MainActivity.this, MoimInvitationActivity.class);
								targetIntent.putExtra(moimIdxKey, moimIdx);
								targetIntent.putExtra(inviteUserIdxKey, inviteUserIdx);
								startActivity(targetIntent);
							} else if (linkKey != null) {
								Intent targetIntent = new Intent(MainActivity.this, MoimInvitationActivity.class);
								targetIntent.putExtra("linkKey", linkKey);
								startActivity(targetIntent);
							}
						}

						finish();
						return;
					} else if ("23".equals(moveTo)) { //모임 게시물
						//sub 계정일 경우 동작하지 않도록 처리
						if (UserManager.getInstance().getCurrentUser().getIdType() == 2) {
							Toast.makeText(this, getString(R.string.wibeetalk_moim_not_used_sub_account), Toast.LENGTH_SHORT).show();
						} else if (Global.CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE == false && UserManager.getInstance().getCurrentUser().getIdType() == 3) {
							Intent targetIntent = new Intent(MainActivity.this, DontalkAccountManageActivity.class);
							startActivity(targetIntent);
						} else {
							long moimIdx = -1;
							if (intentToGo.getStringExtra(moimIdxKey) != null) {
								moimIdx = Long.parseLong(intentToGo.getStringExtra(moimIdxKey));
							}

							long postIdx = -1;
							if (intentToGo.getStringExtra(postIdxKey) != null) {
								postIdx = Long.parseLong(intentToGo.getStringExtra(postIdxKey));
							}

							// Both ids are required here. The check is against -1 rather than > 0,
							// so an explicit 0 passes. The invitation screen opens in mode 1 with
							// both ids as long extras.
							if (moimIdx != -1 && postIdx != -1) {
								Intent targetIntent = new Intent(MainActivity.this, MoimInvitationActivity.class);
								targetIntent.putExtra(moimIdxKey, moimIdx);
								targetIntent.putExtra(postIdxKey, postIdx);
								targetIntent.putExtra("mode", 1);
								startActivity(targetIntent);
							}
						}

						finish();
						return;
					} else if ("24".equals(moveTo)) {
						//sub 계정일 경우 동작하지 않도록 처리
						if(UserManager.getInstance().getCurrentUser().getIdType() == 2) {
							Toast.makeText(this, getString(R.string.wibeetalk_moim_not_used_sub_account), Toast.LENGTH_SHORT).show();
						} else {
							// Case 24 opens the club tab for every id type except 2, without the
							// account-management redirect used in cases 22 and 23.
							DontalkService.openMainMenu(MainActivity.this, null, null, MainMenuActivity.CLUB_TAB);
						}
					} else if ("25".equals(moveTo)) {

						// checkManager defaults to 1 when the link omits it, and is passed to the
						// sign-out screen as an int.
						int checkManager;
						if(intentToGo.getStringExtra(checkManagerKey) != null) {
							checkManager = Integer.valueOf(intentToGo.getStringExtra(checkManagerKey));
						}else{
							checkManager = 1;
						}

						Intent targetIntent = new Intent(MainActivity.this, SignOutActivity.class);
						targetIntent.putExtra("checkManager", checkManager);

						startActivity(targetIntent);
					} else if ("26".equals(moveTo)) {
						// Only SINGLE_TOP is set here. location and param are forwarded only when
						// present.
						Intent intentWebView = new Intent(this, WiBeeMembersWebViewActivity.class);
						intentWebView.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						String location = intentToGo.getStringExtra("location");
						if(location != null)
							intentWebView.putExtra("location", location);

						String param = intentToGo.getStringExtra("param");
						if(param != null)
							intentWebView.putExtra("param", param);

						startActivity(intentWebView);
					} else if("27".equals(moveTo)) {
						String url = intentToGo.getStringExtra("url");

						// Case 27 works like case 11, with three differences: an empty url counts
						// as missing, the mode is 22, and a non-empty useridx is also forwarded.
						if (url==null || url.isEmpty()) {
							finish();
							return;
						}
						if (isSafeUrl(this, url) == false) {
							showUnsafeUrlError();
							return;
						}

						String param = intentToGo.getStringExtra("param");
						Intent targetIntent = new Intent(this, DontalkWebViewActivity.class);
						targetIntent.putExtra("dontalk_webview_mode", 22);
						targetIntent.putExtra("url", url);

						if (param != null) {
							targetIntent.putExtra("param", param);
						}

						String initTitle = intentToGo.getStringExtra("dontalk_webview_init_title");
						if(initTitle != null) {
							targetIntent.putExtra("dontalk_webview_init_title", initTitle);
						}

						String useridx = intentToGo.getStringExtra("useridx");
						if (useridx != null && !useridx.isEmpty()) {
							targetIntent.putExtra("useridx", useridx);
						}
						startActivity(targetIntent);
					} else if("28".equals(moveTo)) { // 특정 메인 탭으로 이동
						// A missing or empty moveToTab finishes without opening anything.
						// Otherwise the value goes to the main menu as a string.
						String moveToTab = intentToGo.getStringExtra("moveToTab");

						if(moveToTab == null || moveToTab.isEmpty()) {
							finish();
							return;
						}

						Intent targetIntent = new Intent(MainActivity.this, MainMenuActivity.class);
						targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						targetIntent.putExtra("moveToTab", moveToTab);

						startActivity(targetIntent);
					} else if("29".equals(moveTo)) { // 페이
						// The pay screen opens on page 2 with the payCabinet value. Without that
						// parameter nothing starts.
						String popType = intentToGo.getStringExtra("payCabinet");

						if(popType != null) {
							Intent goPay = new Intent(MainActivity.this, WibeePayActivity.class);
							goPay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							goPay.putExtra("wibee_pay_activity_current_page", 2);
							goPay.putExtra("payCabinet", popType);
							startActivity(goPay);
						}

						finish();

						return;
					} else if("30".equals(moveTo)) { // 번역 바로가기
						// source, startLang and targetLang are each forwarded only when present,
						// so the translation screen always opens, possibly with none of them.
						Intent intentToTranslation = new Intent(this, TranslationOfSentencesActivity.class);

						String source = null;
						String startlang = null;
						String targetlang = null;

						if (intentToGo.getStringExtra("source") != null) {
							source = intentToGo.getStringExtra("source");
							intentToTranslation.putExtra(TranslationOfSentencesActivity.EXTRA_SOURCE, source);
						}
						if (intentToGo.getStringExtra("startLang") != null) {
							startlang = intentToGo.getStringExtra("startLang");
							intentToTranslation.putExtra(TranslationOfSentencesActivity.EXTRA_START_LANG, startlang);
						}
						if (intentToGo.getStringExtra("targetLang") != null) {
							targetlang = intentToGo.getStringExtra("targetLang");
							intentToTranslation.putExtra(TranslationOfSentencesActivity.EXTRA_TARGET_LANG, targetlang);
						}

						startActivity(intentToTranslation);
					} else if("31".equals(moveTo) || "32".equals(moveTo)) { // 상담 프로필, 상담 페이지
						// Builds an app-scheme URL for the main menu. Case 31 adds action
						// CounselingProfile, and case 32 adds CounselingRoom plus the node_id
						// value.
						String scheme = "wibeetalk://details?action=";

						if("31".equals(moveTo)) { // 상담 프로필
							scheme += "CounselingProfile";
						} else if("32".equals(moveTo)) { // 상담 페이지
							scheme += "CounselingRoom";
							scheme += "&node_id=" + intentToGo.getStringExtra("node_id");
						}

						Intent targetIntent = new Intent(MainActivity.this, MainMenuActivity.class);
						targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						targetIntent.putExtra("urlScheme", scheme);
						startActivity(targetIntent);
					} else if("33".equals(moveTo)) {
                        String url = intentToGo.getStringExtra("url");
                        // The common web view opens only for a white-listed url. Case 33 finishes
                        // at once either way, without the error toast the other url cases show.
                        if(url != null && isSafeUrl(this, url)) {
                            Intent intentToWebView = new Intent(MainActivity.this, WibeeCommonWebViewActivity.class);
                            intentToWebView.putExtra("WIBEE_COMMON_WEB_URL", intentToGo.getStringExtra("url"));
                            startActivity(intentToWebView);
                        }
                        finish();
                        return;
                    } else if("1000".equals(moveTo)) {
						// A missing or empty page becomes -1, so the main menu always receives a
						// page entry; a link with page= yields -1. Case 1000 opens the more tab
						// with ACTION_OPEN_PAGE, and case 1003 uses a separate action string.
						String page = intentToGo.getStringExtra("page") != null ? intentToGo.getStringExtra("page") : "-1";
						if(page == null ||page.length() == 0) page = "-1";

						HashMap<String, String> params = new HashMap<String, String>();
						params.put("page", String.valueOf(page));
						
						DontalkService.openMainMenu(MainActivity.this, DontalkService.ACTION_OPEN_PAGE, params, MainMenuActivity.MORE_TAB);
					} else if("1003".equals(moveTo)) {
						String page = intentToGo.getStringExtra("page") != null ? intentToGo.getStringExtra("page") : "-1";
						if(page == null ||page.length() == 0) page = "-1";

						HashMap<String, String> params = new HashMap<String, String>();
						params.put("page", String.valueOf(page));

						DontalkService.openMainMenu(
								MainActivity.this,
								"com.melrevik.wibeetalk.action.OPEN_MBANK",
								params,
								MainMenuActivity.MORE_TAB);
					} else if("34".equals(moveTo)) {	//위비 라디오로 이동
						// Cases 34 and 36 set a custom action on the main-menu intent instead of a
						// urlScheme extra. Case 34 also forwards the url extra as it is.
						Intent newIntent = new Intent(MainActivity.this, MainMenuActivity.class);
						newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

						newIntent.setAction("com.melrevik.wibeetalk.service.open_wibee_radio");
						newIntent.putExtra("url", intentToGo.getStringExtra("url"));

						startActivity(newIntent);
					} else if("36".equals(moveTo)) {	//백업으로 이동
						Intent newIntent = new Intent(MainActivity.this, MainMenuActivity.class);
						newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						newIntent.setAction("com.melrevik.wibeetalk.action.BACK_UP");
						startActivity(newIntent);
					}
				}

				// Shared exit for moveTo links. Every case that does not return early ends here,
				// including non-registered accounts and unknown numbers.
				finish();
				return;
            }

            // Links without moveTo are routed by their action parameter. For the listed actions
            // the whole link is forwarded as urlScheme. Any other action still opens the main
            // menu, but without urlScheme.
            String action = uri.getQueryParameter("action");

            if (action != null)
            {
                String urlScheme = null;

                if (action.equals("SendCombination") || action.equals("SendImage")
                        || action.equals("SendMessage") || action.equals("SendExpandCombination")
                        || action.equals("MarketContact") || action.equals("ContactRoomChat")
                        || action.equals("AccountContact") || action.equals("PhoneNumberContact")
                        || action.equals("OpenRoom") || action.equals("Lollicam")
                        || action.equals("JoinIntegration") || action.equals("CounselingLoan")
                        || action.equals("OpenWibeeHomes"))
                {
                    Uri actionUri = intent.getData();

                    if (actionUri != null)
                        urlScheme = actionUri.toString();
                }

                showIntroView();

                Intent intentToGo = new Intent(context, MainMenuActivity.class);
                intentToGo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

                if (urlScheme != null)
                    intentToGo.putExtra("urlScheme", urlScheme);

                // Lollicam starts the main menu at once and finishes. Every other action goes
                // through scheduleOpen with a 500 ms delay after the intro view is shown, and this
                // method does not finish the activity.
                if (action.equals("Lollicam"))
                {
                    startActivity(intentToGo);
                    finish();
                    return;
                }

                scheduleOpen(intentToGo, 500L);
                return;
            }
        
        	// A VIEW link with none of the recognized parameters simply opens the main menu and
        	// finishes.
        	Intent intentToGo = new Intent(context, MainMenuActivity.class);
        	intentToGo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentToGo);
            finish();
            
        	return;
        }
        
        if(Intent.ACTION_SEND.equals(intent.getAction()))
        {
        	try
        	{
	        	String type = intent.getType();        	
	        	String text = null;
	        	
	        	HashMap<String, String> paramHash = new HashMap<String, String>();
	        	
	        	// A non-null type means a single shared item. Plain text goes to the chats tab as
	        	// textForExternalShare. When the text extra is absent, the stream is turned into a
	        	// string and sent as fileForExternalShare instead.
	        	if(type!=null) // One file
	        	{
	        		if("text/plain".equals(intent.getType()))
	        		{
	        			if(intent.getStringExtra(Intent.EXTRA_TEXT)==null)
	        			{
	        				text = ""+intent.getParcelableExtra(Intent.EXTRA_STREAM);
	        				paramHash.put("fileForExternalShare", text);
	        			}
	        			else
	        			{
			        		text = ""+intent.getStringExtra(Intent.EXTRA_TEXT);
			        		paramHash.put("textForExternalShare", text);
	        			}
		         	
			            DontalkService.openMainMenu(context, null, paramHash, MainMenuActivity.CHATS_TAB);
			            
		            	finish();
		        		return;
	        		}
	        		
	        		// Any other type is processed in the background. The progress bar is shown
	        		// first, the stream is passed as a one-element list of strings, and
	        		// ExternalShareFileResultCallback gets the result while the activity stays
	        		// open.
	        		showIntroView();
	        		progressBar.setVisibility(View.VISIBLE);
	        		
	        		text = ""+intent.getParcelableExtra(Intent.EXTRA_STREAM);
	        		
	        		ArrayList<String> uriArray = new ArrayList<String>();
	        		uriArray.add(text);
					GeneralUtils.runInBackground(context, uriArray, new ExternalShareFileResultCallback(this, context, type));
					
	        		return;
	        	}	        	

	        	// With no type, the data URI is forwarded as urlScheme, but only when it contains
	        	// the scheme name checked here. The activity finishes either way, and any
	        	// exception in this branch also just finishes.
	        	Uri data = intent.getData();
	        	
	        	if(data!=null)
	        	{
		        	text = data.toString();
		        	
		        	if(text.indexOf("wibeetalk")>=0)
		        	{
		        		paramHash.put("urlScheme", text);
		        		DontalkService.openMainMenu(context, null, paramHash, MainMenuActivity.CHATS_TAB);
		        	}
	        	}
	        	
	            finish();
	        	return;
        	}
        	catch (Exception e)
        	{
        		finish();
        		return;
        	}
        }
        
        if(Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction()))
        {
        	String type;
        	// At most 20 images are accepted. Sharing 21 shows the limit toast, filled with 20,
        	// and finishes without sending any.
        	int multiPhotoLimit = 20;

        	if(intent != null)
        	{
        		type = intent.getType();
	        	
        		if(type != null)
	        	{	        		
        			// Only types starting with image/ enter this path. Any other type, or a
        			// missing one, shows the mixed-content toast and finishes.
        			if(type.indexOf("image/") == 0)
        			{
	        			ArrayList<Parcelable> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
	        			
	        			if(imageUris != null && imageUris.size() > 0)
	        			{
		        			if(imageUris.size() > multiPhotoLimit)
	        				{
	        					Toast.makeText(context, String.format(getString(R.string.dontalk_multiphoto_limlitchoice), multiPhotoLimit),
	        							Toast.LENGTH_SHORT).show();
	        					
	        					finish();
	        					return;
	        				}
	        				else
	        				{
	        					ArrayList<String> imagePathList = new ArrayList<String>();
	        					
	        					// Each item's MIME type is looked up again. A single non-image
	        					// aborts the whole share, while an item whose type cannot be
	        					// resolved is silently left out. For example, three items typed
	        					// image, unknown and image yield a list of two.
	        					for(Parcelable img : imageUris)
	        					{
	        						String imgType = GeneralUtils.getMimeType(context, Uri.parse(img.toString()));
	        						
	        						if(imgType!=null)
	        						{
	        							if(imgType.contains("image"))
	        								imagePathList.add(img.toString());
	        							else
	        							{								
	        								Toast.makeText(context, getString(R.string.dontalk_multi_image_cannot_contains_another_contents),
	    	        								Toast.LENGTH_SHORT).show();
	        	        					
	        	        					finish();
	        	        					return;
	        							}
	        						}
	        					}
	        					
	        					// The images are processed in the background with
	        					// ExternalShareFileResultHandler while the intro view and progress
	        					// bar show. When the list is empty nothing starts, and the method
	        					// returns with the activity still open.
	        					if(imagePathList.size() > 0)
	        					{
		        					showIntroView();
		        	        		progressBar.setVisibility(View.VISIBLE);
		        	        		
		        	        		GeneralUtils.runInBackground(context, imagePathList, new ExternalShareFileResultHandler(this, context, type));
	        					}
	        				}
	        			}
        			}
        			else
        			{
        				Toast.makeText(context, getString(R.string.dontalk_multi_image_cannot_contains_another_contents),
								Toast.LENGTH_SHORT).show();
					
						finish();
        			}
	        	}
        		else
        		{
        			Toast.makeText(context, getString(R.string.dontalk_multi_image_cannot_contains_another_contents),
							Toast.LENGTH_SHORT).show();
				
					finish();
        		}
        	}
        	
        	return;
        }
        
        if(DontalkService.ACTION_NOTIFICATION_CLICK.equals(intent.getAction()))
        {
            // A notification click first closes any popup activity held in the service's static
            // field and clears the field, so the popup does not stay above the screen opened here.
            String roomIdx = intent.getStringExtra("roomidx");
            
            if(DontalkService.popupActivity!=null)
            {
            	DontalkService.popupActivity.finish();
            	DontalkService.popupActivity = null;
            }
            
            // A null or 0 room index means a non-room notification, so the stored notification
            // record is looked up by data key and id. With no record, the notification is
            // cancelled and the chats tab opens. The self-message key opens nothing, and any other
            // record opens the chats tab. A real room index opens that room directly.
            if(roomIdx==null || roomIdx.equals("0"))
        	{
        		String dataKey = intent.getStringExtra(NotificationHelper.EXTRA_DATA_KEY);
        		int notificationId = intent.getIntExtra(NotificationHelper.EXTRA_NOTIFICATION_ID, 0);
        		
        		Object info = FileInfoManager.getInstance().findNotification(dataKey, notificationId);
        		
        		if(info==null)
        		{
        			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                	notificationManager.cancel(notificationId);
                	
                    DontalkService.openMainMenu(context, null, null, MainMenuActivity.CHATS_TAB);
                    
                    finish();
                    return;
        		}
        		else if(dataKey!=null && dataKey.equals(NotificationHelper.DATA_KEY_SELF_MESSAGE))
        		{    			
        			// 메인 메뉴를 열지 않음
        		}
        		else
        			DontalkService.openMainMenu(context, null, null, MainMenuActivity.CHATS_TAB);
        	}
        	else
        	{
                ChattingFragment.openRoomById(context, roomIdx);
        	}
            
            finish();
        	return;
        }
        
        if(DontalkService.ACTION_OPEN_FILE.equals(intent.getAction()))
        {
        	// A notification carrying a file id opens that file. Without an id, the chats tab
        	// opens instead.
        	String fileId = intent.getStringExtra(NotificationHelper.EXTRA_FILE_ID);
        	
        	if(fileId!=null)
            {
	        	// 파일 오픈
	        	FileInfoManager.getInstance().openFileById(context, fileId);
            }
        	else
        		DontalkService.openMainMenu(context, null, null, MainMenuActivity.CHATS_TAB);
        	
        	finish();
        	return;
        }
        
        if(DontalkService.ACTION_SAVE_FILE.equals(intent.getAction()))
        {
        	// The file id is passed on even when it is null, and the main menu receives it under
        	// ACTION_SAVE_FILE on the chats tab.
        	String fileId = intent.getStringExtra(NotificationHelper.EXTRA_FILE_ID);
        	
        	// 파일 저장하기
        	HashMap<String, String> paramHash = new HashMap<String, String>();
        	paramHash.put(NotificationHelper.EXTRA_FILE_ID, fileId);  
            
            DontalkService.openMainMenu(context, DontalkService.ACTION_SAVE_FILE, paramHash, MainMenuActivity.CHATS_TAB);
            
        	finish();
        	return;
        }
    
        
        if(DontalkService.ACTION_CLUB_INVITE.equals(intent.getAction()) ||
        		DontalkService.ACTION_CLUB_POST.equals(intent.getAction()) ||
        		DontalkService.ACTION_CLUB_COMMENT.equals(intent.getAction()) || 
        		DontalkService.ACTION_CLUB_CHAT.equals(intent.getAction()) ||
        		DontalkService.ACTION_CLUB_NOTICE.equals(intent.getAction()))
        {
        	// The original intent is retargeted rather than copied, so the club action and all its
        	// extras reach the main menu, which opens on the club tab.
        	intent.setClass(this, MainMenuActivity.class);
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	
        	DontalkService.openMainMenuWithIntent(context, intent, MainMenuActivity.CLUB_TAB);
        	
            finish();
        	return;
        }
        else
        {
            // For a plain launch, the most recent task is inspected. If its base or top activity
            // is this app's main menu, chat room or profile screen, the activity just finishes and
            // that existing screen comes back. A failure while reading tasks leaves both names
            // null, and the code falls through to opening the main menu after 100 ms.
            String topActivityClassName = null, baseActivityClassName = null;
            
            try
            {
                ActivityManager activityManager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );            
	            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
	            
	            for (ActivityManager.RunningTaskInfo task : tasks) 
	            {
	            	topActivityClassName = task.topActivity.getClassName();	            	
	            	baseActivityClassName = task.baseActivity.getClassName();
	            }
            }
            catch (Exception e)
            {}
            
            if (baseActivityClassName!=null && baseActivityClassName.contains(getPackageName()) && 
            		(baseActivityClassName.contains("MainMenuActivity") || 
            				baseActivityClassName.contains("ChatRoomActivity") ||
							baseActivityClassName.contains("MyProfileFragmentActivity")))
            {
            	finish();
            	return;
            }

            if (topActivityClassName!=null && topActivityClassName.contains(getPackageName()) && 
            		(topActivityClassName.contains("MainMenuActivity") || 
            				topActivityClassName.contains("ChatRoomActivity") ||
							topActivityClassName.contains("MyProfileFragmentActivity")))
            {
            	finish();
            	return;
            }
            
        	Intent intentToGo = new Intent(this, MainMenuActivity.class);
            intentToGo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            
            scheduleOpen(intentToGo, 100L);
        }
    }

	/**
	 * With CONFIG_SUPPORT_CHINA set and the warning not yet turned off, a non-cancelable dialog is
	 * shown. NetworkWarningCallback receives the preferences and the pending intent, and nothing
	 * is posted here. Otherwise StartActivityRunnable starts the intent after the given delay.
	 */
	private void scheduleOpen(Intent intent, long delay) {
		if (Global.CONFIG_SUPPORT_CHINA) {
			SharedPreferences preferences = getSharedPreferences("dontalk", Context.MODE_PRIVATE);
			boolean doNotShowAgain = preferences.getBoolean(akaNetworkWarningKey, false);
			if (!doNotShowAgain) {
				NetworkWarningDialog dialog = new NetworkWarningDialog(this);
				dialog.listener = new NetworkWarningCallback(this, preferences, intent);
				dialog.setCancelable(false);
				dialog.show();
				return;
			}
		}
		handler.postDelayed(new StartActivityRunnable(this, intent), delay);
	}

	/**
	 * Locks portrait orientation, inflates the intro layout and binds progressBar. Calling it
	 * again replaces the layout and binds the new bar.
	 */
	private void showIntroView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.dontalk_intro_view);
		progressBar = (CustomProgressBar) findViewById(R.id.custom_progressbar);
	}

	/**
	 * Back is ignored, so the activity closes only through finish, including while a delayed
	 * launch or background share is pending.
	 */
	@Override
	public void onBackPressed() {
		// nothing
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Each pause posts a new PermissionCheckRunnable to run 500 ms later. Nothing here removes
		// earlier ones, so several pauses queue several checks.
		PermissionCheckRunnable mPermissionCheck = new PermissionCheckRunnable(this);
		handler.postDelayed(mPermissionCheck, 500);
	}

    /**
     * Accepts a url only if java.net.URL can parse it and its host matches the stored white list;
     * a missing or empty list rejects everything. An entry matches the host exactly or as a
     * dot-separated suffix: with entry b.c, hosts b.c and a.b.c pass and ab.c fails. An entry
     * starting with a dot, such as .b.c, matches a.b.c but not b.c.
     */
    public static boolean isSafeUrl(Context c, String url) {
    	URL parsedUrl = null;
    	try {
    		parsedUrl = new URL(url);
    	} catch (MalformedURLException e) {
    		return false;
    	}

    	if(parsedUrl == null || parsedUrl.getHost() == null) return false;

    	List<String> whiteDomains = PreferenceStore.getInstance().loadWhiteDomains(c);
    	if(whiteDomains == null|| whiteDomains.isEmpty()) return false;

    	String host = parsedUrl.getHost().toString();

    	for(String domain : whiteDomains) {
    		if(host.equals(domain) || (domain.startsWith(".") ? host.endsWith(domain) : host.endsWith("." + domain))) return true;
    	}

    	return false;
    }

    /**
     * Shows the long toast and finishes. Callers return right after, so nothing else is started
     * for that link.
     */
    private void showUnsafeUrlError() {
		Toast.makeText(MainActivity.this, getString(R.string.wibeetalk_not_safety_url), Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * Creates a Quatavo tracker with this activity and the app id string, then reports the first
	 * launch.
	 */
	public final void reportFirstLaunch() {
		Quatavo quatavo = new Quatavo(this, "YOUR_QUATAVO_APP_ID");
		quatavo.appFirstLaunched();
	}

	/**
	 * Appends the error code in brackets after the localized label: message M, code 7 and label L
	 * give M, a blank line, then [L:7]. The alert activity receives the result as its message
	 * extra.
	 */
	static void showEverSafeAlert(MainActivity activity, String errorCode, String message) {
		String alertMessage = message + "\n\n[" + activity.getString(R.string.eversafe_error_code) + ":" + errorCode + "]";
		Intent alertIntent = new Intent(activity, EverSafeAlertActivity.class);
		alertIntent.putExtra("message", alertMessage);
		activity.startActivity(alertIntent);
	}

	/**
	 * Opens the permission screen for the required type with the given list. It uses request code
	 * 1900, which onActivityResult checks before calling initDeviceAndRoute.
	 */
	static void requestRequiredPermissions(MainActivity activity, ArrayList requiredPermissions) {
		Intent permissionIntent = new Intent(activity, PermissionCheckActivity.class);
		permissionIntent.putExtra("intent_per_type", PermissionType.Required);
		permissionIntent.putParcelableArrayListExtra("intent_required", requiredPermissions);
		activity.startActivityForResult(permissionIntent, 1900);
	}
}

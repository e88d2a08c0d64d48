package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.pay.Screens;
import com.melrevik.wibeetalk.popupmessage.PopupMessageActivity;
import com.melrevik.wibeetalk.secure.EverSafeAlertActivity;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens of the core part, each started directly with the extras its code reads, for a
 * signed-in user; and the confirm screen's two buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreScreensTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		// A click of an earlier test blocks the next one until its reset runs on that test's looper.
		Global.justClicked = false;
		String answer = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"friends\":[\"1\",\"2\"]}}";
		UserManager.saveUserInfo(app, new Gson().fromJson(answer, DontalkAPIResponse.class), true);
	}

	Intent to(Class<? extends Activity> screen) {
		return new Intent(app, screen);
	}

	Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		assertFalse(screen.getSimpleName() + " closed", activity.isFinishing());
		return activity;
	}

	@Test
	public void theScreensOpenWithWhatTheyRead() throws Exception {
		NewTalkInfo talk = new NewTalkInfo();
		talk.setContentText("hello");
		Intent[] screens = { to(AlarmWaySettingActivity.class), to(ChatroomBackgroundSelectActivity.class),
				to(CodeGuardErrorPoupActivity.class).putExtra("message", "m"), to(EverSafeAlertActivity.class).putExtra("message", "m"),
				to(DontalkFileBoxActivity.class), to(DontalkWebViewActivity.class), to(FriendAddActivity.class),
				to(DontalkSimpleTextEditActivity.class).putExtra("title", R.string.room_title_change).putExtra("edit_data", "room"),
				to(FriendEditActivity.class), to(FriendSelectActivity.class), to(GalleryActivity.class), to(MyProfileFragmentActivity.class),
				to(PhotoDetailActivity.class).putExtra("userIdx", "100"),
				to(PostSendFriendSelectActivity.class).putExtra("talk_info", new ArrayList<NewTalkInfo>(Arrays.asList(talk))),
				to(ProfileSlidingActivity.class).putExtra("friendsList", new ArrayList<String>(Arrays.asList("1", "2"))).putExtra("useridx", "2"),
				to(PopupMessageActivity.class).putExtra("gcm_message", new HashMap<String, String>(Collections.singletonMap("message", "hi"))) };
		for (Intent screen : screens)
			open(screen);
		Activity alert = open(to(CustomAlertActivity.class).putExtra("title", "Notice").putExtra("message", "Read me"));
		assertEquals("Notice", ((TextView) alert.findViewById(R.id.tv_dontalk_custom_alert_view_header_title)).getText().toString());
		assertEquals("Read me", ((TextView) alert.findViewById(R.id.tv_dontalk_custom_alert_view_body_message)).getText().toString());
	}

	@Test
	public void aProfileVideoIsSentLabelledAsAVideo() throws Exception {
		String answer = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\","
				+ "\"multiProfile\":\"[{\\\"profileKey\\\":\\\"v1\\\",\\\"thumbnail\\\":\\\"t1\\\",\\\"mediaType\\\":1}]\"}}";
		UserManager.saveUserInfo(app, new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		UserManager.getInstance().getMyInfo().updateUserInfoMemoryOnlyValues();
		Activity detail = open(to(PhotoDetailActivity.class).putExtra("userIdx", "100"));
		detail.findViewById(R.id.menu).performClick();
		Screens.later(300);
		assertTrue(Screens.tapMenuItem(detail.getString(R.string.send)));

		Intent share = shadowOf(app).getNextStartedActivity();
		NewTalkInfo talk = ((ArrayList<NewTalkInfo>) share.getSerializableExtra("talk_info")).get(0);
		assertEquals("v1", talk.getVideoUrl());
		assertEquals(detail.getString(R.string.video), talk.getMessage());
	}

	@Test
	public void aConfirmOpensItsAddressAndACancelOnlyCloses() throws Exception {
		Intent confirm = to(CustomConfirmActivity.class).putExtra("message", "Update?").putExtra("actionUrl", "market://details?id=x");
		Activity screen = open(confirm);
		TextView cancel = (TextView) ((android.view.ViewGroup) screen.findViewById(R.id.ll_dontalk_custom_alert_view_footer_layout))
				.getChildAt(0).findViewById(R.id.tv_dontalk_custom_alert_view_footer_item_button);
		cancel.performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		Global.justClicked = false;
		screen = open(confirm);
		TextView ok = (TextView) ((android.view.ViewGroup) screen.findViewById(R.id.ll_dontalk_custom_alert_view_footer_layout))
				.getChildAt(1).findViewById(R.id.tv_dontalk_custom_alert_view_footer_item_button);
		ok.performClick();
		assertTrue(screen.isFinishing());
		assertEquals("market://details?id=x", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void theSettingsOpenForASignedInAccountOnly() throws Exception {
		Activity settings = open(to(SettingActivity.class));
		assertEquals(settings.getString(R.string.title_setting), ((TextView) settings.findViewById(R.id.tv_dontalk_title_bar_text)).getText().toString());
		UserManager.getInstance().clearAccount(app);
		assertTrue(Robolectric.buildActivity(SettingActivity.class).setup().get().isFinishing());
	}

	@Test
	public void aPageGetsTheLocationOnlyOnceTheUserAllowsIt() throws Exception {
		WebView page = (WebView) open(to(DontalkWebViewActivity.class)).findViewById(R.id.wvContent);
		List<Boolean> answers = new ArrayList<Boolean>();
		shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:8080/", (origin, allow, retain) -> answers.add(allow));
		assertTrue(answers.isEmpty());
		Dialog ask = ShadowDialog.getLatestDialog();
		((ViewGroup) ask.findViewById(R.id.ll_dontalk_custom_alert_view_footer_layout)).getChildAt(1)
				.findViewById(R.id.tv_dontalk_custom_alert_view_footer_item_button).performClick();
		assertEquals(Arrays.asList(true), answers);
		assertFalse(ask.isShowing());
	}
}

package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.secure.EverSafeAlertActivity;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import kr.co.zalvevik.eversafe.EversafeManager;
import kr.co.zalvevik.eversafe.callback.Reporter;

/**
 * The main menu of a signed-in user: its tabs, the friends of the server's answer, the more tab's
 * menu rows, the banner's panel callback and the screens that close the app through it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A click of an earlier test blocks the next one until its reset runs on that test's looper.
		Global.justClicked = false;
		String answer = "{\"ret\":true,\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"username\":\"Me\",\"friends\":[\"1\",\"2\"]},"
				+ "\"userInfoList\":[{\"useridx\":\"1\",\"username\":\"Alice\"},{\"useridx\":\"2\",\"username\":\"Bob\"}]}";
		UserManager.saveUserInfo(app, new Gson().fromJson(answer, DontalkAPIResponse.class), true);
	}

	static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView && view.isShown())
			texts.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	@Test
	public void theTabsShowTheirScreensAndTheFriendsOfTheAnswer() {
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertNotNull(activity.getChattingFragment());
		assertNotNull(activity.getMoreFragment());
		ListView friends = (ListView) activity.getFriendsFragment().getView().findViewById(R.id.lvFriend);
		StringBuilder texts = new StringBuilder();
		collect(friends, texts);
		assertTrue(texts.toString(), texts.toString().contains("Alice|") && texts.toString().contains("Bob|"));
		assertEquals("2", activity.friendCount.getText().toString());

		activity.findViewById(R.id.ll_dontalk_main_menu_chats_tab).performClick();
		assertEquals(MainMenuActivity.CHATS_TAB, activity.viewPager.getCurrentItem());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		activity.findViewById(R.id.ll_dontalk_main_menu_more_tab).performClick();
		assertEquals(MainMenuActivity.MORE_TAB, activity.viewPager.getCurrentItem());
	}

	@Test
	public void theMoreTabShowsTheRowsBelowTheTopOnes() {
		// the menu of the last answer: a top entry, then rows of four, one entry without an id
		app.getSharedPreferences("dontalk", 0).edit().putString("moreInfo", "[{\"moreId\":\"homes\",\"menuPosition\":\"TOP\",\"name\":{\"default\":\"Homes\"}},"
				+ "{\"moreId\":\"moreMenuSetting\"},{\"moreId\":\"moreMenuNotice\"},{\"moreId\":\"moreMenuEmoticon\"},{\"moreId\":\"games\",\"name\":{\"default\":\"Games\"}},"
				+ "{\"moreId\":\"shop\",\"name\":{\"default\":\"Shop\"}},{},{\"moreId\":\"music\",\"name\":{\"default\":\"Music\"}}]").commit();
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		activity.findViewById(R.id.ll_dontalk_main_menu_more_tab).performClick();
		ListView menu = (ListView) activity.getMoreFragment().getView().findViewById(R.id.lv_dontalk_more_listview);
		menu.setSelection(menu.getCount() - 1);
		ShadowLooper.idleMainLooper();
		StringBuilder texts = new StringBuilder();
		collect(menu, texts);
		assertTrue(texts.toString(), texts.toString().endsWith("Games|Shop|Music|"));
		// the entry without an id leaves its cell empty
		assertEquals(View.INVISIBLE, menu.getChildAt(menu.getChildCount() - 1).findViewById(R.id.dontalk_more_list_item2).getVisibility());
	}

	@Test
	public void theFourthOfFiveTopEntriesTakesTheFourthTopSlot() {
		StringBuilder tops = new StringBuilder("[");
		for (String name : new String[] {"Homes", "Pay", "Store", "Games", "Music"})
			tops.append("{\"moreId\":\"").append(name).append("\",\"menuPosition\":\"TOP\",\"name\":{\"default\":\"").append(name).append("\"}},");
		app.getSharedPreferences("dontalk", 0).edit().putString("moreInfo", tops.append("{\"moreId\":\"shop\"}]").toString()).commit();
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		activity.findViewById(R.id.ll_dontalk_main_menu_more_tab).performClick();
		ShadowLooper.idleMainLooper();
		TextView fourth = (TextView) activity.getMoreFragment().getView().findViewById(R.id.tv_dontalk_more_platform_view_header_4);
		assertEquals("Games", fourth.getText().toString());
	}

	@Test
	public void closingTheBannerTakesTheBottomPaddingOffTheLists() {
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ListView friends = (ListView) activity.getFriendsFragment().getView().findViewById(R.id.lvFriend);
		activity.getFriendsFragment().showBottomPadding();
		assertTrue(friends.getPaddingBottom() > 0);
		activity.findViewById(R.id.view_banner_view_layout_close_button).performClick();
		assertEquals(0, friends.getPaddingBottom());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_dontalk_main_menu_banner).getVisibility());
	}

	@Test
	public void aReportedThreatIsShownAndItsAlertClosesTheApp() throws Exception {
		ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
		Field registered = EversafeManager.class.getDeclaredField("callback");
		registered.setAccessible(true);
		((Reporter) registered.get(EversafeManager.getInstance())).reportDetail("E1", "threat");
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(EverSafeAlertActivity.class.getName(), alert.getComponent().getClassName());
		assertTrue(alert.getStringExtra("message").startsWith("threat") && alert.getStringExtra("message").endsWith(":E1]"));

		EverSafeAlertActivity alertScreen = Robolectric.buildActivity(EverSafeAlertActivity.class, alert).setup().get();
		alertScreen.findViewById(R.id.tv_dontalk_custom_alert_view_footer_item_button).performClick();
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), back.getComponent().getClassName());
		menu.newIntent(back);
		assertTrue(menu.get().isFinishing());
	}
}

package com.melrevik.wibeetalk.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.domains.SettingsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings store: club alarms, notification ids per club, room translation, server time and
 * file addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStoreTest {
	final Context c = RuntimeEnvironment.getApplication();

	@Test
	public void clubAlarmIsOffOnlyWhenPostsAndCommentsAreOff() {
		assertTrue(PreferenceStore.isClubAlarmEnabled(c, 7L));
		PreferenceStore.setPostAlarmMode(c, 7L, 0);
		assertTrue(PreferenceStore.isClubAlarmEnabled(c, 7L));
		PreferenceStore.saveCommentAlarmMode(c, 7L, 0);
		assertFalse(PreferenceStore.isClubAlarmEnabled(c, 7L));
		assertTrue(PreferenceStore.isClubAlarmEnabled(c, 8L));
		assertEquals(Integer.valueOf(0), PreferenceStore.getMoimPostAlarmModes(c).get(7L));
	}

	@Test
	public void aClubKeepsOnlyItsLatestNotificationId() {
		PreferenceStore.saveMoimNotiId(c, 1L, 10);
		PreferenceStore.saveMoimNotiId(c, 2L, 20);
		PreferenceStore.saveNotificationId(c, 1L, 11);
		ArrayList<HashMap<Long, Integer>> ids = PreferenceStore.getMoimNotiIds(c);
		assertEquals(2, ids.size());
		assertEquals(Integer.valueOf(20), ids.get(0).get(2L));
		assertEquals(Integer.valueOf(11), ids.get(1).get(1L));
		PreferenceStore.clearMoimNotiIds(c);
		assertNull(PreferenceStore.getMoimNotiIds(c));
	}

	@Test
	public void roomTranslationKeepsTheLanguageNotGiven() {
		assertNull(PreferenceStore.loadRoomTranslateInfo(c, "r1"));
		PreferenceStore.saveRoomTranslate(c, "r1", true, "ko", null);
		PreferenceStore.saveRoomTranslate(c, "r1", false, null, "en");
		Map<String, Object> info = PreferenceStore.loadRoomTranslateInfo(c, "r1");
		assertEquals("false", info.get("IS_TRANSLATE_ON"));
		assertEquals("ko", info.get("SET_MY_CHAT_LANG"));
		assertEquals("en", info.get("SET_OTHER_CHAT_LANG"));
	}

	@Test
	public void syncedTimeFollowsTheServerTime() {
		PreferenceStore.setLastDate("240101093000");
		long t = PreferenceStore.getSyncedTime();
		// 2024-01-01 09:30:00 at GMT+9 is 00:30:00 UTC.
		assertTrue(t >= 1704069000000L && t < 1704069000000L + 60000L);
		PreferenceStore.setLastDate("not a date");
		assertTrue(Math.abs(PreferenceStore.getSyncedTime() - System.currentTimeMillis()) < 60000L);
	}

	@Test
	public void fileKeysBecomeDownloadAddresses() {
		DontalkAPIResponse r = new DontalkAPIResponse();
		r.settings = new SettingsInfo();
		r.settings.DONTALK_CDN = "http://127.0.0.1:8080/cdn";
		PreferenceStore.saveSettings(c, r);
		assertEquals("http://127.0.0.1:8080/cdn/abc.jpg", PreferenceStore.buildFilePath(c, "abc.jpg"));
		assertEquals("http://x/y.jpg", PreferenceStore.buildFilePath(c, "http://x/y.jpg"));
		assertEquals("/sdcard/y.jpg", PreferenceStore.buildFilePath(c, "/sdcard/y.jpg"));
	}
}

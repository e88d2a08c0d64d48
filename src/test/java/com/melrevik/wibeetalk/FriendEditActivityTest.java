package com.melrevik.wibeetalk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The friend edit list of a signed-in user with friends Alice and Bob, and its search.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendEditActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	String shown(FriendEditActivity activity) {
		ShadowLooper.idleMainLooper();
		StringBuilder texts = new StringBuilder();
		MainMenuActivityTest.collect(activity.friendList, texts);
		return texts.toString();
	}

	@Test
	public void theListShowsTheFriendsAndTheSearchFindsThem() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		String answer = "{\"ret\":true,\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"username\":\"Me\",\"friends\":[\"1\",\"2\"]},"
				+ "\"userInfoList\":[{\"useridx\":\"1\",\"username\":\"Alice\"},{\"useridx\":\"2\",\"username\":\"Bob\"}]}";
		UserManager.saveUserInfo(app, new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		FriendEditActivity activity = Robolectric.buildActivity(FriendEditActivity.class).setup().get();
		String texts = shown(activity);
		assertTrue(texts, texts.contains("Alice|") && texts.contains("Bob|"));

		activity.searchInput.setText("Ali");
		texts = shown(activity);
		assertTrue(texts, texts.contains("Alice|") && !texts.contains("Bob|"));

		activity.searchInput.setText("Zed");
		texts = shown(activity);
		assertFalse(texts, texts.contains("Alice|") || texts.contains("Bob|"));
		assertTrue(texts, texts.contains(activity.getString(R.string.no_search_result)));
	}
}

package com.melrevik.wibeetalk;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A friend's profile, as tapping a friend in the friends tab opens it, shows that friend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSlidingActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aFriendsProfileShowsTheFriend() {
		String answer = "{\"ret\":true,\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"username\":\"Me\",\"friends\":[\"1\",\"2\"]},"
				+ "\"userInfoList\":[{\"useridx\":\"1\",\"username\":\"Alice\"},{\"useridx\":\"2\",\"username\":\"Bob\"}]}";
		UserManager.saveUserInfo(app, new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		Intent intent = new Intent(app, ProfileSlidingActivity.class)
				.putStringArrayListExtra("friendsList", new ArrayList<String>(Arrays.asList("1", "2"))).putExtra("useridx", "2");
		ProfileSlidingActivity activity = Robolectric.buildActivity(ProfileSlidingActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		StringBuilder texts = new StringBuilder();
		MainMenuActivityTest.collect(activity.viewPager, texts);
		assertTrue(texts.toString(), texts.toString().contains("Bob|"));

		activity.viewPager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		texts.setLength(0);
		MainMenuActivityTest.collect(activity.viewPager, texts);
		assertTrue(texts.toString(), texts.toString().contains("Alice|"));
	}
}

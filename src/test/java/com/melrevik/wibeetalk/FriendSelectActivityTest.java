package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The friend picker for a signed-in user with friends Alice and Bob: it lists them and gives the
 * picked ones back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSelectActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Global.justClicked = false;
		String answer = "{\"ret\":true,\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"username\":\"Me\",\"friends\":[\"1\",\"2\"]},"
				+ "\"userInfoList\":[{\"useridx\":\"1\",\"username\":\"Alice\"},{\"useridx\":\"2\",\"username\":\"Bob\"}]}";
		UserManager.saveUserInfo(app, new Gson().fromJson(answer, DontalkAPIResponse.class), true);
	}

	FriendSelectActivity open(Intent intent) {
		FriendSelectActivity activity = Robolectric.buildActivity(FriendSelectActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder texts = new StringBuilder();
			MainMenuActivityTest.collect(list.getChildAt(i), texts);
			if (texts.toString().contains(name + "|"))
				return list.getChildAt(i);
		}
		return null;
	}

	@Test
	public void thePickerListsTheFriendsAndGivesThePickedOnesBack() {
		Intent intent = new Intent(app, FriendSelectActivity.class).putExtra("selectMode", 0).putExtra("title", "Pick").putExtra("maxCount", 5);
		FriendSelectActivity activity = open(intent);
		ListView list = (ListView) activity.friendFragment.getView().findViewById(R.id.lvFriend);
		StringBuilder texts = new StringBuilder();
		MainMenuActivityTest.collect(activity.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.toString().contains("Alice|") && texts.toString().contains("Bob|"));
		assertFalse(texts.toString(), texts.toString().contains("friend select"));

		// OK with nobody picked keeps the screen open and gives nothing back
		assertFalse(activity.rightButton.isEnabled());
		activity.rightButton.performClick();
		assertFalse(activity.isFinishing());
		Global.justClicked = false;

		row(list, "Alice").performClick();
		row(list, "Bob").performClick();
		assertEquals("2", activity.subtitleView.getText().toString());
		assertTrue(activity.rightButton.isEnabled());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		activity.rightButton.performClick();
		assertTrue(activity.isFinishing());
		ArrayList<String> users = shadowOf(activity).getResultIntent().getStringArrayListExtra("users");
		assertEquals(Arrays.asList("1", "2"), new ArrayList<String>(users).stream().sorted().collect(java.util.stream.Collectors.toList()));

		// the bank's user search hands its matches: only they are listed, without the own profile
		intent.putExtra("fixedFriends", new ArrayList<String>(Arrays.asList("2"))).putExtra("removeMeFromFriendsList", true);
		list = (ListView) open(intent).friendFragment.getView().findViewById(R.id.lvFriend);
		assertTrue(row(list, "Bob") != null);
		assertNull(row(list, "Alice"));
		assertNull(row(list, "Me"));
	}

	/** After a search with no match, a search with matches hides the "no search result" footer again. */
	@Test
	public void aSearchWithMatchesHidesTheNoResultFooter() {
		FriendSelectActivity activity = open(new Intent(app, FriendSelectActivity.class).putExtra("selectMode", 0).putExtra("maxCount", 5));
		TextView search = (TextView) activity.friendFragment.getView().findViewById(R.id.et_dontalk_list_search);
		search.setText("zzz");
		ShadowLooper.idleMainLooper();
		View footer = (View) activity.findViewById(R.id.tv_dontalk_friends_list_noresult).getParent();
		assertEquals(View.VISIBLE, footer.getVisibility());
		search.setText("Ali");
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) activity.friendFragment.getView().findViewById(R.id.lvFriend);
		assertTrue(row(list, "Alice") != null);
		assertFalse(footer.getVisibility() == View.VISIBLE);
	}
}

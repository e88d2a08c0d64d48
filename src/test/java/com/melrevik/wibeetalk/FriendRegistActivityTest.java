package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The auto-register toggle of the friend settings follows the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRegistActivityTest {
	final Application app = RuntimeEnvironment.getApplication();
	LocalAppServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	int icon(FriendRegistActivity activity) {
		ImageView view = (ImageView) activity.findViewById(R.id.view_dontalk_friend_regist_auto_sync);
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theToggleFollowsTheServersAnswer() throws Exception {
		server = new LocalAppServer();
		String answer = "{\"ret\":true,\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"username\":\"Me\",\"friends\":[\"1\",\"2\"]}}";
		UserManager.saveUserInfo(app, new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		FriendRegistActivity activity = Robolectric.buildActivity(FriendRegistActivity.class).setup().get();
		assertEquals(R.drawable.popup_over_checkbox2, icon(activity));

		// the server refuses: the setting stays on
		activity.findViewById(R.id.view_dontalk_friend_regist_auto_sync).performClick();
		LocalAppServer.await(() -> server.requests.size() == 1);
		Thread.sleep(200);
		LocalAppServer.await(() -> false);
		assertTrue(PreferenceStore.isAutoRegFriendEnabled(activity));

		server.answer("{\"ret\":true,\"mydata\":{\"autoRegFriendFlag\":false}}");
		activity.findViewById(R.id.view_dontalk_friend_regist_auto_sync).performClick();
		LocalAppServer.await(() -> !PreferenceStore.isAutoRegFriendEnabled(activity));
		assertEquals("setAutoRegFriend", server.requests.get(1).getString("command"));
		assertFalse(server.requests.get(1).getBoolean("autoRegFriendFlag"));
		assertFalse(PreferenceStore.isAutoRegFriendEnabled(activity));
		assertEquals(R.drawable.popup_over_checkbox1, icon(activity));

		server.answer("{\"ret\":true,\"mydata\":{\"autoRegFriendFlag\":true}}");
		activity.findViewById(R.id.view_dontalk_friend_regist_auto_sync).performClick();
		LocalAppServer.await(() -> PreferenceStore.isAutoRegFriendEnabled(activity));
		assertTrue(server.requests.get(2).getBoolean("autoRegFriendFlag"));
		assertEquals(R.drawable.popup_over_checkbox2, icon(activity));
	}
}

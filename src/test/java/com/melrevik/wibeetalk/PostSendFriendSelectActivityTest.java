package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

/** Forwarding a talk to a room, opened as the chat room's "send to room" opens it. */
@RunWith(RobolectricTestRunner.class)
public class PostSendFriendSelectActivityTest {
	@After
	public void finishStoreWrites() {
		TalkStoreStandIn.drain();
	}

	/** The upload overlay counts the talks, the talk is posted to the room, then the main menu opens. */
	@Test
	public void aTalkForwardedToARoomIsPostedThroughTheUploadOverlay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TalkStoreStandIn.install();
		UserManager.saveUserInfo(app, new Gson().fromJson("{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\"}}", DontalkAPIResponse.class), true);
		ChatManager.getInstance(app).clearCache(app);
		RoomInfo room = new RoomInfo();
		room.setRoomIdx("7");
		room.setRoomName("100.200");
		ChatManager.getInstance(app).saveRoom(app, room);
		NewTalkInfo talk = new NewTalkInfo();
		talk.setRoomIdx("5");
		talk.setCkey("k1");
		talk.setSender("200");
		talk.setType("text");
		talk.setMessage("see you");
		Intent open = new Intent(app, PostSendFriendSelectActivity.class).putExtra("POST_SEND_MODE", 1)
				.putExtra("SEND_TALK_TO_SELECTED_ROOMS", new ArrayList<String>(Arrays.asList("7")));
		// Nothing to forward closes the screen.
		assertTrue(Robolectric.buildActivity(PostSendFriendSelectActivity.class, open).create().get().isFinishing());

		LocalAppServer server = new LocalAppServer().answer("{\"ret\":true}");
		try {
			PostSendFriendSelectActivity screen = Robolectric.buildActivity(PostSendFriendSelectActivity.class,
					open.putExtra("talk_info", new ArrayList<NewTalkInfo>(Arrays.asList(talk)))).setup().get();
			LocalAppServer.await(screen::isFinishing);
			assertEquals("  0%  1/1", ((TextView) screen.findViewById(R.id.tv_chatting_message_content_progressBar_percent)).getText().toString());
			JSONObject post = server.requests.get(0);
			assertEquals("reqPostMessage", post.getString("command"));
			assertEquals("7", post.getString("roomidx"));
			assertTrue(post.toString(), post.get("chat").toString().contains("see you"));
			assertEquals(MainMenuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.stop();
		}
	}
}

package com.melrevik.wibeetalk.chatmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrevik.jni.CommonJNI;
import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.TalkStoreStandIn;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
	final Context context = RuntimeEnvironment.getApplication();
	/** What the room's chat server saw: topics subscribed to, and talks published ("topic payload"). */
	final LinkedBlockingQueue<String> subscribed = new LinkedBlockingQueue<String>(), published = new LinkedBlockingQueue<String>();
	Server chatServer;
	TalkStoreStandIn store;
	ChatRoomActivity activity;

	@Before
	public void openRoomSignedIn() throws Exception {
		chatServer = new Server().withConfig().host("127.0.0.1").port(0).allowAnonymous().disablePersistence().disableTelemetry().startServer();
		chatServer.addInterceptHandler(new AbstractInterceptHandler() {
			public String getID() { return "test"; }
			public void onSessionLoopError(Throwable error) { }
			public void onSubscribe(InterceptSubscribeMessage message) { subscribed.add(message.getTopicFilter()); }
			public void onPublish(InterceptPublishMessage message) { published.add(message.getTopicName() + " " + message.getPayload().toString(StandardCharsets.UTF_8)); }
		});
		store = TalkStoreStandIn.install();
		UserManager.init();
		DontalkAPIResponse me = new DontalkAPIResponse();
		me.myUserInfo = new Gson().fromJson("{\"useridx\":\"100\",\"certi\":\"certi-1\"}", UserInfo.class);
		UserManager.saveUserInfo(context, me, true);
		ChatManager.getInstance(context).clearCache(context);

		RoomInfo room = new RoomInfo();
		room.setRoomIdx("7");
		room.setRoomName("100.200");
		room.getConInfo().setHost(Uri.parse(CommonJNI.server()).getHost());
		room.getConInfo().setPort(chatServer.getPort());
		room.getConInfo().setTopic("room-7");
		ChatManager.getInstance(context).saveRoom(context, room);
		activity = Robolectric.buildActivity(ChatRoomActivity.class,
				new Intent(context, ChatRoomActivity.class).putExtra("roomidx", "7")).setup().get();
		assertEquals("room-7", next(subscribed));
	}

	@After
	public void finishStoreWrites() {
		TalkStoreStandIn.drain();
		chatServer.stopServer();
	}

	/** The next thing the chat server saw (waits at most 10 s, running the main looper meanwhile). */
	static String next(LinkedBlockingQueue<String> seen) throws InterruptedException {
		String next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			ShadowLooper.idleMainLooper();
			next = seen.poll(50, TimeUnit.MILLISECONDS);
		}
		return next;
	}

	@Test
	public void openingARoomAndSendingATextPutsItIntoTheRoomsStore() throws Exception {
		assertEquals(ChatManager.getInstance(context).getRoomByIdx("7"), activity.roomInfo);
		activity.inputText.setText("hello");
		activity.sendButton.performClick();

		ArrayList<NewTalkInfo> sending = ChatManager.getInstance(context).getRoomChatStore("7").getPendingChats();
		assertEquals(1, sending.size());
		assertEquals("hello", sending.get(0).getMessage());
		assertEquals("7", sending.get(0).getRoomIdx());
		assertEquals(UserManager.getInstance().getUserId(), sending.get(0).getSender());
		assertEquals("", activity.inputText.getText().toString());
		assertEquals(1, activity.chatAdapter.getCount());
		// The talk goes to the room's topic on the chat server.
		String published = next(this.published);
		assertTrue(published, published.startsWith("room-7 {") && published.contains("\"hello\""));

		// Blank text is neither sent nor cleared.
		activity.inputText.setText("   ");
		activity.sendButton.performClick();
		assertEquals(1, sending.size());

		// The room reached the local store, which wrote its row id back.
		TalkStoreStandIn.drain();
		assertEquals(1L, activity.roomInfo.getId());
	}

	/** The chat server hands the own talk back (no "chat" in it: no row), then the server's talks. */
	@Test
	public void talksFromTheChatServerConfirmTheSentOneAndKeepIdxOrder() throws Exception {
		// The room stays connected: its ping check passes, so it doesn't reconnect and subscribe again.
		for (int i = 0; i < 60; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(subscribed.isEmpty());
		activity.inputText.setText("hello");
		activity.sendButton.performClick();
		ChatListManager chats = ChatManager.getInstance(context).getRoomChatStore("7");
		String ckey = chats.getPendingChats().get(0).getCkey();
		next(published);

		chatServer.internalPublish(talk(3, "k-3", "200", "text", "hi"), "server");
		// The same talk again is not shown twice.
		chatServer.internalPublish(talk(3, "k-3", "200", "text", "hi"), "server");
		chatServer.internalPublish(talk(5, ckey, UserManager.getInstance().getUserId(), "text", "hello"), "server");
		LocalAppServer.await(() -> chats.getPendingChats().isEmpty());

		assertEquals(0, chats.getPendingChats().size());
		assertEquals(2, chats.getChats().size());
		assertEquals("hi", chats.getChats().get(0).getMessage());
		assertEquals(5L, chats.getChats().get(1).getIdx());
		assertEquals(2, activity.chatAdapter.getCount());
	}

	@Test
	public void aRoomOpenedForTheFirstTimeConnectsOnceTheServerGivesItsRoomInfo() throws Exception {
		LocalAppServer server = new LocalAppServer().answer("{\"ret\":true,\"roominfo\":{\"roomidx\":\"8\",\"name\":\"100.300\","
				+ "\"server\":{\"mqtthost\":\"127.0.0.1\",\"mqttport\":" + chatServer.getPort() + ",\"topic\":\"room-8\"}}}");
		try {
			Robolectric.buildActivity(ChatRoomActivity.class, new Intent(context, ChatRoomActivity.class).putExtra("roomidx", "8")).setup();
			String topic;
			while ((topic = next(subscribed)) != null && !topic.equals("room-8"));
			assertEquals("room-8", topic);
		} finally {
			server.stop();
		}
	}

	/** A friend reload refreshes the room; an admin message warns only of a blocked member. */
	@Test
	public void theRoomHearsTheBroadcastsItsReceiverHandles() {
		activity.roomInfo.setEditedName("Book club");
		context.sendBroadcast(new Intent(DontalkService.FRIENDRELOADACTION));
		ShadowLooper.idleMainLooper();
		assertEquals("Book club", ((TextView) activity.findViewById(R.id.tv_dontalk_title_bar_text)).getText().toString());

		context.sendBroadcast(new Intent(DontalkService.ADMINMESSAGERECEIVEDACTION));
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getLatestToast());
		DontalkAPIResponse me = new DontalkAPIResponse();
		me.myUserInfo = new Gson().fromJson("{\"useridx\":\"100\",\"certi\":\"certi-1\",\"blockFriends\":[\"200\"]}", UserInfo.class);
		UserManager.saveUserInfo(context, me, true);
		context.sendBroadcast(new Intent(DontalkService.ADMINMESSAGERECEIVEDACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(context.getString(R.string.cantchat_invalid_user), ShadowToast.getTextOfLatestToast());
	}

	/** An opened capsule opens the screen for its type; a finished one opens nothing. */
	@Test
	public void anOpenedCapsuleOpensTheScreenForItsType() {
		NewTalkInfo capsule = new NewTalkInfo();
		capsule.setTimeCapsule("opened", false);
		capsule.setType("image");
		new CapsuleClickListener(activity, capsule).onClick(activity.chatListView);
		assertEquals(CapsuleMessageActivityForImage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		capsule.setType("text");
		new CapsuleClickListener(activity, capsule).onClick(activity.chatListView);
		assertEquals(CapsuleMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		capsule.setTimeCapsule("done", false);
		new CapsuleClickListener(activity, capsule).onClick(activity.chatListView);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The enter-key choice of the settings: 1 breaks the line (no IME action), 2 sends. */
	@Test
	public void theInputTakesTheStoredEnterKeyChoice() {
		for (int mode = 1; mode <= 2; mode++) {
			PreferenceStore.getInstance().setEnterKeyMode(context, mode);
			ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, new Intent(context, ChatRoomActivity.class)).setup().get();
			EditorInfo editor = new EditorInfo();
			room.inputText.onCreateInputConnection(editor);
			assertEquals(mode == 2 ? EditorInfo.IME_ACTION_SEND : EditorInfo.IME_ACTION_UNSPECIFIED, editor.imeOptions & EditorInfo.IME_MASK_ACTION);
			assertEquals(EditorInfo.IME_FLAG_NO_FULLSCREEN, editor.imeOptions & EditorInfo.IME_FLAG_NO_FULLSCREEN);
		}
	}

	/** My video and file talks show their upload row (bar, percent, cancel); a cancel marks the talk failed: retry icon, no row. */
	@Test
	public void myVideoAndFileTalksShowAnUploadRowThatCancels() throws Exception {
		Global.justClicked = false;
		String me = UserManager.getInstance().getUserId();
		chatServer.internalPublish(talk(3, "k-3", me, "video", "clip.mp4"), "server");
		chatServer.internalPublish(talk(4, "k-4", me, "file", "notes.pdf"), "server");
		ChatListManager chats = ChatManager.getInstance(context).getRoomChatStore("7");
		LocalAppServer.await(() -> chats.getChats().size() == 2);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 2; i++) {
			View cell = activity.chatListView.getChildAt(i);
			assertEquals(i == 0 ? "clip.mp4" : "notes.pdf", ((TextView) cell.findViewById(R.id.tv_chatting_message_text)).getText().toString());
			assertEquals(View.VISIBLE, cell.findViewById(R.id.ll_chatting_message_content_progressBar_layout).getVisibility());
			assertEquals("0%", ((TextView) cell.findViewById(R.id.tv_chatting_message_content_progressBar_percent)).getText().toString());
		}

		activity.chatListView.getChildAt(0).findViewById(R.id.view_chatting_message_content_progressBar_cancel_btn).performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(chats.getChats().get(0).getFailed());
		View video = activity.chatListView.getChildAt(0);
		assertEquals(View.GONE, video.findViewById(R.id.ll_chatting_message_content_progressBar_layout).getVisibility());
		assertEquals(View.VISIBLE, video.findViewById(R.id.send_failure).getVisibility());
	}

	private static MqttPublishMessage talk(long idx, String ckey, String sender, String type, String text) {
		return MqttMessageBuilders.publish().topicName("room-7").qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(("{\"chat\":{\"idx\":" + idx + ",\"ckey\":\""
				+ ckey + "\",\"sender\":\"" + sender + "\",\"roomidx\":\"7\",\"type\":\"" + type + "\",\"text\":\"" + text + "\"}}").getBytes())).build();
	}
}

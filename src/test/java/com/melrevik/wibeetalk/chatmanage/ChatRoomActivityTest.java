package com.melrevik.wibeetalk.chatmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.TalkStoreStandIn;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
	final Context context = RuntimeEnvironment.getApplication();
	TalkStoreStandIn store;
	ChatRoomActivity activity;
	/**
	 * Started fresh before each test; its socket is closed after each test.
	 */
	Broker chatServer;

	@Before
	public void openRoomSignedIn() throws IOException {
		chatServer = new Broker();
		store = TalkStoreStandIn.install();
		UserManager.init();
		DontalkAPIResponse me = new DontalkAPIResponse();
		me.myUserInfo = new Gson().fromJson("{\"useridx\":\"100\",\"certi\":\"certi-1\"}", UserInfo.class);
		// Signs in with useridx 100, so talks sent from the screen carry this user as sender.
		UserManager.saveUserInfo(context, me, true);
		ChatManager.getInstance(context).clearCache(context);

		RoomInfo room = new RoomInfo();
		room.setRoomIdx("7");
		// The host is the host part of CommonJNI.server(); the port is the broker's.
		room.getConInfo().setHost(Uri.parse(CommonJNI.server()).getHost());
		room.getConInfo().setPort(chatServer.socket.getLocalPort());
		room.getConInfo().setTopic("room-7");
		ChatManager.getInstance(context).saveRoom(context, room);
		// setup() runs the activity through create, start and resume.
		activity = Robolectric.buildActivity(ChatRoomActivity.class,
				new Intent(context, ChatRoomActivity.class).putExtra("roomidx", "7")).setup().get();
	}

	@After
	public void finishStoreWrites() throws IOException {
		TalkStoreStandIn.drain();
		chatServer.socket.close();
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
		// After a send the input is emptied and the adapter shows the one talk.
		assertEquals("", activity.inputText.getText().toString());
		assertEquals(1, activity.chatAdapter.getCount());
		// The talk goes to the room's topic on the chat server.
		String published = null;
		// Waits up to 200 polls of 50 ms, about 10 s, idling the main looper each turn so
		// main-thread work that connects and publishes can run.
		for (int i = 0; i < 200 && published == null; i++) {
			ShadowLooper.idleMainLooper();
			published = chatServer.published.poll(50, TimeUnit.MILLISECONDS);
		}
		// Broker entries read "topic payload", so "room-7 {" means the room's topic followed by a
		// JSON payload.
		assertTrue(published, published.startsWith("room-7 {") && published.contains("\"hello\""));

		// Blank text is neither sent nor cleared.
		activity.inputText.setText("   ");
		activity.sendButton.performClick();
		// Still one pending talk, so the blank text added nothing.
		assertEquals(1, sending.size());

		// The room reached the local store, which wrote its row id back.
		TalkStoreStandIn.drain();
		// Draining completes the store write that gives the room row id 1.
		assertEquals(1L, activity.roomInfo.getId());
	}

	@Test
	public void talksFromTheChatServerConfirmTheSentOneAndKeepIdxOrder() throws Exception {
		activity.inputText.setText("hello");
		activity.sendButton.performClick();
		ChatListManager chats = ChatManager.getInstance(context).getRoomChatStore("7");
		// The pending talk's ckey is reused below so the server's echo can be matched to it.
		String ckey = chats.getPendingChats().get(0).getCkey();

		// The handler wraps a connect runnable for room 7, but messages are passed to it directly,
		// with no broker involved.
		MqttCallbackHandler server = new MqttCallbackHandler(new MqttConnectRunnable(activity, context, "7", "100", "pw", "7"));
		// Talk 5 carries the pending ckey and this user's id, so it confirms the pending talk
		// instead of adding a second one.
		server.messageArrived("7", talk(5, ckey, UserManager.getInstance().getUserId(), "hello"));
		server.messageArrived("7", talk(3, "k-3", "200", "hi"));
		// The same talk again is not shown twice.
		server.messageArrived("7", talk(3, "k-3", "200", "hi"));
		// Lets the handler's work posted to the main thread run before the lists are read.
		ShadowLooper.idleMainLooper();

		assertEquals(0, chats.getPendingChats().size());
		assertEquals(2, chats.getChats().size());
		// Talk 3 arrived after talk 5 but is listed first, so the list is kept in idx order.
		assertEquals("hi", chats.getChats().get(0).getMessage());
		assertEquals(5L, chats.getChats().get(1).getIdx());
		assertEquals(2, activity.chatAdapter.getCount());
	}

	/**
	 * Wraps one text talk for room 7 as {"chat":{...}} with the given idx, ckey, sender and text,
	 * as a UTF-8-less default-charset byte payload.
	 */
	private static MqttMessage talk(long idx, String ckey, String sender, String text) {
		return new MqttMessage(("{\"chat\":{\"idx\":" + idx + ",\"ckey\":\"" + ckey + "\",\"sender\":\"" + sender
				+ "\",\"roomidx\":\"7\",\"type\":\"text\",\"text\":\"" + text + "\"}}").getBytes());
	}

	/** The room's chat server: takes what clients publish (just enough MQTT 3.1.1 for Paho). */
	static final class Broker implements Runnable {
		/**
		 * Port 0 picks a free port; the backlog is 50 and only loopback connections are accepted.
		 */
		final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		/**
		 * Holds one entry per PUBLISH, written as the topic, a space and the payload.
		 */
		final LinkedBlockingQueue<String> published = new LinkedBlockingQueue<String>();

		Broker() throws IOException {
			// A daemon thread so the accept loop cannot keep the test JVM alive.
			Thread accept = new Thread(this);
			accept.setDaemon(true);
			accept.start();
		}

		@Override
		public void run() {
			// Each accepted client gets its own daemon thread, so several connections can be
			// served at once.
			while (!socket.isClosed()) {
				try {
					final Socket client = socket.accept();
					Thread serve = new Thread(() -> serve(client));
					serve.setDaemon(true);
					serve.start();
				} catch (IOException e) {
					// accept() throws once the socket is closed after a test, which ends this
					// loop.
					return;
				}
			}
		}

		/**
		 * Reads packets one after another: a fixed header byte, a variable-length remaining
		 * length, then that many body bytes.
		 */
		private void serve(Socket client) {
			try {
				DataInputStream in = new DataInputStream(client.getInputStream());
				OutputStream out = client.getOutputStream();
				while (true) {
					int header = in.readUnsignedByte();
					int length = 0;
					int shift = 0;
					int b;
					// Remaining length packs 7 bits per byte, low group first, and a set high bit
					// means another byte follows; bytes 0xC1 0x02 give 0x41 + (2 << 7) = 321.
					do {
						b = in.readUnsignedByte();
						length |= (b & 0x7f) << shift;
						shift += 7;
					} while ((b & 0x80) != 0);
					byte[] body = new byte[length];
					in.readFully(body);
					// The packet type is the header's high nibble.
					switch (header >> 4) {
					case 1: // CONNECT
						// CONNACK: length 2, session-present 0, return code 0 (accepted).
						out.write(new byte[] {0x20, 2, 0, 0});
						break;
					case 3: // PUBLISH
						// The topic length is two big-endian bytes; for QoS 1 or 2 a two-byte
						// packet id follows the topic, so topic "room-7" at QoS 1 gives a payload
						// start of 2 + 6 + 2 = 10.
						int topic = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
						int qos = (header >> 1) & 3;
						int start = 2 + topic + (qos > 0 ? 2 : 0);
						published.add(new String(body, 2, topic, "UTF-8") + " " + new String(body, start, length - start, "UTF-8"));
						if (qos > 0) {
							// Answers PUBACK (0x40) for QoS 1 and PUBREC (0x50) for QoS 2, echoing
							// the packet id.
							out.write(new byte[] {(byte) (qos == 1 ? 0x40 : 0x50), 2, body[2 + topic], body[3 + topic]});
						}
						break;
					case 6: // PUBREL
						// PUBCOMP finishes the QoS 2 exchange with the same packet id.
						out.write(new byte[] {0x70, 2, body[0], body[1]});
						break;
					case 8: // SUBSCRIBE, one topic
						// SUBACK with the packet id and one granted QoS of 0.
						out.write(new byte[] {(byte) 0x90, 3, body[0], body[1], 0});
						break;
					case 10: // UNSUBSCRIBE
						out.write(new byte[] {(byte) 0xb0, 2, body[0], body[1]});
						break;
					case 12: // PINGREQ
						out.write(new byte[] {(byte) 0xd0, 0});
						break;
					// Any type not listed above also closes the client.
					default: // DISCONNECT
						client.close();
						return;
					}
					// Each reply is flushed at once so the client is not left waiting on a
					// buffered answer.
					out.flush();
				}
			} catch (IOException e) {
			}
		}
	}
}

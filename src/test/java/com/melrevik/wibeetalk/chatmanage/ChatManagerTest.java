package com.melrevik.wibeetalk.chatmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.TalkStoreStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatManagerTest {
	@Before
	public void standInForTheStore() {
		TalkStoreStandIn.install();
		ChatManager.getInstance(RuntimeEnvironment.getApplication()).clearCache(RuntimeEnvironment.getApplication());
	}

	@After
	public void finishStoreWrites() {
		TalkStoreStandIn.drain();
	}

	@Test
	public void bothNamesReachOneManagerThatKeepsOneRoomPerIdx() {
		Context context = RuntimeEnvironment.getApplication();
		assertSame(ChatManager.getInstance(context), ChatRoomManager.getInstance(context));
		RoomInfo first = new RoomInfo();
		first.setRoomIdx("11");
		RoomInfo again = new RoomInfo();
		again.setRoomIdx("11");
		ChatManager manager = ChatManager.getInstance(context);
		assertSame(first, manager.saveRoom(context, first));
		// A second save of the same room merges into the kept instance.
		assertSame(first, manager.saveRoom(context, again));
		assertEquals(1, manager.getRooms().size());
		assertSame(first, manager.getRoomByIdx("11"));
	}

	@Test
	public void pungTimeRunsOnlyOnceTheMessageIsOpened() {
		NewTalkInfo talk = new NewTalkInfo();
		talk.setPung(30);
		assertTrue(ChatManager.hasPung(talk));
		assertEquals(30, ChatManager.getPungRemainingSeconds(talk));
		talk.setPungclick(System.currentTimeMillis() - 10000L);
		int left = ChatManager.getPungRemainingSeconds(talk);
		assertTrue(left >= 19 && left <= 20);
		talk.setPungclick(System.currentTimeMillis() - 60000L);
		assertEquals(0, ChatManager.getPungRemainingSeconds(talk));
	}

	/** A received talk whose common metadata carries a sub-message shows that sub-message. */
	@Test
	public void aTalkShowsTheSubMessageOfItsCommonMetaData() {
		HashMap<String, Object> received = new HashMap<>();
		received.put("text", "a");
		received.put("metaData", "[{\"os\":\"common\",\"subMessage\":\"b\"}]");
		ArrayList<Object> list = new ArrayList<>();
		list.add(received);
		NewTalkInfo talk = ChatManager.parseTalks(RuntimeEnvironment.getApplication(), list).get(0);
		assertEquals("b", talk.getMessage());
	}
}

package com.melrevik.wibeetalk.chatmanage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.RoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatRoomActivityTest {
	@Test
	public void openingARoomAndSendingATextPutsItIntoTheRoomsStore() {
		Context context = RuntimeEnvironment.getApplication();
		RoomInfo room = new RoomInfo();
		room.setRoomIdx("7");
		ChatManager.getInstance(context).saveRoom(context, room);

		ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class,
				new Intent(context, ChatRoomActivity.class).putExtra("roomidx", "7")).setup().get();
		assertEquals(room, activity.roomInfo);
		activity.inputText.setText("hello");
		activity.sendButton.performClick();

		ArrayList<NewTalkInfo> sending = ChatManager.getInstance(context).getRoomChatStore("7").getPendingChats();
		assertEquals(1, sending.size());
		assertEquals("hello", sending.get(0).getMessage());
		assertEquals("7", sending.get(0).getRoomIdx());
		assertEquals("", activity.inputText.getText().toString());
		assertEquals(1, activity.chatAdapter.getCount());

		// Blank text is neither sent nor cleared.
		activity.inputText.setText("   ");
		activity.sendButton.performClick();
		assertEquals(1, sending.size());
	}
}

package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

/**
 * The rooms to leave: the signed-in user's rooms fill the window below the title bar, and a tapped
 * room is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChattingEditActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	@After
	public void finishStoreWrites() {
		TalkStoreStandIn.drain();
	}

	@Test
	public void theRoomsFillTheWindowBelowTheBarAndATappedOneIsPicked() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Global.justClicked = false;
		String answer = "{\"ret\":true,\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"username\":\"Me\",\"friends\":[\"1\",\"2\"]},"
				+ "\"userInfoList\":[{\"useridx\":\"1\",\"username\":\"Alice\"},{\"useridx\":\"2\",\"username\":\"Bob\"}]}";
		UserManager.saveUserInfo(app, new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		TalkStoreStandIn.install();
		ChatManager manager = ChatManager.getInstance(app);
		manager.clearCache(app);
		for (String idx : new String[] { "11", "12" }) {
			RoomInfo room = new RoomInfo();
			room.setRoomIdx(idx);
			manager.saveRoom(app, room);
		}
		ChattingEditActivity activity = Robolectric.buildActivity(ChattingEditActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		ListView rooms = activity.roomListView;
		// the list fills the window below the bar and shows both rooms
		assertTrue(rooms.getHeight() > 0 && rooms.getTop() >= activity.confirmText.getBottom());
		assertEquals(((View) rooms.getParent()).getHeight(), rooms.getBottom());
		assertEquals(2, rooms.getChildCount());

		// OK with no room picked asks nothing
		activity.confirmText.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

		rooms.getChildAt(1).performClick();
		assertEquals(activity.rooms.get(1).getRoomIdx(), activity.selectedRoomIdxs.get(0));
		assertEquals("1", activity.selectedCountText.getText().toString());
		assertTrue(activity.confirmText.isEnabled());
	}
}

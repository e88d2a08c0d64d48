package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

/** The image viewer opened on a room's notice image, as the notice's image opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
	@After
	public void finishStoreWrites() {
		TalkStoreStandIn.drain();
	}

	/** The notice shows its sender and no delete; a tap on the image hides the top bar and the menu, the next shows them. */
	@Test
	public void aTapOnTheNoticeImageTogglesTheBars() {
		Intent open = openOnNotice("notice.gif", null);
		// Without the talk's room there is nothing to show: the viewer closes.
		assertTrue(Robolectric.buildActivity(ImageDetailActivity.class, open).create().get().isFinishing());

		ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, open.putExtra("selectedRoomIdx", "7")).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("Alice", ((TextView) viewer.findViewById(R.id.tvUserName)).getText().toString());
		assertEquals(View.GONE, viewer.findViewById(R.id.ll_dontalk_image_detail_delete).getVisibility());
		View top = viewer.findViewById(R.id.top), menu = viewer.findViewById(R.id.ll_dontalk_image_detail_menu_for_image);
		View image = viewer.findViewById(R.id.iv_multiphoto_viewpager_row_thumb);
		image.performClick();
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(View.GONE, menu.getVisibility());
		image.performClick();
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, menu.getVisibility());
	}

	/** Saves room "7" whose notice is an image talk from Alice and returns the viewer's intent for it. */
	private static Intent openOnNotice(String imageUrl, String localPath) {
		Application app = RuntimeEnvironment.getApplication();
		TalkStoreStandIn.install();
		UserManager.saveUserInfo(app, new Gson().fromJson("{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"friends\":[\"200\"]},"
				+ "\"userInfoList\":[{\"useridx\":\"200\",\"username\":\"Alice\"}]}", DontalkAPIResponse.class), true);
		ChatManager.getInstance(app).clearCache(app);
		NewTalkInfo notice = new NewTalkInfo();
		notice.setRoomIdx("7");
		notice.setCkey("k1");
		notice.setSender("200");
		notice.setType("image");
		notice.setImageUrl(imageUrl);
		notice.setLocalPath(localPath);
		notice.setThumbUrl("no_thumbnail");
		RoomInfo room = new RoomInfo();
		room.setRoomIdx("7");
		room.setRoomName("100.200");
		room.setAnnounceTalk(notice);
		ChatManager.getInstance(app).saveRoom(app, room);
		return new Intent(app, ImageDetailActivity.class).putExtra("loadMode", 1).putExtra("roomidx", "7")
				.putExtra(MessageContract.chatKey, "k1").putExtra(MessageContract.senderKey, "200").putExtra("selectMode", 3);
	}

	/** An image talk with a local path but no image URL yet (still uploading) opens without crashing. */
	@Test
	public void anImageStillUploadingOpens() {
		Intent open = openOnNotice(null, "/x/a.jpg").putExtra("selectedRoomIdx", "7");
		ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get();
		ShadowLooper.idleMainLooper();
		assertFalse(viewer.isFinishing());
	}
}

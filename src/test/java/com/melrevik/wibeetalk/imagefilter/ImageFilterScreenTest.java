package com.melrevik.wibeetalk.imagefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.TalkStoreStandIn;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatRoomSettingsActivity;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.pay.Screens;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The filter screen that a room's background picture passes through after its crop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageFilterScreenTest.NoGlRendering.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class ImageFilterScreenTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** Robolectric has no EGL for GPUImage's off-screen buffer: each filter hands the picture back as it is. */
	@Implements(GPUImage.class)
	public static class NoGlRendering {
		@Implementation
		protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters, GPUImage.ResponseListener<Bitmap> listener) {
			for (int i = 0; i < filters.size(); i++)
				listener.response(bitmap);
		}
	}

	@After
	public void finishStoreWrites() {
		TalkStoreStandIn.drain();
	}

	@Test
	public void tappingAFilterShowsTheProgressUntilItsPreviewIsReady() throws Exception {
		TalkStoreStandIn.install();
		String me = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"friends\":[\"1\",\"2\"]}}";
		UserManager.saveUserInfo(app, new Gson().fromJson(me, DontalkAPIResponse.class), true);
		RoomInfo room = new RoomInfo();
		room.setRoomIdx("7");
		ChatManager.getInstance(app).saveRoom(app, room);
		File picture = new File(app.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Room settings, background, "photo select", and the gallery's picture.
		Intent intent = new Intent(app, ChatRoomSettingsActivity.class).putExtra("roomidx", "7");
		ChatRoomSettingsActivity settings = Robolectric.buildActivity(ChatRoomSettingsActivity.class, intent).setup().get();
		Screens.unlockTaps();
		settings.findViewById(R.id.ll_dontalk_chatroom_settings_background).performClick();
		Screens.unlockTaps();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_dontalk_custom_alert_view_body_item_normal).performClick();
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Screens.await(() -> settings.findViewById(R.id.btn_ok) != null);
		Screens.unlockTaps();
		settings.findViewById(R.id.btn_ok).performClick();
		// The filter screen opens over the crop; each thumbnail can be tapped once it is drawn.
		Screens.await(() -> thumbnailsDrawn(settings));
		ImageFilterFragment filters = (ImageFilterFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
		Screens.unlockTaps();
		filters.itemViews.get(1).imageView.performClick();
		View progress = filters.getView().findViewById(R.id.progressBarLayout);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(View.VISIBLE, filters.getView().findViewById(R.id.progressBar1).getVisibility());
		// A second filter tapped while the first is still working is ignored.
		Screens.unlockTaps();
		filters.itemViews.get(2).imageView.performClick();
		assertEquals(1, filters.pendingTasks.size());
		Screens.await(() -> progress.getVisibility() == View.GONE);
		assertEquals(1, filters.selectedIndex);
		assertTrue(filters.pendingTasks.isEmpty());

		// The original needs no filtering.
		Screens.unlockTaps();
		filters.itemViews.get(0).imageView.performClick();
		assertEquals(0, filters.selectedIndex);
		assertEquals(View.GONE, progress.getVisibility());
	}

	/** Leaving the room from its settings with no room screen open closes the confirm dialog and the settings. */
	@Test
	public void leavingTheRoomWithNoRoomScreenOpenClosesTheSettings() {
		TalkStoreStandIn.install();
		UserManager.saveUserInfo(app, new Gson().fromJson("{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\"}}", DontalkAPIResponse.class), true);
		RoomInfo room = new RoomInfo();
		room.setRoomIdx("7");
		ChatManager.getInstance(app).saveRoom(app, room);
		Intent intent = new Intent(app, ChatRoomSettingsActivity.class).putExtra("roomidx", "7");
		ChatRoomSettingsActivity settings = Robolectric.buildActivity(ChatRoomSettingsActivity.class, intent).setup().get();
		Screens.unlockTaps();
		settings.findViewById(R.id.tv_dontalk_chatroom_settings_roomexit).performClick();
		Screens.unlockTaps();
		assertTrue(Screens.tapDialog(app.getString(R.string.ok)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(settings.isFinishing());
	}

	/** The filter screen is on top with its eight thumbnails drawn, so they take taps. */
	static boolean thumbnailsDrawn(ChatRoomSettingsActivity settings) {
		Fragment top = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
		return top instanceof ImageFilterFragment && ((ImageFilterFragment) top).itemViews.size() == 8
				&& ((ImageFilterFragment) top).itemViews.get(7).imageView.hasOnClickListeners();
	}
}

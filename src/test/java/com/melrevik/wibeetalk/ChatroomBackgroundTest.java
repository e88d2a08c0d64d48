package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.pay.Screens;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The chat background: a pattern picked from the list, and a picture picked in the settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatroomBackgroundTest {
	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = app.getSharedPreferences("dontalk", 0);

	Activity pick(String room, int position) {
		Intent intent = new Intent(app, ChatroomBackgroundSelectActivity.class).putExtra("roomIndex", room);
		Activity screen = Robolectric.buildActivity(ChatroomBackgroundSelectActivity.class, intent).setup().get();
		GridView grid = screen.findViewById(R.id.content_dontalk_chatroom_background_color_select);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		screen.findViewById(R.id.tv_dontalk_title_bar_right_text_btn).performClick();
		return screen;
	}

	@Test
	public void aPatternPickedInTheListIsSaved() {
		assertTrue(pick(null, 1).isFinishing());
		assertEquals(1, prefs.getInt("def_room_backgroundImage", -1));
		assertTrue(pick("12", 2).isFinishing());
		assertEquals(2, prefs.getInt("12_room_backgroundImage", -1));

		// A stored pattern that the list no longer has is no choice: OK stays off until one is picked.
		prefs.edit().putInt("13_room_backgroundImage", 99).commit();
		Activity screen = Robolectric.buildActivity(ChatroomBackgroundSelectActivity.class,
				new Intent(app, ChatroomBackgroundSelectActivity.class).putExtra("roomIndex", "13")).setup().get();
		assertFalse(screen.findViewById(R.id.tv_dontalk_title_bar_right_text_btn).isEnabled());
	}

	@Test
	public void aPictureFromTheSettingsIsSaved() throws Exception {
		Screens.unlockTaps();
		String answer = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"friends\":[\"1\",\"2\"]}}";
		UserManager.saveUserInfo(app, new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		File picture = new File(app.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_dontalk_setting_view_background_setting).performClick();
		Screens.unlockTaps();
		// The first row, "photo select", asks the gallery for a picture.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_dontalk_custom_alert_view_body_item_normal).performClick();
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		Screens.await(() -> settings.findViewById(R.id.btn_ok) != null);
		Screens.unlockTaps();
		settings.findViewById(R.id.btn_ok).performClick();
		Screens.await(() -> settings.findViewById(R.id.btn_dontalk_chatroom_background_image_confirm) != null);
		settings.findViewById(R.id.btn_dontalk_chatroom_background_image_confirm).performClick();
		assertTrue(new File(ChatManager.getRoomBackgroundPath(app, "def")).length() > 0);
	}
}

package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat font size screen as settings and a chat room start it: a picked row is saved and handed back. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeSelectActivityTest {
	@Test
	public void aPickedSizeIsSavedForItsRoomAndHandedBack() {
		String[] rooms = { null, "5" };
		int[] rows = { 3, 0 };
		for (int i = 0; i < 2; i++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), FontSizeSelectActivity.class).putExtra("fontsize", 15).putExtra("chatroomidx", rooms[i]);
			FontSizeSelectActivity screen = Robolectric.buildActivity(FontSizeSelectActivity.class, intent).setup().get();
			// Before a row is picked OK stays off.
			assertFalse(screen.confirmButton.isEnabled());

			ListView list = (ListView) screen.findViewById(R.id.lv_dontalk_font_size_select_list_frame);
			list.performItemClick(null, rows[i], rows[i]);
			assertTrue(screen.confirmButton.isEnabled());
			screen.confirmButton.performClick();

			int size = rows[i] * 4 + 7;
			assertTrue(screen.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
			assertEquals(size, shadowOf(screen).getResultIntent().getIntExtra("fontsize", 0));
			String key = (rooms[i] == null ? "def" : rooms[i]) + "_chatFontSize";
			assertEquals(size, screen.getSharedPreferences("dontalk", 0).getInt(key, 0));
		}
	}
}

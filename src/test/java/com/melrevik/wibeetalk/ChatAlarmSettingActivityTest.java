package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.melrevik.wibeetalk.service.DontalkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The alarm settings' badge row turns the launcher badge off and on again, as the service sends
 * it, and leaves the screen-off popup as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAlarmSettingActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	int icon(ChatAlarmSettingActivity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	int badgeSent(int count) {
		DontalkService.updateBadgeCount(app, count);
		Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("android.intent.action.BADGE_COUNT_UPDATE", sent.getAction());
		return sent.getIntExtra("badge_count", -1);
	}

	@Test
	public void theBadgeRowTurnsTheBadgeOffAndOn() {
		ChatAlarmSettingActivity screen = Robolectric.buildActivity(ChatAlarmSettingActivity.class).setup().get();
		int badge = R.id.view_dontalk_chat_alarm_setting_icon_badge, lcdOff = R.id.view_dontalk_chat_alarm_setting_show_popup_from_lcd_off;
		assertEquals(R.drawable.popup_over_checkbox2, icon(screen, badge));
		screen.findViewById(badge).performClick();
		assertEquals(R.drawable.popup_over_checkbox1, icon(screen, badge));
		assertEquals(R.drawable.popup_over_checkbox2, icon(screen, lcdOff));
		assertEquals(0, badgeSent(3));
		screen.findViewById(badge).performClick();
		assertEquals(R.drawable.popup_over_checkbox2, icon(screen, badge));
		assertEquals(3, badgeSent(3));
	}
}

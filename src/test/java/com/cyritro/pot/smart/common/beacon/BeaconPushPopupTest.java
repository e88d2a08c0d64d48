package com.cyritro.pot.smart.common.beacon;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A beacon push shows its popup, and the popup the system rebuilds after a rotation shows it too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeaconPushPopupTest {

	private static final String PUSH = "{\"response\":{\"returnCode\":\"1\"},\"push_contents\":{"
			+ "\"contents_info\":{\"contents\":\"{\\\"ACTION_CODE\\\":\\\"1000\\\",\\\"ACTION_PARAM\\\":{}}\"},"
			+ "\"notification_info\":{\"content_title\":\"Branch visit\",\"content_text\":\"Welcome in\",\"big_picture\":\"\"}}}";

	@Test
	public void aPushShowsItsPopupAgainAfterARotation() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeaconPushPopup.class);
		intent.putExtra("extra_beacon_intent_type", true);
		intent.putExtra("intent_noti_data", PUSH);
		ActivityController<BeaconPushPopup> controller = Robolectric.buildActivity(BeaconPushPopup.class, intent).setup();
		assertTrue(Screens.dialogText().contains("Welcome in"));

		controller.recreate();

		assertTrue(Screens.dialogsText().contains("Welcome in"));
	}
}

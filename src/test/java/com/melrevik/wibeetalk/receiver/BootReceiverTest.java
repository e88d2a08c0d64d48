package com.melrevik.wibeetalk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * At boot the chat service starts; other broadcasts start it only while notifications are on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootReceiverTest {
	@Test
	public void bootStartsTheChatServiceAndOtherActionsFollowTheNotificationSetting() {
		Application app = RuntimeEnvironment.getApplication();
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(DontalkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		shadowOf(app).clearStartedServices();

		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		assertEquals(DontalkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		PreferenceStore.setNotificationEnabled(app, false);
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		assertNull(shadowOf(app).getNextStartedService());
	}
}

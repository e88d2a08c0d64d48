package com.melrevik.wibeetalk.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.melrevik.api.LocalAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A push token the server refused is sent again when the retry alarm's broadcast reaches
 * FCMRegisterUtilitiesReciver through its manifest filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistrationRetryTest {
	@Test
	public void aRefusedTokenIsRegisteredByTheRetry() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		LocalAppServer server = new LocalAppServer().answer("{\"ret\":false}").answer("{\"ret\":true}");
		try {
			ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
			GcmRegistrationHelper.registerIfChanged(context, "token-1");
			LocalAppServer.await(() -> alarms.peekNextScheduledAlarm() != null);

			alarms.getNextScheduledAlarm().operation.send();
			LocalAppServer.await(() -> server.requests.size() == 2);

			assertEquals("token-1", server.requests.get(1).getString("pushToken"));
			LocalAppServer.await(() -> context.getSharedPreferences("gcm_preferences", 0).contains("property_reg_id"));
			assertEquals("token-1", context.getSharedPreferences("gcm_preferences", 0).getString("property_reg_id", null));
		} finally {
			server.stop();
		}
	}
}

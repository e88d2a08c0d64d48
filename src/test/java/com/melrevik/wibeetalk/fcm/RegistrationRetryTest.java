package com.melrevik.wibeetalk.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.melrevik.api.LocalAppServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A push token that could not be sent (no server answered) is sent again when the retry alarm's
 * broadcast reaches FCMRegisterUtilitiesReciver through its manifest filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistrationRetryTest {
	@Test
	public void aTokenNotSentIsRegisteredByTheRetry() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("wibeetalk.server", "http://127.0.0.1:" + closedPort);
		GcmRegistrationHelper.registerIfChanged(context, "token-1");
		LocalAppServer.await(() -> alarms.peekNextScheduledAlarm() != null);

		LocalAppServer server = new LocalAppServer().answer("{\"ret\":true}");
		try {
			alarms.getNextScheduledAlarm().operation.send();
			LocalAppServer.await(() -> server.requests.size() == 1);

			assertEquals("token-1", server.requests.get(0).getString("pushToken"));
			LocalAppServer.await(() -> context.getSharedPreferences("gcm_preferences", 0).contains("property_reg_id"));
			assertEquals("token-1", context.getSharedPreferences("gcm_preferences", 0).getString("property_reg_id", null));
		} finally {
			server.stop();
		}
	}
}

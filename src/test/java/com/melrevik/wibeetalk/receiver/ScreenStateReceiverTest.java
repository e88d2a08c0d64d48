/*
 * Sends screen on and off broadcasts straight to ScreenStateReceiver. Robolectric's record of
 * started services shows which action each broadcast starts DontalkService with.
 */
package com.melrevik.wibeetalk.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melrevik.wibeetalk.service.DontalkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screen on asks the service to connect the push channel, screen off to disconnect it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenStateReceiverTest {
	@Test
	public void screenChangesReachTheService() {
		Application app = RuntimeEnvironment.getApplication();
		new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
		// getNextStartedService takes the recorded start off the queue, so the screen-off check
		// reads only the start that follows.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DontalkService.class.getName(), started.getComponent().getClassName());
		assertEquals(DontalkService.mqttConnectAction, started.getAction());
		new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		// Screen off starts the same service with mqttDisconnectNotDeleteAction.
		assertEquals(DontalkService.mqttDisconnectNotDeleteAction, shadowOf(app).getNextStartedService().getAction());
	}
}

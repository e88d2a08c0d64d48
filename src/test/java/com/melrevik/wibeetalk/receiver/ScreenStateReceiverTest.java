package com.melrevik.wibeetalk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melrevik.wibeetalk.LockScreenActivity;
import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.service.DontalkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screen on asks the service to connect the push channel, screen off to disconnect it; with a lock
 * PIN set, the application's receiver puts up the lock screen when the screen goes off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenStateReceiverTest {
	@Test
	public void screenChangesReachTheService() {
		Application app = RuntimeEnvironment.getApplication();
		new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DontalkService.class.getName(), started.getComponent().getClassName());
		assertEquals(DontalkService.mqttConnectAction, started.getAction());
		new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(DontalkService.mqttDisconnectNotDeleteAction, shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	@Config(application = MyApplication.class)
	public void screenOffWithALockPinPutsUpTheLockScreen() {
		Application app = RuntimeEnvironment.getApplication();
		MyApplication.saveLockScreenPassword(app, "1234");
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		// Without a PIN the screen going off puts up nothing.
		MyApplication.clearPasswordPrefs(app);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}

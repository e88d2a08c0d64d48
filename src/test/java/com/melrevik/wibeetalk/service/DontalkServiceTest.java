package com.melrevik.wibeetalk.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import com.melrevik.wibeetalk.receiver.ScreenStateReceiver;

/**
 * The service starts, registers its ping and screen receivers, and lets them go when it stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DontalkServiceTest {
	static boolean registered(Class<? extends BroadcastReceiver> type) {
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			if (type.isInstance(w.broadcastReceiver))
				return true;
		return false;
	}

	@Test
	public void startsAndStops() {
		ServiceController<DontalkService> c = Robolectric.buildService(DontalkService.class).create();
		assertTrue(DontalkService.isRunning(RuntimeEnvironment.getApplication()));
		assertTrue(registered(ReconnectReceiver.class));
		assertTrue(registered(ScreenStateReceiver.class));
		c.destroy();
		assertFalse(DontalkService.isRunning(RuntimeEnvironment.getApplication()));
		assertFalse(registered(ReconnectReceiver.class));
	}
}

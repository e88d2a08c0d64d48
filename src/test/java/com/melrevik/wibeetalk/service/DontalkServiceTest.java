package com.melrevik.wibeetalk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import com.melrevik.wibeetalk.receiver.ScreenStateReceiver;

/**
 * The service starts, registers its ping and screen receivers, and lets them go when it stops;
 * it connects to the chat broker at the address it is given; below Android 8 its notifications
 * vibrate only as the settings say.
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

	/** A chat broker on this machine; the ids of the clients that connect to it go to connected. */
	static Server broker(LinkedBlockingQueue<String> connected) throws Exception {
		Server broker = new Server().withConfig().host("127.0.0.1").port(0).allowAnonymous().disablePersistence().disableTelemetry().startServer();
		broker.addInterceptHandler(new AbstractInterceptHandler() {
			public String getID() { return "test"; }
			public void onSessionLoopError(Throwable error) { }
			public void onConnect(InterceptConnectMessage message) { connected.add(message.getClientID()); }
		});
		return broker;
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

	@Test
	public void connectsToTheBrokerAtTheGivenAddress() throws Exception {
		String answer = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\"}}";
		UserManager.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		LinkedBlockingQueue<String> connected = new LinkedBlockingQueue<String>();
		Server broker = broker(connected);
		ServiceController<DontalkService> c = Robolectric.buildService(DontalkService.class).create();
		Intent retry = new Intent(DontalkService.mqttRetryConnectAction).putExtra("url", "tcp://127.0.0.1:" + broker.getPort())
				.putExtra("topic", "chat").putExtra("mq_id", "id").putExtra("mq_pw", "pw");
		c.withIntent(retry).startCommand(0, 1);
		assertNotNull(connected.poll(20, TimeUnit.SECONDS));
		c.destroy();
		broker.stopServer();
	}

	/**
	 * Once its stored talks are loaded the service counts as started: it connects to the broker it
	 * stored, and a connect request (the screen-on one) to a new address reaches that broker.
	 */
	@Test
	public void onceItsTalksAreLoadedItConnectsToTheStoredAndTheRequestedBroker() throws Exception {
		String answer = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\"}}";
		UserManager.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		LinkedBlockingQueue<String> toStored = new LinkedBlockingQueue<String>(), toAsked = new LinkedBlockingQueue<String>();
		Server stored = broker(toStored), asked = broker(toAsked);
		RuntimeEnvironment.getApplication().getSharedPreferences("mqtt_preferences", 0).edit()
				.putString("push_server_url", GeneralUtils.encryptToBase64("100", "tcp://127.0.0.1:" + stored.getPort()))
				.putString("push_server_topic", GeneralUtils.encryptToBase64("100", "chat")).commit();
		ServiceController<DontalkService> c = Robolectric.buildService(DontalkService.class).create();
		for (int i = 0; i < 400 && !c.get().started; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(c.get().started);
		assertNotNull(toStored.poll(20, TimeUnit.SECONDS));
		Intent connect = new Intent(DontalkService.mqttConnectAction).putExtra("url", "tcp://127.0.0.1:" + asked.getPort())
				.putExtra("topic", "chat").putExtra("mq_id", "id").putExtra("mq_pw", "pw");
		c.withIntent(connect).startCommand(0, 1);
		assertNotNull(toAsked.poll(20, TimeUnit.SECONDS));
		c.destroy();
		stored.stopServer();
		asked.stopServer();
	}

	@Test
	public void belowAndroid8ANotificationDoesNotVibrateWhenVibrationIsOff() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceStore.toggleVibration(app);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(app).setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle("club");
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
		try {
			new RingtoneNotifyCallback(null, builder, "a new post", app, null, manager, null, 0, 7,
					new Handler(Looper.getMainLooper())).onRingtonesLoaded(null);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}

		assertEquals(0, shadowOf(manager).getNotification(7).defaults & Notification.DEFAULT_VIBRATE);
	}
}

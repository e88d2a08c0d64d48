/*
 * Runs DontalkService through Robolectric's ServiceController and checks it against real loopback
 * sockets. Creating the service marks it running and registers ReconnectReceiver and
 * ScreenStateReceiver; destroying it unregisters ReconnectReceiver. The broker tests save a user,
 * open a ServerSocket on a free port and wait for the service's MQTT client to connect, reading
 * the first byte it sends. A retry or connect intent carries the broker url, topic and credentials
 * as extras. The stored broker instead comes from mqtt_preferences, written encrypted under the
 * user index.
 */
package com.melrevik.wibeetalk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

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
 * The service starts, registers its ping and screen receivers, and lets them go when it stops;
 * it connects to the chat broker at the address it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DontalkServiceTest {
	/**
	 * Scans the receivers Robolectric records as registered on the application for an instance of
	 * the given class.
	 */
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

	@Test
	public void connectsToTheBrokerAtTheGivenAddress() throws Exception {
		String answer = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\"}}";
		// The parsed answer gives user index 100 and a certi, which saveUserInfo keeps before the
		// service is created.
		UserManager.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		// Port 0 picks a free port, and a backlog of 1 fits the single client. The 20-second
		// timeout makes accept throw instead of hanging if no connection comes.
		try (ServerSocket broker = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			broker.setSoTimeout(20000);
			ServiceController<DontalkService> c = Robolectric.buildService(DontalkService.class).create();
			Intent retry = new Intent(DontalkService.mqttRetryConnectAction).putExtra("url", "tcp://127.0.0.1:" + broker.getLocalPort())
					.putExtra("topic", "chat").putExtra("mq_id", "id").putExtra("mq_pw", "pw");
			// startCommand hands the retry intent to onStartCommand with flags 0 and start id 1.
			c.withIntent(retry).startCommand(0, 1);
			try (Socket client = broker.accept()) {
				// 0x10 is the fixed header byte of an MQTT CONNECT packet, so reading it shows the
				// client opened a session with this broker.
				assertEquals(0x10, client.getInputStream().read());
			}
			c.destroy();
		}
	}

	/**
	 * Once its stored talks are loaded the service counts as started: it connects to the broker it
	 * stored, and a connect request (the screen-on one) to a new address reaches that broker.
	 */
	@Test
	public void onceItsTalksAreLoadedItConnectsToTheStoredAndTheRequestedBroker() throws Exception {
		String answer = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\"}}";
		UserManager.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		try (ServerSocket stored = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				ServerSocket asked = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			stored.setSoTimeout(20000);
			asked.setSoTimeout(20000);
			// The url and topic are encrypted with GeneralUtils.encryptToBase64 under the user
			// index "100", the same index saved above. This is the form the service reads back.
			RuntimeEnvironment.getApplication().getSharedPreferences("mqtt_preferences", 0).edit()
					.putString("push_server_url", GeneralUtils.encryptToBase64("100", "tcp://127.0.0.1:" + stored.getLocalPort()))
					.putString("push_server_topic", GeneralUtils.encryptToBase64("100", "chat")).commit();
			ServiceController<DontalkService> c = Robolectric.buildService(DontalkService.class).create();
			// Polls up to 200 times at 50 ms each, about ten seconds. Each round idles the main
			// looper so posted work can run until started is set.
			for (int i = 0; i < 200 && !c.get().started; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(c.get().started);
			// The first connection reaches the stored broker before any intent is sent.
			try (Socket client = stored.accept()) {
				assertEquals(0x10, client.getInputStream().read());
			}
			Intent connect = new Intent(DontalkService.mqttConnectAction).putExtra("url", "tcp://127.0.0.1:" + asked.getLocalPort())
					.putExtra("topic", "chat").putExtra("mq_id", "id").putExtra("mq_pw", "pw");
			// The connect action with a new url then makes the service connect to the second
			// broker.
			c.withIntent(connect).startCommand(0, 1);
			try (Socket client = asked.accept()) {
				assertEquals(0x10, client.getInputStream().read());
			}
			c.destroy();
		}
	}
}

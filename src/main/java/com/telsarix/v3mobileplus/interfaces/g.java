package com.telsarix.v3mobileplus.interfaces;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's handle on the V3 mobile service: the calls of AuthConnector under the short names
 * the app uses, with its listeners (k) heard through ServiceEventListener.
 */
public final class g {
	private static g instance;
	private final AuthConnector connector;
	private final Map<k, ServiceEventListener> listeners = new HashMap<k, ServiceEventListener>();

	private g(AuthConnector connector) {
		this.connector = connector;
	}

	public static synchronized g a(Context context) {
		AuthConnector connector = AuthConnector.getInstance(context);
		if (instance == null) {
			instance = new g(connector);
		}
		return instance;
	}

	/** Connects in the given mode (1 start, 2 stop) with the serial; 0 or an error code. */
	public int a(int mode, String serial) {
		return connector.connect(mode, serial);
	}

	public synchronized void a(final k listener) {
		if (listener == null || listeners.containsKey(listener)) {
			return;
		}
		ServiceEventListener relay = new ServiceEventListener() {
			@Override
			public void onServiceConnected() {
				listener.b();
			}

			@Override
			public void onPackageAdded() {
				listener.a();
			}
		};
		listeners.put(listener, relay);
		connector.addListener(relay);
	}

	public synchronized void b(k listener) {
		ServiceEventListener relay = listeners.remove(listener);
		if (relay != null) {
			connector.removeListener(relay);
		}
	}

	/** Whether the V3 service is connected. */
	public boolean b() {
		return connector.isConnected();
	}

	/** The V3 package's status; watches for its installation. */
	public int c() {
		return connector.checkStatus();
	}

	public void d() {
		connector.setFlag();
	}
}

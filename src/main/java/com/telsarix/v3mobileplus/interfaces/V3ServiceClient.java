package com.telsarix.v3mobileplus.interfaces;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's handle on the V3 mobile service: the calls of AuthConnector under the short names
 * the app uses, with its listeners (V3ServiceListener) heard through ServiceEventListener.
 */
public final class V3ServiceClient {
	private static V3ServiceClient instance;
	private final AuthConnector connector;
	private final Map<V3ServiceListener, ServiceEventListener> listeners =
			new HashMap<V3ServiceListener, ServiceEventListener>();

	private V3ServiceClient(AuthConnector connector) {
		this.connector = connector;
	}

	public static synchronized V3ServiceClient getInstance(Context context) {
		AuthConnector connector = AuthConnector.getInstance(context);
		if (instance == null) {
			instance = new V3ServiceClient(connector);
		}
		return instance;
	}

	/** Connects in the given mode (1 start, 2 stop) with the serial; 0 or an error code. */
	public int connect(int mode, String serial) {
		return connector.connect(mode, serial);
	}

	public synchronized void addListener(final V3ServiceListener listener) {
		if (listener == null || listeners.containsKey(listener)) {
			return;
		}
		ServiceEventListener relay = new ServiceEventListener() {
			@Override
			public void onServiceConnected() {
				listener.onServiceConnected();
			}

			@Override
			public void onPackageAdded() {
				listener.onPackageAdded();
			}
		};
		listeners.put(listener, relay);
		connector.addListener(relay);
	}

	public synchronized void removeListener(V3ServiceListener listener) {
		ServiceEventListener relay = listeners.remove(listener);
		if (relay != null) {
			connector.removeListener(relay);
		}
	}

	/** Whether the V3 service is connected. */
	public boolean isConnected() {
		return connector.isConnected();
	}

	/** The V3 package's status; watches for its installation. */
	public int checkStatus() {
		return connector.checkStatus();
	}

	public void setFlag() {
		connector.setFlag();
	}
}

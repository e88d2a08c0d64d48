package com.telsarix.v3mobileplus.interfaces;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A pay screen listening on the V3 connection hears when the V3 app is installed, and only then. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V3PackageAddedTest {

	static final class Counter implements V3ServiceListener {
		int added;
		int connected;

		@Override
		public void onPackageAdded() {
			added++;
		}

		@Override
		public void onServiceConnected() {
			connected++;
		}
	}

	private static Intent packageAdded(String packageName) {
		return new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:" + packageName));
	}

	@Test
	public void installOfV3ReachesRegisteredListenersOnly() {
		Application app = RuntimeEnvironment.getApplication();
		V3ServiceClient v3 = V3ServiceClient.getInstance(app);
		Counter screen = new Counter();
		v3.addListener(screen);
		v3.addListener(screen);
		PackageAddedReceiver receiver = new PackageAddedReceiver(AuthConnector.getInstance(app));

		receiver.onReceive(app, packageAdded("com.example.other"));
		assertEquals(0, screen.added);
		receiver.onReceive(app, new Intent("android.intent.action.PACKAGE_REMOVED", Uri.parse("package:com.telsarix.v3mobileplus")));
		assertEquals(0, screen.added);
		receiver.onReceive(app, packageAdded("com.telsarix.v3mobileplus"));
		assertEquals(1, screen.added);
		assertEquals(0, screen.connected);

		v3.removeListener(screen);
		receiver.onReceive(app, packageAdded("com.telsarix.v3mobileplus"));
		assertEquals(1, screen.added);
	}
}

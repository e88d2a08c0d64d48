package kr.co.zalvevik.eversafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import kr.co.zalvevik.eversafe.protocol.DetectionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A detection run (as the app's check task starts it) listens to the HTTP client's log with its
 * LogReceiver while it runs and stops listening when it ends. Without an initialized engine the
 * run ends as terminated: the check stays in force.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetectionTaskTest {
	@Test
	public void aRunListensToTheClientLogAndEndsTerminatedWithoutTheEngine() throws Exception {
		Context context = EversafeManager.getInstance().getContext();
		Intent log = new Intent(context.getPackageName() + "/EversafeHttpClientLog").putExtra("type", "exception").putExtra("exception", "timeout");
		final int[] status = { -1 };
		SimpleDetectionTask task = new SimpleDetectionTask() {
			@Override
			public void onStatus(String detectionId, int statusCode) {
				status[0] = statusCode;
			}
		};

		task.setDefaultTimeout().execute();
		assertEquals(1, shadowOf((Application) context.getApplicationContext()).getReceiversForIntent(log).size());
		context.sendBroadcast(log);

		for (int i = 0; i < 100 && status[0] == -1; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(DetectionStatus.TERMINATED.code, status[0]);
		assertTrue(shadowOf((Application) context.getApplicationContext()).getReceiversForIntent(log).isEmpty());
	}
}

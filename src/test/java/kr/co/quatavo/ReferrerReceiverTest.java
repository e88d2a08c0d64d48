package kr.co.quatavo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The store's install referrer broadcast reaches the tracking SDK's receiver, which keeps it
 * URL-decoded; a referrer that can't be decoded leaves the stored one as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReferrerReceiverTest {
	@Test
	public void theInstallReferrerIsKeptDecoded() {
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source%3Dfriend%26recommender%3Dabc"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=friend&recommender=abc", ReferrerReceiver.getReferrer(context));

		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "bad%zz"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=friend&recommender=abc", ReferrerReceiver.getReferrer(context));
	}
}

package com.melrevik.wibeetalk.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The install referrer is kept, and the recommender screen reads it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerReceiverTest {
	@Test
	public void keepsTheReferrer() {
		Context c = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "recommender=abc");
		new InstallReferrerReceiver().onReceive(c, intent);
		assertEquals("recommender=abc", PreferenceStore.getReferrer(c));
	}
}

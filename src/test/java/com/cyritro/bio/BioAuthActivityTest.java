package com.cyritro.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Biometric sign-in on a device without the vendor's pass service: the screen says the device is
 * not supported and, once that is confirmed, closes as cancelled; no authentication starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = BioAuthActivityTest.ShadowContextWithoutVendorService.class)
public class BioAuthActivityTest {

	/** As on a device, starting a service that no installed package declares gives null. */
	@Implements(className = "android.app.ContextImpl")
	public static class ShadowContextWithoutVendorService extends ShadowContextImpl {
		@Implementation
		protected ComponentName startService(Intent intent) {
			if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
				return null;
			}
			return super.startService(intent);
		}
	}

	@Test
	public void withoutThePassServiceTheFingerprintSignInIsRefused() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BioAuthActivity.class);
		intent.putExtra("extra_bio_authenticator_type", "Fingerprint");
		intent.putExtra("extra_bio_title", "Sign in");
		BioAuthActivity activity = Robolectric.buildActivity(BioAuthActivity.class, intent).setup().get();

		assertTrue(Screens.dialogText().contains(BioErrorMessages.getSamsungPassMessage(1)));
		assertEquals(View.GONE, activity.findViewById(com.melrevik.wibeetalk.R.id.rl_loading_view).getVisibility());

		assertTrue(Screens.tapDialog(activity.getString(android.R.string.ok)));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}

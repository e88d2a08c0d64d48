package com.cyritro.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Biometric sign-in on a device without the vendor's pass service: the screen says the device is
 * not supported and, once that is confirmed, closes as cancelled; no authentication starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowContextWithoutVendorService.class)
public class BioAuthActivityTest {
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

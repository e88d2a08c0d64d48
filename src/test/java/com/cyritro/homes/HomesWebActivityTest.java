package com.cyritro.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Homes web screen opens its home page for the platform that the caller names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomesWebActivityTest {

	@Test
	public void theHomePageOpensForTheCallersPlatform() {
		Screens.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomesWebActivity.class);
		intent.putExtra("wibee_run_type", 2);
		intent.putExtra("wibee_platform", "WBTALK");
		intent.putExtra("wibee_user_ci_key", "ci-key");
		HomesWebActivity activity = Robolectric.buildActivity(HomesWebActivity.class, intent).setup().get();

		assertFalse(activity.isFinishing());
		assertEquals(HomesWebActivity.HOME_URL, shadowOf(activity.mainView).getLastLoadedUrl());
		assertTrue(activity.mainView.getSettings().getUserAgentString().endsWith(";appId=WBTALK"));
	}
}

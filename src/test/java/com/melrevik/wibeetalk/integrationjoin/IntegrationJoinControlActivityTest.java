package com.melrevik.wibeetalk.integrationjoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.melrevik.wibeetalk.DontalkWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The integrated join's control screen: the identity check page that the V3 connection opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntegrationJoinControlActivityTest {

	@Test
	public void theIdentityCheckOpensAgainAfterItWasLeft() {
		IntegrationJoinControlActivity activity = Robolectric.buildActivity(IntegrationJoinControlActivity.class).setup().get();
		ShadowActivity screen = shadowOf(activity);
		// the V3 service is connected: the identity check page opens
		activity.onServiceConnected();
		Intent page = screen.getNextStartedActivity();
		assertEquals(DontalkWebViewActivity.class.getName(), page.getComponent().getClassName());
		// the user leaves it without a result and the join asks for it again
		screen.receiveResult(page, Activity.RESULT_CANCELED, null);
		activity.onServiceConnected();
		assertNotNull(screen.getNextStartedActivity());
	}
}

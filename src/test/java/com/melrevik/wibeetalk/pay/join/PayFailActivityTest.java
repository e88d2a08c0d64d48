/*
 * Builds the pay failure screen with no extras and checks that its OK button finishes it.
 */
package com.melrevik.wibeetalk.pay.join;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay failure screen closes with its OK button (its kinds and texts come by hidden keys). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayFailActivityTest {

	@Test
	public void okClosesTheFailureScreen() {
		// Clears a tap lock an earlier test may have left set, which would otherwise swallow the
		// click.
		Screens.unlockTaps();
		PayFailActivity activity = Robolectric.buildActivity(PayFailActivity.class).setup().get();
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.tv_pay_join_failed_activity_btn_ok).performClick();
		assertTrue(activity.isFinishing());
		// Runs the posted delay so the tap lock resets within this test.
		Screens.later(300);
	}
}

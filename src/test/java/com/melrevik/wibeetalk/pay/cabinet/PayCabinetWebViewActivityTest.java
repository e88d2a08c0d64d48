/*
 * Starts the cabinet web page screen with a "payCabinet" extra and checks that it loads no URL and
 * shows its progress bar while the V3 check has not passed, and that the title bar's close view
 * still finishes the screen with RESULT_OK.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pay cabinet page opens only once the V3 check passes; until then it stays blank and can be closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayCabinetWebViewActivityTest {

	@Test
	public void theCabinetWaitsForTheV3Check() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCabinetWebViewActivity.class);
		intent.putExtra("payCabinet", "L1");
		PayCabinetWebViewActivity activity = Robolectric.buildActivity(PayCabinetWebViewActivity.class, intent).setup().get();

		// A null last URL means loadUrl was never called on the web view.
		assertNull(shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

		// Closing works while the page is still blank.
		activity.findViewById(R.id.view_dontalk_title_bar_close).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}

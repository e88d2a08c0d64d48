package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the service has ended, so the launcher shows the end-of-service notice, and its
 * button closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** The app's System.exit, turned into an exception so that the test's JVM goes on. */
	static final class ExitRequested extends SecurityException {
		final int status;

		ExitRequested(int status) {
			this.status = status;
		}
	}

	@Test
	public void theEndOfServiceNoticeShowsAndItsButtonClosesTheApp() {
		// A click of an earlier test blocks the next one until its reset runs on that test's looper.
		Global.justClicked = false;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		View root = notice.getWindow().getDecorView();
		TextView message = (TextView) root.findViewById(R.id.tv_dontalk_custom_alert_view_body_message);
		assertTrue(message.getText().toString().contains("2020"));
		assertEquals(View.GONE, root.findViewById(R.id.tv_dontalk_custom_alert_view_body_sub_message).getVisibility());

		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitRequested(status);
			}
		});
		try {
			root.findViewById(R.id.tv_dontalk_custom_alert_view_footer_item_button).performClick();
			fail("the app did not exit");
		} catch (ExitRequested e) {
			assertEquals(0, e.status);
		} finally {
			System.setSecurityManager(before);
		}
		assertFalse(notice.isShowing());
		assertTrue(activity.isFinishing());
	}
}

package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.pay.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A sub-account is made with a free id and the 4-digit password its fields take; a short or
 * mismatched password keeps the join off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MakeSubAccountActivityTest {
	@Test
	public void aSubAccountIsMadeWithAFourDigitPassword() throws Exception {
		LocalAppServer server = new LocalAppServer();
		try {
			MakeSubAccountActivity activity = Robolectric.buildActivity(MakeSubAccountActivity.class).setup().get();
			activity.accountIdInput.setText("kid01");
			server.answer("{\"ret\":false}");
			activity.idCheckText.performClick();
			LocalAppServer.await(() -> activity.progressBar.getVisibility() != View.VISIBLE);
			assertEquals("checkUsedId", server.requests.get(0).getString("command"));
			ShadowDialog.getLatestDialog().dismiss();
			ShadowLooper.idleMainLooper();

			activity.passwordInput.setText("123");
			activity.passwordConfirmInput.setText("123");
			assertFalse(activity.joinButton.isEnabled());
			activity.passwordInput.setText("1234");
			activity.passwordConfirmInput.setText("1235");
			assertFalse(activity.joinButton.isEnabled());
			activity.passwordConfirmInput.setText("1234");
			assertTrue(activity.joinButton.isEnabled());

			server.answer("{\"ret\":true}");
			activity.joinButton.performClick();
			LocalAppServer.await(() -> server.requests.size() == 2 && activity.progressBar.getVisibility() != View.VISIBLE);
			JSONObject make = server.requests.get(1);
			assertEquals("createSubAccount", make.getString("command"));
			assertEquals("kid01", make.getString("userId"));
			assertEquals("1234", make.getString("password"));
			assertTrue(Screens.dialogText().contains(activity.getString(R.string.dontalk_myprofile_dontalk_sub_account_make_success)));
		} finally {
			server.stop();
		}
	}
}

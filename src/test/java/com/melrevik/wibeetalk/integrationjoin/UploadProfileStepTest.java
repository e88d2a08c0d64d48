package com.melrevik.wibeetalk.integrationjoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The profile upload step of the integrated join: a name that is not blank enables saving, and
 * leaving the step reports an unsuccessful upload to the caller with the recommend address; saving
 * sends the name to the server and reports the upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadProfileStepTest {

	@Test
	public void nameEnablesSaveAndLeavingReportsNoUpload() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegrationJoinUploadProfileActivity.class);
		intent.putExtra("recommendURL", "http://127.0.0.1:8080/recommend");
		IntegrationJoinUploadProfileActivity activity = Robolectric.buildActivity(IntegrationJoinUploadProfileActivity.class, intent).setup().get();

		assertFalse(activity.confirmButton.isEnabled());
		activity.chatNameInput.setText("   ");
		assertFalse(activity.confirmButton.isEnabled());
		assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
		activity.chatNameInput.setText("Kim");
		assertTrue(activity.confirmButton.isEnabled());
		assertEquals("3/20", activity.countText.getText().toString());

		// back asks first; agreeing closes with the result dialog, whose dismissal returns
		activity.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(ask);
		new PopupUploadCancelListener(activity, (com.melrevik.wibeetalk.popupfragments.CustomAlertDialog) ask).onAction();
		ShadowLooper.idleMainLooper();
		Dialog result = ShadowDialog.getLatestDialog();
		result.dismiss();
		ShadowLooper.idleMainLooper();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertFalse(data.getBooleanExtra("wibee_profile_upload_result", true));
		assertEquals("http://127.0.0.1:8080/recommend", data.getStringExtra("recommendURL"));
	}

	@Test
	public void savingSendsTheNameAndReportsTheUpload() throws Exception {
		// A click of an earlier test blocks the next one until its reset runs on that test's looper.
		Global.justClicked = false;
		LocalAppServer server = new LocalAppServer();
		try {
			IntegrationJoinUploadProfileActivity activity = Robolectric.buildActivity(IntegrationJoinUploadProfileActivity.class).setup().get();
			activity.chatNameInput.setText("Kim");
			server.answer("{\"ret\":true,\"myUserInfo\":{\"useridx\":\"77\",\"username\":\"Kim\"}}");
			activity.confirmButton.performClick();
			ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
			LocalAppServer.await(() -> activity.loadingView.getVisibility() != View.VISIBLE);

			assertEquals("registerProfile", server.requests.get(0).getString("command"));
			assertEquals("Kim", server.requests.get(0).getString("username"));
			assertEquals("77", UserManager.getInstance().getUserInfo().useridx());
			// no photo was picked, so the step ends with its result dialog
			ShadowDialog.getLatestDialog().dismiss();
			ShadowLooper.idleMainLooper();
			assertTrue(activity.isFinishing());
			assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("wibee_profile_upload_result", false));
		} finally {
			server.stop();
		}
	}
}

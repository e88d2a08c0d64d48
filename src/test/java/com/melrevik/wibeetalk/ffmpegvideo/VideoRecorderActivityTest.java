/*
 * Signs in user 100 before the test and checks the video recorder screen three ways: without
 * camera permission it finishes on create; with camera and audio granted it opens with the notice
 * hidden; pressing complete before anything is recorded shows the notice and starts no save task,
 * and cancel closes the screen.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class VideoRecorderActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		// justClicked is static and outlives tests, so it is reset here and again before the
		// cancel click.
		Global.justClicked = false;
		UserManager.init();
		DontalkAPIResponse me = new DontalkAPIResponse();
		me.myUserInfo = new Gson().fromJson("{\"useridx\":\"100\",\"certi\":\"certi-1\"}", UserInfo.class);
		UserManager.saveUserInfo(app, me, true);
	}

	@Test
	public void theRecorderOpensWithTheCameraAndRefusesAClipTooShort() {
		// Without the camera the screen closes at once.
		assertTrue(Robolectric.buildActivity(VideoRecorderActivity.class, new Intent(app, VideoRecorderActivity.class))
				.create().get().isFinishing());

		// Granted on the application's shadow after the first build, so only the second build sees
		// both permissions.
		Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		VideoRecorderActivity recorder = Robolectric.buildActivity(VideoRecorderActivity.class,
				new Intent(app, VideoRecorderActivity.class)).setup().get();
		assertFalse(recorder.isFinishing());
		assertEquals(View.GONE, recorder.noticeView.getVisibility());

		// Nothing recorded yet: the notice asks for a longer clip and nothing is saved.
		recorder.findViewById(com.melrevik.wibeetalk.R.id.videoRocderComplete).performClick();
		assertEquals(View.VISIBLE, recorder.noticeView.getVisibility());
		// No save task was created for an empty recording.
		assertEquals(null, recorder.saveTask);

		Global.justClicked = false;
		recorder.findViewById(com.melrevik.wibeetalk.R.id.btn_videoRecoder_cancel).performClick();
		// Cancel finishes the activity.
		assertTrue(recorder.isFinishing());
	}
}

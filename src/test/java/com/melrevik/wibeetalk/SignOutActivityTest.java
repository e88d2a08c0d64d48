package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Leaving the service: the password field starts empty, and only the typed password is sent. */
@RunWith(RobolectricTestRunner.class)
public class SignOutActivityTest {
	@Test
	public void onlyATypedPasswordIsSent() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Global.justClicked = false;
		String answer = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"idType\":1,\"friends\":[\"1\",\"2\"]}}";
		UserManager.saveUserInfo(app, new Gson().fromJson(answer, DontalkAPIResponse.class), true);
		LocalAppServer server = new LocalAppServer().answer("{\"ret\":false}");
		try {
			SignOutActivity screen = Robolectric.buildActivity(SignOutActivity.class).setup().get();
			Button submit = (Button) screen.findViewById(R.id.button_setting_signout);
			((CheckBox) screen.findViewById(R.id.setting_agree_check)).setChecked(true);
			assertFalse(submit.isEnabled());

			((EditText) screen.findViewById(R.id.setting_signout_password)).setText("pw1234");
			assertTrue(submit.isEnabled());
			submit.performClick();
			LocalAppServer.await(() -> server.requests.size() == 1);
			assertEquals(GeneralUtils.sha512Hex("pw1234"), server.requests.get(0).getString("password"));
		} finally {
			server.stop();
		}
	}
}

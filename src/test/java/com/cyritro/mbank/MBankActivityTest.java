package com.cyritro.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bank assistant opens for a signed-in account behind the V3 anti-malware check: without V3
 * the screen stays blocked by the install notice; without a login it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MBankActivityTest {

	@Test
	public void theAssistantIsHeldBehindTheV3CheckAndTheLogin() {
		Screens.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MBankActivity.class);
		intent.putExtra("extra_user_msg", "send money");
		MBankActivity activity = Robolectric.buildActivity(MBankActivity.class, intent).setup().get();

		assertFalse(activity.isFinishing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_mic).getVisibility());
		assertTrue(Screens.dialogText().contains(activity.getString(R.string.wibeetalk_plz_install_v3)));
		assertEquals(null, activity.extraText);

		Screens.signOut();
		MBankActivity signedOut = Robolectric.buildActivity(MBankActivity.class, intent).create().get();
		assertTrue(signedOut.isFinishing());
	}
}

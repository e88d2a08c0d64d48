package com.melrevik.wibeetalk.pay.sendanddutch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The confirmation of a send to several receivers: when the system recreates the screen (a turn of
 * the device), it comes back as the same send confirmation with its receivers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySendToMultipleUserConfirmationFragmentTest {

	@Test
	public void aRecreatedConfirmationKeepsItsModeAndReceivers() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		ArrayList<HashMap<String, String>> receivers = new ArrayList<HashMap<String, String>>();
		receivers.add(new HashMap<String, String>());
		receivers.add(new HashMap<String, String>());
		PaySendToMultipleUserConfirmationFragment fragment = new PaySendToMultipleUserConfirmationFragment(1);
		fragment.setRequestInfo(null, "", "2", receivers);
		controller.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment, "PaySendToMultipleUserConfirmationFragment").commitNow();

		controller.recreate();

		FragmentActivity host = controller.get();
		PaySendToMultipleUserConfirmationFragment shown = (PaySendToMultipleUserConfirmationFragment) host
				.getSupportFragmentManager().findFragmentByTag("PaySendToMultipleUserConfirmationFragment");
		assertEquals(host.getString(R.string.wibeetalk_pay),
				((TextView) shown.getView().findViewById(R.id.tv_dontalk_title_bar_text)).getText().toString());
		assertEquals(2, ((LinearLayout) shown.getView().findViewById(R.id.ll_pay_dutch_confirmation_users_info_frame)).getChildCount());
	}
}

package com.melrevik.wibeetalk.pay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pay account screen shows the account the server answers with, without asking again; a
 * changed account is asked for once more and shown; a refusal shows the server's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayAccountChangeFragmentTest {

	private static PayAPIResponseData account(String number) {
		PayAPIResponseData data = new PayAPIResponseData();
		data.WIB_ACT_NO = number;
		data.WOORI_JOIN_STS = "WB";
		return data;
	}

	@Test
	public void theAnsweredAccountIsShown() throws Exception {
		// No network: the account request fails before anything is sent (its address is hidden).
		Screens.unlockTaps();
		Screens.offline();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PayAccountChangeFragment fragment = new PayAccountChangeFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Screens.later(100);

		new AccountChangeResultCallback(fragment).onPayResult(true, account("1002-003-004"));
		Screens.later(100);
		assertEquals(View.GONE, fragment.progressBar.getVisibility());
		assertTrue(Screens.text(fragment.getView()).contains("wibeetalk woori bank|1002-003-004|"));

		// the account was changed: it is asked for again and the new one shown
		fragment.onActivityResult(3000, Activity.RESULT_OK, null);
		new AccountChangeResultCallback(fragment).onPayResult(true, account("2002-003-005"));
		Screens.later(100);
		assertTrue(Screens.text(fragment.getView()).contains("|2002-003-005|"));

		PayAPIResponseData refused = new PayAPIResponseData();
		refused.COM_RSLT_TXT = "No account";
		new AccountChangeResultCallback(fragment).onPayResult(false, refused);
		assertTrue(Screens.dialogText().contains("No account"));
		assertTrue(Screens.text(fragment.getView()).contains("|2002-003-005|"));
	}
}

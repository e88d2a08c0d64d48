package com.melrevik.wibeetalk.pay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.Screens;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.pin.PaySettingPinManagementFragment;
import com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch.PaySettingTransactionHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pay settings open behind the V3 check and the PIN check: nothing of the settings shows until
 * the PIN is accepted, which opens the PIN tab; the tabs then switch; a cancelled PIN closes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySettingActivityTest {

	private static Class<?> shown(PaySettingActivity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.ll_pay_setting_fragment);
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment.getView() != null && fragment.getView().getParent() == content) {
				return fragment.getClass();
			}
		}
		return null;
	}

	@Test
	public void theSettingsWaitForThePinAndThenSwitchTabs() throws Exception {
		// No network: the PIN key request fails before anything is sent (its address is hidden).
		Screens.unlockTaps();
		Screens.offline();
		PaySettingActivity activity = Robolectric.buildActivity(PaySettingActivity.class).setup().get();
		Screens.later(100);
		// the V3 check (no licence serial here) is not passed: its progress stays up
		assertEquals(android.view.View.VISIBLE, activity.progressBar.getVisibility());
		Fragment pin = activity.getSupportFragmentManager().getFragments().get(0);
		assertTrue(pin instanceof PayCheckPinFragment);
		assertEquals(null, shown(activity));

		new SettingPinCheckCallback(activity).onSuccess(new PayAPIResponseData());
		Screens.later(100);
		assertEquals(PaySettingPinManagementFragment.class, shown(activity));
		assertTrue(activity.pinManagementTab.isSelected());

		activity.transactionHistoryTab.performClick();
		Screens.later(300);
		assertEquals(PaySettingTransactionHistoryFragment.class, shown(activity));
		assertTrue(activity.transactionHistoryTab.isSelected() && !activity.pinManagementTab.isSelected());

		assertFalse(activity.isFinishing());
		new SettingPinCheckCallback(activity).onCancel();
		assertTrue(activity.isFinishing());
	}
}

package com.melrevik.wibeetalk.pay.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The pay join's account step, as the join answer opens it: a "WB" join takes the account number
 * (an empty one is refused) and the password on the secure keypad; a "WP" join without an account
 * shows the warning that leads to the bank's app; the last step still shows the account after a
 * rotation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayJoinAccountStepTest {

	private static PayInputAccountInformationFragment joined(String status) {
		PayJoinControlActivity activity = Robolectric.buildActivity(PayJoinControlActivity.class).setup().get();
		PayAPIResponseData join = new PayAPIResponseData();
		join.WOORI_JOIN_STS = status;
		new JoinStatusCallback(activity).onPayResult(true, join);
		Screens.later(100);
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof PayInputAccountInformationFragment) {
				return (PayInputAccountInformationFragment) fragment;
			}
		}
		throw new AssertionError("no account step");
	}

	@Test
	public void theAccountStepTakesTheNumberAndThePassword() throws Exception {
		// No network: the keypad key request fails before anything is sent (its address is hidden).
		Screens.unlockTaps();
		Screens.offline();
		PayInputAccountInformationFragment wb = joined("WB");
		assertEquals(View.GONE, wb.warningLayout.getVisibility());
		PayAPIResponseData key = new PayAPIResponseData();
		key.SEC_KEY = "SERVER-SEC-KEY-1";
		new PayJoinPasswordCallback(wb).onPayResult(true, key);

		wb.getView().findViewById(R.id.tv_pay_join_account_ok).performClick();
		assertTrue(Screens.dialogText().contains(wb.getString(R.string.wibeetalk_pay_account_number_empty_message)));

		wb.accountNumberInput.setText("1002003004");
		wb.passwordInput.performClick();
		Screens.later(300);
		View keypad = wb.getView().findViewById(R.id.fl_pay_join_account_information_fragment_keypad);
		for (String digit : new String[] {"1", "2", "3", "4"}) {
			assertTrue(Screens.tap(keypad, digit));
		}
		assertEquals(4, wb.secureKeypad.getInputLength());
		assertEquals("****", wb.passwordInput.getText().toString());

		PayInputAccountInformationFragment wp = joined("WP");
		assertEquals(View.VISIBLE, wp.warningLayout.getVisibility());
		wp.warningLayout.performClick();
		Screens.later(1000);
		assertTrue(Screens.tapDialog(wp.getString(R.string.wibeetalk_pay_input_account_warnning_execute_bank)));
		assertEquals("market://details?id=com.cyritro.smart.mwib",
				shadowOf(wp.getActivity()).getNextStartedActivity().getDataString());
	}

	@Test
	public void theLastStepShowsTheAccountAgainAfterARotation() {
		ActivityController<PayJoinControlActivity> controller = Robolectric.buildActivity(PayJoinControlActivity.class).setup();
		controller.get().showCompleteFragment("1002003004", true);
		controller.get().getSupportFragmentManager().executePendingTransactions();

		controller.recreate();
		View complete = controller.get().getSupportFragmentManager().findFragmentByTag("PayJoinCompleteFragment").getView();
		assertEquals("1002003004", ((TextView) complete.findViewById(R.id.tv_pay_join_complete_fragment_account_number)).getText().toString());
		assertEquals(View.VISIBLE, complete.findViewById(R.id.ll_pay_join_complete_recommend).getVisibility());
	}

	@Test
	public void aTapOnThePasswordBeforeTheKeyArrivesDoesNotCrash() throws Exception {
		// No network: the keypad key request fails, so no keypad is built.
		Screens.unlockTaps();
		Screens.offline();
		PayInputAccountInformationFragment wb = joined("WB");

		wb.passwordInput.performClick();
		Screens.later(300);
		assertTrue(wb.passwordInput.isFocused());
	}
}

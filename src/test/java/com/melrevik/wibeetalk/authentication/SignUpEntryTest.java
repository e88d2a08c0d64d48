package com.melrevik.wibeetalk.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.CountryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone sign-up screen: the country picked sets the calling code, the number typed is checked
 * with libphonenumber before the certification SMS is asked for, and the e-mail step only
 * accepts an address that looks like one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUpEntryTest {

	private static String allText(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString() + "\n";
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				sb.append(allText(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}

	/** Clicks, then lets the 200 ms click guard of Global.canClick run out. */
	private static void click(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void pickedCountryAndTypedNumberReachTheConfirmation() {
		DontalkSignUpActivity activity = Robolectric.buildActivity(DontalkSignUpActivity.class).setup().get();

		// country pick: the selector opens its list, the row of Korea is clicked
		click(activity.countryCodeSelector);
		Dialog list = ShadowDialog.getLatestDialog();
		assertNotNull(list);
		int korea = -1;
		for (int i = 0; i < activity.countryCodeSelector.getAdapter().getCount(); i++)
			if ("KR".equals(((CountryData) activity.countryCodeSelector.getAdapter().getItem(i)).getIsoCode()))
				korea = i;
		assertTrue(korea >= 0);
		ListView rows = (ListView) list.findViewById(R.id.contry_selector_list);
		rows.performItemClick(null, korea, korea);
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals("+82", activity.codeText.getText().toString());
		assertEquals("Korea, Republic of", activity.countryText.getText().toString());

		// phone entry: only digits stay, and the SMS button follows the field
		assertFalse(activity.smsCertiButton.isEnabled());
		activity.phoneEditText.setText("010-1234-5678");
		assertEquals("01012345678", activity.phoneEditText.getText().toString());
		assertTrue(activity.smsCertiButton.isEnabled());

		click(activity.smsCertiButton);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// libphonenumber drops the national prefix 0 for Korea
		assertTrue(allText(confirm.getWindow().getDecorView()).contains("+82 1012345678"));

		click(activity.clearButton);
		assertEquals("", activity.phoneEditText.getText().toString());
		assertFalse(activity.smsCertiButton.isEnabled());
	}

	@Test
	public void emailStepEnablesOkOnlyForAnAddress() {
		DontalkSignUpActivity activity = Robolectric.buildActivity(DontalkSignUpActivity.class).setup().get();
		DontalkSignUpActivity.showEmailCheckFragment(activity);
		activity.getSupportFragmentManager().executePendingTransactions();
		DontalkAccountAvailableEmailCheckFragment fragment = null;
		for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof DontalkAccountAvailableEmailCheckFragment)
				fragment = (DontalkAccountAvailableEmailCheckFragment) f;
		assertNotNull(fragment);
		assertTrue(fragment.callback instanceof StringCallback);

		fragment.emailInput.setText("user@example");
		assertFalse(fragment.okButton.isEnabled());
		fragment.emailInput.setText("user.name@example.co.kr");
		assertTrue(fragment.okButton.isEnabled());
		assertEquals(View.VISIBLE, fragment.clearButton.getVisibility());

		// OK asks the server whether the address is free; the progress bar stays until it answers
		click(fragment.okButton);
		assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());

		click(fragment.clearButton);
		assertEquals("", fragment.emailInput.getText().toString());
		assertFalse(fragment.okButton.isEnabled());
	}
}

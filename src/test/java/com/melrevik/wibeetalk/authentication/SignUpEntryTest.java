package com.melrevik.wibeetalk.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.CountryData;
import com.melrevik.wibeetalk.integrationjoin.WibeeLoginFragment;
import com.melrevik.wibeetalk.tools.CountryCodeSelector;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sign-up entry steps that run here. The sign-up screen itself stops at a hidden colour
 * string (Color.parseColor of a StringDecoder value), so its e-mail and password-find steps are
 * hosted on their own and its country selector is set up as the screen sets it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUpEntryTest {
	private LocalAppServer server;

	@Before
	public void startServer() throws Exception {
		server = new LocalAppServer();
		// a click guard left set by an earlier test would swallow this test's clicks
		com.melrevik.wibeetalk.Global.justClicked = false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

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
	public void emailStepAcceptsOnlyAnAddressAndShowsTheServersRefusal() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DontalkAccountAvailableEmailCheckFragment fragment = new DontalkAccountAvailableEmailCheckFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

		fragment.emailInput.setText("user@example");
		assertFalse(fragment.okButton.isEnabled());
		assertEquals(View.VISIBLE, fragment.clearButton.getVisibility());
		fragment.emailInput.setText("user.name@example.co.kr");
		assertTrue(fragment.okButton.isEnabled());

		// OK asks the server whether the address is free; the progress bar stays until it answers
		server.answer("{\"ret\":false,\"msg\":\"address in use\"}");
		click(fragment.okButton);
		assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
		LocalAppServer.await(() -> fragment.progressBar.getVisibility() != View.VISIBLE);
		JSONObject sent = server.requests.get(0);
		assertEquals("checkEmail", sent.getString("command"));
		assertEquals("user.name@example.co.kr", sent.getString("email"));
		Dialog refusal = ShadowDialog.getLatestDialog();
		assertTrue(refusal.isShowing());
		assertTrue(allText(refusal.getWindow().getDecorView()).contains("address in use"));
		refusal.dismiss();

		click(fragment.clearButton);
		assertEquals("", fragment.emailInput.getText().toString());
		assertFalse(fragment.okButton.isEnabled());
	}

	@Test
	public void passwordFindSignInShowsTheSavedNumberAndSignsInWithIt() throws Exception {
		// the sign-up screen's password-find step: the login step with the number saved at sign-up
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		WibeeLoginFragment login = new WibeeLoginFragment(WibeeLoginFragment.MODE_PW_FIND);
		login.setPhoneNumber("+821012345678");
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, login).commitNow();
		EditText id = login.getView().findViewById(R.id.et_wibee_login_layout_id_edit);
		assertEquals("010-1234-5678", id.getText().toString());
		assertFalse(id.isEnabled());
		assertEquals(View.GONE, login.getView().findViewById(R.id.tv_wibee_login_layout_btn_find_id).getVisibility());

		((EditText) login.getView().findViewById(R.id.et_wibee_login_layout_password_edit)).setText("secret1");
		server.answer("{\"ret\":false,\"msg\":\"wrong password\"}");
		click(login.getView().findViewById(R.id.tv_wibee_login_layout_btn_login));
		LocalAppServer.await(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("loginWibee", server.requests.get(0).getString("command"));
		assertEquals("+821012345678", server.requests.get(0).getString("userId"));
		assertTrue(allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("wrong password"));
	}

	@Test
	public void countryPickerSearchesAndReportsThePickedCountry() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CountryCodeSelector selector = new CountryCodeSelector(activity, null);
		activity.setContentView(selector);
		selector.setCountries(selector.filterAllCountries(null), selector.filterPreferredCountries(null));
		selector.refreshCodeLabels();
		final int[] picked = { -1 };
		selector.setListener(position -> picked[0] = position);

		click(selector);
		Dialog list = ShadowDialog.getLatestDialog();
		assertNotNull(list);
		((EditText) list.findViewById(R.id.et_contry_selector_search)).setText("Korea, Republic");
		// the match shows among the preferred countries and again in the full list
		LocalAppServer.await(() -> selector.getAdapter().getCount() == 2);
		assertEquals(2, selector.getAdapter().getCount());

		ListView rows = (ListView) list.findViewById(R.id.contry_selector_list);
		rows.performItemClick(null, 0, 0);
		assertFalse(list.isShowing());
		assertEquals(0, picked[0]);
		CountryData korea = (CountryData) selector.getAdapter().getItem(picked[0]);
		assertEquals("KR", korea.getIsoCode());
		assertEquals(82, Integer.parseInt(String.valueOf(korea.getCountryCode())));

		// a search that matches nothing leaves the list empty and shows the empty notice
		click(selector);
		list = ShadowDialog.getLatestDialog();
		((EditText) list.findViewById(R.id.et_contry_selector_search)).setText("Atlantis");
		LocalAppServer.await(() -> selector.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_country_selector_no_search_result).getVisibility());
	}
}

/*
 * Hosts PCAuthCodeFragment in a bare activity, with its own back-stack entry, to check that a set
 * code is shown and the back button pops it, and that a fragment given no code removes itself.
 */
package com.melrevik.wibeetalk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// MyApplication comes into the build with the core services it starts; this screen needs none of them.
@Config(application = android.app.Application.class)
public class PCAuthCodeFragmentTest {

	/**
	 * Adds the fragment under tag "code" with a back-stack entry and runs the transaction at once,
	 * so its view exists when this returns.
	 */
	private FragmentActivity show(PCAuthCodeFragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "code")
				.addToBackStack("code").commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity;
	}

	@Test
	public void showsTheCodeAndBackClosesIt() {
		PCAuthCodeFragment fragment = new PCAuthCodeFragment();
		// The code is set before the fragment is added, so its view is built with it.
		fragment.setAuthCode("483920");
		FragmentActivity activity = show(fragment);
		assertEquals("483920", ((TextView) fragment.getView().findViewById(R.id.tv_dontalk_pcauthcode_code)).getText().toString());

		fragment.getView().findViewById(R.id.view_dontalk_title_bar_back).performClick();
		// The back click's pop is run now, so the tag lookup sees the result.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("code"));
	}

	@Test
	public void withoutACodeTheScreenClosesItself() {
		FragmentActivity activity = show(new PCAuthCodeFragment());
		// The first run attached the fragment; this second run carries out the removal the
		// fragment asked for when it found no code.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("code"));
	}
}

/*
 * Starts the common web view screen with an address in its WIBEE_COMMON_WEB_URL extra and checks
 * that the fragment tagged WibeeCommonWebFragment loaded that exact address with its title and
 * bottom bars visible. A second start with no intent checks that the screen finishes during setup.
 */
package com.melrevik.wibeetalk.contentwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.melrevik.wibeetalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The common web view screen loads the address it is started with, with its title bar and
 * browser buttons shown, and closes at once without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WibeeCommonWebViewTest {

	@Test
	public void loadsTheGivenPageAndClosesWithoutOne() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WibeeCommonWebViewActivity.class);
		intent.putExtra("WIBEE_COMMON_WEB_URL", "http://127.0.0.1:8080/etc/notice");
		WibeeCommonWebViewActivity activity = Robolectric.buildActivity(WibeeCommonWebViewActivity.class, intent).setup().get();

		WibeeCommonWebFragment fragment = (WibeeCommonWebFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("WibeeCommonWebFragment");
		assertNotNull(fragment);
		WebView webView = (WebView) fragment.getView().findViewById(R.id.wvContent);
		// The web view's last loaded address is the extra unchanged, with no added parameters.
		assertEquals("http://127.0.0.1:8080/etc/notice", shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rl_dontalk_title_bar).getVisibility());
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_gs_webview_bottom_menu_bar).getVisibility());

		// No intent and so no address; the activity is already finishing when setup returns.
		WibeeCommonWebViewActivity bare = Robolectric.buildActivity(WibeeCommonWebViewActivity.class).setup().get();
		assertTrue(bare.isFinishing());
	}
}

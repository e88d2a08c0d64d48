package com.melrevik.wibeetalk.contentwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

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
		assertEquals("http://127.0.0.1:8080/etc/notice", shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rl_dontalk_title_bar).getVisibility());
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_gs_webview_bottom_menu_bar).getVisibility());

		WibeeCommonWebViewActivity bare = Robolectric.buildActivity(WibeeCommonWebViewActivity.class).setup().get();
		assertTrue(bare.isFinishing());
	}

	@Test
	public void onlyAPageOfAnAllowedDomainAddsFriends() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceStore.saveSettings(app, new Gson().fromJson("{\"domainList\":[\"127.0.0.1\"]}", DontalkAPIResponse.class));
		LocalAppServer server = new LocalAppServer();
		try {
			Intent intent = new Intent(app, WibeeCommonWebViewActivity.class);
			intent.putExtra("WIBEE_COMMON_WEB_URL", "http://127.0.0.1:8080/etc/friends");
			WibeeCommonWebFragment fragment = (WibeeCommonWebFragment) Robolectric.buildActivity(WibeeCommonWebViewActivity.class, intent)
					.setup().get().getSupportFragmentManager().findFragmentByTag("WibeeCommonWebFragment");
			// The progress that an add shows tells, at once, whether the add started.
			List<Integer> progress = new ArrayList<Integer>();
			fragment.setHost(new FragmentHost() {
				@Override
				public void setProgressVisibility(int visibility) {
					progress.add(visibility);
				}

				@Override
				public String getUrl() {
					return "http://127.0.0.1:8080/etc/friends";
				}
			});

			fragment.webView.loadUrl("http://example.com/");
			fragment.scriptBridge.addFriend("7");
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(progress.toString(), progress.isEmpty());

			fragment.webView.loadUrl("http://127.0.0.1:8080/etc/friends");
			fragment.scriptBridge.addFriend("8");
			LocalAppServer.await(() -> !server.requests.isEmpty());
			assertEquals(View.VISIBLE, (int) progress.get(0));
			assertEquals("8", server.requests.get(0).getString("friend"));
		} finally {
			server.stop();
		}
	}
}

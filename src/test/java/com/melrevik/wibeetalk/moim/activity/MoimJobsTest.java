/*
 * Drives each club screen under Robolectric and checks what it shows, hands back or starts next.
 * Each test builds an activity with a launch intent, sometimes taps a view or calls an entry
 * point, and then inspects views, result intents or the next started activity. The @Before step
 * resets the global click throttle, sets the signed-in user's useridx by reflection, and clears
 * and refills the singleton MoimCache, so no test leans on state from an earlier one. The album
 * test also runs a local HTTP server, points the app at it through a system property, and restores
 * that property afterwards.
 */
package com.melrevik.wibeetalk.moim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.api.CompressionUtil;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.fragment.MoimDropOutFragment;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.google.gson.Gson;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * One test per club job, each started the way the app starts the screen: with the moim's index
 * as the extra and the moim already in MoimCache.
 */
@RunWith(RobolectricTestRunner.class)
public class MoimJobsTest {
	/**
	 * Used for the intent extra, the cached MoimInfo and the checks on results and extras; 7
	 * matches the moimIdx in the post JSON further down.
	 */
	static final long MOIM = 7L;

	/**
	 * Runs before every test because the cache, the user manager and the throttle flag are statics
	 * whose state can outlive one test.
	 */
	@Before
	public void signInAndCacheMoim() throws Exception {
		// The click throttle's reset is posted on the looper of an earlier test, which is gone.
		Global.justClicked = false;
		// The signed-in user is who the screens send as useridx.
		Field useridx = UserInfo.class.getDeclaredField("useridx");
		// setAccessible lets reflection write the field even when it is not public.
		useridx.setAccessible(true);
		useridx.set(UserManager.getInstance().getMyInfo(), "me");

		// Clearing first drops moims cached by earlier tests, so lookups see only this moim.
		MoimCache.getInstance().clear();
		MoimInfo info = new MoimInfo();
		info.setMoimIdx(MOIM);
		info.setName("Hikers");
		// "join" is the status the cache counts as joined (see MoimCacheRulesTest), and the tab
		// checks in the home test rely on it.
		info.setRelationStatus("join");
		// Set to a user other than the signed-in "me".
		info.setManager("someone-else");
		info.setMemberCount(3);
		MoimCache.getInstance().updateMoimInfo(info);
	}

	/**
	 * The index is put as a long, so a screen reading "moimIdx" with getLongExtra gets 7.
	 */
	private static Intent intentFor(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("moimIdx", MOIM);
	}

	@Test
	public void clubHomeOpensFromItsCachedData() {
		// setup() runs the activity through create, start and resume, so the title is expected to
		// come straight from the cached name.
		MoimActivity home = Robolectric.buildActivity(MoimActivity.class, intentFor(MoimActivity.class)).setup().get();
		assertEquals("Hikers", ((TextView) home.findViewById(R.id.tv_dontalk_title_bar_text)).getText().toString());
		// A joined member gets the member, album and settings tabs.
		assertTrue(home.memberButton.isEnabled());
		assertTrue(home.setButton.isEnabled());
	}

	@Test
	public void writingAPostHandsItBackToTheClub() {
		MoimPostingActivity posting = Robolectric.buildActivity(MoimPostingActivity.class, intentFor(MoimPostingActivity.class)).setup().get();
		((EditText) posting.findViewById(R.id.et_moim_posting_view_layout_edit_description)).setText("first walk on sunday");
		// Called directly on the activity rather than through a button, then the finish state and
		// the result are read from the shadow.
		MoimPostingActivity.submitPost(posting);

		assertTrue(posting.isFinishing());
		Intent result = Shadows.shadowOf(posting).getResultIntent();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(posting).getResultCode());
		Post post = (Post) result.getSerializableExtra("post");
		assertEquals("first walk on sunday", post.getDescription());
		// The moim index comes from the launch intent, not from anything typed.
		assertEquals(MOIM, post.getMoimIdx());
	}

	@Test
	public void invitingFromOtherClubsOpensTheMemberPicker() {
		MoimInviteActivity invite = Robolectric.buildActivity(MoimInviteActivity.class, intentFor(MoimInviteActivity.class)).setup().get();
		invite.findViewById(R.id.rl_moim_invite_fragment_layout_invite_other_moim).performClick();

		// getNextStartedActivity hands back the intent the screen started; the picker is asked for
		// at most 20 selections and told to leave out the current moim.
		Intent next = Shadows.shadowOf(invite).getNextStartedActivity();
		assertEquals(MoimMemberSelectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(20, next.getIntExtra("maxSelect", 0));
		assertEquals(MOIM, next.getLongExtra("excludeMoimIdx", -1));
	}

	@Test
	public void leavingAClubShowsTheLeaveScreenAndSendsTheRequest() {
		MoimSettingActivity settings = Robolectric.buildActivity(MoimSettingActivity.class, intentFor(MoimSettingActivity.class)).setup().get();
		settings.showDropOutFragment();
		// Fragment commits are asynchronous; without this, findFragmentByTag would still return
		// null.
		settings.getSupportFragmentManager().executePendingTransactions();

		MoimDropOutFragment leave = (MoimDropOutFragment) settings.getSupportFragmentManager().findFragmentByTag("MoimDropOutFragment");
		assertNotNull(leave);
		View root = leave.getView();
		root.findViewById(R.id.tv_moim_dropout_ok).performClick();
		// The visible progress bar is what this test takes as the leave request having gone out.
		assertEquals(View.VISIBLE, root.findViewById(R.id.custom_progressbar).getVisibility());
	}

	@Test
	public void postWithCommentsOpensOnItsDetailScreenOldestFirst() {
		// The JSON lists comment 2 first but gives it the later created timestamp, so the screen
		// has to reorder by time for "count me in" to come first.
		Post post = new Gson().fromJson("{\"postIdx\":11,\"moimIdx\":7,\"useridx\":\"someone-else\",\"description\":\"walk\","
				+ "\"comments\":{\"commentInfoList\":["
				+ "{\"commentIdx\":2,\"description\":\"see you there\",\"created\":\"20261214100000\"},"
				+ "{\"commentIdx\":1,\"description\":\"count me in\",\"created\":\"20261214090000\"}]}}", Post.class);
		// Puts post 11 where the detail screen is expected to find it through its postIdx extra.
		PostCache.getInstance().cachePost(post);

		Intent intent = intentFor(MoimPostDetailActivity.class).putExtra("postIdx", 11L);
		MoimPostDetailActivity detail = Robolectric.buildActivity(MoimPostDetailActivity.class, intent).setup().get();

		assertEquals(2, detail.comments.size());
		assertEquals("count me in", detail.comments.get(0).getDescription());
		assertEquals("see you there", detail.comments.get(1).getDescription());
	}

	@Test
	public void theAlbumShowsAPageAndAFailedLoadAsEmptyWithoutAskingAgain() throws Exception {
		AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system choose a free port, read back below through
		// getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The first load fails; the API's bodies come zlib-compressed.
			byte[] body = requests.incrementAndGet() == 1 ? new byte[0]
					: CompressionUtil.compress(("{\"data\":{\"albumFileInfoList\":[{\"attachKey\":\"a1\",\"postIdx\":11}],"
					+ "\"pageInfo\":{\"hasNextPage\":false}}}").getBytes());
			// A length of -1 tells the server there is no body, so the first request gets a bare
			// 500; every later one gets a 200 with one album file and no next page.
			exchange.sendResponseHeaders(body.length == 0 ? 500 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Points the app's requests at the local server; the finally block clears it so later
		// tests do not inherit it.
		System.setProperty("wibeetalk.server", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			MoimAlbumActivity failed = Robolectric.buildActivity(MoimAlbumActivity.class, intentFor(MoimAlbumActivity.class)).setup().get();
			waitUntil(() -> !failed.initialLoadDone);
			// Gives the failed request time to finish off the main thread, then idles the looper
			// so its posted result runs.
			Thread.sleep(300);
			ShadowLooper.idleMainLooper();
			// Still one request: the failure was not retried.
			assertEquals(1, requests.get());
			// The single header view is the empty state shown after the failed load.
			assertEquals(1, failed.listView.getHeaderViewsCount());

			// A fresh screen makes the second request, which gets the page.
			MoimAlbumActivity album = Robolectric.buildActivity(MoimAlbumActivity.class, intentFor(MoimAlbumActivity.class)).setup().get();
			waitUntil(() -> !album.albumFiles.isEmpty());
			assertEquals("a1", album.albumFiles.get(0).getAttachKey());
			assertEquals(0, album.listView.getHeaderViewsCount());
			// Two requests over both screens, one each.
			assertEquals(2, requests.get());
		} finally {
			System.clearProperty("wibeetalk.server");
			server.stop(0);
		}
	}

	/**
	 * Polls up to 400 times at 25 ms, about 10 s, idling the main looper each time so callbacks
	 * posted from other threads run; on timeout it returns quietly and the assertions that follow
	 * fail.
	 */
	private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void theMemberPickerFirstOffersTheClubsToChooseFrom() {
		// With isNeedChooseMoim set, the picker should open on the club list fragment and show the
		// club-selection bar.
		Intent intent = intentFor(MoimMemberSelectActivity.class).putExtra("isNeedChooseMoim", true)
				.putExtra("maxSelect", 20).putExtra("excludeMoimIdx", MOIM).putExtra("mode", 2);
		MoimMemberSelectActivity picker = Robolectric.buildActivity(MoimMemberSelectActivity.class, intent).setup().get();
		assertNotNull(picker.getSupportFragmentManager().findFragmentByTag("MoimListFragment"));
		assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_moim_select_activity_layout_select_moim).getVisibility());
	}

	@Test
	public void slidingThroughClubsStartsAtTheCurrentOne() {
		// In the list 5, 7, 9 the current moim sits at index 1, so the pager starts there and both
		// arrows show.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoimSlidingActivity.class)
				.putExtra("moim_list", new ArrayList<Long>(Arrays.asList(5L, MOIM, 9L))).putExtra("current_moimIdx", MOIM);
		MoimSlidingActivity sliding = Robolectric.buildActivity(MoimSlidingActivity.class, intent).setup().get();
		assertEquals(1, sliding.pager.getCurrentItem());
		assertEquals(View.VISIBLE, sliding.findViewById(R.id.iv_moim_sliding_layout_left_btn).getVisibility());
		assertEquals(View.VISIBLE, sliding.findViewById(R.id.iv_moim_sliding_layout_right_btn).getVisibility());

		// With no clubs to page through the screen closes.
		Intent none = new Intent(RuntimeEnvironment.getApplication(), MoimSlidingActivity.class);
		// Only create() runs; an intent with no moim_list should make the activity finish while it
		// is being created.
		assertTrue(Robolectric.buildActivity(MoimSlidingActivity.class, none).create().get().isFinishing());
	}
}

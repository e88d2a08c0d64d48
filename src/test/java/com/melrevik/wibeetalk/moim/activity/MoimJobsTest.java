package com.melrevik.wibeetalk.moim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.api.CompressionUtil;
import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.InviteInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.fragment.MoimDropOutFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimListFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimNoticeCheckMemberListFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimPopupFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimUsersListFragment;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.moim.tools.MentionSpan;
import com.melrevik.wibeetalk.pay.Screens;
import com.google.gson.Gson;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * One test per club job, each started the way the app starts the screen: with the moim's index
 * as the extra and the moim already in MoimCache.
 */
@RunWith(RobolectricTestRunner.class)
public class MoimJobsTest {
	static final long MOIM = 7L;

	@Before
	public void signInAndCacheMoim() throws Exception {
		// The click throttle's reset is posted on the looper of an earlier test, which is gone.
		Global.justClicked = false;
		// The signed-in user is who the screens send as useridx.
		Field useridx = UserInfo.class.getDeclaredField("useridx");
		useridx.setAccessible(true);
		useridx.set(UserManager.getInstance().getMyInfo(), "me");

		MoimCache.getInstance().clear();
		MoimInfo info = new MoimInfo();
		info.setMoimIdx(MOIM);
		info.setName("Hikers");
		info.setRelationStatus("join");
		info.setManager("someone-else");
		info.setMemberCount(3);
		MoimCache.getInstance().updateMoimInfo(info);
	}

	/** The club API's answers, for the tests that start it. */
	LocalAppServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	private static Intent intentFor(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("moimIdx", MOIM);
	}

	@Test
	public void clubHomeOpensFromItsCachedData() {
		MoimActivity home = Robolectric.buildActivity(MoimActivity.class, intentFor(MoimActivity.class)).setup().get();
		assertEquals("Hikers", ((TextView) home.findViewById(R.id.tv_dontalk_title_bar_text)).getText().toString());
		// A joined member gets the member, album and settings tabs.
		assertTrue(home.memberButton.isEnabled());
		assertTrue(home.setButton.isEnabled());
	}

	@Test
	public void aFailedRefreshOfTheInvitedUsersKeepsTheList() throws Exception {
		server = new LocalAppServer().answer("{\"data\":{\"userInfoList\":[{\"useridx\":\"u1\"},{\"useridx\":\"u2\"}],\"pageInfo\":{\"totalCount\":2}}}")
				.answer("not an answer");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MoimUsersListFragment invited = new MoimUsersListFragment(MOIM, -1L, 0);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, invited, "MoimUsersListFragment").commitNow();
		ListView list = (ListView) invited.getView().findViewById(R.id.lv_moim_invited_user_fragment_layout_listview);
		LocalAppServer.await(() -> list.getCount() == 3);

		// The list is pulled down again and the server's answer can't be read.
		Field refresh = MoimUsersListFragment.class.getDeclaredField("refreshListener");
		refresh.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) refresh.get(invited)).onRefresh();
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) invited.getView().findViewById(R.id.srl_moim_invited_user_fragment_layout_swipe_layout);
		LocalAppServer.await(() -> !swipe.isRefreshing());
		list.requestLayout();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(2, server.requests.size());
		assertEquals(3, list.getCount());
	}

	@Test
	public void writingAPostHandsItBackToTheClub() {
		MoimPostingActivity posting = Robolectric.buildActivity(MoimPostingActivity.class, intentFor(MoimPostingActivity.class)).setup().get();
		((EditText) posting.findViewById(R.id.et_moim_posting_view_layout_edit_description)).setText("first walk on sunday");
		MoimPostingActivity.submitPost(posting);

		assertTrue(posting.isFinishing());
		Intent result = Shadows.shadowOf(posting).getResultIntent();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(posting).getResultCode());
		Post post = (Post) result.getSerializableExtra("post");
		assertEquals("first walk on sunday", post.getDescription());
		assertEquals(MOIM, post.getMoimIdx());
	}

	@Test
	public void aMemberStartsAPostFromTheClubHome() {
		MoimActivity home = Robolectric.buildActivity(MoimActivity.class, intentFor(MoimActivity.class)).setup().get();
		assertEquals(View.VISIBLE, home.writeButton.getVisibility());
		click(home.writeButton);
		Intent next = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(MoimPostingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(MOIM, next.getLongExtra("moimIdx", -1));
	}

	@Test
	public void aMentionAddedBeforeAnEarlierOneIsPostedToo() {
		MoimPostingActivity posting = Robolectric.buildActivity(MoimPostingActivity.class, intentFor(MoimPostingActivity.class)).setup().get();
		EditText edit = (EditText) posting.findViewById(R.id.et_moim_posting_view_layout_edit_description);
		edit.setText("hi Bob and Ann");
		// Ann was mentioned first, then Bob in front of her.
		edit.getText().setSpan(new MentionSpan("ann", "Ann"), 11, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		edit.getText().setSpan(new MentionSpan("bob", "Bob"), 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		MoimPostingActivity.submitPost(posting);

		Post post = (Post) Shadows.shadowOf(posting).getResultIntent().getSerializableExtra("post");
		assertEquals("hi @[bob] and @[ann]", post.getDescription());
	}

	@Test
	public void invitingFromOtherClubsOpensTheMemberPicker() {
		MoimInviteActivity invite = Robolectric.buildActivity(MoimInviteActivity.class, intentFor(MoimInviteActivity.class)).setup().get();
		invite.findViewById(R.id.rl_moim_invite_fragment_layout_invite_other_moim).performClick();

		Intent next = Shadows.shadowOf(invite).getNextStartedActivity();
		assertEquals(MoimMemberSelectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(20, next.getIntExtra("maxSelect", 0));
		assertEquals(MOIM, next.getLongExtra("excludeMoimIdx", -1));
	}

	@Test
	public void leavingAClubShowsTheLeaveScreenAndSendsTheRequest() {
		MoimSettingActivity settings = Robolectric.buildActivity(MoimSettingActivity.class, intentFor(MoimSettingActivity.class)).setup().get();
		settings.showDropOutFragment();
		settings.getSupportFragmentManager().executePendingTransactions();

		MoimDropOutFragment leave = (MoimDropOutFragment) settings.getSupportFragmentManager().findFragmentByTag("MoimDropOutFragment");
		assertNotNull(leave);
		View root = leave.getView();
		root.findViewById(R.id.tv_moim_dropout_ok).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.custom_progressbar).getVisibility());
	}

	@Test
	public void postWithCommentsOpensOnItsDetailScreenOldestFirst() {
		Post post = new Gson().fromJson("{\"postIdx\":11,\"moimIdx\":7,\"useridx\":\"someone-else\",\"description\":\"walk\","
				+ "\"comments\":{\"commentInfoList\":["
				+ "{\"commentIdx\":2,\"description\":\"see you there\",\"created\":\"20261214100000\"},"
				+ "{\"commentIdx\":1,\"description\":\"count me in\",\"created\":\"20261214090000\"}]}}", Post.class);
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
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The first load fails; the API's bodies come zlib-compressed.
			byte[] body = requests.incrementAndGet() == 1 ? new byte[0]
					: CompressionUtil.compress(("{\"data\":{\"albumFileInfoList\":[{\"attachKey\":\"a1\",\"postIdx\":11}],"
					+ "\"pageInfo\":{\"hasNextPage\":false}}}").getBytes());
			exchange.sendResponseHeaders(body.length == 0 ? 500 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("wibeetalk.server", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			MoimAlbumActivity failed = Robolectric.buildActivity(MoimAlbumActivity.class, intentFor(MoimAlbumActivity.class)).setup().get();
			waitUntil(() -> !failed.initialLoadDone);
			Thread.sleep(300);
			ShadowLooper.idleMainLooper();
			assertEquals(1, requests.get());
			assertEquals(1, failed.listView.getHeaderViewsCount());

			MoimAlbumActivity album = Robolectric.buildActivity(MoimAlbumActivity.class, intentFor(MoimAlbumActivity.class)).setup().get();
			waitUntil(() -> !album.albumFiles.isEmpty());
			assertEquals("a1", album.albumFiles.get(0).getAttachKey());
			assertEquals(0, album.listView.getHeaderViewsCount());
			assertEquals(2, requests.get());
		} finally {
			System.clearProperty("wibeetalk.server");
			server.stop(0);
		}
	}

	private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void theMemberPickerFirstOffersTheClubsToChooseFrom() {
		Intent intent = intentFor(MoimMemberSelectActivity.class).putExtra("isNeedChooseMoim", true)
				.putExtra("maxSelect", 20).putExtra("excludeMoimIdx", MOIM).putExtra("mode", 2);
		MoimMemberSelectActivity picker = Robolectric.buildActivity(MoimMemberSelectActivity.class, intent).setup().get();
		assertNotNull(picker.getSupportFragmentManager().findFragmentByTag("MoimListFragment"));
		assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_moim_select_activity_layout_select_moim).getVisibility());
	}

	@Test
	public void slidingThroughClubsStartsAtTheCurrentOne() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoimSlidingActivity.class)
				.putExtra("moim_list", new ArrayList<Long>(Arrays.asList(5L, MOIM, 9L))).putExtra("current_moimIdx", MOIM);
		MoimSlidingActivity sliding = Robolectric.buildActivity(MoimSlidingActivity.class, intent).setup().get();
		assertEquals(1, sliding.pager.getCurrentItem());
		assertEquals(View.VISIBLE, sliding.findViewById(R.id.iv_moim_sliding_layout_left_btn).getVisibility());
		assertEquals(View.VISIBLE, sliding.findViewById(R.id.iv_moim_sliding_layout_right_btn).getVisibility());

		// With no clubs to page through the screen closes.
		Intent none = new Intent(RuntimeEnvironment.getApplication(), MoimSlidingActivity.class);
		assertTrue(Robolectric.buildActivity(MoimSlidingActivity.class, none).create().get().isFinishing());
	}

	@Test
	public void theAddFriendModeListShowsEachClubsModeAndSavesAChange() throws Exception {
		server = new LocalAppServer().answer("{\"data\":{\"moimBaseInfoList\":["
				+ "{\"moimIdx\":7,\"name\":\"Hikers\",\"settingInfo\":{\"addFriendFlag\":1}},"
				+ "{\"moimIdx\":8,\"name\":\"Readers\",\"settingInfo\":{\"addFriendFlag\":0}}]}}")
				.answer("{\"data\":{\"settingInfo\":{\"addFriendFlag\":1}}}");
		MoimAddFriendModeSettingActivity screen = Robolectric.buildActivity(MoimAddFriendModeSettingActivity.class).setup().get();
		LocalAppServer.await(() -> screen.userIdxList.size() == 2);
		assertEquals("GET /users/me/moims/", server.paths.get(0));
		assertEquals("wibeetalk moim allow", modeOf(screen, 0));
		assertEquals("block", modeOf(screen, 1));

		// Readers blocks; picking block again leaves OK off, picking allow saves it.
		click(screen.adapter.getView(1, null, screen.listView));
		screen.getSupportFragmentManager().executePendingTransactions();
		View set = screen.getSupportFragmentManager().findFragmentByTag("MoimSettingAddFriendSetFragment").getView();
		click(set.findViewById(R.id.ll_moim_setting_layout_add_friend_reject_mode));
		assertFalse(set.findViewById(R.id.tv_dontalk_title_bar_right_text_btn).isEnabled());
		click(set.findViewById(R.id.ll_moim_setting_layout_add_friend_allow_mode));
		click(set.findViewById(R.id.tv_dontalk_title_bar_right_text_btn));
		LocalAppServer.await(() -> "wibeetalk moim allow".equals(modeOf(screen, 1)));
		assertEquals("POST /moims/8/settings/", server.paths.get(1));
		assertEquals("addFriendFlag", server.requests.get(1).getString("settingType"));
		assertEquals(1, server.requests.get(1).getInt("settingValue"));
		assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void theSettingsSubScreensComeBackAfterARotation() {
		MoimCache.getInstance().getMoimInfo(MOIM).setSubManagers(new ArrayList<String>(Arrays.asList("u1")));
		MoimCache.getInstance().getMoimInfo(MOIM).getSettingInfo().setMoimType(3);
		ActivityController<MoimSettingActivity> controller = Robolectric.buildActivity(MoimSettingActivity.class, intentFor(MoimSettingActivity.class)).setup();
		click(controller.get().findViewById(R.id.rl_moim_setting_view_layout_moim_friend_add_mode_btn));
		click(controller.get().findViewById(R.id.rl_moim_setting_view_layout_moim_sub_manager_btn));
		click(controller.get().findViewById(R.id.rl_moim_setting_view_layout_moim_public_set_btn));
		controller.get().getSupportFragmentManager().executePendingTransactions();

		controller.recreate();
		FragmentManager screens = controller.get().getSupportFragmentManager();
		View addFriend = screens.findFragmentByTag("MoimSettingAddFriendSetFragment").getView();
		assertEquals(controller.get().getString(R.string.wibeetalk_moim_member_activity_add_my_friend),
				((TextView) addFriend.findViewById(R.id.tv_dontalk_title_bar_text)).getText().toString());
		View subManagers = screens.findFragmentByTag("MoimUsersListFragment").getView();
		assertEquals(controller.get().getString(R.string.wibeetalk_moim_sub_admin),
				((TextView) subManagers.findViewById(R.id.tv_dontalk_title_bar_text)).getText().toString());
		// the public setting marks the moim's own type, read through the moim it was opened for
		View publicSet = screens.findFragmentByTag("MoimSettingPublicSetFragment").getView();
		assertEquals(Color.parseColor("#00a8ff"),
				((TextView) publicSet.findViewById(R.id.tv_moim_setting_layout_private_mode_title_txt)).getCurrentTextColor());
	}

	@Test
	public void theClubPickerAndTheClubPopupComeBackAfterARotation() {
		MoimInfo other = new MoimInfo();
		other.setMoimIdx(8L);
		other.setName("Runners");
		other.setRelationStatus("join");
		MoimCache.getInstance().updateMoimInfo(other);
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		// the picker of another club leaves out the club it is opened from
		MoimListFragment picker = new MoimListFragment(1, null);
		picker.setCurrentMoimIdx(MOIM);
		MoimPopupFragment popup = new MoimPopupFragment(MoimCache.getInstance().getMoimInfo(MOIM),
				new Gson().fromJson("{\"useridx\":\"u9\",\"username\":\"Mina\",\"count\":1}", InviteInfo.class));
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker, "MoimListFragment")
				.add(android.R.id.content, popup, "MoimPopupFragment").commitNow();
		int picked = ((GridView) picker.getView().findViewById(R.id.lv_moim_list_view_layout_list)).getAdapter().getCount();

		controller.recreate();
		FragmentManager screens = controller.get().getSupportFragmentManager();
		assertEquals(picked, ((GridView) screens.findFragmentByTag("MoimListFragment").getView()
				.findViewById(R.id.lv_moim_list_view_layout_list)).getAdapter().getCount());
		View shown = screens.findFragmentByTag("MoimPopupFragment").getView();
		assertEquals("Hikers", ((TextView) shown.findViewById(R.id.tv_moim_popup_moim_info_layout_moim_name)).getText().toString());
		assertTrue(((TextView) shown.findViewById(R.id.iv_moim_popup_moim_info_layout_invite_user)).getText().toString().contains("Mina"));
	}

	@Test
	public void aBackupAnswerThatComesAfterTheSettingsAreLeftShowsNothing() throws Exception {
		server = new LocalAppServer();
		ActivityController<MoimSettingActivity> controller = Robolectric.buildActivity(MoimSettingActivity.class, intentFor(MoimSettingActivity.class)).setup();
		// The screen's own requests (the club, its settings) are answered before the backup is asked for.
		LocalAppServer.await(() -> server.paths.contains("GET /moims/7/settings/"));
		server.answer("{\"data\":{\"ret\":true,\"msg\":\"sent\"}}");
		new EmailInputDialogListener(controller.get(), null).onSubmit("me@example.com");
		Global.justClicked = false;
		assertTrue(Screens.tapDialog(controller.get().getString(android.R.string.ok)));
		controller.pause().stop().destroy();

		LocalAppServer.await(() -> server.paths.contains("POST /moims/7/backup/"));
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals("me@example.com", server.requests.get(server.requests.size() - 1).getString("email"));
		assertFalse(Screens.dialogText().contains("sent"));
	}

	@Test
	public void aNewClubImageKeepsItsThumbnailApart() {
		MoimCreateActivity create = Robolectric.buildActivity(MoimCreateActivity.class, intentFor(MoimCreateActivity.class)).setup().get();
		create.profileBitmap = Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888);
		MoimCreateActivity.uploadMoim(create);

		assertNotEquals(create.imageKey, create.imageThumbKey);
		assertTrue(new File(create.imageUri.getPath()).isFile());
		assertTrue(new File(create.imageThumbUri.getPath()).isFile());
	}

	@Test
	public void theNoticeReadersKeepTwoPagesWhenTheScreenComesBackOrRotates() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentManager screens = controller.get().getSupportFragmentManager();
		MoimNoticeCheckMemberListFragment readers = new MoimNoticeCheckMemberListFragment(MOIM, 11L);
		screens.beginTransaction().add(android.R.id.content, readers, "readers").commitNow();
		// Another screen takes its place and back brings it again, with its view built anew.
		screens.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
		screens.executePendingTransactions();
		screens.popBackStackImmediate();
		assertEquals(2, pagesOf(readers));

		controller.recreate();
		assertEquals(2, pagesOf(controller.get().getSupportFragmentManager().findFragmentByTag("readers")));
	}

	private static int pagesOf(Fragment readers) {
		return ((ViewPager) readers.getView().findViewById(R.id.vp_moim_notice_check_member_select_pager)).getAdapter().getCount();
	}

	private static String modeOf(MoimAddFriendModeSettingActivity screen, int row) {
		View view = screen.adapter.getView(row, null, screen.listView);
		return ((TextView) view.findViewById(R.id.tv_dontalk_setting_view_moim_addFriend_mode_setting_mode)).getText().toString();
	}

	private static void click(View view) {
		Global.justClicked = false;
		view.performClick();
	}

	@Test
	public void eachAlarmAnswerMarksItsOwnRow() throws Exception {
		server = new LocalAppServer().answer("{\"data\":{\"settingInfo\":{\"alarmFlag\":1,\"alarmPost\":1,\"alarmComment\":1}}}")
				.answer("{\"data\":{\"settingInfo\":{\"alarmFlag\":1,\"alarmPost\":2,\"alarmComment\":1}}}")
				.answer("{\"data\":{\"settingInfo\":{\"alarmFlag\":1,\"alarmPost\":2,\"alarmComment\":3}}}");
		MoimAlarmSettingActivity alarms = Robolectric.buildActivity(MoimAlarmSettingActivity.class, intentFor(MoimAlarmSettingActivity.class)).setup().get();
		LocalAppServer.await(() -> alarms.postAllButton.isSelected());

		alarms.postMineButton.performClick();
		LocalAppServer.await(() -> server.requests.size() == 2 && alarms.progressBar.getVisibility() == View.GONE);
		assertEquals(2, server.requests.get(1).getInt("settingValue"));
		assertTrue(alarms.postMineButton.isSelected());
		assertFalse(alarms.postAllButton.isSelected());

		alarms.commentNoneButton.performClick();
		LocalAppServer.await(() -> server.requests.size() == 3 && alarms.progressBar.getVisibility() == View.GONE);
		assertEquals("alarmComment", server.requests.get(2).getString("settingType"));
		assertTrue(alarms.commentNoneButton.isSelected());
		assertFalse(alarms.commentAllButton.isSelected());
	}

	@Test
	public void anAddedTagAndAConfirmedRemovalAreSaved() throws Exception {
		MoimCache.getInstance().getMoimInfo(MOIM).setMoimTagList(new ArrayList<String>(Arrays.asList("books", "novels")));
		server = new LocalAppServer().answer("{\"data\":{\"moimInfo\":{\"moimIdx\":7,\"moimTagList\":[\"books\",\"novels\",\"poetry\"]}}}")
				.answer("{\"data\":{\"moimInfo\":{\"moimIdx\":7,\"moimTagList\":[\"novels\",\"poetry\"]}}}");
		MoimTagManageActivity tags = Robolectric.buildActivity(MoimTagManageActivity.class, intentFor(MoimTagManageActivity.class)).setup().get();

		// A tag already there and a blank one are refused without a request.
		tags.keywordEdit.setText("novels");
		tags.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("wibeetalk moim already added tag", ShadowToast.getTextOfLatestToast());
		tags.keywordEdit.setText(" ");
		tags.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(0, server.requests.size());

		tags.keywordEdit.setText("poetry");
		tags.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		LocalAppServer.await(() -> server.requests.size() == 1 && tags.progressBar.getVisibility() == View.GONE);
		assertEquals("POST /moims/7/tag/", server.paths.get(0));
		assertEquals("[\"books\",\"novels\",\"poetry\"]", server.requests.get(0).getString("tagNameList"));

		click(tags.rightButton);
		click(tags.tagAdapter.getView(0, null, tags.tagListView).findViewById(R.id.ll_moim_tag_list_item_view_layout_cancel_btn));
		click(tags.rightButton);
		LocalAppServer.await(() -> server.requests.size() == 2 && tags.progressBar.getVisibility() == View.GONE);
		assertEquals("DELETE /moims/7/tag/", server.paths.get(1));
		assertEquals("[\"books\"]", server.requests.get(1).getString("tagNameList"));
		assertEquals(Arrays.asList("novels", "poetry"), tags.tags);
		assertEquals(Arrays.asList("novels", "poetry"), MoimCache.getInstance().getMoimInfo(MOIM).getMoimTagList());
	}

	@Test
	public void aClubSearchShowsHowManyClubsItFound() throws Exception {
		server = new LocalAppServer().answer("{\"data\":{\"moimBaseInfoList\":[{\"moimIdx\":21,\"name\":\"River walkers\"},"
				+ "{\"moimIdx\":22,\"name\":\"River rowers\"}],\"pageInfo\":{\"totalCount\":2}}}")
				.answer("{\"data\":{\"moimBaseInfoList\":[{\"moimIdx\":23,\"name\":\"Lake swimmers\"}],\"pageInfo\":{\"totalCount\":1}}}");
		MoimSearchActivity search = Robolectric.buildActivity(MoimSearchActivity.class).setup().get();

		// An empty search asks nothing.
		click(search.searchButtonText);
		assertEquals(0, server.requests.size());

		String[] keywords = { "river", "lake" };
		for (int i = 0; i < 2; i++) {
			int asked = i + 1;
			search.searchText.setText(keywords[i]);
			click(search.searchButtonText);
			LocalAppServer.await(() -> server.requests.size() == asked && search.progressBar.getVisibility() == View.GONE);
			assertEquals("GET /moims/search/", server.paths.get(i));
			assertEquals(keywords[i], server.requests.get(i).getString("keyword"));
			TextView result = (TextView) search.headerView.findViewById(R.id.tv_moim_serach_activity_serach_item_header_view_result);
			assertEquals("wibeetalk moim search result " + (2 - i), result.getText().toString());
			assertEquals(2 - i, search.recommendMoims.size());
		}
	}

	@Test
	public void aPostSearchForAPriceHighlightsItInThePost() throws Exception {
		server = new LocalAppServer().answer("{\"data\":{\"postInfoList\":[{\"postIdx\":31,\"moimIdx\":7,\"useridx\":\"me\","
				+ "\"description\":\"lunch for $5 each\",\"created\":\"20261214100000\"}],\"pageInfo\":{\"totalCount\":1}}}");
		MoimSearchActivity search = Robolectric.buildActivity(MoimSearchActivity.class,
				intentFor(MoimSearchActivity.class).putExtra("search_mode", 1)).setup().get();

		search.searchText.setText("$5");
		click(search.searchButtonText);
		LocalAppServer.await(() -> search.posts.size() == 1);
		assertEquals("$5", server.requests.get(0).getString("keyword"));
		View row = search.postAdapter.getView(0, null, null);
		Spanned text = (Spanned) ((TextView) row.findViewById(R.id.tv_moim_time_line_item_view_layout_description)).getText();
		BackgroundColorSpan[] marks = text.getSpans(0, text.length(), BackgroundColorSpan.class);
		assertEquals(1, marks.length);
		assertEquals("$5", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());
	}

	@Test
	public void aPlaceSearchListsEachPlaceWithItsAddress() throws Exception {
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		server = new LocalAppServer().answer("{\"data\":{\"positionInfoList\":[]}}")
				.answer("{\"data\":{\"positionInfoList\":[{\"name\":\"City hall\",\"address\":\"1 Main st\",\"lat\":37.5,\"lng\":126.9}]}}");
		// The posting screen opens the place search in mode 2.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoimMapViewActivity.class).putExtra("mode", 2);
		MoimMapViewActivity map = Robolectric.buildActivity(MoimMapViewActivity.class, intent).setup().get();

		// A place that isn't there: the screen says so and lists nothing.
		map.searchEdit.setText("nowhere");
		click(map.searchButton);
		LocalAppServer.await(() -> server.requests.size() == 1 && map.progressBar.getVisibility() == View.GONE);
		assertEquals("no search result", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, map.searchResultFrame.getVisibility());

		map.searchEdit.setText("city hall");
		click(map.searchButton);
		LocalAppServer.await(() -> map.locations.size() == 1);
		assertTrue(server.paths.get(1), server.paths.get(1).endsWith(" /search/position/"));
		assertEquals("city hall", server.requests.get(1).getString("name"));
		assertEquals("wibeetalk moim count 1", map.resultCount.getText().toString());
		View row = map.resultAdapter.getView(0, null, map.searchResultList);
		assertEquals("City hall", ((TextView) row.findViewById(R.id.tv_moim_map_search_location_list_item_view_layout_name)).getText().toString());
		assertEquals("1 Main st", ((TextView) row.findViewById(R.id.tv_moim_map_search_location_list_item_view_layout_address)).getText().toString());
	}

	@Test
	public void aLikedPostShowsItsEmotionBarWhoseMoreButtonListsWhoReacted() throws Exception {
		// The screen asks for the club and for the post; both get the post, whichever comes first.
		String answer = "{\"data\":{\"postInfo\":{\"postIdx\":12,\"moimIdx\":7,\"useridx\":\"someone-else\",\"description\":\"walk\","
				+ "\"emotionCount\":1,\"emotionInfoList\":[{\"useridx\":\"someone-else\",\"emotionType\":2}],"
				+ "\"comments\":{\"commentInfoList\":[],\"pageInfo\":{\"totalCount\":0}}}}}";
		server = new LocalAppServer().answer(answer).answer(answer);
		Intent intent = intentFor(MoimPostDetailActivity.class).putExtra("postIdx", 12L);
		MoimPostDetailActivity detail = Robolectric.buildActivity(MoimPostDetailActivity.class, intent).setup().get();
		LocalAppServer.await(() -> server.requests.size() == 2 && detail.post != null && detail.post.getEmotionCount() == 1);

		View bar = detail.postAdapter.getView(detail.postFiles.size() - 1, null, detail.postListView);
		assertEquals("wibeetalk moim detail page like and comment count 1 0",
				((TextView) bar.findViewById(R.id.tv_moim_post_detail_fragment_like_and_comment_count)).getText().toString());
		click(bar.findViewById(R.id.view_post_detail_fragment_emotion_layout).findViewById(R.id.view_moim_post_detail_fragment_btn_more_emotion));
		detail.getSupportFragmentManager().executePendingTransactions();
		assertTrue(detail.getSupportFragmentManager().findFragmentByTag("MoimUsersListFragment") instanceof MoimUsersListFragment);
	}

	@Test
	public void afterAReloadOnTheLastPageAResumedClubShowsANewPost() throws Exception {
		server = new LocalAppServer();
		org.robolectric.android.controller.ActivityController<MoimActivity> controller =
				Robolectric.buildActivity(MoimActivity.class, intentFor(MoimActivity.class)).setup();
		MoimActivity home = controller.get();
		// The opening requests (page, club, notices) get no answer; a pull then brings the only page.
		LocalAppServer.await(() -> server.requests.size() >= 3 && home.needsInitialLoad);
		String answer = "{\"data\":{\"moimInfo\":{\"moimIdx\":7,\"name\":\"Hikers\",\"relationStatus\":\"join\",\"manager\":\"someone-else\",\"memberCount\":3},"
				+ "\"postInfoList\":[{\"postIdx\":21,\"moimIdx\":7,\"useridx\":\"someone-else\",\"description\":\"walk\"}],"
				+ "\"pageInfo\":{\"hasNextPage\":false,\"endCursor\":21}}}";
		server.answer(answer).answer(answer).answer(answer);
		home.timeLineView.refreshFromPull(MOIM);
		LocalAppServer.await(() -> timeLineShows(home, "walk"));

		// A post action's success reloads the club, whose answer asks for the next page.
		int before = server.requests.size();
		MoimActivity.reloadMoim(home);
		LocalAppServer.await(() -> server.requests.size() >= before + 2 && home.needsInitialLoad);
		PostCache.getInstance().cachePost(new Gson().fromJson(
				"{\"postIdx\":22,\"moimIdx\":7,\"useridx\":\"someone-else\",\"description\":\"new walk\"}", Post.class));
		controller.pause().resume();

		assertTrue(timeLineShows(home, "new walk"));
	}

	private static boolean timeLineShows(MoimActivity home, String description) {
		android.widget.ListAdapter posts = ((android.widget.ListView) home.timeLineView.findViewById(R.id.lv_moime_time_line_view_layout_list)).getAdapter();
		for (int i = 0; i < posts.getCount(); i++)
			if (posts.getItem(i) instanceof Post && description.equals(((Post) posts.getItem(i)).getDescription()))
				return true;
		return false;
	}
}

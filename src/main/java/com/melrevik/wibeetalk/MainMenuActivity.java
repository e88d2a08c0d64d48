/*
 * Main screen of the app: a four-page pager (friends, chats, club, more) driven by a tab bar whose
 * highlight and sliding indicator follow the page. onCreate wires the views and listeners, opens
 * the tab stored under "main_position", registers one receiver for the background service's
 * broadcasts, starts that service, and hands its launching intent to the receiver when it carries
 * an action. Tab fragments are reached by tab index through the pager adapter, and each helper
 * that uses one checks it for null first. The room menu is kept in popupMenuFragment, and its
 * choices come back through onPopupMenuAction.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.fragments.ChattingFragment;
import com.melrevik.wibeetalk.fragments.FriendsFragment;
import com.melrevik.wibeetalk.fragments.MoreFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimListFragment;
import com.melrevik.wibeetalk.popupfragments.ChattingPopupMenuFragment;
import com.melrevik.wibeetalk.secure.EverSafeAlertActivity;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.BannerView;
import com.melrevik.wibeetalk.tools.CustomViewPager;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kr.co.zalvevik.eversafe.EversafeManager;

/**
 * The main menu: a pager of the friends, chats, clubs and more tabs, with a tab bar whose
 * indicator follows the pager.
 */
public class MainMenuActivity extends BaseFragmentActivity {

	/**
	 * Each index is both a pager position and an index into tabs; the getters cast the adapter's
	 * page at each index to that tab's fragment type, so the adapter's page order must match.
	 */
	public static final int FRIENDS_TAB = 0;
	public static final int CHATS_TAB = 1;
	public static final int CLUB_TAB = 2;
	public static final int MORE_TAB = 3;

	/**
	 * Set by screens that changed a chat room; the chats tab reloads its rooms when it sees it.
	 */
	public static boolean needsChatRefresh = false;

	public CustomViewPager viewPager;
	/**
	 * Null until onCreate builds it; getFragment returns null until then.
	 */
	MainMenuPagerAdapter pagerAdapter;
	View progressBar;
	View indicator;
	/**
	 * The four tab views in tab index order; the friends tab's width is used as the width of every
	 * tab for the indicator.
	 */
	View[] tabs;
	TextView chatBadge;
	TextView moreBadge;
	TextView clubBadge;
	TextView friendCount;
	/**
	 * Only its size is read here, to show or hide the banner.
	 */
	public ArrayList bannerList;
	/**
	 * Set when the room menu opens; while it is non-null, back dismisses the menu instead of
	 * leaving.
	 */
	public ChattingPopupMenuFragment popupMenuFragment;
	/**
	 * Set in onDestroy; onResume and ChatRoomExitResult check it so late calls leave the views
	 * alone.
	 */
	boolean isDestroyed = false;
	/**
	 * Null when onCreate returned early, which is why onNewIntent and onDestroy check it.
	 */
	MainMenuBroadcastReceiver receiver;

	/**
	 * The pager holds one page per tab.
	 */
	public static int getInitialTabIndex() {
		// Returns 4, one past MORE_TAB; onCreate uses it as the offscreen page limit.
		return MORE_TAB + 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screens that close the app (security alerts, the lock screen's back) raise the main
		// menu with "exit".
		if (getIntent().getBooleanExtra("exit", false)) {
			finish();
			return;
		}
		// When this is false onCreate returns before setContentView, so viewPager, receiver and
		// the views stay null; onResume, onNewIntent and onDestroy allow for that.
		if (!ensureLoggedIn())
			return;
		setContentView(R.layout.dontalk_main_menu);
		// The protection SDK's callbacks are routed to MainMenuSecurityCallback bound to this
		// activity.
		EversafeManager.getInstance().setCallback(new MainMenuSecurityCallback(this));
		((BannerView) findViewById(R.id.ll_dontalk_main_menu_banner)).setListener(new MainMenuPanelCallback(this));
		progressBar = findViewById(R.id.custom_progressbar);
		indicator = findViewById(R.id.v_dontalk_main_menu_indicator);
		chatBadge = (TextView) findViewById(R.id.tv_dontalk_main_menu_chats_badge);
		moreBadge = (TextView) findViewById(R.id.tv_dontalk_main_menu_more_badge);
		clubBadge = (TextView) findViewById(R.id.tv_dontalk_main_menu_club_badge);
		friendCount = (TextView) findViewById(R.id.tv_dontalk_main_menu_friend_count);
		// Order must follow the tab index constants, since tabs[i] is highlighted when i equals
		// the pager's current item.
		tabs = new View[] { findViewById(R.id.ll_dontalk_main_menu_friends_tab), findViewById(R.id.ll_dontalk_main_menu_chats_tab),
				findViewById(R.id.ll_dontalk_main_menu_club_tab), findViewById(R.id.ll_dontalk_main_menu_more_tab) };
		tabs[FRIENDS_TAB].setOnClickListener(new FriendsTabClickListener(this));
		tabs[CHATS_TAB].setOnClickListener(new ChatTabClickListener(this));
		tabs[CLUB_TAB].setOnClickListener(new FeedTabClickListener(this));
		tabs[MORE_TAB].setOnClickListener(new MoreTabClickListener(this));
		findViewById(R.id.iv_dontalk_main_menu_edit).setOnClickListener(new FriendEditClickListener(this));
		findViewById(R.id.iv_dontalk_main_menu_friend_regist).setOnClickListener(new FriendRegistClickListener(this));
		findViewById(R.id.iv_dontalk_main_menu_chat_select).setOnClickListener(new ChatSelectClickListener(this));
		findViewById(R.id.iv_dontalk_main_menu_moim_search).setOnClickListener(new MoimSearchClickListener(this));
		findViewById(R.id.iv_dontalk_main_menu_moim_alarm).setOnClickListener(new MoimAlarmClickListener(this));
		// Views have no width before the first layout, so the indicator can't be sized here; this
		// listener is attached to the tab bar for when its layout changes.
		findViewById(R.id.ll_dontalk_main_menu_tab_bar).addOnLayoutChangeListener(new MainMenuLayoutChangeListener(this));

		viewPager = (CustomViewPager) findViewById(R.id.vp_dontalk_main_menu_pager);
		pagerAdapter = new MainMenuPagerAdapter(this, getSupportFragmentManager());
		// With a limit of 4 and four pages, every page stays created whichever tab is current.
		viewPager.setOffscreenPageLimit(getInitialTabIndex());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new MainMenuPageChangeListener(this));
		// Falls back to FRIENDS_TAB when nothing is stored; a stored value outside 0 to 3, e.g. 7,
		// is also reset to 0.
		int position = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("main_position", FRIENDS_TAB);
		if (position < FRIENDS_TAB || position > MORE_TAB)
			position = FRIENDS_TAB;
		viewPager.setCurrentItem(position, false);
		// The highlight is set directly for the starting page, since the pager need not report a
		// selection when the start page is 0.
		updateTabSelection();
		updateBannerVisibility();
		refreshFriendCount();

		receiver = new MainMenuBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		// One receiver handles all these service actions; it is registered here and unregistered
		// in onDestroy, so it listens for the activity's whole life, not only while it is in
		// front.
		String[] actions = { DontalkService.receivedChatAction, DontalkService.friendReloadAction, DontalkService.forceUpdateAction,
				DontalkService.pleaseReloginAction, DontalkService.alertWebviewAction, DontalkService.codeguardErrorAction,
				DontalkService.chattingListReloadAction, DontalkService.updateRoomListAction, DontalkService.recommendFriendReloadAction,
				DontalkService.checkNewNotificationAction, DontalkService.userInfoLoadedAction };
		for (String action : actions)
			filter.addAction(action);
		registerReceiver(receiver, filter);

		// The service is started after the receiver is registered, so its broadcasts from then on
		// reach this screen.
		startDontalkService(getApplicationContext());
		// An intent that names one of the service's actions is handled as if it was broadcast.
		if (getIntent().getAction() != null)
			receiver.onReceive(this, getIntent());
		// Posted to the main thread's queue, so the notice shows after onCreate returns rather
		// than during it.
		if (Global.sNoticeInfo != null)
			new android.os.Handler().post(new NoticeDisplayTask(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this intent from now on.
		setIntent(intent);
		if (intent.getBooleanExtra("exit", false)) {
			finish();
			return;
		}
		// An action is only handled once onCreate has set up the receiver.
		if (receiver != null && intent.getAction() != null)
			receiver.onReceive(this, intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing to refresh when onCreate stopped before building the pager.
		if (isDestroyed || viewPager == null)
			return;
		// The static flag is cleared before reloading, so one reload serves every change made
		// since it was set.
		if (needsChatRefresh) {
			needsChatRefresh = false;
			refreshChatRoomList();
		}
		updateChatBadge();
		updateMoreBadge();
	}

	@Override
	protected void onDestroy() {
		// Set before unregistering, so callbacks that check it stop acting from here on.
		isDestroyed = true;
		if (receiver != null)
			unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// An open room menu closes first.
		if (popupMenuFragment != null) {
			popupMenuFragment.dismiss(null);
			return;
		}
		super.onBackPressed();
	}

	final Fragment getFragment(int position) {
		// Null before the adapter exists; otherwise whatever the adapter returns for that index.
		return pagerAdapter == null ? null : pagerAdapter.getFragment(position);
	}

	public final FriendsFragment getFriendsFragment() {
		// The cast assumes the friends page is a FriendsFragment; the other getters do the same
		// for their tabs.
		return (FriendsFragment) getFragment(FRIENDS_TAB);
	}

	public final ChattingFragment getChattingFragment() {
		return (ChattingFragment) getFragment(CHATS_TAB);
	}

	public final MoimListFragment getMoimListFragment() {
		return (MoimListFragment) getFragment(CLUB_TAB);
	}

	public final MoreFragment getMoreFragment() {
		return (MoreFragment) getFragment(MORE_TAB);
	}

	public final void setProgressVisible(int visibility) {
		progressBar.setVisibility(visibility);
	}

	public static void startDontalkService(Context context) {
		// startService on a service that is already running delivers the intent again instead of
		// starting a second one, so repeated calls are harmless.
		context.startService(new Intent(context, DontalkService.class));
	}

	/**
	 * Opens the chats tab after the version check.
	 */
	final void routeStartScreen() {
		viewPager.setCurrentItem(CHATS_TAB, false);
	}

	final void onVersionCheckFailed() {
		progressBar.setVisibility(View.GONE);
	}

	final void onProfileLoaded() {
		refreshFriendCount();
		if (getFriendsFragment() != null)
			getFriendsFragment().refreshList();
	}

	final void showLoadingAndLoadRooms() {
		// The bar is hidden again as soon as reloadRooms returns, not when any loading it starts
		// finishes.
		progressBar.setVisibility(View.VISIBLE);
		refreshChatRoomList();
		progressBar.setVisibility(View.GONE);
	}

	final void refreshChatRoomList() {
		if (getChattingFragment() != null)
			getChattingFragment().reloadRooms();
	}

	final void requestFriendSync() {
		if (getFriendsFragment() != null)
			getFriendsFragment().refreshSearch();
	}

	final void requestSync() {
		requestFriendSync();
	}

	final void refreshFriendCount() {
		java.util.List<String> ids = UserManager.getInstance().getFriendIds();
		// A null id list counts as 0 friends.
		friendCount.setText(String.valueOf(ids == null ? 0 : ids.size()));
	}

	final void updateChatBadge() {
		// Sums unread counts over the chats tab's loaded rooms, e.g. rooms with 2, 0 and 5 give 7;
		// with no fragment or rooms yet it shows 0 and hides the badge.
		int unread = 0;
		ChattingFragment fragment = getChattingFragment();
		if (fragment != null && fragment.rooms != null) {
			for (RoomInfo room : fragment.rooms)
				unread += room.getUnReadCount();
		}
		chatBadge.setText(String.valueOf(unread));
		chatBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
	}

	final void updateMoreBadge() {
		// Only hides the badge; no count is read.
		moreBadge.setVisibility(View.GONE);
	}

	final void updateMoimAlarmBadge() {
		// Only hides the badge; no count is read.
		clubBadge.setVisibility(View.GONE);
	}

	final void checkLoginAndNotices() {
		// Repeats onCreate's notice step: the display is posted only when a notice is pending.
		if (Global.sNoticeInfo != null)
			new android.os.Handler().post(new NoticeDisplayTask(this));
	}

	final void updateTabSelection() {
		// Highlights exactly the tab whose index equals the pager's current item and clears the
		// rest.
		int current = viewPager.getCurrentItem();
		for (int i = 0; i < tabs.length; i++)
			tabs[i].setSelected(i == current);
	}

	final void updateBannerVisibility() {
		View banner = findViewById(R.id.ll_dontalk_main_menu_banner);
		// Shown only with at least one banner; a null list counts as none.
		banner.setVisibility(bannerList != null && bannerList.size() > 0 ? View.VISIBLE : View.GONE);
	}

	final void updateIndicatorWidth() {
		android.view.ViewGroup.LayoutParams params = indicator.getLayoutParams();
		// Before layout the friends tab's width is 0, so the indicator would be 0 wide until the
		// layout listener calls this again.
		params.width = tabs[FRIENDS_TAB].getWidth();
		indicator.setLayoutParams(params);
	}

	/**
	 * Places the indicator under the tab at position, moved by offset toward the next tab.
	 */
	final void moveIndicator(int position, float offset) {
		// The x offset is the tab width times position plus offset, e.g. 270 px tabs, position 1,
		// offset 0.5 gives 405 px, halfway from chats to club.
		indicator.setTranslationX(tabs[FRIENDS_TAB].getWidth() * (position + offset));
	}

	public final void pauseViewPagerScroll() {
		viewPager.disableSwipe();
	}

	public final void resumeViewPagerScroll() {
		viewPager.enableSwipe();
	}

	/**
	 * Opens the room menu over the chats tab at the row of index.
	 */
	public final ChattingPopupMenuFragment showChattingPopupMenu(View anchor, int x, int y, Integer index, boolean favorite, boolean alarm) {
		ChattingPopupMenuFragment fragment = new ChattingPopupMenuFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("y", y);
		arguments.putInt("parentWidth", anchor.getWidth());
		arguments.putInt("parentHeight", anchor.getHeight());
		// index must not be null; it is unboxed here.
		arguments.putInt("pos", index.intValue());
		arguments.putBoolean("fav", favorite);
		arguments.putBoolean("alarm", alarm);
		fragment.setArguments(arguments);
		fragment.setListener(new MainMenuPopupListener(this));
		// Swiping stays off while the menu is open, so a drag can't change tabs under it;
		// resumeViewPagerScroll switches it back on.
		pauseViewPagerScroll();
		// Added over the whole content view and put on the back stack under its tag.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "ChattingPopupMenuFragment")
				.addToBackStack("ChattingPopupMenuFragment").commit();
		// Stored so onBackPressed dismisses this menu before leaving.
		popupMenuFragment = fragment;
		return fragment;
	}

	/**
	 * A choice of the room menu: "fav", "alarm", "edit" or "exit", for the room at "pos".
	 */
	final void onPopupMenuAction(Bundle bundle) {
		ChattingFragment fragment = getChattingFragment();
		// A missing pos reads as -1 and, like any index outside the loaded rooms, ends the call.
		int pos = bundle.getInt("pos", -1);
		if (fragment == null || fragment.rooms == null || pos < 0 || pos >= fragment.rooms.size())
			return;
		RoomInfo room = fragment.rooms.get(pos);
		String action = bundle.getString("action");
		if ("fav".equals(action)) {
			// The flag is flipped on the local room before the request is sent;
			// ChatListRefreshCallback gets the answer, and alarm works the same way.
			room.setRoomFavorite(!room.getRoomFavorite());
			com.melrevik.wibeetalk.chatmanage.ChatManager.getInstance(getApplicationContext()).requestRoomFavorite(getApplicationContext(),
					room.getRoomFavorite(), room.getRoomIdx(), new ChatListRefreshCallback(this));
		} else if ("alarm".equals(action)) {
			room.setRoomAlarm(!room.getRoomAlarm());
			com.melrevik.wibeetalk.chatmanage.ChatManager.getInstance(getApplicationContext()).requestRoomAlarm(getApplicationContext(),
					room.getRoomAlarm(), room.getRoomIdx(), new ChatListRefreshCallback(this));
		} else if ("edit".equals(action)) {
			Intent intent = new Intent(this, DontalkSimpleTextEditActivity.class);
			intent.putExtra("title", R.string.room_title_change);
			intent.putExtra("edit_data", com.melrevik.wibeetalk.chatmanage.ChatManager.getInstance(getApplicationContext()).getRoomTitle(getApplicationContext(), room));
			intent.putExtra("room_idx", room.getRoomIdx());
			intent.putExtra("max", 30);
			intent.putExtra("blank_prmit", true);
			intent.putExtra("mode", 1);
			// Request code 1720 ties the editor's result to the room reload in onActivityResult.
			startActivityForResult(intent, 1720);
		} else if ("exit".equals(action)) {
			ArrayList<String> list = new ArrayList<String>();
			list.add(room.getRoomIdx());
			// The progress stays up until ChatRoomExitResult hides it.
			progressBar.setVisibility(View.VISIBLE);
			com.melrevik.wibeetalk.chatmanage.ChatManager.getInstance(getApplicationContext()).requestOutOfRoomList(getApplicationContext(), list,
					new ChatRoomExitResult(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for request 1720 whatever the result code, so a cancelled edit reloads as well.
		if (requestCode == 1720)
			refreshChatRoomList();
	}

	/**
	 * Hides the progress and reloads the rooms once a room was left.
	 */
	static final class ChatRoomExitResult implements ResultCallback {
		final MainMenuActivity activity;

		ChatRoomExitResult(MainMenuActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(boolean success) {
			// The answer can arrive after the activity is destroyed; then nothing is touched.
			if (activity.isDestroyed)
				return;
			// Runs the same on success and failure; the flag is not read.
			activity.progressBar.setVisibility(View.GONE);
			activity.refreshChatRoomList();
			activity.updateChatBadge();
		}
	}

	/**
	 * A threat that the protection SDK reported: shown with its code.
	 */
	static void showEverSafeAlert(MainMenuActivity activity, String errorCode, String message) {
		// The text is the message, a blank line, then the localized label and code in brackets,
		// e.g. label L and code 1001 give "[L:1001]".
		String alertMessage = message + "\n\n[" + activity.getString(R.string.eversafe_error_code) + ":" + errorCode + "]";
		Intent alertIntent = new Intent(activity, EverSafeAlertActivity.class);
		alertIntent.putExtra("message", alertMessage);
		activity.startActivity(alertIntent);
	}

	/**
	 * Uploads the picked images to the chats tab's open room list.
	 */
	static void uploadImages(MainMenuActivity activity, ArrayList list) {
		// Nothing is uploaded here: the list goes as the "imageList" extra to the forward screen,
		// where the targets are picked.
		Intent intent = new Intent(activity, PostSendFriendSelectActivity.class);
		intent.putExtra("imageList", list);
		activity.startActivity(intent);
	}

	/**
	 * Writes the files into one zip archive at zipPath; false when any of them can't be read.
	 */
	public static boolean zipFiles(ArrayList<String> files, String zipPath) {
		File zipFile = new File(zipPath);
		// mkdirs failing is not checked; opening the stream then throws, and the call returns
		// false.
		if (zipFile.getParentFile() != null)
			zipFile.getParentFile().mkdirs();
		byte[] buffer = new byte[8192];
		// try-with-resources closes the archive on every path, including after an IOException.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
			for (String path : files) {
				File file = new File(path);
				// Entries are named by file name only, so two files with the same name in
				// different folders throw a ZipException, an IOException, and the call returns
				// false.
				out.putNextEntry(new ZipEntry(file.getName()));
				try (FileInputStream in = new FileInputStream(file)) {
					int n;
					while ((n = in.read(buffer)) > 0)
						out.write(buffer, 0, n);
				}
				out.closeEntry();
			}
			// On a false result the partly written archive is left at zipPath.
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}
}

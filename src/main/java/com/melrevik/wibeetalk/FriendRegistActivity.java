/*
 * Builds a friend settings screen from one layout, showing sections chosen by the
 * "friend_regist_mode" intent extra. onCreate wires click handlers, each given this activity, then
 * paints four pieces of state: the auto-registration checkbox, the last sync date, the grid/list
 * indicator and the blocked and hidden counts. onResume runs the same four refreshes and asks
 * ContactSyncManager to show progress on the sync view, so values changed elsewhere appear on
 * return. The syncView, gridView and listView fields are assigned in onCreate before anything
 * reads them.
 */
package com.melrevik.wibeetalk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.fragments.FriendListUtils;
import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.List;

public class FriendRegistActivity extends BaseFragmentActivity {

	View syncView;
	View gridView;
	View listView;

	/**
	 * Replaced in onCreate by the intent extra, which also defaults to 1; only 0 to 3 change which
	 * sections are visible.
	 */
	int mode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dontalk_friend_regist);

		mode = getIntent().getIntExtra("friend_regist_mode", 1);

		TextView titleTextView = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		// Mode 1 keeps only the registration frame, 2 only the management frame plus the block
		// divider, and 3 only the view mode frame. Mode 0 keeps all three frames, hides the
		// add-friend row and shows the tag rows. Any other value, e.g. 5, changes no visibility
		// and leaves the title as the layout sets it.
		if (mode == 1) {
			findViewById(R.id.ll_dontalk_friend_regist_manage_frame).setVisibility(View.GONE);
			findViewById(R.id.ll_dontalk_friend_regist_viewmode_frame).setVisibility(View.GONE);
			titleTextView.setText(getString(R.string.registering_friends));
		} else if (mode == 2) {
			findViewById(R.id.ll_dontalk_friend_regist_regist_frame).setVisibility(View.GONE);
			findViewById(R.id.ll_dontalk_friend_regist_viewmode_frame).setVisibility(View.GONE);
			titleTextView.setText(getString(R.string.dontalk_setting_friend_list_management));
			findViewById(R.id.view_dontalk_friend_list_manage_block_divider).setVisibility(View.VISIBLE);
		} else if (mode == 3) {
			findViewById(R.id.ll_dontalk_friend_regist_manage_frame).setVisibility(View.GONE);
			findViewById(R.id.ll_dontalk_friend_regist_regist_frame).setVisibility(View.GONE);

			titleTextView.setText(getString(R.string.dontalk_friend_list_mode));
		}else if (mode == 0) {
			findViewById(R.id.ll_dontalk_friend_regist_regist_friend_add).setVisibility(View.GONE);
			titleTextView.setText(getString(R.string.dontalk_friends_settings));
			findViewById(R.id.ll_dontalk_friend_tag_regist).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_dontalk_friend_tag_manage).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_dontalk_friend_tag_view).setVisibility(View.VISIBLE);
		}

		View backButton = findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FriendRegistCloseListener(this));

		updateSyncIcon();
		updateSyncDate();

		View autoSyncView = findViewById(R.id.view_dontalk_friend_regist_auto_sync);
		syncView = findViewById(R.id.view_dontalk_friend_sync);
		autoSyncView.setOnClickListener(new FriendRegistAutoRegListener(this));
		syncView.setOnClickListener(new FriendRegistSaveListener(this));

		findViewById(R.id.rl_dontalk_friend_regist_friend_add).setOnClickListener(new FriendRegistNoopListener(this));

		findViewById(R.id.rl_dontalk_friend_list_manage_hidden).setOnClickListener(new FriendRegistHiddenOpenListener(this));
		findViewById(R.id.rl_dontalk_friend_list_manage_block).setOnClickListener(new FriendRegistBlockOpenListener(this));

		gridView = findViewById(R.id.v_dontalk_friend_list_mode_grid);
		listView = findViewById(R.id.v_dontalk_friend_list_mode_list);

		findViewById(R.id.rl_dontalk_friend_list_mode_grid).setOnClickListener(new FriendRegistListModeOnListener(this));
		findViewById(R.id.rl_dontalk_friend_list_mode_list).setOnClickListener(new FriendRegistListModeOffListener(this));

		refreshModeState();
		updateModeCounts();
	}

	/**
	 * Same rule as in the mode setting screen: stored 0 or missing highlights the list indicator,
	 * any other value highlights the grid.
	 */
	final void refreshModeState() {
		SharedPreferences pref = getSharedPreferences("dontalk", MODE_PRIVATE);

		int listTypeVal = pref.getInt("friends_list_key", 0);

		if (listTypeVal == 0) {
			gridView.setBackgroundResource(R.drawable.friend_btn_s_off);
			listView.setBackgroundResource(R.drawable.friend_btn_s_on);
		} else {
			gridView.setBackgroundResource(R.drawable.friend_btn_s_on);
			listView.setBackgroundResource(R.drawable.friend_btn_s_off);
		}
	}

	/**
	 * Uses the same view that onCreate makes the auto-registration click target, showing checkbox2
	 * when enabled and checkbox1 otherwise.
	 */
	final void updateSyncIcon() {
		ImageView imageView = (ImageView) findViewById(R.id.view_dontalk_friend_regist_auto_sync);

		PreferenceStore ps = PreferenceStore.getInstance();
		if (ps.isAutoRegFriendEnabled(this)) {
			imageView.setImageResource(R.drawable.popup_over_checkbox2);
		} else
			imageView.setImageResource(R.drawable.popup_over_checkbox1);
	}

	/**
	 * Public, and shows the returned string as is with no formatting.
	 */
	public final void updateSyncDate() {
		String lastSyncDate = UserManager.getInstance().getLastSyncDate(getApplicationContext());

		TextView textView = (TextView) findViewById(R.id.tv_dontalk_friend_sync_date);
		textView.setText(lastSyncDate);
	}

	/**
	 * Looks up the label and count views on each call and rebuilds both counts from
	 * FriendListUtils, so it reflects changes made since the last call.
	 */
	private void updateModeCounts() {
		TextView blockCountTextView = (TextView) findViewById(R.id.tv_dontalk_friend_list_manage_block_text);
		TextView hiddenCountTextView = (TextView) findViewById(R.id.tv_dontalk_friend_list_manage_hidden_text);
		TextView countTextBlock = (TextView) findViewById(R.id.tv_dontalk_friend_list_manage_block_count_text);
		TextView countTextHidden = (TextView) findViewById(R.id.tv_dontalk_friend_list_manage_hidden_count_text);

		List blockFriends = FriendListUtils.getBlockedFriends(this);
		List hiddenFriends = FriendListUtils.getHiddenFriends(this);

		int blockedCount = blockFriends.size();

		blockCountTextView.setText(getString(R.string.dontalk_left_menu_block_friend_manage));
		// INVISIBLE rather than GONE keeps the space, so the label does not shift; for example, 3
		// blocked friends shows "(3)", and 0 hides the count.
		if (blockedCount > 0) {
			countTextBlock.setVisibility(View.VISIBLE);
			countTextBlock.setText("(" + blockedCount + ")");
		} else {
			countTextBlock.setVisibility(View.INVISIBLE);
		}

		int hiddenCount = hiddenFriends.size();

		// Adds one for the extra hidden friend: 2 hidden plus the extra shows "(3)", and 0 hidden
		// plus the extra still shows "(1)".
		if(PreferenceStore.hasExtraHiddenFriend(this)) {
			++hiddenCount;
		}

		hiddenCountTextView.setText(getString(R.string.dontalk_left_menu_hidden_friend_manage));
		if (hiddenCount > 0) {
			countTextHidden.setVisibility(View.VISIBLE);
			countTextHidden.setText("(" + hiddenCount + ")");
		} else {
			countTextHidden.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs after onCreate on first start and again on each return, so the screen picks up settings
	 * or lists changed on other screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ContactSyncManager csm = ContactSyncManager.getInstance();
		// Depends on syncView, which onCreate assigned before the first onResume.
		csm.showProgress(this, syncView);
		updateSyncIcon();
		updateSyncDate();
		updateModeCounts();
		refreshModeState();
	}
}

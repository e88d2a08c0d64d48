/*
 * Lists the user's hidden friends, loaded by a LoadHiddenFriendsTask from the ids that
 * FriendListUtils.getHiddenFriends returns. onCreate builds a fixed header row for the counseling
 * entry, attaches an initially empty adapter and starts the first load. loadHiddenFriends drops
 * that header unless PreferenceStore reports muted.
 */
package com.melrevik.wibeetalk;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.fragments.FriendListUtils;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.RoundedImageView;

import java.util.ArrayList;

/**
 * 숨긴 친구 목록 화면
 *
 */
public class HiddenFriendsActivity extends BaseFragmentActivity {
	/** The list view. */
	ListView				listView;

	/** The header view. */
	View					headerView;
	
	/** The adapter. */
	HiddenFriendsAdapter	adapter;
	
	/** The progress bar. */
	View					progressBar;

	/** The destroyed. */
	boolean					destroyed	= false;

	/* View 초기화
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_hidden_friends_view);

		TextView titleTextView = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		titleTextView.setText(R.string.dontalk_left_menu_hidden_friend_manage);

		progressBar = findViewById(R.id.custom_progressbar);

		// The adapter starts with no rows; nothing in this class adds any, so filling it rests on
		// the load task.
		adapter = new HiddenFriendsAdapter(this, new ArrayList<>());

		listView = (ListView) findViewById(R.id.lv_dontalk_hidden_friends_list_frame);

		// The header reuses the friend list row layout: the message and block views are hidden,
		// and the hide button is relabelled as the unblock action with a RefreshClickListener.
		headerView = getLayoutInflater().inflate(R.layout.dontalk_friends_list_item, null);
		RoundedImageView ownerProfileImageView = (RoundedImageView) headerView.findViewById(R.id.iv_dontalk_friends_list_item_profile);
		ownerProfileImageView.setCornerRadius((float) Global.getPixels(this, 45));
		ownerProfileImageView.setBorderWidth(Global.getPixels(this, 0.5f));
		ownerProfileImageView.setBorderColor(getResources().getColor(R.color.dontalk_divide_line));
		ownerProfileImageView.setImageResource(R.drawable.img_talk_counsel);

		headerView.findViewById(R.id.ll_dontalk_main_item_tag).setVisibility(View.VISIBLE);
		((TextView) headerView.findViewById(R.id.tv_dontalk_main_item_tag_name)).setText(R.string.wibee_talk_counseling);
		headerView.findViewById(R.id.v_dontalk_friends_list_item_bottom_divider).setVisibility(View.VISIBLE);
		((TextView) headerView.findViewById(R.id.tv_dontalk_friends_list_item_name)).setText(getString(R.string.wibee_talk_counseling_title));
		headerView.findViewById(R.id.tv_dontalk_friends_list_item_message).setVisibility(View.GONE);

		TextView viewButton = (TextView) headerView.findViewById(R.id.tv_dontalk_friends_list_item_hide);
		viewButton.setVisibility(View.VISIBLE);
		viewButton.setText(getString(R.string.dontalk_hidden_friends_block_cancel));
		viewButton.setOnClickListener(new RefreshClickListener(this));
		headerView.findViewById(R.id.tv_dontalk_friends_list_item_block).setVisibility(View.GONE);

		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		listView.addHeaderView(headerView);

		listView.setAdapter(adapter);

		View backView = findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new HiddenFriendsCloseClickListener(this));

		loadHiddenFriends();
	}

	/**
	 * 친구 데이터 로딩
	 */
	public final void loadHiddenFriends() {

		// 음소거 여부 체크
		if (!PreferenceStore.isMuted(this)) {
			// Once removed, the header is not added back anywhere in this class, even if a later
			// load finds the muted state on.
			listView.removeHeaderView(headerView);
		}

		ArrayList<String> friendIds = FriendListUtils.getHiddenFriends(this);
		new LoadHiddenFriendsTask(this, friendIds).execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

}

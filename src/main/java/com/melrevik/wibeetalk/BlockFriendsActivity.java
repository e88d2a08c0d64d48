/*
 * Lists the blocked friends of the signed-in user. onCreate attaches an empty adapter first;
 * reload then starts BlockFriendsLoadTask with a copy of UserManager's blocked ids, so the list
 * shows empty until the task fills it. reload can run again to refresh the list.
 */
package com.melrevik.wibeetalk;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 * 차단 친구 목록 화면: the blocked friends, each with an unblock and a delete button.
 */
public class BlockFriendsActivity extends BaseFragmentActivity {
	ListView listView;
	BlockFriendsAdapter adapter;
	View progressBar;
	boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_block_friends_view);

		TextView titleTextView = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		titleTextView.setText(R.string.dontalk_left_menu_block_friend_manage);
		progressBar = findViewById(R.id.custom_progressbar);

		// The adapter starts with an empty list so the ListView is attached before any ids are
		// loaded.
		adapter = new BlockFriendsAdapter(this, new ArrayList<String>());
		listView = (ListView) findViewById(R.id.lv_dontalk_block_friends_list);
		listView.setAdapter(adapter);

		View backView = findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new BlockFriendsCloseListener(this));

		reload();
	}

	/**
	 * Loads the blocked friends of the signed-in user into the list.
	 */
	final void reload() {
		// The ids are copied into a new list, so the task works on a snapshot that later changes
		// in UserManager do not touch.
		new BlockFriendsLoadTask(this, new ArrayList<String>(UserManager.getInstance().getBlockedIds())).execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set after the superclass call, so it turns true only once the activity has finished its
		// own teardown.
		destroyed = true;
	}
}

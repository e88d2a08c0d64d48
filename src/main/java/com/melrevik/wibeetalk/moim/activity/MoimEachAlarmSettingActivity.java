/*
 * Lists the user's moims so each one's alarm can be set separately. onCreate builds the list view
 * around an adapter given moimIdxList, shows the progress bar and asks MoimCache for the current
 * user's moims. The reply goes to a load callback that holds this activity, and updateNoResultView
 * shows or hides the empty message from that list's contents. The adapter is refreshed on every
 * resume and after an OK result for request code 1000.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

public class MoimEachAlarmSettingActivity extends BaseFragmentActivity {
	
	TextView titleText;
	View backButton;
	ListView moimListView;
	MoimAlarmListAdapter adapter;
	View progressBar;
	ArrayList<Long> moimIdxList = new ArrayList<Long>();
	View noResultView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moim_each_alarm_setting_view_layout);
		titleText = (TextView)findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(getString(R.string.wibeetalk_moim_setting_alarm_each_moims));
		backButton = this.findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new MoimEachAlarmCloseListener(this));
		moimListView = (ListView)findViewById(R.id.lv_moim_each_alarm_setting_view_layout_list);
		moimListView.setBackgroundColor(Color.parseColor("#ffffff"));
		progressBar = this.findViewById(R.id.custom_progressbar);
		adapter = new MoimAlarmListAdapter(this, this,moimIdxList);
		moimListView.setAdapter(adapter);
		moimListView.setOnItemClickListener(new MoimEachAlarmItemClickListener(this));
		this.noResultView = (View)this.findViewById(R.id.tv_moim_each_alarm_setting_view_layout_no_result);
		
		progressBar.setVisibility(View.VISIBLE);
		// The request needs UserManager to already hold the signed-in user's info, because
		// getMyInfo() is used directly without a null check.
		MoimCache.getInstance().requestUserMoims(this, UserManager.getInstance().getMyInfo().useridx(), new MoimEachAlarmLoadCallback(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both conditions must match: a cancelled result, or one with another request code, leaves
		// the list as it was drawn.
		if(resultCode == RESULT_OK && requestCode == 1000) {
			adapter.notifyDataSetChanged();
		}
	}
	
	// Shows the empty-list message only when there are no moims
	void updateNoResultView() {
		// A null list counts as empty, so the message is shown instead of the method failing.
		if(this.moimIdxList != null && this.moimIdxList.size() != 0) {
			this.noResultView.setVisibility(View.GONE);
			return;
		}
		this.noResultView.setVisibility(View.VISIBLE);
	}
}

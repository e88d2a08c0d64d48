/*
 * Lets the user pick a chat font size from five fixed values for the chat room given in
 * "chatroomidx", or "def" when that extra is absent. It preselects the row that matches the
 * incoming "fontsize" extra and keeps the confirm button disabled at first. The result starts as
 * 0, the same code that back navigation returns.
 */
package com.melrevik.wibeetalk;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FontSizeSelectActivity extends BaseFragmentActivity {
	
	TextView confirmButton;
	List<Integer> sizes;
	String chatRoomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_font_size_select_view);
		
		sizes = new ArrayList<Integer>();
		int size = getIntent().getIntExtra("fontsize", 15);
		chatRoomId = getIntent().getStringExtra("chatroomidx");
		if(chatRoomId == null) {
			chatRoomId = "def";
		}
		
		for(int i = 0; i < 5; i++) {
			// i runs from 0 to 4, giving 7, 11, 15, 19 and 23.
			sizes.add(i * 4 + 7);
		}
		
		// A size that is not in the list becomes 15; for example, an extra of 13 checks the third
		// row, and an extra of 19 checks the fourth.
		int check = findFontSize(size, sizes);
		// Until a size is confirmed, leaving the screen reports 0.
		setResult(0);
		
		TextView title = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		title.setText(getString(R.string.dontalk_setting_chatroom_fontsize));
		View back = findViewById(R.id.view_dontalk_title_bar_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new FontSizeCancelListener(this));
		ListView listView = (ListView) findViewById(R.id.lv_dontalk_font_size_select_list_frame);
		listView.setAdapter(new FontSizeAdapter(this));
		listView.setOnItemClickListener(new FontSizeItemClickListener(this));
		
		confirmButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		confirmButton.setText(getString(R.string.ok));
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setEnabled(false);
		
		confirmButton.setOnClickListener(new FontSizeOkListener(this, listView));
		
		for(int i = 0; i < sizes.size(); i++) {
			if(sizes.get(i) == check) {
				listView.setItemChecked(i, true);
				break;
			}
		}
	}
	
	/**
	 * Returns the requested size when it is one of the listed values and 15 otherwise; 15 is also
	 * the value used when the "fontsize" extra is missing.
	 */
	private static int findFontSize(int defaultSize, List<Integer> sizes) {
		for(int i = 0; i < sizes.size(); i++) {
			int size = sizes.get(i);
			if(size == defaultSize) {
				return defaultSize;
			}
		}
		
		return 15;
	}
	
	@Override
	public void onBackPressed() {
		setResult(0);
		finish();
	}
}

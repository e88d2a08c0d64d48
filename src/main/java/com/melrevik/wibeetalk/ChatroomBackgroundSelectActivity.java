/*
 * Shows the chat room background choices in a grid, beside a sample conversation that previews the
 * selected look. onCreate loads the list from ChatRoomBackgroundCache and reads the saved item id
 * for the room, or for "def" when no room is given, from the "dontalk" SharedPreferences. It then
 * picks what to preview in a loop and draws it with applyBackground. selectedIndex holds the grid
 * position of the chosen item, or -1 for none; the OK button is disabled when it is negative. The
 * grid click listener and the save listener are both built with this activity.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundCache;
import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundItem;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.tools.ChatroomBackgroundTalkLayout;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.melrevik.wibeetalk.tools.WrappingSlidingDrawer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 채팅창 배경화면 설정/선택 Activity
 * @filename ChatroomBackgroundSelectActivity.java
 *
 */
public class ChatroomBackgroundSelectActivity extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.dontalk_chatroom_background_color_select);
		
		final Intent intent = getIntent();
		final String title = intent.getStringExtra("title");
		
		// roomIndex may be null; in that case the code below works with "def".
		roomIndex = intent.getStringExtra("roomIndex");
		
		TextView titleText = (TextView)this.findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(getString(R.string.bg_color));
		if (title != null) {
			titleText.setText(title);
		}
		
		this.gridView = (GridView) this.findViewById(R.id.content_dontalk_chatroom_background_color_select);
		this.bodyView = this.findViewById(R.id.rl_dontalk_chatroom_background_color_select_body);
		this.backgroundImage = (ImageView) this.findViewById(R.id.iv_dontalk_chatroom_background_image);
		
		this.backgroundItems = ChatRoomBackgroundCache.getInstance(this).getBackgroundList();
		// With an empty list onCreate stops here, so talkLayout, the adapter, the back button and
		// the OK button are never set up; onResume and onConfigurationChanged check for null
		// because of this.
		if (this.backgroundItems == null || this.backgroundItems.size() <= 0) {
			return;
		}
		
		LinearLayout talkFrame = (LinearLayout) this.findViewById(R.id.ll_dontalk_chatroom_background_color_select_talk_frame);
		this.talkLayout = new ChatroomBackgroundTalkLayout(this);
		talkFrame.addView(talkLayout);
		
		Configuration configuration = this.getResources().getConfiguration();
		// Five columns in landscape and three in portrait; onConfigurationChanged repeats the same
		// rule on rotation.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 가로
			this.gridView.setNumColumns(5);
		} else {
			this.gridView.setNumColumns(3);
		}
		
		ChatRoomBackgroundAdapter adapter = new ChatRoomBackgroundAdapter(this,this.backgroundItems);
		this.gridView.setAdapter(adapter);
		this.gridView.setOnItemClickListener(new BackgroundItemClickListener(this, adapter));
		
		WrappingSlidingDrawer drawer = (WrappingSlidingDrawer) this.findViewById(R.id.slidingDrawer_dontalk_chatroom_background_color_select);
		drawer.open();
		
		String tempRoomIndex = "def";
		if (roomIndex != null) {
			tempRoomIndex = roomIndex;
		}
		
		SharedPreferences preference = this.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		
		// For room "42" the key is "42_room_backgroundImage"; with no room it is
		// "def_room_backgroundImage".
		String key = String.format("%s_room_backgroundImage", tempRoomIndex);
		HashMap<Integer, ChatRoomBackgroundItem> map = ChatRoomBackgroundCache.getInstance(this).getBackgroundMap();
		
		// selectedIndex stays -1 when the key is missing or the stored id is not in the map.
		// indexOf compares with equals, so an item that is in the map but not in the list also
		// gives -1.
		if (preference.contains(key)) {
			int id = preference.getInt(key, 0);
			if (map.containsKey(id)) {
				ChatRoomBackgroundItem backgroundInfo = map.get(id);
				this.selectedIndex = this.backgroundItems.indexOf(backgroundInfo);
			}
		}
		
		// The default room always ends up with a selection, the first item when none is stored.
		if ("def".equals(tempRoomIndex) && this.selectedIndex < 0) {
			this.selectedIndex = 0;
		}
		
		// 백그라운드 적용
		int index = this.selectedIndex;
		// The loop runs at most twice. The first pass uses the room's own settings. If nothing
		// applies, the second pass uses "def", and condition 3 then always breaks out. Example:
		// room "42" with no saved key, and "def" saved as the item at position 3. The first pass
		// falls through to condition 4, which sets index to 3, and the second pass applies item 3.
		// selectedIndex stays -1, so OK remains disabled.
		while (true) {
			ChatManager chatManager = ChatManager.getInstance(this);
			boolean migrated = chatManager.migrateRoomBackground(this, tempRoomIndex);
			
			// 조건 1. 채팅방별 마이그레이션이 성공하면, 이미지 배경모드로 적용한다.
			if (migrated == true) {
				// A migrated room uses its own image file, keyed by the room index. It matches no
				// grid item, so selectedIndex is reset to -1.
				ChatRoomBackgroundItem backgroundItem = new ChatRoomBackgroundItem();
				backgroundItem.setType(2);
				backgroundItem.setImageKey(tempRoomIndex);
				
				this.applyBackground(backgroundItem);
				this.selectedIndex = -1;
				break;
			}
			
			// 조건 2. 선택된 배경정보가 있다.
			if (index != -1) {
				ChatRoomBackgroundItem backgroundItem = this.backgroundItems.get(index);
				this.applyBackground(backgroundItem);
				break;
			}
			
			// 조건 3. 대화방이 'def'(Default)인경우
			if (tempRoomIndex.equals("def")) {
				ChatRoomBackgroundItem backgroundItem = this.backgroundItems.get(0);
				this.applyBackground(backgroundItem);
				break;
			}
			
			// 조건 4. Default 번들 값이 있다.
			preference = this.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
			key = String.format("%s_room_backgroundImage", "def");
			map = ChatRoomBackgroundCache.getInstance(this).getBackgroundMap();
			
			if (preference.contains(key)) {
				int id = preference.getInt(key, 0);
				if (map.containsKey(id)) {
					ChatRoomBackgroundItem backgroundInfo = map.get(id);
					index = this.backgroundItems.indexOf(backgroundInfo);
				} else {
					index = -1;
				}
			} else {
				index = -1;
			}
			
			tempRoomIndex = "def";
		}
		
		View backView = this.findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new BackgroundSelectBackClickListener(this));
		
		TextView okText = (TextView)this.findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		okText.setEnabled(true);
		okText.setText(getString(R.string.ok));
		okText.setVisibility(View.VISIBLE);
		okText.setOnClickListener(this.okClickListener);
		
		if (this.selectedIndex < 0) {
			okText.setEnabled(false);
			okText.setClickable(false);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(this.gridView == null) return;
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.gridView.setNumColumns(5);
		} else {
			this.gridView.setNumColumns(3);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(this.talkLayout!=null ) this.talkLayout.refreshDates();
	}
	
	/**
	 * First hides the image view, then draws by type. Type 0 parses a color string such as
	 * "#FFFFFF" onto bodyView. Type 1 tiles a drawable as bodyView's background. Type 2 loads the
	 * room image file. Type 3 shows a bundled bitmap. Types 2 and 3 only show the image view, so
	 * bodyView keeps whatever background it had underneath. When the field a type needs is null,
	 * the method returns before updating the text colors.
	 */
	final void applyBackground(final ChatRoomBackgroundItem backgroundInfo) {
		if (backgroundInfo == null) {
			return;
		}
		this.backgroundImage.setVisibility(View.INVISIBLE);
		if (backgroundInfo.getType() == 0) {
			if (backgroundInfo.getColor() == null) {
				return;
			}
			try {
				// Color.parseColor throws IllegalArgumentException on an unknown string; it is
				// caught and printed, and the previous color stays.
				this.bodyView.setBackgroundColor(Color.parseColor(backgroundInfo.getColor()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (backgroundInfo.getType() == 1) {
			if (backgroundInfo.getResource() == null) {
				return;
			}
			try {
				BitmapDrawable drawable = DrawableLoader.loadTiledDrawable(this, backgroundInfo.getResource());
				if (drawable != null) {
					ImageUtils.setBackgroundCompat(this.bodyView, drawable);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (backgroundInfo.getType() == 2) {
			if (backgroundInfo.getImageKey() == null) {
				return;
			}
			try {
				String imageKey = backgroundInfo.getImageKey();
				ChatManager chatManager = ChatManager.getInstance(this);
				String filePath = chatManager.getRoomBackgroundPath(this, imageKey);
				
				File file = new File(filePath);
				// If the file does not exist, the image view stays invisible from the hide at the
				// top.
				if (file.exists() == true) {
					this.backgroundImage.setVisibility(View.VISIBLE);
					Bitmap bm = ImageUtils.loadScaledBitmap(this, file.getAbsolutePath());
					this.backgroundImage.setImageBitmap(bm);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (backgroundInfo.getType() == 3) {
			if (backgroundInfo.getResource() == null) {
				return;
			}
			try {
				Bitmap bmp = DrawableLoader.loadBitmapDrawable(this, backgroundInfo.getResource()).getBitmap();
				if (bmp != null) {
					this.backgroundImage.setVisibility(View.VISIBLE);
					this.backgroundImage.setImageBitmap(bmp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The talk preview is recolored only when the item carries a text color.
		if (backgroundInfo.getTextColor() != null) {
			try {
				this.talkLayout.applyItemColors(backgroundInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	View.OnClickListener okClickListener = new SaveBackgroundClickListener(this);
	
	ImageView backgroundImage;
	GridView gridView;
	View bodyView;
	ChatroomBackgroundTalkLayout talkLayout;
	
	List<ChatRoomBackgroundItem> backgroundItems;
	int selectedIndex = -1;
	String roomIndex = null;
}

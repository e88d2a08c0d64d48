/*
 * Shows a grid of a chat room's image and video messages, taken from that room's chat store, and
 * offers a multi-select edit mode with a bottom save and delete menu. onCreate wires up the title
 * bar, registers a broadcast receiver and sets the column count from the screen size. It then
 * calls loadItems, which fills allItems, copies it into filteredItems and the adapter through
 * updateAdapter, and ends in refreshGrid to switch between the grid and the empty view. The static
 * instance field tracks the live screen; a newly created one finishes the previous one. Click
 * listeners are built with a reference to the activity and its package-visible state.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.chatmanage.ChatListManager;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.GridViewWithHeaderAndFooter;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.image.DrawableLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 사진 첨부 / 리스트 화면
 *
 */
public class GalleryActivity extends BaseFragmentActivity {
	/** The instance. */
	public static GalleryActivity instance = null;

	/** The close button. */
	View						closeButton;
	
	/** The close icon. */
	View						closeIcon;
	
	/** The right text button. */
	TextView					rightTextButton;
	
	/** The back button. */
	View						backButton;
	
	/** The menu layout. */
	View						menuLayout;
	
	/** The footer view. */
	View						footerView;
	
	/** The progress bar. */
	View						progressBar;

	/** The empty view. */
	LinearLayout				emptyView;
	
	/** The grid view. */
	GridViewWithHeaderAndFooter	gridView;
	
	/** The all items. */
	public ArrayList<NewTalkInfo> allItems;

	/** The filtered items. */
	public ArrayList<NewTalkInfo> filteredItems;

	/** The adapter. */
	GalleryAdapter				adapter;

	/** The gallery type (2 = chat room album). */
	int							galleryType			= 2;

	/** The last idx. */
	long						lastIdx				= -1;
	
	/** The room idx. */
	public String 				roomIdx				= null;
	
	/** The string list. */
	public ArrayList<String>	stringList			= null;

	/** The destroyed. */
	boolean						destroyed			= false;

	/** The receiver. */
	private BroadcastReceiver	receiver			= new GalleryBroadcastReceiver(this);

	/** The column width. */
	private int					columnWidth			= 0;
	
	/** The num columns. */
	int							numColumns			= 3;

	/** The selected positions. */
	public ArrayList<Integer>	selectedPositions	= new ArrayList<Integer>();						//멀티선택 구현을 위함

	/** The edit mode. */
	public boolean				editMode			= false;									//멀티선택 구현을 위함

	@Override
	public void onResume() {
		super.onResume();

		// The flag is set outside this class; if it is up on resume, the screen closes instead of
		// showing possibly stale items. onCreate clears it at its end.
		if (MainMenuActivity.needsChatRefresh) {
			finish();
			return;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 is the only result handled here, and the grid is rebuilt from the chat
		// store only when the returned intent flags a deleted image; any other result leaves the
		// grid untouched.
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					boolean isDeleted = data.getBooleanExtra("image_detail_image_deleted", false);
					if (isDeleted) {
						loadItems();
					}
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The fade transition runs on every close path, including the close from onResume and the
		// finishing of a previous instance in onCreate.
		overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
	}

	/* View 초기화 - receiver 초기화
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// A missing extra gives 2, the chat room album. Any other value only changes the title,
		// because loadItems adds items only for type 2, so that grid stays empty.
		galleryType = i.getIntExtra("gallery_type", 2);

		setContentView(R.layout.dontalk_gather_view);

		progressBar = findViewById(R.id.custom_progressbar);
		overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);

		// The receiver may not be registered yet, and unregistering an unregistered receiver
		// throws, so it is unregistered first and any failure is ignored.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}//ignore
		IntentFilter filer = new IntentFilter();
		filer.addAction(DontalkService.friendReloadAction);
		registerReceiver(receiver, filer);

		closeButton = findViewById(R.id.view_dontalk_title_bar_close);
		closeButton.setVisibility(View.VISIBLE);
		closeIcon = closeButton.findViewById(R.id.view_dontalk_title_bar_close_icon);
		closeIcon.setBackgroundResource(R.drawable.dontalk_gallery_menu_selector);

		rightTextButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		rightTextButton.setText(getString(R.string.cancel));
		rightTextButton.setOnClickListener(new GalleryMenuClickListener(this));
		menuLayout = findViewById(R.id.ll_dontalk_gather_view_menu);

		TextView title = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		if (galleryType == 2) {
			title.setText(getString(R.string.chats_room_album));
		}
		else {
			title.setText(getString(R.string.main_gallery));
		}

		if (galleryType == 2) {
			// Without the extra, lastIdx stays -1, and loadItems then applies no upper bound on
			// item idx.
			lastIdx = i.getLongExtra("lastIdxForCheck", -1);
		}
		// Only one gallery stays open. The old one's onDestroy will not clear instance, because by
		// then it no longer points at that activity.
		if (instance != null) {
			instance.finish();
		}
		instance = this;

		roomIdx = i.getStringExtra("roomidx");

		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new GalleryFinishClickListener(this));

		closeButton.setOnClickListener(new GalleryRefreshClickListener(this));

		emptyView = (LinearLayout) findViewById(R.id.ll_items_list_no_share_item_view);
		DrawableLoader.applyDrawable(this, emptyView.findViewById(R.id.view_items_list_album_icon), "chat_ic_album_empty");

		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.staggeredGridView1);

		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		footerView = new View(this);
		// This thin footer is later swapped by toggleMenuVisibility for a taller one while the
		// bottom menu shows.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Global.getPixels(this, 0.5f));
		footerView.setLayoutParams(params);
		gridView.addFooterView(footerView);

		gridView.setOnItemClickListener(new GalleryItemClickListener(this));

		gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));

		// The column count is an integer division, e.g. a 1080-pixel-wide screen with a 300-pixel
		// column width gives 3 columns. Landscape divides the screen height instead.
		columnWidth = Global.getPixels(this, 100);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			numColumns = Global.getScreenHeight(this) / columnWidth;
			gridView.setNumColumns(numColumns);
		}
		else {
			numColumns = Global.getScreenWidth(this) / columnWidth;
			gridView.setNumColumns(numColumns);
		}

		// This must come after gridView, emptyView and the close button are set, since
		// updateAdapter and updateEmptyState use them.
		loadItems();

		// Set listeners for the menu bar
		View saveButtonView = findViewById(R.id.ll_dontalk_gather_view_save);
		saveButtonView.setOnClickListener(new GalleryMultiSaveClickListener(this));

		View deleteButtonView = findViewById(R.id.ll_dontalk_gather_view_delete);
		deleteButtonView.setOnClickListener(new GalleryDeleteSelectedClickListener(this));
		
		MainMenuActivity.needsChatRefresh = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The first visible position is kept so the same item stays in view after the column count
		// changes. The column width stays the one computed in onCreate.
		int firstPosition = gridView.getFirstVisiblePosition();

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			numColumns = Global.getScreenHeight(this) / columnWidth;
			gridView.setNumColumns(numColumns);
		}
		else {
			numColumns = Global.getScreenWidth(this) / columnWidth;
			gridView.setNumColumns(numColumns);
		}

		adapter.updateCellSize();

		gridView.setSelection(firstPosition);

	}

	@Override
	public void onDestroy() {
		// The static instance, if it still points here, is cleared before teardown so no caller
		// reaches a destroyed activity.
		if (instance == this) {
			instance = null;
		}
		// Pairs with the registration in onCreate. destroyed is set before the superclass
		// teardown.
		unregisterReceiver(receiver);
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * 사진 공유
	 *
	 * @param selectedItem the selected item
	 */
	public final void sendToFriend(NewTalkInfo selectedItem){
		
		// The original item is left alone. A new NewTalkInfo built from it has its time capsule,
		// mVer and receiver cleared, and is sent as a one-element list under "talk_info". In album
		// mode the gallery closes after the launch.
		Intent intent = new Intent(this, PostSendFriendSelectActivity.class);
		NewTalkInfo item = new NewTalkInfo(selectedItem);
		item.setTimeCapsule(null, false);
		item.setmVer(null);
		item.setReceiver(null);

		// 이미지들을 리스트로 만들어서 저장한다.
		ArrayList<NewTalkInfo> imageList = new ArrayList<NewTalkInfo>();
		imageList.add(item);
		
		intent.putExtra("talk_info", imageList);

		startActivity(intent);
		
		if (galleryType == 2) {
			finish();
		}
	}
	
	/**
	 * Removes an item from the item lists and the adapter, if it exists
	 * @param info the item to remove
	 */
	final void removeItem(NewTalkInfo info) {
		// Each list drops only its first element equal to info, and the adapter is asked only when
		// it holds the item, so a missing item changes nothing.
		if(allItems.contains(info)) {
			allItems.remove(info);
		}
		if(filteredItems.contains(info)) {
			filteredItems.remove(info);
		}
		
		if (adapter.getPosition(info) != -1) {
			adapter.remove(info);
		}
	}
	
	public final void enterEditMode(){
	
		// Returns early when Global.canClick() is false.
		if( ! Global.canClick()){
			return;
		}
		
		// The close button is disabled both here and by updateEmptyState on an empty grid, so edit
		// mode cannot start twice or on an empty grid. The button is hidden before
		// toggleMenuVisibility runs, which makes that call take its show-menu branch.
		if(closeButton.isEnabled()){
			editMode=true;
			closeButton.setEnabled(false);
			closeIcon.setBackgroundResource(R.drawable.com_btn_s_dis);
			closeButton.setVisibility(View.GONE);
			rightTextButton.setVisibility(View.VISIBLE);
			
			toggleMenuVisibility();
		}
	}
	
	public final void exitEditMode(){
		
		if( ! Global.canClick()){
			return;
		}
		
		editMode=false;
		closeButton.setEnabled(true);
		closeIcon.setBackgroundResource(R.drawable.dontalk_gallery_menu_selector);
		// The close button must be visible again before toggleMenuVisibility, so the call takes
		// its hide-menu branch.
		closeButton.setVisibility(View.VISIBLE);
		rightTextButton.setVisibility(View.GONE);
		
		// Selections are cleared before redrawing so that no cell keeps its selected look.
		selectedPositions.clear();
		
		refreshGrid();
		
		toggleMenuVisibility();
	}
	
	/**
	 * 사진 데이터 로딩
	 */
	private void loadItems() {
		// If the user idx check below fails, allItems is left empty but the adapter keeps its
		// previous contents, because the method returns before updateAdapter.
		allItems = new ArrayList<NewTalkInfo>();

		ArrayList<RoomInfo> rooms = ChatManager.getInstance(this).getRooms();

		if (UserManager.getInstance().getMyInfo().useridx() == null) {
			return;
		}
		if (galleryType == 2) {
			RoomInfo roi = null;
			if(roomIdx != null){
				// The room must be found in ChatManager's room list before its chat store is read;
				// a null roomIdx skips the lookup and yields no items.
				for(RoomInfo info : rooms){
					if(info.getRoomIdx().equals(roomIdx)){
						roi = info;
						break;
					}
				}
			}
			if (roi != null) {
				ChatListManager roomManager = ChatManager.getInstance(getApplicationContext()).getRoomChatStore(roomIdx);
				if (roomManager != null && roomManager.getGalleryChats() != null) {
					for (NewTalkInfo info : roomManager.getGalleryChats()) {

						// A positive bound drops newer items, e.g. with lastIdx 500 an item with
						// idx 520 is skipped and one with idx 500 is kept.
						if (lastIdx > 0 && info.getIdx() > lastIdx) {
							continue;
						}

						// Only "image" and "video" entries reach the grid; other gallery chats are
						// dropped.
						if ("image".equals(info.getType()) || "video".equals(info.getType())) {

							allItems.add(info);
						}
					}
				}

			}
		}

		Collections.sort(allItems, new TalkInfoTimeComparator(this));

		updateAdapter();
		refreshGrid();

	}

	private void updateAdapter() {
		// filteredItems is a fresh copy each time. Selections are cleared because they are
		// positions into the rebuilt list and would point at other items.
		filteredItems = new ArrayList<NewTalkInfo>(allItems);
		selectedPositions.clear();
		if (adapter == null) {
			adapter = new GalleryAdapter(this, this, filteredItems);
			gridView.setAdapter(adapter);
		}
		else {
			adapter.clear();
			adapter.addAll(filteredItems);
		}
	}


	/**
	 * Refresh adapter and show or hide the "no items" view depending on
	 * the item count.
	 */
	public final void refreshGrid() {
		try {
			// Transcript mode is turned off so the data change does not scroll the grid to its
			// end. Any exception is ignored so that the empty-state update still runs.
			gridView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			adapter.notifyDataSetChanged();
			gridView.invalidate();
		} catch (Exception e) { }
		updateEmptyState();
	}
	
	
	private void updateEmptyState()
	{
		// Show the "no items" view as indicated.
		if (gridView != null && emptyView != null){
			// An empty grid also disables the close button, which blocks enterEditMode.
			if (adapter.getCount() == 0){
				gridView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				
				closeButton.setEnabled(false);
				closeIcon.setBackgroundResource(R.drawable.com_btn_s_dis);
				
			} else {
				emptyView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				
				closeButton.setEnabled(true);
				closeIcon.setBackgroundResource(R.drawable.dontalk_gallery_menu_selector);
			}
		}
	}
	

	/**
	 * Toggles the visibility of the bottom menu. Must be called on UI thread.
	 */
	final void toggleMenuVisibility() {
		
		// A visible close button means edit mode has just ended, since exitEditMode shows it
		// before calling here, so the menu slides out. Otherwise the menu slides in.
		if (closeButton.getVisibility() == View.VISIBLE) {
			
			menuLayout.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
			anim.setDuration(400);
			menuLayout.setAnimation(anim);
			menuLayout.setVisibility(View.GONE);
			
			if (footerView != null) {
				int first = gridView.getFirstVisiblePosition();
				View firstView = gridView.getChildAt(0);
				if (firstView != null) {
					int itemHeight = adapter.cellSizeCache + Global.getPixels(this, 5);
					// Estimates the scroll offset from whole rows. E.g. with 3 columns, first 7,
					// itemHeight 110 and a first child top of -20: (7-2)/3+1 = 2 rows, so 220+20 =
					// 240. With 10 items there are 4 rows (440), and a 300-high grid gives
					// maxScroll 140.
					int currentScroll = itemHeight * ((first <= 0) ? 0 : ((first - 2) / numColumns + 1)) - firstView.getTop();
					int contentHeight = itemHeight * (((adapter.getCount() - 1) / numColumns + 1));
					int gridHeight = gridView.getHeight();
					int maxScroll = contentHeight - gridHeight;

					// In that example 240 > 140, so the grid scrolls back 100 over 400 ms, a
					// scroll listener is set and the footer is left in place.
					if (currentScroll > maxScroll && contentHeight > gridHeight) {
						gridView.smoothScrollBy(-(currentScroll - maxScroll), 400);
						gridView.setOnScrollListener(new GalleryScrollListener(this));
						return;
					}
				}
				else {
					// With no child views there is nothing to scroll back, so the footer is simply
					// removed.
					if (footerView != null) {
						gridView.removeFooterView(footerView);
						footerView = null;
					}
					return;
				}

				if (footerView != null) {
					gridView.removeFooterView(footerView);
					footerView = null;
				}
			}

		}
		else {
			menuLayout.clearAnimation();

			Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
			anim.setDuration(400);
			menuLayout.setAnimation(anim);

			menuLayout.setVisibility(View.VISIBLE);
			
			if (footerView != null) {
				gridView.removeFooterView(footerView);
				footerView = null;
			}
			// While the menu shows, the footer is a view 45 high (through Global.getPixels) below
			// the last row.
			footerView = new View(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Global.getPixels(this, 45));
			footerView.setLayoutParams(params);
			gridView.addFooterView(footerView);

		}
	}

	/**
	 * Enables the save and delete menu buttons only while items are selected.
	 */
	static void updateMenuButtons(GalleryActivity activity) {
		View saveLayout = activity.findViewById(R.id.ll_dontalk_gather_view_save);
		View saveView = activity.findViewById(R.id.view_dontalk_gather_view_save);
		View deleteLayout = activity.findViewById(R.id.ll_dontalk_gather_view_delete);
		View deleteView = activity.findViewById(R.id.view_dontalk_gather_view_delete);
		// An empty selection disables the save and delete layouts and their inner views; any
		// selection enables all four.
		if (activity.selectedPositions != null && activity.selectedPositions.size() == 0) {
			saveView.setEnabled(false);
			saveLayout.setEnabled(false);
			deleteLayout.setEnabled(false);
			deleteView.setEnabled(false);
			return;
		}
		saveView.setEnabled(true);
		saveLayout.setEnabled(true);
		deleteLayout.setEnabled(true);
		deleteView.setEnabled(true);
	}

}

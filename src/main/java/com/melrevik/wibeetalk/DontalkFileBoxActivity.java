/*
 * Shows the user's file box as six tabbed pages (all, photo, video, audio, document, compress) in
 * a ViewPager under a scrollable tab bar, with an indicator view that follows the selected tab.
 * The file list is requested from FileInfoManager for the current user and pushed into every
 * FileBoxPageFragment, together with the selected item ids and the mode. The integer "mode" from
 * the launching intent decides which title-bar controls show. Click, page-change, layout and
 * dialog handling is delegated to helper listener objects that each hold this activity and read or
 * write its package-private fields (busy, selectedItems, mode, pendingFile, adjacentTabSwitch). A
 * broadcast receiver for removeItemAction is registered in onCreate and unregistered in onDestroy.
 */
package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.fragments.FileBoxActionListener;
import com.melrevik.wibeetalk.fragments.FileBoxPageFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

public class DontalkFileBoxActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	/**
	 * Action string for the receiver registered in onCreate; that filter also lists the app's
	 * package name as a category.
	 */
	public static String removeItemAction = "com.melrevik.wibeetalk.intent.filebox.req.remove.item";
	
	private TextView titleText;
	private View titleBackView;
	private TextView leftTextButton;
	TextView rightTextButton;
	private View menuView;
	
	private TextView allTabButton;
	private TextView photoTabButton;
	private TextView videoTabButton;
	private TextView audioTabButton;
	private TextView documentTabButton;
	private TextView compressTabButton;

	private View indicatorView;
	
	private HorizontalScrollView tabScrollView;
	LinearLayout tabBarLayout;
	ViewPager viewPager;
	View progressBar;
	
	FileBoxPagerAdapter pageAdapter;

	/**
	 * While true, refreshPages and onConfigurationChanged return without touching the pages or the
	 * indicator.
	 */
	boolean busy = false;
	
	/**
	 * Ids of the selected files; refreshPages hands this same list to each page fragment through
	 * setKeywords.
	 */
	ArrayList<String> selectedItems = new ArrayList<String>();
	
	FileInfo pendingFile = null;
	
	/**
	 * Read from the intent extra "mode" (default 0); applyMode handles 0 to 3, and any other value
	 * leaves the title bar as onCreate set it up.
	 */
	int mode = 0;
	
	private BroadcastReceiver removeItemReceiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered before setContentView, so the receiver is live for the whole time until
		// onDestroy removes it.
		removeItemReceiver = new DontalkProvider(this);
		IntentFilter filter = new IntentFilter(removeItemAction);
		filter.addCategory(getPackageName());
		registerReceiver(removeItemReceiver, filter);
		
		setContentView(R.layout.dontalk_file_box_fragment_layout);
		
		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		titleBackView = findViewById(R.id.view_dontalk_title_bar_back);
		leftTextButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_left_text_btn);
		rightTextButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		menuView = findViewById(R.id.view_dontalk_title_bar_menu);

		titleText.setText(this.getString(R.string.dontalk_filebox_title));

		leftTextButton.setText(this.getString(R.string.cancel));
		rightTextButton.setText(this.getString(R.string.ok));
		
		titleBackView.setOnClickListener(backClickListener);
		leftTextButton.setOnClickListener(cancelClickListener);
		menuView.setOnClickListener(menuClickListener);
		rightTextButton.setOnClickListener(doneClickListener);
		
		tabScrollView = (HorizontalScrollView) findViewById(R.id.hsv_dontalk_file_box_fragment_layout_scroll_tab_bar);
		tabBarLayout = (LinearLayout) findViewById(R.id.ll_dontalk_file_box_fragment_layout_tab_bar);

		allTabButton = (TextView) findViewById(R.id.tv_dontalk_file_box_fragment_layout_all_btn);
		photoTabButton = (TextView) findViewById(R.id.tv_dontalk_file_box_fragment_layout_photo_btn);
		videoTabButton = (TextView) findViewById(R.id.tv_dontalk_file_box_fragment_layout_video_btn);
		audioTabButton = (TextView) findViewById(R.id.tv_dontalk_file_box_fragment_layout_audio_btn);
		documentTabButton = (TextView) findViewById(R.id.tv_dontalk_file_box_fragment_layout_document_btn);
		compressTabButton = (TextView) findViewById(R.id.tv_dontalk_file_box_fragment_layout_compress_btn);

		viewPager = (ViewPager) findViewById(R.id.vp_dontalk_file_box_fragment_layout_view_pager);
		
		indicatorView = findViewById(R.id.v_dontalk_file_box_fragment_layout_indicator);
		
		progressBar = findViewById(R.id.pb_dontalk_file_box_fragment_layout_progressBar);
		
		allTabButton.setOnClickListener(this);
		photoTabButton.setOnClickListener(this);
		videoTabButton.setOnClickListener(this);
		audioTabButton.setOnClickListener(this);
		documentTabButton.setOnClickListener(this);
		compressTabButton.setOnClickListener(this);

		// The listener is attached before the adapter is set, so page changes caused by setting
		// the adapter are not missed.
		pageAdapter = new FileBoxPagerAdapter(this, getSupportFragmentManager());
		viewPager.addOnPageChangeListener(pageChangeListener);
		viewPager.setAdapter(pageAdapter);
		// A limit of 6 is more than the five other pages, so the pager keeps every page's fragment
		// instead of destroying it when off screen, letting refreshPages and refreshPageFragments
		// reach all six.
		viewPager.setOffscreenPageLimit(6);

		// Requested with no extra callback; mode is still 0 here because it is read from the
		// intent on the next line.
		loadFileList(null);
		
		mode = getIntent().getIntExtra("mode", 0);
		applyMode();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (busy) {
			return;
		}
		
		// After a configuration change the tabs are laid out again, so the work is deferred to a
		// global layout listener on the current tab, when its new width and left edge are
		// measured.
		View targetTab = tabBarLayout.getChildAt(viewPager.getCurrentItem());
		ViewTreeObserver observer = targetTab.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new FileBoxLayoutListener(this));
	}
	
	/**
	 * Sizes and places the indicator to match the current tab exactly; when no tab exists at that
	 * position, width and left stay 0 and the indicator collapses. Any exception, such as layout
	 * params that are not RelativeLayout params, is printed and ignored.
	 */
	public final void updateIndicator() {
		
		try {
			
			int position = viewPager.getCurrentItem();
			int width = 0, left = 0;
			
			if (tabBarLayout.getChildAt(position) != null) {
				View targetTab = tabBarLayout.getChildAt(position);
				if (targetTab != null) {
					width = targetTab.getMeasuredWidth();
				}
				left = targetTab.getLeft();
			}
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();	
			params.width = width;
			params.leftMargin = left;
			indicatorView.setLayoutParams(params);
			indicatorView.invalidate();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(removeItemReceiver);
	}
	
	/**
	 * Interpolates the indicator between two tabs while the pager scrolls; position and
	 * positionOffset are the values a ViewPager reports during a scroll, with position being the
	 * page at the left edge.
	 */
	public final void moveIndicator(int position, float positionOffset) {

		int currentPosition = viewPager.getCurrentItem();

    	int currentWidth = tabBarLayout.getChildAt(currentPosition).getMeasuredWidth();
    	
    	Rect rect = new Rect();
    	tabBarLayout.getChildAt(currentPosition).getGlobalVisibleRect(rect);
    	
    	float currentLeft = tabBarLayout.getChildAt(currentPosition).getLeft();
    	
    	int direction = 0;
    	int nextWidth = 0;
    	float nextLeft = 0;
    	
    	// Same position as the current page means the swipe goes toward the next tab; on the last
    	// tab there is no next tab, so the indicator is left as it is.
    	if (currentPosition == position) {
        	direction = 1;
        	int nextPosition = position + 1;
        	if (nextPosition >= tabBarLayout.getChildCount()) {
        		return;
        	}
            nextWidth = tabBarLayout.getChildAt(nextPosition).getMeasuredWidth();
            nextLeft = tabBarLayout.getChildAt(nextPosition).getLeft();
    	}
    	else {
    		// Otherwise position is the tab to the left, and the indicator moves from that tab
    		// toward the current one as the offset grows.
    		direction = 0;
            nextWidth = tabBarLayout.getChildAt(position).getMeasuredWidth();
            nextLeft = tabBarLayout.getChildAt(position).getLeft();
    	}
    	
    	int widthGap = nextWidth - currentWidth;
		float leftGap = nextLeft - currentLeft;
    	
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
    	
    	// Forward example: current tab left 0 width 60, next tab left 60 width 80, offset 0.5
    	// gives width 60 + 10 = 70 and leftMargin 30.
    	if (direction == 1) {
    		params.width = currentWidth + (int) (widthGap * positionOffset);
    		
        	float nextLeftPosition = currentLeft + leftGap * positionOffset;
        	params.leftMargin = Math.round(nextLeftPosition);
    	}
    	else {
    		// Backward example: current tab left 60 width 80, tab 0 left 0 width 60, offset 0.25:
    		// widthGap -20 gives width 60 + 5 = 65, leftGap -60 gives leftMargin 0 + 15 = 15; at
    		// offset 1 it reaches width 80, left 60.
    		params.width = nextWidth - (int) (widthGap * positionOffset);
    		
        	float nowPosition = nextLeft - leftGap * positionOffset;
        	params.leftMargin = Math.round(nowPosition);
    	}

    	indicatorView.setLayoutParams(params);
    	indicatorView.invalidate();
	}
	
	/**
	 * Scrolls the tab bar so the current tab's center lines up with the screen center.
	 */
	public final void centerCurrentTab() {
		
		int screenWidth = Global.getScreenWidth(this);

		int currentPosition = viewPager.getCurrentItem();
		View target = tabBarLayout.getChildAt(currentPosition);

		int[] location = new int [2];
		target.getLocationOnScreen(location);
		
		int targetWidth = target.getMeasuredWidth();
		int targetCenterX = location[0] + (targetWidth / 2);
		int targetScreenCenterX = screenWidth / 2;
		
		// Example: screen width 1080, tab at screen x 900 with width 200 has center 1000, so the
		// bar scrolls 1000 - 540 = 460 pixels further right; smoothScrollTo keeps the target
		// within the scroll range.
		int moveX = targetCenterX - targetScreenCenterX;
		
		tabScrollView.smoothScrollTo(tabScrollView.getScrollX() + moveX, 0);
	}
	
	/**
	 * Set by onClick to record whether the last tap moved exactly one page; swipes do not change
	 * it, and it starts true.
	 */
	boolean adjacentTabSwitch = true;
	
	@Override
	public void onClick(View view) {

		if (!Global.canClick()) return;
		
		int nextPosition = 0;
		// An id not listed here leaves nextPosition at 0, the all tab.
		switch (view.getId()) {
		case R.id.tv_dontalk_file_box_fragment_layout_all_btn: nextPosition = 0; break;
		case R.id.tv_dontalk_file_box_fragment_layout_photo_btn: nextPosition = 1; break;
		case R.id.tv_dontalk_file_box_fragment_layout_video_btn: nextPosition = 2; break;
		case R.id.tv_dontalk_file_box_fragment_layout_audio_btn: nextPosition = 3; break;
		case R.id.tv_dontalk_file_box_fragment_layout_document_btn: nextPosition = 4; break;
		case R.id.tv_dontalk_file_box_fragment_layout_compress_btn: nextPosition = 5; break;
		}
		
		int currentPage = viewPager.getCurrentItem();
		
		// Example: current page 3 and a tap on photo (1) give a distance of 2, so the flag becomes
		// false; a tap on video (2) would set it true.
		if (Math.abs(currentPage - nextPosition) == 1) {
			adjacentTabSwitch = true;
		}
		else {
			adjacentTabSwitch = false;
		}

		viewPager.setCurrentItem(nextPosition);
	}
	
	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so this
	 * listener exists by the time onCreate attaches it.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new FileBoxPageChangeListener(this);
	
	/**
	 * Mode 0 shows back arrow and menu; modes 1 and 2 set up the same title bar, with cancel and
	 * done buttons; mode 3 keeps the back arrow instead of cancel. In modes 1 to 3 the done button
	 * starts disabled.
	 */
	final void applyMode() {
		switch (mode) {
		case 0:
			titleText.setText(DontalkFileBoxActivity.this.getString(R.string.dontalk_filebox_title));
			titleText.setVisibility(View.VISIBLE);
			titleBackView.setVisibility(View.VISIBLE);
			leftTextButton.setVisibility(View.GONE);
			menuView.setVisibility(View.VISIBLE);
			rightTextButton.setVisibility(View.GONE);
			break;
		
		case 1:
			titleText.setText(DontalkFileBoxActivity.this.getString(R.string.dontalk_file_select_mode));
			titleText.setVisibility(View.VISIBLE);
			titleBackView.setVisibility(View.GONE);
			leftTextButton.setVisibility(View.VISIBLE);
			menuView.setVisibility(View.GONE);
			rightTextButton.setVisibility(View.VISIBLE);
			rightTextButton.setEnabled(false);
			break;
			
		case 2:
			titleText.setText(DontalkFileBoxActivity.this.getString(R.string.dontalk_file_select_mode));
			titleText.setVisibility(View.VISIBLE);
			titleBackView.setVisibility(View.GONE);
			leftTextButton.setVisibility(View.VISIBLE);
			menuView.setVisibility(View.GONE);
			rightTextButton.setVisibility(View.VISIBLE);
			rightTextButton.setEnabled(false);
			break;
			
		case 3:
			titleText.setText(DontalkFileBoxActivity.this.getString(R.string.dontalk_file_select_mode));
			titleText.setVisibility(View.VISIBLE);
			titleBackView.setVisibility(View.VISIBLE);
			leftTextButton.setVisibility(View.GONE);
			menuView.setVisibility(View.GONE);
			rightTextButton.setVisibility(View.VISIBLE);
			rightTextButton.setEnabled(false);
			break;
		}
	}
	
	/**
	 * Gives the current tab the first color and all others the second; a position outside 0 to 5
	 * leaves the colors unchanged.
	 */
	final void updateTabColors() {
		switch (viewPager.getCurrentItem()) {
		case 0:
			allTabButton.setTextColor(Color.parseColor("#00a8ff"));
			photoTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			videoTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			audioTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			documentTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			compressTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			break;

		case 1:
			allTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			photoTabButton.setTextColor(Color.parseColor("#00a8ff"));
			videoTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			audioTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			documentTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			compressTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			break;

		case 2:
			allTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			photoTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			videoTabButton.setTextColor(Color.parseColor("#00a8ff"));
			audioTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			documentTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			compressTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			break;

		case 3:
			allTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			photoTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			videoTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			audioTabButton.setTextColor(Color.parseColor("#00a8ff"));
			documentTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			compressTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			break;

		case 4:
			allTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			photoTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			videoTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			audioTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			documentTabButton.setTextColor(Color.parseColor("#00a8ff"));
			compressTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			break;

		case 5:
			allTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			photoTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			videoTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			audioTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			documentTabButton.setTextColor(Color.parseColor("#C8C8C8"));
			compressTabButton.setTextColor(Color.parseColor("#00a8ff"));
			break;
		}
	}
	
	final void loadFileList(Callback callback) {
		
		// The file box is fetched for the user index of the logged-in user held by UserManager.
		String useridx = UserManager.getInstance().getUserInfo().useridx();
		
		FileInfoManager fileInfoManager = FileInfoManager.getInstance();
		// The result is handled by ResultForwardCallback, which receives both this activity and
		// the caller's callback, possibly null.
		fileInfoManager.requestFileBoxList(this, useridx, new ResultForwardCallback(this, callback));
	}
	
	final void refreshPages() {
		
		if (busy) {
			return;
		}
		
		// Only the adapter is notified here; fragments still null for a position are skipped
		// below.
		if (viewPager != null) {
			pageAdapter.notifyDataSetChanged();
		}
		
		for (int i=0; i < 6; i++) {
			
			Fragment fragment = pageAdapter.getFragment(i);
			if (fragment != null) {
				FileBoxPageFragment pageFragment = (FileBoxPageFragment)fragment;
				// Every page receives the same mode, selection list and full file list from
				// FileInfoManager.
				pageFragment.setPageIndex(mode);
				pageFragment.setKeywords(selectedItems);
				pageFragment.updateFiles(FileInfoManager.getInstance().getFileInfoList());
			}
		}
	}
	
	final void deleteFiles(ArrayList<String> selectedItems) {

		// Returns without a request or a visible progress bar when nothing is selected.
		if (selectedItems == null || selectedItems.size() == 0) {
			return;
		}
		
		String useridx = UserManager.getInstance().getUserInfo().useridx();
		
		// Turns the list into a comma-joined string by stripping JSON brackets and quotes: if
		// toJson yields ["a","b"], fileIds becomes a,b.
		String fileIds = FileInfoManager.getInstance().toJson(selectedItems).replace("[", "").replace("]", "").replace("\"", ""); 
		
		// The progress bar is shown before the request; the result is handled by
		// FileBoxLoadListener.
		progressBar.setVisibility(View.VISIBLE);
		FileInfoManager.getInstance().deleteFileBox(this, useridx, fileIds, new FileBoxLoadListener(this));
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_MENU:
            	// The hardware menu key opens the options popup only in mode 0; the event is
            	// always passed on to the superclass.
            	if (mode == 0) {
            		showOptionsPopup();
            	}
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

	final void showOptionsPopup() {
		
		if (!Global.canClick()) return;
		
		// Builds a three-item dialog (send, delete, refresh); each item's listener receives both
		// this activity and the dialog.
		final CustomAlertDialog customDialog = new CustomAlertDialog(this);
		
		AlertListItem selectModeItem = new AlertListItem(this.getString(R.string.send), null, false, new FileBoxFilterOneListener(this, customDialog));
		
		AlertListItem removeItem = new AlertListItem(this.getString(R.string.menu_delete), null, false, new FileBoxFilterTwoListener(this, customDialog));	

		AlertListItem refreshItem = new AlertListItem(this.getString(R.string.refresh), null, false, new FileBoxRefreshListener(this, customDialog));
		
		customDialog.setItems(selectModeItem, removeItem, refreshItem);
		
		customDialog.show();
	}
	
	/**
	 * Back arrow handler, used in modes 0 and 3.
	 */
	View.OnClickListener backClickListener = new FileBoxCloseClickListener(this);
	
	/**
	 * Handler for the cancel text button shown in modes 1 and 2.
	 */
	View.OnClickListener cancelClickListener = new FileBoxResetClickListener(this);
	
	View.OnClickListener menuClickListener = new FileBoxMenuClickListener(this);
	
	/**
	 * Handler for the done text button shown in modes 1 to 3.
	 */
	View.OnClickListener doneClickListener = new FileBoxBottomButtonListener(this);

	/**
	 * Item listener of type FileBoxActionListener, backed by FileBoxItemHandler for this activity.
	 */
	FileBoxActionListener fragmentListener = new FileBoxItemHandler(this);
	
	// Refreshes every file box page fragment currently attached to the activity.
	static void refreshPageFragments(DontalkFileBoxActivity activity) {
		// Unlike refreshPages this ignores busy and does not reset keywords or the page index; it
		// walks the fragment manager's list, which may be null or hold null entries, hence both
		// checks.
		android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
		if (fragmentManager.getFragments() != null) {
			for (Fragment fragment : fragmentManager.getFragments()) {
				if (fragment != null && fragment instanceof FileBoxPageFragment) {
					((FileBoxPageFragment) fragment).updateFiles(FileInfoManager.getInstance().getFileInfoList());
				}
			}
		}
	}
}
